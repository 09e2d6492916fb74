package dev.garroren.florisboard.ime.clipboard.provider

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One entry of the clipboard history: a text, or a [uri] to other content with its [mimeTypes].
 */
@Entity(tableName = "clipboard_history", indices = [Index("_id")])
data class ClipboardItem(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long,
    val type: ItemType,
    val text: String?,
    val uri: Uri?,
    val creationTimestampMs: Long,
    val isPinned: Boolean,
    val mimeTypes: Array<String>,
    @ColumnInfo(name = "is_sensitive", defaultValue = "0") val isSensitive: Boolean,
    @ColumnInfo(name = "is_remote_device", defaultValue = "0") val isRemoteDevice: Boolean,
)

/**
 * What a clipboard item holds, stored as [value].
 */
enum class ItemType(val value: Int) {
    TEXT(1),
    IMAGE(2),
}

class Converters {
    companion object {
        fun mimeTypesToString(mimeTypes: Array<String>): String = mimeTypes.joinToString(",")
    }
}
