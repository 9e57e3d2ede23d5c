/*
 * Fills the getAppById and sendPushToken fields of an already created GoFirebaseMessagingService,
 * querying each held provider once per injectMembers call.
 */
package co.veltador.appalloygo.presentation.service;

import co.veltador.appalloygo.domain.usecase.GetAppById;
import co.veltador.appalloygo.domain.usecase.SendPushToken;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoFirebaseMessagingService_MembersInjector implements MembersInjector<GoFirebaseMessagingService> {
  private final Provider<GetAppById> getAppByIdProvider;

  private final Provider<SendPushToken> sendPushTokenProvider;

  public GoFirebaseMessagingService_MembersInjector(Provider<GetAppById> getAppByIdProvider,
      Provider<SendPushToken> sendPushTokenProvider) {
    this.getAppByIdProvider = getAppByIdProvider;
    this.sendPushTokenProvider = sendPushTokenProvider;
  }

  public static MembersInjector<GoFirebaseMessagingService> create(
      Provider<GetAppById> getAppByIdProvider, Provider<SendPushToken> sendPushTokenProvider) {
    return new GoFirebaseMessagingService_MembersInjector(getAppByIdProvider, sendPushTokenProvider);
  }

  @Override
  public void injectMembers(GoFirebaseMessagingService instance) {
    // getAppById is assigned before sendPushToken; if the second provider throws, the service is
    // left with only getAppById set.
    injectGetAppById(instance, getAppByIdProvider.get());
    injectSendPushToken(instance, sendPushTokenProvider.get());
  }

  /**
   * Assigns directly, so the service's getAppById and sendPushToken fields must stay visible to
   * this package; a later call replaces the earlier value.
   */
  public static void injectGetAppById(GoFirebaseMessagingService instance, GetAppById getAppById) {
    instance.getAppById = getAppById;
  }

  public static void injectSendPushToken(GoFirebaseMessagingService instance,
      SendPushToken sendPushToken) {
    instance.sendPushToken = sendPushToken;
  }
}
