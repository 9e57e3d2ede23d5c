/*
 * Builds WhiteLabelRemoteDataSource objects for dependency injection from a provider of
 * WhiteLabelServiceAPI. Holding the provider defers fetching the service until get(), which hands
 * the fetched value to newInstance(); each call therefore constructs a separate data source, and
 * create() and the public constructor are interchangeable ways to make the factory.
 */
package co.veltador.appalloygo.data.source.remote.whitelabel;

import co.veltador.appalloygo.data.source.remote.service.WhiteLabelServiceAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhiteLabelRemoteDataSource_Factory implements Factory<WhiteLabelRemoteDataSource> {
  private final Provider<WhiteLabelServiceAPI> whiteLabelServiceAPIProvider;

  public WhiteLabelRemoteDataSource_Factory(
      Provider<WhiteLabelServiceAPI> whiteLabelServiceAPIProvider) {
    this.whiteLabelServiceAPIProvider = whiteLabelServiceAPIProvider;
  }

  @Override
  public WhiteLabelRemoteDataSource get() {
    return newInstance(whiteLabelServiceAPIProvider.get());
  }

  public static WhiteLabelRemoteDataSource_Factory create(
      Provider<WhiteLabelServiceAPI> whiteLabelServiceAPIProvider) {
    return new WhiteLabelRemoteDataSource_Factory(whiteLabelServiceAPIProvider);
  }

  public static WhiteLabelRemoteDataSource newInstance(
      WhiteLabelServiceAPI whiteLabelServiceAPI) {
    return new WhiteLabelRemoteDataSource(whiteLabelServiceAPI);
  }
}
