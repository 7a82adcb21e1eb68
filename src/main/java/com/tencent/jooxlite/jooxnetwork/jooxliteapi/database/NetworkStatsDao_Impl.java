package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import c.t.a;
import c.x.e_2;
import c.x.f_2;
import c.x.m_2;
import c.x.o;
import c.x.r;
import c.x.u.b_2;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.database.converters.DateConverters;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStats;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkStatsDao_Impl implements NetworkStatsDao {
  private final m_2 __db;

  private final f_2<NetworkStats> __insertionAdapterOfNetworkStats;

  private final e_2<NetworkStats> __deletionAdapterOfNetworkStats;

  private final e_2<NetworkStats> __updateAdapterOfNetworkStats;

  private final r __preparedStmtOfCleanOldStats;

  public NetworkStatsDao_Impl(m_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkStats = new f_2<NetworkStats>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a fresh object with the default id gets a new
        // rowid; a nonzero id replaces the row with that id.
        return "INSERT OR REPLACE INTO `network_stats` (`id`,`delta_rx`,`delta_tx`,`delta_total`,`total_rx`,`total_tx`,`total`,`month`,`timestamp`,`network_session_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(c.z.a.f_2 stmt, NetworkStats value) {
        stmt.O(1, value.getId());
        stmt.O(2, value.getDeltaRx());
        stmt.O(3, value.getDeltaTx());
        stmt.O(4, value.getDeltaTotal());
        stmt.O(5, value.getTotalRx());
        stmt.O(6, value.getTotalTx());
        stmt.O(7, value.getTotal());
        if (value.getMonth() == null) {
          stmt.o0(8);
        } else {
          stmt.l(8, value.getMonth());
        }
        final Long _tmp = DateConverters.dateToTimestamp(value.getTimestamp());
        if (_tmp == null) {
          stmt.o0(9);
        } else {
          stmt.O(9, _tmp);
        }
        stmt.O(10, value.getNetworkSessionId());
      }
    };
    this.__deletionAdapterOfNetworkStats = new e_2<NetworkStats>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `network_stats` WHERE `id` = ?";
      }

      @Override
      public void bind(c.z.a.f_2 stmt, NetworkStats value) {
        stmt.O(1, value.getId());
      }
    };
    this.__updateAdapterOfNetworkStats = new e_2<NetworkStats>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `network_stats` SET `id` = ?,`delta_rx` = ?,`delta_tx` = ?,`delta_total` = ?,`total_rx` = ?,`total_tx` = ?,`total` = ?,`month` = ?,`timestamp` = ?,`network_session_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(c.z.a.f_2 stmt, NetworkStats value) {
        stmt.O(1, value.getId());
        stmt.O(2, value.getDeltaRx());
        stmt.O(3, value.getDeltaTx());
        stmt.O(4, value.getDeltaTotal());
        stmt.O(5, value.getTotalRx());
        stmt.O(6, value.getTotalTx());
        stmt.O(7, value.getTotal());
        if (value.getMonth() == null) {
          stmt.o0(8);
        } else {
          stmt.l(8, value.getMonth());
        }
        final Long _tmp = DateConverters.dateToTimestamp(value.getTimestamp());
        if (_tmp == null) {
          stmt.o0(9);
        } else {
          stmt.O(9, _tmp);
        }
        stmt.O(10, value.getNetworkSessionId());
        stmt.O(11, value.getId());
      }
    };
    this.__preparedStmtOfCleanOldStats = new r(__db) {
      @Override
      public String createQuery() {
        // Compares only the two-digit month, so rows from the same month of an earlier year
        // survive, and any row whose month was stored in another form is deleted.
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
    // The insert runs inside a transaction so that all rows of the array are committed together or
    // none are; the returned ids follow the order of the argument.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfNetworkStats.insertAndReturnIdsArray(networkStats);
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
      // UPDATE OR ABORT makes a constraint conflict fail the statement, and the exception skips
      // setTransactionSuccessful, so the whole batch rolls back.
      __updateAdapterOfNetworkStats.handleMultiple(networkStats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void cleanOldStats() {
    __db.assertNotSuspendingTransaction();
    // The pooled statement is acquired before the transaction and released in finally after it
    // ends, so it returns to the pool even if the delete throws.
    final c.z.a.f_2 _stmt = __preparedStmtOfCleanOldStats.acquire();
    __db.beginTransaction();
    try {
      _stmt.r();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanOldStats.release(_stmt);
    }
  }

  @Override
  public NetworkStats getLatest() {
    // Picks the newest row (highest id) whose month matches the current two-digit month, e.g. "03"
    // in March; the month column must be stored in that zero-padded form or nothing matches.
    final String _sql = "select * from network_stats where month = strftime('%m',date('now')) ORDER BY id DESC LIMIT 1;";
    final o _statement = o.m(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a.d(_cursor, "id");
      final int _cursorIndexOfDeltaRx = a.d(_cursor, "delta_rx");
      final int _cursorIndexOfDeltaTx = a.d(_cursor, "delta_tx");
      final int _cursorIndexOfDeltaTotal = a.d(_cursor, "delta_total");
      final int _cursorIndexOfTotalRx = a.d(_cursor, "total_rx");
      final int _cursorIndexOfTotalTx = a.d(_cursor, "total_tx");
      final int _cursorIndexOfTotal = a.d(_cursor, "total");
      final int _cursorIndexOfMonth = a.d(_cursor, "month");
      final int _cursorIndexOfTimestamp = a.d(_cursor, "timestamp");
      final int _cursorIndexOfNetworkSessionId = a.d(_cursor, "network_session_id");
      final NetworkStats _result;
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
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(DateConverters.fromTimestamp(_tmpTimestamp));
        _result.setNetworkSessionId(_cursor.getLong(_cursorIndexOfNetworkSessionId));
      } else {
        // No row for the current month, e.g. just after cleanOldStats or at the start of a month,
        // yields null, so callers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Long> getLiveDeltaTotal() {
    // Despite the method name this reads the running total column, not delta_total.
    final String _sql = "select total from network_stats where month = strftime('%m',date('now')) ORDER BY id DESC LIMIT 1;";
    final o _statement = o.m(_sql, 0);
    // The query reruns whenever network_stats changes; the statement is released only when the
    // callable is finalized, since each rerun reuses it.
    return __db.getInvalidationTracker().b(new String[] {"network_stats"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            // An empty table gives null rather than 0, unlike getDeltaTotal.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long getDeltaTotal() {
    final String _sql = "select total from network_stats where month = strftime('%m',date('now')) ORDER BY id DESC LIMIT 1;";
    final o _statement = o.m(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // A NULL total reads as 0 here because getLong is used without an isNull check.
        _result = _cursor.getLong(0);
      } else {
        // No row for this month counts as zero usage.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
