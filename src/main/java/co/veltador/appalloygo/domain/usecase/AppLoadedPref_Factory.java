/*
 * Dagger factory that builds an AppLoadedPref around the AppRepository its provider returns.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLoadedPref_Factory implements Factory<AppLoadedPref> {
  private final Provider<AppRepository> appRepositoryProvider;

  public AppLoadedPref_Factory(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public AppLoadedPref get() {
    // Asks the provider on every call and constructs a new instance each time, so nothing is
    // cached here.
    return newInstance(appRepositoryProvider.get());
  }

  public static AppLoadedPref_Factory create(Provider<AppRepository> appRepositoryProvider) {
    return new AppLoadedPref_Factory(appRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository skip the provider.
   */
  public static AppLoadedPref newInstance(AppRepository appRepository) {
    return new AppLoadedPref(appRepository);
  }
}
