package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.database.converters.DateConverters;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStatsSession;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkStatsSessionDao_Impl implements NetworkStatsSessionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NetworkStatsSession> __insertionAdapterOfNetworkStatsSession;

  private final EntityDeletionOrUpdateAdapter<NetworkStatsSession> __deletionAdapterOfNetworkStatsSession;

  private final EntityDeletionOrUpdateAdapter<NetworkStatsSession> __updateAdapterOfNetworkStatsSession;

  private final SharedSQLiteStatement __preparedStmtOfCleanOldStats;

  public NetworkStatsSessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkStatsSession = new EntityInsertionAdapter<NetworkStatsSession>(__db) {
      @Override
      public String createQuery() {
        // A session id of 0 becomes NULL, so SQLite assigns a new id; a nonzero id replaces an
        // existing row.
        return "INSERT OR REPLACE INTO `network_stats_session` (`id`,`created_time`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkStatsSession value) {
        stmt.bindLong(1, value.getId());
        final Long _tmp = DateConverters.dateToTimestamp(value.getCreated_time());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfNetworkStatsSession = new EntityDeletionOrUpdateAdapter<NetworkStatsSession>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `network_stats_session` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkStatsSession value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNetworkStatsSession = new EntityDeletionOrUpdateAdapter<NetworkStatsSession>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `network_stats_session` SET `id` = ?,`created_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkStatsSession value) {
        stmt.bindLong(1, value.getId());
        final Long _tmp = DateConverters.dateToTimestamp(value.getCreated_time());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfCleanOldStats = new SharedSQLiteStatement(__db) {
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanOldStats.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanOldStats.release(_stmt);
    }
  }
}
