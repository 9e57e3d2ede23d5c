package co.veltador.appalloygo.domain.models

/**
 * The team's own document, the same for every member.
 */
data class TeamDetails(
    val id: String,
    val name: String,
    val logoURL: String?,
    val description: String?
)
