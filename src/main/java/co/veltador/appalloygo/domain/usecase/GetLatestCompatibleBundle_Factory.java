/*
 * Dagger factory that creates GetLatestCompatibleBundle around an AppBundleRepository from its
 * provider.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.AppBundleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLatestCompatibleBundle_Factory implements Factory<GetLatestCompatibleBundle> {
  private final Provider<AppBundleRepository> bundleRepositoryProvider;

  public GetLatestCompatibleBundle_Factory(
      Provider<AppBundleRepository> bundleRepositoryProvider) {
    this.bundleRepositoryProvider = bundleRepositoryProvider;
  }

  @Override
  public GetLatestCompatibleBundle get() {
    // Nothing is memoized: the provider is asked again and a new use case is returned for every
    // get.
    return newInstance(bundleRepositoryProvider.get());
  }

  public static GetLatestCompatibleBundle_Factory create(
      Provider<AppBundleRepository> bundleRepositoryProvider) {
    // Wraps the provider in a factory without touching it yet.
    return new GetLatestCompatibleBundle_Factory(bundleRepositoryProvider);
  }

  public static GetLatestCompatibleBundle newInstance(AppBundleRepository bundleRepository) {
    return new GetLatestCompatibleBundle(bundleRepository);
  }
}
