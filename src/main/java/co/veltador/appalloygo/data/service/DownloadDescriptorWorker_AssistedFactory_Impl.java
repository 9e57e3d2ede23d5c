/*
 * Implements the worker assisted factory by passing each create call's context and parameters to
 * DownloadDescriptorWorker_Factory, which builds the worker and fills in its repository. The
 * static create wraps a single instance in a provider so the dependency graph can hand it out.
 */
package co.veltador.appalloygo.data.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DownloadDescriptorWorker_AssistedFactory_Impl implements DownloadDescriptorWorker_AssistedFactory {
  private final DownloadDescriptorWorker_Factory delegateFactory;

  DownloadDescriptorWorker_AssistedFactory_Impl(DownloadDescriptorWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DownloadDescriptorWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<DownloadDescriptorWorker_AssistedFactory> create(
      DownloadDescriptorWorker_Factory delegateFactory) {
    // InstanceFactory returns this same wrapped object on every get, so every worker request goes
    // through one delegate.
    return InstanceFactory.create(new DownloadDescriptorWorker_AssistedFactory_Impl(delegateFactory));
  }
}
