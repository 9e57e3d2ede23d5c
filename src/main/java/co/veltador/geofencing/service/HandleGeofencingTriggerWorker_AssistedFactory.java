/*
 * Declares, for Dagger, the assisted factory that builds HandleGeofencingTriggerWorker from
 * per-run Context and WorkerParameters.
 */
package co.veltador.geofencing.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface HandleGeofencingTriggerWorker_AssistedFactory extends WorkerAssistedFactory<HandleGeofencingTriggerWorker> {
}
