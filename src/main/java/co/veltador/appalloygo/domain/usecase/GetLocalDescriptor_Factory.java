/*
 * Dagger factory that builds GetLocalDescriptor from a DescriptorRepository held behind a
 * provider.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.DescriptorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocalDescriptor_Factory implements Factory<GetLocalDescriptor> {
  private final Provider<DescriptorRepository> descriptorRepositoryProvider;

  public GetLocalDescriptor_Factory(Provider<DescriptorRepository> descriptorRepositoryProvider) {
    this.descriptorRepositoryProvider = descriptorRepositoryProvider;
  }

  @Override
  public GetLocalDescriptor get() {
    // Looks up the repository and constructs a new GetLocalDescriptor on every call, so this
    // factory never shares instances.
    return newInstance(descriptorRepositoryProvider.get());
  }

  public static GetLocalDescriptor_Factory create(
      Provider<DescriptorRepository> descriptorRepositoryProvider) {
    return new GetLocalDescriptor_Factory(descriptorRepositoryProvider);
  }

  public static GetLocalDescriptor newInstance(DescriptorRepository descriptorRepository) {
    // Bypasses the provider when the caller already has the repository.
    return new GetLocalDescriptor(descriptorRepository);
  }
}
