package co.veltador.appalloygo.data.source.local.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import co.veltador.appalloygo.data.source.local.db.models.BundleHash

@Dao
interface BundleHashDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReplaceConflict(newBundleHash: BundleHash): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnoreConflict(newBundleHash: BundleHash): Long

    @Delete
    fun delete(bundleHash: BundleHash)

    @Update
    fun update(newBundleHash: BundleHash)

    @Query("DELETE FROM BundleHash")
    suspend fun deleteCurrentBundleHash()

    @Query("SELECT bundleHash FROM BundleHash limit 1")
    suspend fun getCurrentBundleHash(): String?

    @Query("SELECT bundleVersion FROM BundleHash limit 1")
    suspend fun getCurrentBundleVersion(): String?

    /**
     * Keeps a single row: the old hash is removed before the new one is written, which is what the
     * two `limit 1` reads above rely on.
     */
    suspend fun saveNewBundleHash(newBundleHash: BundleHash) {
        deleteCurrentBundleHash()
        insertReplaceConflict(newBundleHash)
    }
}
