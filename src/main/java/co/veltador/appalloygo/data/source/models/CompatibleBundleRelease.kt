package co.veltador.appalloygo.data.source.models

/**
 * A bundle release as the backend sends it; any field may be missing.
 */
data class CompatibleBundleRelease(
    val releaseId: String?,
    val bundleVersion: String?,
    val androidBundlePath: String?,
    val androidBundleHash: String?,
    val publishedDate: String?
)
