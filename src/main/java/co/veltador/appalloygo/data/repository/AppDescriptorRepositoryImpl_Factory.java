/*
 * Assembles an AppDescriptorRepositoryImpl from three dependencies: a GoDescriptorDataSource, a
 * BundleHashDao and a DescriptorDao. get() resolves all three providers and forwards them to
 * newInstance, which invokes the constructor with them in that order.
 */
package co.veltador.appalloygo.data.repository;

import co.veltador.appalloygo.data.source.local.db.BundleHashDao;
import co.veltador.appalloygo.data.source.local.db.DescriptorDao;
import co.veltador.appalloygo.domain.source.GoDescriptorDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDescriptorRepositoryImpl_Factory implements Factory<AppDescriptorRepositoryImpl> {
  private final Provider<GoDescriptorDataSource> goDescriptorDataSourceProvider;

  private final Provider<BundleHashDao> bundleHashDaoProvider;

  private final Provider<DescriptorDao> descriptorDaoProvider;

  public AppDescriptorRepositoryImpl_Factory(
      Provider<GoDescriptorDataSource> goDescriptorDataSourceProvider,
      Provider<BundleHashDao> bundleHashDaoProvider,
      Provider<DescriptorDao> descriptorDaoProvider) {
    this.goDescriptorDataSourceProvider = goDescriptorDataSourceProvider;
    this.bundleHashDaoProvider = bundleHashDaoProvider;
    this.descriptorDaoProvider = descriptorDaoProvider;
  }

  @Override
  public AppDescriptorRepositoryImpl get() {
    // The providers are resolved left to right: the data source first, then the bundle hash DAO,
    // then the descriptor DAO. Each call makes a fresh repository, so any sharing has to come from
    // an outer scope.
    return newInstance(goDescriptorDataSourceProvider.get(), bundleHashDaoProvider.get(), descriptorDaoProvider.get());
  }

  public static AppDescriptorRepositoryImpl_Factory create(
      Provider<GoDescriptorDataSource> goDescriptorDataSourceProvider,
      Provider<BundleHashDao> bundleHashDaoProvider,
      Provider<DescriptorDao> descriptorDaoProvider) {
    return new AppDescriptorRepositoryImpl_Factory(goDescriptorDataSourceProvider, bundleHashDaoProvider, descriptorDaoProvider);
  }

  /**
   * Arguments go straight to the constructor in the same order and are not null-checked here, so a
   * test can call this with hand-made DAOs.
   */
  public static AppDescriptorRepositoryImpl newInstance(
      GoDescriptorDataSource goDescriptorDataSource, BundleHashDao bundleHashDao,
      DescriptorDao descriptorDao) {
    return new AppDescriptorRepositoryImpl(goDescriptorDataSource, bundleHashDao, descriptorDao);
  }
}
