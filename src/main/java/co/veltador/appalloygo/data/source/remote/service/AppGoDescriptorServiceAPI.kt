/*
 * Retrofit descriptor lookup; both query values are nullable, and DescriptorRemoteDataSource reads
 * only the data field of the wrapped reply.
 */
package co.veltador.appalloygo.data.source.remote.service

import co.veltador.appalloygo.data.source.models.CompatibleDescriptor
import retrofit2.http.GET
import retrofit2.http.Query

interface AppGoDescriptorServiceAPI {
    @GET("getLatestCompatibleAppDescriptor")
    suspend fun getLatestCompatible(
        @Query("appId") appId: String?,
        @Query("bundleVersion") bundleVersion: String?
    ): BundleBaseResponse<CompatibleDescriptor>
}
