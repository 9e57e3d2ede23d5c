/*
 * Tells Hilt, in the app-wide component, how to build the geofencing storage chain: the database
 * from the application Context, its DAO, and an AppHookRepository over that DAO and the webhook
 * API.
 */
package co.veltador.geofencing

import android.content.Context
import co.veltador.geofencing.db.AppHookDao
import co.veltador.geofencing.db.GeofencingDatabase
import co.veltador.geofencing.repository.AppHookRepository
import co.veltador.geofencing.service.WebhookServiceAPI
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object GeofencingModule {

    /**
     * No scope is set, so each request calls getInstance, which returns the process's one
     * database.
     */
    @Provides
    fun provideGeofencingDatabase(@ApplicationContext context: Context): GeofencingDatabase =
        GeofencingDatabase.getInstance(context)

    @Provides
    fun provideAppHookDao(database: GeofencingDatabase): AppHookDao = database.appHookDao()

    @Provides
    fun provideAppHookRepository(appHookDao: AppHookDao, webhookServiceAPI: WebhookServiceAPI): AppHookRepository =
        AppHookRepository(appHookDao, webhookServiceAPI)
}
