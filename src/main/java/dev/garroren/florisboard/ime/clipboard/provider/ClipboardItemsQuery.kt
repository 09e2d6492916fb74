/*
 * Runs one query and turns each cursor row into a ClipboardItem, reading columns by fixed
 * position. getAllLive hands it to the invalidation tracker, so call may run many times on the
 * same statement. Each call closes only its own cursor, in a finally block, even when a row fails
 * to map. The statement is released only in finalize.
 */
package dev.garroren.florisboard.ime.clipboard.provider

import android.database.Cursor
import android.net.Uri
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

class ClipboardItemsQuery(
  private val __dao: ClipboardHistoryDao_Impl,
  private val _statement: RoomSQLiteQuery,
) : Callable<List<ClipboardItem>> {
  public override fun call(): List<ClipboardItem> {
    val _cursor: Cursor = __dao.__db.query(_statement, null)
    try {
      // These positions rely on SELECT * returning the columns in exactly this order; a query with
      // other columns or another order would put values in the wrong fields.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfType: Int = 1
      val _cursorIndexOfText: Int = 2
      val _cursorIndexOfUri: Int = 3
      val _cursorIndexOfCreationTimestampMs: Int = 4
      val _cursorIndexOfIsPinned: Int = 5
      val _cursorIndexOfMimeTypes: Int = 6
      val _cursorIndexOfIsSensitive: Int = 7
      val _cursorIndexOfIsRemoteDevice: Int = 8
      val _result: MutableList<ClipboardItem> = ArrayList<ClipboardItem>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: ClipboardItem
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpType: ItemType?
        val _tmpValue: Int?
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpValue = null
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfType)
        }
        // Resolve the stored value to its enum entry; unknown values throw
        _tmpType = if (_tmpValue == null) null else ItemType.entries.first { it.value == _tmpValue }
        // A NULL type column reaches this error, which throws and discards the whole list being
        // built, not just this row.
        if (_tmpType == null) {
          error("Expected NON-NULL 'dev.garroren.florisboard.ime.clipboard.provider.ItemType', but it was NULL.")
        }
        val _tmpText: String?
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText)
        }
        val _tmpUri: Uri?
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUri)
        }
        // The uri column holds the string the update adapter wrote with toString, parsed back
        // here.
        _tmpUri = if (_tmp == null) null else Uri.parse(_tmp)
        val _tmpCreationTimestampMs: Long
        _tmpCreationTimestampMs = _cursor.getLong(_cursorIndexOfCreationTimestampMs)
        val _tmpIsPinned: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinned)
        // Any nonzero value counts as true: 1 gives true, 0 gives false.
        _tmpIsPinned = _tmp_1 != 0
        val _tmpMimeTypes: Array<String>
        val _tmp_2: String
        _tmp_2 = _cursor.getString(_cursorIndexOfMimeTypes)
        // All pieces are kept, including trailing empty ones: "text/plain,image/png" gives two
        // entries, "a," gives ["a", ""], and an empty string gives one empty entry.
        _tmpMimeTypes = _tmp_2.split(",").toTypedArray()
        val _tmpIsSensitive: Boolean
        val _tmp_3: Int
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSensitive)
        _tmpIsSensitive = _tmp_3 != 0
        val _tmpIsRemoteDevice: Boolean
        val _tmp_4: Int
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRemoteDevice)
        _tmpIsRemoteDevice = _tmp_4 != 0
        _item = ClipboardItem(_tmpId, _tmpType, _tmpText, _tmpUri, _tmpCreationTimestampMs,
            _tmpIsPinned, _tmpMimeTypes, _tmpIsSensitive, _tmpIsRemoteDevice)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  protected fun finalize() {
    // Returns the statement to the RoomSQLiteQuery pool only when this object is collected, since
    // every rerun of call needs it.
    _statement.release()
  }
}
