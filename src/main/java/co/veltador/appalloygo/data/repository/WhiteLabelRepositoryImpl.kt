/*
 * Supplies a custom auth token as a flow with one result. A token cached in shared preferences is
 * reused while its JWT expiry is still in the future. Otherwise a new one is requested from
 * WhiteLabelDataSource, cached and emitted. Expiry comes from JWT.decode, which reads the exp
 * claim without checking the signature.
 */
package co.veltador.appalloygo.data.repository

import android.app.Application

import co.veltador.appalloygo.data.source.remote.NetworkResourceResult
import co.veltador.appalloygo.data.utils.SharePreferenceUtils
import co.veltador.appalloygo.domain.models.CustomTokenResultValue
import co.veltador.appalloygo.domain.repository.WhiteLabelRepository
import co.veltador.appalloygo.domain.source.WhiteLabelDataSource

import com.auth0.jwt.JWT

import javax.inject.Inject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class WhiteLabelRepositoryImpl @Inject constructor(
    private val application: Application,
    private val whiteLabelDataSource: WhiteLabelDataSource,
) : WhiteLabelRepository {

    /**
     * Each branch sends exactly one result. awaitClose then keeps the flow open until the
     * collector cancels, so it never completes by itself.
     */
    override fun getCustomToken(): Flow<NetworkResourceResult<CustomTokenResultValue>> = callbackFlow {
        val context = application.applicationContext
        val currentToken = SharePreferenceUtils.getString(context, CUSTOM_TOKEN_PREF_KEY, "")
        // An empty or undecodable token yields 0, which is never later than now. It therefore
        // falls into the refresh branch, just as a token whose exp has passed does.
        val currentTokenExpiredAt = getTokenExpiredAtTime(currentToken)
        val isValidToken = currentTokenExpiredAt > System.currentTimeMillis()

        if (currentToken.isNotEmpty() && isValidToken) {
            trySend(NetworkResourceResult.Success(CustomTokenResultValue(token = currentToken, expiredAt = currentTokenExpiredAt)))
        } else {
            val freshToken = whiteLabelDataSource.generateCustomToken()
            if (freshToken != null) {
                // The new token replaces the cached one before its expiry is even read.
                SharePreferenceUtils.putString(context, CUSTOM_TOKEN_PREF_KEY, freshToken)
                // If the fresh token cannot be decoded, expiredAt is 0, yet it is still cached and
                // sent as Success.
                val expiredAt = getTokenExpiredAtTime(freshToken)
                trySend(NetworkResourceResult.Success(CustomTokenResultValue(token = freshToken, expiredAt = expiredAt)))
            } else {
                trySend(NetworkResourceResult.Error(message = "Failed to generate custom token"))
            }
        }

        awaitClose()
    }


    private fun isTokenValid(token: String): Boolean {
        return try {
            // Check if the token has expired
            JWT.decode(token).expiresAt.time > System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns the exp claim in epoch milliseconds. It returns 0 when decoding fails or the claim
     * is absent, because the null expiresAt throws inside the try.
     */
    private fun getTokenExpiredAtTime(token: String): Long {
        return try {
            val decodedJWT = JWT.decode(token)
            decodedJWT.expiresAt.time
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    companion object {
        /**
         * Shared-preferences key used both to read and to overwrite the cached token.
         */
        const val CUSTOM_TOKEN_PREF_KEY = "user_custom_token"
    }
}
