/*
 * Exposes the repository's stream of PinApp records; callers invoke the object directly and
 * collect one list per emission.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.PinApp
import co.veltador.appalloygo.domain.repository.AppRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetAllPinApps @Inject constructor(private val appRepository: AppRepository) {

    operator fun invoke(): Flow<List<PinApp>> {
        return appRepository.getAllPinApps()
    }

}
