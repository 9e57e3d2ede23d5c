/*
 * Dagger factory producing GenerateCustomToken instances backed by a WhiteLabelRepository.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.WhiteLabelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenerateCustomToken_Factory implements Factory<GenerateCustomToken> {
  private final Provider<WhiteLabelRepository> whiteLabelRepositoryProvider;

  public GenerateCustomToken_Factory(
      Provider<WhiteLabelRepository> whiteLabelRepositoryProvider) {
    this.whiteLabelRepositoryProvider = whiteLabelRepositoryProvider;
  }

  @Override
  public GenerateCustomToken get() {
    // Returns a new GenerateCustomToken per call; the repository comes from the provider at that
    // moment, not at factory creation.
    return newInstance(whiteLabelRepositoryProvider.get());
  }

  public static GenerateCustomToken_Factory create(
      Provider<WhiteLabelRepository> whiteLabelRepositoryProvider) {
    // Equivalent to the public constructor; both just keep the provider for later.
    return new GenerateCustomToken_Factory(whiteLabelRepositoryProvider);
  }

  public static GenerateCustomToken newInstance(WhiteLabelRepository whiteLabelRepository) {
    return new GenerateCustomToken(whiteLabelRepository);
  }
}
