/*
 * Immutable value holding one app's fields, compared by content; logo, base URL, accent color and
 * update time may be null.
 */
package co.veltador.appalloygo.presentation.home

data class AppItem(
    val id: String,
    val title: String,
    val logoUrl: String?,
    val appBaseURL: String?,
    val appSlug: String,
    val accentColor: String?,
    val descriptorLastUpdatedAt: String?,
    val teamId: String
)
