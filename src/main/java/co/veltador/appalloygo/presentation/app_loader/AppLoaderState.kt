/*
 * Sealed set of app-loader states: initialized, loading a custom token, ready with token, expiry,
 * team, app and deep-link screen, or one of several errors.
 */
package co.veltador.appalloygo.presentation.app_loader

import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.models.TeamDetails

sealed class AppLoaderState{
    object Initialized: AppLoaderState()

    data class Ready(
        val customToken: String,
        val tokenExpiredTime: Long,
        val teamDetails: TeamDetails?,
        val app: App?,
        val deepLinkScreen: String?
    ): AppLoaderState(){
        /**
         * Any two Ready values compare equal, whatever token, expiry, team, app or deep link they
         * hold.
         */
        override fun equals(other: Any?): Boolean = other is Ready
    }

    data class NetworkError(val appName: String): AppLoaderState()

    data object LoadingCustomToken: AppLoaderState()
    data object LoadCustomTokenError: AppLoaderState()
    data class Error(val exception: Exception): AppLoaderState()
}
