/*
 * Profile upload states: uploading, done with the new avatar URL, or failed.
 */
package co.veltador.appalloygo.domain.models

sealed class UploadProfileState {
    object Uploading : UploadProfileState()
    data class Success(val avatarUrl: String) : UploadProfileState()
    data class Error(val message: String?) : UploadProfileState()
}
