package co.veltador.geofencing.provider

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import co.veltador.geofencing.db.AppHookScheduledEntity
import co.veltador.geofencing.db.GeofencingDatabase
import co.veltador.geofencing.repository.AppHookRepository
import co.veltador.geofencing.service.GeofenceBroadcastReceiver
import co.veltador.geofencing.service.WebhookServiceAPI
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * What the app calls to have its apps' webhooks run when the device enters or leaves their area.
 */
class AppHookProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    webhookServiceAPI: WebhookServiceAPI
) {
    private val appHookRepository =
        AppHookRepository(GeofencingDatabase.getInstance(context).appHookDao(), webhookServiceAPI)

    /**
     * Makes hooks the scheduled hooks of appId: the previous ones and their geofences are dropped,
     * then each hook is saved and watched as a circular geofence. Without location permission no
     * geofence can be watched, so nothing is scheduled.
     */
    suspend fun scheduleAppHooks(teamId: String, appId: String, hooks: List<Hook>) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) return
        val geofencingClient = LocationServices.getGeofencingClient(context)
        val previousHookIds = appHookRepository.getAppHooks(appId).map { it.hookId }
        if (previousHookIds.isNotEmpty()) geofencingClient.removeGeofences(previousHookIds)
        appHookRepository.deleteAppHooks(appId)
        if (hooks.isEmpty()) return

        appHookRepository.saveAppHooks(hooks.map { AppHookScheduledEntity(appId, it.hookId, teamId) })
        val geofences = hooks.map { hook ->
            Geofence.Builder()
                .setRequestId(hook.hookId)
                .setCircularRegion(hook.latitude, hook.longitude, hook.radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(
                    if (hook.entering) Geofence.GEOFENCE_TRANSITION_ENTER else Geofence.GEOFENCE_TRANSITION_EXIT
                )
                .build()
        }
        val triggerIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, GeofenceBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        geofencingClient.addGeofences(GeofencingRequest.Builder().addGeofences(geofences).build(), triggerIntent)
    }

    /** One webhook's area; entering says whether it runs on entering (else on leaving) it. */
    data class Hook(
        val hookId: String,
        val latitude: Double,
        val longitude: Double,
        val radius: Float,
        val entering: Boolean
    )
}
