/*
 * Supplies FirebaseTeamDataSource objects without any dependencies, so create() always hands back
 * the same factory, held in a nested class the JVM initializes lazily; each get() still constructs
 * a separate data source.
 */
package co.veltador.appalloygo.data.source.remote;

import dagger.internal.Factory;

public final class FirebaseTeamDataSource_Factory implements Factory<FirebaseTeamDataSource> {
  @Override
  public FirebaseTeamDataSource get() {
    return newInstance();
  }

  public static FirebaseTeamDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseTeamDataSource newInstance() {
    return new FirebaseTeamDataSource();
  }

  private static final class InstanceHolder {
    private static final FirebaseTeamDataSource_Factory INSTANCE = new FirebaseTeamDataSource_Factory();
  }
}
