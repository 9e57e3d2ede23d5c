/*
 * Starts a Microsoft sign-in from the given Activity and returns the auth repository's sign-in
 * state flow. flowOn shifts the upstream emission to Dispatchers.IO without changing the
 * collector's context.
 */
package co.veltador.appalloygo.domain.usecase

import android.app.Activity
import co.veltador.appalloygo.domain.models.SignInState
import co.veltador.appalloygo.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class SignInMicrosoft @Inject constructor(private val authRepository: AuthRepository) {
    fun call(activity: Activity): Flow<SignInState> {
        return authRepository.signInMicrosoft(activity).flowOn(Dispatchers.IO)
    }
}
