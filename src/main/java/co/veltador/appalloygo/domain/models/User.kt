package co.veltador.appalloygo.domain.models

/**
 * The signed-in account as the auth service reports it.
 */
data class User(
    val uid: String,
    val email: String?,
    val displayName: String?,
    val photoUrl: String?,
    val isEmailVerified: Boolean
)
