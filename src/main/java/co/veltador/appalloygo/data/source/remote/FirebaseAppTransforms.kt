package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.data.models.AppEntity
import co.veltador.appalloygo.data.source.local.db.models.AppPinEntity
import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.models.PinApp
import co.veltador.appalloygo.domain.models.Webhook
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// The steps FirebaseAppDataSource and appsByTeamFlatMap chain together, one per flow operator.

/**
 * For a signed-in user, the team's app documents; signed out, one empty list.
 */
internal fun userAppsByTeamTransform(
    dataSource: FirebaseAppDataSource,
    teamId: String
): suspend FlowCollector<List<AppEntity>>.(FirebaseUser?) -> Unit = { user ->
    if (user == null) {
        emit(emptyList())
    } else {
        emitAll(dataSource.appsByTeamFlow(teamId))
    }
}

/**
 * The apps, with their webhooks, that the current user may see.
 */
internal fun appsByTeamTransform(
    dataSource: FirebaseAppDataSource,
    teamId: String
): suspend FlowCollector<List<App>>.(List<AppEntity>) -> Unit = { appEntities ->
    emitAll(dataSource.appsByTeamFlatMap(appEntities, teamId))
}

internal fun appByIdTransform(
    teamId: String,
    appId: String,
    dataSource: FirebaseAppDataSource
): suspend FlowCollector<App?>.(FirebaseUser?) -> Unit = { user ->
    emitAll(dataSource.appByIdFlow(teamId, appId, user))
}

internal fun pinnedShortcutAppsTransform(): suspend (List<AppPinEntity>) -> List<PinApp> =
    { pins -> toPinApps(pins) }

internal fun webHookSnapshotMapper(): suspend (QuerySnapshot?) -> List<Webhook> =
    { snapshot -> toWebhooks(snapshot) }

internal fun appEntityMapper(appEntity: AppEntity, teamId: String): suspend (List<Webhook>) -> App =
    { webhooks -> toApp(webhooks, appEntity, teamId) }

/**
 * A null group set counts as no groups.
 */
internal fun combineAppsWithGroups(): suspend (List<App>, Set<String>?) -> List<App> =
    { apps, groupIds -> filterVisibleApps(apps, groupIds.orEmpty()) }
