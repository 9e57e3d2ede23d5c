/*
 * Fills a VerifyEmailActivity's fields from three providers. The two fields declared on the base
 * activity go through BaseActivity_MembersInjector, and getUserProfile is set here.
 */
package co.veltador.appalloygo.presentation.auth.verified;

import co.veltador.appalloygo.base.BaseActivity_MembersInjector;
import co.veltador.appalloygo.domain.usecase.GetUserLoginState;
import co.veltador.appalloygo.domain.usecase.GetUserProfile;
import co.veltador.appalloygo.domain.usecase.SignOut;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyEmailActivity_MembersInjector implements MembersInjector<VerifyEmailActivity> {
  private final Provider<GetUserLoginState> getUserLoginProvider;

  private final Provider<SignOut> signOutProvider;

  private final Provider<GetUserProfile> getUserProfileProvider;

  public VerifyEmailActivity_MembersInjector(Provider<GetUserLoginState> getUserLoginProvider,
      Provider<SignOut> signOutProvider, Provider<GetUserProfile> getUserProfileProvider) {
    this.getUserLoginProvider = getUserLoginProvider;
    this.signOutProvider = signOutProvider;
    this.getUserProfileProvider = getUserProfileProvider;
  }

  /**
   * Only wraps the constructor. The providers are stored here and not read until injectMembers
   * runs.
   */
  public static MembersInjector<VerifyEmailActivity> create(
      Provider<GetUserLoginState> getUserLoginProvider, Provider<SignOut> signOutProvider,
      Provider<GetUserProfile> getUserProfileProvider) {
    return new VerifyEmailActivity_MembersInjector(getUserLoginProvider, signOutProvider, getUserProfileProvider);
  }

  @Override
  public void injectMembers(VerifyEmailActivity instance) {
    // Each provider is read at injection time: the base-class fields first, then the subclass
    // field. A provider that throws leaves the later fields unset.
    BaseActivity_MembersInjector.injectGetUserLogin(instance, getUserLoginProvider.get());
    BaseActivity_MembersInjector.injectSignOut(instance, signOutProvider.get());
    injectGetUserProfile(instance, getUserProfileProvider.get());
  }

  /**
   * Public and static, so the component can set this one field with a ready value and no provider.
   * It assigns the argument as given, with no null check.
   */
  public static void injectGetUserProfile(VerifyEmailActivity instance,
      GetUserProfile getUserProfile) {
    instance.getUserProfile = getUserProfile;
  }
}
