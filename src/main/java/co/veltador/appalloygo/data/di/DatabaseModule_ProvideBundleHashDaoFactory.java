/*
 * Produces a BundleHashDao for injection: each get() obtains an AppGoDatabase from the provider
 * and hands it to DatabaseModule.INSTANCE.provideBundleHashDao through the static
 * provideBundleHashDao.
 */
package co.veltador.appalloygo.data.di;

import co.veltador.appalloygo.data.source.local.db.AppGoDatabase;
import co.veltador.appalloygo.data.source.local.db.BundleHashDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideBundleHashDaoFactory implements Factory<BundleHashDao> {
  /**
   * Asked once per get(), so which database instance is used follows whatever scope the provider
   * applies.
   */
  private final Provider<AppGoDatabase> databaseProvider;

  public DatabaseModule_ProvideBundleHashDaoFactory(Provider<AppGoDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BundleHashDao get() {
    return provideBundleHashDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideBundleHashDaoFactory create(
      Provider<AppGoDatabase> databaseProvider) {
    return new DatabaseModule_ProvideBundleHashDaoFactory(databaseProvider);
  }

  public static BundleHashDao provideBundleHashDao(AppGoDatabase database) {
    // Throws if the module yields null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBundleHashDao(database));
  }
}
