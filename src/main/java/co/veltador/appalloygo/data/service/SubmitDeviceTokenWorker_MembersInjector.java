/*
 * Sets the AuthRepository field on a SubmitDeviceTokenWorker that has already been constructed.
 * injectMembers pulls a value from the provider each time, while the static injectAuthRepository
 * takes one directly and is what SubmitDeviceTokenWorker_Factory calls after creating the worker.
 */
package co.veltador.appalloygo.data.service;

import co.veltador.appalloygo.domain.repository.AuthRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitDeviceTokenWorker_MembersInjector implements MembersInjector<SubmitDeviceTokenWorker> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public SubmitDeviceTokenWorker_MembersInjector(
      Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<SubmitDeviceTokenWorker> create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new SubmitDeviceTokenWorker_MembersInjector(authRepositoryProvider);
  }

  @Override
  public void injectMembers(SubmitDeviceTokenWorker instance) {
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  public static void injectAuthRepository(SubmitDeviceTokenWorker instance,
      AuthRepository authRepository) {
    // A direct field write, so authRepository must be visible from this package (not private) in
    // the worker.
    instance.authRepository = authRepository;
  }
}
