/*
 * Dagger factory for GetLocalDescriptorAsStream, built on a DescriptorRepository supplied through
 * a provider.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.DescriptorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocalDescriptorAsStream_Factory implements Factory<GetLocalDescriptorAsStream> {
  private final Provider<DescriptorRepository> descriptorRepositoryProvider;

  public GetLocalDescriptorAsStream_Factory(
      Provider<DescriptorRepository> descriptorRepositoryProvider) {
    this.descriptorRepositoryProvider = descriptorRepositoryProvider;
  }

  @Override
  public GetLocalDescriptorAsStream get() {
    // Resolves the DescriptorRepository lazily, at each get, and returns a fresh
    // GetLocalDescriptorAsStream.
    return newInstance(descriptorRepositoryProvider.get());
  }

  public static GetLocalDescriptorAsStream_Factory create(
      Provider<DescriptorRepository> descriptorRepositoryProvider) {
    // Static twin of the constructor; it keeps the provider and defers resolution to get.
    return new GetLocalDescriptorAsStream_Factory(descriptorRepositoryProvider);
  }

  public static GetLocalDescriptorAsStream newInstance(DescriptorRepository descriptorRepository) {
    // Direct construction for a repository that is already resolved.
    return new GetLocalDescriptorAsStream(descriptorRepository);
  }
}
