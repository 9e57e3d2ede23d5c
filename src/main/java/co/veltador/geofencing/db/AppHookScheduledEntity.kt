package co.veltador.geofencing.db

import androidx.room.Entity

/**
 * One webhook of an app whose geofence is registered; hookId is the geofence's request id.
 */
@Entity(primaryKeys = ["appId", "hookId"])
data class AppHookScheduledEntity(
    val appId: String,
    val hookId: String,
    val teamId: String
)
