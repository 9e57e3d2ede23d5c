/*
 * Builds a DownloadDescriptorWorker in two steps. First the constructor receives only the runtime
 * context and parameters. Then a DescriptorRepository taken from the provider is assigned to the
 * worker's field through the members injector. The provider is asked once per worker built, so
 * whether workers share a repository depends on how that provider is bound.
 */
package co.veltador.appalloygo.data.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import co.veltador.appalloygo.domain.repository.DescriptorRepository;

import javax.inject.Provider;

public final class DownloadDescriptorWorker_Factory {
  private final Provider<DescriptorRepository> descriptorRepositoryProvider;

  public DownloadDescriptorWorker_Factory(
      Provider<DescriptorRepository> descriptorRepositoryProvider) {
    this.descriptorRepositoryProvider = descriptorRepositoryProvider;
  }

  public DownloadDescriptorWorker get(Context appContext, WorkerParameters params) {
    DownloadDescriptorWorker instance = newInstance(appContext, params);
    // The assignment happens after construction, so the worker's constructor must not use the
    // repository field, which is still unset at that point.
    DownloadDescriptorWorker_MembersInjector.injectDescriptorRepository(instance, descriptorRepositoryProvider.get());
    return instance;
  }

  public static DownloadDescriptorWorker_Factory create(
      Provider<DescriptorRepository> descriptorRepositoryProvider) {
    return new DownloadDescriptorWorker_Factory(descriptorRepositoryProvider);
  }

  public static DownloadDescriptorWorker newInstance(Context appContext,
      WorkerParameters params) {
    return new DownloadDescriptorWorker(appContext, params);
  }
}
