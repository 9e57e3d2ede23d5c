/*
 * Dagger factory for GetAppsByTeamId, which needs two dependencies, an AppRepository and an
 * AppHookProvider, each from its own provider.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.AppRepository;
import co.veltador.geofencing.provider.AppHookProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppsByTeamId_Factory implements Factory<GetAppsByTeamId> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<AppHookProvider> appHookProviderProvider;

  public GetAppsByTeamId_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<AppHookProvider> appHookProviderProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.appHookProviderProvider = appHookProviderProvider;
  }

  @Override
  public GetAppsByTeamId get() {
    // Resolves the repository provider before the hook provider, following Java's left-to-right
    // argument evaluation, then builds a new use case.
    return newInstance(appRepositoryProvider.get(), appHookProviderProvider.get());
  }

  public static GetAppsByTeamId_Factory create(Provider<AppRepository> appRepositoryProvider,
      Provider<AppHookProvider> appHookProviderProvider) {
    return new GetAppsByTeamId_Factory(appRepositoryProvider, appHookProviderProvider);
  }

  public static GetAppsByTeamId newInstance(AppRepository appRepository,
      AppHookProvider appHookProvider) {
    // Argument order matches the GetAppsByTeamId constructor: repository first, hook provider
    // second.
    return new GetAppsByTeamId(appRepository, appHookProvider);
  }
}
