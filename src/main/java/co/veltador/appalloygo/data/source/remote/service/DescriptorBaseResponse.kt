/*
 * Reply envelope pairing a payload with an optional error string.
 */
package co.veltador.appalloygo.data.source.remote.service

data class DescriptorBaseResponse<T>(
    val data: T,
    val error: String?
)
