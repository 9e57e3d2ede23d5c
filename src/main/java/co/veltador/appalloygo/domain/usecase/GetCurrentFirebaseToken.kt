/*
 * Reads the Firebase token from the auth repository and returns a null result unchanged.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.repository.AuthRepository
import javax.inject.Inject

class GetCurrentFirebaseToken @Inject constructor(
    private val authRepository: AuthRepository
) {

    suspend fun execute(): String? {
        return authRepository.getFirebaseToken()
    }

}
