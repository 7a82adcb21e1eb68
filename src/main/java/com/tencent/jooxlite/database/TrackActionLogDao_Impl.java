/*
 * Data access for the track_action_log table, where each TrackActionLog holds an id, an action, a
 * track_aes_web_id string and a creation time. The constructor prepares insert, delete and update
 * adapters and a shared pruning statement. Each write runs in a transaction that commits only when
 * it succeeds. Reads map cursor rows back to objects, converting created_time through
 * DateConverter. getRecentSkips and cleanOldLogs compare created_time against the current time as
 * computed by SQLite.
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
import com.tencent.jooxlite.database.tables.TrackActionLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class TrackActionLogDao_Impl implements TrackActionLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackActionLog> __insertionAdapterOfTrackActionLog;

  private final EntityDeletionOrUpdateAdapter<TrackActionLog> __deletionAdapterOfTrackActionLog;

  private final EntityDeletionOrUpdateAdapter<TrackActionLog> __updateAdapterOfTrackActionLog;

  private final SharedSQLiteStatement __preparedStmtOfCleanOldLogs;

  public TrackActionLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackActionLog = new EntityInsertionAdapter<TrackActionLog>(__db) {
      @Override
      public String createQuery() {
        // As in the other tables, nullif makes an id of 0 NULL so the database assigns the key,
        // and OR REPLACE overwrites a row that clashes on a unique key.
        return "INSERT OR REPLACE INTO `track_action_log` (`id`,`action`,`track_aes_web_id`,`created_time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TrackActionLog value) {
        statement.bindLong(1, value.getId());
        if (value.getAction() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAction());
        }
        if (value.getTrackAesIdWeb() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTrackAesIdWeb());
        }
        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getCreatedTime());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfTrackActionLog = new EntityDeletionOrUpdateAdapter<TrackActionLog>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `track_action_log` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TrackActionLog value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTrackActionLog = new EntityDeletionOrUpdateAdapter<TrackActionLog>(__db) {
      @Override
      public String createQuery() {
        // The id fills both position 1 and position 5, so an update rewrites every other column
        // but keeps the row's key.
        return "UPDATE OR ABORT `track_action_log` SET `id` = ?,`action` = ?,`track_aes_web_id` = ?,`created_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TrackActionLog value) {
        statement.bindLong(1, value.getId());
        if (value.getAction() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAction());
        }
        if (value.getTrackAesIdWeb() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTrackAesIdWeb());
        }
        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getCreatedTime());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        statement.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfCleanOldLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // 'start of month' moves SQLite's current UTC time back to midnight on the first day of
        // the month. Entries from earlier months are deleted, and entries with a NULL created_time
        // survive because the comparison is never true for them.
        final String _query = "DELETE FROM track_action_log where created_time < strftime('%s000','now','start of month')";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final TrackActionLog... trackActionLogs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per argument, in argument order. The whole batch shares one
      // transaction, so an exception part-way rolls back the rows already inserted.
      final long[] _result = __insertionAdapterOfTrackActionLog.insertAndReturnIdsArray(trackActionLogs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TrackActionLog trackActionLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTrackActionLog.handle(trackActionLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TrackActionLog... trackActionLogs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is updated by its own id inside the single transaction, so the batch is
      // applied either whole or not at all.
      __updateAdapterOfTrackActionLog.handleMultiple(trackActionLogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void cleanOldLogs() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in finally, after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanOldLogs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanOldLogs.release(_stmt);
    }
  }

  @Override
  public List<TrackActionLog> getTrackActionLogs() {
    final String _sql = "SELECT * FROM track_action_log";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfTrackAesIdWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "track_aes_web_id");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final List<TrackActionLog> _result = new ArrayList<TrackActionLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackActionLog _item;
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final String _tmpTrackAesIdWeb;
        if (_cursor.isNull(_cursorIndexOfTrackAesIdWeb)) {
          _tmpTrackAesIdWeb = null;
        } else {
          _tmpTrackAesIdWeb = _cursor.getString(_cursorIndexOfTrackAesIdWeb);
        }
        // The constructor receives only the action and the track id string; the id and the
        // creation time are set after construction, so the stored created_time replaces any value
        // the object held before.
        _item = new TrackActionLog(_tmpAction,_tmpTrackAesIdWeb);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedTime);
        }
        final Date _tmpCreatedTime;
        _tmpCreatedTime = DateConverter.fromTimestamp(_tmp);
        _item.setCreatedTime(_tmpCreatedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRecentSkips() {
    // The window runs from 60 minutes before SQLite's current time, scaled to milliseconds by
    // '%s000'. For example, at 1700003600 seconds the bound is 1700000000000, and only 'skip' rows
    // newer than that are counted.
    final String _sql = "SELECT COUNT(*) FROM track_action_log WHERE `action` = 'skip' AND created_time > strftime('%s000','now','-60 minutes')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row, so the 0 fallback covers only a cursor with no rows at
      // all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room expects this list; it is empty because DateConverter is called statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
