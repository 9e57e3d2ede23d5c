/*
 * Download progress: running, finished with its File, or failed with a nullable message.
 */
package co.veltador.appalloygo.domain.models

import java.io.File

sealed class DownloadFileState {
    object Downloading : DownloadFileState()
    data class Success(val file: File) : DownloadFileState()
    data class Error(val message: String?) : DownloadFileState()
}
