/*
 * Retrofit request for the latest bundle release compatible with a given runtime version, wrapped
 * in BundleBaseResponse.
 */
package co.veltador.appalloygo.data.source.remote.service

import co.veltador.appalloygo.data.source.models.CompatibleBundleRelease
import retrofit2.http.GET
import retrofit2.http.Query

interface AppGoBundleServiceAPI {
    @GET("v1/bundleReleases/latestCompatible")
    suspend fun getLatestCompatible(
        @Query("compatibleWithRuntimeVersion") runtimeVersion: String
    ): BundleBaseResponse<CompatibleBundleRelease>
}
