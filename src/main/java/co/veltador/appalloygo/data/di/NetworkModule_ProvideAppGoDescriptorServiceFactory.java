/*
 * Supplies the AppGoDescriptorServiceAPI from NetworkModule.INSTANCE with no dependencies. get()
 * and the static provide method take the same path, and both reject a null result.
 */
package co.veltador.appalloygo.data.di;

import co.veltador.appalloygo.data.source.remote.service.AppGoDescriptorServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAppGoDescriptorServiceFactory implements Factory<AppGoDescriptorServiceAPI> {
  @Override
  public AppGoDescriptorServiceAPI get() {
    return provideAppGoDescriptorService();
  }

  /**
   * Every call returns the same factory, since it has no fields that could differ between callers.
   */
  public static NetworkModule_ProvideAppGoDescriptorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppGoDescriptorServiceAPI provideAppGoDescriptorService() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAppGoDescriptorService());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideAppGoDescriptorServiceFactory INSTANCE = new NetworkModule_ProvideAppGoDescriptorServiceFactory();
  }
}
