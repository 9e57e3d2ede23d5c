/*
 * Adds the worker's assisted factory to a Dagger map keyed by the worker's fully qualified class
 * name, so a lookup by that name finds the factory that builds it.
 */
package co.veltador.geofencing.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * A Hilt module which collects Hilt WorkerAssistedFactory bindings.
 */
@dagger.Module
public interface HandleGeofencingTriggerWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("co.veltador.geofencing.service.HandleGeofencingTriggerWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      HandleGeofencingTriggerWorker_AssistedFactory factory);
}
