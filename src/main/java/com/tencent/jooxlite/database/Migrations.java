/*
 * Holds hand-written Room schema migrations, each a static Migration whose migrate runs raw SQL to
 * move the database from its start version to its end version. Room chains the steps it needs by
 * these version pairs. Several steps reshape the mod tables; others add columns to event_log,
 * tracks, playlists and notifications.
 */
package com.tencent.jooxlite.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migrations {

    /**
     * Adds a nullable storage_dir column; existing rows get NULL.
     */
    public static final Migration MIGRATION_26_27 = new Migration(26, 27) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE mod  ADD COLUMN storage_dir VARCHAR(255)");
        }

    };


    /**
     * Drops mod together with its rows instead of copying them into mods, so no mod record from
     * version 28 is carried over.
     */
    public static final Migration MIGRATION_28_29 = new Migration(28, 29) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE mod");

            database.execSQL("CREATE TABLE IF NOT EXISTS `mods` (`id` TEXT NOT NULL, `name` TEXT, `version` TEXT, `indexFile` TEXT, `active` INTEGER NOT NULL, `icon` TEXT, `storageDir` TEXT, PRIMARY KEY(`id`))");
        }
    };


    public static final Migration MIGRATION_29_30 = new Migration(29, 30) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Same drop and create as the step from 28 to 29, then a config column is added; IF
            // NOT EXISTS skips the create if mods already exists.
            database.execSQL("DROP TABLE IF EXISTS mod");

            database.execSQL("CREATE TABLE IF NOT EXISTS `mods` (`id` TEXT NOT NULL, `name` TEXT, `version` TEXT, `indexFile` TEXT, `active` INTEGER NOT NULL, `icon` TEXT, `storageDir` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("ALTER TABLE mods ADD COLUMN `config` TEXT");
        }
    };

    /**
     * CREATE UNIQUE INDEX fails if subscribed_topic already holds two rows with the same
     * topicName, and the migration then throws.
     */
    public static final Migration MIGRATION_35_36 = new Migration(35, 36) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE UNIQUE INDEX index_subscribed_topic_topicName ON subscribed_topic(topicName);");
        }
    };

    public static final Migration MIGRATION_36_37 = new Migration(36, 37) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER table notifications ADD created INTEGER;");
        }
    };

    /**
     * Clearing event_log first means no old row needs values for the new flags; SQLite still
     * requires DEFAULT 0 to add a NOT NULL column.
     */
    public static final Migration MIGRATION_37_38 = new Migration(37, 38) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DELETE FROM event_log");
            database.execSQL("ALTER table event_log ADD COLUMN is_vip INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER table event_log ADD COLUMN is_vvip INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration MIGRATION_38_39 = new Migration(38, 39) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER table tracks ADD COLUMN last_user VARCHAR(255)");
        }
    };

    /**
     * Event log rows are cleared again before login_method is added, so entries stored at version
     * 39 are discarded.
     */
    public static final Migration MIGRATION_39_40 = new Migration(39, 40) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DELETE FROM event_log");
            database.execSQL("ALTER table event_log ADD COLUMN login_method VARCHAR(255)");
        }
    };

    public static final Migration MIGRATION_40_41 = new Migration(40, 41) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE playlists  ADD COLUMN track_count INTEGER");
        }
    };

    /**
     * ON DELETE CASCADE removes a mod's assets when its mods row is deleted, as long as SQLite
     * foreign key enforcement is on.
     */
    public static final Migration MIGRATION_41_42 = new Migration(41, 42) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `mod_assets` (`file_hash` TEXT NOT NULL, `mod_id` TEXT NOT NULL, `file_name` TEXT, PRIMARY KEY(`file_hash`),FOREIGN KEY (mod_id) REFERENCES mods(id) ON UPDATE NO ACTION ON DELETE CASCADE)");
        }
    };

    /**
     * SQLite stores the BOOLEAN column as a number; existing mods read as not downloaded through
     * the default 0, and baseUrl starts NULL.
     */
    public static final Migration MIGRATION_42_43 = new Migration(42, 43) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER table mods ADD COLUMN downloaded BOOLEAN NOT NULL DEFAULT 0");
            database.execSQL("ALTER table mods ADD COLUMN baseUrl TEXT");
        }
    };

}
