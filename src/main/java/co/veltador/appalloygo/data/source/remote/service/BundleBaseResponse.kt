/*
 * Reply envelope: success flag, optional message and error code, payload.
 */
package co.veltador.appalloygo.data.source.remote.service

data class BundleBaseResponse<T>(
    val success: Boolean,
    val message: String?,
    val errorCode: String?,
    val data: T
)
