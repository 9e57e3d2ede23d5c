/*
 * Declares the Room database of three tables, with one DAO accessor per table.
 */
package co.veltador.appalloygo.data.source.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import co.veltador.appalloygo.data.source.local.db.models.AppPinEntity
import co.veltador.appalloygo.data.source.local.db.models.BundleHash
import co.veltador.appalloygo.data.source.local.db.models.DescriptorEntity

/**
 * Raising version would require migrations, which this database has none of.
 */
@Database(
    entities = [BundleHash::class, AppPinEntity::class, DescriptorEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppGoDatabase : RoomDatabase() {

    abstract fun bundleHashDao(): BundleHashDao

    abstract fun appPinDao(): AppPinDao

    abstract fun descriptorDao(): DescriptorDao
}
