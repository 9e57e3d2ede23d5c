/*
 * Binds the fetch worker's assisted factory into the multibound map of worker factories.
 */
package co.veltador.appalloygo.presentation.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface FetchLatestCompatibleBundleWorker_HiltModule {
  /**
   * The key must equal the worker's fully qualified class name for class-name lookups to find it.
   */
  @Binds
  @IntoMap
  @StringKey("co.veltador.appalloygo.presentation.service.FetchLatestCompatibleBundleWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      FetchLatestCompatibleBundleWorker_AssistedFactory factory);
}
