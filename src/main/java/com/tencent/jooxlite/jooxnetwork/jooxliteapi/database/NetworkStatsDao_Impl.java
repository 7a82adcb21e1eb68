/*
 * Room data-access implementation for the network_stats table. The constructor builds one insert
 * adapter, one delete adapter, one update adapter and a shared delete statement, all bound to
 * __db. Each write method runs its adapter inside its own transaction. Reads build a pooled query,
 * map the cursor into a NetworkStats or a single value, and release the query when done. Every
 * read and the cleanup compare the stored month text with SQLite's two-digit month of the current
 * UTC date, so they agree on which rows are current. getLiveDeltaTotal returns LiveData that
 * reruns its query whenever network_stats is written.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.database.converters.DateConverters;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStats;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkStatsDao_Impl implements NetworkStatsDao {
  // Database that every adapter and query below is bound to; it owns the transactions and the
  // invalidation tracker used by getLiveDeltaTotal.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NetworkStats> __insertionAdapterOfNetworkStats;

  private final EntityDeletionOrUpdateAdapter<NetworkStats> __deletionAdapterOfNetworkStats;

  private final EntityDeletionOrUpdateAdapter<NetworkStats> __updateAdapterOfNetworkStats;

  // Compiled delete for cleanOldStats; it is acquired and released on each call so the same
  // statement can be reused when no other caller holds it.
  private final SharedSQLiteStatement __preparedStmtOfCleanOldStats;

  public NetworkStatsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkStats = new EntityInsertionAdapter<NetworkStats>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh row id. A nonzero id is
        // written as given, and OR REPLACE first removes any stored row that clashes on a unique
        // key. For example, id 0 adds a new row, while id 7 replaces a stored row 7.
        return "INSERT OR REPLACE INTO `network_stats` (`id`,`delta_rx`,`delta_tx`,`delta_total`,`total_rx`,`total_tx`,`total`,`month`,`timestamp`,`network_session_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkStats value) {
        // Placeholders are 1-based and follow the column list in createQuery, so positions 1 to 10
        // must move together with any change to that list.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDeltaRx());
        stmt.bindLong(3, value.getDeltaTx());
        stmt.bindLong(4, value.getDeltaTotal());
        stmt.bindLong(5, value.getTotalRx());
        stmt.bindLong(6, value.getTotalTx());
        stmt.bindLong(7, value.getTotal());
        // A null month is stored as SQL NULL. Such a row never matches the month filters in the
        // reads, and because NULL != text is not true in SQL, cleanOldStats leaves it in place.
        if (value.getMonth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMonth());
        }
        // The Date becomes a Long through DateConverters.dateToTimestamp; a null Long is bound as
        // NULL instead of being unboxed.
        final Long _tmp = DateConverters.dateToTimestamp(value.getTimestamp());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        // network_session_id is bound from a primitive long, so written rows never hold NULL
        // there.
        stmt.bindLong(10, value.getNetworkSessionId());
      }
    };
    this.__deletionAdapterOfNetworkStats = new EntityDeletionOrUpdateAdapter<NetworkStats>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone; every other field of the passed entity is ignored.
        return "DELETE FROM `network_stats` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkStats value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNetworkStats = new EntityDeletionOrUpdateAdapter<NetworkStats>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. Because update never reaches
        // setTransactionSuccessful in that case, the whole batch rolls back.
        return "UPDATE OR ABORT `network_stats` SET `id` = ?,`delta_rx` = ?,`delta_tx` = ?,`delta_total` = ?,`total_rx` = ?,`total_tx` = ?,`total` = ?,`month` = ?,`timestamp` = ?,`network_session_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkStats value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDeltaRx());
        stmt.bindLong(3, value.getDeltaTx());
        stmt.bindLong(4, value.getDeltaTotal());
        stmt.bindLong(5, value.getTotalRx());
        stmt.bindLong(6, value.getTotalTx());
        stmt.bindLong(7, value.getTotal());
        if (value.getMonth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMonth());
        }
        final Long _tmp = DateConverters.dateToTimestamp(value.getTimestamp());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        stmt.bindLong(10, value.getNetworkSessionId());
        // Position 11 fills the WHERE clause with the same id bound at position 1, so the key
        // never changes, and an entity whose id matches no row updates nothing.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfCleanOldStats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the month is compared, not the year, so rows from the same month of an earlier year
        // are kept. strftime('%m', date('now')) gives the two-digit month of the current UTC date,
        // such as 03.
        final String _query = "DELETE FROM network_stats where month != strftime('%m',date('now'))";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final NetworkStats... networkStats) {
    // Runs the whole batch in one transaction, so either every row is inserted or none is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in argument order.
      long[] _result = __insertionAdapterOfNetworkStats.insertAndReturnIdsArray(networkStats);
      // Marking success before endTransaction is what commits the work. If the adapter throws,
      // this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NetworkStats networkStats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once for this entity's id; an id with no row removes nothing.
      __deletionAdapterOfNetworkStats.handle(networkStats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NetworkStats... networkStats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per entity inside this one transaction; the affected-row count is
      // discarded.
      __updateAdapterOfNetworkStats.handleMultiple(networkStats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void cleanOldStats() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanOldStats.acquire();
    __db.beginTransaction();
    try {
      // No arguments are bound, because SQLite computes the month filter when the statement runs.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanOldStats.release(_stmt);
    }
  }

  @Override
  public NetworkStats getLatest() {
    // Picks the highest id among rows of the current UTC month, or returns null when that month
    // has no rows yet.
    final String _sql = "select * from network_stats where month = strftime('%m',date('now')) ORDER BY id DESC LIMIT 1;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a change in column order does not matter, but a renamed
      // or missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeltaRx = CursorUtil.getColumnIndexOrThrow(_cursor, "delta_rx");
      final int _cursorIndexOfDeltaTx = CursorUtil.getColumnIndexOrThrow(_cursor, "delta_tx");
      final int _cursorIndexOfDeltaTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "delta_total");
      final int _cursorIndexOfTotalRx = CursorUtil.getColumnIndexOrThrow(_cursor, "total_rx");
      final int _cursorIndexOfTotalTx = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tx");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfNetworkSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_session_id");
      final NetworkStats _result;
      // LIMIT 1 allows at most one row, so only the first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new NetworkStats();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setDeltaRx(_cursor.getLong(_cursorIndexOfDeltaRx));
        _result.setDeltaTx(_cursor.getLong(_cursorIndexOfDeltaTx));
        _result.setDeltaTotal(_cursor.getLong(_cursorIndexOfDeltaTotal));
        _result.setTotalRx(_cursor.getLong(_cursorIndexOfTotalRx));
        _result.setTotalTx(_cursor.getLong(_cursorIndexOfTotalTx));
        _result.setTotal(_cursor.getLong(_cursorIndexOfTotal));
        final String _tmpMonth;
        if (_cursor.isNull(_cursorIndexOfMonth)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        }
        _result.setMonth(_tmpMonth);
        final Long _tmpTimestamp;
        // A NULL timestamp is passed on as a null Long instead of being read with getLong.
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(DateConverters.fromTimestamp(_tmpTimestamp));
        _result.setNetworkSessionId(_cursor.getLong(_cursorIndexOfNetworkSessionId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run even if mapping throws, which returns the query to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Long> getLiveDeltaTotal() {
    // The query reads the total column of the newest current-month row, not delta_total.
    final String _sql = "select total from network_stats where month = strftime('%m',date('now')) ORDER BY id DESC LIMIT 1;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only network_stats is watched: a write to it makes the LiveData rerun call() while it has
    // active observers. false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"network_stats"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            // A NULL total and a month with no rows both give null, so observers cannot tell the
            // two apart.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Every rerun of call() shares one pooled query, so the query is released only when the
        // callable is finalized, not after each run.
        _statement.release();
      }
    });
  }

  @Override
  public long getDeltaTotal() {
    // Runs the same query as getLiveDeltaTotal, but once and on the calling thread.
    final String _sql = "select total from network_stats where month = strftime('%m',date('now')) ORDER BY id DESC LIMIT 1;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // A month with no rows gives 0 instead of null.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
