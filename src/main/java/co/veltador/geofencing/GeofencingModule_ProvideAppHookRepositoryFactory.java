/*
 * Answers the graph's requests for an AppHookRepository: get() resolves a DAO and a
 * WebhookServiceAPI from its two providers and hands both to GeofencingModule through the static
 * method. create() only stores the providers, so nothing is resolved until get() runs.
 */
package co.veltador.geofencing;

import co.veltador.geofencing.db.AppHookDao;
import co.veltador.geofencing.repository.AppHookRepository;
import co.veltador.geofencing.service.WebhookServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new AppHookRepository on every get() from the DAO and the webhook service the two
 * providers return at that moment.
 */
public final class GeofencingModule_ProvideAppHookRepositoryFactory implements Factory<AppHookRepository> {
  /**
   * Held as providers, so each get() asks for the DAO and the service again instead of reusing
   * ones from an earlier call.
   */
  private final Provider<AppHookDao> appHookDaoProvider;

  private final Provider<WebhookServiceAPI> webhookServiceAPIProvider;

  public GeofencingModule_ProvideAppHookRepositoryFactory(Provider<AppHookDao> appHookDaoProvider,
      Provider<WebhookServiceAPI> webhookServiceAPIProvider) {
    this.appHookDaoProvider = appHookDaoProvider;
    this.webhookServiceAPIProvider = webhookServiceAPIProvider;
  }

  @Override
  public AppHookRepository get() {
    return provideAppHookRepository(appHookDaoProvider.get(), webhookServiceAPIProvider.get());
  }

  public static GeofencingModule_ProvideAppHookRepositoryFactory create(
      Provider<AppHookDao> appHookDaoProvider,
      Provider<WebhookServiceAPI> webhookServiceAPIProvider) {
    return new GeofencingModule_ProvideAppHookRepositoryFactory(appHookDaoProvider, webhookServiceAPIProvider);
  }

  public static AppHookRepository provideAppHookRepository(AppHookDao appHookDao,
      WebhookServiceAPI webhookServiceAPI) {
    // A null from the module throws here instead of reaching the injected class.
    return Preconditions.checkNotNullFromProvides(GeofencingModule.INSTANCE.provideAppHookRepository(appHookDao, webhookServiceAPI));
  }
}
