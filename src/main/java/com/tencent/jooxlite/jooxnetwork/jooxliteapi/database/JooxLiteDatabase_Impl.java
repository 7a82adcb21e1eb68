/*
 * Implements the Room database: it creates the four tables and their indexes, checks that an
 * existing file's tables match what the code expects, and hands out one DAO instance per DAO type.
 * RoomOpenHelper drives the lifecycle through the delegate: createAllTables builds a fresh file,
 * dropAllTables serves destructive migrations, onValidateSchema compares live tables with the
 * expected ones, and onOpen stores the connection and wires up change tracking. The invalidation
 * tracker watches the four table names so observable queries re-run after writes. The DAO
 * accessors and clearAllTables all work through this one database object and its open helper.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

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
 * Room-generated database implementation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JooxLiteDatabase_Impl extends JooxLiteDatabase {
  // Each DAO field starts null and is filled on the first call to its accessor; volatile makes a
  // DAO that was assigned inside the lock visible to threads that later read the field without
  // locking.
  private volatile CachedTrackDao _cachedTrackDao;

  private volatile NetworkStatsDao _networkStatsDao;

  private volatile NetworkStatsSessionDao _networkStatsSessionDao;

  private volatile SettingsDao _settingsDao;

  @Override
  public InvalidationTracker createInvalidationTracker(
      ) {
    // Both maps are empty because no table is given a shadow table and no view is declared, so
    // change notifications cover exactly the four tables named below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cached_track","network_stats","network_stats_session","settings");
  }

  @Override
  public void clearAllTables()  {
    // Refuses to run on the main thread unless the builder allowed main-thread queries, since the
    // deletes, checkpoint and VACUUM below all block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so a failure part way rolls them all back and no
      // table is left cleared while the others keep their rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cached_track`");
      _db.execSQL("DELETE FROM `network_stats`");
      _db.execSQL("DELETE FROM `network_stats_session`");
      _db.execSQL("DELETE FROM `settings`");
      // Without this mark, endTransaction in the finally block rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file so the deleted rows no
      // longer sit in the log; the cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so if the caller had an outer transaction open
      // the file is left at its old size; otherwise VACUUM rebuilds the file and gives back the
      // space the deleted rows used.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 45; the first string after it is the same identity hash
    // that createAllTables writes into room_master_table, and RoomOpenHelper compares the stored
    // hash with this one when opening an existing file to spot a schema that does not match.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(45) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Unlike the other tables, cached_track's id has no NOT NULL; onValidateSchema mirrors
        // this with notNull false, and a mismatch in either direction would fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cached_track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `progress` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `cached_filename` TEXT, `file_size` INTEGER NOT NULL, `track_id` TEXT, `quality` TEXT, `playlist_id` TEXT, `playlist_type` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_track_id` ON `cached_track` (`id`)");
        // Allows at most one row per (track_id, quality) pair; SQLite treats NULLs as distinct in
        // unique indexes, so rows with a null track_id or quality are not held to this limit.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cached_track_track_id_quality` ON `cached_track` (`track_id`, `quality`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `network_stats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `delta_rx` INTEGER NOT NULL, `delta_tx` INTEGER NOT NULL, `delta_total` INTEGER NOT NULL, `total_rx` INTEGER NOT NULL, `total_tx` INTEGER NOT NULL, `total` INTEGER NOT NULL, `month` TEXT, `timestamp` INTEGER, `network_session_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_network_stats_id` ON `network_stats` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `network_stats_session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_network_stats_session_id` ON `network_stats_session` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data_limit` TEXT, `download_with_mobile_data` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_settings_id` ON `settings` (`id`)");
        // room_master_table holds the identity hash that later opens read back; INSERT OR REPLACE
        // keeps a single row at the fixed id, so rerunning this method overwrites the row instead
        // of adding one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd6cbdd7a8ad519a1f4fab7b74d199fc0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped and room_master_table stays; Room follows a
        // destructive drop with createAllTables, whose IF NOT EXISTS statements then rebuild the
        // tables and rewrite the hash row.
        _db.execSQL("DROP TABLE IF EXISTS `cached_track`");
        _db.execSQL("DROP TABLE IF EXISTS `network_stats`");
        _db.execSQL("DROP TABLE IF EXISTS `network_stats_session`");
        _db.execSQL("DROP TABLE IF EXISTS `settings`");
        // Registered callbacks are told about the destructive drop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when the builder registered no callbacks, which is why every
        // notification loop checks it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the connection first means the database reports itself open to the tracker setup
        // and to any callback that queries it.
        mDatabase = _db;
        // Installs change tracking on this connection for the tables listed in
        // createInvalidationTracker; LiveData queries rely on it to learn of writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS content-sync triggers are removed before any migration statements run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column is built as (name, type, notNull, primary-key position, default, last
        // argument); for example ("id", "INTEGER", false, 1, null, 1) is a nullable column at
        // primary-key position 1, while position 0 marks a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsCachedTrack = new HashMap<String, TableInfo.Column>(9);
        _columnsCachedTrack.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsCachedTrack.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsCachedTrack.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, 1));
        _columnsCachedTrack.put("cached_filename", new TableInfo.Column("cached_filename", "TEXT", false, 0, null, 1));
        _columnsCachedTrack.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
        _columnsCachedTrack.put("track_id", new TableInfo.Column("track_id", "TEXT", false, 0, null, 1));
        _columnsCachedTrack.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, null, 1));
        _columnsCachedTrack.put("playlist_id", new TableInfo.Column("playlist_id", "TEXT", false, 0, null, 1));
        _columnsCachedTrack.put("playlist_type", new TableInfo.Column("playlist_type", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysCachedTrack = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesCachedTrack = new HashSet<TableInfo.Index>(2);
        _indicesCachedTrack.add(new TableInfo.Index("index_cached_track_id", false, Arrays.asList("id")));
        // The expected index must carry the unique flag and the column order track_id then
        // quality, exactly as createAllTables creates it, or the comparison fails.
        _indicesCachedTrack.add(new TableInfo.Index("index_cached_track_track_id_quality", true, Arrays.asList("track_id","quality")));
        final TableInfo _infoCachedTrack = new TableInfo("cached_track", _columnsCachedTrack, _foreignKeysCachedTrack, _indicesCachedTrack);
        // TableInfo.read takes the columns, foreign keys and indexes from the file itself, and
        // equals compares them with the expected description; a missing index or a column whose
        // nullability changed is enough to fail.
        final TableInfo _existingCachedTrack = TableInfo.read(_db, "cached_track");
        if (! _infoCachedTrack.equals(_existingCachedTrack)) {
          // The first mismatch returns at once with the expected and found descriptions, so tables
          // after a failing one are not checked in the same pass.
          return new RoomOpenHelper.ValidationResult(false, "cached_track(com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack).\n"
                  + " Expected:\n" + _infoCachedTrack + "\n"
                  + " Found:\n" + _existingCachedTrack);
        }
        // network_stats is checked the same way; its ten expected columns must match the CREATE
        // statement, including an id that is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsNetworkStats = new HashMap<String, TableInfo.Column>(10);
        _columnsNetworkStats.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNetworkStats.put("delta_rx", new TableInfo.Column("delta_rx", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("delta_tx", new TableInfo.Column("delta_tx", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("delta_total", new TableInfo.Column("delta_total", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("total_rx", new TableInfo.Column("total_rx", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("total_tx", new TableInfo.Column("total_tx", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("month", new TableInfo.Column("month", "TEXT", false, 0, null, 1));
        _columnsNetworkStats.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        _columnsNetworkStats.put("network_session_id", new TableInfo.Column("network_session_id", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysNetworkStats = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesNetworkStats = new HashSet<TableInfo.Index>(1);
        _indicesNetworkStats.add(new TableInfo.Index("index_network_stats_id", false, Arrays.asList("id")));
        final TableInfo _infoNetworkStats = new TableInfo("network_stats", _columnsNetworkStats, _foreignKeysNetworkStats, _indicesNetworkStats);
        final TableInfo _existingNetworkStats = TableInfo.read(_db, "network_stats");
        if (! _infoNetworkStats.equals(_existingNetworkStats)) {
          return new RoomOpenHelper.ValidationResult(false, "network_stats(com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStats).\n"
                  + " Expected:\n" + _infoNetworkStats + "\n"
                  + " Found:\n" + _existingNetworkStats);
        }
        final HashMap<String, TableInfo.Column> _columnsNetworkStatsSession = new HashMap<String, TableInfo.Column>(2);
        _columnsNetworkStatsSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNetworkStatsSession.put("created_time", new TableInfo.Column("created_time", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysNetworkStatsSession = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesNetworkStatsSession = new HashSet<TableInfo.Index>(1);
        _indicesNetworkStatsSession.add(new TableInfo.Index("index_network_stats_session_id", false, Arrays.asList("id")));
        final TableInfo _infoNetworkStatsSession = new TableInfo("network_stats_session", _columnsNetworkStatsSession, _foreignKeysNetworkStatsSession, _indicesNetworkStatsSession);
        final TableInfo _existingNetworkStatsSession = TableInfo.read(_db, "network_stats_session");
        if (! _infoNetworkStatsSession.equals(_existingNetworkStatsSession)) {
          return new RoomOpenHelper.ValidationResult(false, "network_stats_session(com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStatsSession).\n"
                  + " Expected:\n" + _infoNetworkStatsSession + "\n"
                  + " Found:\n" + _existingNetworkStatsSession);
        }
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(3);
        _columnsSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSettings.put("data_limit", new TableInfo.Column("data_limit", "TEXT", false, 0, null, 1));
        _columnsSettings.put("download_with_mobile_data", new TableInfo.Column("download_with_mobile_data", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysSettings = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(1);
        _indicesSettings.add(new TableInfo.Index("index_settings_id", false, Arrays.asList("id")));
        final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(_db, "settings");
        if (! _infoSettings.equals(_existingSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "settings(com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.Settings).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // Reached only when all four tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "d6cbdd7a8ad519a1f4fab7b74d199fc0", "d209b0e09f0b594b10df53e00bbd095d");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Context is required (build() rejects a null one); a null name is passed on as given.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration decides which SQLite helper backs the database, and
    // RoomOpenHelper, passed as its callback, routes create, upgrade and open events into the
    // delegate above.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public CachedTrackDao cachedTrackDao() {
    // After creation the unlocked read returns the field at once; if two threads both see null,
    // the second null check inside the lock makes the later thread reuse the first one's instance,
    // so each database instance yields one CachedTrackDao_Impl.
    if (_cachedTrackDao != null) {
      return _cachedTrackDao;
    } else {
      synchronized(this) {
        if(_cachedTrackDao == null) {
          _cachedTrackDao = new CachedTrackDao_Impl(this);
        }
        return _cachedTrackDao;
      }
    }
  }

  @Override
  public NetworkStatsDao networkStatsDao() {
    // Follows the same double-checked pattern as cachedTrackDao(), with its own field but the same
    // lock on this database.
    if (_networkStatsDao != null) {
      return _networkStatsDao;
    } else {
      synchronized(this) {
        if(_networkStatsDao == null) {
          _networkStatsDao = new NetworkStatsDao_Impl(this);
        }
        return _networkStatsDao;
      }
    }
  }

  @Override
  public NetworkStatsSessionDao networkStatsSessionDao() {
    if (_networkStatsSessionDao != null) {
      return _networkStatsSessionDao;
    } else {
      synchronized(this) {
        if(_networkStatsSessionDao == null) {
          _networkStatsSessionDao = new NetworkStatsSessionDao_Impl(this);
        }
        return _networkStatsSessionDao;
      }
    }
  }

  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Pairs each DAO interface with the converter classes its generated implementation reports;
    // Room uses this map to check that the converters supplied to the builder cover what the DAOs
    // need.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CachedTrackDao.class, CachedTrackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NetworkStatsDao.class, NetworkStatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NetworkStatsSessionDao.class, NetworkStatsSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
