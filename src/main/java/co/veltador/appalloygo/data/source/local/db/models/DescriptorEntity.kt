package co.veltador.appalloygo.data.source.local.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A descriptor saved on the device for one app and bundle version; content is the decoded JSON.
 */
@Entity
data class DescriptorEntity(
    @PrimaryKey
    val descriptorId: String,
    val content: String,
    val appId: String,
    val bundleVersion: String,
    val createdAt: String,
    val lastUpdatedAt: String
)
