/*
 * Starts the process by creating the preference model and a Room database for the file
 * "clipboard_history". Both are kept in lateinit fields, which throw if read before onCreate has
 * run. Room opens the file only on first use.
 */
package dev.garroren.florisboard

import android.app.Application
import androidx.room.Room
import dev.garroren.florisboard.app.FlorisPreferenceModelImpl
import dev.garroren.florisboard.ime.clipboard.provider.ClipboardHistoryDatabase

/**
 * The app's start: creates the preference model and builds the clipboard history database.
 */
class KeyboardApplication : Application() {
    lateinit var preferenceModel: FlorisPreferenceModelImpl
    lateinit var clipboardHistoryDatabase: ClipboardHistoryDatabase

    override fun onCreate() {
        super.onCreate()
        preferenceModel = FlorisPreferenceModelImpl()
        clipboardHistoryDatabase = Room.databaseBuilder(
            this, ClipboardHistoryDatabase::class.java, "clipboard_history",
        ).build()
    }
}
