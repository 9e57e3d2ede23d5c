/*
 * Value record tying a descriptor's JSON text and bundle version to appId.
 */
package co.veltador.appalloygo.domain.models

data class AppDescriptor(
    val descriptorId: String,
    val descriptorContentJson: String,
    val bundleVersion: String,
    val createdAt: String,
    val appId: String
)
