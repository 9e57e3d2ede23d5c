/*
 * Builds a flow of one team's apps. Each app entity's webhooks become a flow that is mapped into
 * an app, and these per-app flows are combined into one list. That list is then joined with the
 * signed-in user's group IDs for the team through combineAppsWithGroups, so a change in either
 * side re-emits.
 */
package co.veltador.appalloygo.data.source.remote

import android.util.Log
import co.veltador.appalloygo.data.asFlow
import co.veltador.appalloygo.data.models.AppEntity
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun FirebaseAppDataSource.appsByTeamFlatMap(
    appEntities: List<AppEntity>,
    teamId: String
) =
    (Firebase.auth.currentUser?.uid?.let {
        authDataSource.getUserGroupIdSet(
            it,
            teamId
        )
    }
        ?: flowOf(emptySet())).let { groupIdSet ->
        combine(
            (appEntities
                .also { Log.e("getAppsByTeam", "appEntities ${appEntities.size}") }
                .map { appEntity ->
                    appEntity.webHooks.asFlow()
                        .mapLatest(webHookSnapshotMapper())
                        .mapLatest(appEntityMapper(appEntity, teamId))
                }
                .let {
                    // Combining zero flows emits nothing, which would stall the outer combine. An
                    // empty app list therefore falls back to one empty list.
                    if (it.isNotEmpty()) {
                        combine(it) { apps -> apps.toList() }
                    } else {
                        flowOf(emptyList())
                    }
                }),
            groupIdSet,
            combineAppsWithGroups()
        )
    }
