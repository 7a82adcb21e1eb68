package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import c.x.e_2;
import c.x.f_2;
import c.x.m_2;
import c.x.r;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.database.converters.DateConverters;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStatsSession;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkStatsSessionDao_Impl implements NetworkStatsSessionDao {
  private final m_2 __db;

  private final f_2<NetworkStatsSession> __insertionAdapterOfNetworkStatsSession;

  private final e_2<NetworkStatsSession> __deletionAdapterOfNetworkStatsSession;

  private final e_2<NetworkStatsSession> __updateAdapterOfNetworkStatsSession;

  private final r __preparedStmtOfCleanOldStats;

  public NetworkStatsSessionDao_Impl(m_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkStatsSession = new f_2<NetworkStatsSession>(__db) {
      @Override
      public String createQuery() {
        // A session id of 0 becomes NULL, so SQLite assigns a new id; a nonzero id replaces an
        // existing row.
        return "INSERT OR REPLACE INTO `network_stats_session` (`id`,`created_time`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(c.z.a.f_2 stmt, NetworkStatsSession value) {
        stmt.O(1, value.getId());
        final Long _tmp = DateConverters.dateToTimestamp(value.getCreated_time());
        if (_tmp == null) {
          stmt.o0(2);
        } else {
          stmt.O(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfNetworkStatsSession = new e_2<NetworkStatsSession>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `network_stats_session` WHERE `id` = ?";
      }

      @Override
      public void bind(c.z.a.f_2 stmt, NetworkStatsSession value) {
        stmt.O(1, value.getId());
      }
    };
    this.__updateAdapterOfNetworkStatsSession = new e_2<NetworkStatsSession>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `network_stats_session` SET `id` = ?,`created_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(c.z.a.f_2 stmt, NetworkStatsSession value) {
        stmt.O(1, value.getId());
        final Long _tmp = DateConverters.dateToTimestamp(value.getCreated_time());
        if (_tmp == null) {
          stmt.o0(2);
        } else {
          stmt.O(2, _tmp);
        }
        stmt.O(3, value.getId());
      }
    };
    this.__preparedStmtOfCleanOldStats = new r(__db) {
      @Override
      public String createQuery() {
        // created_time is bound as a number from dateToTimestamp, while datetime() yields text,
        // and SQLite orders every number before any text. So this comparison holds for any numeric
        // created_time and deletes all such rows, not only those of earlier months.
        final String _query = "DELETE FROM network_stats_session where created_time < datetime('now','start of month')";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final NetworkStatsSession networkStatsSessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid the database assigned, or the same id when a row was replaced.
      long _result = __insertionAdapterOfNetworkStatsSession.insertAndReturnId(networkStatsSessions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NetworkStatsSession networkStatsSessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNetworkStatsSession.handle(networkStatsSessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NetworkStatsSession networkStatsSessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Affects no row when the id does not exist; UPDATE OR ABORT rolls back only on a constraint
      // conflict.
      __updateAdapterOfNetworkStatsSession.handle(networkStatsSessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void cleanOldStats() {
    __db.assertNotSuspendingTransaction();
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
}
