/*
 * Turns the sign-in use cases into one state stream for the login screen. Each sign-in entry point
 * passes its use case's flow of SignInState to collectSignIn. That function collects it in
 * viewModelScope and maps Loading, Success and Error onto APIBaseState in _currentLoginState.
 * handleError writes an Error into the same MutableStateFlow, so whichever write comes last is
 * what observers see.
 */
package co.veltador.appalloygo.presentation.auth

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.veltador.appalloygo.domain.models.SignInState
import co.veltador.appalloygo.domain.usecase.IsUserLoginSync
import co.veltador.appalloygo.domain.usecase.SignInEmail
import co.veltador.appalloygo.domain.usecase.SignInGoogle
import co.veltador.appalloygo.domain.usecase.SignInMicrosoft
import co.veltador.appalloygo.presentation.APIBaseState
import com.google.firebase.auth.AuthCredential
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Hilt builds this with the four use cases, and isUserLoginSync is asked once, at construction.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val isUserLoginSync: IsUserLoginSync,
    private val signInEmail: SignInEmail,
    private val signInGoogle: SignInGoogle,
    private val signInMicrosoft: SignInMicrosoft
) : ViewModel() {

    // A user already signed in when the screen opens counts as a finished sign-in.
    private val _currentLoginState = MutableStateFlow<APIBaseState>(
        if (isUserLoginSync()) APIBaseState.Success else APIBaseState.Initialized
    )

    /**
     * The state of the last sign-in attempt. Error never equals another Error, so the same failure
     * twice is still delivered twice.
     */
    val currentLoginState: Flow<APIBaseState> = _currentLoginState

    /**
     * Each call launches a new collection without cancelling one already running, so two attempts
     * can interleave their states.
     */
    fun signInEmail(email: String, password: String) = collectSignIn(signInEmail.call(email, password))

    fun signInGoogle(authCredential: AuthCredential) = collectSignIn(signInGoogle.call(authCredential))

    /**
     * The Activity goes to the use case unchanged, while the collection runs in viewModelScope
     * rather than that Activity's scope.
     */
    fun signInMicrosoft(activity: Activity) = collectSignIn(signInMicrosoft.call(activity))

    /**
     * Covers failures raised outside the use-case flows; a null message gives an Error with a null
     * message.
     */
    fun handleError(exception: Exception) {
        _currentLoginState.value = APIBaseState.Error(exception.message)
    }

    private fun collectSignIn(states: Flow<SignInState>) {
        viewModelScope.launch {
            // catch only sees exceptions thrown upstream, by the use-case flow, and turns them
            // into a final Error that is mapped like any other state, so the launch does not fail.
            states.catch { emit(SignInState.Error(it.message)) }.collect { state ->
                _currentLoginState.value = when (state) {
                    is SignInState.Loading -> APIBaseState.Loading
                    is SignInState.Success -> APIBaseState.Success
                    is SignInState.Error -> APIBaseState.Error(state.message)
                }
            }
        }
    }
}
