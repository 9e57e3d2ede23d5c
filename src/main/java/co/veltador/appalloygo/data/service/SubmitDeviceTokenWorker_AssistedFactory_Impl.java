/*
 * Implements the worker assisted factory by forwarding each create call's context and parameters
 * to SubmitDeviceTokenWorker_Factory, which constructs the worker and sets its AuthRepository. The
 * static create wraps one instance in a provider for the dependency graph.
 */
package co.veltador.appalloygo.data.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SubmitDeviceTokenWorker_AssistedFactory_Impl implements SubmitDeviceTokenWorker_AssistedFactory {
  private final SubmitDeviceTokenWorker_Factory delegateFactory;

  SubmitDeviceTokenWorker_AssistedFactory_Impl(SubmitDeviceTokenWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SubmitDeviceTokenWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<SubmitDeviceTokenWorker_AssistedFactory> create(
      SubmitDeviceTokenWorker_Factory delegateFactory) {
    // InstanceFactory hands back this same object on every get, so all requests for this worker
    // share one delegate.
    return InstanceFactory.create(new SubmitDeviceTokenWorker_AssistedFactory_Impl(delegateFactory));
  }
}
