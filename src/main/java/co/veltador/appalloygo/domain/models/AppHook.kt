/*
 * Pairs an appId with a hookId; data-class equality compares both.
 */
package co.veltador.appalloygo.domain.models

data class AppHook(
    val appId: String,
    val hookId: String,
)
