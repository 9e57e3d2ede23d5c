/*
 * Builds HomeViewModel instances from ten providers: an Android Context and nine use cases. get()
 * reads every provider once and passes the values to newInstance, which calls the HomeViewModel
 * constructor, so each get() returns a new view model. The constructor and create() only store the
 * providers, and nothing is read until get() runs. newInstance can also be called with ready
 * values, which skips the providers.
 */
package co.veltador.appalloygo.presentation.home;

import android.content.Context;

import co.veltador.appalloygo.domain.usecase.GetAllPinApps;
import co.veltador.appalloygo.domain.usecase.GetAppById;
import co.veltador.appalloygo.domain.usecase.GetAppsByTeamId;
import co.veltador.appalloygo.domain.usecase.GetTeams;
import co.veltador.appalloygo.domain.usecase.GetUserProfile;
import co.veltador.appalloygo.domain.usecase.PinAnApp;
import co.veltador.appalloygo.domain.usecase.PinAppShortcutUseCase;
import co.veltador.appalloygo.domain.usecase.UnpinApp;
import co.veltador.appalloygo.domain.usecase.UpdateOnlineStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Context comes first in every parameter list here. The other providers follow in one shared
   * order that must match the HomeViewModel constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GetTeams> getTeamsProvider;

  private final Provider<GetAppsByTeamId> getAppsByTeamIdProvider;

  private final Provider<GetAppById> getAppByIdProvider;

  private final Provider<GetUserProfile> getUserProfileProvider;

  private final Provider<UpdateOnlineStatus> updateOnlineStatusProvider;

  private final Provider<GetAllPinApps> getAllPinAppsProvider;

  private final Provider<PinAnApp> pinAnAppProvider;

  private final Provider<UnpinApp> unpinAnAppProvider;

  /**
   * Last in every parameter list, matching the last HomeViewModel constructor argument.
   */
  private final Provider<PinAppShortcutUseCase> pinAppShortcutUseCaseProvider;

  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetTeams> getTeamsProvider, Provider<GetAppsByTeamId> getAppsByTeamIdProvider,
      Provider<GetAppById> getAppByIdProvider, Provider<GetUserProfile> getUserProfileProvider,
      Provider<UpdateOnlineStatus> updateOnlineStatusProvider,
      Provider<GetAllPinApps> getAllPinAppsProvider, Provider<PinAnApp> pinAnAppProvider,
      Provider<UnpinApp> unpinAnAppProvider,
      Provider<PinAppShortcutUseCase> pinAppShortcutUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.getTeamsProvider = getTeamsProvider;
    this.getAppsByTeamIdProvider = getAppsByTeamIdProvider;
    this.getAppByIdProvider = getAppByIdProvider;
    this.getUserProfileProvider = getUserProfileProvider;
    this.updateOnlineStatusProvider = updateOnlineStatusProvider;
    this.getAllPinAppsProvider = getAllPinAppsProvider;
    this.pinAnAppProvider = pinAnAppProvider;
    this.unpinAnAppProvider = unpinAnAppProvider;
    this.pinAppShortcutUseCaseProvider = pinAppShortcutUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // The providers are read left to right on each call. Whether two view models share a use case
    // depends on how each binding is scoped, not on this factory. A provider that throws ends the
    // call before the constructor runs.
    return newInstance(contextProvider.get(), getTeamsProvider.get(), getAppsByTeamIdProvider.get(), getAppByIdProvider.get(), getUserProfileProvider.get(), updateOnlineStatusProvider.get(), getAllPinAppsProvider.get(), pinAnAppProvider.get(), unpinAnAppProvider.get(), pinAppShortcutUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call. Its argument order matches the constructor.
   */
  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetTeams> getTeamsProvider, Provider<GetAppsByTeamId> getAppsByTeamIdProvider,
      Provider<GetAppById> getAppByIdProvider, Provider<GetUserProfile> getUserProfileProvider,
      Provider<UpdateOnlineStatus> updateOnlineStatusProvider,
      Provider<GetAllPinApps> getAllPinAppsProvider, Provider<PinAnApp> pinAnAppProvider,
      Provider<UnpinApp> unpinAnAppProvider,
      Provider<PinAppShortcutUseCase> pinAppShortcutUseCaseProvider) {
    return new HomeViewModel_Factory(contextProvider, getTeamsProvider, getAppsByTeamIdProvider, getAppByIdProvider, getUserProfileProvider, updateOnlineStatusProvider, getAllPinAppsProvider, pinAnAppProvider, unpinAnAppProvider, pinAppShortcutUseCaseProvider);
  }

  /**
   * Calls the constructor directly, with no provider lookups. Its arguments must come in the same
   * order as the provider lists above.
   */
  public static HomeViewModel newInstance(Context context, GetTeams getTeams,
      GetAppsByTeamId getAppsByTeamId, GetAppById getAppById, GetUserProfile getUserProfile,
      UpdateOnlineStatus updateOnlineStatus, GetAllPinApps getAllPinApps, PinAnApp pinAnApp,
      UnpinApp unpinAnApp, PinAppShortcutUseCase pinAppShortcutUseCase) {
    return new HomeViewModel(context, getTeams, getAppsByTeamId, getAppById, getUserProfile, updateOnlineStatus, getAllPinApps, pinAnApp, unpinAnApp, pinAppShortcutUseCase);
  }
}
