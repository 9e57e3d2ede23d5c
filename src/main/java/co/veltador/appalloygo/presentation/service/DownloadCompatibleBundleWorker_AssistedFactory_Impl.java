/*
 * Implements the download worker's assisted factory by forwarding each create call's Context and
 * WorkerParameters to a DownloadCompatibleBundleWorker_Factory, which constructs the worker and
 * fills its injected field.
 */
package co.veltador.appalloygo.presentation.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DownloadCompatibleBundleWorker_AssistedFactory_Impl implements DownloadCompatibleBundleWorker_AssistedFactory {
  private final DownloadCompatibleBundleWorker_Factory delegateFactory;

  DownloadCompatibleBundleWorker_AssistedFactory_Impl(
      DownloadCompatibleBundleWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DownloadCompatibleBundleWorker create(Context arg0, WorkerParameters arg1) {
    return delegateFactory.get(arg0, arg1);
  }

  /**
   * Wraps one Impl instance in an InstanceFactory, so every get on the returned Provider yields
   * that same instance and delegate factory.
   */
  public static Provider<DownloadCompatibleBundleWorker_AssistedFactory> create(
      DownloadCompatibleBundleWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadCompatibleBundleWorker_AssistedFactory_Impl(delegateFactory));
  }
}
