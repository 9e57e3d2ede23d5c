/*
 * Reads the current bundle hash from the metadata repository in one suspending call; a null result
 * passes through to the caller unchanged.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.repository.BundleMetaDataRepository
import javax.inject.Inject

class GetCurrentBundleHash @Inject constructor(
    private val bundleHashRepository: BundleMetaDataRepository
) {

    suspend operator fun invoke(): String? {
        return bundleHashRepository.getCurrentHashBundle()
    }

}
