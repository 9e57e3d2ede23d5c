/*
 * Creates a BundleMetaDataRepositoryImpl around one BundleMetadataDataSource. get() takes the data
 * source from its provider and hands it to newInstance, which calls the constructor.
 */
package co.veltador.appalloygo.data.repository;

import co.veltador.appalloygo.data.source.BundleMetadataDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BundleMetaDataRepositoryImpl_Factory implements Factory<BundleMetaDataRepositoryImpl> {
  /**
   * The field and parameter are named for a bundle hash source but hold a
   * BundleMetadataDataSource. The type, not the name, decides what the graph supplies.
   */
  private final Provider<BundleMetadataDataSource> bundleHashDataSourceProvider;

  public BundleMetaDataRepositoryImpl_Factory(
      Provider<BundleMetadataDataSource> bundleHashDataSourceProvider) {
    this.bundleHashDataSourceProvider = bundleHashDataSourceProvider;
  }

  @Override
  public BundleMetaDataRepositoryImpl get() {
    return newInstance(bundleHashDataSourceProvider.get());
  }

  public static BundleMetaDataRepositoryImpl_Factory create(
      Provider<BundleMetadataDataSource> bundleHashDataSourceProvider) {
    return new BundleMetaDataRepositoryImpl_Factory(bundleHashDataSourceProvider);
  }

  public static BundleMetaDataRepositoryImpl newInstance(
      BundleMetadataDataSource bundleHashDataSource) {
    return new BundleMetaDataRepositoryImpl(bundleHashDataSource);
  }
}
