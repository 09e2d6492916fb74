/*
 * Deletes the clipboard_history row whose _id equals the item's id. All other fields of the item
 * are ignored, and an id with no row deletes nothing.
 */
package dev.garroren.florisboard.ime.clipboard.provider

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class ClipboardItemDeletionAdapter(
  __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<ClipboardItem>(__db) {
  protected override fun createQuery(): String {
    return "DELETE FROM `clipboard_history` WHERE `_id` = ?"
  }

  protected override fun bind(statement: SupportSQLiteStatement, entity: ClipboardItem) {
    statement.bindLong(1, entity.id)
  }
}
