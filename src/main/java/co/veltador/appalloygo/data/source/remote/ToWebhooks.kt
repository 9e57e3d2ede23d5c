/*
 * Converts a Firestore query result into domain webhooks off the main thread, returning an empty
 * list for a null snapshot and skipping malformed documents.
 */
package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.domain.models.EventType
import co.veltador.appalloygo.domain.models.Webhook
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun toWebhooks(snapshot: QuerySnapshot?): List<Webhook> = withContext(Dispatchers.Default) {
    // Mapear a dominio
    snapshot?.documents?.mapNotNull { document ->
        if (document == null) return@mapNotNull null
        val id = document.id
        val data = document.data ?: return@mapNotNull null
        val eventTypeStr = data["eventType"] as? String ?: return@mapNotNull null
        // Only the ENTERING and LEAVING ids match; any other string drops the document instead of
        // throwing.
        val eventType = when (eventTypeStr) {
            EventType.ENTERING.id -> EventType.ENTERING
            EventType.LEAVING.id -> EventType.LEAVING
            else -> null
        } ?: return@mapNotNull null

        // Name and description are optional, so missing or non-string values stay null.
        val eventName = data["eventName"] as? String
        // Casting to Number accepts both integer and floating values, so a stored 5 becomes 5.0; a
        // string "5" fails the cast and drops the document.
        val latitude = (data["latitude"] as? Number)?.toDouble() ?: return@mapNotNull null
        val longitude = (data["longitude"] as? Number)?.toDouble() ?: return@mapNotNull null
        val radius = (data["radius"] as? Number)?.toDouble() ?: return@mapNotNull null
        val eventDescription = data["eventDescription"] as? String

        Webhook(
            id = id,
            eventType = eventType,
            eventName = eventName,
            eventDescription = eventDescription,
            latitude = latitude,
            longitude = longitude,
            radius = radius
        )
    } ?: emptyList()
}
