package co.veltador.appalloygo.data.source.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import co.veltador.appalloygo.data.source.local.db.models.DescriptorEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DescriptorDao {

    /**
     * Writes the descriptor, replacing a saved one with the same descriptorId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(descriptor: DescriptorEntity)

    /**
     * The descriptor of appId saved last, or null when none is saved.
     */
    @Query("SELECT * FROM DescriptorEntity WHERE appId = :appId ORDER BY rowid DESC LIMIT 1")
    suspend fun getLatestDescriptor(appId: String): DescriptorEntity?

    /**
     * Same as getLatestDescriptor, emitted again whenever the table changes.
     */
    @Query("SELECT * FROM DescriptorEntity WHERE appId = :appId ORDER BY rowid DESC LIMIT 1")
    fun getLatestDescriptorAsFlow(appId: String): Flow<DescriptorEntity?>
}
