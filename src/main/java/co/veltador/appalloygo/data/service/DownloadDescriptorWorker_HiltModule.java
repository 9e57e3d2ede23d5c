/*
 * Registers the worker's assisted factory in a string-keyed map under the worker's fully qualified
 * class name, so a lookup by that class name finds this factory.
 */
package co.veltador.appalloygo.data.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DownloadDescriptorWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("co.veltador.appalloygo.data.service.DownloadDescriptorWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DownloadDescriptorWorker_AssistedFactory factory);
}
