/*
 * Streams a team's apps whose status is "created" and whose type is internal, as lists of
 * AppEntity. Each query snapshot is parsed in its own coroutine on Dispatchers.Default. parseJob
 * is shared between the listener and awaitClose, so a newer snapshot or closing the flow cancels
 * any parse still running.
 */
package co.veltador.appalloygo.data.source.remote

import android.util.Log
import co.veltador.appalloygo.data.models.AppEntity
import com.google.firebase.Timestamp
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Streams the apps of the team [teamId].
 */
internal fun FirebaseAppDataSource.appsByTeamFlow(
    teamId: String
): Flow<List<AppEntity>> = callbackFlow<List<AppEntity>> {
    // The listener setup and its removal are handled here.
    var parseJob: Job? = null
    // A listener error emits an empty list, so it looks the same as a team with no apps.
    val listener = EventListener<QuerySnapshot> { value, error ->
        if (error != null) {
            trySend(emptyList())
            return@EventListener
        }
        // A newer snapshot supersedes any parse still running
        parseJob?.cancel()
        // This scope is not tied to the callbackFlow, which is why the job must be cancelled by
        // hand in awaitClose.
        parseJob = CoroutineScope(Dispatchers.Default).launch {
            // The count includes documents that are filtered out below.
            Log.e("getAppsByTeam", value?.documents?.size.toString())
            trySend(value?.documents?.mapNotNull { doc ->
                doc.data?.let { docData ->
                    if (docData["type"] == "internal") {
                        // A document is dropped if creatorID, name or appSlug is missing, or if
                        // createdAt and updatedAt are not both Timestamps. The webhooks argument
                        // is the subcollection reference, not its contents.
                        AppEntity(
                            doc.id,
                            docData["creatorID"] as? String ?: return@mapNotNull null,
                            teamId,
                            docData["name"] as? String ?: return@mapNotNull null,
                            docData["logoURL"] as? String,
                            docData["description"] as? String,
                            docData["appDomainPrefix"] as? String,
                            docData["appSlug"] as? String ?: return@mapNotNull null,
                            docData["accentColor"] as? String,
                            docData["descriptorLastUpdatedAt"] as? String,
                            if (docData["createdAt"] is Timestamp && docData["updatedAt"] is Timestamp) doc.reference.collection(
                                "webhooks"
                            ) else return@mapNotNull null,
                            (docData["authProviderConfig"] as? Map<String, Any>) ?: emptyMap(),
                            docData["disallowGlobalAccess"] as? Boolean,
                            (docData["groupIDs"] as? List<String>) ?: emptyList<String>()
                        )
                    } else {
                        // Any other type, including a missing one, is skipped.
                        null
                    }
                }
            } ?: emptyList())
        }
    }
    // Status is filtered by the query itself, while the internal type is only checked on the
    // client.
    val query = db
        .collection("teams")
        .document(teamId)
        .collection("apps")
        .whereEqualTo("status", "created")
        .addSnapshotListener(listener)
    // Cancelling the pending parse stops it from sending a stale list after the Firestore listener
    // is gone.
    awaitClose {
        parseJob?.cancel()
        parseJob = null
        query.remove()
    }
}
