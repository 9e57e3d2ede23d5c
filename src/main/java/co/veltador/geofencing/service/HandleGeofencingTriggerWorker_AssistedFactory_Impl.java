/*
 * Implements the assisted factory by forwarding each create(Context, WorkerParameters) call to a
 * HandleGeofencingTriggerWorker_Factory, which builds the worker and injects its repository. The
 * static create wraps one such implementation in a Provider for Dagger.
 */
package co.veltador.geofencing.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class HandleGeofencingTriggerWorker_AssistedFactory_Impl implements HandleGeofencingTriggerWorker_AssistedFactory {
  private final HandleGeofencingTriggerWorker_Factory delegateFactory;

  HandleGeofencingTriggerWorker_AssistedFactory_Impl(
      HandleGeofencingTriggerWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public HandleGeofencingTriggerWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<HandleGeofencingTriggerWorker_AssistedFactory> create(
      HandleGeofencingTriggerWorker_Factory delegateFactory) {
    // InstanceFactory returns this same implementation object on every get(), so one delegate
    // factory serves every worker creation.
    return InstanceFactory.create(new HandleGeofencingTriggerWorker_AssistedFactory_Impl(delegateFactory));
  }
}
