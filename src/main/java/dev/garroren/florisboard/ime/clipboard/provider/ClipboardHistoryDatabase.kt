/*
 * Room database over ClipboardItem rows at schema version 4, upgrading version 3 files
 * automatically and exposing its DAO.
 */
package dev.garroren.florisboard.ime.clipboard.provider

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [ClipboardItem::class], version = 4, autoMigrations = [AutoMigration(from = 3, to = 4)])
abstract class ClipboardHistoryDatabase : RoomDatabase() {
    abstract fun clipboardItemDao(): ClipboardHistoryDao_Impl
}
