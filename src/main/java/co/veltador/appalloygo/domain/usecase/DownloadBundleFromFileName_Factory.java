/*
 * Dagger factory that creates DownloadBundleFromFileName from the AppBundleRepository held by
 * goBundleRepositoryProvider.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.AppBundleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadBundleFromFileName_Factory implements Factory<DownloadBundleFromFileName> {
  private final Provider<AppBundleRepository> goBundleRepositoryProvider;

  public DownloadBundleFromFileName_Factory(
      Provider<AppBundleRepository> goBundleRepositoryProvider) {
    this.goBundleRepositoryProvider = goBundleRepositoryProvider;
  }

  @Override
  public DownloadBundleFromFileName get() {
    // The repository is looked up on every call rather than once in the constructor, so a provider
    // that returns fresh objects gives each use case its own.
    return newInstance(goBundleRepositoryProvider.get());
  }

  public static DownloadBundleFromFileName_Factory create(
      Provider<AppBundleRepository> goBundleRepositoryProvider) {
    return new DownloadBundleFromFileName_Factory(goBundleRepositoryProvider);
  }

  public static DownloadBundleFromFileName newInstance(AppBundleRepository goBundleRepository) {
    // Plain construction without any provider.
    return new DownloadBundleFromFileName(goBundleRepository);
  }
}
