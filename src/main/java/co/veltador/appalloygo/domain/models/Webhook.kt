package co.veltador.appalloygo.domain.models

/**
 * A geofence webhook of an app: fired on entering or leaving the circle of radius metres around
 * latitude and longitude.
 */
data class Webhook(
    val id: String,
    val eventType: EventType,
    val eventName: String?,
    val eventDescription: String?,
    val latitude: Double,
    val longitude: Double,
    val radius: Double
)
