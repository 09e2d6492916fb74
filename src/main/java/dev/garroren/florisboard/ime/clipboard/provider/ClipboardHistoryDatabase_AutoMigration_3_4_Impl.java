/*
 * Rebuilds the clipboard history table to move from schema 3 to 4, renaming the sensitivity and
 * remote-device columns to snake_case. Steps run in order: create, copy, drop, rename, index.
 */
package dev.garroren.florisboard.ime.clipboard.provider;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClipboardHistoryDatabase_AutoMigration_3_4_Impl extends Migration {
  public final Converters converters = new Converters();

  public ClipboardHistoryDatabase_AutoMigration_3_4_Impl() {
    // This migration runs only when the database moves from version 3 to 4.
    super(3, 4);
  }

  @Override
  public final void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_clipboard_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `uri` TEXT, `creationTimestampMs` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `mimeTypes` TEXT NOT NULL, `is_sensitive` INTEGER NOT NULL DEFAULT 0, `is_remote_device` INTEGER NOT NULL DEFAULT 0)");
    // The INSERT and SELECT column lists pair up by position, so isSensitive fills is_sensitive
    // and isRemoteDevice fills is_remote_device.
    db.execSQL("INSERT INTO `_new_clipboard_history` (`_id`,`type`,`text`,`uri`,`creationTimestampMs`,`isPinned`,`mimeTypes`,`is_sensitive`,`is_remote_device`) SELECT `_id`,`type`,`text`,`uri`,`creationTimestampMs`,`isPinned`,`mimeTypes`,`isSensitive`,`isRemoteDevice` FROM `clipboard_history`");
    db.execSQL("DROP TABLE `clipboard_history`");
    // The rename works only after the drop, because the drop frees the name clipboard_history.
    db.execSQL("ALTER TABLE `_new_clipboard_history` RENAME TO `clipboard_history`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_clipboard_history__id` ON `clipboard_history` (`_id`)");
  }
}
