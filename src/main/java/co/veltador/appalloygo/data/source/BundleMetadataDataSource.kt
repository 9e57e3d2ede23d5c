package co.veltador.appalloygo.data.source

interface BundleMetadataDataSource {
    /** The hash of the installed bundle, or an empty string when none is saved. */
    suspend fun getCurrentHashBundle(): String

    suspend fun saveCurrentHashBundle(newHash: String, bundleVersion: String)
}
