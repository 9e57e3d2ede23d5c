/*
 * Signed out, or signed in with e-mail and its verification flag.
 */
package co.veltador.appalloygo.domain.models

sealed class UserLoginState {
    object SignOut : UserLoginState()
    data class Login(val email: String?, val isEmailVerified: Boolean) : UserLoginState()
}
