/*
 * Builds AppHookProvider instances for Dagger. The factory stores one provider for a Context and
 * one for a WebhookServiceAPI. Each get() call pulls a value from both providers and passes them
 * to the AppHookProvider constructor through newInstance.
 */
package co.veltador.geofencing.provider;

import android.content.Context;

import co.veltador.geofencing.service.WebhookServiceAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppHookProvider_Factory implements Factory<AppHookProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<WebhookServiceAPI> webhookServiceAPIProvider;

  public AppHookProvider_Factory(Provider<Context> contextProvider,
      Provider<WebhookServiceAPI> webhookServiceAPIProvider) {
    this.contextProvider = contextProvider;
    this.webhookServiceAPIProvider = webhookServiceAPIProvider;
  }

  @Override
  public AppHookProvider get() {
    // Every call builds a new AppHookProvider. The context provider is queried before the webhook
    // service provider.
    return newInstance(contextProvider.get(), webhookServiceAPIProvider.get());
  }

  public static AppHookProvider_Factory create(Provider<Context> contextProvider,
      Provider<WebhookServiceAPI> webhookServiceAPIProvider) {
    return new AppHookProvider_Factory(contextProvider, webhookServiceAPIProvider);
  }

  public static AppHookProvider newInstance(Context context, WebhookServiceAPI webhookServiceAPI) {
    return new AppHookProvider(context, webhookServiceAPI);
  }
}
