package co.veltador.appalloygo.data.source.models

/**
 * An app descriptor as the backend sends it; descriptorContent is the Base64 of its UTF-8 JSON.
 */
data class CompatibleDescriptor(
    val descriptorId: String,
    val descriptorContent: String,
    val bundleVersion: String,
    val createdAt: String,
    val appId: String
)
