/*
 * Asks the bundle repository for a bundle that is compatible with a given runtime version string.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.CompatibleBundleModel
import co.veltador.appalloygo.domain.repository.AppBundleRepository
import javax.inject.Inject

class GetLatestCompatibleBundle @Inject constructor(
    private val bundleRepository: AppBundleRepository
) {

    /**
     * A null result means no compatible bundle came back.
     */
    suspend fun load(runtimeVersion: String): CompatibleBundleModel? {
        // The runtime version goes to the repository as given, with no parsing or checks here.
        return bundleRepository.getCompatibleBundle(runtimeVersion)
    }

}
