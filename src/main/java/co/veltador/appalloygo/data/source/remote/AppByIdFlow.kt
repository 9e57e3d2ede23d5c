/*
 * Streams one app document from Firestore as an App, or null when it cannot be shown. The user's
 * group ids for the team come first, and flatMapLatest starts a fresh snapshot listener for each
 * new group set, closing the previous one. Each snapshot is parsed and access-checked inside the
 * listener. Null is emitted on a listener error, when the document has no data, when a required
 * field is missing, or when the user is denied access.
 */
package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.models.Webhook

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal fun FirebaseAppDataSource.appByIdFlow(
    teamId: String,
    appId: String,
    user: FirebaseUser?,
): Flow<App?> {
    // Blank ids or no signed-in user produce a single null and no Firestore listener at all.
    if (teamId.isEmpty() || appId.isEmpty() || user == null) {
        return flowOf(null)
    }

    val userId = user.uid

    return authDataSource.getUserGroupIdSet(userId, teamId)
        .flatMapLatest { groupIdsSet ->
            callbackFlow {
                // create document ref
                val docRef = db.collection("teams").document(teamId)
                    .collection("apps").document(appId)

                // firestore callback
                val listener = EventListener<DocumentSnapshot> { snapshot, e ->
                    if (e != null) {
                        // An error is reported as null, the same value a missing or hidden app
                        // gives, and the channel is not closed here.
                        trySend(null)
                        return@EventListener
                    }

                    val app = snapshot?.data?.let { data ->
                        val id = snapshot.id
                        val type = data["type"] as? String
                        // A missing or non-map auth field becomes an empty map, so tenantId is
                        // then null.
                        val authData = data["auth"] as? Map<*, *> ?: emptyMap<Any, Any>()
                        val tenantId = authData["tenantID"] as? String

                        // name, appSlug and creatorID are required; if any is absent or not a
                        // String, the whole snapshot maps to null.
                        val name = data["name"] as? String ?: return@let null
                        val appSlug = data["appSlug"] as? String ?: return@let null
                        val logoUrl = data["logoURL"] as? String
                        val accentColor = data["accentColor"] as? String
                        val appDomainPrefix = data["appDomainPrefix"] as? String
                        val creatorId = data["creatorID"] as? String ?: return@let null
                        val description = data["description"] as? String
                        val descriptorLastUpdatedAt = data["descriptorLastUpdatedAt"] as? String
                        val authProviderConfig = data["authProviderConfig"] as? Map<String, Any> ?: emptyMap()
                        val disallowGlobalAccess = data["disallowGlobalAccess"] as? Boolean
                        val groupIDs = data["groupIDs"] as? List<String> ?: listOf()

                        // The creator always sees the app, and only an explicit true blocks
                        // everyone else; a missing flag counts as open. For example, with groupIDs
                        // [g1, g2] and a denied app, user groups {g2} keep it, while an empty user
                        // set returns null.
                        if(creatorId != user.uid && disallowGlobalAccess == true && groupIDs.toSet().none { it in groupIdsSet.orEmpty() }) return@let null

                        // Webhooks are never loaded by this flow, so the App always carries an
                        // empty list.
                        val webhooks = listOf<Webhook>()

                        // A missing type defaults to "internal" and a missing disallowGlobalAccess
                        // defaults to false here, after the access check has already used the raw
                        // value.
                        App(
                            id = id,
                            creatorID = creatorId,
                            name = name,
                            tenantId = tenantId,
                            teamId = teamId,
                            logoURL = logoUrl,
                            description = description,
                            appDomainPrefix = appDomainPrefix,
                            appSlug = appSlug,
                            accentColor = accentColor,
                            descriptorLastUpdatedAt = descriptorLastUpdatedAt,
                            webHooks = webhooks,
                            appType = type ?: "internal",
                            authProviderConfig = authProviderConfig,
                            disallowGlobalAccess = disallowGlobalAccess ?: false,
                            groupIdsSet = groupIDs.toSet(),
                        )
                    }

                    // send update to callbackFlow
                    trySend(app)
                }
                // register firestore callback
                val appListener = docRef.addSnapshotListener(listener)
                // Removing the listener stops Firestore updates when the collector cancels or when
                // a newer group set replaces this inner flow.
                awaitClose { appListener.remove() }
            }
        }
}
