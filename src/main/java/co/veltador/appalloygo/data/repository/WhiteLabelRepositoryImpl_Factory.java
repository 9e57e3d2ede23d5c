/*
 * Creates a WhiteLabelRepositoryImpl from the Application and a WhiteLabelDataSource. get()
 * resolves both providers, application first, and newInstance passes them to the constructor in
 * that order. create() and newInstance let callers build the factory or a repository directly.
 */
package co.veltador.appalloygo.data.repository;

import android.app.Application;

import co.veltador.appalloygo.domain.source.WhiteLabelDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhiteLabelRepositoryImpl_Factory implements Factory<WhiteLabelRepositoryImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<WhiteLabelDataSource> whiteLabelDataSourceProvider;

  public WhiteLabelRepositoryImpl_Factory(Provider<Application> applicationProvider,
      Provider<WhiteLabelDataSource> whiteLabelDataSourceProvider) {
    this.applicationProvider = applicationProvider;
    this.whiteLabelDataSourceProvider = whiteLabelDataSourceProvider;
  }

  @Override
  public WhiteLabelRepositoryImpl get() {
    // Each call constructs a new repository and nothing here caches it, so one shared repository
    // needs a scope applied where this factory is wired.
    return newInstance(applicationProvider.get(), whiteLabelDataSourceProvider.get());
  }

  public static WhiteLabelRepositoryImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<WhiteLabelDataSource> whiteLabelDataSourceProvider) {
    return new WhiteLabelRepositoryImpl_Factory(applicationProvider, whiteLabelDataSourceProvider);
  }

  public static WhiteLabelRepositoryImpl newInstance(Application application,
      WhiteLabelDataSource whiteLabelDataSource) {
    return new WhiteLabelRepositoryImpl(application, whiteLabelDataSource);
  }
}
