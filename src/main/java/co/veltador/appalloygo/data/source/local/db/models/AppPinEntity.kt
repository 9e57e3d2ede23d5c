package co.veltador.appalloygo.data.source.local.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An app pinned as a launcher shortcut; pinnedAt is the wall-clock time in milliseconds.
 */
@Entity
data class AppPinEntity(
    @PrimaryKey
    val appId: String,
    val pinnedAt: Long
)
