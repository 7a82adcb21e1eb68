/*
 * Room implementation of NetworkStatsSessionDao for the two-column network_stats_session table. It
 * prepares insert, delete and update adapters and a shared statement that deletes rows by
 * created_time. Each method checks that it is not inside a suspending transaction, runs a single
 * statement in its own transaction, and commits only if nothing throws. Both the writes and the
 * cleanup cutoff pass dates through DateConverters.dateToTimestamp, so stored values and the bound
 * cutoff share one numeric form.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.database.converters.DateConverters;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStatsSession;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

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
        // An id of 0 becomes NULL through nullif and receives a fresh row id, which insert
        // returns. Any other id replaces the stored row with that id.
        return "INSERT OR REPLACE INTO `network_stats_session` (`id`,`created_time`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkStatsSession value) {
        stmt.bindLong(1, value.getId());
        // A null created_time is stored as NULL. NULL < ? is never true, so such a row survives
        // cleanOldStats.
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
        // Only the id is bound; the created_time of the passed entity does not affect which row is
        // deleted.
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
        // The WHERE placeholder reuses the same id, so an update never moves a row to a new key,
        // and an absent id updates nothing.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfCleanOldStats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // created_time is bound as a number from dateToTimestamp, so the start of the current month
        // is bound through the same converter, keeping the comparison numeric and deleting only
        // rows of earlier months.
        final String _query = "DELETE FROM network_stats_session where created_time < ?";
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
      // Returns the id of the written row, which is how a caller learns the id that SQLite
      // assigned after passing 0.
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
      // OR ABORT turns a constraint clash into an exception, which skips setTransactionSuccessful
      // and rolls back.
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
    // Builds the start of the current month in UTC by zeroing every field below the month. For
    // example, day 17 at 09:30:15.250 becomes day 1 at 00:00:00.000 of the same month and year.
    // Using UTC keeps the cutoff the same whatever the device's time zone.
    final Calendar _monthStart = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    _monthStart.set(Calendar.DAY_OF_MONTH, 1);
    _monthStart.set(Calendar.HOUR_OF_DAY, 0);
    _monthStart.set(Calendar.MINUTE, 0);
    _monthStart.set(Calendar.SECOND, 0);
    _monthStart.set(Calendar.MILLISECOND, 0);
    final Long _tmp = DateConverters.dateToTimestamp(_monthStart.getTime());
    // The cutoff is bound on every call because the shared statement may be reused after release.
    // Rows strictly below it are deleted, so a session created at exactly 00:00 on day 1 is kept.
    _stmt.bindLong(1, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so the statement goes back to the pool even if
      // the delete throws.
      __preparedStmtOfCleanOldStats.release(_stmt);
    }
  }
}
