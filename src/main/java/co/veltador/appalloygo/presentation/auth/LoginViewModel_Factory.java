/*
 * Creates LoginViewModel instances from four providers, for IsUserLoginSync, SignInEmail,
 * SignInGoogle and SignInMicrosoft. The providers are stored unchanged. Every get call resolves
 * each provider anew and passes the results to newInstance, so the view model receives whatever
 * instances the providers hand out at that moment.
 */
package co.veltador.appalloygo.presentation.auth;

import co.veltador.appalloygo.domain.usecase.IsUserLoginSync;
import co.veltador.appalloygo.domain.usecase.SignInEmail;
import co.veltador.appalloygo.domain.usecase.SignInGoogle;
import co.veltador.appalloygo.domain.usecase.SignInMicrosoft;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<IsUserLoginSync> isUserLoginSyncProvider;

  private final Provider<SignInEmail> signInEmailProvider;

  private final Provider<SignInGoogle> signInGoogleProvider;

  private final Provider<SignInMicrosoft> signInMicrosoftProvider;

  public LoginViewModel_Factory(Provider<IsUserLoginSync> isUserLoginSyncProvider,
      Provider<SignInEmail> signInEmailProvider, Provider<SignInGoogle> signInGoogleProvider,
      Provider<SignInMicrosoft> signInMicrosoftProvider) {
    this.isUserLoginSyncProvider = isUserLoginSyncProvider;
    this.signInEmailProvider = signInEmailProvider;
    this.signInGoogleProvider = signInGoogleProvider;
    this.signInMicrosoftProvider = signInMicrosoftProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each provider is resolved on every call, so whether instances are shared is decided by the
    // providers, not by this factory.
    return newInstance(isUserLoginSyncProvider.get(), signInEmailProvider.get(), signInGoogleProvider.get(), signInMicrosoftProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<IsUserLoginSync> isUserLoginSyncProvider,
      Provider<SignInEmail> signInEmailProvider, Provider<SignInGoogle> signInGoogleProvider,
      Provider<SignInMicrosoft> signInMicrosoftProvider) {
    return new LoginViewModel_Factory(isUserLoginSyncProvider, signInEmailProvider, signInGoogleProvider, signInMicrosoftProvider);
  }

  /**
   * Static path for building the view model from ready instances without going through providers.
   * The arguments are passed straight to the constructor in the same order.
   */
  public static LoginViewModel newInstance(IsUserLoginSync isUserLoginSync,
      SignInEmail signInEmail, SignInGoogle signInGoogle, SignInMicrosoft signInMicrosoft) {
    return new LoginViewModel(isUserLoginSync, signInEmail, signInGoogle, signInMicrosoft);
  }
}
