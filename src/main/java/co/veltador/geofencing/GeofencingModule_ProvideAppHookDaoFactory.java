/*
 * Answers the graph's requests for an AppHookDao: get() takes a database from databaseProvider and
 * passes it to the static provideAppHookDao, which calls GeofencingModule and can also be used
 * directly with a database.
 */
package co.veltador.geofencing;

import co.veltador.geofencing.db.AppHookDao;
import co.veltador.geofencing.db.GeofencingDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the AppHookDao taken from the GeofencingDatabase that databaseProvider yields.
 */
public final class GeofencingModule_ProvideAppHookDaoFactory implements Factory<AppHookDao> {
  private final Provider<GeofencingDatabase> databaseProvider;

  public GeofencingModule_ProvideAppHookDaoFactory(Provider<GeofencingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AppHookDao get() {
    return provideAppHookDao(databaseProvider.get());
  }

  public static GeofencingModule_ProvideAppHookDaoFactory create(
      Provider<GeofencingDatabase> databaseProvider) {
    return new GeofencingModule_ProvideAppHookDaoFactory(databaseProvider);
  }

  public static AppHookDao provideAppHookDao(GeofencingDatabase database) {
    // checkNotNullFromProvides throws if the module returns null, so a request never yields a null
    // DAO.
    return Preconditions.checkNotNullFromProvides(GeofencingModule.INSTANCE.provideAppHookDao(database));
  }
}
