/*
 * Declares app queries and pin operations on a base of BaseFirebaseDataSource. Team apps and
 * single apps are streamed, shortcut pins are read as a flow and changed by suspending calls, and
 * a user's email is synced across a list of apps with team ids.
 */
package co.veltador.appalloygo.domain.source

import co.veltador.appalloygo.domain.BaseFirebaseDataSource
import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.models.AppWithTeamId
import co.veltador.appalloygo.domain.models.PinApp
import kotlinx.coroutines.flow.Flow

abstract class AppDataSource : BaseFirebaseDataSource() {

    abstract fun getAppsByTeam(teamId: String): Flow<List<App>>

    /**
     * Emits a nullable App, while AppRepository.getAppById emits a non-null one.
     */
    abstract fun getAppById(teamId: String, appId: String): Flow<App?>

    /**
     * The emitted list itself may be null.
     */
    abstract fun getAllInternalAppByTeamId(
        teamId: String,
        isOwnerTeam: Boolean
    ): Flow<List<AppWithTeamId>?>

    abstract fun getPinnedShortcutApps(): Flow<List<PinApp>>

    abstract suspend fun pinnedShortCutApp(appId: String)

    abstract suspend fun unpinShortcutApp(appId: String)

    abstract suspend fun unpinAllShortcutApps()

    abstract suspend fun syncUserEmailToApps(appWithTeamIds: List<AppWithTeamId>)
}
