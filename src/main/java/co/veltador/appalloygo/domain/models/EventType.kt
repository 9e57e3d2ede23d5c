package co.veltador.appalloygo.domain.models

/**
 * The geofence event of a webhook; id is the value stored in the webhook document's eventType.
 */
enum class EventType(val id: String) {
    ENTERING("entering"),
    LEAVING("leaving")
}
