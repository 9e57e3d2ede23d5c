/*
 * Reads the current bundle hash and stores a new hash with its bundle version.
 */
package co.veltador.appalloygo.domain.repository

interface BundleMetaDataRepository {

    suspend fun getCurrentHashBundle(): String

    suspend fun saveNewBundleHash(newHash: String, bundleVersion: String)

}
