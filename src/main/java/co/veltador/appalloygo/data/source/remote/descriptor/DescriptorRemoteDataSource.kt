/*
 * Fetches the newest descriptor for an app id and bundle version from the descriptor service, and
 * maps it into the domain AppDescriptor. The response payload's content is Base64-decoded into a
 * UTF-8 JSON string, and the other fields are copied across. A missing payload, a failed decode or
 * any non-cancellation error all return null.
 */
package co.veltador.appalloygo.data.source.remote.descriptor

import android.util.Base64
import co.veltador.appalloygo.data.source.remote.service.AppGoDescriptorServiceAPI
import co.veltador.appalloygo.domain.models.AppDescriptor
import co.veltador.appalloygo.domain.source.GoDescriptorDataSource
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class DescriptorRemoteDataSource @Inject constructor(
    private val descriptorServiceAPI: AppGoDescriptorServiceAPI
) : GoDescriptorDataSource() {

    override suspend fun getDescriptor(
        appId: String?,
        bundleVersion: String?
    ): AppDescriptor? {
        try {
            // Either argument may be null, and Retrofit leaves a null query value out of the
            // request.
            val response = descriptorServiceAPI.getLatestCompatible(appId, bundleVersion)

            return response.data?.let { descriptor ->
                // Descriptor content arrives Base64-encoded; a decode failure yields no descriptor
                val decoded = kotlin.runCatching {
                    String(Base64.decode(descriptor.descriptorContent, Base64.DEFAULT), Charsets.UTF_8)
                }.onFailure { it.printStackTrace() }.getOrNull()

                decoded?.let {
                    AppDescriptor(
                        descriptorId = descriptor.descriptorId,
                        descriptorContentJson = it,
                        bundleVersion = descriptor.bundleVersion,
                        createdAt = descriptor.createdAt,
                        appId = descriptor.appId
                    )
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the catch-all below and
            // turned into null.
            throw e
        } catch (e: Throwable) {
            // Any other exception from the request or the mapping ends up here. Callers see the same
            // null as for a missing descriptor.
            return null
        }
    }
}
