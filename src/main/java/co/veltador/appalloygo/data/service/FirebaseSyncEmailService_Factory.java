/*
 * Supplies FirebaseSyncEmailService from a TeamRepository and an AppRepository, each taken from
 * its provider when get is called. Unlike the descriptor sync factory, this service takes no
 * Context. A new service is constructed on every get, while create only stores the two providers
 * for later use.
 */
package co.veltador.appalloygo.data.service;

import co.veltador.appalloygo.domain.repository.AppRepository;
import co.veltador.appalloygo.domain.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSyncEmailService_Factory implements Factory<FirebaseSyncEmailService> {
  private final Provider<TeamRepository> teamRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public FirebaseSyncEmailService_Factory(Provider<TeamRepository> teamRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.teamRepositoryProvider = teamRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public FirebaseSyncEmailService get() {
    // The team repository is requested before the app repository, which follows the constructor's
    // parameter order.
    return newInstance(teamRepositoryProvider.get(), appRepositoryProvider.get());
  }

  public static FirebaseSyncEmailService_Factory create(
      Provider<TeamRepository> teamRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider) {
    return new FirebaseSyncEmailService_Factory(teamRepositoryProvider, appRepositoryProvider);
  }

  public static FirebaseSyncEmailService newInstance(TeamRepository teamRepository,
      AppRepository appRepository) {
    return new FirebaseSyncEmailService(teamRepository, appRepository);
  }
}
