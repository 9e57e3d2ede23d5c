/*
 * Sets the AppHookRepository field on an existing HandleGeofencingTriggerWorker. injectMembers
 * fetches a repository from the stored provider, while the static injectAppHookRepository takes
 * one directly. HandleGeofencingTriggerWorker_Factory uses the static method to fill the field
 * right after constructing a worker.
 */
package co.veltador.geofencing.service;

import co.veltador.geofencing.repository.AppHookRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HandleGeofencingTriggerWorker_MembersInjector implements MembersInjector<HandleGeofencingTriggerWorker> {
  private final Provider<AppHookRepository> appHookRepositoryProvider;

  public HandleGeofencingTriggerWorker_MembersInjector(
      Provider<AppHookRepository> appHookRepositoryProvider) {
    this.appHookRepositoryProvider = appHookRepositoryProvider;
  }

  public static MembersInjector<HandleGeofencingTriggerWorker> create(
      Provider<AppHookRepository> appHookRepositoryProvider) {
    return new HandleGeofencingTriggerWorker_MembersInjector(appHookRepositoryProvider);
  }

  @Override
  public void injectMembers(HandleGeofencingTriggerWorker instance) {
    injectAppHookRepository(instance, appHookRepositoryProvider.get());
  }

  public static void injectAppHookRepository(HandleGeofencingTriggerWorker instance,
      AppHookRepository appHookRepository) {
    // This writes the field directly, so the field cannot be private. Each call replaces any
    // earlier value.
    instance.appHookRepository = appHookRepository;
  }
}
