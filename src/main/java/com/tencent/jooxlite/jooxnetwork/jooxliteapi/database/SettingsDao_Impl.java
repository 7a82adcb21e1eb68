/*
 * Room implementation of SettingsDao for a three-column settings table. Each write runs its
 * insert, delete or update adapter inside its own transaction. Every read takes the row with the
 * highest id as the current settings, and returns null when the table is empty or the column is
 * NULL. getDownloadWithMobileData wraps its query in LiveData that reruns whenever settings is
 * written. getId and getDataLimit query once on the calling thread.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.Settings;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsDao_Impl implements SettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Settings> __insertionAdapterOfSettings;

  private final EntityDeletionOrUpdateAdapter<Settings> __deletionAdapterOfSettings;

  private final EntityDeletionOrUpdateAdapter<Settings> __updateAdapterOfSettings;

  public SettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettings = new EntityInsertionAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // nullif turns id 0 into NULL, so a new, higher row id is assigned. Since the reads order
        // by id desc, inserting a Settings with id 0 makes that new row the current settings,
        // while reusing an existing id replaces that row in place.
        return "INSERT OR REPLACE INTO `settings` (`id`,`data_limit`,`download_with_mobile_data`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        stmt.bindLong(1, value.getId());
        // data_limit is bound as text and download_with_mobile_data as an integer; either one is
        // bound as NULL when absent.
        if (value.getData_limit() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData_limit());
        }
        if (value.getDownload_with_mobile_data() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDownload_with_mobile_data());
        }
      }
    };
    this.__deletionAdapterOfSettings = new EntityDeletionOrUpdateAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone. If the newest row is deleted, the next-highest id becomes the one
        // the reads return.
        return "DELETE FROM `settings` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSettings = new EntityDeletionOrUpdateAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `settings` SET `id` = ?,`data_limit` = ?,`download_with_mobile_data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        stmt.bindLong(1, value.getId());
        if (value.getData_limit() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData_limit());
        }
        if (value.getDownload_with_mobile_data() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDownload_with_mobile_data());
        }
        // Position 4 reuses the id for the WHERE clause, so the key is kept and an unknown id
        // changes nothing.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final Settings... settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in argument order; the single transaction inserts all of
      // them or none.
      long[] _result = __insertionAdapterOfSettings.insertAndReturnIdsArray(settings);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Settings settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSettings.handle(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Settings... settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are updated in one transaction, so an OR ABORT failure on any entity also
      // rolls back those updated before it.
      __updateAdapterOfSettings.handleMultiple(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long getId() {
    // Returns the id of the current settings row, or null when the table has no rows.
    final String _sql = "select id from settings order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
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
      _statement.release();
    }
  }

  @Override
  public String getDataLimit() {
    // Returns the data_limit text of the newest row, or null when there is no row or the stored
    // value is NULL.
    final String _sql = "select data_limit from settings order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public LiveData<Integer> getDownloadWithMobileData() {
    final String _sql = "select download_with_mobile_data from settings order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the settings table is watched, so any write to it reruns call() for active observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"settings"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // The value was written with bindLong from an Integer, so reading it back with
              // getInt keeps it intact.
              _result = _cursor.getInt(0);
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
        // Every rerun shares the pooled query, so it is released only when the callable is
        // finalized.
        _statement.release();
      }
    });
  }
}
