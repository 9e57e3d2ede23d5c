/*
 * Signs in with an email and password by returning the auth repository's sign-in state flow.
 * flowOn moves the repository's upstream work onto Dispatchers.IO, while the collector keeps its
 * own context.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.SignInState
import co.veltador.appalloygo.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class SignInEmail @Inject constructor(private val authRepository: AuthRepository) {
    fun call(email: String, password: String): Flow<SignInState> {
        return authRepository.signInEmail(email, password).flowOn(Dispatchers.IO)
    }
}
