/*
 * Reads and writes the installed bundle's hash and version through BundleHashDao.
 */
package co.veltador.appalloygo.data.source.local

import co.veltador.appalloygo.data.source.BundleMetadataDataSource
import co.veltador.appalloygo.data.source.local.db.BundleHashDao
import co.veltador.appalloygo.data.source.local.db.models.BundleHash
import javax.inject.Inject

/**
 * Keeps the installed bundle's hash and version in Room's single BundleHash row.
 */
class BundleMetadataLocalDataSource @Inject constructor(
    private val bundleHashDao: BundleHashDao
) : BundleMetadataDataSource {

    /**
     * A null from the DAO becomes an empty string, so callers always get a non-null value.
     */
    override suspend fun getCurrentHashBundle(): String = bundleHashDao.getCurrentBundleHash() ?: ""

    override suspend fun saveCurrentHashBundle(newHash: String, bundleVersion: String) {
        // The hash and version are written together as one BundleHash.
        bundleHashDao.saveNewBundleHash(BundleHash(bundleHash = newHash, bundleVersion = bundleVersion))
    }
}
