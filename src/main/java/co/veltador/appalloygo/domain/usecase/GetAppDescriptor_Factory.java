/*
 * Dagger factory that builds GetAppDescriptor around a DescriptorRepository provided on demand.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.DescriptorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppDescriptor_Factory implements Factory<GetAppDescriptor> {
  private final Provider<DescriptorRepository> descriptorRepositoryProvider;

  public GetAppDescriptor_Factory(Provider<DescriptorRepository> descriptorRepositoryProvider) {
    this.descriptorRepositoryProvider = descriptorRepositoryProvider;
  }

  @Override
  public GetAppDescriptor get() {
    // The provider is consulted per call, and the result always wraps a freshly constructed
    // GetAppDescriptor.
    return newInstance(descriptorRepositoryProvider.get());
  }

  public static GetAppDescriptor_Factory create(
      Provider<DescriptorRepository> descriptorRepositoryProvider) {
    return new GetAppDescriptor_Factory(descriptorRepositoryProvider);
  }

  public static GetAppDescriptor newInstance(DescriptorRepository descriptorRepository) {
    // Bypasses the provider for callers that hold the repository already.
    return new GetAppDescriptor(descriptorRepository);
  }
}
