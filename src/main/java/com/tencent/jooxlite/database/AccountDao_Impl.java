/*
 * Implements AccountDao over a shared RoomDatabase. Two adapters, built once in the constructor,
 * hold the insert and update SQL and bind an AccountTable's fields to it. The two queries build
 * their statements on each call and map rows back through __entityCursorConverter. Dates cross the
 * boundary as longs through DateConverter in both directions. Every call first asserts it is not
 * inside a suspending transaction, then runs on the caller's thread.
 */
package com.tencent.jooxlite.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.jooxlite.database.converters.DateConverter;
import com.tencent.jooxlite.database.tables.AccountTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room-style DAO for the accounts table; every write runs in its own transaction on the shared
 * database handle.
 */
public final class AccountDao_Impl implements AccountDao {
  /**
   * The shared handle. This DAO opens its own transactions on it and never closes it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert.
   */
  private final EntityInsertionAdapter<AccountTable> __insertionAdapterOfAccountTable;

  private final EntityDeletionOrUpdateAdapter<AccountTable> __updateAdapterOfAccountTable;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountTable = new EntityInsertionAdapter<AccountTable>(__db) {
      // With OR REPLACE, an insert whose id or unique column matches a stored row deletes that row
      // and writes this one, so insert also acts as an overwrite.
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid.
        return "INSERT OR REPLACE INTO `accounts` (`id`,`provider_id`,`name`,`type`,`initial_date`,`last_login`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountTable value) {
        // A new account whose id is still 0 becomes NULL through nullif. It then gets the next
        // rowid, which insertAndReturnId returns.
        stmt.bindLong(1, value.getId());
        // Each nullable text column binds NULL explicitly, because bindString does not accept
        // null.
        if (value.getProvider_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvider_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        final Long _tmp;
        // When the converter returns null, the column is stored as NULL rather than as a number.
        _tmp = DateConverter.dateToTimestamp(value.getInitial_date());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(value.getLast_login());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfAccountTable = new EntityDeletionOrUpdateAdapter<AccountTable>(__db) {
      // UPDATE OR ABORT fails the statement if the new values break a constraint. The row is found
      // by its current id.
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `accounts` SET `id` = ?,`provider_id` = ?,`name` = ?,`type` = ?,`initial_date` = ?,`last_login` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountTable value) {
        // Positions 1 to 6 are bound exactly as in the insert. Position 7 binds the same id again
        // for the WHERE clause, so an update never changes the id. For example, id 12 gives SET id
        // = 12 ... WHERE id = 12.
        stmt.bindLong(1, value.getId());
        if (value.getProvider_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvider_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getInitial_date());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(value.getLast_login());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long insert(final AccountTable account) {
    // Rejects a call made inside a suspending transaction before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row, including the rowid SQLite picked when the id was
      // 0.
      final long _result = __insertionAdapterOfAccountTable.insertAndReturnId(account);
      // Marking success before endTransaction makes the insert commit. If the insert throws, this
      // step is skipped and the finally block rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AccountTable account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the bound UPDATE once for this account. If the update aborts, the failure reaches the
      // caller and the transaction is not marked successful.
      __updateAdapterOfAccountTable.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AccountTable> getAll() {
    // The settings list shows the first row as the signed-in account, so the latest login comes
    // first.
    final String _sql = "SELECT * FROM accounts ORDER BY last_login DESC";
    // The query takes no arguments. Query objects come from a pool, so this one is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count. An empty table gives an empty list, never null.
      final List<AccountTable> _result = new ArrayList<AccountTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a row fails to convert.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AccountTable getByOtherIdType(final String providerId, final String type) {
    // LIMIT 1 returns a single row even if several accounts share the pair; which one is not
    // defined by an ORDER BY.
    final String _sql = "SELECT * FROM accounts WHERE provider_id = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null providerId binds NULL. Since provider_id = NULL is never true in SQL, a null argument
    // always yields no row and the method returns null.
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AccountTable _result;
      // moveToFirst is false for an empty result, so the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the current row; provider id, type and initial date go through the constructor, the
   * other columns are set afterwards.
   */
  private AccountTable __entityCursorConverter(Cursor _cursor) {
    // Column indexes are looked up by name for every row converted. A missing column throws
    // IllegalArgumentException.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfInitialDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_date");
    final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login");
    final AccountTable _entity;
    final String _tmpProvider_id;
    if (_cursor.isNull(_cursorIndexOfProviderId)) {
      _tmpProvider_id = null;
    } else {
      _tmpProvider_id = _cursor.getString(_cursorIndexOfProviderId);
    }
    final String _tmpType;
    if (_cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = _cursor.getString(_cursorIndexOfType);
    }
    final Long _tmp;
    if (_cursor.isNull(_cursorIndexOfInitialDate)) {
      _tmp = null;
    } else {
      _tmp = _cursor.getLong(_cursorIndexOfInitialDate);
    }
    final Date _tmpInitial_date;
    // A NULL initial_date column reaches the converter as a null Long.
    _tmpInitial_date = DateConverter.fromTimestamp(_tmp);
    _entity = new AccountTable(_tmpProvider_id,_tmpType,_tmpInitial_date);
    final int _tmpId;
    // The id column is read with getInt, with no null check.
    _tmpId = _cursor.getInt(_cursorIndexOfId);
    _entity.setId(_tmpId);
    final String _tmpName;
    if (_cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = _cursor.getString(_cursorIndexOfName);
    }
    _entity.setName(_tmpName);
    final Long _tmp_1;
    if (_cursor.isNull(_cursorIndexOfLastLogin)) {
      _tmp_1 = null;
    } else {
      _tmp_1 = _cursor.getLong(_cursorIndexOfLastLogin);
    }
    final Date _tmpLast_login;
    _tmpLast_login = DateConverter.fromTimestamp(_tmp_1);
    // Name and last login are set after construction, since the constructor takes only provider
    // id, type and initial date.
    _entity.setLast_login(_tmpLast_login);
    return _entity;
  }

  /**
   * Returns an empty list, because this DAO calls DateConverter directly and declares no other
   * converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
