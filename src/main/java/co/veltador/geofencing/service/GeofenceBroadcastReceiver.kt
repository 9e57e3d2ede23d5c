/*
 * Turns each geofence broadcast into a WorkManager job. The transition becomes an event name, the
 * crossed geofences' request ids become hook ids, and a network constraint holds the job until the
 * device is online.
 */
package co.veltador.geofencing.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

/**
 * Receives the geofence transitions that AppHookProvider registered for and hands them to
 * HandleGeofencingTriggerWorker, which calls the webhooks once the network is available.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without geofencing data gives null and is dropped.
        val event = GeofencingEvent.fromIntent(intent) ?: return
        // Only enter and exit have names; other transitions, such as dwell, queue nothing.
        val eventType = when (event.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "ENTERING"
            Geofence.GEOFENCE_TRANSITION_EXIT -> "LEAVING"
            else -> return
        }
        val hookIds = event.triggeringGeofences.map { it.requestId }.toTypedArray()
        val request = OneTimeWorkRequestBuilder<HandleGeofencingTriggerWorker>()
            .setInputData(
                workDataOf(
                    HandleGeofencingTriggerWorker.KEY_HOOK_IDS to hookIds,
                    HandleGeofencingTriggerWorker.KEY_EVENT_TYPE to eventType
                )
            )
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // A plain enqueue, not unique work, so each broadcast gets its own job.
        WorkManager.getInstance(context).enqueue(request)
    }
}
