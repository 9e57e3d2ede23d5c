/*
 * Builds FirebaseAppDataSource objects for dependency injection from two providers, one for an
 * AppPinDao and one for an AuthDataSource. get() asks each provider for a value, the DAO first,
 * and hands both to newInstance(), which calls the constructor, so each get() returns a new data
 * source. create() only wraps the two providers and fetches nothing.
 */
package co.veltador.appalloygo.data.source.remote;

import co.veltador.appalloygo.data.source.local.db.AppPinDao;
import co.veltador.appalloygo.domain.source.AuthDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseAppDataSource_Factory implements Factory<FirebaseAppDataSource> {
  private final Provider<AppPinDao> appPinDaoProvider;

  private final Provider<AuthDataSource> authDataSourceProvider;

  public FirebaseAppDataSource_Factory(Provider<AppPinDao> appPinDaoProvider,
      Provider<AuthDataSource> authDataSourceProvider) {
    this.appPinDaoProvider = appPinDaoProvider;
    this.authDataSourceProvider = authDataSourceProvider;
  }

  @Override
  public FirebaseAppDataSource get() {
    return newInstance(appPinDaoProvider.get(), authDataSourceProvider.get());
  }

  public static FirebaseAppDataSource_Factory create(Provider<AppPinDao> appPinDaoProvider,
      Provider<AuthDataSource> authDataSourceProvider) {
    return new FirebaseAppDataSource_Factory(appPinDaoProvider, authDataSourceProvider);
  }

  public static FirebaseAppDataSource newInstance(AppPinDao appPinDao,
      AuthDataSource authDataSource) {
    return new FirebaseAppDataSource(appPinDao, authDataSource);
  }
}
