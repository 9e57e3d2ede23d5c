/*
 * Returns the auth repository's isUserLoginSync answer directly, as a plain call rather than a
 * flow.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.repository.AuthRepository
import javax.inject.Inject

class IsUserLoginSync @Inject constructor(private val authRepository: AuthRepository) {
    operator fun invoke(): Boolean {
        return authRepository.isUserLoginSync()
    }
}
