/*
 * Declares the assisted factory that builds FetchLatestCompatibleBundleWorker from a Context and
 * WorkerParameters.
 */
package co.veltador.appalloygo.presentation.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface FetchLatestCompatibleBundleWorker_AssistedFactory extends WorkerAssistedFactory<FetchLatestCompatibleBundleWorker> {
}
