/*
 * Supplies FirebaseMessagePushTokenService instances. get reads a Context from its provider on
 * each call and passes it to the constructor, so every get yields a new service. The static create
 * and newInstance let the graph build the factory, or the service, without going through a
 * provider.
 */
package co.veltador.appalloygo.data.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseMessagePushTokenService_Factory implements Factory<FirebaseMessagePushTokenService> {
  private final Provider<Context> contextProvider;

  public FirebaseMessagePushTokenService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseMessagePushTokenService get() {
    return newInstance(contextProvider.get());
  }

  public static FirebaseMessagePushTokenService_Factory create(Provider<Context> contextProvider) {
    return new FirebaseMessagePushTokenService_Factory(contextProvider);
  }

  public static FirebaseMessagePushTokenService newInstance(Context context) {
    return new FirebaseMessagePushTokenService(context);
  }
}
