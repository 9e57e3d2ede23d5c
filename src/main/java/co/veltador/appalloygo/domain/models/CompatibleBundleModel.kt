package co.veltador.appalloygo.domain.models

/**
 * A complete bundle release: every field of the backend's release is present.
 */
data class CompatibleBundleModel(
    val releaseId: String,
    val bundleVersion: String,
    val androidBundlePath: String,
    val androidBundleHash: String,
    val publishedDate: String
)
