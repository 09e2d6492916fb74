package dev.garroren.florisboard.ime.clipboard.provider

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("UNCHECKED_CAST")
class ClipboardItemUpdateAdapter(
  private val __dao: ClipboardHistoryDao_Impl,
  __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<ClipboardItem>(__db) {
  protected override fun createQuery(): String {
    // There are ten placeholders because `_id` is both set and matched, and OR ABORT makes a
    // constraint violation throw instead of being skipped.
    val _query: String = "UPDATE OR ABORT `clipboard_history` SET `_id` = ?,`type` = ?,`text` = ?,`uri` = ?,`creationTimestampMs` = ?,`isPinned` = ?,`mimeTypes` = ?,`is_sensitive` = ?,`is_remote_device` = ? WHERE `_id` = ?"
    return _query
  }

  protected override fun bind(statement: SupportSQLiteStatement, entity: ClipboardItem) {
    // This sets `_id`, while position 10 picks the row; both take the same id, so the key never
    // changes.
    statement.bindLong(1, entity.id)
    val _tmp: Int? = entity.type?.value
    if (_tmp == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmp.toLong())
    }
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
    // Stored as 1 or 0, which matches the reader's nonzero test and the `isPinned = 0` delete.
    val _tmp_2: Int = if (entity.isPinned) 1 else 0
    statement.bindLong(6, _tmp_2.toLong())
    val _tmp_3: String = Converters.mimeTypesToString(entity.mimeTypes)
    statement.bindString(7, _tmp_3)
    val _tmp_4: Int = if (entity.isSensitive) 1 else 0
    statement.bindLong(8, _tmp_4.toLong())
    val _tmp_5: Int = if (entity.isRemoteDevice) 1 else 0
    statement.bindLong(9, _tmp_5.toLong())
    statement.bindLong(10, entity.id)
  }
}
