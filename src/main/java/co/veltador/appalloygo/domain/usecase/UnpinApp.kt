/*
 * Unpins the app with the given id through the app repository, suspending until that call returns.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.repository.AppRepository
import javax.inject.Inject

class UnpinApp @Inject constructor(private val appRepository: AppRepository) {
    suspend operator fun invoke(appId: String) {
        appRepository.unpinApp(appId)
    }
}
