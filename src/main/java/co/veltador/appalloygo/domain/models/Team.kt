package co.veltador.appalloygo.domain.models

/**
 * A team the user belongs to; role is the user's role in it (e.g. "owner").
 */
data class Team(
    val id: String,
    val name: String,
    val logoURL: String?,
    val role: String
)
