/*
 * Delegates bundle-hash reads and writes to one BundleMetadataDataSource and keeps no state
 * itself.
 */
package co.veltador.appalloygo.data.repository

import co.veltador.appalloygo.data.source.BundleMetadataDataSource
import co.veltador.appalloygo.domain.repository.BundleMetaDataRepository

import javax.inject.Inject

/**
 * Reads and writes go to the same data source.
 */
class BundleMetaDataRepositoryImpl @Inject constructor(
    private val bundleHashDataSource: BundleMetadataDataSource
): BundleMetaDataRepository {

    override suspend fun getCurrentHashBundle(): String = bundleHashDataSource.getCurrentHashBundle()

    /**
     * The version is stored alongside the hash, but getCurrentHashBundle returns only the hash.
     */
    override suspend fun saveNewBundleHash(newHash: String, bundleVersion: String) {
        bundleHashDataSource.saveCurrentHashBundle(newHash, bundleVersion)
    }
}
