/*
 * Builds a SubmitDeviceTokenWorker by constructing it with only the runtime context and
 * parameters, then assigning an AuthRepository taken from the provider through the members
 * injector. The provider is asked once for each worker, so whether workers share an AuthRepository
 * depends on that provider's binding.
 */
package co.veltador.appalloygo.data.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import co.veltador.appalloygo.domain.repository.AuthRepository;

import javax.inject.Provider;

public final class SubmitDeviceTokenWorker_Factory {
  private final Provider<AuthRepository> authRepositoryProvider;

  public SubmitDeviceTokenWorker_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public SubmitDeviceTokenWorker get(Context appContext, WorkerParameters params) {
    SubmitDeviceTokenWorker instance = newInstance(appContext, params);
    // This runs after the constructor, so the AuthRepository field is still unset while the
    // constructor runs and must only be used later.
    SubmitDeviceTokenWorker_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    return instance;
  }

  public static SubmitDeviceTokenWorker_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new SubmitDeviceTokenWorker_Factory(authRepositoryProvider);
  }

  public static SubmitDeviceTokenWorker newInstance(Context appContext, WorkerParameters params) {
    return new SubmitDeviceTokenWorker(appContext, params);
  }
}
