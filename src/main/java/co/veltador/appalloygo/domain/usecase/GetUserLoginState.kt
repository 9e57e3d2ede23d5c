/*
 * Exposes the auth repository's login-state flow, either as is or reduced to one Boolean per
 * state.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.UserLoginState
import co.veltador.appalloygo.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetUserLoginState @Inject constructor(private val authRepository: AuthRepository) {

    fun loadLoginState(): Flow<UserLoginState> {
        return authRepository.getUserLoginState()
    }

    /**
     * True only for a signed-in user whose e-mail is verified.
     */
    fun isUserLoginAndVerified(): Flow<Boolean> {
        // SignOut and an unverified Login both map to false; repeated values are passed on, not
        // filtered.
        return authRepository.getUserLoginState().map { state ->
            state is UserLoginState.Login && state.isEmailVerified
        }
    }
}
