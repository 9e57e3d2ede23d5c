/*
 * Room DAO for pinned apps: insert, delete one, delete all, and a live list in pin order.
 */
package co.veltador.appalloygo.data.source.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import co.veltador.appalloygo.data.source.local.db.models.AppPinEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AppPinDao {

    /**
     * appId is the key, so pinning a pinned app conflicts and replaces the row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(appPin: AppPinEntity)

    /**
     * Deleting an app that is not pinned changes nothing.
     */
    @Query("DELETE FROM AppPinEntity WHERE appId = :appId")
    suspend fun delete(appId: String)

    /**
     * Emits again whenever the table changes; oldest pin first.
     */
    @Query("SELECT * FROM AppPinEntity ORDER BY pinnedAt")
    fun getAllPinApps(): Flow<List<AppPinEntity>>

    /**
     * Removes every pin; the flow from getAllPinApps then emits an empty list.
     */
    @Query("DELETE FROM AppPinEntity")
    suspend fun deleteAll()
}
