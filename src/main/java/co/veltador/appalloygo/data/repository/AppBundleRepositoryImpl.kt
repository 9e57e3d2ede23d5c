/*
 * Wraps the bundle data source and turns each raw bundle release into a domain model, dropping any
 * release with a required field missing. Lookups come either as a one-shot suspend call that
 * yields null or as a Flow of loading, success and error states.
 */
package co.veltador.appalloygo.data.repository

import co.veltador.appalloygo.data.source.GoBundleDataSource
import co.veltador.appalloygo.data.source.models.CompatibleBundleRelease
import co.veltador.appalloygo.data.source.remote.NetworkResourceResult
import co.veltador.appalloygo.domain.models.CompatibleBundleModel
import co.veltador.appalloygo.domain.repository.AppBundleRepository
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class AppBundleRepositoryImpl @Inject constructor(private val goBundleDataSource: GoBundleDataSource) :
    AppBundleRepository {
    /**
     * Returns null both when the source finds no release and when the release lacks a required
     * field.
     */
    override suspend fun getCompatibleBundle(runtimeVersion: String): CompatibleBundleModel? {
        val result = goBundleDataSource.getLatestAppBundleByRuntimeVersion(runtimeVersion)

        result?.let {
            return transformCompatibleBundleEntity(it)
        }

        return null
    }

    override fun getCompatibleBundleAsync(runtimeVersion: String): Flow<NetworkResourceResult<CompatibleBundleModel>> {
        val result = goBundleDataSource.getLatestAppBundle(runtimeVersion)
        // mapLatest maps each emitted state and cancels an unfinished mapping when a newer state
        // arrives.
        return result.mapLatest {
            when (it) {
                is NetworkResourceResult.Success -> {
                    val model = transformCompatibleBundleEntity(it.data)
                    // An incomplete release is reported as an error without a message
                    if (model == null) {
                        NetworkResourceResult.Error(null)
                    } else {
                        NetworkResourceResult.Success(model)
                    }
                }
                is NetworkResourceResult.Error -> {
                    // Message and code are copied into a new Error so its type parameter becomes
                    // the domain model.
                    NetworkResourceResult.Error(it.message, it.code)
                }
                is NetworkResourceResult.Loading -> {
                    // A new Loading is built for the same reason, since the incoming one is typed
                    // to the raw release.
                    NetworkResourceResult.Loading()
                }
            }
        }
    }

    /**
     * The source's download states pass through unchanged.
     */
    override fun downloadBundleFromFileName(fileName: String, outputFile: File): Flow<NetworkResourceResult<File>> {
        return goBundleDataSource.downloadBundleFromFileName(fileName, outputFile)
    }

    private fun transformCompatibleBundleEntity(data: CompatibleBundleRelease): CompatibleBundleModel? {
        // Fields are checked in turn, and the first null one ends the conversion with null, so a
        // release lacking only publishedDate still yields null.
        val releaseId = data.releaseId ?: return null
        val bundleVersion = data.bundleVersion ?: return null
        val androidBundlePath = data.androidBundlePath ?: return null
        val androidBundleHash = data.androidBundleHash ?: return null
        val publishedDate = data.publishedDate ?: return null

        return CompatibleBundleModel(
            releaseId = releaseId,
            bundleVersion = bundleVersion,
            androidBundlePath = androidBundlePath,
            androidBundleHash = androidBundleHash,
            publishedDate = publishedDate
        )
    }
}
