/*
 * Dagger factory that builds GetCurrentBundleHash from a BundleMetaDataRepository, held in the
 * field named bundleHashRepositoryProvider.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.BundleMetaDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentBundleHash_Factory implements Factory<GetCurrentBundleHash> {
  private final Provider<BundleMetaDataRepository> bundleHashRepositoryProvider;

  public GetCurrentBundleHash_Factory(
      Provider<BundleMetaDataRepository> bundleHashRepositoryProvider) {
    this.bundleHashRepositoryProvider = bundleHashRepositoryProvider;
  }

  @Override
  public GetCurrentBundleHash get() {
    // Each call pulls the repository from the provider and returns a new use case wrapping it.
    return newInstance(bundleHashRepositoryProvider.get());
  }

  public static GetCurrentBundleHash_Factory create(
      Provider<BundleMetaDataRepository> bundleHashRepositoryProvider) {
    return new GetCurrentBundleHash_Factory(bundleHashRepositoryProvider);
  }

  public static GetCurrentBundleHash newInstance(BundleMetaDataRepository bundleHashRepository) {
    // Direct constructor path, taking the already resolved BundleMetaDataRepository.
    return new GetCurrentBundleHash(bundleHashRepository);
  }
}
