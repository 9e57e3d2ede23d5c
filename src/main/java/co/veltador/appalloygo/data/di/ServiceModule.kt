package co.veltador.appalloygo.data.di

import co.veltador.geofencing.service.WebhookServiceAPI
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The geofencing module's webhook service, on the same backend as NetworkModule's services.
 */
@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {
    @Provides
    fun provideWebserviceAPI(): WebhookServiceAPI =
        NetworkModule.backendRetrofit().create(WebhookServiceAPI::class.java)
}
