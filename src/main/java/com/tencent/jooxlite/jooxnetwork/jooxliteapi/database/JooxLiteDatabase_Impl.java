package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import android.content.Context;

import c.x.j_2;
import c.x.n;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Room-generated database implementation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JooxLiteDatabase_Impl extends JooxLiteDatabase {
  private volatile CachedTrackDao _cachedTrackDao;

  private volatile NetworkStatsDao _networkStatsDao;

  private volatile NetworkStatsSessionDao _networkStatsSessionDao;

  private volatile SettingsDao _settingsDao;

  @Override
  public j_2 createInvalidationTracker(
      ) {
    // No shadow tables or views, so both maps start empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These four table names are the ones tracked for invalidation; a new table must be added here
    // too.
    return new j_2(this, _shadowTablesMap, _viewTables, "cached_track","network_stats","network_stats_session","settings");
  }

  @Override
  public void clearAllTables()  {
    // Throws if called on the main thread, since deleting every row blocks.
    super.assertNotMainThread();
    final c.z.a.b_2 _db = super.getOpenHelper().X();
    try {
      // All four deletes run in one transaction, so a failure part way leaves every table intact.
      super.beginTransaction();
      _db.k("DELETE FROM `cached_track`");
      _db.k("DELETE FROM `network_stats`");
      _db.k("DELETE FROM `network_stats_session`");
      _db.k("DELETE FROM `settings`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the deletes are flushed from the
      // write-ahead log before space is reclaimed.
      _db.Y("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while one is still open.
      if (!_db.s0()) {
        _db.k("VACUUM");
      }
    }
  }

  @Override
  public c.z.a.c_2 createOpenHelper(c.x.c_2 configuration) {
    // 45 is the schema version; changing tables without raising it and adding a migration makes
    // onValidateSchema fail on existing installs.
    final n _openCallback = new n(configuration, new n.a(45) {
      @Override
      public void createAllTables(c.z.a.b_2 _db) {
        // id is nullable here, unlike the other tables, matching the false not-null flag in
        // onValidateSchema.
        _db.k("CREATE TABLE IF NOT EXISTS `cached_track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `progress` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `cached_filename` TEXT, `file_size` INTEGER NOT NULL, `track_id` TEXT, `quality` TEXT, `playlist_id` TEXT, `playlist_type` TEXT)");
        _db.k("CREATE INDEX IF NOT EXISTS `index_cached_track_id` ON `cached_track` (`id`)");
        // Unique on track_id plus quality: a second insert of the same pair fails unless the DAO
        // uses a conflict strategy.
        _db.k("CREATE UNIQUE INDEX IF NOT EXISTS `index_cached_track_track_id_quality` ON `cached_track` (`track_id`, `quality`)");
        _db.k("CREATE TABLE IF NOT EXISTS `network_stats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `delta_rx` INTEGER NOT NULL, `delta_tx` INTEGER NOT NULL, `delta_total` INTEGER NOT NULL, `total_rx` INTEGER NOT NULL, `total_tx` INTEGER NOT NULL, `total` INTEGER NOT NULL, `month` TEXT, `timestamp` INTEGER, `network_session_id` INTEGER NOT NULL)");
        _db.k("CREATE INDEX IF NOT EXISTS `index_network_stats_id` ON `network_stats` (`id`)");
        _db.k("CREATE TABLE IF NOT EXISTS `network_stats_session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` INTEGER)");
        _db.k("CREATE INDEX IF NOT EXISTS `index_network_stats_session_id` ON `network_stats_session` (`id`)");
        _db.k("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data_limit` TEXT, `download_with_mobile_data` INTEGER)");
        _db.k("CREATE INDEX IF NOT EXISTS `index_settings_id` ON `settings` (`id`)");
        _db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must match the identity hash passed to the open helper, or an existing
        // file is treated as a different schema.
        _db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd6cbdd7a8ad519a1f4fab7b74d199fc0')");
      }

      @Override
      public void dropAllTables(c.z.a.b_2 _db) {
        _db.k("DROP TABLE IF EXISTS `cached_track`");
        _db.k("DROP TABLE IF EXISTS `network_stats`");
        _db.k("DROP TABLE IF EXISTS `network_stats_session`");
        _db.k("DROP TABLE IF EXISTS `settings`");
        // Callbacks are only null-checked here; none are invoked on drop or create.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(c.z.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(c.z.a.b_2 _db) {
        // The live database is stored before the invalidation tracker is set up, since the tracker
        // works on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Registered callbacks run after the tracker is ready, in registration order.
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(c.z.a.b_2 _db) {
        // Runs before any migration step on an existing database.
        c.x.u.b_2.a(_db);
      }

      @Override
      public n.b_2 onValidateSchema(c.z.a.b_2 _db) {
        final HashMap<String, c.x.u.d_2.a> _columnsCachedTrack = new HashMap<String, c.x.u.d_2.a>(9);
        // Each column entry lists name, type, not-null flag, primary key position, default and
        // creation flag; any mismatch with the CREATE statements fails validation.
        _columnsCachedTrack.put("id", new c.x.u.d_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsCachedTrack.put("progress", new c.x.u.d_2.a("progress", "INTEGER", true, 0, null, 1));
        _columnsCachedTrack.put("completed", new c.x.u.d_2.a("completed", "INTEGER", true, 0, null, 1));
        _columnsCachedTrack.put("cached_filename", new c.x.u.d_2.a("cached_filename", "TEXT", false, 0, null, 1));
        _columnsCachedTrack.put("file_size", new c.x.u.d_2.a("file_size", "INTEGER", true, 0, null, 1));
        _columnsCachedTrack.put("track_id", new c.x.u.d_2.a("track_id", "TEXT", false, 0, null, 1));
        _columnsCachedTrack.put("quality", new c.x.u.d_2.a("quality", "TEXT", false, 0, null, 1));
        _columnsCachedTrack.put("playlist_id", new c.x.u.d_2.a("playlist_id", "TEXT", false, 0, null, 1));
        _columnsCachedTrack.put("playlist_type", new c.x.u.d_2.a("playlist_type", "TEXT", false, 0, null, 1));
        // No foreign keys are declared, so the existing table must have none either.
        final HashSet _foreignKeysCachedTrack = new HashSet(0);
        final HashSet<c.x.u.d_2.d_3> _indicesCachedTrack = new HashSet<c.x.u.d_2.d_3>(2);
        _indicesCachedTrack.add(new c.x.u.d_2.d_3("index_cached_track_id", false, Arrays.asList("id")));
        _indicesCachedTrack.add(new c.x.u.d_2.d_3("index_cached_track_track_id_quality", true, Arrays.asList("track_id","quality")));
        final c.x.u.d_2 _infoCachedTrack = new c.x.u.d_2("cached_track", _columnsCachedTrack, _foreignKeysCachedTrack, _indicesCachedTrack);
        final c.x.u.d_2 _existingCachedTrack = c.x.u.d_2.a(_db, "cached_track");
        // Validation stops at the first mismatched table and reports expected against found
        // schema.
        if (! _infoCachedTrack.equals(_existingCachedTrack)) {
          return new n.b_2(false, "cached_track(com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack).\n"
                  + " Expected:\n" + _infoCachedTrack + "\n"
                  + " Found:\n" + _existingCachedTrack);
        }
        final HashMap<String, c.x.u.d_2.a> _columnsNetworkStats = new HashMap<String, c.x.u.d_2.a>(10);
        _columnsNetworkStats.put("id", new c.x.u.d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsNetworkStats.put("delta_rx", new c.x.u.d_2.a("delta_rx", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("delta_tx", new c.x.u.d_2.a("delta_tx", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("delta_total", new c.x.u.d_2.a("delta_total", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("total_rx", new c.x.u.d_2.a("total_rx", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("total_tx", new c.x.u.d_2.a("total_tx", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("total", new c.x.u.d_2.a("total", "INTEGER", true, 0, null, 1));
        _columnsNetworkStats.put("month", new c.x.u.d_2.a("month", "TEXT", false, 0, null, 1));
        _columnsNetworkStats.put("timestamp", new c.x.u.d_2.a("timestamp", "INTEGER", false, 0, null, 1));
        _columnsNetworkStats.put("network_session_id", new c.x.u.d_2.a("network_session_id", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysNetworkStats = new HashSet(0);
        final HashSet<c.x.u.d_2.d_3> _indicesNetworkStats = new HashSet<c.x.u.d_2.d_3>(1);
        _indicesNetworkStats.add(new c.x.u.d_2.d_3("index_network_stats_id", false, Arrays.asList("id")));
        final c.x.u.d_2 _infoNetworkStats = new c.x.u.d_2("network_stats", _columnsNetworkStats, _foreignKeysNetworkStats, _indicesNetworkStats);
        final c.x.u.d_2 _existingNetworkStats = c.x.u.d_2.a(_db, "network_stats");
        if (! _infoNetworkStats.equals(_existingNetworkStats)) {
          return new n.b_2(false, "network_stats(com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStats).\n"
                  + " Expected:\n" + _infoNetworkStats + "\n"
                  + " Found:\n" + _existingNetworkStats);
        }
        final HashMap<String, c.x.u.d_2.a> _columnsNetworkStatsSession = new HashMap<String, c.x.u.d_2.a>(2);
        _columnsNetworkStatsSession.put("id", new c.x.u.d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsNetworkStatsSession.put("created_time", new c.x.u.d_2.a("created_time", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysNetworkStatsSession = new HashSet(0);
        final HashSet<c.x.u.d_2.d_3> _indicesNetworkStatsSession = new HashSet<c.x.u.d_2.d_3>(1);
        _indicesNetworkStatsSession.add(new c.x.u.d_2.d_3("index_network_stats_session_id", false, Arrays.asList("id")));
        final c.x.u.d_2 _infoNetworkStatsSession = new c.x.u.d_2("network_stats_session", _columnsNetworkStatsSession, _foreignKeysNetworkStatsSession, _indicesNetworkStatsSession);
        final c.x.u.d_2 _existingNetworkStatsSession = c.x.u.d_2.a(_db, "network_stats_session");
        if (! _infoNetworkStatsSession.equals(_existingNetworkStatsSession)) {
          return new n.b_2(false, "network_stats_session(com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStatsSession).\n"
                  + " Expected:\n" + _infoNetworkStatsSession + "\n"
                  + " Found:\n" + _existingNetworkStatsSession);
        }
        final HashMap<String, c.x.u.d_2.a> _columnsSettings = new HashMap<String, c.x.u.d_2.a>(3);
        _columnsSettings.put("id", new c.x.u.d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsSettings.put("data_limit", new c.x.u.d_2.a("data_limit", "TEXT", false, 0, null, 1));
        _columnsSettings.put("download_with_mobile_data", new c.x.u.d_2.a("download_with_mobile_data", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysSettings = new HashSet(0);
        final HashSet<c.x.u.d_2.d_3> _indicesSettings = new HashSet<c.x.u.d_2.d_3>(1);
        _indicesSettings.add(new c.x.u.d_2.d_3("index_settings_id", false, Arrays.asList("id")));
        final c.x.u.d_2 _infoSettings = new c.x.u.d_2("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final c.x.u.d_2 _existingSettings = c.x.u.d_2.a(_db, "settings");
        if (! _infoSettings.equals(_existingSettings)) {
          return new n.b_2(false, "settings(com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.Settings).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // Only reached when all four tables match.
        return new n.b_2(true, null);
      }

      @Override
      public void onPostMigrate(c.z.a.b_2 _db) {
      }
    }, "d6cbdd7a8ad519a1f4fab7b74d199fc0", "d209b0e09f0b594b10df53e00bbd095d");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Context is required; a null name is passed on as given.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The false flag is passed through unchanged to the helper configuration.
    final c.z.a.c_2.b_2 _sqliteConfig = new c.z.a.c_2.b_2(_context, _name, _openCallback, false);
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  public CachedTrackDao cachedTrackDao() {
    // Double-checked locking on the volatile field: the unlocked read skips synchronization once
    // the DAO exists, and the locked recheck stops two threads building two instances.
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

  // Maps each DAO interface to the type converters its implementation needs.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CachedTrackDao.class, CachedTrackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NetworkStatsDao.class, NetworkStatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NetworkStatsSessionDao.class, NetworkStatsSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
