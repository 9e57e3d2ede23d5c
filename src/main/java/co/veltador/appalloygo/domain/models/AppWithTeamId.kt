/*
 * Smaller app summary carrying team, title, logo, creator and group-based access fields.
 */
package co.veltador.appalloygo.domain.models

data class AppWithTeamId(
    val teamId: String,
    val appId: String,
    val title: String,
    val logoURL: String?,
    val disallowGlobalAccess: Boolean,
    val groupIdsSet: Set<String>,
    val creatorID: String,
)
