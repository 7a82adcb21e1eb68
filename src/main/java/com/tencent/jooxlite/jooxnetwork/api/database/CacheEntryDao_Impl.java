/*
 * Runs the cache-entry DAO on Room. insert writes entries in one transaction using INSERT OR
 * REPLACE, so a new entry for a URL already stored replaces the old row. get reads the row for a
 * URL back into a CacheEntry, or returns null when there is none. Both check that they are not
 * inside a suspending transaction before touching the database.
 */
package com.tencent.jooxlite.jooxnetwork.api.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheEntryDao_Impl extends CacheEntryDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<CacheEntry> __insertionAdapterOfCacheEntry;

  public CacheEntryDao_Impl(RoomDatabase _db) {
    this.db = _db;
    // The adapter prepares the insert statement once and binds each entity's fields into it for
    // every row written.
    this.__insertionAdapterOfCacheEntry = new EntityInsertionAdapter<CacheEntry>(_db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `api_cache` (`url`,`etag`,`status_code`,`status_message`,`data`,`ttl`,`created_at`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheEntry value) {
        // A null is bound as SQL NULL. For url, status_message and data, the NOT NULL columns have
        // no default, so SQLite rejects such a row.
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.eTag == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.eTag);
        }
        // Integer fields are bound as longs, and every bind position follows the column order in
        // createQuery.
        stmt.bindLong(3, value.statusCode);
        if (value.statusMessage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.statusMessage);
        }
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
        stmt.bindLong(6, value.ttl);
        stmt.bindLong(7, value.createdAt);
      }
    };
  }

  @Override
  public void insert(CacheEntry... cache) {
    db.assertNotSuspendingTransaction();
    // One transaction covers all given entries, so either all are written or none are. Without
    // setTransactionSuccessful, endTransaction rolls back.
    db.beginTransaction();
    try {
      __insertionAdapterOfCacheEntry.insert(cache);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public CacheEntry get(String url) {
    final String _sql = "SELECT * FROM api_cache WHERE url = ?";
    // The pooled statement with one argument slot is handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (url == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, url);
    }
    db.assertNotSuspendingTransaction();
    // The cursor is read directly, without copying and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are looked up by name and throw if a column is missing, so a schema change
      // fails loudly here.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final CacheEntry _result;
      // Only the first row is read; since url is the primary key there is at most one. With no
      // row, the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpETag;
        if (_cursor.isNull(_cursorIndexOfETag)) {
          _tmpETag = null;
        } else {
          _tmpETag = _cursor.getString(_cursorIndexOfETag);
        }
        final int _tmpStatusCode;
        _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
        final String _tmpStatusMessage;
        if (_cursor.isNull(_cursorIndexOfStatusMessage)) {
          _tmpStatusMessage = null;
        } else {
          _tmpStatusMessage = _cursor.getString(_cursorIndexOfStatusMessage);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final int _tmpTtl;
        _tmpTtl = _cursor.getInt(_cursorIndexOfTtl);
        _result = new CacheEntry(_tmpUrl,_tmpETag,_tmpStatusCode,_tmpStatusMessage,_tmpTtl,_tmpData);
        // The constructor stamps the current time, so the stored created_at must be set
        // afterwards. Otherwise the TTL would restart on every read.
        _result.createdAt = _cursor.getInt(_cursorIndexOfCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every field is a String or an int.
    return Collections.emptyList();
  }
}
