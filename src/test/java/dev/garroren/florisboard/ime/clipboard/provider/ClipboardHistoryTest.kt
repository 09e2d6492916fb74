/*
 * Exercises the clipboard DAO through the application's database: inserting and reading back every
 * field, updates and the several kinds of delete, opening a hand-built version 3 file, and a row
 * whose type has no ItemType. Writes run through onBackground because Room rejects database calls
 * on the main thread. Reads wait on the getAllLive LiveData with awaitValue until the list has the
 * expected shape.
 */
package dev.garroren.florisboard.ime.clipboard.provider

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.room.RoomSQLiteQuery
import dev.garroren.florisboard.app
import dev.garroren.florisboard.awaitValue
import dev.garroren.florisboard.onBackground
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipboardHistoryTest {
    /**
     * Creating the LiveData runs no query until it is observed, which the version 3 test relies
     * on.
     */
    private val database = app().clipboardHistoryDatabase
    private val dao = database.clipboardItemDao()
    private val all = dao.getAllLive()

    /**
     * Id 0 is bound as NULL by the insertion adapter, so each call inserts a new row with a fresh
     * id.
     */
    private fun text(text: String, isPinned: Boolean = false) =
        ClipboardItem(0, ItemType.TEXT, text, null, 1000, isPinned, arrayOf("text/plain"), false, false)

    private val image = ClipboardItem(0, ItemType.IMAGE, null, Uri.parse("content://media/7"), 2000, false,
        arrayOf("image/png", "image/jpeg"), true, true)

    /**
     * Data-class equality compares arrays by reference, so mimeTypes is turned into a list to
     * compare items by content.
     */
    private fun ClipboardItem.fields() = listOf(id, type, text, uri, creationTimestampMs, isPinned,
        mimeTypes.toList(), isSensitive, isRemoteDevice)

    @Test
    fun insertedItemsAreListedWithEveryField() {
        // insert returns the new row's id, which is copied into the expected items.
        val textId = onBackground { dao.insert(text("hello")) }
        val imageId = onBackground { dao.insert(image) }
        val items = all.awaitValue { it.size == 2 }
        assertEquals(listOf(text("hello").copy(id = textId).fields(), image.copy(id = imageId).fields()),
            items.map { it.fields() })
    }

    @Test
    fun updatesAndDeletesShowInTheList() {
        val ids = listOf("a", "b", "c", "d", "e").map { name -> onBackground { dao.insert(text(name)) } }
        all.awaitValue { it.size == 5 }
        // A fresh item carrying ids[0] and isPinned true; the row "a" is expected to become
        // pinned.
        onBackground { dao.update(text("a", isPinned = true).copy(id = ids[0])) }
        // Waits until the first listed item is pinned, then keeps only pinned items; only "a"
        // should remain.
        val pinned = all.awaitValue { it[0].isPinned }.filter { it.isPinned }
        assertEquals(listOf("a"), pinned.map { it.text })
        assertEquals(null, pinned[0].uri)
        // The item carries ids[1], so row "b" is the one expected to disappear.
        onBackground { dao.delete(text("b").copy(id = ids[1])) }
        assertEquals(listOf("a", "c", "d", "e"), all.awaitValue { it.size == 4 }.map { it.text })
        onBackground { dao.delete(listOf(text("c").copy(id = ids[2]), text("d").copy(id = ids[3]))) }
        assertEquals(listOf("a", "e"), all.awaitValue { it.size == 2 }.map { it.text })
        // "a" is the only pinned row left, so it is the only one expected to survive.
        onBackground { dao.deleteAllUnpinned() }
        assertEquals(listOf("a"), all.awaitValue { it.size == 1 }.map { it.text })
        onBackground { dao.deleteAll() }
        assertEquals(emptyList<String>(), all.awaitValue { it.isEmpty() }.map { it.text })
    }

    @Test
    fun aVersion3DatabaseOpensAtVersion4WithItsRows() {
        // Builds the file as version 3 left it, before any query in this test opens the database.
        val file = app().getDatabasePath("clipboard_history")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `clipboard_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `uri` TEXT, `creationTimestampMs` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `mimeTypes` TEXT NOT NULL, `isSensitive` INTEGER NOT NULL DEFAULT 0, `isRemoteDevice` INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE INDEX `index_clipboard_history__id` ON `clipboard_history` (`_id`)")
            val insert = "INSERT INTO clipboard_history (_id, type, text, uri, creationTimestampMs, isPinned, mimeTypes, isSensitive, isRemoteDevice) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)"
            db.execSQL(insert, arrayOf(3, 1, "kept", null, 10, 1, "text/plain", 1, 0))
            db.execSQL(insert, arrayOf(8, 2, null, "content://media/7", 20, 0, "image/png,image/gif", 0, 1))
            // Setting the user version to 3 makes Room run the 3 to 4 step when it opens the file.
            db.version = 3
        }
        // The first observed query opens the file and migrates it.
        val items = all.awaitValue()
        assertEquals(4, onBackground { database.openHelper.readableDatabase.version })
        // Row 3's isSensitive 1 comes back as isSensitive true, and row 8's isRemoteDevice 1 as
        // isRemoteDevice true, so the values survived the column rename. "image/png,image/gif"
        // splits back into two mime types.
        assertEquals(listOf(
            listOf(3L, ItemType.TEXT, "kept", null, 10L, true, listOf("text/plain"), true, false),
            listOf(8L, ItemType.IMAGE, null, Uri.parse("content://media/7"), 20L, false, listOf("image/png", "image/gif"), false, true),
        ), items.map { it.fields() })
    }

    @Test
    fun aRowOfUnknownTypeFailsTheRead() {
        onBackground { dao.insert(text("fine")) }
        onBackground {
            // The raw insert bypasses the adapter. Type 99 matches neither ItemType value (1 or
            // 2), and text, uri and the two flags take NULL or their defaults.
            database.openHelper.writableDatabase.execSQL(
                "INSERT INTO clipboard_history (type, creationTimestampMs, isPinned, mimeTypes) VALUES (?, ?, ?, ?)",
                arrayOf(99, 0, 0, ""))
        }
        // Calls the query directly on the background thread; onBackground rethrows the cause of
        // the ExecutionException, so the assertion sees the original exception type.
        val query = ClipboardItemsQuery(dao, RoomSQLiteQuery.acquire("SELECT * FROM clipboard_history", 0))
        assertThrows(NoSuchElementException::class.java) { onBackground { query.call() } }
    }
}
