/*
 * Builds HandleGeofencingTriggerWorker in two steps. First the constructor receives the runtime
 * Context and WorkerParameters. Then the members injector sets AppHookRepository as a field. The
 * repository provider is held from construction, while the two worker arguments arrive on each
 * call from the assisted factory.
 */
package co.veltador.geofencing.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import co.veltador.geofencing.repository.AppHookRepository;

import javax.inject.Provider;

public final class HandleGeofencingTriggerWorker_Factory {
  private final Provider<AppHookRepository> appHookRepositoryProvider;

  public HandleGeofencingTriggerWorker_Factory(
      Provider<AppHookRepository> appHookRepositoryProvider) {
    this.appHookRepositoryProvider = appHookRepositoryProvider;
  }

  public HandleGeofencingTriggerWorker get(Context appContext, WorkerParameters workerParameters) {
    HandleGeofencingTriggerWorker instance = newInstance(appContext, workerParameters);
    // The repository field is set only after construction, so the worker's constructor cannot rely
    // on it.
    HandleGeofencingTriggerWorker_MembersInjector.injectAppHookRepository(instance, appHookRepositoryProvider.get());
    return instance;
  }

  public static HandleGeofencingTriggerWorker_Factory create(
      Provider<AppHookRepository> appHookRepositoryProvider) {
    return new HandleGeofencingTriggerWorker_Factory(appHookRepositoryProvider);
  }

  public static HandleGeofencingTriggerWorker newInstance(Context appContext,
      WorkerParameters workerParameters) {
    return new HandleGeofencingTriggerWorker(appContext, workerParameters);
  }
}
