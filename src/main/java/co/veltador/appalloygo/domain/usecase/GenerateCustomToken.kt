/*
 * Fetches a custom token from the white-label repository as a flow of network results; execute
 * adds nothing and passes that flow through unchanged.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.data.source.remote.NetworkResourceResult
import co.veltador.appalloygo.domain.models.CustomTokenResultValue
import co.veltador.appalloygo.domain.repository.WhiteLabelRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GenerateCustomToken @Inject constructor(
    private val whiteLabelRepository: WhiteLabelRepository
) {

    fun execute(): Flow<NetworkResourceResult<CustomTokenResultValue>> {
        return whiteLabelRepository.getCustomToken()
    }

}
