/*
 * Stores and reads event log rows through Room; the constructor prepares one adapter per write
 * kind plus two fixed shared statements, and each method runs its SQL inside its own transaction.
 * Rows change state through the sending and fail_count columns: setAsSending flags chosen ids with
 * sending = 1, deleteSending removes every flagged row, and UpdateFailed or UpdateAllFailed clear
 * the flag and add one to fail_count. getEntries returns only rows whose fail_count is at most 3,
 * newest date first, so a row after its fourth failure drops out of reads. Typed fields pass
 * through DateConverter, EventTypeConverter and MapConverter on the way in and out.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.jooxlite.database.converters.DateConverter;
import com.tencent.jooxlite.database.converters.EventTypeConverter;
import com.tencent.jooxlite.database.converters.MapConverter;
import com.tencent.jooxlite.service.logging.EventLogEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EventLogDao_Impl implements EventLogDao {
  /**
   * Database that every method checks, opens transactions on and compiles statements against.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entries with INSERT OR REPLACE, so an entry whose key already exists overwrites
   * that row.
   */
  private final EntityInsertionAdapter<EventLogEntry> __insertionAdapterOfEventLogEntry;

  /**
   * Deletes by id only; no other field of the entry passed in is bound.
   */
  private final EntityDeletionOrUpdateAdapter<EventLogEntry> __deletionAdapterOfEventLogEntry;

  /**
   * Rewrites every column of the row whose id matches the entry's id.
   */
  private final EntityDeletionOrUpdateAdapter<EventLogEntry> __updateAdapterOfEventLogEntry;

  /**
   * Compiled once and reused through acquire and release, since its SQL has no parameters that
   * change between calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllFailed;

  /**
   * Shared and reused the same way as the statement above.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSending;

  public EventLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventLogEntry = new EntityInsertionAdapter<EventLogEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entry that was never given an id gets a
        // key picked by SQLite instead of the value 0.
        return "INSERT OR REPLACE INTO `event_log` (`id`,`event_type`,`data`,`date`,`login_method`,`device_id`,`user_id`,`is_vip`,`is_vvip`,`correlation_id`,`sending`,`fail_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventLogEntry value) {
        // Placeholders are bound by position, 1 to 12, in the order of the column list in the
        // query above; adding a column means changing both.
        stmt.bindLong(1, value.getId());
        // Converters return boxed values; a null result is bound as SQL NULL rather than unboxed.
        final Integer _tmp = EventTypeConverter.toEventType(value.getEventType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final String _tmp_1 = MapConverter.toMap(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.dateToTimestamp(value.getDate());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        if (value.getLoginMethod() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLoginMethod());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        // Primitive flags can never be null and are stored as 1 or 0.
        final int _tmp_3 = value.isVip() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4 = value.isVvip() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        if (value.getCorrelationId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCorrelationId());
        }
        // sending is a nullable Boolean with three states: null stays NULL, true becomes 1, false
        // becomes 0.
        final Integer _tmp_5;
        if (value.getSending() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getSending() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        if (value.getFailCount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFailCount());
        }
      }
    };
    this.__deletionAdapterOfEventLogEntry = new EntityDeletionOrUpdateAdapter<EventLogEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `event_log` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventLogEntry value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEventLogEntry = new EntityDeletionOrUpdateAdapter<EventLogEntry>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation; the exception skips
        // setTransactionSuccessful in update, so endTransaction rolls the work back.
        return "UPDATE OR ABORT `event_log` SET `id` = ?,`event_type` = ?,`data` = ?,`date` = ?,`login_method` = ?,`device_id` = ?,`user_id` = ?,`is_vip` = ?,`is_vvip` = ?,`correlation_id` = ?,`sending` = ?,`fail_count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventLogEntry value) {
        stmt.bindLong(1, value.getId());
        final Integer _tmp = EventTypeConverter.toEventType(value.getEventType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final String _tmp_1 = MapConverter.toMap(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.dateToTimestamp(value.getDate());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        if (value.getLoginMethod() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLoginMethod());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        final int _tmp_3 = value.isVip() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4 = value.isVvip() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        if (value.getCorrelationId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCorrelationId());
        }
        final Integer _tmp_5;
        if (value.getSending() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getSending() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        if (value.getFailCount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFailCount());
        }
        // Index 13 is the WHERE id, bound from the same getId as index 1, so this update never
        // changes a row's key.
        stmt.bindLong(13, value.getId());
      }
    };
    // Marks every row still flagged as sending as failed: the flag goes back to 0 and fail_count
    // rises by one.
    this.__preparedStmtOfUpdateAllFailed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // fail_count + 1 on a NULL fail_count stays NULL in SQL, so such a row never meets the
        // fail_count <= 3 test in getEntries.
        final String _query = "UPDATE event_log SET sending = 0, fail_count = fail_count + 1 WHERE sending = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event_log WHERE sending = 1";
        return _query;
      }
    };
  }

  /**
   * Inserts all given entries in one transaction and returns their row ids in argument order; if
   * any insert throws, none of them are kept.
   */
  @Override
  public long[] insert(final EventLogEntry... eventLogEntry) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfEventLogEntry.insertAndReturnIdsArray(eventLogEntry);
      // Marking success before endTransaction is what makes the transaction commit; without it the
      // work is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with the entry's id; if no row has that id, nothing is deleted.
   */
  @Override
  public void delete(final EventLogEntry eventLogEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventLogEntry.handle(eventLogEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the update statement to each entry in turn inside one transaction, so all the updates
   * commit together or not at all.
   */
  @Override
  public void update(final EventLogEntry... eventLogEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventLogEntry.handleMultiple(eventLogEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void UpdateAllFailed() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllFailed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllFailed.release(_stmt);
    }
  }

  /**
   * Builds its SQL on each call because the placeholder count depends on the list size; for ids
   * [4, 7, 9] the query ends in IN (?,?,?) and the ids are bound at indexes 1 to 3.
   */
  @Override
  public void UpdateFailed(final List<Integer> idList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE event_log SET sending = 0, fail_count = fail_count + 1 WHERE id IN (");
    final int _inputSize = idList.size();
    // An empty list gives IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh each call instead of shared, because its text changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : idList) {
      // A null element is bound as NULL, which IN never matches, so it updates no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only execution runs inside the transaction; compiling and binding happen before it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row flagged as sending, whatever its fail_count.
   */
  @Override
  public void deleteSending() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSending.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSending.release(_stmt);
    }
  }

  /**
   * Flags the listed ids with sending = 1 without touching fail_count; these are the rows
   * deleteSending removes and UpdateAllFailed counts as failed. Placeholders are built the same
   * way as in UpdateFailed.
   */
  @Override
  public void setAsSending(final List<Integer> idList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE event_log SET sending = 1 WHERE id IN (");
    final int _inputSize = idList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : idList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns at most limit entries with fail_count of 3 or less, newest date first; a row at
   * fail_count 4 is skipped, as is a row whose fail_count is NULL.
   */
  @Override
  public List<EventLogEntry> getEntries(final Integer limit) {
    final String _sql = "SELECT * FROM event_log WHERE fail_count <= 3 ORDER BY date DESC LIMIT ?";
    // Borrows a pooled query with one argument slot; it is released in finally after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null limit is bound as SQL NULL.
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limit);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws here
      // instead of reading a wrong column for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfLoginMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "login_method");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
      final int _cursorIndexOfIsVvip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vvip");
      final int _cursorIndexOfCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "correlation_id");
      final int _cursorIndexOfSending = CursorUtil.getColumnIndexOrThrow(_cursor, "sending");
      final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fail_count");
      // Sized to the cursor's row count so the list does not have to grow.
      final List<EventLogEntry> _result = new ArrayList<EventLogEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfEventType);
        }
        // The event type is read first because EventLogEntry takes it in its constructor; every
        // other field is filled through a setter afterwards.
        final EventLogEntry.EventType _tmpEventType = EventTypeConverter.fromEventType(_tmp);
        final EventLogEntry _item = new EventLogEntry(_tmpEventType);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(MapConverter.fromMap(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(DateConverter.fromTimestamp(_tmp_2));
        final String _tmpLoginMethod;
        if (_cursor.isNull(_cursorIndexOfLoginMethod)) {
          _tmpLoginMethod = null;
        } else {
          _tmpLoginMethod = _cursor.getString(_cursorIndexOfLoginMethod);
        }
        _item.setLoginMethod(_tmpLoginMethod);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final boolean _tmpIsVip;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsVip);
        // Any nonzero stored value reads back as true, not only 1.
        _tmpIsVip = _tmp_3 != 0;
        _item.setVip(_tmpIsVip);
        final boolean _tmpIsVvip;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVvip);
        _tmpIsVvip = _tmp_4 != 0;
        _item.setVvip(_tmpIsVvip);
        final String _tmpCorrelationId;
        if (_cursor.isNull(_cursorIndexOfCorrelationId)) {
          _tmpCorrelationId = null;
        } else {
          _tmpCorrelationId = _cursor.getString(_cursorIndexOfCorrelationId);
        }
        _item.setCorrelationId(_tmpCorrelationId);
        final Boolean _tmpSending;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSending)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfSending);
        }
        // NULL in sending reads back as null, keeping the three states written by bind.
        _tmpSending = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setSending(_tmpSending);
        final Integer _tmpFailCount;
        if (_cursor.isNull(_cursorIndexOfFailCount)) {
          _tmpFailCount = null;
        } else {
          _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
        }
        _item.setFailCount(_tmpFailCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if a column lookup or conversion
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no converter classes; the converters here are called as static methods in the bind and
   * read code.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
