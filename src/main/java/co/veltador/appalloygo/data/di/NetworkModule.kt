package co.veltador.appalloygo.data.di

import co.veltador.appalloygo.data.source.remote.service.AppGoBundleServiceAPI
import co.veltador.appalloygo.data.source.remote.service.AppGoDescriptorServiceAPI
import co.veltador.appalloygo.data.source.remote.service.WhiteLabelServiceAPI
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Every backend service shares one base URL, read from the system property
 * [BACKEND_URL_PROPERTY] each time a service is built. With the property unset the services point
 * at a name that never resolves, so their calls fail instead of reaching some fixed host.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    const val BACKEND_URL_PROPERTY = "appalloy.backend.url"
    private const val UNSET_BACKEND_URL = "http://backend.invalid/"

    private val okHttpClient by lazy { OkHttpClient() }

    internal fun backendRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(BACKEND_URL_PROPERTY) ?: UNSET_BACKEND_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    fun provideAppGoBundleService(): AppGoBundleServiceAPI =
        backendRetrofit().create(AppGoBundleServiceAPI::class.java)

    @Provides
    fun provideAppGoDescriptorService(): AppGoDescriptorServiceAPI =
        backendRetrofit().create(AppGoDescriptorServiceAPI::class.java)

    @Provides
    fun provideWhiteLabelService(): WhiteLabelServiceAPI =
        backendRetrofit().create(WhiteLabelServiceAPI::class.java)
}
