/*
 * Implements the fetch worker's assisted factory by passing each create call's Context and
 * WorkerParameters to a FetchLatestCompatibleBundleWorker_Factory, which constructs the worker and
 * injects both use-case fields.
 */
package co.veltador.appalloygo.presentation.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FetchLatestCompatibleBundleWorker_AssistedFactory_Impl implements FetchLatestCompatibleBundleWorker_AssistedFactory {
  private final FetchLatestCompatibleBundleWorker_Factory delegateFactory;

  FetchLatestCompatibleBundleWorker_AssistedFactory_Impl(
      FetchLatestCompatibleBundleWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FetchLatestCompatibleBundleWorker create(Context arg0, WorkerParameters arg1) {
    return delegateFactory.get(arg0, arg1);
  }

  /**
   * Returns a Provider bound to one Impl instance, so all lookups share the same delegate factory.
   */
  public static Provider<FetchLatestCompatibleBundleWorker_AssistedFactory> create(
      FetchLatestCompatibleBundleWorker_Factory delegateFactory) {
    return InstanceFactory.create(new FetchLatestCompatibleBundleWorker_AssistedFactory_Impl(delegateFactory));
  }
}
