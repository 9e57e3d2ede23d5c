/*
 * Creates an AppRepositoryImpl from the Application together with an AppDataSource and an
 * AuthDataSource. get() resolves the three providers in field order and passes the results to
 * newInstance, which calls the constructor and returns a new repository each time.
 */
package co.veltador.appalloygo.data.repository;

import android.app.Application;

import co.veltador.appalloygo.domain.source.AppDataSource;
import co.veltador.appalloygo.domain.source.AuthDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepositoryImpl_Factory implements Factory<AppRepositoryImpl> {
  /**
   * The field is named context, but it supplies the Application object, so the repository receives
   * an application-wide context rather than an activity one.
   */
  private final Provider<Application> contextProvider;

  private final Provider<AppDataSource> appDataSourceProvider;

  private final Provider<AuthDataSource> authDataSourceProvider;

  public AppRepositoryImpl_Factory(Provider<Application> contextProvider,
      Provider<AppDataSource> appDataSourceProvider,
      Provider<AuthDataSource> authDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.appDataSourceProvider = appDataSourceProvider;
    this.authDataSourceProvider = authDataSourceProvider;
  }

  @Override
  public AppRepositoryImpl get() {
    return newInstance(contextProvider.get(), appDataSourceProvider.get(), authDataSourceProvider.get());
  }

  public static AppRepositoryImpl_Factory create(Provider<Application> contextProvider,
      Provider<AppDataSource> appDataSourceProvider,
      Provider<AuthDataSource> authDataSourceProvider) {
    return new AppRepositoryImpl_Factory(contextProvider, appDataSourceProvider, authDataSourceProvider);
  }

  /**
   * No null checks are made on the arguments.
   */
  public static AppRepositoryImpl newInstance(Application context, AppDataSource appDataSource,
      AuthDataSource authDataSource) {
    return new AppRepositoryImpl(context, appDataSource, authDataSource);
  }
}
