/*
 * Room queries over AppHookScheduledEntity rows, keyed by appId together with hookId. A hook id
 * alone can match rows of several apps, which is why the one-key lookup returns a list.
 */
package co.veltador.geofencing.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AppHookDao {

    /**
     * A row with the same appId and hookId is overwritten, keeping the latest teamId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBatch(appHooks: List<AppHookScheduledEntity>)

    @Query("DELETE FROM AppHookScheduledEntity WHERE appId =:appId")
    suspend fun deleteAppHooks(appId: String)

    @Query("DELETE FROM AppHookScheduledEntity")
    suspend fun deleteAll()

    @Query("SELECT * FROM AppHookScheduledEntity WHERE appId =:appId")
    suspend fun getAppHooks(appId: String): List<AppHookScheduledEntity>

    @Query("SELECT * FROM AppHookScheduledEntity WHERE hookId =:hookId")
    suspend fun getAppHooksByHookId(hookId: String): List<AppHookScheduledEntity>

    /**
     * Both keys together form the primary key, so at most one row matches, or the result is null.
     */
    @Query("SELECT * FROM AppHookScheduledEntity WHERE hookId =:hookId and appId =:appId")
    suspend fun getAppHooksByHookId(hookId: String, appId: String): AppHookScheduledEntity?

    @Query("SELECT * FROM AppHookScheduledEntity")
    suspend fun getAllHook(): List<AppHookScheduledEntity>
}
