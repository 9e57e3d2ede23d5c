package co.veltador.appalloygo.data.source.models

import com.google.firebase.auth.FirebaseUser

/**
 * Sign-in progress as the auth data source reports it; toDomainState() maps it for the domain.
 */
sealed class SignInStateData {
    object Loading : SignInStateData()
    data class Success(val user: FirebaseUser) : SignInStateData()
    data class Failure(val exception: Exception) : SignInStateData()
}
