/*
 * Declares the app operations: streaming a team's apps or one app, pinning and shortcut pinning
 * with matching unpin calls, first-load tracking and syncing the user's email to apps.
 */
package co.veltador.appalloygo.domain.repository

import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.models.AppWithTeamId
import co.veltador.appalloygo.domain.models.PinApp
import kotlinx.coroutines.flow.Flow

interface AppRepository {

    fun getApps(teamId: String, isOwnerTeam: Boolean): Flow<List<App>>

    fun getAppById(teamId: String, appId: String): Flow<App>

    fun getAllPinApps(): Flow<List<PinApp>>

    /**
     * Both a null list and an empty list can be emitted.
     */
    fun getAllInternalAppByTeamId(teamId: String, isOwnerTeam: Boolean): Flow<List<AppWithTeamId>?>

    fun saveAppLoaded(appId: String)

    /**
     * Answers synchronously, with no flow or suspension; saveAppLoaded takes the same app id.
     */
    fun isFirstTimeAppLoaded(appId: String): Boolean

    suspend fun pinApp(appId: String)

    suspend fun pinnedShortCutApp(appId: String)

    fun getPinnedShortcutApps(): Flow<List<PinApp>>

    suspend fun unpinShortcutApp(appId: String)

    suspend fun unpinApp(appId: String)

    suspend fun unpinAllShortcutApps()

    suspend fun syncUserEmailToApps(appWithTeamIds: List<AppWithTeamId>)

}
