/*
 * Fills the getUserLogin and signOut fields of an already constructed BaseActivity, taking one
 * value from each provider per injectMembers call. The static inject methods let a caller set a
 * single field directly, and they assign whatever value is passed, including null.
 */
package co.veltador.appalloygo.base;

import co.veltador.appalloygo.domain.usecase.GetUserLoginState;
import co.veltador.appalloygo.domain.usecase.SignOut;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<GetUserLoginState> getUserLoginProvider;

  private final Provider<SignOut> signOutProvider;

  public BaseActivity_MembersInjector(Provider<GetUserLoginState> getUserLoginProvider,
      Provider<SignOut> signOutProvider) {
    this.getUserLoginProvider = getUserLoginProvider;
    this.signOutProvider = signOutProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<GetUserLoginState> getUserLoginProvider, Provider<SignOut> signOutProvider) {
    return new BaseActivity_MembersInjector(getUserLoginProvider, signOutProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The login-state use case is pulled and assigned first, then sign-out; each call asks the
    // providers again.
    injectGetUserLogin(instance, getUserLoginProvider.get());
    injectSignOut(instance, signOutProvider.get());
  }

  public static void injectGetUserLogin(BaseActivity instance, GetUserLoginState getUserLogin) {
    instance.getUserLogin = getUserLogin;
  }

  public static void injectSignOut(BaseActivity instance, SignOut signOut) {
    instance.signOut = signOut;
  }
}
