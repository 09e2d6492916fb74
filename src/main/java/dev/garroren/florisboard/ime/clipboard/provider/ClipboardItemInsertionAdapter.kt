/*
 * Inserts one ClipboardItem as a row, binding its nine fields to the placeholders in column order.
 * OR ABORT makes an insert whose id is already in the table fail instead of replacing that row.
 */
package dev.garroren.florisboard.ime.clipboard.provider

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class ClipboardItemInsertionAdapter(
  private val __dao: ClipboardHistoryDao_Impl,
  __db: RoomDatabase,
) : EntityInsertionAdapter<ClipboardItem>(__db) {
  protected override fun createQuery(): String {
    // An id of 0 is stored as NULL, so the row gets the next free id.
    return "INSERT OR ABORT INTO `clipboard_history` (`_id`,`type`,`text`,`uri`,`creationTimestampMs`,`isPinned`,`mimeTypes`,`is_sensitive`,`is_remote_device`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
  }

  /**
   * Indices start at 1 and follow the column list in createQuery. The enum is stored by its value,
   * so ItemType.IMAGE becomes 2.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: ClipboardItem) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.type.value.toLong())
    if (entity.text == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.text)
    }
    val _tmp: String? = entity.uri?.toString()
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmp)
    }
    statement.bindLong(5, entity.creationTimestampMs)
    // Booleans are stored as 1 or 0, matching the INTEGER NOT NULL columns.
    statement.bindLong(6, if (entity.isPinned) 1L else 0L)
    // The array is joined with commas, so ["image/png", "image/jpeg"] is stored as
    // "image/png,image/jpeg". An empty array gives an empty string, which the NOT NULL column
    // accepts.
    statement.bindString(7, Converters.mimeTypesToString(entity.mimeTypes))
    statement.bindLong(8, if (entity.isSensitive) 1L else 0L)
    statement.bindLong(9, if (entity.isRemoteDevice) 1L else 0L)
  }
}
