/*
 * Passes the auth repository's profile flow through unchanged, for callers that depend on this use
 * case rather than on the repository.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.UserProfile
import co.veltador.appalloygo.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetUserProfile @Inject constructor(private val authRepository: AuthRepository) {

    /**
     * Emits null while no user is signed in.
     */
    fun load(): Flow<UserProfile?> {
        return authRepository.getUserProfile()
    }
}
