package co.veltador.appalloygo.domain.models

/**
 * The session token and its expiry (the JWT's exp claim) in epoch milliseconds.
 */
data class CustomTokenResultValue(
    val token: String,
    val expiredAt: Long
)
