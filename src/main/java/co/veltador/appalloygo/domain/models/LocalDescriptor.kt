package co.veltador.appalloygo.domain.models

/**
 * A descriptor kept on the device; content is its decoded JSON.
 */
data class LocalDescriptor(
    val content: String
)
