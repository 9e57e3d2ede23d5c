/*
 * Registers this worker's assisted factory in a string-keyed map under the worker's fully
 * qualified class name, so a lookup by that name reaches this factory.
 */
package co.veltador.appalloygo.data.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SubmitDeviceTokenWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("co.veltador.appalloygo.data.service.SubmitDeviceTokenWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      SubmitDeviceTokenWorker_AssistedFactory factory);
}
