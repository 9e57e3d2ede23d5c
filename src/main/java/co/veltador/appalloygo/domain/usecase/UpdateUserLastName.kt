/*
 * Passes a new last name straight to the auth repository, and nothing is returned to the caller.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.repository.AuthRepository
import javax.inject.Inject

class UpdateUserLastName @Inject constructor(private val authRepository: AuthRepository) {
    operator fun invoke(lastName: String) {
        authRepository.updateUserLastName(lastName)
    }
}
