/*
 * Retrofit POST sending an ID token body with a fixed Origin header, returning
 * WhiteLabelTokenResponse.
 */
package co.veltador.appalloygo.data.source.remote.service

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface WhiteLabelServiceAPI {
    @Headers("Origin: localhost")
    @POST("auth/sessionCookie")
    suspend fun generateCustomToken(
        @Body idTokenBody: IDTokenBody
    ): WhiteLabelTokenResponse
}
