/*
 * Provides the Room database as one app-wide instance and hands out its three DAOs from it. The
 * DAO providers are unscoped, so each injection calls the accessor again on that same database.
 */
package co.veltador.appalloygo.data.di

import android.content.Context
import androidx.room.Room
import co.veltador.appalloygo.data.source.local.db.AppGoDatabase
import co.veltador.appalloygo.data.source.local.db.AppPinDao
import co.veltador.appalloygo.data.source.local.db.BundleHashDao
import co.veltador.appalloygo.data.source.local.db.DescriptorDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppGoDatabase(@ApplicationContext context: Context): AppGoDatabase {
        // The name picks the database file on disk; a different name opens another file and leaves
        // the existing data behind.
        return Room.databaseBuilder(context, AppGoDatabase::class.java, "app_go_database").build()
    }

    @Provides
    fun provideAppPinDao(database: AppGoDatabase): AppPinDao {
        return database.appPinDao()
    }

    @Provides
    fun provideBundleHashDao(database: AppGoDatabase): BundleHashDao {
        return database.bundleHashDao()
    }

    @Provides
    fun provideDescriptorDao(database: AppGoDatabase): DescriptorDao {
        return database.descriptorDao()
    }
}
