/*
 * Builds an AppBundleRepositoryImpl around a GoBundleDataSource obtained from its provider. get()
 * fetches the data source and passes it to newInstance, which calls the constructor directly
 * without a null check.
 */
package co.veltador.appalloygo.data.repository;

import co.veltador.appalloygo.data.source.GoBundleDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppBundleRepositoryImpl_Factory implements Factory<AppBundleRepositoryImpl> {
  private final Provider<GoBundleDataSource> goBundleDataSourceProvider;

  public AppBundleRepositoryImpl_Factory(
      Provider<GoBundleDataSource> goBundleDataSourceProvider) {
    this.goBundleDataSourceProvider = goBundleDataSourceProvider;
  }

  @Override
  public AppBundleRepositoryImpl get() {
    // A new repository is constructed on each call, so any single-instance behaviour must come
    // from scoping around this factory.
    return newInstance(goBundleDataSourceProvider.get());
  }

  public static AppBundleRepositoryImpl_Factory create(
      Provider<GoBundleDataSource> goBundleDataSourceProvider) {
    return new AppBundleRepositoryImpl_Factory(goBundleDataSourceProvider);
  }

  public static AppBundleRepositoryImpl newInstance(
      GoBundleDataSource goBundleDataSource) {
    return new AppBundleRepositoryImpl(goBundleDataSource);
  }
}
