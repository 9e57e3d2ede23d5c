package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetAppsByTeamId. Every get() builds a new instance from the current
 * AppRepository.
 */
public final class GetAppsByTeamId_Factory implements Factory<GetAppsByTeamId> {
  private final Provider<AppRepository> appRepositoryProvider;

  public GetAppsByTeamId_Factory(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public GetAppsByTeamId get() {
    return newInstance(appRepositoryProvider.get());
  }

  public static GetAppsByTeamId_Factory create(Provider<AppRepository> appRepositoryProvider) {
    return new GetAppsByTeamId_Factory(appRepositoryProvider);
  }

  /**
   * Builds the use case without going through the provider.
   */
  public static GetAppsByTeamId newInstance(AppRepository appRepository) {
    return new GetAppsByTeamId(appRepository);
  }
}
