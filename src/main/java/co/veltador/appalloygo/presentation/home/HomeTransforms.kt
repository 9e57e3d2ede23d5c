package co.veltador.appalloygo.presentation.home

import android.app.AlertDialog
import android.content.Context
import co.veltador.appalloygo.R
import co.veltador.appalloygo.domain.models.UserProfile
import co.veltador.appalloygo.domain.usecase.GetAppsByTeamId
import co.veltador.appalloygo.domain.usecase.GetTeams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * The selected team, looked up by id; null while no id is set or the team is gone.
 */
fun getCurrentSelectedTeam(id: String?, getTeams: GetTeams, scope: CoroutineScope): Flow<TeamItem?> =
    if (id == null) flowOf(null)
    else getTeams.loadById(id).map { TeamItemMapper.map(it) }
        .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

/**
 * Each team paired with whether it is the one picked in the team picker.
 */
fun selectableTeamItemsTransform(): suspend (List<TeamItem>, TeamItem?) -> List<Pair<TeamItem, Boolean>> =
    { teams, selected -> teams.map { it to (it.id == selected?.id) } }

fun userAvatarUrlTransform(): suspend (UserProfile?) -> String? = { it?.avatarUrl }

/**
 * The apps of the team as Home items; nothing is emitted while no team is selected.
 */
fun teamAppsFlatMap(
    getAppsByTeamId: GetAppsByTeamId
): suspend FlowCollector<List<AppItem>>.(TeamItem?) -> Unit = { team ->
    if (team != null) {
        val mapper = AppItemMapper(team)
        emitAll(getAppsByTeamId.load(team.id, team.role).map { mapper(it.orEmpty()) })
    }
}

fun pinAppsTransform(): suspend (List<AppItem>, Set<String>) -> List<AppItem> =
    { apps, pinAppIds -> apps.filter { pinAppIds.contains(it.id) } }

fun unpinAppsTransform(): suspend (List<AppItem>, Set<String>) -> List<AppItem> =
    { apps, pinAppIds -> apps.filterNot { pinAppIds.contains(it.id) } }

fun teamNotFoundAction(context: Context) {
    AlertDialog.Builder(context)
        .setTitle(R.string.unavailable_dialog_title)
        .setMessage(R.string.unavailable_dialog_msg)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

fun appNotFoundAction(context: Context) {
    AlertDialog.Builder(context)
        .setTitle(R.string.app_not_published)
        .setMessage(R.string.app_not_published_msg)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
