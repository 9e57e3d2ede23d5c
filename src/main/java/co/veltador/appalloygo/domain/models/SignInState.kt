package co.veltador.appalloygo.domain.models

import co.veltador.appalloygo.data.source.models.SignInStateData

sealed class SignInState {
    object Loading : SignInState()
    object Success : SignInState()
    /**
     * The message is null when the failed sign-in's exception carried none.
     */
    data class Error(val message: String?) : SignInState()
}

fun SignInStateData.toDomainState(): SignInState = when (this) {
    is SignInStateData.Loading -> SignInState.Loading
    is SignInStateData.Success -> SignInState.Success
    is SignInStateData.Failure -> SignInState.Error(exception.message)
}
