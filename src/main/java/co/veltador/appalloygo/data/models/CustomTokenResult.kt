/*
 * Pairs a token string with an expiry value held as a Long.
 */
package co.veltador.appalloygo.data.models

class CustomTokenResult(val token: String, val expiredAtInMilliseconds: Long) {}
