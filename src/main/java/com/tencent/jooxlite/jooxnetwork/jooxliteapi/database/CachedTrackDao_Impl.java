/*
 * Maps CachedTrack objects to and from the cached_track SQLite table through Room. Writes go
 * through entity adapters or shared statements inside a transaction, and each is marked successful
 * only after its SQL has run. Every write ends its transaction in a finally block, so a thrown
 * exception rolls the change back. Reads acquire a pooled query, walk the cursor and copy the nine
 * columns into new CachedTrack objects. Three reads return LiveData that runs its query again
 * whenever the invalidation tracker sees cached_track change, and the count methods count distinct
 * track_id values rather than rows.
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

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each method that runs SQL on the calling thread first asserts that it is not inside a suspending
 * transaction, then blocks until the statement finishes. The LiveData methods only bind their
 * arguments here and leave the query itself to the returned LiveData.
 */
public final class CachedTrackDao_Impl implements CachedTrackDao {
  /**
   * The adapters and shared statements are created against this same database in the constructor,
   * so every query and write in this class goes through one handle.
   */
  private final RoomDatabase __db;

  /**
   * Because its SQL uses INSERT OR REPLACE, an insert that conflicts with an existing row on a
   * uniqueness constraint removes that row and writes the new one instead of throwing.
   */
  private final EntityInsertionAdapter<CachedTrack> __insertionAdapterOfCachedTrack;

  /**
   * The delete matches on the id column alone, so the other fields of the passed CachedTrack play
   * no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<CachedTrack> __deletionAdapterOfCachedTrack;

  /**
   * Rewrites all nine columns of the row whose id matches. Under OR ABORT a constraint violation
   * makes the statement throw, which skips setTransactionSuccessful in update and so rolls back
   * the whole batch.
   */
  private final EntityDeletionOrUpdateAdapter<CachedTrack> __updateAdapterOfCachedTrack;

