/*
 * Produces a DescriptorDao by resolving the AppGoDatabase through its provider and delegating to
 * DatabaseModule.INSTANCE.provideDescriptorDao. The static create and provideDescriptorDao entry
 * points let the graph build the factory, or obtain the DAO without holding a factory.
 */
package co.veltador.appalloygo.data.di;

import co.veltador.appalloygo.data.source.local.db.AppGoDatabase;
import co.veltador.appalloygo.data.source.local.db.DescriptorDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDescriptorDaoFactory implements Factory<DescriptorDao> {
  private final Provider<AppGoDatabase> databaseProvider;

  public DatabaseModule_ProvideDescriptorDaoFactory(Provider<AppGoDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DescriptorDao get() {
    return provideDescriptorDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideDescriptorDaoFactory create(
      Provider<AppGoDatabase> databaseProvider) {
    return new DatabaseModule_ProvideDescriptorDaoFactory(databaseProvider);
  }

  public static DescriptorDao provideDescriptorDao(AppGoDatabase database) {
    // The not-null check turns a null result from the module into an immediate exception.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDescriptorDao(database));
  }
}
