package co.veltador.appalloygo.data.source

import co.veltador.appalloygo.data.source.models.CompatibleBundleRelease
import co.veltador.appalloygo.data.source.remote.NetworkResourceResult
import java.io.File
import kotlinx.coroutines.flow.Flow

interface GoBundleDataSource {
    /** The latest release compatible with runtimeVersion, or null when there is none or the call fails. */
    suspend fun getLatestAppBundleByRuntimeVersion(runtimeVersion: String): CompatibleBundleRelease?

    fun getLatestAppBundle(runtimeVersion: String): Flow<NetworkResourceResult<CompatibleBundleRelease>>

    fun downloadBundleFromFileName(fileName: String, outputFile: File): Flow<NetworkResourceResult<File>>
}
