/*
 * Checks that starting the app yields the full preference model and an empty clipboard history
 * whose database file now exists on disk.
 */
package dev.garroren.florisboard

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyboardApplicationTest {
    @Test
    fun startCreatesThePreferenceModelAndAnEmptyClipboardHistory() {
        val app = app()
        val entries = app.preferenceModel.declaredPreferenceEntries.size
        val history = app.clipboardHistoryDatabase.clipboardItemDao().getAllLive().awaitValue()
        println("Preference entries: $entries")
        println("Clipboard history: ${history.size} items")
        // 146 is the number of pref calls across all groups of FlorisPreferenceModel.
        assertEquals(146, entries)
        assertEquals(emptyList<Any>(), history)
        // Checked after the history query, which is what makes Room open and create the file.
        assertTrue(app.getDatabasePath("clipboard_history").isFile)
    }
}
