/*
 * Supplies FirebaseAuthDataSource objects, which need no dependencies, so one shared factory
 * serves every caller. create() returns that factory from a holder class loaded on first use,
 * while get() builds a new data source on each call.
 */
package co.veltador.appalloygo.data.source.remote;

import dagger.internal.Factory;

public final class FirebaseAuthDataSource_Factory implements Factory<FirebaseAuthDataSource> {
  @Override
  public FirebaseAuthDataSource get() {
    return newInstance();
  }

  public static FirebaseAuthDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAuthDataSource newInstance() {
    return new FirebaseAuthDataSource();
  }

  private static final class InstanceHolder {
    private static final FirebaseAuthDataSource_Factory INSTANCE = new FirebaseAuthDataSource_Factory();
  }
}
