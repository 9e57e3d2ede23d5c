/*
 * Fills the five injected fields of MainApplication: the WorkManager worker factory and four use
 * cases. The singleton component creates this injector with one provider per field, and
 * injectMembers pulls a value from each provider and writes it straight into the application
 * instance. The static inject methods write the fields directly, which only compiles while those
 * fields are non-private and this class stays in the same package as MainApplication.
 */
package co.veltador.appalloygo;

import androidx.hilt.work.HiltWorkerFactory;

import co.veltador.appalloygo.domain.usecase.GetUserLoginState;
import co.veltador.appalloygo.domain.usecase.InitGoFirebaseApp;
import co.veltador.appalloygo.domain.usecase.SignOut;
import co.veltador.appalloygo.domain.usecase.UpdateOnlineStatus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  // Each provider supplies one field; whether get() returns a shared or a fresh object depends on
  // how that type is bound, not on this class.
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<InitGoFirebaseApp> initGoFirebaseAppProvider;

  private final Provider<GetUserLoginState> getUserLoginProvider;

  private final Provider<UpdateOnlineStatus> updateOnlineStatusProvider;

  private final Provider<SignOut> signOutProvider;

  public MainApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<InitGoFirebaseApp> initGoFirebaseAppProvider,
      Provider<GetUserLoginState> getUserLoginProvider,
      Provider<UpdateOnlineStatus> updateOnlineStatusProvider,
      Provider<SignOut> signOutProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.initGoFirebaseAppProvider = initGoFirebaseAppProvider;
    this.getUserLoginProvider = getUserLoginProvider;
    this.updateOnlineStatusProvider = updateOnlineStatusProvider;
    this.signOutProvider = signOutProvider;
  }

  public static MembersInjector<MainApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<InitGoFirebaseApp> initGoFirebaseAppProvider,
      Provider<GetUserLoginState> getUserLoginProvider,
      Provider<UpdateOnlineStatus> updateOnlineStatusProvider,
      Provider<SignOut> signOutProvider) {
    return new MainApplication_MembersInjector(workerFactoryProvider, initGoFirebaseAppProvider, getUserLoginProvider, updateOnlineStatusProvider, signOutProvider);
  }

  // Calls get() once per provider, in field order, and assigns the result. Nothing is checked for
  // null, so a provider's result is written exactly as returned.
  @Override
  public void injectMembers(MainApplication instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectInitGoFirebaseApp(instance, initGoFirebaseAppProvider.get());
    injectGetUserLogin(instance, getUserLoginProvider.get());
    injectUpdateOnlineStatus(instance, updateOnlineStatusProvider.get());
    injectSignOut(instance, signOutProvider.get());
  }

  // Each static setter writes one field with no provider involved, so a caller can set a single
  // dependency on its own.
  public static void injectWorkerFactory(MainApplication instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectInitGoFirebaseApp(MainApplication instance,
      InitGoFirebaseApp initGoFirebaseApp) {
    instance.initGoFirebaseApp = initGoFirebaseApp;
  }

  public static void injectGetUserLogin(MainApplication instance, GetUserLoginState getUserLogin) {
    instance.getUserLogin = getUserLogin;
  }

  public static void injectUpdateOnlineStatus(MainApplication instance,
      UpdateOnlineStatus updateOnlineStatus) {
    instance.updateOnlineStatus = updateOnlineStatus;
  }

  public static void injectSignOut(MainApplication instance, SignOut signOut) {
    instance.signOut = signOut;
  }
}
