/*
 * Reads and writes rows of the search_queries table, each holding an id, the query text and an
 * updated_at string, through one RoomDatabase. Inserts, updates and deletes go through adapters
 * prepared in the constructor. Each runs in one transaction that rolls back the whole batch if any
 * element fails. deleteAll reuses a shared DELETE statement with no arguments. The three readers
 * copy cursor rows into new DbSearchQuery objects the same way, and the single-row lookups return
 * null when nothing matches.
 */
package com.tencent.jooxlite.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.jooxlite.database.tables.DbSearchQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchQueryDao_Impl implements SearchQueryDao {
  /**
   * Handle used by every method below for transactions and queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbSearchQuery> __insertionAdapterOfDbSearchQuery;

  /**
   * The deletion and update adapters bind one entity at a time and run their statement once per
   * element passed in.
   */
  private final EntityDeletionOrUpdateAdapter<DbSearchQuery> __deletionAdapterOfDbSearchQuery;

  private final EntityDeletionOrUpdateAdapter<DbSearchQuery> __updateAdapterOfDbSearchQuery;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchQueryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbSearchQuery = new EntityInsertionAdapter<DbSearchQuery>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new object with id 0 is inserted without a fixed
        // id and the database can assign one. Any other id, such as 7, is written as given, and OR
        // REPLACE then overwrites a clashing row.
        return "INSERT OR REPLACE INTO `search_queries` (`id`,`query_text`,`updated_at`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbSearchQuery value) {
        // Always binds getId, even 0; the conversion happens in the SQL, not here.
        statement.bindLong(1, value.getId());
        // query_text is read as a public field while updated_at goes through its getter; each
        // binds NULL when absent.
        if (value.query_text == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.query_text);
        }
        if (value.getUpdated_at() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUpdated_at());
        }
      }
    };
    this.__deletionAdapterOfDbSearchQuery = new EntityDeletionOrUpdateAdapter<DbSearchQuery>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; every other field of the passed object is ignored.
        return "DELETE FROM `search_queries` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbSearchQuery value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDbSearchQuery = new EntityDeletionOrUpdateAdapter<DbSearchQuery>(__db) {
      @Override
      public String createQuery() {
        // The same id is both set and matched, so an update never moves a row to a new id. OR
        // ABORT makes a constraint failure throw, which ends the surrounding transaction without
        // commit.
        return "UPDATE OR ABORT `search_queries` SET `id` = ?,`query_text` = ?,`updated_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbSearchQuery value) {
        statement.bindLong(1, value.getId());
        if (value.query_text == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.query_text);
        }
        if (value.getUpdated_at() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUpdated_at());
        }
        // Placeholder 4 is the WHERE id. An object whose id matches no row changes nothing and
        // does not throw.
        statement.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every stored search query.
        final String _query = "DELETE FROM search_queries";
        return _query;
      }
    };
  }

  /**
   * The empty list means no column here needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final DbSearchQuery... searchQueries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per argument, in argument order, so passing three queries gives an
      // array of length 3. If any insert throws, the transaction rolls back and no array is
      // returned.
      final long[] _result = __insertionAdapterOfDbSearchQuery.insertAndReturnIdsArray(searchQueries);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DbSearchQuery... searchQueries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per object inside this one transaction, so one failing
      // update also undoes the others.
      __updateAdapterOfDbSearchQuery.handleMultiple(searchQueries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbSearchQuery... searchQueries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each object's row by id. Ids with no row are passed over without error, and the
      // batch commits or rolls back as a whole.
      __deletionAdapterOfDbSearchQuery.handleMultiple(searchQueries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared DELETE statement, which has nothing to bind. It is released in the finally
    // after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DbSearchQuery> getSearchQueries() {
    // There is no ORDER BY, so rows come back in whatever order SQLite reads them.
    final String _sql = "SELECT * FROM search_queries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQueryText = CursorUtil.getColumnIndexOrThrow(_cursor, "query_text");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // An empty table gives an empty list, not null.
      final List<DbSearchQuery> _result = new ArrayList<DbSearchQuery>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbSearchQuery _item;
        _item = new DbSearchQuery();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        // query_text is assigned straight to the public field, while id and updated_at go through
        // setters.
        if (_cursor.isNull(_cursorIndexOfQueryText)) {
          _item.query_text = null;
        } else {
          _item.query_text = _cursor.getString(_cursorIndexOfQueryText);
        }
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdated_at(_tmpUpdated_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbSearchQuery getSearchQueryById(final int id) {
    final String _sql = "SELECT * FROM search_queries WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQueryText = CursorUtil.getColumnIndexOrThrow(_cursor, "query_text");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final DbSearchQuery _result;
      // Only the first matching row is read; with no match the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new DbSearchQuery();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfQueryText)) {
          _result.query_text = null;
        } else {
          _result.query_text = _cursor.getString(_cursorIndexOfQueryText);
        }
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdated_at(_tmpUpdated_at);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbSearchQuery getSearchQueryByText(final String query_text) {
    // A plain = comparison on the stored text.
    final String _sql = "SELECT * FROM search_queries WHERE query_text = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL, and query_text = NULL is never true in SQL. Passing null
    // therefore always returns null, even if a row with null text exists.
    if (query_text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query_text);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQueryText = CursorUtil.getColumnIndexOrThrow(_cursor, "query_text");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final DbSearchQuery _result;
      if (_cursor.moveToFirst()) {
        _result = new DbSearchQuery();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfQueryText)) {
          _result.query_text = null;
        } else {
          _result.query_text = _cursor.getString(_cursorIndexOfQueryText);
        }
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdated_at(_tmpUpdated_at);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
