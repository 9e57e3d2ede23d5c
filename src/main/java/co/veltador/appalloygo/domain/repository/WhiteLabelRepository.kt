/*
 * Exposes a custom-token fetch as a flow of network results wrapping CustomTokenResultValue.
 */
package co.veltador.appalloygo.domain.repository

import co.veltador.appalloygo.data.source.remote.NetworkResourceResult
import co.veltador.appalloygo.domain.models.CustomTokenResultValue
import kotlinx.coroutines.flow.Flow

interface WhiteLabelRepository {

    fun getCustomToken(): Flow<NetworkResourceResult<CustomTokenResultValue>>
}
