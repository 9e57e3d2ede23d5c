/*
 * Declares the assisted factory through which the Hilt worker factory builds
 * SubmitDeviceTokenWorker from a context and parameters.
 */
package co.veltador.appalloygo.data.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SubmitDeviceTokenWorker_AssistedFactory extends WorkerAssistedFactory<SubmitDeviceTokenWorker> {
}
