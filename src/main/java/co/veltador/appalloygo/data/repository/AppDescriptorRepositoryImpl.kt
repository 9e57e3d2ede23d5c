/*
 * Descriptor lookups go to GoDescriptorDataSource and two DAOs. The remote lookup first needs the
 * installed bundle version from BundleHashDao, and local reads unwrap a DescriptorEntity into a
 * LocalDescriptor holding only its content.
 */
package co.veltador.appalloygo.data.repository

import co.veltador.appalloygo.data.source.local.db.BundleHashDao
import co.veltador.appalloygo.data.source.local.db.DescriptorDao
import co.veltador.appalloygo.data.source.local.db.models.DescriptorEntity
import co.veltador.appalloygo.domain.models.AppDescriptor
import co.veltador.appalloygo.domain.models.LocalDescriptor
import co.veltador.appalloygo.domain.repository.DescriptorRepository
import co.veltador.appalloygo.domain.source.GoDescriptorDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Remote descriptors are asked for the installed bundle's version; local ones live in Room.
 */
class AppDescriptorRepositoryImpl @Inject constructor(
    private val goDescriptorDataSource: GoDescriptorDataSource,
    private val bundleHashDao: BundleHashDao,
    private val descriptorDao: DescriptorDao
) : DescriptorRepository {

    /**
     * The bundle version is read again on every call, so after a bundle update the next lookup
     * asks for the new version's descriptor.
     */
    override suspend fun getAppDescriptor(appId: String): AppDescriptor? =
        goDescriptorDataSource.getDescriptor(appId, bundleHashDao.getCurrentBundleVersion())

    /**
     * Null when Room holds no descriptor for the app. Only the content string is carried over.
     */
    override suspend fun getLocalDescriptor(appId: String): LocalDescriptor? =
        descriptorDao.getLatestDescriptor(appId)?.let { LocalDescriptor(it.content) }

    /**
     * The mapping runs per emission, so a null entity becomes a null item and the stream keeps
     * running.
     */
    override fun getLocalDescriptorAsStream(appId: String): Flow<LocalDescriptor?> =
        descriptorDao.getLatestDescriptorAsFlow(appId).map { entity -> entity?.let { LocalDescriptor(it.content) } }

    override suspend fun saveLocalDescriptor(
        descriptorId: String,
        content: String,
        appId: String,
        bundleVersion: String,
        createdAt: String,
        lastUpdatedAt: String
    ) {
        // descriptorId is the table's primary key, so saving the same id again rewrites that row.
        // A new id for the same app adds a row.
        descriptorDao.upsert(DescriptorEntity(descriptorId, content, appId, bundleVersion, createdAt, lastUpdatedAt))
    }
}
