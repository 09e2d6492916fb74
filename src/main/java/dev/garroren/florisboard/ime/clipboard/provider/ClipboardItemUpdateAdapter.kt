/*
 * Writes every column of one ClipboardItem back to its row in clipboard_history, matched by _id.
 * bind fills the ten placeholders in order: a null text or uri becomes SQL NULL, booleans become 1
 * or 0, and Converters joins mimeTypes into one string.
 */
package dev.garroren.florisboard.ime.clipboard.provider

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class ClipboardItemUpdateAdapter(
  private val __dao: ClipboardHistoryDao_Impl,
  __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<ClipboardItem>(__db) {
  protected override fun createQuery(): String {
    return "UPDATE OR ABORT `clipboard_history` SET `_id` = ?,`type` = ?,`text` = ?,`uri` = ?,`creationTimestampMs` = ?,`isPinned` = ?,`mimeTypes` = ?,`is_sensitive` = ?,`is_remote_device` = ? WHERE `_id` = ?"
  }

  protected override fun bind(statement: SupportSQLiteStatement, entity: ClipboardItem) {
    statement.bindLong(1, entity.id)
    // Stored as its numeric value, which ClipboardItemsQuery maps back by matching ItemType.value.
    statement.bindLong(2, entity.type.value.toLong())
    if (entity.text == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.text)
    }
    val _tmp_1: String? = entity.uri?.toString()
    if (_tmp_1 == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmp_1)
    }
    statement.bindLong(5, entity.creationTimestampMs)
    statement.bindLong(6, if (entity.isPinned) 1L else 0L)
    statement.bindString(7, Converters.mimeTypesToString(entity.mimeTypes))
    statement.bindLong(8, if (entity.isSensitive) 1L else 0L)
    statement.bindLong(9, if (entity.isRemoteDevice) 1L else 0L)
    // The id fills both the SET _id and the WHERE key, so the row keeps its key.
    statement.bindLong(10, entity.id)
  }
}
