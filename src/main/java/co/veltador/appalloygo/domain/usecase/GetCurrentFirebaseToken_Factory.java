/*
 * Dagger factory producing GetCurrentFirebaseToken objects on top of an AuthRepository supplied by
 * a provider.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentFirebaseToken_Factory implements Factory<GetCurrentFirebaseToken> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public GetCurrentFirebaseToken_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public GetCurrentFirebaseToken get() {
    // Builds a distinct instance per call; the AuthRepository is whatever the provider returns at
    // that time.
    return newInstance(authRepositoryProvider.get());
  }

  public static GetCurrentFirebaseToken_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new GetCurrentFirebaseToken_Factory(authRepositoryProvider);
  }

  public static GetCurrentFirebaseToken newInstance(AuthRepository authRepository) {
    // Skips the provider when an AuthRepository is already available.
    return new GetCurrentFirebaseToken(authRepository);
  }
}
