/*
 * AppRepository calls are delegated almost unchanged to AppDataSource or AuthDataSource. Only
 * three methods add logic: getAppById stops at a missing app, getAllPinApps turns a null pin list
 * into an empty one, and the first-load flag is a boolean preference keyed by a fixed prefix
 * joined with the app id.
 */
package co.veltador.appalloygo.data.repository

import android.app.Application
import co.veltador.appalloygo.data.utils.SharePreferenceUtils
import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.models.AppWithTeamId
import co.veltador.appalloygo.domain.models.PinApp
import co.veltador.appalloygo.domain.repository.AppRepository
import co.veltador.appalloygo.domain.source.AppDataSource
import co.veltador.appalloygo.domain.source.AuthDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformWhile

/**
 * Apps and shortcut pins come from AppDataSource, the user's own pins from AuthDataSource, and the
 * app-loaded flags from the app's preferences.
 */
class AppRepositoryImpl @Inject constructor(
    private val context: Application,
    private val appDataSource: AppDataSource,
    private val authDataSource: AuthDataSource
) : AppRepository {

    /**
     * isOwnerTeam is not passed on; the data source filters by team id only.
     */
    override fun getApps(teamId: String, isOwnerTeam: Boolean): Flow<List<App>> =
        appDataSource.getAppsByTeam(teamId)

    /**
     * Ends the flow at the first null (no such app, no access, or no user), so a caller's
     * firstOrNull() gets null instead of waiting.
     */
    override fun getAppById(teamId: String, appId: String): Flow<App> =
        appDataSource.getAppById(teamId, appId).transformWhile { app ->
            if (app != null) emit(app)
            // Returning false stops collection right after a null. While the app exists the flow
            // keeps running and forwards each update.
            app != null
        }

    /**
     * A null pin list becomes an empty list, so collectors never receive null.
     */
    override fun getAllPinApps(): Flow<List<PinApp>> =
        authDataSource.getPinnedApps().map { it.orEmpty() }

    /**
     * Unlike getApps, this passes isOwnerTeam through and may emit null lists.
     */
    override fun getAllInternalAppByTeamId(
        teamId: String,
        isOwnerTeam: Boolean
    ): Flow<List<AppWithTeamId>?> = appDataSource.getAllInternalAppByTeamId(teamId, isOwnerTeam)

    override fun saveAppLoaded(appId: String) {
        // For app "abc" the key is "app_loaded_abc", so each app keeps its own flag.
        SharePreferenceUtils.putBool(context, APP_LOADED_PREF_KEY + appId, true)
    }

    /**
     * The flag defaults to false, so an app never passed to saveAppLoaded counts as a first load.
     * This turns false only after saveAppLoaded for the same id.
     */
    override fun isFirstTimeAppLoaded(appId: String): Boolean =
        !SharePreferenceUtils.getBool(context, APP_LOADED_PREF_KEY + appId, false)

    override suspend fun pinApp(appId: String) {
        authDataSource.pinApp(appId)
    }

    override suspend fun pinnedShortCutApp(appId: String) {
        appDataSource.pinnedShortCutApp(appId)
    }

    override fun getPinnedShortcutApps(): Flow<List<PinApp>> = appDataSource.getPinnedShortcutApps()

    override suspend fun unpinShortcutApp(appId: String) {
        appDataSource.unpinShortcutApp(appId)
    }

    override suspend fun unpinApp(appId: String) {
        authDataSource.unpinApp(appId)
    }

    override suspend fun unpinAllShortcutApps() {
        appDataSource.unpinAllShortcutApps()
    }

    override suspend fun syncUserEmailToApps(appWithTeamIds: List<AppWithTeamId>) {
        appDataSource.syncUserEmailToApps(appWithTeamIds)
    }

    private companion object {
        const val APP_LOADED_PREF_KEY = "app_loaded_"
    }
}
