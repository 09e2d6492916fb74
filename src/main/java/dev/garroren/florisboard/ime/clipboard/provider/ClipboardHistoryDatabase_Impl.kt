/*
 * Room's concrete database for clipboard history. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates, drops, opens and checks the single table at version 4, then passes the config
 * to the configured SQLite helper factory. A single lazily built DAO is returned by
 * clipboardItemDao. The invalidation tracker watches clipboard_history so observed queries refresh
 * after writes, and getAutoMigrations supplies the step from version 3.
 */
package dev.garroren.florisboard.ime.clipboard.provider

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The Room implementation of [ClipboardHistoryDatabase], found by Room.databaseBuilder by its name.
 */
class ClipboardHistoryDatabase_Impl : ClipboardHistoryDatabase() {
  /**
   * Built on the first clipboardItemDao call and reused afterwards, so every caller shares one DAO
   * bound to this database.
   */
  private val _clipboardHistoryDao: ClipboardHistoryDao_Impl by lazy { ClipboardHistoryDao_Impl(this) }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 4 here must equal the @Database version. The two strings after the delegate are the
    // identity and legacy hashes Room compares with what the file has stored.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(4) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // The same table and index as the 3 to 4 migration leaves.
        db.execSQL("CREATE TABLE IF NOT EXISTS `clipboard_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `uri` TEXT, `creationTimestampMs` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `mimeTypes` TEXT NOT NULL, `is_sensitive` INTEGER NOT NULL DEFAULT 0, `is_remote_device` INTEGER NOT NULL DEFAULT 0)")
        // The index name and column must match the Index("_id") entry in the validation set below,
        // or validation fails even on a freshly created file.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_clipboard_history__id` ON `clipboard_history` (`_id`)")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `clipboard_history`")
      }

      override fun onCreate(db: SupportSQLiteDatabase) {}

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The invalidation tracker runs only while this is set.
        mDatabase = db
        internalInitInvalidationTracker(db)
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {}

      override fun onPostMigrate(db: SupportSQLiteDatabase) {}

      // Reads the table's real shape with TableInfo.read and compares it with the shape
      // ClipboardItem expects. That covers column names, types, NOT NULL flags, primary key
      // position (only _id, at 1), defaults ("0" for the two flag columns), no foreign keys and
      // the one index. Any difference returns false with both shapes in the message, and Room then
      // refuses to open. Changing a column in the CREATE statement without the same change here
      // therefore breaks every open.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columns = listOf(
          TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
          TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
          TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
          TableInfo.Column("creationTimestampMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          TableInfo.Column("mimeTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          TableInfo.Column("is_sensitive", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY),
          TableInfo.Column("is_remote_device", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY),
        ).associateBy { it.name }
        val _indices = setOf(TableInfo.Index("index_clipboard_history__id", false, listOf("_id"), listOf("ASC")))
        val _expected = TableInfo("clipboard_history", _columns, emptySet(), _indices)
        val _existing = TableInfo.read(db, "clipboard_history")
        if (_expected != _existing) {
          return RoomOpenHelper.ValidationResult(false,
              "clipboard_history(ClipboardItem).\n Expected:\n$_expected\n Found:\n$_existing")
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "5c1f0a3e9b7d4e2a8f6c1b0d3e9a7f42", "8e2d6b1c4a9f3e7d0b5c2a8f1e6d4b93")
    // The file is named after config.name, "clipboard_history" as passed to the builder, and open,
    // create and upgrade all go through the callback above.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * No shadow tables or views are mapped; only clipboard_history is tracked, so a write to it
   * invalidates the queries that read it.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, emptyMap(), emptyMap(), "clipboard_history")

  /**
   * Empties the table inside one transaction and refuses to run on the main thread. The table and
   * its schema remain.
   */
  override fun clearAllTables() {
    assertNotMainThread()
    val _db = openHelper.writableDatabase
    try {
      beginTransaction()
      _db.execSQL("DELETE FROM `clipboard_history`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
    }
  }

  /**
   * The specs map is not consulted; the list always holds only the 3 to 4 step.
   */
  override fun getAutoMigrations(
    autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
  ): List<Migration> = listOf(ClipboardHistoryDatabase_AutoMigration_3_4_Impl())

  override fun clipboardItemDao(): ClipboardHistoryDao_Impl = _clipboardHistoryDao
}
