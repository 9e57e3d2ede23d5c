/*
 * Dagger factory for GetAppById, wiring in an AppRepository taken from a provider.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppById_Factory implements Factory<GetAppById> {
  private final Provider<AppRepository> appRepositoryProvider;

  public GetAppById_Factory(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public GetAppById get() {
    // Fetches the repository and builds a new use case on each call.
    return newInstance(appRepositoryProvider.get());
  }

  public static GetAppById_Factory create(Provider<AppRepository> appRepositoryProvider) {
    // Stores the provider only; nothing is resolved until get.
    return new GetAppById_Factory(appRepositoryProvider);
  }

  public static GetAppById newInstance(AppRepository appRepository) {
    return new GetAppById(appRepository);
  }
}
