/*
 * Exposes a team's apps and the user's pinned shortcuts as flows, reading app data from Firestore
 * and pins from a local table. Each remote read starts from the current user id flow, so a change
 * of user restarts it through the "Latest" operators. Internal apps come from a Firestore snapshot
 * listener whose results are parsed on a background coroutine and then matched against the user's
 * group set. Pin calls go straight to appPinDao, and email sync writes the signed-in user's email
 * into each listed app's appUsers document.
 */
package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.data.currentUserIdAsFlow
import co.veltador.appalloygo.data.source.local.db.AppPinDao
import co.veltador.appalloygo.data.source.local.db.models.AppPinEntity
import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.models.AppWithTeamId
import co.veltador.appalloygo.domain.models.PinApp
import co.veltador.appalloygo.domain.source.AppDataSource
import co.veltador.appalloygo.domain.source.AuthDataSource
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

class FirebaseAppDataSource @Inject constructor(
    private val appPinDao: AppPinDao,
    internal val authDataSource: AuthDataSource
) : AppDataSource() {
    override fun getAppsByTeam(teamId: String): Flow<List<App>> {
        // Two chained transformLatest stages: a new user id cancels whatever either stage is still
        // doing for the previous id.
        return currentUserIdAsFlow()
            .transformLatest(userAppsByTeamTransform(this, teamId)).transformLatest(
                appsByTeamTransform(this, teamId)
            )
    }

    override fun getAppById(teamId: String, appId: String): Flow<App?> {
        return currentUserIdAsFlow()
            .transformLatest(appByIdTransform(teamId, appId, this))
    }

    override fun getAllInternalAppByTeamId(
        teamId: String, isOwnerTeam: Boolean
    ): Flow<List<AppWithTeamId>> {
        // A null user yields one empty list; switching user cancels the previous inner flow, which
        // runs its awaitClose and removes that Firestore listener.
        return currentUserIdAsFlow().flatMapLatest { currentUser ->
            if (currentUser == null) {
                flowOf(
                    emptyList<AppWithTeamId>()
                )
            } else {
                // The combine keeps an app the user created, or if global access is allowed, or if
                // it shares a group with the user. For example, groupIDs {a, b} and user groups {b}
                // keep it; user groups {c} drop it.
                callbackFlow {
                    // Shared between the listener callback and awaitClose so either side can
                    // cancel the parse in flight.
                    var parseJob: Job? = null
                    // The query keeps only documents whose status is "created"; the "internal"
                    // type check happens while parsing.
                    val listenerRegistration = getDb().collection("teams").document(teamId)
                        .collection("apps").whereEqualTo("status", "created")
                        .addSnapshotListener(
                            object : EventListener<QuerySnapshot> {
                                override fun onEvent(
                                    snapshot: QuerySnapshot?, error: FirebaseFirestoreException?
                                ) {
                                    // A newer snapshot supersedes any parse still running
                                    parseJob?.cancel()
                                    if (error != null) {
                                        // An error sends an empty list instead of closing the
                                        // flow, so the listener stays registered and a later
                                        // snapshot can refill the list.
                                        trySend(emptyList())
                                        return
                                    }

                                    // The new scope is not a child of the callbackFlow, so only
                                    // the explicit cancel calls stop this parse.
                                    parseJob = CoroutineScope(Dispatchers.Default).launch {
                                        // A document is dropped when its data, creatorID or name
                                        // is missing or its type is not "internal"; type and
                                        // logoURL may be absent or of another type, which makes
                                        // them null.
                                        val apps = snapshot?.documents?.mapNotNull { document ->
                                            val data = document.data ?: return@mapNotNull null
                                            val type = data["type"] as? String
                                            val logo = data["logoURL"] as? String
                                            val creatorId =
                                                data["creatorID"] as? String ?: return@mapNotNull null
                                            val name =
                                                data["name"] as? String ?: return@mapNotNull null
                                            if (type != "internal") return@mapNotNull null
                                            val disallowGlobalAccess =
                                                data["disallowGlobalAccess"] as? Boolean
                                            // A missing groupIDs becomes an empty set. Combined
                                            // with disallowGlobalAccess true, such an app is then
                                            // hidden from every user but its creator.
                                            val groupIds =
                                                data["groupIDs"] as? List<String> ?: emptyList<String>()

                                            // A missing disallowGlobalAccess is stored as false,
                                            // and duplicate group ids collapse into the set.
                                            AppWithTeamId(
                                                teamId = teamId,
                                                appId = document.id,
                                                title = name,
                                                logoURL = logo,
                                                disallowGlobalAccess = disallowGlobalAccess ?: false,
                                                groupIdsSet = groupIds.toSet(),
                                                creatorID = creatorId
                                            )
                                        }
                                        // A null snapshot sends an empty list; trySend does not
                                        // suspend, and a send after the channel has closed is
                                        // dropped.
                                        trySend(apps ?: emptyList())
                                    }
                                }
                            }
                        )
                    // Runs when collection stops or flatMapLatest switches user, so no parse or
                    // listener outlives the flow.
                    awaitClose {
                        parseJob?.cancel()
                        parseJob = null
                        listenerRegistration.remove()
                    }
                }.combine(
                    authDataSource.getUserGroupIdSet(currentUser.uid, teamId)
                ) { apps: List<AppWithTeamId>, userGroupIds: Set<String>? ->
                    filterAllInternalApps(apps, userGroupIds.orEmpty())
                }
            }
        }
    }

    override suspend fun syncUserEmailToApps(appWithTeamIds: List<AppWithTeamId>) {
        val firebaseUser = Firebase.auth.currentUser
        // Uses the account email, then the first provider's email; if neither exists, nothing is
        // written.
        val email = firebaseUser?.email ?: firebaseUser?.providerData?.getOrNull(0)?.email ?: return
        val uid = Firebase.auth.currentUser?.uid ?: return

        // Grouping by teamId builds one team reference per team, e.g. three apps in two teams give
        // two references.
        appWithTeamIds.groupBy { it.teamId }.forEach { (teamId, apps) ->
            val teamRef = getDb().collection("teams").document(teamId)
            apps.forEach { app ->
                runCatching {
                    // runCatching keeps a throw for one app from stopping the writes for the
                    // remaining apps.
                    teamRef.collection("apps")
                        .document(app.appId)
                        .collection("appUsers")
                        .document(uid)
                        .update(mapOf("email" to email))
                }
            }
        }
    }

    override suspend fun pinnedShortCutApp(appId: String) {
        // pinnedAt is the current wall-clock time in epoch milliseconds.
        appPinDao.insert(AppPinEntity(appId = appId, pinnedAt = System.currentTimeMillis()))
    }

    override suspend fun unpinShortcutApp(appId: String) {
        appPinDao.delete(appId)
    }

    override fun getPinnedShortcutApps(): Flow<List<PinApp>> {
        // When the DAO emits again, mapLatest cancels the mapping still running for the older
        // list.
        return appPinDao.getAllPinApps().mapLatest(pinnedShortcutAppsTransform())
    }

    override suspend fun unpinAllShortcutApps() {
        appPinDao.deleteAll()
    }
}
