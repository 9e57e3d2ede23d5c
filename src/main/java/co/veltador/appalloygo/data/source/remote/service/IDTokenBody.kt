/*
 * Request body carrying the ID token sent by generateCustomToken.
 */
package co.veltador.appalloygo.data.source.remote.service

data class IDTokenBody (
    val idToken: String
)
