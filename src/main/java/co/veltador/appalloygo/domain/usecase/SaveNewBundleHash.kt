package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.repository.BundleMetaDataRepository
import javax.inject.Inject

class SaveNewBundleHash @Inject constructor(
    private val bundleHashRepository: BundleMetaDataRepository
) {

    /**
     * Records the bundle just installed; GetCurrentBundleHash reads the hash back.
     */
    suspend operator fun invoke(newHash: String, bundleVersion: String) {
        bundleHashRepository.saveNewBundleHash(newHash, bundleVersion)
    }

}
