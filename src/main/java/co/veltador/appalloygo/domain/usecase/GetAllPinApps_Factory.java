/*
 * Dagger factory that hands out GetAllPinApps objects, each built on the AppRepository from its
 * provider.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllPinApps_Factory implements Factory<GetAllPinApps> {
  private final Provider<AppRepository> appRepositoryProvider;

  public GetAllPinApps_Factory(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public GetAllPinApps get() {
    // Neither the factory nor this method caches, so each get yields a separate use case.
    return newInstance(appRepositoryProvider.get());
  }

  public static GetAllPinApps_Factory create(Provider<AppRepository> appRepositoryProvider) {
    return new GetAllPinApps_Factory(appRepositoryProvider);
  }

  public static GetAllPinApps newInstance(AppRepository appRepository) {
    // Used directly when the repository is already resolved.
    return new GetAllPinApps(appRepository);
  }
}
