/*
 * Passes a new display name straight to the auth repository, and nothing is returned to the
 * caller.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.repository.AuthRepository
import javax.inject.Inject

class UpdateUserDisplayName @Inject constructor(private val authRepository: AuthRepository) {
    operator fun invoke(displayName: String) {
        authRepository.updateUserDisplay(displayName)
    }
}
