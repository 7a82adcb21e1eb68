/*
 * Data access for the subscribed_topic table, where each SubscribedTopicTable row holds an id, a
 * topic name and an expiry date. The constructor builds one insert, one delete and one update
 * adapter, plus a shared delete-all statement, all over the given RoomDatabase. Each write method
 * runs its adapter or statement inside its own transaction. The two queries walk a cursor and
 * rebuild each object field by field. Expiry crosses the boundary as a Long timestamp through
 * DateConverter in both directions, and a null timestamp becomes SQL NULL.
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

import com.tencent.jooxlite.database.converters.DateConverter;
import com.tencent.jooxlite.database.tables.SubscribedTopicTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SubscribedTopicDao_Impl implements SubscribedTopicDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscribedTopicTable> __insertionAdapterOfSubscribedTopicTable;

  private final EntityDeletionOrUpdateAdapter<SubscribedTopicTable> __deletionAdapterOfSubscribedTopicTable;

  private final EntityDeletionOrUpdateAdapter<SubscribedTopicTable> __updateAdapterOfSubscribedTopicTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubscribedTopicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscribedTopicTable = new EntityInsertionAdapter<SubscribedTopicTable>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces a row that clashes on a unique key instead of failing. nullif
        // turns an id of 0 into NULL, so an object still holding id 0 gets a key chosen by the
        // database, and insert returns that key; any other id is written as given.
        return "INSERT OR REPLACE INTO `subscribed_topic` (`id`,`topicName`,`expires`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SubscribedTopicTable value) {
        statement.bindLong(1, value.getId());
        if (value.getTopicName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTopicName());
        }
        final Long _tmp;
        // The converted timestamp is checked for null before binding, because passing a null Long
        // to bindLong would throw on unboxing.
        _tmp = DateConverter.dateToTimestamp(value.getExpires());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfSubscribedTopicTable = new EntityDeletionOrUpdateAdapter<SubscribedTopicTable>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a delete matches on the key alone and ignores the topic name
        // and expiry held in the object.
        return "DELETE FROM `subscribed_topic` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SubscribedTopicTable value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSubscribedTopicTable = new EntityDeletionOrUpdateAdapter<SubscribedTopicTable>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice from getId, once as the new value and once in the WHERE clause, so
        // this path never changes a row's key. If no row has that id, nothing is changed and no
        // error is raised.
        return "UPDATE OR ABORT `subscribed_topic` SET `id` = ?,`topicName` = ?,`expires` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SubscribedTopicTable value) {
        statement.bindLong(1, value.getId());
        if (value.getTopicName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTopicName());
        }
        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getExpires());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        statement.bindLong(4, value.getId());
      }
    };
    // The statement is compiled once and shared; deleteAll must acquire it and release it after
    // each use.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscribed_topic";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SubscribedTopicTable subscribedTopic) {
    // Every write follows this pattern: the transaction commits only if setTransactionSuccessful
    // is reached, and an exception skips it so that endTransaction in finally rolls the work back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSubscribedTopicTable.insertAndReturnId(subscribedTopic);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SubscribedTopicTable subscribedTopic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSubscribedTopicTable.handle(subscribedTopic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SubscribedTopicTable subscribedTopic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubscribedTopicTable.handle(subscribedTopic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back to the shared holder even if the delete throws.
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
  public List<SubscribedTopicTable> getAllActive() {
    // The '%s000' format appends three zeros to the current Unix time in seconds, which gives a
    // millisecond-scale value; for example, 1700000000 becomes 1700000000000. Rows whose expires
    // is NULL never pass the comparison, so they are left out.
    final String _sql = "SELECT * FROM subscribed_topic WHERE expires > strftime('%s000','now')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
      final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "expires");
      // The list is sized from the cursor's row count, so filling it never needs to grow the list.
      final List<SubscribedTopicTable> _result = new ArrayList<SubscribedTopicTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubscribedTopicTable _item;
        _item = new SubscribedTopicTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTopicName;
        if (_cursor.isNull(_cursorIndexOfTopicName)) {
          _tmpTopicName = null;
        } else {
          _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
        }
        _item.setTopicName(_tmpTopicName);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfExpires)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfExpires);
        }
        final Date _tmpExpires;
        // A NULL expires column reaches fromTimestamp as null, and the result is stored on the
        // item as is.
        _tmpExpires = DateConverter.fromTimestamp(_tmp);
        _item.setExpires(_tmpExpires);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SubscribedTopicTable> getAllVersions(final String topicName) {
    // topicName is used as a LIKE pattern, so any % or _ in it acts as a wildcard, and SQLite's
    // default LIKE ignores ASCII case.
    final String _sql = "SELECT * FROM subscribed_topic WHERE topicName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the LIKE test evaluate to NULL for every row, so a null topicName yields
    // an empty list.
    if (topicName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
      final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "expires");
      final List<SubscribedTopicTable> _result = new ArrayList<SubscribedTopicTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubscribedTopicTable _item;
        _item = new SubscribedTopicTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTopicName;
        if (_cursor.isNull(_cursorIndexOfTopicName)) {
          _tmpTopicName = null;
        } else {
          _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
        }
        _item.setTopicName(_tmpTopicName);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfExpires)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfExpires);
        }
        final Date _tmpExpires;
        _tmpExpires = DateConverter.fromTimestamp(_tmp);
        _item.setExpires(_tmpExpires);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because DateConverter is called here directly as static methods, not
   * registered as a converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
