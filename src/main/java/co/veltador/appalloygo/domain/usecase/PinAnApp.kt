package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.repository.AppRepository
import javax.inject.Inject

class PinAnApp @Inject constructor(private val appRepository: AppRepository) {
    /**
     * Suspends until the repository finishes pinning the given app id.
     */
    suspend operator fun invoke(appId: String) {
        appRepository.pinApp(appId)
    }
}
