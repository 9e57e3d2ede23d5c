package co.veltador.appalloygo.data.source.local.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The bundle currently installed: its hash and version. An id of 0 lets SQLite choose the key.
 */
@Entity
data class BundleHash(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val bundleHash: String?,
    val bundleVersion: String?
)
