/*
 * Room database with one table of scheduled hooks and a process-wide instance built lazily on
 * first request.
 */
package co.veltador.geofencing.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [AppHookScheduledEntity::class], version = 1)
abstract class GeofencingDatabase : RoomDatabase() {

    abstract fun appHookDao(): AppHookDao

    companion object {
        private const val DATABASE_NAME = "geofencing.db"

        @Volatile
        private var instance: GeofencingDatabase? = null

        /**
         * One database per process, shared by the DI graph and AppHookProvider.
         */
        fun getInstance(context: Context): GeofencingDatabase =
            instance ?: synchronized(this) {
                // Checked again inside the lock so a thread that waited does not build a second
                // database; applicationContext keeps an Activity from being held by the singleton.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    GeofencingDatabase::class.java,
                    DATABASE_NAME
                ).build().also { instance = it }
            }
    }
}
