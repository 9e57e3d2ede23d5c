/*
 * Builds GoBundleRemoteDataSource objects for dependency injection from a provider of the
 * AppGoBundleServiceAPI service and a provider of AuthDataSource. get() pulls the service first,
 * then the auth source, and passes both to newInstance(), so each call constructs a new data
 * source; create() just stores the two providers for later.
 */
package co.veltador.appalloygo.data.source.remote.appbundle;

import co.veltador.appalloygo.data.source.remote.service.AppGoBundleServiceAPI;
import co.veltador.appalloygo.domain.source.AuthDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoBundleRemoteDataSource_Factory implements Factory<GoBundleRemoteDataSource> {
  private final Provider<AppGoBundleServiceAPI> serviceAPIProvider;

  private final Provider<AuthDataSource> authDataSourceProvider;

  public GoBundleRemoteDataSource_Factory(Provider<AppGoBundleServiceAPI> serviceAPIProvider,
      Provider<AuthDataSource> authDataSourceProvider) {
    this.serviceAPIProvider = serviceAPIProvider;
    this.authDataSourceProvider = authDataSourceProvider;
  }

  @Override
  public GoBundleRemoteDataSource get() {
    // Both providers are read on every call rather than once in the constructor, so the new data
    // source receives whatever each provider returns at that moment.
    return newInstance(serviceAPIProvider.get(), authDataSourceProvider.get());
  }

  public static GoBundleRemoteDataSource_Factory create(
      Provider<AppGoBundleServiceAPI> serviceAPIProvider,
      Provider<AuthDataSource> authDataSourceProvider) {
    return new GoBundleRemoteDataSource_Factory(serviceAPIProvider, authDataSourceProvider);
  }

  public static GoBundleRemoteDataSource newInstance(AppGoBundleServiceAPI serviceAPI,
      AuthDataSource authDataSource) {
    return new GoBundleRemoteDataSource(serviceAPI, authDataSource);
  }
}
