/*
 * Supplies the WhiteLabelServiceAPI by calling NetworkModule.INSTANCE.provideWhiteLabelService
 * each time get() runs. Nothing is cached in this factory itself.
 */
package co.veltador.appalloygo.data.di;

import co.veltador.appalloygo.data.source.remote.service.WhiteLabelServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideWhiteLabelServiceFactory implements Factory<WhiteLabelServiceAPI> {
  @Override
  public WhiteLabelServiceAPI get() {
    return provideWhiteLabelService();
  }

  public static NetworkModule_ProvideWhiteLabelServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WhiteLabelServiceAPI provideWhiteLabelService() {
    // A null service from the module raises an exception here instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWhiteLabelService());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideWhiteLabelServiceFactory INSTANCE = new NetworkModule_ProvideWhiteLabelServiceFactory();
  }
}
