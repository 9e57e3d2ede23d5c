package co.veltador.appalloygo.presentation.home

/**
 * A team as Home shows it; the logo URL already carries the image resolution.
 */
data class TeamItem(
    val id: String,
    val name: String,
    val logoURL: String?,
    val role: String
)
