/*
 * Answers the graph's requests for a GeofencingDatabase: get() takes a Context from
 * contextProvider and passes it through the static method to GeofencingModule, whose getInstance
 * returns the same database on every call within a process.
 */
package co.veltador.geofencing;

import android.content.Context;

import co.veltador.geofencing.db.GeofencingDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the process's GeofencingDatabase for the application Context that contextProvider
 * yields.
 */
public final class GeofencingModule_ProvideGeofencingDatabaseFactory implements Factory<GeofencingDatabase> {
  private final Provider<Context> contextProvider;

  public GeofencingModule_ProvideGeofencingDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeofencingDatabase get() {
    return provideGeofencingDatabase(contextProvider.get());
  }

  public static GeofencingModule_ProvideGeofencingDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new GeofencingModule_ProvideGeofencingDatabaseFactory(contextProvider);
  }

  public static GeofencingDatabase provideGeofencingDatabase(Context context) {
    // Same null guard as the other module factories: a null database throws instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(GeofencingModule.INSTANCE.provideGeofencingDatabase(context));
  }
}