  /**
   * This statement is compiled once and reused, so each acquire must be paired with a release;
   * deleteAll does the release in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Holds one placeholder for the playlist id, which deleteUnfinishedByPlaylistId binds before
   * each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUnfinishedByPlaylistId;

  /**
   * Builds every adapter and shared statement up front from the given database. The SQL each one
   * returns from createQuery is the statement it prepares when it is used.
   */
  public CachedTrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL and bind fills the placeholders for one entity. For a varargs
    // insert the same statement is bound and executed once per element.
    this.__insertionAdapterOfCachedTrack = new EntityInsertionAdapter<CachedTrack>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder positions 1 to 9 that bind fills below. Adding or
        // reordering a column means changing this list, every bind index here and the matching
        // indexes in the update adapter.
        return "INSERT OR REPLACE INTO `cached_track` (`id`,`progress`,`completed`,`cached_filename`,`file_size`,`track_id`,`quality`,`playlist_id`,`playlist_type`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedTrack value) {
        // A null id is bound as SQL NULL rather than skipped, so all nine placeholders are always
        // filled.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // progress is a primitive int, so it is bound directly with no null branch.
        stmt.bindLong(2, value.getProgress());
        final int _tmp;
        // SQLite has no boolean type, so completed is stored as 1 for true and 0 for false. The
        // readers below turn any nonzero value back into true.
        _tmp = value.isCompleted() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // Each nullable String column is written as NULL when its getter returns null, because
        // bindString would reject a null value.
        if (value.getCachedFilename() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCachedFilename());
        }
        // file_size is a primitive and is bound as a long without a null check.
        stmt.bindLong(5, value.getFileSize());
        if (value.getTrackId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTrackId());
        }
        if (value.getQuality() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuality());
        }
        // playlist_id and playlist_type are the columns that the count queries and the
        // delete-unfinished statement filter on.
        if (value.getPlaylistId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlaylistId());
        }
        if (value.getPlaylistType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlaylistType());
        }
      }
    };
    // Only placeholder 1 is used, and it carries the entity's id.
    this.__deletionAdapterOfCachedTrack = new EntityDeletionOrUpdateAdapter<CachedTrack>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and since id = NULL is never true in SQL, deleting such a track
        // removes nothing.
        return "DELETE FROM `cached_track` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedTrack value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Placeholders 1 to 9 repeat the insert adapter's binding order exactly, so the two must be
    // kept in step whenever a column changes.
    this.__updateAdapterOfCachedTrack = new EntityDeletionOrUpdateAdapter<CachedTrack>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: SET id = ? at position 1 and WHERE id = ? at position 10. Both
        // receive the same value, so the row keeps its id and only the other eight columns change.
        return "UPDATE OR ABORT `cached_track` SET `id` = ?,`progress` = ?,`completed` = ?,`cached_filename` = ?,`file_size` = ?,`track_id` = ?,`quality` = ?,`playlist_id` = ?,`playlist_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedTrack value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // progress and the 1-or-0 completed flag are bound here exactly as the insert adapter
        // binds them.
        stmt.bindLong(2, value.getProgress());
        final int _tmp;
        _tmp = value.isCompleted() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getCachedFilename() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCachedFilename());
        }
        stmt.bindLong(5, value.getFileSize());
        if (value.getTrackId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTrackId());
        }
        if (value.getQuality() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuality());
        }
        if (value.getPlaylistId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlaylistId());
        }
        if (value.getPlaylistType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlaylistType());
        }
        // Position 10 is the WHERE key. A null id binds NULL there, which matches no row, so such
        // an update changes nothing and does not throw.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getId());
        }
      }
    };
    // This shared statement has no placeholders, so deleteAll can run it without binding anything.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The DELETE has no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM cached_track";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUnfinishedByPlaylistId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // completed != 1 selects the rows stored as 0. For example, with rows (playlist "p",
        // completed 0) and (playlist "p", completed 1), only the first is deleted. A NULL
        // completed would not match either, but the adapters here only write 0 or 1.
        final String _query = "DELETE FROM cached_track WHERE completed != 1 AND playlist_id == ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because each column is converted inline in this class, so no
   * TypeConverter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final CachedTrack... cachedTrack) {
    // Throws if called inside a suspending transaction, where a blocking DAO call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsArray binds and executes the insert once per element and collects each
      // resulting row id.
      long[] _result = __insertionAdapterOfCachedTrack.insertAndReturnIdsArray(cachedTrack);
      // Only this mark makes endTransaction commit. If the insert throws, this line is skipped and
      // endTransaction rolls the writes back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure alike, so the transaction is never left open on this
      // thread.
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final CachedTrack cachedTrack) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCachedTrack.insertAndReturnId(cachedTrack);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CachedTrack cachedTrack) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, but this method discards it.
      __deletionAdapterOfCachedTrack.handle(cachedTrack);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CachedTrack... cachedTrack) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the total of rows changed, which this void method drops, so callers
      // cannot tell whether any id matched.
      __updateAdapterOfCachedTrack.handleMultiple(cachedTrack);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released after it ends,
    // so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow every acquire so the shared statement is marked free for the next
      // caller.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteUnfinishedByPlaylistId(final String playlistId) {
    __db.assertNotSuspendingTransaction();
    // Acquiring and binding happen before beginTransaction, and the release comes only after
    // endTransaction in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnfinishedByPlaylistId.acquire();
    int _argIndex = 1;
    if (playlistId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, playlistId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE removed; this is the method's
      // result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUnfinishedByPlaylistId.release(_stmt);
    }
  }

  @Override
  public List<CachedTrack> getAll() {
    final String _sql = "SELECT * FROM cached_track";
    // Takes a pooled query object sized for zero arguments. The finally block returns it to the
    // pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not first copied into memory, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing from the result, for example after a column is renamed.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfCachedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_filename");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
      // The cursor's row count is used only as the list's initial capacity.
      final List<CachedTrack> _result = new ArrayList<CachedTrack>(_cursor.getCount());
      // The cursor starts before the first row, so an empty table gives an empty list rather than
      // null.
      while(_cursor.moveToNext()) {
        final CachedTrack _item;
        _item = new CachedTrack();
        final Integer _tmpId;
        // id is read into a nullable Integer, so a NULL column stays null instead of turning into
        // 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpProgress;
        // progress and file_size have no null branch and are read as plain ints.
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final boolean _tmpCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        // Any nonzero stored value counts as completed: a stored 1 gives true and 0 gives false.
        _tmpCompleted = _tmp != 0;
        _item.setCompleted(_tmpCompleted);
        final String _tmpCachedFilename;
        if (_cursor.isNull(_cursorIndexOfCachedFilename)) {
          _tmpCachedFilename = null;
        } else {
          // Each String column goes through the isNull branch, so a NULL in the database comes
          // back as a Java null.
          _tmpCachedFilename = _cursor.getString(_cursorIndexOfCachedFilename);
        }
        _item.setCachedFilename(_tmpCachedFilename);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        _item.setTrackId(_tmpTrackId);
        final String _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        }
        _item.setQuality(_tmpQuality);
        final String _tmpPlaylistId;
        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
          _tmpPlaylistId = null;
        } else {
          _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        }
        _item.setPlaylistId(_tmpPlaylistId);
        final String _tmpPlaylistType;
        if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
          _tmpPlaylistType = null;
        } else {
          _tmpPlaylistType = _cursor.getString(_cursorIndexOfPlaylistType);
        }
        _item.setPlaylistType(_tmpPlaylistType);
        // Each row gets its own CachedTrack instance before it is added to the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both steps run even when the
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CachedTrack getById(final String trackId) {
    // LIMIT 1 keeps at most one row, and moveToFirst below then decides between a mapped object
    // and null.
    final String _sql = "SELECT * FROM cached_track WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and id = NULL never matches, so the method then returns null.
    if (trackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfCachedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_filename");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
      final CachedTrack _result;
      // moveToFirst is false on an empty cursor, which is the only path that yields the null
      // result.
      if(_cursor.moveToFirst()) {
        _result = new CachedTrack();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final boolean _tmpCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp != 0;
        _result.setCompleted(_tmpCompleted);
        final String _tmpCachedFilename;
        if (_cursor.isNull(_cursorIndexOfCachedFilename)) {
          _tmpCachedFilename = null;
        } else {
          _tmpCachedFilename = _cursor.getString(_cursorIndexOfCachedFilename);
        }
        _result.setCachedFilename(_tmpCachedFilename);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        _result.setTrackId(_tmpTrackId);
        final String _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        }
        _result.setQuality(_tmpQuality);
        final String _tmpPlaylistId;
        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
          _tmpPlaylistId = null;
        } else {
          _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        }
        _result.setPlaylistId(_tmpPlaylistId);
        final String _tmpPlaylistType;
        if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
          _tmpPlaylistType = null;
        } else {
          _tmpPlaylistType = _cursor.getString(_cursorIndexOfPlaylistType);
        }
        _result.setPlaylistType(_tmpPlaylistType);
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
  public LiveData<CachedTrack> getByIdLive(final String trackId) {
    final String _sql = "SELECT * FROM cached_track WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (trackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackId);
    }
    // The table-name array tells the invalidation tracker which writes trigger a new query, and
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cached_track"}, false, new Callable<CachedTrack>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public CachedTrack call() throws Exception {
        // call runs on each invalidation. It has no assertNotSuspendingTransaction check, since
        // the LiveData chooses the thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfCachedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_filename");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
          final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
          final CachedTrack _result;
          // Mapping is the same as in getById; an empty cursor makes this run emit null.
          if(_cursor.moveToFirst()) {
            _result = new CachedTrack();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            _result.setProgress(_tmpProgress);
            final boolean _tmpCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp != 0;
            _result.setCompleted(_tmpCompleted);
            final String _tmpCachedFilename;
            if (_cursor.isNull(_cursorIndexOfCachedFilename)) {
              _tmpCachedFilename = null;
            } else {
              _tmpCachedFilename = _cursor.getString(_cursorIndexOfCachedFilename);
            }
            _result.setCachedFilename(_tmpCachedFilename);
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            _result.setFileSize(_tmpFileSize);
            final String _tmpTrackId;
            if (_cursor.isNull(_cursorIndexOfTrackId)) {
              _tmpTrackId = null;
            } else {
              _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
            }
            _result.setTrackId(_tmpTrackId);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _result.setQuality(_tmpQuality);
            final String _tmpPlaylistId;
            if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
              _tmpPlaylistId = null;
            } else {
              _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
            }
            _result.setPlaylistId(_tmpPlaylistId);
            final String _tmpPlaylistType;
            if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
              _tmpPlaylistType = null;
            } else {
              _tmpPlaylistType = _cursor.getString(_cursorIndexOfPlaylistType);
            }
            _result.setPlaylistType(_tmpPlaylistType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the bound statement must survive for the next
          // run.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public CachedTrack getByTrackIdAndQuality(final String trackId, final String quality) {
    final String _sql = "SELECT * FROM cached_track WHERE track_id = ? AND quality = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (trackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackId);
    }
    // The second placeholder is bound separately, and the argument order must follow the order of
    // the ? marks in the SQL.
    _argIndex = 2;
    if (quality == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quality);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfCachedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_filename");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
      final CachedTrack _result;
      // Only the first matching row is mapped; the rest are cut off by LIMIT 1.
      if(_cursor.moveToFirst()) {
        _result = new CachedTrack();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final boolean _tmpCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp != 0;
        _result.setCompleted(_tmpCompleted);
        final String _tmpCachedFilename;
        if (_cursor.isNull(_cursorIndexOfCachedFilename)) {
          _tmpCachedFilename = null;
        } else {
          _tmpCachedFilename = _cursor.getString(_cursorIndexOfCachedFilename);
        }
        _result.setCachedFilename(_tmpCachedFilename);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        _result.setTrackId(_tmpTrackId);
        final String _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        }
        _result.setQuality(_tmpQuality);
        final String _tmpPlaylistId;
        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
          _tmpPlaylistId = null;
        } else {
          _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        }
        _result.setPlaylistId(_tmpPlaylistId);
        final String _tmpPlaylistType;
        if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
          _tmpPlaylistType = null;
        } else {
          _tmpPlaylistType = _cursor.getString(_cursorIndexOfPlaylistType);
        }
        _result.setPlaylistType(_tmpPlaylistType);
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
  public LiveData<CachedTrack> getByTrackIdLive(final String trackId) {
    final String _sql = "SELECT * FROM cached_track WHERE track_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (trackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"cached_track"}, false, new Callable<CachedTrack>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public CachedTrack call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfCachedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_filename");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
          final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
          final CachedTrack _result;
          // Each run builds a new CachedTrack, so every LiveData emission is a separate object.
          if(_cursor.moveToFirst()) {
            _result = new CachedTrack();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            _result.setProgress(_tmpProgress);
            final boolean _tmpCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp != 0;
            _result.setCompleted(_tmpCompleted);
            final String _tmpCachedFilename;
            if (_cursor.isNull(_cursorIndexOfCachedFilename)) {
              _tmpCachedFilename = null;
            } else {
              _tmpCachedFilename = _cursor.getString(_cursorIndexOfCachedFilename);
            }
            _result.setCachedFilename(_tmpCachedFilename);
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            _result.setFileSize(_tmpFileSize);
            final String _tmpTrackId;
            if (_cursor.isNull(_cursorIndexOfTrackId)) {
              _tmpTrackId = null;
            } else {
              _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
            }
            _result.setTrackId(_tmpTrackId);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _result.setQuality(_tmpQuality);
            final String _tmpPlaylistId;
            if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
              _tmpPlaylistId = null;
            } else {
              _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
            }
            _result.setPlaylistId(_tmpPlaylistId);
            final String _tmpPlaylistType;
            if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
              _tmpPlaylistType = null;
            } else {
              _tmpPlaylistType = _cursor.getString(_cursorIndexOfPlaylistType);
            }
            _result.setPlaylistType(_tmpPlaylistType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<CachedTrack> getCompletedTracksById(final String trackId) {
    // completed == 1 matches exactly the value the adapters store for true.
    final String _sql = "SELECT * FROM cached_track WHERE track_id = ? AND completed == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (trackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfCachedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_filename");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
      final List<CachedTrack> _result = new ArrayList<CachedTrack>(_cursor.getCount());
      // Each completed row for the track becomes its own list entry; nothing is merged here.
      while(_cursor.moveToNext()) {
        final CachedTrack _item;
        _item = new CachedTrack();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final boolean _tmpCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp != 0;
        _item.setCompleted(_tmpCompleted);
        final String _tmpCachedFilename;
        if (_cursor.isNull(_cursorIndexOfCachedFilename)) {
          _tmpCachedFilename = null;
        } else {
          _tmpCachedFilename = _cursor.getString(_cursorIndexOfCachedFilename);
        }
        _item.setCachedFilename(_tmpCachedFilename);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        _item.setTrackId(_tmpTrackId);
        final String _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        }
        _item.setQuality(_tmpQuality);
        final String _tmpPlaylistId;
        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
          _tmpPlaylistId = null;
        } else {
          _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        }
        _item.setPlaylistId(_tmpPlaylistId);
        final String _tmpPlaylistType;
        if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
          _tmpPlaylistType = null;
        } else {
          _tmpPlaylistType = _cursor.getString(_cursorIndexOfPlaylistType);
        }
        _item.setPlaylistType(_tmpPlaylistType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CachedTrack> getDistinctDownloadedTracks() {
    final String _sql = "SELECT * FROM cached_track WHERE completed == 1 GROUP BY track_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfCachedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_filename");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
      final List<CachedTrack> _result = new ArrayList<CachedTrack>(_cursor.getCount());
      // The grouped cursor has one row per distinct track_id, so the list size equals the number
      // of distinct completed track ids.
      while(_cursor.moveToNext()) {
        final CachedTrack _item;
        _item = new CachedTrack();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final boolean _tmpCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp != 0;
        _item.setCompleted(_tmpCompleted);
        final String _tmpCachedFilename;
        if (_cursor.isNull(_cursorIndexOfCachedFilename)) {
          _tmpCachedFilename = null;
        } else {
          _tmpCachedFilename = _cursor.getString(_cursorIndexOfCachedFilename);
        }
        _item.setCachedFilename(_tmpCachedFilename);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        _item.setTrackId(_tmpTrackId);
        final String _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        }
        _item.setQuality(_tmpQuality);
        final String _tmpPlaylistId;
        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
          _tmpPlaylistId = null;
        } else {
          _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        }
        _item.setPlaylistId(_tmpPlaylistId);
        final String _tmpPlaylistType;
        if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
          _tmpPlaylistType = null;
        } else {
          _tmpPlaylistType = _cursor.getString(_cursorIndexOfPlaylistType);
        }
        _item.setPlaylistType(_tmpPlaylistType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CachedTrack>> getDistinctDownloadedTracksLive() {
    final String _sql = "SELECT * FROM cached_track WHERE completed == 1 GROUP BY track_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"cached_track"}, false, new Callable<List<CachedTrack>>() {
      @Override
      public void finalize() {
        // The statement has no arguments but is still held until finalization, because every new
        // run reuses it.
        _statement.release();
      }

      @Override
      public List<CachedTrack> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfCachedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_filename");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
          final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
          final List<CachedTrack> _result = new ArrayList<CachedTrack>(_cursor.getCount());
          // Each run builds a fresh list, so a list emitted earlier is not changed by later runs.
          while(_cursor.moveToNext()) {
            final CachedTrack _item;
            _item = new CachedTrack();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            _item.setProgress(_tmpProgress);
            final boolean _tmpCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp != 0;
            _item.setCompleted(_tmpCompleted);
            final String _tmpCachedFilename;
            if (_cursor.isNull(_cursorIndexOfCachedFilename)) {
              _tmpCachedFilename = null;
            } else {
              _tmpCachedFilename = _cursor.getString(_cursorIndexOfCachedFilename);
            }
            _item.setCachedFilename(_tmpCachedFilename);
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            _item.setFileSize(_tmpFileSize);
            final String _tmpTrackId;
            if (_cursor.isNull(_cursorIndexOfTrackId)) {
              _tmpTrackId = null;
            } else {
              _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
            }
            _item.setTrackId(_tmpTrackId);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _item.setQuality(_tmpQuality);
            final String _tmpPlaylistId;
            if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
              _tmpPlaylistId = null;
            } else {
              _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
            }
            _item.setPlaylistId(_tmpPlaylistId);
            final String _tmpPlaylistType;
            if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
              _tmpPlaylistType = null;
            } else {
              _tmpPlaylistType = _cursor.getString(_cursorIndexOfPlaylistType);
            }
            _item.setPlaylistType(_tmpPlaylistType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<CachedTrack> getDistinctTracks() {
    final String _sql = "SELECT * FROM cached_track GROUP BY track_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfCachedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_filename");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
      final List<CachedTrack> _result = new ArrayList<CachedTrack>(_cursor.getCount());
      // The result holds one entry per distinct track_id, including a single entry for rows whose
      // track_id is NULL.
      while(_cursor.moveToNext()) {
        final CachedTrack _item;
        _item = new CachedTrack();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final boolean _tmpCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp != 0;
        _item.setCompleted(_tmpCompleted);
        final String _tmpCachedFilename;
        if (_cursor.isNull(_cursorIndexOfCachedFilename)) {
          _tmpCachedFilename = null;
        } else {
          _tmpCachedFilename = _cursor.getString(_cursorIndexOfCachedFilename);
        }
        _item.setCachedFilename(_tmpCachedFilename);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        _item.setTrackId(_tmpTrackId);
        final String _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        }
        _item.setQuality(_tmpQuality);
        final String _tmpPlaylistId;
        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
          _tmpPlaylistId = null;
        } else {
          _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        }
        _item.setPlaylistId(_tmpPlaylistId);
        final String _tmpPlaylistType;
        if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
          _tmpPlaylistType = null;
        } else {
          _tmpPlaylistType = _cursor.getString(_cursorIndexOfPlaylistType);
        }
        _item.setPlaylistType(_tmpPlaylistType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CachedTrack> getTracksById(final String trackId) {
    // A null trackId binds NULL, which track_id = NULL never matches, so the list is then empty.
    final String _sql = "SELECT * FROM cached_track WHERE track_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (trackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfCachedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_filename");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
      final List<CachedTrack> _result = new ArrayList<CachedTrack>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CachedTrack _item;
        _item = new CachedTrack();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final boolean _tmpCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp != 0;
        _item.setCompleted(_tmpCompleted);
        final String _tmpCachedFilename;
        if (_cursor.isNull(_cursorIndexOfCachedFilename)) {
          _tmpCachedFilename = null;
        } else {
          _tmpCachedFilename = _cursor.getString(_cursorIndexOfCachedFilename);
        }
        _item.setCachedFilename(_tmpCachedFilename);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        _item.setTrackId(_tmpTrackId);
        final String _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        }
        _item.setQuality(_tmpQuality);
        final String _tmpPlaylistId;
        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
          _tmpPlaylistId = null;
        } else {
          _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        }
        _item.setPlaylistId(_tmpPlaylistId);
        final String _tmpPlaylistType;
        if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
          _tmpPlaylistType = null;
        } else {
          _tmpPlaylistType = _cursor.getString(_cursorIndexOfPlaylistType);
        }
        _item.setPlaylistType(_tmpPlaylistType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countDownloaded() {
    final String _sql = "SELECT COUNT(DISTINCT track_id) FROM cached_track WHERE completed == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns one row even on an empty table, so moveToFirst succeeds and
      // COUNT yields 0. The else branch also gives 0.
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column the COUNT query produces.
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

  @Override
  public int countDownloaded(final String playlistId) {
    final String _sql = "SELECT COUNT(DISTINCT track_id) FROM cached_track WHERE completed == 1 AND playlist_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (playlistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public int countDownloaded(final String playlistId, final String playlistType) {
    final String _sql = "SELECT COUNT(DISTINCT track_id) FROM cached_track WHERE completed == 1 AND playlist_id == ? AND playlist_type == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (playlistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistId);
    }
    _argIndex = 2;
    if (playlistType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public int countUnfinishedByPlaylistId(final String playlistId) {
    final String _sql = "SELECT COUNT(DISTINCT track_id) FROM cached_track WHERE completed != 1 AND playlist_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (playlistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public int countUnfinishedByPlaylistId(final String playlistId, final String playlistType) {
    final String _sql = "SELECT COUNT(DISTINCT track_id) FROM cached_track WHERE completed != 1 AND playlist_id == ? AND playlist_type == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (playlistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistId);
    }
    _argIndex = 2;
    if (playlistType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public List<CachedTrack> getUnfinished() {
    // DESC order puts rows with a NULL playlist_id last, since SQLite sorts NULL below every other
    // value. Rows within one playlist have no fixed order.
    final String _sql = "SELECT * FROM cached_track WHERE progress != 100 ORDER BY playlist_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfCachedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_filename");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
      final List<CachedTrack> _result = new ArrayList<CachedTrack>(_cursor.getCount());
      // Rows come out grouped by playlist in the cursor's order, and that order is kept in the
      // list.
      while(_cursor.moveToNext()) {
        final CachedTrack _item;
        _item = new CachedTrack();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final boolean _tmpCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp != 0;
        _item.setCompleted(_tmpCompleted);
        final String _tmpCachedFilename;
        if (_cursor.isNull(_cursorIndexOfCachedFilename)) {
          _tmpCachedFilename = null;
        } else {
          _tmpCachedFilename = _cursor.getString(_cursorIndexOfCachedFilename);
        }
        _item.setCachedFilename(_tmpCachedFilename);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        _item.setTrackId(_tmpTrackId);
        final String _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        }
        _item.setQuality(_tmpQuality);
        final String _tmpPlaylistId;
        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
          _tmpPlaylistId = null;
        } else {
          _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        }
        _item.setPlaylistId(_tmpPlaylistId);
        final String _tmpPlaylistType;
        if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
          _tmpPlaylistType = null;
        } else {
          _tmpPlaylistType = _cursor.getString(_cursorIndexOfPlaylistType);
        }
        _item.setPlaylistType(_tmpPlaylistType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are both freed here, even if a column lookup or the
      // mapping above threw.
      _cursor.close();
      _statement.release();
    }
  }
}
