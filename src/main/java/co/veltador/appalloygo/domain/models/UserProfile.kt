package co.veltador.appalloygo.domain.models

/**
 * The user's profile: the account's e-mail plus the profile document (names and avatar).
 */
data class UserProfile(
    val uid: String,
    val email: String?,
    val displayName: String?,
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?
)
