/*
 * Session-cookie reply: a success flag and a possibly null cookie.
 */
package co.veltador.appalloygo.data.source.remote.service

data class WhiteLabelTokenResponse(
    val success: Boolean,
    val sessionCookie: String?
)
