/*
 * Hands out an AppPinDao by fetching the AppGoDatabase from its provider and asking
 * DatabaseModule.INSTANCE for the DAO. get() delegates to the static provideAppPinDao, which can
 * also be called directly with a database already in hand.
 */
package co.veltador.appalloygo.data.di;

import co.veltador.appalloygo.data.source.local.db.AppGoDatabase;
import co.veltador.appalloygo.data.source.local.db.AppPinDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAppPinDaoFactory implements Factory<AppPinDao> {
  private final Provider<AppGoDatabase> databaseProvider;

  public DatabaseModule_ProvideAppPinDaoFactory(Provider<AppGoDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AppPinDao get() {
    return provideAppPinDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideAppPinDaoFactory create(
      Provider<AppGoDatabase> databaseProvider) {
    return new DatabaseModule_ProvideAppPinDaoFactory(databaseProvider);
  }

  public static AppPinDao provideAppPinDao(AppGoDatabase database) {
    // A null DAO from the module is rejected here with an exception rather than passed on.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppPinDao(database));
  }
}
