/*
 * Fills a HomeActivity's fields from five providers. The first two go to fields on the base
 * activity through BaseActivity_MembersInjector. The other three are set by this class's static
 * methods, which the component can also call directly with ready values. Two of these fields share
 * the SyncService type, so the constructor and create() take their providers in a fixed order that
 * must line up with the fields.
 */
package co.veltador.appalloygo.presentation.home;

import co.veltador.appalloygo.base.BaseActivity_MembersInjector;
import co.veltador.appalloygo.domain.SyncService;
import co.veltador.appalloygo.domain.usecase.GetUserLoginState;
import co.veltador.appalloygo.domain.usecase.SendPushToken;
import co.veltador.appalloygo.domain.usecase.SignOut;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<GetUserLoginState> getUserLoginProvider;

  private final Provider<SignOut> signOutProvider;

  /**
   * This provider and the next share the type SyncService; the component passes the
   * "descriptorSync" binding here and the "emailSync" one next, as the field qualifiers say.
   */
  private final Provider<SyncService> firebaseDescriptorSyncServiceProvider;

  private final Provider<SyncService> firebaseEmailSyncServiceProvider;

  private final Provider<SendPushToken> sendPushTokenProvider;

  public HomeActivity_MembersInjector(Provider<GetUserLoginState> getUserLoginProvider,
      Provider<SignOut> signOutProvider,
      Provider<SyncService> firebaseDescriptorSyncServiceProvider,
      Provider<SyncService> firebaseEmailSyncServiceProvider,
      Provider<SendPushToken> sendPushTokenProvider) {
    this.getUserLoginProvider = getUserLoginProvider;
    this.signOutProvider = signOutProvider;
    this.firebaseDescriptorSyncServiceProvider = firebaseDescriptorSyncServiceProvider;
    this.firebaseEmailSyncServiceProvider = firebaseEmailSyncServiceProvider;
    this.sendPushTokenProvider = sendPushTokenProvider;
  }

  /**
   * Only wraps the constructor. The argument order matters, because the two SyncService providers
   * cannot be told apart by type.
   */
  public static MembersInjector<HomeActivity> create(Provider<GetUserLoginState> getUserLoginProvider,
      Provider<SignOut> signOutProvider,
      Provider<SyncService> firebaseDescriptorSyncServiceProvider,
      Provider<SyncService> firebaseEmailSyncServiceProvider,
      Provider<SendPushToken> sendPushTokenProvider) {
    return new HomeActivity_MembersInjector(getUserLoginProvider, signOutProvider, firebaseDescriptorSyncServiceProvider, firebaseEmailSyncServiceProvider, sendPushTokenProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Each provider is read once per call, in this order: the base-class fields, both sync
    // services, then the push-token use case. A provider that throws leaves the later fields
    // unset.
    BaseActivity_MembersInjector.injectGetUserLogin(instance, getUserLoginProvider.get());
    BaseActivity_MembersInjector.injectSignOut(instance, signOutProvider.get());
    injectFirebaseDescriptorSyncService(instance, firebaseDescriptorSyncServiceProvider.get());
    injectFirebaseEmailSyncService(instance, firebaseEmailSyncServiceProvider.get());
    injectSendPushToken(instance, sendPushTokenProvider.get());
  }

  /**
   * The qualifier here, and the one on the next setter, names the binding each SyncService field
   * expects. The bodies only assign.
   */
  @Named("descriptorSync")
  public static void injectFirebaseDescriptorSyncService(HomeActivity instance,
      SyncService firebaseDescriptorSyncService) {
    instance.firebaseDescriptorSyncService = firebaseDescriptorSyncService;
  }

  @Named("emailSync")
  public static void injectFirebaseEmailSyncService(HomeActivity instance,
      SyncService firebaseEmailSyncService) {
    instance.firebaseEmailSyncService = firebaseEmailSyncService;
  }

  /**
   * Assigns the argument as given, with no null check.
   */
  public static void injectSendPushToken(HomeActivity instance, SendPushToken sendPushToken) {
    instance.sendPushToken = sendPushToken;
  }
}
