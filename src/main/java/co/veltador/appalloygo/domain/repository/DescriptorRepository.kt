/*
 * Declares descriptor access by app id: a remote-style AppDescriptor, a LocalDescriptor fetched
 * once or streamed, and saving a local descriptor.
 */
package co.veltador.appalloygo.domain.repository

import co.veltador.appalloygo.domain.models.AppDescriptor
import co.veltador.appalloygo.domain.models.LocalDescriptor
import kotlinx.coroutines.flow.Flow

interface DescriptorRepository {

    suspend fun getAppDescriptor(appId: String): AppDescriptor?

    suspend fun getLocalDescriptor(appId: String): LocalDescriptor?
    fun getLocalDescriptorAsStream(appId: String): Flow<LocalDescriptor?>

    /**
     * Every field is a String, including both timestamps.
     */
    suspend fun saveLocalDescriptor(
        descriptorId: String,
        content: String,
        appId: String,
        bundleVersion: String,
        createdAt: String,
        lastUpdatedAt: String
    )
}
