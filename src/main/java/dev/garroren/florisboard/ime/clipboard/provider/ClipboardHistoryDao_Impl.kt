/*
 * Reads and writes ClipboardItem rows in the clipboard_history table through one RoomDatabase.
 * Each write asserts it is not inside a suspending transaction, opens a transaction, runs one
 * adapter or shared statement, marks success and ends the transaction in a finally block. If the
 * work throws, setTransactionSuccessful is skipped and the work is rolled back. Both bulk deletes
 * go through execute. getAllLive wraps a ClipboardItemsQuery in LiveData from the invalidation
 * tracker.
 */
package dev.garroren.florisboard.ime.clipboard.provider

import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class ClipboardHistoryDao_Impl(
  __db: RoomDatabase,
) {
  val __db: RoomDatabase

  val __converters: Converters = Converters()

  val __insertionAdapterOfClipboardItem: EntityInsertionAdapter<ClipboardItem>

  val __deletionAdapterOfClipboardItem: EntityDeletionOrUpdateAdapter<ClipboardItem>

  val __updateAdapterOfClipboardItem: EntityDeletionOrUpdateAdapter<ClipboardItem>

  val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  val __preparedStmtOfDeleteAllUnpinned: SharedSQLiteStatement
  /**
   * Adapters and statements are built once here and reused by every call; each
   * SharedSQLiteStatement only supplies its SQL through createQuery.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfClipboardItem = ClipboardItemInsertionAdapter(this, __db)
    this.__deletionAdapterOfClipboardItem = ClipboardItemDeletionAdapter(__db)
    this.__updateAdapterOfClipboardItem = ClipboardItemUpdateAdapter(this, __db)
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        return "DELETE FROM clipboard_history"
      }
    }
    this.__preparedStmtOfDeleteAllUnpinned = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Unpinned rows are those stored with 0, which is what the update adapter writes for
        // isPinned false; rows stored with 1 are kept.
        return "DELETE FROM clipboard_history WHERE isPinned = 0"
      }
    }
  }

  public fun insert(item: ClipboardItem): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Returns the new row id; if the insert throws, the return is never reached and
      // endTransaction rolls back.
      val _result: Long = __insertionAdapterOfClipboardItem.insertAndReturnId(item)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public fun delete(item: ClipboardItem) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfClipboardItem.handle(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public fun update(item: ClipboardItem) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfClipboardItem.handle(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public fun delete(entities: List<ClipboardItem>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // All entities are deleted in one transaction, so a failure partway deletes none of them.
      __deletionAdapterOfClipboardItem.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public fun deleteAll() {
    execute(__preparedStmtOfDeleteAll)
  }

  public fun deleteAllUnpinned() {
    execute(__preparedStmtOfDeleteAllUnpinned)
  }

  private fun execute(statement: SharedSQLiteStatement) {
    __db.assertNotSuspendingTransaction()
    // The statement is acquired before the transaction opens and released in the outer finally, so
    // it goes back to the shared statement even if beginTransaction throws.
    val _stmt = statement.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      statement.release(_stmt)
    }
  }

  /**
   * All items, read again by the same query after each change to the table while observed.
   */
  public fun getAllLive(): LiveData<List<ClipboardItem>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM clipboard_history", 0)
    // The table array names which changes trigger a rerun; false runs the query outside a
    // transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("clipboard_history"), false,
        ClipboardItemsQuery(this, _statement) as Callable<List<ClipboardItem>?>)
  }
}
