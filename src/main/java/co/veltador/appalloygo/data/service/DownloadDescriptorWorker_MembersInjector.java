/*
 * Fills the DescriptorRepository field of a DownloadDescriptorWorker that has already been
 * constructed. injectMembers pulls a value from the provider on each call. The static
 * injectDescriptorRepository takes the value directly, and DownloadDescriptorWorker_Factory calls
 * it right after building the worker.
 */
package co.veltador.appalloygo.data.service;

import co.veltador.appalloygo.domain.repository.DescriptorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadDescriptorWorker_MembersInjector implements MembersInjector<DownloadDescriptorWorker> {
  private final Provider<DescriptorRepository> descriptorRepositoryProvider;

  public DownloadDescriptorWorker_MembersInjector(
      Provider<DescriptorRepository> descriptorRepositoryProvider) {
    this.descriptorRepositoryProvider = descriptorRepositoryProvider;
  }

  public static MembersInjector<DownloadDescriptorWorker> create(
      Provider<DescriptorRepository> descriptorRepositoryProvider) {
    return new DownloadDescriptorWorker_MembersInjector(descriptorRepositoryProvider);
  }

  @Override
  public void injectMembers(DownloadDescriptorWorker instance) {
    injectDescriptorRepository(instance, descriptorRepositoryProvider.get());
  }

  public static void injectDescriptorRepository(DownloadDescriptorWorker instance,
      DescriptorRepository descriptorRepository) {
    // The field is written directly, so it must be visible from this package (not private), and
    // the worker sees it only once this call has run.
    instance.descriptorRepository = descriptorRepository;
  }
}
