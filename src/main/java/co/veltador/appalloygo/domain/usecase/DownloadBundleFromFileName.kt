/*
 * Downloads a named bundle into a file the caller supplies, by forwarding to the bundle
 * repository, whose flow emits network results that carry a File.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.data.source.remote.NetworkResourceResult
import co.veltador.appalloygo.domain.repository.AppBundleRepository
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DownloadBundleFromFileName @Inject constructor(
    private val goBundleRepository: AppBundleRepository
) {

    /**
     * Called as a function, for example download(name, file), so the caller decides where the
     * output file lives.
     */
    operator fun invoke(fileName: String, outputFile: File): Flow<NetworkResourceResult<File>> {
        return goBundleRepository.downloadBundleFromFileName(fileName, outputFile)
    }

}
