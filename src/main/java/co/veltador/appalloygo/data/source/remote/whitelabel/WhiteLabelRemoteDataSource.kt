/*
 * Trades the token from getFirebaseToken for a session cookie through WhiteLabelServiceAPI, and
 * returns null when there is no token or the request fails.
 */
package co.veltador.appalloygo.data.source.remote.whitelabel

import co.veltador.appalloygo.data.getFirebaseToken
import co.veltador.appalloygo.data.source.remote.service.IDTokenBody
import co.veltador.appalloygo.data.source.remote.service.WhiteLabelServiceAPI
import co.veltador.appalloygo.data.source.remote.service.WhiteLabelTokenResponse
import co.veltador.appalloygo.domain.source.WhiteLabelDataSource
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class WhiteLabelRemoteDataSource @Inject constructor(
    private val whiteLabelServiceAPI: WhiteLabelServiceAPI
) : WhiteLabelDataSource() {
    override suspend fun generateCustomToken(): String? {
        val token = getFirebaseToken()
        var response: WhiteLabelTokenResponse? = null;
        token?.let {
            response = try {
                whiteLabelServiceAPI.generateCustomToken(IDTokenBody(it))
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                null
            }
        }
        return response?.sessionCookie
    }
}
