/*
 * Signs in with a Firebase AuthCredential by returning the auth repository's sign-in state flow.
 * flowOn runs the upstream emissions on Dispatchers.IO, and collectors stay on whatever context
 * they collect from.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.SignInState
import co.veltador.appalloygo.domain.repository.AuthRepository
import com.google.firebase.auth.AuthCredential
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class SignInGoogle @Inject constructor(private val authRepository: AuthRepository) {
    fun call(authCredential: AuthCredential): Flow<SignInState> {
        return authRepository.signInCredential(authCredential).flowOn(Dispatchers.IO)
    }
}
