/*
 * Runs the cache database on Room. Its open helper creates, checks and drops the single api_cache
 * table, its invalidation tracker watches only that table, and its DAO is made once and then
 * shared. Create, open and destructive-migration events are passed on to any registered callbacks.
 * onOpen stores the database handle and starts invalidation tracking before those callbacks run.
 * clearAllTables empties the table and then shrinks the file.
 */
package com.tencent.jooxlite.jooxnetwork.api.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiCacheDatabase_Impl extends ApiCacheDatabase {
  private volatile CacheEntryDao _cacheEntryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 given to Delegate is the schema version that Room compares with the version stored on
    // disk to decide whether to migrate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // url is the primary key, so each URL has at most one row, and etag is the only column
        // that may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `api_cache` (`url` TEXT NOT NULL, `etag` TEXT, `status_code` INTEGER NOT NULL, `status_message` TEXT NOT NULL, `data` TEXT NOT NULL, `ttl` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps just one identity row, which Room checks on
        // later opens against the expected hash passed below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99d48fdb352a61c526d60b17b836ffc5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the cache table is dropped; then the callbacks are told.
        _db.execSQL("DROP TABLE IF EXISTS `api_cache`");
        // The callback list is null-checked because a builder with no callbacks leaves it unset.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before tracker setup and callbacks so that they work on the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // This expected layout must match createAllTables exactly. Each Column takes the name,
        // type, not-null flag, primary-key position (1 for url, 0 otherwise), default (none) and
        // an origin flag.
        final HashMap<String, TableInfo.Column> _columnsApiCache = new HashMap<String, TableInfo.Column>(7);
        _columnsApiCache.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsApiCache.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
        _columnsApiCache.put("status_code", new TableInfo.Column("status_code", "INTEGER", true, 0, null, 1));
        _columnsApiCache.put("status_message", new TableInfo.Column("status_message", "TEXT", true, 0, null, 1));
        _columnsApiCache.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsApiCache.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, 1));
        _columnsApiCache.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysApiCache = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesApiCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiCache = new TableInfo("api_cache", _columnsApiCache, _foreignKeysApiCache, _indicesApiCache);
        // Reads the columns, keys and indices that the table on disk really has, for comparison.
        final TableInfo _existingApiCache = TableInfo.read(_db, "api_cache");
        // On a mismatch the result carries both descriptions, and Room refuses to open the
        // database instead of using a wrong table.
        if (! _infoApiCache.equals(_existingApiCache)) {
          return new RoomOpenHelper.ValidationResult(false, "api_cache(com.tencent.jooxlite.jooxnetwork.api.database.CacheEntry).\n"
                  + " Expected:\n" + _infoApiCache + "\n"
                  + " Found:\n" + _existingApiCache);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "99d48fdb352a61c526d60b17b836ffc5", "c8e3eaa15bed24101a73749ff0c3d7f5");
    final Context _context = config.context;
    final String _name = config.name;
    // The helper uses the configured name and factory, with the callback above driving creation,
    // migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so api_cache is the only table whose changes are
    // tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "api_cache");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; if it fails, endTransaction in finally rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `api_cache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main file, so VACUUM can then shrink
      // it. VACUUM is skipped while a caller's outer transaction is still open, since SQLite does
      // not allow it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its list is empty.
    _typeConvertersMap.put(CacheEntryDao.class, CacheEntryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CacheEntryDao getCacheEntryDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the
    // synchronized block makes sure only one DAO is ever built.
    if (_cacheEntryDao != null) {
      return _cacheEntryDao;
    } else {
      synchronized(this) {
        if(_cacheEntryDao == null) {
          _cacheEntryDao = new CacheEntryDao_Impl(this);
        }
        return _cacheEntryDao;
      }
    }
  }
}
