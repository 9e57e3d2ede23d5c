/*
 * Supplies the AppGoBundleServiceAPI from NetworkModule.INSTANCE. The factory has no inputs, so
 * create() always returns one shared instance held in a lazily initialised nested holder.
 */
package co.veltador.appalloygo.data.di;

import co.veltador.appalloygo.data.source.remote.service.AppGoBundleServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAppGoBundleServiceFactory implements Factory<AppGoBundleServiceAPI> {
  @Override
  public AppGoBundleServiceAPI get() {
    return provideAppGoBundleService();
  }

  public static NetworkModule_ProvideAppGoBundleServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppGoBundleServiceAPI provideAppGoBundleService() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAppGoBundleService());
  }

  /**
   * The holder class is initialised on first access to INSTANCE, which the JVM makes thread-safe
   * without locking.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideAppGoBundleServiceFactory INSTANCE = new NetworkModule_ProvideAppGoBundleServiceFactory();
  }
}
