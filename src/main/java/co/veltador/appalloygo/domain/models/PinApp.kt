package co.veltador.appalloygo.domain.models

/**
 * A pinned app: its id and the time it was pinned, in milliseconds.
 */
data class PinApp(
    val id: String,
    val createdAt: Long
)
