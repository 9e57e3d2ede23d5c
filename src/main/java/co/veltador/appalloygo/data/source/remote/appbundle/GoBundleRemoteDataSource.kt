/*
 * Fetches the newest bundle release compatible with a runtime version and downloads bundle files,
 * reporting both as NetworkResourceResult. fetchLatest is shared. The suspend getter keeps only a
 * Success release and returns null for every error, while the flow variant emits Loading and then
 * the result. Downloads map AuthDataSource's three download states one to one onto
 * NetworkResourceResult.
 */
package co.veltador.appalloygo.data.source.remote.appbundle

import co.veltador.appalloygo.data.source.GoBundleDataSource
import co.veltador.appalloygo.data.source.models.CompatibleBundleRelease
import co.veltador.appalloygo.data.source.remote.NetworkResourceResult
import co.veltador.appalloygo.data.source.remote.service.AppGoBundleServiceAPI
import co.veltador.appalloygo.domain.models.DownloadFileState
import co.veltador.appalloygo.domain.source.AuthDataSource
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import retrofit2.HttpException

/**
 * Releases come from the backend; the bundle files themselves are downloaded from storage through
 * AuthDataSource.
 */
class GoBundleRemoteDataSource @Inject constructor(
    private val serviceAPI: AppGoBundleServiceAPI,
    private val authDataSource: AuthDataSource
) : GoBundleDataSource {

    override suspend fun getLatestAppBundleByRuntimeVersion(runtimeVersion: String): CompatibleBundleRelease? {
        val result = fetchLatest(runtimeVersion)
        // Errors, HTTP failures included, become null here, so a failed call and a missing release
        // look the same to the caller.
        return (result as? NetworkResourceResult.Success)?.data
    }

    override fun getLatestAppBundle(runtimeVersion: String): Flow<NetworkResourceResult<CompatibleBundleRelease>> = flow {
        // The flow is cold: each collection calls the backend again.
        emit(NetworkResourceResult.Loading())
        emit(fetchLatest(runtimeVersion))
    }

    override fun downloadBundleFromFileName(fileName: String, outputFile: File): Flow<NetworkResourceResult<File>> =
        authDataSource.downloadBundleFromFileName(fileName, outputFile).map { state ->
            when (state) {
                is DownloadFileState.Downloading -> NetworkResourceResult.Loading()
                is DownloadFileState.Success -> NetworkResourceResult.Success(state.file)
                is DownloadFileState.Error -> NetworkResourceResult.Error(state.message)
            }
        }

    /**
     * A refusal by the backend (success false, or an HTTP error status) and a failed call both end
     * in Error; only a successful answer with a release is Success.
     */
    private suspend fun fetchLatest(runtimeVersion: String): NetworkResourceResult<CompatibleBundleRelease> =
        try {
            val response = serviceAPI.getLatestCompatible(runtimeVersion)
            val release: CompatibleBundleRelease? = response.data
            if (response.success && release != null) {
                NetworkResourceResult.Success(release)
            } else {
                NetworkResourceResult.Error(response.message)
            }
        } catch (e: HttpException) {
            // e.message() is the HTTP status message and e.code() the status, for example 404. An
            // IOException such as a lost connection carries no code. Other exception types are not
            // caught here and reach the caller.
            NetworkResourceResult.Error(e.message(), e.code())
        } catch (e: IOException) {
            NetworkResourceResult.Error(e.message)
        }
}
