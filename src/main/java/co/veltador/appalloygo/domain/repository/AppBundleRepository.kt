/*
 * Declares how a bundle compatible with a runtime version is looked up, either as a flow of
 * network results or as one suspending nullable value, and how a bundle is downloaded by file name
 * into an output file.
 */
package co.veltador.appalloygo.domain.repository

import co.veltador.appalloygo.data.source.remote.NetworkResourceResult
import co.veltador.appalloygo.domain.models.CompatibleBundleModel
import java.io.File
import kotlinx.coroutines.flow.Flow

interface AppBundleRepository {
    fun getCompatibleBundleAsync(runtimeVersion: String): Flow<NetworkResourceResult<CompatibleBundleModel>>
    suspend fun getCompatibleBundle(runtimeVersion: String): CompatibleBundleModel?
    fun downloadBundleFromFileName(fileName: String, outputFile: File): Flow<NetworkResourceResult<File>>
}
