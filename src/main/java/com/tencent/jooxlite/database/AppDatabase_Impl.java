/*
 * Builds the Room open helper for the app's SQLite file and supplies the DAO objects that work on
 * it. Room calls createOpenHelper and createInvalidationTracker while it initialises this
 * instance. The delegate inside the open helper creates the tables in a new file and drops them
 * for a destructive migration. It also checks an existing file table by table and turns on
 * foreign-key enforcement each time the file is opened. The same table names feed the invalidation
 * tracker and clearAllTables. Each DAO getter builds its implementation once and hands it this
 * database instance.
 */
package com.tencent.jooxlite.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class holds one lazily created instance of each DAO. It also defines the eleven-table
 * schema at version 43 and checks an existing file against that schema on open.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached PlaylistDao, null until getPlaylistDao first runs. It is volatile so that the unlocked
   * null check in the getter sees a fully built instance that another thread published inside the
   * synchronized block; the ten fields below follow the same rule for their own getters.
   */
  private volatile PlaylistDao _playlistDao;

  private volatile TrackDao _trackDao;

  /**
   * Filled by getPlaylistTrackDao. The getter name drops the word Join that this field and its
   * implementation class carry.
   */
  private volatile PlaylistTrackJoinDao _playlistTrackJoinDao;

  private volatile SearchQueryDao _searchQueryDao;

  private volatile EventLogDao _eventLogDao;

  private volatile TrackActionLogDao _trackActionLogDao;

  private volatile ModDao _modDao;

  private volatile AccountDao _accountDao;

  private volatile NotificationDao _notificationDao;

  private volatile SubscribedTopicDao _subscribedTopicDao;

  private volatile ModAssetDao _modAssetDao;

  /**
   * Wraps the delegate below in a RoomOpenHelper, which on each open decides whether to create,
   * migrate or just check the file and then calls the matching delegate method. The SQLite helper
   * itself comes from the factory in config, so this method only builds the configuration and does
   * not open the file.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The schema version is 43, the end of the chain in Migrations (42 to 43 adds the mods columns
    // downloaded and baseUrl that createAllTables already declares). Raising it without supplying a
    // migration path changes how existing database files are opened. The two hash strings at the end of this constructor must match
    // what createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(43) {
      // Builds the full schema in a file that has none yet; RoomOpenHelper also calls it after
      // dropAllTables in a destructive migration. Every statement uses IF NOT EXISTS so a table
      // that is already present is left alone rather than causing an error. The column names,
      // types, NOT NULL flags, keys and indexes here must agree with what onValidateSchema
      // expects, or a file built by this method would later fail that check.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite keep a counter in sqlite_sequence, so the id of a deleted
        // playlist is not handed out again. Column order in this statement does not matter to
        // validation, because TableInfo compares columns by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rec_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `name` TEXT, `custom` INTEGER NOT NULL, `subscribed` INTEGER NOT NULL, `playlist_type` TEXT, `pic_file` TEXT, `pic_stream_error` TEXT, `pic_url` TEXT, `small_pic_url` TEXT, `rec_type` INTEGER NOT NULL, `track_count` INTEGER NOT NULL, `rec_updated` TEXT, `local_updated` TEXT)");
        // Only track_aes_id_web and duration_seconds are NOT NULL without a default, so every
        // insert must supply both; all other track columns may be left null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_aes_id_web` TEXT NOT NULL, `track_name` TEXT, `track_aes_id` TEXT, `track_img_url` TEXT, `album_ids` TEXT, `album_name` TEXT, `album_img_url` TEXT, `artist_ids` TEXT, `artist_name` TEXT, `artist_img_url` TEXT, `url` TEXT, `file_size` TEXT, `file_quality` TEXT, `m4a_url` TEXT, `mp3_url` TEXT, `r192_url` TEXT, `r320_url` TEXT, `duration_seconds` INTEGER NOT NULL, `updated_at` TEXT, `last_played` TEXT, `last_user` TEXT)");
        // The composite key lets a given track appear at most once in a given playlist; for
        // example, a second row (1, 7) fails even with a different track_position. With
        // foreign_keys on, NO ACTION makes a delete of a playlist or track that still has join
        // rows fail with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_track_join` (`playlist_id` INTEGER NOT NULL, `track_id` INTEGER NOT NULL, `track_position` INTEGER NOT NULL, PRIMARY KEY(`playlist_id`, `track_id`), FOREIGN KEY(`playlist_id`) REFERENCES `playlists`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`track_id`) REFERENCES `tracks`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The primary-key index starts with playlist_id, so it cannot serve lookups by track
        // alone; this index covers those, including the foreign-key check made when a track row is
        // deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_track_join_track_id` ON `playlist_track_join` (`track_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_queries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query_text` TEXT NOT NULL, `updated_at` TEXT NOT NULL)");
        // is_vip and is_vvip are the only columns in the schema with a default (0), and
        // onValidateSchema records that same default for them; sending and fail_count have none
        // and must be written explicitly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_type` INTEGER NOT NULL, `data` TEXT NOT NULL, `date` INTEGER NOT NULL, `login_method` TEXT NOT NULL, `device_id` TEXT NOT NULL, `user_id` TEXT, `is_vip` INTEGER NOT NULL DEFAULT 0, `is_vvip` INTEGER NOT NULL DEFAULT 0, `correlation_id` TEXT, `sending` INTEGER NOT NULL, `fail_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `track_action_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `action` TEXT NOT NULL, `track_aes_web_id` TEXT NOT NULL, `created_time` INTEGER NOT NULL)");
        // Two single-column indexes, one on the creation time and one on the track id;
        // onValidateSchema expects exactly these two on this table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_track_action_log_created_time` ON `track_action_log` (`created_time`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_track_action_log_track_aes_web_id` ON `track_action_log` (`track_aes_web_id`)");
        // The key is TEXT rather than a rowid alias, so callers must provide the id; downloaded is
        // NOT NULL with no default, so inserts must set it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mods` (`id` TEXT NOT NULL, `name` TEXT, `version` TEXT, `indexFile` TEXT, `active` INTEGER NOT NULL, `icon` TEXT, `storageDir` TEXT, `config` TEXT, `installDate` TEXT, `loadDate` TEXT, `rating` REAL, `downloaded` INTEGER NOT NULL, `baseUrl` TEXT, PRIMARY KEY(`id`))");
        // ON DELETE CASCADE removes a mod's asset rows when the mod row is deleted, as long as
        // foreign keys are on. Because file_hash alone is the key, a given hash can belong to only
        // one mod.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mod_assets` (`file_hash` TEXT NOT NULL, `mod_id` TEXT NOT NULL, `file_name` TEXT, PRIMARY KEY(`file_hash`), FOREIGN KEY(`mod_id`) REFERENCES `mods`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the cascade so that deleting a mod finds its assets without
        // scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mod_assets_mod_id` ON `mod_assets` (`mod_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider_id` TEXT NOT NULL, `name` TEXT, `type` TEXT NOT NULL, `initial_date` INTEGER, `last_login` INTEGER)");
        // The three account indexes each cover one column; onValidateSchema expects all three
        // under exactly these names.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_accounts_last_login` ON `accounts` (`last_login`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_accounts_provider_id` ON `accounts` (`provider_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_accounts_type` ON `accounts` (`type`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `message_type` TEXT, `priority` INTEGER NOT NULL, `data` TEXT, `send_time` INTEGER, `body` TEXT, `channel_id` TEXT, `click_action` TEXT, `event_time` INTEGER, `image_url` TEXT, `icon` TEXT, `link` TEXT, `sound` TEXT, `title` TEXT, `tag` TEXT, `displayed` INTEGER NOT NULL, `active` INTEGER NOT NULL, `created` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_notifications_id` ON `notifications` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscribed_topic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topicName` TEXT, `expires` INTEGER)");
        // UNIQUE makes a second insert of the same non-null topicName fail. Rows whose topicName
        // is NULL may repeat, since SQLite treats NULLs as distinct in a unique index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subscribed_topic_topicName` ON `subscribed_topic` (`topicName`)");
        // Holds the single identity row that RoomOpenHelper reads on open to decide whether the
        // file matches this code's schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is Room's fixed key for the identity hash (not the schema version). The hash must
        // stay identical to the first hash string given to the open callback below. Otherwise an
        // existing file is treated as having a different schema from the one this code expects.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f5b3838e3ee2584cf5d429c78208c89')");
      }

      // Used by a destructive migration: removes the eleven app tables, then tells each registered
      // callback. room_master_table is not dropped here; the INSERT OR REPLACE in createAllTables
      // overwrites its row when the tables are rebuilt.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `playlists`");
        _db.execSQL("DROP TABLE IF EXISTS `tracks`");
        _db.execSQL("DROP TABLE IF EXISTS `playlist_track_join`");
        _db.execSQL("DROP TABLE IF EXISTS `search_queries`");
        _db.execSQL("DROP TABLE IF EXISTS `event_log`");
        _db.execSQL("DROP TABLE IF EXISTS `track_action_log`");
        _db.execSQL("DROP TABLE IF EXISTS `mods`");
        _db.execSQL("DROP TABLE IF EXISTS `mod_assets`");
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `subscribed_topic`");
        // mCallbacks stays null when no callback was registered on the builder, so each delegate
        // method checks it before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables of a new file exist, so any rows a callback writes here land in the
      // fresh schema; the method itself adds nothing.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create, migration or check. mDatabase is set first because
      // the invalidation tracker and the callbacks that follow work through it. The tracker must
      // be set up on this connection before callbacks run, so that writes made by a callback are
      // already tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, this removes any trigger that Room's helper recognises as an FTS
      // sync trigger; this schema declares no FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Rebuilds the expected structure of each table and compares it with the live one that
      // TableInfo.read returns. The first table that differs ends the check with a result naming
      // the table, its entity class and both descriptions, and RoomOpenHelper turns such a result
      // into an exception. Tables are checked in the same order as createAllTables, so a file with
      // several broken tables reports only the earliest one. room_master_table is not checked
      // here.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPlaylists = new HashMap<String, TableInfo.Column>(15);
        // The Column arguments are name, declared type, not-null flag, position in the primary key
        // (1-based, 0 when not part of it), default value, and a final 1 marking the column as
        // coming from an entity.
        _columnsPlaylists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylists.put("rec_id", new TableInfo.Column("rec_id", "TEXT", true, 0, null, 1));
        _columnsPlaylists.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("custom", new TableInfo.Column("custom", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("subscribed", new TableInfo.Column("subscribed", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("playlist_type", new TableInfo.Column("playlist_type", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("pic_file", new TableInfo.Column("pic_file", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("pic_stream_error", new TableInfo.Column("pic_stream_error", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("pic_url", new TableInfo.Column("pic_url", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("small_pic_url", new TableInfo.Column("small_pic_url", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("rec_type", new TableInfo.Column("rec_type", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("track_count", new TableInfo.Column("track_count", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("rec_updated", new TableInfo.Column("rec_updated", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("local_updated", new TableInfo.Column("local_updated", "TEXT", false, 0, null, 1));
        // Both sets are empty because playlists has no foreign keys or indexes. An index added to
        // the live table by other means would make the equals check below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylists = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylists = new TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
        final TableInfo _existingPlaylists = TableInfo.read(_db, "playlists");
        if (!_infoPlaylists.equals(_existingPlaylists)) {
          return new RoomOpenHelper.ValidationResult(false, "playlists(com.tencent.jooxlite.database.tables.DbPlaylist).\n"
                  + " Expected:\n" + _infoPlaylists + "\n"
                  + " Found:\n" + _existingPlaylists);
        }
        final HashMap<String, TableInfo.Column> _columnsTracks = new HashMap<String, TableInfo.Column>(22);
        _columnsTracks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTracks.put("track_aes_id_web", new TableInfo.Column("track_aes_id_web", "TEXT", true, 0, null, 1));
        _columnsTracks.put("track_name", new TableInfo.Column("track_name", "TEXT", false, 0, null, 1));
        _columnsTracks.put("track_aes_id", new TableInfo.Column("track_aes_id", "TEXT", false, 0, null, 1));
        _columnsTracks.put("track_img_url", new TableInfo.Column("track_img_url", "TEXT", false, 0, null, 1));
        _columnsTracks.put("album_ids", new TableInfo.Column("album_ids", "TEXT", false, 0, null, 1));
        _columnsTracks.put("album_name", new TableInfo.Column("album_name", "TEXT", false, 0, null, 1));
        _columnsTracks.put("album_img_url", new TableInfo.Column("album_img_url", "TEXT", false, 0, null, 1));
        _columnsTracks.put("artist_ids", new TableInfo.Column("artist_ids", "TEXT", false, 0, null, 1));
        _columnsTracks.put("artist_name", new TableInfo.Column("artist_name", "TEXT", false, 0, null, 1));
        _columnsTracks.put("artist_img_url", new TableInfo.Column("artist_img_url", "TEXT", false, 0, null, 1));
        _columnsTracks.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsTracks.put("file_size", new TableInfo.Column("file_size", "TEXT", false, 0, null, 1));
        _columnsTracks.put("file_quality", new TableInfo.Column("file_quality", "TEXT", false, 0, null, 1));
        _columnsTracks.put("m4a_url", new TableInfo.Column("m4a_url", "TEXT", false, 0, null, 1));
        _columnsTracks.put("mp3_url", new TableInfo.Column("mp3_url", "TEXT", false, 0, null, 1));
        _columnsTracks.put("r192_url", new TableInfo.Column("r192_url", "TEXT", false, 0, null, 1));
        _columnsTracks.put("r320_url", new TableInfo.Column("r320_url", "TEXT", false, 0, null, 1));
        _columnsTracks.put("duration_seconds", new TableInfo.Column("duration_seconds", "INTEGER", true, 0, null, 1));
        _columnsTracks.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        _columnsTracks.put("last_played", new TableInfo.Column("last_played", "TEXT", false, 0, null, 1));
        _columnsTracks.put("last_user", new TableInfo.Column("last_user", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTracks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTracks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTracks = new TableInfo("tracks", _columnsTracks, _foreignKeysTracks, _indicesTracks);
        final TableInfo _existingTracks = TableInfo.read(_db, "tracks");
        if (!_infoTracks.equals(_existingTracks)) {
          return new RoomOpenHelper.ValidationResult(false, "tracks(com.tencent.jooxlite.database.tables.DbTrack).\n"
                  + " Expected:\n" + _infoTracks + "\n"
                  + " Found:\n" + _existingTracks);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaylistTrackJoin = new HashMap<String, TableInfo.Column>(3);
        // The positions 1 and 2 follow the order in PRIMARY KEY(`playlist_id`, `track_id`). A file
        // whose key lists them the other way round would fail this check.
        _columnsPlaylistTrackJoin.put("playlist_id", new TableInfo.Column("playlist_id", "INTEGER", true, 1, null, 1));
        _columnsPlaylistTrackJoin.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 2, null, 1));
        _columnsPlaylistTrackJoin.put("track_position", new TableInfo.Column("track_position", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistTrackJoin = new HashSet<TableInfo.ForeignKey>(2);
        // The ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the child columns and the parent columns.
        _foreignKeysPlaylistTrackJoin.add(new TableInfo.ForeignKey("playlists", "NO ACTION", "NO ACTION", Arrays.asList("playlist_id"), Arrays.asList("id")));
        _foreignKeysPlaylistTrackJoin.add(new TableInfo.ForeignKey("tracks", "NO ACTION", "NO ACTION", Arrays.asList("track_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPlaylistTrackJoin = new HashSet<TableInfo.Index>(1);
        _indicesPlaylistTrackJoin.add(new TableInfo.Index("index_playlist_track_join_track_id", false, Arrays.asList("track_id")));
        final TableInfo _infoPlaylistTrackJoin = new TableInfo("playlist_track_join", _columnsPlaylistTrackJoin, _foreignKeysPlaylistTrackJoin, _indicesPlaylistTrackJoin);
        final TableInfo _existingPlaylistTrackJoin = TableInfo.read(_db, "playlist_track_join");
        if (!_infoPlaylistTrackJoin.equals(_existingPlaylistTrackJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist_track_join(com.tencent.jooxlite.database.tables.PlaylistTrackJoin).\n"
                  + " Expected:\n" + _infoPlaylistTrackJoin + "\n"
                  + " Found:\n" + _existingPlaylistTrackJoin);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchQueries = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchQueries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSearchQueries.put("query_text", new TableInfo.Column("query_text", "TEXT", true, 0, null, 1));
        _columnsSearchQueries.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchQueries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchQueries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchQueries = new TableInfo("search_queries", _columnsSearchQueries, _foreignKeysSearchQueries, _indicesSearchQueries);
        final TableInfo _existingSearchQueries = TableInfo.read(_db, "search_queries");
        if (!_infoSearchQueries.equals(_existingSearchQueries)) {
          return new RoomOpenHelper.ValidationResult(false, "search_queries(com.tencent.jooxlite.database.tables.DbSearchQuery).\n"
                  + " Expected:\n" + _infoSearchQueries + "\n"
                  + " Found:\n" + _existingSearchQueries);
        }
        final HashMap<String, TableInfo.Column> _columnsEventLog = new HashMap<String, TableInfo.Column>(12);
        _columnsEventLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEventLog.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 0, null, 1));
        _columnsEventLog.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsEventLog.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsEventLog.put("login_method", new TableInfo.Column("login_method", "TEXT", true, 0, null, 1));
        _columnsEventLog.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, 1));
        _columnsEventLog.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        // Records the DEFAULT 0 from the DDL so that the expected description of this column
        // matches the one createAllTables creates.
        _columnsEventLog.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0, "0", 1));
        _columnsEventLog.put("is_vvip", new TableInfo.Column("is_vvip", "INTEGER", true, 0, "0", 1));
        _columnsEventLog.put("correlation_id", new TableInfo.Column("correlation_id", "TEXT", false, 0, null, 1));
        _columnsEventLog.put("sending", new TableInfo.Column("sending", "INTEGER", true, 0, null, 1));
        _columnsEventLog.put("fail_count", new TableInfo.Column("fail_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventLog = new TableInfo("event_log", _columnsEventLog, _foreignKeysEventLog, _indicesEventLog);
        final TableInfo _existingEventLog = TableInfo.read(_db, "event_log");
        if (!_infoEventLog.equals(_existingEventLog)) {
          return new RoomOpenHelper.ValidationResult(false, "event_log(com.tencent.jooxlite.service.logging.EventLogEntry).\n"
                  + " Expected:\n" + _infoEventLog + "\n"
                  + " Found:\n" + _existingEventLog);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackActionLog = new HashMap<String, TableInfo.Column>(4);
        _columnsTrackActionLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTrackActionLog.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
        _columnsTrackActionLog.put("track_aes_web_id", new TableInfo.Column("track_aes_web_id", "TEXT", true, 0, null, 1));
        _columnsTrackActionLog.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackActionLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackActionLog = new HashSet<TableInfo.Index>(2);
        _indicesTrackActionLog.add(new TableInfo.Index("index_track_action_log_created_time", false, Arrays.asList("created_time")));
        _indicesTrackActionLog.add(new TableInfo.Index("index_track_action_log_track_aes_web_id", false, Arrays.asList("track_aes_web_id")));
        final TableInfo _infoTrackActionLog = new TableInfo("track_action_log", _columnsTrackActionLog, _foreignKeysTrackActionLog, _indicesTrackActionLog);
        final TableInfo _existingTrackActionLog = TableInfo.read(_db, "track_action_log");
        if (!_infoTrackActionLog.equals(_existingTrackActionLog)) {
          return new RoomOpenHelper.ValidationResult(false, "track_action_log(com.tencent.jooxlite.database.tables.TrackActionLog).\n"
                  + " Expected:\n" + _infoTrackActionLog + "\n"
                  + " Found:\n" + _existingTrackActionLog);
        }
        final HashMap<String, TableInfo.Column> _columnsMods = new HashMap<String, TableInfo.Column>(13);
        // A TEXT column in key position 1, matching the TEXT PRIMARY KEY(`id`) in the DDL rather
        // than an INTEGER rowid key.
        _columnsMods.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMods.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMods.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
        _columnsMods.put("indexFile", new TableInfo.Column("indexFile", "TEXT", false, 0, null, 1));
        _columnsMods.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsMods.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsMods.put("storageDir", new TableInfo.Column("storageDir", "TEXT", false, 0, null, 1));
        _columnsMods.put("config", new TableInfo.Column("config", "TEXT", false, 0, null, 1));
        _columnsMods.put("installDate", new TableInfo.Column("installDate", "TEXT", false, 0, null, 1));
        _columnsMods.put("loadDate", new TableInfo.Column("loadDate", "TEXT", false, 0, null, 1));
        _columnsMods.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
        _columnsMods.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsMods.put("baseUrl", new TableInfo.Column("baseUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMods = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMods = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMods = new TableInfo("mods", _columnsMods, _foreignKeysMods, _indicesMods);
        final TableInfo _existingMods = TableInfo.read(_db, "mods");
        if (!_infoMods.equals(_existingMods)) {
          return new RoomOpenHelper.ValidationResult(false, "mods(com.tencent.jooxlite.database.tables.ModTable).\n"
                  + " Expected:\n" + _infoMods + "\n"
                  + " Found:\n" + _existingMods);
        }
        final HashMap<String, TableInfo.Column> _columnsModAssets = new HashMap<String, TableInfo.Column>(3);
        _columnsModAssets.put("file_hash", new TableInfo.Column("file_hash", "TEXT", true, 1, null, 1));
        _columnsModAssets.put("mod_id", new TableInfo.Column("mod_id", "TEXT", true, 0, null, 1));
        _columnsModAssets.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModAssets = new HashSet<TableInfo.ForeignKey>(1);
        // The on-delete action comes before the on-update action, so "CASCADE", "NO ACTION"
        // matches ON UPDATE NO ACTION ON DELETE CASCADE in the DDL.
        _foreignKeysModAssets.add(new TableInfo.ForeignKey("mods", "CASCADE", "NO ACTION", Arrays.asList("mod_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesModAssets = new HashSet<TableInfo.Index>(1);
        _indicesModAssets.add(new TableInfo.Index("index_mod_assets_mod_id", false, Arrays.asList("mod_id")));
        final TableInfo _infoModAssets = new TableInfo("mod_assets", _columnsModAssets, _foreignKeysModAssets, _indicesModAssets);
        final TableInfo _existingModAssets = TableInfo.read(_db, "mod_assets");
        if (!_infoModAssets.equals(_existingModAssets)) {
          return new RoomOpenHelper.ValidationResult(false, "mod_assets(com.tencent.jooxlite.database.tables.ModAsset).\n"
                  + " Expected:\n" + _infoModAssets + "\n"
                  + " Found:\n" + _existingModAssets);
        }
        final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(6);
        _columnsAccounts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAccounts.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 0, null, 1));
        _columnsAccounts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsAccounts.put("initial_date", new TableInfo.Column("initial_date", "INTEGER", false, 0, null, 1));
        _columnsAccounts.put("last_login", new TableInfo.Column("last_login", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(3);
        _indicesAccounts.add(new TableInfo.Index("index_accounts_last_login", false, Arrays.asList("last_login")));
        _indicesAccounts.add(new TableInfo.Index("index_accounts_provider_id", false, Arrays.asList("provider_id")));
        _indicesAccounts.add(new TableInfo.Index("index_accounts_type", false, Arrays.asList("type")));
        final TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        final TableInfo _existingAccounts = TableInfo.read(_db, "accounts");
        if (!_infoAccounts.equals(_existingAccounts)) {
          return new RoomOpenHelper.ValidationResult(false, "accounts(com.tencent.jooxlite.database.tables.AccountTable).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(19);
        _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotifications.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsNotifications.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("send_time", new TableInfo.Column("send_time", "INTEGER", false, 0, null, 1));
        _columnsNotifications.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("click_action", new TableInfo.Column("click_action", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("event_time", new TableInfo.Column("event_time", "INTEGER", false, 0, null, 1));
        _columnsNotifications.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("sound", new TableInfo.Column("sound", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("displayed", new TableInfo.Column("displayed", "INTEGER", true, 0, null, 1));
        _columnsNotifications.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsNotifications.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(1);
        // Expects the index that createAllTables builds on the id column under this exact name.
        _indicesNotifications.add(new TableInfo.Index("index_notifications_id", false, Arrays.asList("id")));
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (!_infoNotifications.equals(_existingNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(com.tencent.jooxlite.database.tables.NotificationTable).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        final HashMap<String, TableInfo.Column> _columnsSubscribedTopic = new HashMap<String, TableInfo.Column>(3);
        _columnsSubscribedTopic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSubscribedTopic.put("topicName", new TableInfo.Column("topicName", "TEXT", false, 0, null, 1));
        _columnsSubscribedTopic.put("expires", new TableInfo.Column("expires", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscribedTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscribedTopic = new HashSet<TableInfo.Index>(1);
        // The true flag must match CREATE UNIQUE INDEX in the DDL; a plain index on topicName
        // would fail the check.
        _indicesSubscribedTopic.add(new TableInfo.Index("index_subscribed_topic_topicName", true, Arrays.asList("topicName")));
        final TableInfo _infoSubscribedTopic = new TableInfo("subscribed_topic", _columnsSubscribedTopic, _foreignKeysSubscribedTopic, _indicesSubscribedTopic);
        final TableInfo _existingSubscribedTopic = TableInfo.read(_db, "subscribed_topic");
        if (!_infoSubscribedTopic.equals(_existingSubscribedTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "subscribed_topic(com.tencent.jooxlite.database.tables.SubscribedTopicTable).\n"
                  + " Expected:\n" + _infoSubscribedTopic + "\n"
                  + " Found:\n" + _existingSubscribedTopic);
        }
        // Reached only when all eleven tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Empty because onPreMigrate drops no triggers for this schema, so nothing needs to be
      // rebuilt after migrating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    },
    "8f5b3838e3ee2584cf5d429c78208c89", "261d2f1c7dd6a464de49c53ee57cea0d");
    // Both values come straight from the Room configuration. Under SupportSQLiteOpenHelper, a null
    // name opens an in-memory database rather than a file.
    final Context _context = config.context;
    final String _name = config.name;
    // A null context is rejected by build(), before the helper is built, because the helper cannot
    // be created without one. _name may be whatever the configuration holds.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name)
        .callback(_openCallback)
        .build();
    // The factory in config decides which SQLite helper class is used; this method returns it
    // without opening the database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose writes notify Room observers. The two empty maps reflect that the
   * schema has no FTS shadow tables and no views. A table created in createAllTables but left out
   * of this list would not trigger any observer refresh.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlists","tracks","playlist_track_join","search_queries","event_log","track_action_log","mods","mod_assets","accounts","notifications","subscribed_topic");
  }

  /**
   * Deletes every row from the eleven app tables while keeping the schema, then reclaims file
   * space. assertNotMainThread throws on the main thread unless main-thread queries were allowed.
   * On API 21 and later, foreign-key checks are deferred to commit inside the transaction; on
   * older APIs they are switched off around it.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The code relies on defer_foreign_keys only from API 21 (LOLLIPOP) onward; below that it
    // disables foreign keys outright.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys is cleared at the end of every transaction, so it is set after
        // beginTransaction for this one only.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With checks deferred or disabled, the order of these deletes does not have to follow the
      // foreign keys. On API 21 and later, deleting mods still cascades, so mod_assets is already
      // empty when its own DELETE runs. Below API 21, foreign keys are off and there is no
      // cascade, so that explicit DELETE removes the assets.
      _db.execSQL("DELETE FROM `playlist_track_join`");
      _db.execSQL("DELETE FROM `playlists`");
      _db.execSQL("DELETE FROM `tracks`");
      _db.execSQL("DELETE FROM `search_queries`");
      _db.execSQL("DELETE FROM `event_log`");
      _db.execSQL("DELETE FROM `track_action_log`");
      _db.execSQL("DELETE FROM `mods`");
      _db.execSQL("DELETE FROM `mod_assets`");
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `subscribed_topic`");
      // If any DELETE throws, this line is skipped, and endTransaction rolls every table back to
      // its state before the call.
      super.setTransactionSuccessful();
    } finally {
      // Commits the transaction, and deferred foreign keys are checked at this point; since every
      // table is now empty, no violation remains to fail the commit.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had its own transaction open around
      // this call, the database is still in one here, so the space is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing; Room
   * checks this map at build time against the converters supplied to the builder.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PlaylistDao.class, PlaylistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackDao.class, TrackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaylistTrackJoinDao.class, PlaylistTrackJoinDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchQueryDao.class, SearchQueryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventLogDao.class, EventLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackActionLogDao.class, TrackActionLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModDao.class, ModDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccountDao.class, AccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscribedTopicDao.class, SubscribedTopicDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModAssetDao.class, ModAssetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the unlocked read returns the cached DAO once it exists, and the
   * second check inside the lock stops two threads from each building one. All eleven getters lock
   * on this same instance, so a first creation in one getter briefly blocks a first creation in
   * another.
   */
  @Override
  public PlaylistDao getPlaylistDao() {
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDao_Impl(AppDatabase_Impl.this);
        }
        // Returns from inside the lock, so a thread that waited here gets the instance the other
        // thread just stored.
        return _playlistDao;
      }
    }
  }

  /**
   * Same pattern as getPlaylistDao. After the first call every read goes through the volatile
   * field without taking the lock.
   */
  @Override
  public TrackDao getTrackDao() {
    if (_trackDao != null) {
      return _trackDao;
    } else {
      synchronized(this) {
        if(_trackDao == null) {
          _trackDao = new TrackDao_Impl(AppDatabase_Impl.this);
        }
        return _trackDao;
      }
    }
  }

  /**
   * Builds a PlaylistTrackJoinDao_Impl even though the getter name omits the word Join.
   */
  @Override
  public PlaylistTrackJoinDao getPlaylistTrackDao() {
    if (_playlistTrackJoinDao != null) {
      return _playlistTrackJoinDao;
    } else {
      synchronized(this) {
        if(_playlistTrackJoinDao == null) {
          _playlistTrackJoinDao = new PlaylistTrackJoinDao_Impl(AppDatabase_Impl.this);
        }
        return _playlistTrackJoinDao;
      }
    }
  }

  @Override
  public SearchQueryDao getSearchQueryDao() {
    if (_searchQueryDao != null) {
      return _searchQueryDao;
    } else {
      synchronized(this) {
        if(_searchQueryDao == null) {
          _searchQueryDao = new SearchQueryDao_Impl(AppDatabase_Impl.this);
        }
        return _searchQueryDao;
      }
    }
  }

  @Override
  public EventLogDao getEventLogDao() {
    if (_eventLogDao != null) {
      return _eventLogDao;
    } else {
      synchronized(this) {
        if(_eventLogDao == null) {
          _eventLogDao = new EventLogDao_Impl(AppDatabase_Impl.this);
        }
        return _eventLogDao;
      }
    }
  }

  @Override
  public TrackActionLogDao getTrackActionLogDao() {
    if (_trackActionLogDao != null) {
      return _trackActionLogDao;
    } else {
      synchronized(this) {
        if(_trackActionLogDao == null) {
          _trackActionLogDao = new TrackActionLogDao_Impl(AppDatabase_Impl.this);
        }
        return _trackActionLogDao;
      }
    }
  }

  @Override
  public ModDao getModDao() {
    if (_modDao != null) {
      return _modDao;
    } else {
      synchronized(this) {
        if(_modDao == null) {
          _modDao = new ModDao_Impl(AppDatabase_Impl.this);
        }
        return _modDao;
      }
    }
  }

  @Override
  public AccountDao getAccountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(AppDatabase_Impl.this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public NotificationDao getNotificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(AppDatabase_Impl.this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public SubscribedTopicDao getSubscribedTopicDao() {
    if (_subscribedTopicDao != null) {
      return _subscribedTopicDao;
    } else {
      synchronized(this) {
        if(_subscribedTopicDao == null) {
          _subscribedTopicDao = new SubscribedTopicDao_Impl(AppDatabase_Impl.this);
        }
        return _subscribedTopicDao;
      }
    }
  }

  /**
   * The last of the eleven getters. Like the others, it passes this database, not a connection, to
   * the implementation, so the DAO works through whatever helper createOpenHelper returned.
   */
  @Override
  public ModAssetDao getModAssetDao() {
    if (_modAssetDao != null) {
      return _modAssetDao;
    } else {
      synchronized(this) {
        if(_modAssetDao == null) {
          _modAssetDao = new ModAssetDao_Impl(AppDatabase_Impl.this);
        }
        return _modAssetDao;
      }
    }
  }
}
