/*
 * Supplies the WebhookServiceAPI from the geofencing service package by calling
 * ServiceModule.INSTANCE.provideWebserviceAPI, with a null result rejected.
 */
package co.veltador.appalloygo.data.di;

import co.veltador.geofencing.service.WebhookServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideWebserviceAPIFactory implements Factory<WebhookServiceAPI> {
  @Override
  public WebhookServiceAPI get() {
    return provideWebserviceAPI();
  }

  public static ServiceModule_ProvideWebserviceAPIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebhookServiceAPI provideWebserviceAPI() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideWebserviceAPI());
  }

  /**
   * Lazily holds the single factory instance that create() returns, built on first use.
   */
  private static final class InstanceHolder {
    private static final ServiceModule_ProvideWebserviceAPIFactory INSTANCE = new ServiceModule_ProvideWebserviceAPIFactory();
  }
}
