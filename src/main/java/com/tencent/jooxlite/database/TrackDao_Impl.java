/*
 * Maps rows of the SQLite `tracks` table to and from DbTrack objects for the Room library,
 * implementing TrackDao. The constructor builds three write adapters once: insert-or-replace,
 * delete by id, and update by id. The insert, update and delete methods each run their adapter
 * inside a transaction on the shared RoomDatabase. Each read acquires a pooled RoomSQLiteQuery,
 * binds its arguments by 1-based position and runs it through DBUtil.query. It then copies each
 * column of each row into a new DbTrack, or reads one COUNT value, and closes the cursor and
 * releases the query in a finally block. The two count methods build their SQL at call time,
 * because the number of rec_id placeholders depends on the size of the list passed in.
 */
package com.tencent.jooxlite.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.jooxlite.database.tables.DbTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All state is final and set in the constructor: the database handle and the three adapters. Each
 * query method acquires and releases its own statement within the call.
 */
@SuppressWarnings("unchecked")
public final class TrackDao_Impl implements TrackDao {
  /**
   * The database that every adapter and query here runs against. The write methods open and close
   * transactions on it, and the read methods hand it to DBUtil.query.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 22 columns of a DbTrack into the INSERT OR REPLACE statement. As a Room
   * SharedSQLiteStatement, it keeps one compiled statement and reuses it for every row in a call.
   */
  private final EntityInsertionAdapter<DbTrack> __insertionAdapterOfDbTrack;

  /**
   * Deletes by primary key alone. No field of the DbTrack other than the id takes part.
   */
  private final EntityDeletionOrUpdateAdapter<DbTrack> __deletionAdapterOfDbTrack;

  /**
   * Rewrites every column of the row whose id matches. The id is bound twice: once as the new
   * value and once in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<DbTrack> __updateAdapterOfDbTrack;

  /**
   * Each adapter pairs a fixed SQL string from createQuery with a bind method that fills its
   * placeholders. Placeholders are filled by position, not by name, so the bind order must match
   * the column order in the string exactly. A column added to DbTrack therefore needs edits in
   * both SQL strings, both bind methods and every read block below.
   */
  public TrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter. Its SQL and bind order define positions 1 to 22 for the columns, from id
    // through last_user.
    this.__insertionAdapterOfDbTrack = new EntityInsertionAdapter<DbTrack>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. If id is the table's integer primary key,
        // SQLite then chooses the row id itself; any other id is stored as given. With OR REPLACE,
        // a clash on id or on any other unique constraint deletes the existing row and stores the
        // new one. For example, inserting a DbTrack with id 7 overwrites track 7 instead of
        // failing.
        return "INSERT OR REPLACE INTO `tracks` (`id`,`track_aes_id_web`,`track_name`,`track_aes_id`,`track_img_url`,`album_ids`,`album_name`,`album_img_url`,`artist_ids`,`artist_name`,`artist_img_url`,`url`,`file_size`,`file_quality`,`m4a_url`,`mp3_url`,`r192_url`,`r320_url`,`duration_seconds`,`updated_at`,`last_played`,`last_user`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbTrack value) {
        // Bound with bindLong and no null check, so the id getter must yield a number. A value of
        // 0 is the case nullif rewrites to NULL above.
        stmt.bindLong(1, value.getId());
        // Each String field is tested first because Android's statement binding rejects a null
        // string. A null field is written as SQL NULL instead. The same test guards positions 3 to
        // 18 and 20 to 22.
        if (value.getTrack_aes_id_web() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrack_aes_id_web());
        }
        if (value.getTrack_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrack_name());
        }
        if (value.getTrack_aes_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrack_aes_id());
        }
        if (value.getTrack_img_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrack_img_url());
        }
        if (value.getAlbum_ids() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlbum_ids());
        }
        if (value.getAlbum_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlbum_name());
        }
        if (value.getAlbum_img_url() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAlbum_img_url());
        }
        if (value.getArtist_ids() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArtist_ids());
        }
        if (value.getArtist_name() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getArtist_name());
        }
        if (value.getArtist_img_url() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArtist_img_url());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUrl());
        }
        // file_size is bound as text like the other String fields. SQLite stores whatever string
        // the DbTrack holds, unless the column's declared type makes it convert the value.
        if (value.getFile_size() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFile_size());
        }
        if (value.getFile_quality() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFile_quality());
        }
        if (value.getM4a_url() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getM4a_url());
        }
        if (value.getMp3_url() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMp3_url());
        }
        if (value.getR192_url() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getR192_url());
        }
        if (value.getR320_url() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getR320_url());
        }
        // Position 19, duration_seconds, is bound with bindLong and no null check, unlike its
        // String neighbours.
        stmt.bindLong(19, value.getDuration_seconds());
        if (value.getUpdated_at() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdated_at());
        }
        if (value.getLast_played() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLast_played());
        }
        if (value.getLast_user() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLast_user());
        }
      }
    };
    // Delete adapter. EntityDeletionOrUpdateAdapter runs its statement once per entity and sums
    // the changed-row counts.
    this.__deletionAdapterOfDbTrack = new EntityDeletionOrUpdateAdapter<DbTrack>(__db) {
      @Override
      public String createQuery() {
        // If no row has this id, the statement changes nothing and raises no error.
        return "DELETE FROM `tracks` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbTrack value) {
        // Only the id is read, so a partly filled DbTrack with the right id is enough to delete
        // the stored row.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter. It reuses the insert's bind layout for positions 1 to 22 and adds position
    // 23 for the WHERE clause.
    this.__updateAdapterOfDbTrack = new EntityDeletionOrUpdateAdapter<DbTrack>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash cancel this statement and throw, unlike the insert's
        // OR REPLACE, which deletes the clashing row. A DbTrack whose id matches no row updates
        // nothing.
        return "UPDATE OR ABORT `tracks` SET `id` = ?,`track_aes_id_web` = ?,`track_name` = ?,`track_aes_id` = ?,`track_img_url` = ?,`album_ids` = ?,`album_name` = ?,`album_img_url` = ?,`artist_ids` = ?,`artist_name` = ?,`artist_img_url` = ?,`url` = ?,`file_size` = ?,`file_quality` = ?,`m4a_url` = ?,`mp3_url` = ?,`r192_url` = ?,`r320_url` = ?,`duration_seconds` = ?,`updated_at` = ?,`last_played` = ?,`last_user` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbTrack value) {
        // Position 1 sets id to the same value that position 23 matches on, so the stored id is
        // left unchanged by this adapter.
        stmt.bindLong(1, value.getId());
        if (value.getTrack_aes_id_web() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrack_aes_id_web());
        }
        if (value.getTrack_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrack_name());
        }
        if (value.getTrack_aes_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrack_aes_id());
        }
        if (value.getTrack_img_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrack_img_url());
        }
        if (value.getAlbum_ids() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlbum_ids());
        }
        if (value.getAlbum_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlbum_name());
        }
        if (value.getAlbum_img_url() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAlbum_img_url());
        }
        if (value.getArtist_ids() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArtist_ids());
        }
        if (value.getArtist_name() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getArtist_name());
        }
        if (value.getArtist_img_url() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArtist_img_url());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUrl());
        }
        if (value.getFile_size() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFile_size());
        }
        if (value.getFile_quality() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFile_quality());
        }
        if (value.getM4a_url() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getM4a_url());
        }
        if (value.getMp3_url() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMp3_url());
        }
        if (value.getR192_url() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getR192_url());
        }
        if (value.getR320_url() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getR320_url());
        }
        stmt.bindLong(19, value.getDuration_seconds());
        if (value.getUpdated_at() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdated_at());
        }
        if (value.getLast_played() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLast_played());
        }
        if (value.getLast_user() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLast_user());
        }
        // Position 23 is the WHERE `id` = ? value. An unbound placeholder reads as NULL in SQLite,
        // and id = NULL matches no row, so this binding is what selects the row to rewrite.
        stmt.bindLong(23, value.getId());
      }
    };
  }

  /**
   * Returns one row id per argument, in argument order. With no arguments, it returns an empty
   * array and commits an empty transaction.
   */
  @Override
  public long[] insert(DbTrack... tracks) {
    // Room's guard: it throws if the calling thread is inside one of Room's suspending
    // transactions, where this blocking call must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The passed DbTrack objects are not given their new ids. The returned array is the only
      // place a database-chosen id appears, so callers who need it must read it from here.
      long[] _result = __insertionAdapterOfDbTrack.insertAndReturnIdsArray(tracks);
      // Marking the transaction successful before endTransaction is what commits it. If any insert
      // throws, this line is skipped and endTransaction rolls back every row from this call. A
      // failure on the third track therefore also undoes the first two.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure, so the transaction opened above is always closed.
      __db.endTransaction();
    }
  }

  /**
   * Applies the update adapter to each track in turn within one transaction. handleMultiple
   * returns the total number of changed rows, but it is not passed on, so callers cannot tell
   * whether any id matched.
   */
  @Override
  public void update(DbTrack... tracks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An OR ABORT conflict on any track throws here. The commit is then skipped, so updates to
      // earlier tracks in the same call are rolled back too.
      __updateAdapterOfDbTrack.handleMultiple(tracks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes at most one row: the one whose id equals the given DbTrack's id. The delete and the
   * commit run in the same transaction pattern as insert.
   */
  @Override
  public void delete(DbTrack tracks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a track that is not stored is a no-op, and the empty transaction is still
      // committed.
      __deletionAdapterOfDbTrack.handle(tracks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up a track by id. Returns a DbTrack with every column copied in, or null when no row has
   * that id.
   */
  @Override
  public DbTrack getTrackById(int id) {
    // There is no LIMIT here. If several rows shared an id, only the first is read below.
    final String _sql = "SELECT * FROM tracks WHERE id = ?";
    // acquire takes a query object from Room's shared pool, sized for one argument. It must be
    // released in the finally block, and must not be touched after release, because a later call
    // may reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to long for bindLong. Binding must happen before DBUtil.query, which reads
    // the bound arguments when it runs the query.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first, and null passes no cancellation
    // signal. The returned cursor reads from the database and must be closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the mapping does
      // not depend on the column order of SELECT *. A missing column throws
      // IllegalArgumentException here, before any DbTrack is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackAesIdWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "track_aes_id_web");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "track_name");
      final int _cursorIndexOfTrackAesId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_aes_id");
      final int _cursorIndexOfTrackImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "track_img_url");
      final int _cursorIndexOfAlbumIds = CursorUtil.getColumnIndexOrThrow(_cursor, "album_ids");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
      final int _cursorIndexOfAlbumImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_url");
      final int _cursorIndexOfArtistIds = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_ids");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfArtistImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_img_url");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "file_quality");
      final int _cursorIndexOfM4aUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m4a_url");
      final int _cursorIndexOfMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3_url");
      final int _cursorIndexOfR192Url = CursorUtil.getColumnIndexOrThrow(_cursor, "r192_url");
      final int _cursorIndexOfR320Url = CursorUtil.getColumnIndexOrThrow(_cursor, "r320_url");
      final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_seconds");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_played");
      final int _cursorIndexOfLastUser = CursorUtil.getColumnIndexOrThrow(_cursor, "last_user");
      final DbTrack _result;
      // moveToFirst is false for an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new DbTrack();
        final int _tmpId;
        // id is read with getInt and no isNull test. On Android's SQLite cursor, a stored NULL
        // reads back as 0, and a value outside int range is cut to 32 bits.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTrack_aes_id_web;
        // Each text column goes through this isNull test, so a SQL NULL becomes Java null instead
        // of depending on what getString does with NULL. The pattern repeats for every String
        // column down to last_user.
        if (_cursor.isNull(_cursorIndexOfTrackAesIdWeb)) {
          _tmpTrack_aes_id_web = null;
        } else {
          _tmpTrack_aes_id_web = _cursor.getString(_cursorIndexOfTrackAesIdWeb);
        }
        _result.setTrack_aes_id_web(_tmpTrack_aes_id_web);
        final String _tmpTrack_name;
        if (_cursor.isNull(_cursorIndexOfTrackName)) {
          _tmpTrack_name = null;
        } else {
          _tmpTrack_name = _cursor.getString(_cursorIndexOfTrackName);
        }
        _result.setTrack_name(_tmpTrack_name);
        final String _tmpTrack_aes_id;
        if (_cursor.isNull(_cursorIndexOfTrackAesId)) {
          _tmpTrack_aes_id = null;
        } else {
          _tmpTrack_aes_id = _cursor.getString(_cursorIndexOfTrackAesId);
        }
        _result.setTrack_aes_id(_tmpTrack_aes_id);
        final String _tmpTrack_img_url;
        if (_cursor.isNull(_cursorIndexOfTrackImgUrl)) {
          _tmpTrack_img_url = null;
        } else {
          _tmpTrack_img_url = _cursor.getString(_cursorIndexOfTrackImgUrl);
        }
        _result.setTrack_img_url(_tmpTrack_img_url);
        final String _tmpAlbum_ids;
        if (_cursor.isNull(_cursorIndexOfAlbumIds)) {
          _tmpAlbum_ids = null;
        } else {
          _tmpAlbum_ids = _cursor.getString(_cursorIndexOfAlbumIds);
        }
        _result.setAlbum_ids(_tmpAlbum_ids);
        final String _tmpAlbum_name;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbum_name = null;
        } else {
          _tmpAlbum_name = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _result.setAlbum_name(_tmpAlbum_name);
        final String _tmpAlbum_img_url;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUrl)) {
          _tmpAlbum_img_url = null;
        } else {
          _tmpAlbum_img_url = _cursor.getString(_cursorIndexOfAlbumImgUrl);
        }
        _result.setAlbum_img_url(_tmpAlbum_img_url);
        final String _tmpArtist_ids;
        if (_cursor.isNull(_cursorIndexOfArtistIds)) {
          _tmpArtist_ids = null;
        } else {
          _tmpArtist_ids = _cursor.getString(_cursorIndexOfArtistIds);
        }
        _result.setArtist_ids(_tmpArtist_ids);
        final String _tmpArtist_name;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtist_name = null;
        } else {
          _tmpArtist_name = _cursor.getString(_cursorIndexOfArtistName);
        }
        _result.setArtist_name(_tmpArtist_name);
        final String _tmpArtist_img_url;
        if (_cursor.isNull(_cursorIndexOfArtistImgUrl)) {
          _tmpArtist_img_url = null;
        } else {
          _tmpArtist_img_url = _cursor.getString(_cursorIndexOfArtistImgUrl);
        }
        _result.setArtist_img_url(_tmpArtist_img_url);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpFile_size;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFile_size = null;
        } else {
          _tmpFile_size = _cursor.getString(_cursorIndexOfFileSize);
        }
        _result.setFile_size(_tmpFile_size);
        final String _tmpFile_quality;
        if (_cursor.isNull(_cursorIndexOfFileQuality)) {
          _tmpFile_quality = null;
        } else {
          _tmpFile_quality = _cursor.getString(_cursorIndexOfFileQuality);
        }
        _result.setFile_quality(_tmpFile_quality);
        final String _tmpM4a_url;
        if (_cursor.isNull(_cursorIndexOfM4aUrl)) {
          _tmpM4a_url = null;
        } else {
          _tmpM4a_url = _cursor.getString(_cursorIndexOfM4aUrl);
        }
        _result.setM4a_url(_tmpM4a_url);
        final String _tmpMp3_url;
        if (_cursor.isNull(_cursorIndexOfMp3Url)) {
          _tmpMp3_url = null;
        } else {
          _tmpMp3_url = _cursor.getString(_cursorIndexOfMp3Url);
        }
        _result.setMp3_url(_tmpMp3_url);
        final String _tmpR192_url;
        if (_cursor.isNull(_cursorIndexOfR192Url)) {
          _tmpR192_url = null;
        } else {
          _tmpR192_url = _cursor.getString(_cursorIndexOfR192Url);
        }
        _result.setR192_url(_tmpR192_url);
        final String _tmpR320_url;
        if (_cursor.isNull(_cursorIndexOfR320Url)) {
          _tmpR320_url = null;
        } else {
          _tmpR320_url = _cursor.getString(_cursorIndexOfR320Url);
        }
        _result.setR320_url(_tmpR320_url);
        final int _tmpDuration_seconds;
        // duration_seconds is read as int with no isNull test, matching the unchecked bindLong in
        // the adapters. A NULL in the row becomes 0.
        _tmpDuration_seconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
        _result.setDuration_seconds(_tmpDuration_seconds);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdated_at(_tmpUpdated_at);
        final String _tmpLast_played;
        if (_cursor.isNull(_cursorIndexOfLastPlayed)) {
          _tmpLast_played = null;
        } else {
          _tmpLast_played = _cursor.getString(_cursorIndexOfLastPlayed);
        }
        _result.setLast_played(_tmpLast_played);
        final String _tmpLast_user;
        if (_cursor.isNull(_cursorIndexOfLastUser)) {
          _tmpLast_user = null;
        } else {
          _tmpLast_user = _cursor.getString(_cursorIndexOfLastUser);
        }
        _result.setLast_user(_tmpLast_user);
      } else {
        // An empty result gives null, not an empty DbTrack, so callers must null-check.
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run whether the mapping returns or throws. Closing the cursor frees its window,
      // and release returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a track by its track_aes_id_web value. Returns the same fully copied DbTrack as
   * getTrackById, or null when nothing matches.
   */
  @Override
  public DbTrack getTrackByAesWeb(String id) {
    // LIMIT 1 keeps a single row when several share this value. With no ORDER BY, which of them
    // comes back is left to SQLite.
    final String _sql = "SELECT * FROM tracks WHERE track_aes_id_web = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because `= NULL` is never true, a null argument yields null,
    // even when rows with a NULL track_aes_id_web exist.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as getTrackById: not copied, no cancellation, closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackAesIdWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "track_aes_id_web");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "track_name");
      final int _cursorIndexOfTrackAesId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_aes_id");
      final int _cursorIndexOfTrackImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "track_img_url");
      final int _cursorIndexOfAlbumIds = CursorUtil.getColumnIndexOrThrow(_cursor, "album_ids");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
      final int _cursorIndexOfAlbumImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_url");
      final int _cursorIndexOfArtistIds = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_ids");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfArtistImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_img_url");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "file_quality");
      final int _cursorIndexOfM4aUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m4a_url");
      final int _cursorIndexOfMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3_url");
      final int _cursorIndexOfR192Url = CursorUtil.getColumnIndexOrThrow(_cursor, "r192_url");
      final int _cursorIndexOfR320Url = CursorUtil.getColumnIndexOrThrow(_cursor, "r320_url");
      final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_seconds");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_played");
      final int _cursorIndexOfLastUser = CursorUtil.getColumnIndexOrThrow(_cursor, "last_user");
      final DbTrack _result;
      if(_cursor.moveToFirst()) {
        _result = new DbTrack();
        final int _tmpId;
        // From here, the field-by-field copy is the same as in getTrackById, including the getInt
        // reads of id and duration_seconds that turn NULL into 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTrack_aes_id_web;
        if (_cursor.isNull(_cursorIndexOfTrackAesIdWeb)) {
          _tmpTrack_aes_id_web = null;
        } else {
          _tmpTrack_aes_id_web = _cursor.getString(_cursorIndexOfTrackAesIdWeb);
        }
        _result.setTrack_aes_id_web(_tmpTrack_aes_id_web);
        final String _tmpTrack_name;
        if (_cursor.isNull(_cursorIndexOfTrackName)) {
          _tmpTrack_name = null;
        } else {
          _tmpTrack_name = _cursor.getString(_cursorIndexOfTrackName);
        }
        _result.setTrack_name(_tmpTrack_name);
        final String _tmpTrack_aes_id;
        if (_cursor.isNull(_cursorIndexOfTrackAesId)) {
          _tmpTrack_aes_id = null;
        } else {
          _tmpTrack_aes_id = _cursor.getString(_cursorIndexOfTrackAesId);
        }
        _result.setTrack_aes_id(_tmpTrack_aes_id);
        final String _tmpTrack_img_url;
        if (_cursor.isNull(_cursorIndexOfTrackImgUrl)) {
          _tmpTrack_img_url = null;
        } else {
          _tmpTrack_img_url = _cursor.getString(_cursorIndexOfTrackImgUrl);
        }
        _result.setTrack_img_url(_tmpTrack_img_url);
        final String _tmpAlbum_ids;
        if (_cursor.isNull(_cursorIndexOfAlbumIds)) {
          _tmpAlbum_ids = null;
        } else {
          _tmpAlbum_ids = _cursor.getString(_cursorIndexOfAlbumIds);
        }
        _result.setAlbum_ids(_tmpAlbum_ids);
        final String _tmpAlbum_name;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbum_name = null;
        } else {
          _tmpAlbum_name = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _result.setAlbum_name(_tmpAlbum_name);
        final String _tmpAlbum_img_url;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUrl)) {
          _tmpAlbum_img_url = null;
        } else {
          _tmpAlbum_img_url = _cursor.getString(_cursorIndexOfAlbumImgUrl);
        }
        _result.setAlbum_img_url(_tmpAlbum_img_url);
        final String _tmpArtist_ids;
        if (_cursor.isNull(_cursorIndexOfArtistIds)) {
          _tmpArtist_ids = null;
        } else {
          _tmpArtist_ids = _cursor.getString(_cursorIndexOfArtistIds);
        }
        _result.setArtist_ids(_tmpArtist_ids);
        final String _tmpArtist_name;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtist_name = null;
        } else {
          _tmpArtist_name = _cursor.getString(_cursorIndexOfArtistName);
        }
        _result.setArtist_name(_tmpArtist_name);
        final String _tmpArtist_img_url;
        if (_cursor.isNull(_cursorIndexOfArtistImgUrl)) {
          _tmpArtist_img_url = null;
        } else {
          _tmpArtist_img_url = _cursor.getString(_cursorIndexOfArtistImgUrl);
        }
        _result.setArtist_img_url(_tmpArtist_img_url);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpFile_size;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFile_size = null;
        } else {
          _tmpFile_size = _cursor.getString(_cursorIndexOfFileSize);
        }
        _result.setFile_size(_tmpFile_size);
        final String _tmpFile_quality;
        if (_cursor.isNull(_cursorIndexOfFileQuality)) {
          _tmpFile_quality = null;
        } else {
          _tmpFile_quality = _cursor.getString(_cursorIndexOfFileQuality);
        }
        _result.setFile_quality(_tmpFile_quality);
        final String _tmpM4a_url;
        if (_cursor.isNull(_cursorIndexOfM4aUrl)) {
          _tmpM4a_url = null;
        } else {
          _tmpM4a_url = _cursor.getString(_cursorIndexOfM4aUrl);
        }
        _result.setM4a_url(_tmpM4a_url);
        final String _tmpMp3_url;
        if (_cursor.isNull(_cursorIndexOfMp3Url)) {
          _tmpMp3_url = null;
        } else {
          _tmpMp3_url = _cursor.getString(_cursorIndexOfMp3Url);
        }
        _result.setMp3_url(_tmpMp3_url);
        final String _tmpR192_url;
        if (_cursor.isNull(_cursorIndexOfR192Url)) {
          _tmpR192_url = null;
        } else {
          _tmpR192_url = _cursor.getString(_cursorIndexOfR192Url);
        }
        _result.setR192_url(_tmpR192_url);
        final String _tmpR320_url;
        if (_cursor.isNull(_cursorIndexOfR320Url)) {
          _tmpR320_url = null;
        } else {
          _tmpR320_url = _cursor.getString(_cursorIndexOfR320Url);
        }
        _result.setR320_url(_tmpR320_url);
        final int _tmpDuration_seconds;
        _tmpDuration_seconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
        _result.setDuration_seconds(_tmpDuration_seconds);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdated_at(_tmpUpdated_at);
        final String _tmpLast_played;
        if (_cursor.isNull(_cursorIndexOfLastPlayed)) {
          _tmpLast_played = null;
        } else {
          _tmpLast_played = _cursor.getString(_cursorIndexOfLastPlayed);
        }
        _result.setLast_played(_tmpLast_played);
        final String _tmpLast_user;
        if (_cursor.isNull(_cursorIndexOfLastUser)) {
          _tmpLast_user = null;
        } else {
          _tmpLast_user = _cursor.getString(_cursorIndexOfLastUser);
        }
        _result.setLast_user(_tmpLast_user);
      } else {
        // No matching row: callers get null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object returns to the pool here, so it must not be used after this line.
      _statement.release();
    }
  }

  /**
   * Loads the whole table into memory, one new DbTrack per row. There is no ORDER BY, so the row
   * order is whatever SQLite returns. An empty table gives an empty list, never null.
   */
  @Override
  public List<DbTrack> getTracks() {
    final String _sql = "SELECT * FROM tracks";
    // Acquired with zero arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackAesIdWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "track_aes_id_web");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "track_name");
      final int _cursorIndexOfTrackAesId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_aes_id");
      final int _cursorIndexOfTrackImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "track_img_url");
      final int _cursorIndexOfAlbumIds = CursorUtil.getColumnIndexOrThrow(_cursor, "album_ids");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
      final int _cursorIndexOfAlbumImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_url");
      final int _cursorIndexOfArtistIds = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_ids");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfArtistImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_img_url");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "file_quality");
      final int _cursorIndexOfM4aUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m4a_url");
      final int _cursorIndexOfMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3_url");
      final int _cursorIndexOfR192Url = CursorUtil.getColumnIndexOrThrow(_cursor, "r192_url");
      final int _cursorIndexOfR320Url = CursorUtil.getColumnIndexOrThrow(_cursor, "r320_url");
      final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_seconds");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_played");
      final int _cursorIndexOfLastUser = CursorUtil.getColumnIndexOrThrow(_cursor, "last_user");
      // Sized from the cursor's row count, so the list does not grow while it is filled.
      final List<DbTrack> _result = new ArrayList<DbTrack>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. The loop
      // ends after the last row without skipping any.
      while(_cursor.moveToNext()) {
        final DbTrack _item;
        _item = new DbTrack();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTrack_aes_id_web;
        if (_cursor.isNull(_cursorIndexOfTrackAesIdWeb)) {
          _tmpTrack_aes_id_web = null;
        } else {
          _tmpTrack_aes_id_web = _cursor.getString(_cursorIndexOfTrackAesIdWeb);
        }
        _item.setTrack_aes_id_web(_tmpTrack_aes_id_web);
        final String _tmpTrack_name;
        if (_cursor.isNull(_cursorIndexOfTrackName)) {
          _tmpTrack_name = null;
        } else {
          _tmpTrack_name = _cursor.getString(_cursorIndexOfTrackName);
        }
        _item.setTrack_name(_tmpTrack_name);
        final String _tmpTrack_aes_id;
        if (_cursor.isNull(_cursorIndexOfTrackAesId)) {
          _tmpTrack_aes_id = null;
        } else {
          _tmpTrack_aes_id = _cursor.getString(_cursorIndexOfTrackAesId);
        }
        _item.setTrack_aes_id(_tmpTrack_aes_id);
        final String _tmpTrack_img_url;
        if (_cursor.isNull(_cursorIndexOfTrackImgUrl)) {
          _tmpTrack_img_url = null;
        } else {
          _tmpTrack_img_url = _cursor.getString(_cursorIndexOfTrackImgUrl);
        }
        _item.setTrack_img_url(_tmpTrack_img_url);
        final String _tmpAlbum_ids;
        if (_cursor.isNull(_cursorIndexOfAlbumIds)) {
          _tmpAlbum_ids = null;
        } else {
          _tmpAlbum_ids = _cursor.getString(_cursorIndexOfAlbumIds);
        }
        _item.setAlbum_ids(_tmpAlbum_ids);
        final String _tmpAlbum_name;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbum_name = null;
        } else {
          _tmpAlbum_name = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _item.setAlbum_name(_tmpAlbum_name);
        final String _tmpAlbum_img_url;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUrl)) {
          _tmpAlbum_img_url = null;
        } else {
          _tmpAlbum_img_url = _cursor.getString(_cursorIndexOfAlbumImgUrl);
        }
        _item.setAlbum_img_url(_tmpAlbum_img_url);
        final String _tmpArtist_ids;
        if (_cursor.isNull(_cursorIndexOfArtistIds)) {
          _tmpArtist_ids = null;
        } else {
          _tmpArtist_ids = _cursor.getString(_cursorIndexOfArtistIds);
        }
        _item.setArtist_ids(_tmpArtist_ids);
        final String _tmpArtist_name;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtist_name = null;
        } else {
          _tmpArtist_name = _cursor.getString(_cursorIndexOfArtistName);
        }
        _item.setArtist_name(_tmpArtist_name);
        final String _tmpArtist_img_url;
        if (_cursor.isNull(_cursorIndexOfArtistImgUrl)) {
          _tmpArtist_img_url = null;
        } else {
          _tmpArtist_img_url = _cursor.getString(_cursorIndexOfArtistImgUrl);
        }
        _item.setArtist_img_url(_tmpArtist_img_url);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFile_size;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFile_size = null;
        } else {
          _tmpFile_size = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFile_size(_tmpFile_size);
        final String _tmpFile_quality;
        if (_cursor.isNull(_cursorIndexOfFileQuality)) {
          _tmpFile_quality = null;
        } else {
          _tmpFile_quality = _cursor.getString(_cursorIndexOfFileQuality);
        }
        _item.setFile_quality(_tmpFile_quality);
        final String _tmpM4a_url;
        if (_cursor.isNull(_cursorIndexOfM4aUrl)) {
          _tmpM4a_url = null;
        } else {
          _tmpM4a_url = _cursor.getString(_cursorIndexOfM4aUrl);
        }
        _item.setM4a_url(_tmpM4a_url);
        final String _tmpMp3_url;
        if (_cursor.isNull(_cursorIndexOfMp3Url)) {
          _tmpMp3_url = null;
        } else {
          _tmpMp3_url = _cursor.getString(_cursorIndexOfMp3Url);
        }
        _item.setMp3_url(_tmpMp3_url);
        final String _tmpR192_url;
        if (_cursor.isNull(_cursorIndexOfR192Url)) {
          _tmpR192_url = null;
        } else {
          _tmpR192_url = _cursor.getString(_cursorIndexOfR192Url);
        }
        _item.setR192_url(_tmpR192_url);
        final String _tmpR320_url;
        if (_cursor.isNull(_cursorIndexOfR320Url)) {
          _tmpR320_url = null;
        } else {
          _tmpR320_url = _cursor.getString(_cursorIndexOfR320Url);
        }
        _item.setR320_url(_tmpR320_url);
        final int _tmpDuration_seconds;
        _tmpDuration_seconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
        _item.setDuration_seconds(_tmpDuration_seconds);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdated_at(_tmpUpdated_at);
        final String _tmpLast_played;
        if (_cursor.isNull(_cursorIndexOfLastPlayed)) {
          _tmpLast_played = null;
        } else {
          _tmpLast_played = _cursor.getString(_cursorIndexOfLastPlayed);
        }
        _item.setLast_played(_tmpLast_played);
        final String _tmpLast_user;
        if (_cursor.isNull(_cursorIndexOfLastUser)) {
          _tmpLast_user = null;
        } else {
          _tmpLast_user = _cursor.getString(_cursorIndexOfLastUser);
        }
        _item.setLast_user(_tmpLast_user);
        // Each row gets its own DbTrack object; no instance is shared between list entries.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released only after the loop, so the pooled query stays reserved for the whole read.
      _statement.release();
    }
  }

  /**
   * Returns tracks whose last_played is greater than since and whose last_user equals lastuser,
   * newest last_played first. Returns an empty list when nothing matches.
   */
  @Override
  public List<DbTrack> findTracksPlayedSince(final String since, final String lastuser) {
    // Both values are bound as text. Unless the column's declared type makes SQLite convert them,
    // > and ORDER BY compare strings character by character: as text, '9' > '10'. Values in
    // last_played and the since argument must share a form that sorts correctly as strings for the
    // filter and the order to agree.
    final String _sql = "SELECT * FROM tracks WHERE last_played > ? AND last_user = ? ORDER BY last_played DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null since is bound as NULL. last_played > NULL is never true, so the result is empty. The
    // same holds for a null lastuser.
    if (since == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, since);
    }
    // Set to 2 for the second ? in the SQL. The order of the ? marks in the string fixes which
    // value goes where.
    _argIndex = 2;
    if (lastuser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastuser);
    }
    __db.assertNotSuspendingTransaction();
    // Mapping and cleanup below follow getTracks, with one DbTrack per matching row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackAesIdWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "track_aes_id_web");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "track_name");
      final int _cursorIndexOfTrackAesId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_aes_id");
      final int _cursorIndexOfTrackImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "track_img_url");
      final int _cursorIndexOfAlbumIds = CursorUtil.getColumnIndexOrThrow(_cursor, "album_ids");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
      final int _cursorIndexOfAlbumImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_url");
      final int _cursorIndexOfArtistIds = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_ids");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfArtistImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_img_url");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "file_quality");
      final int _cursorIndexOfM4aUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m4a_url");
      final int _cursorIndexOfMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3_url");
      final int _cursorIndexOfR192Url = CursorUtil.getColumnIndexOrThrow(_cursor, "r192_url");
      final int _cursorIndexOfR320Url = CursorUtil.getColumnIndexOrThrow(_cursor, "r320_url");
      final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_seconds");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_played");
      final int _cursorIndexOfLastUser = CursorUtil.getColumnIndexOrThrow(_cursor, "last_user");
      final List<DbTrack> _result = new ArrayList<DbTrack>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbTrack _item;
        _item = new DbTrack();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTrack_aes_id_web;
        if (_cursor.isNull(_cursorIndexOfTrackAesIdWeb)) {
          _tmpTrack_aes_id_web = null;
        } else {
          _tmpTrack_aes_id_web = _cursor.getString(_cursorIndexOfTrackAesIdWeb);
        }
        _item.setTrack_aes_id_web(_tmpTrack_aes_id_web);
        final String _tmpTrack_name;
        if (_cursor.isNull(_cursorIndexOfTrackName)) {
          _tmpTrack_name = null;
        } else {
          _tmpTrack_name = _cursor.getString(_cursorIndexOfTrackName);
        }
        _item.setTrack_name(_tmpTrack_name);
        final String _tmpTrack_aes_id;
        if (_cursor.isNull(_cursorIndexOfTrackAesId)) {
          _tmpTrack_aes_id = null;
        } else {
          _tmpTrack_aes_id = _cursor.getString(_cursorIndexOfTrackAesId);
        }
        _item.setTrack_aes_id(_tmpTrack_aes_id);
        final String _tmpTrack_img_url;
        if (_cursor.isNull(_cursorIndexOfTrackImgUrl)) {
          _tmpTrack_img_url = null;
        } else {
          _tmpTrack_img_url = _cursor.getString(_cursorIndexOfTrackImgUrl);
        }
        _item.setTrack_img_url(_tmpTrack_img_url);
        final String _tmpAlbum_ids;
        if (_cursor.isNull(_cursorIndexOfAlbumIds)) {
          _tmpAlbum_ids = null;
        } else {
          _tmpAlbum_ids = _cursor.getString(_cursorIndexOfAlbumIds);
        }
        _item.setAlbum_ids(_tmpAlbum_ids);
        final String _tmpAlbum_name;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbum_name = null;
        } else {
          _tmpAlbum_name = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _item.setAlbum_name(_tmpAlbum_name);
        final String _tmpAlbum_img_url;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUrl)) {
          _tmpAlbum_img_url = null;
        } else {
          _tmpAlbum_img_url = _cursor.getString(_cursorIndexOfAlbumImgUrl);
        }
        _item.setAlbum_img_url(_tmpAlbum_img_url);
        final String _tmpArtist_ids;
        if (_cursor.isNull(_cursorIndexOfArtistIds)) {
          _tmpArtist_ids = null;
        } else {
          _tmpArtist_ids = _cursor.getString(_cursorIndexOfArtistIds);
        }
        _item.setArtist_ids(_tmpArtist_ids);
        final String _tmpArtist_name;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtist_name = null;
        } else {
          _tmpArtist_name = _cursor.getString(_cursorIndexOfArtistName);
        }
        _item.setArtist_name(_tmpArtist_name);
        final String _tmpArtist_img_url;
        if (_cursor.isNull(_cursorIndexOfArtistImgUrl)) {
          _tmpArtist_img_url = null;
        } else {
          _tmpArtist_img_url = _cursor.getString(_cursorIndexOfArtistImgUrl);
        }
        _item.setArtist_img_url(_tmpArtist_img_url);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFile_size;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFile_size = null;
        } else {
          _tmpFile_size = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFile_size(_tmpFile_size);
        final String _tmpFile_quality;
        if (_cursor.isNull(_cursorIndexOfFileQuality)) {
          _tmpFile_quality = null;
        } else {
          _tmpFile_quality = _cursor.getString(_cursorIndexOfFileQuality);
        }
        _item.setFile_quality(_tmpFile_quality);
        final String _tmpM4a_url;
        if (_cursor.isNull(_cursorIndexOfM4aUrl)) {
          _tmpM4a_url = null;
        } else {
          _tmpM4a_url = _cursor.getString(_cursorIndexOfM4aUrl);
        }
        _item.setM4a_url(_tmpM4a_url);
        final String _tmpMp3_url;
        if (_cursor.isNull(_cursorIndexOfMp3Url)) {
          _tmpMp3_url = null;
        } else {
          _tmpMp3_url = _cursor.getString(_cursorIndexOfMp3Url);
        }
        _item.setMp3_url(_tmpMp3_url);
        final String _tmpR192_url;
        if (_cursor.isNull(_cursorIndexOfR192Url)) {
          _tmpR192_url = null;
        } else {
          _tmpR192_url = _cursor.getString(_cursorIndexOfR192Url);
        }
        _item.setR192_url(_tmpR192_url);
        final String _tmpR320_url;
        if (_cursor.isNull(_cursorIndexOfR320Url)) {
          _tmpR320_url = null;
        } else {
          _tmpR320_url = _cursor.getString(_cursorIndexOfR320Url);
        }
        _item.setR320_url(_tmpR320_url);
        final int _tmpDuration_seconds;
        _tmpDuration_seconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
        _item.setDuration_seconds(_tmpDuration_seconds);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdated_at(_tmpUpdated_at);
        final String _tmpLast_played;
        if (_cursor.isNull(_cursorIndexOfLastPlayed)) {
          _tmpLast_played = null;
        } else {
          _tmpLast_played = _cursor.getString(_cursorIndexOfLastPlayed);
        }
        _item.setLast_played(_tmpLast_played);
        final String _tmpLast_user;
        if (_cursor.isNull(_cursorIndexOfLastUser)) {
          _tmpLast_user = null;
        } else {
          _tmpLast_user = _cursor.getString(_cursorIndexOfLastUser);
        }
        _item.setLast_user(_tmpLast_user);
        // Rows arrive already sorted by the ORDER BY, so list order is newest last_played first.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both cleanup steps run even if reading a row throws part way through the loop.
      _statement.release();
    }
  }

  /**
   * Same filter and order as the two-argument version, without the user test. The rec_id argument
   * is bound as the lower bound for last_played.
   */
  @Override
  public List<DbTrack> findTracksPlayedSince(String rec_id) {
    // Matches rows of any last_user, including NULL. Rows with a NULL last_played are left out,
    // because NULL > x is not true. The text comparison rule described for the two-argument
    // version applies here too.
    final String _sql = "SELECT * FROM tracks WHERE last_played > ? ORDER BY last_played DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null rec_id is bound as NULL, which makes the comparison fail for every row and returns an
    // empty list.
    if (rec_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rec_id);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read once front to back and closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackAesIdWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "track_aes_id_web");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "track_name");
      final int _cursorIndexOfTrackAesId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_aes_id");
      final int _cursorIndexOfTrackImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "track_img_url");
      final int _cursorIndexOfAlbumIds = CursorUtil.getColumnIndexOrThrow(_cursor, "album_ids");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
      final int _cursorIndexOfAlbumImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_url");
      final int _cursorIndexOfArtistIds = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_ids");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfArtistImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_img_url");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "file_quality");
      final int _cursorIndexOfM4aUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m4a_url");
      final int _cursorIndexOfMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3_url");
      final int _cursorIndexOfR192Url = CursorUtil.getColumnIndexOrThrow(_cursor, "r192_url");
      final int _cursorIndexOfR320Url = CursorUtil.getColumnIndexOrThrow(_cursor, "r320_url");
      final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_seconds");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_played");
      final int _cursorIndexOfLastUser = CursorUtil.getColumnIndexOrThrow(_cursor, "last_user");
      final List<DbTrack> _result = new ArrayList<DbTrack>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbTrack _item;
        _item = new DbTrack();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTrack_aes_id_web;
        if (_cursor.isNull(_cursorIndexOfTrackAesIdWeb)) {
          _tmpTrack_aes_id_web = null;
        } else {
          _tmpTrack_aes_id_web = _cursor.getString(_cursorIndexOfTrackAesIdWeb);
        }
        _item.setTrack_aes_id_web(_tmpTrack_aes_id_web);
        final String _tmpTrack_name;
        if (_cursor.isNull(_cursorIndexOfTrackName)) {
          _tmpTrack_name = null;
        } else {
          _tmpTrack_name = _cursor.getString(_cursorIndexOfTrackName);
        }
        _item.setTrack_name(_tmpTrack_name);
        final String _tmpTrack_aes_id;
        if (_cursor.isNull(_cursorIndexOfTrackAesId)) {
          _tmpTrack_aes_id = null;
        } else {
          _tmpTrack_aes_id = _cursor.getString(_cursorIndexOfTrackAesId);
        }
        _item.setTrack_aes_id(_tmpTrack_aes_id);
        final String _tmpTrack_img_url;
        if (_cursor.isNull(_cursorIndexOfTrackImgUrl)) {
          _tmpTrack_img_url = null;
        } else {
          _tmpTrack_img_url = _cursor.getString(_cursorIndexOfTrackImgUrl);
        }
        _item.setTrack_img_url(_tmpTrack_img_url);
        final String _tmpAlbum_ids;
        if (_cursor.isNull(_cursorIndexOfAlbumIds)) {
          _tmpAlbum_ids = null;
        } else {
          _tmpAlbum_ids = _cursor.getString(_cursorIndexOfAlbumIds);
        }
        _item.setAlbum_ids(_tmpAlbum_ids);
        final String _tmpAlbum_name;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbum_name = null;
        } else {
          _tmpAlbum_name = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _item.setAlbum_name(_tmpAlbum_name);
        final String _tmpAlbum_img_url;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUrl)) {
          _tmpAlbum_img_url = null;
        } else {
          _tmpAlbum_img_url = _cursor.getString(_cursorIndexOfAlbumImgUrl);
        }
        _item.setAlbum_img_url(_tmpAlbum_img_url);
        final String _tmpArtist_ids;
        if (_cursor.isNull(_cursorIndexOfArtistIds)) {
          _tmpArtist_ids = null;
        } else {
          _tmpArtist_ids = _cursor.getString(_cursorIndexOfArtistIds);
        }
        _item.setArtist_ids(_tmpArtist_ids);
        final String _tmpArtist_name;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtist_name = null;
        } else {
          _tmpArtist_name = _cursor.getString(_cursorIndexOfArtistName);
        }
        _item.setArtist_name(_tmpArtist_name);
        final String _tmpArtist_img_url;
        if (_cursor.isNull(_cursorIndexOfArtistImgUrl)) {
          _tmpArtist_img_url = null;
        } else {
          _tmpArtist_img_url = _cursor.getString(_cursorIndexOfArtistImgUrl);
        }
        _item.setArtist_img_url(_tmpArtist_img_url);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFile_size;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFile_size = null;
        } else {
          _tmpFile_size = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFile_size(_tmpFile_size);
        final String _tmpFile_quality;
        if (_cursor.isNull(_cursorIndexOfFileQuality)) {
          _tmpFile_quality = null;
        } else {
          _tmpFile_quality = _cursor.getString(_cursorIndexOfFileQuality);
        }
        _item.setFile_quality(_tmpFile_quality);
        final String _tmpM4a_url;
        if (_cursor.isNull(_cursorIndexOfM4aUrl)) {
          _tmpM4a_url = null;
        } else {
          _tmpM4a_url = _cursor.getString(_cursorIndexOfM4aUrl);
        }
        _item.setM4a_url(_tmpM4a_url);
        final String _tmpMp3_url;
        if (_cursor.isNull(_cursorIndexOfMp3Url)) {
          _tmpMp3_url = null;
        } else {
          _tmpMp3_url = _cursor.getString(_cursorIndexOfMp3Url);
        }
        _item.setMp3_url(_tmpMp3_url);
        final String _tmpR192_url;
        if (_cursor.isNull(_cursorIndexOfR192Url)) {
          _tmpR192_url = null;
        } else {
          _tmpR192_url = _cursor.getString(_cursorIndexOfR192Url);
        }
        _item.setR192_url(_tmpR192_url);
        final String _tmpR320_url;
        if (_cursor.isNull(_cursorIndexOfR320Url)) {
          _tmpR320_url = null;
        } else {
          _tmpR320_url = _cursor.getString(_cursorIndexOfR320Url);
        }
        _item.setR320_url(_tmpR320_url);
        final int _tmpDuration_seconds;
        _tmpDuration_seconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
        _item.setDuration_seconds(_tmpDuration_seconds);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdated_at(_tmpUpdated_at);
        final String _tmpLast_played;
        if (_cursor.isNull(_cursorIndexOfLastPlayed)) {
          _tmpLast_played = null;
        } else {
          _tmpLast_played = _cursor.getString(_cursorIndexOfLastPlayed);
        }
        _item.setLast_played(_tmpLast_played);
        final String _tmpLast_user;
        if (_cursor.isNull(_cursorIndexOfLastUser)) {
          _tmpLast_user = null;
        } else {
          _tmpLast_user = _cursor.getString(_cursorIndexOfLastUser);
        }
        _item.setLast_user(_tmpLast_user);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts joined (playlist, track) pairs, where the playlist's rec_id is in the list and the
   * track's last_played is after since with last_user equal to lastuser. It counts join rows, not
   * distinct tracks. A track linked from two matching playlists counts twice, and so does a track
   * linked twice from one playlist.
   */
  @Override
  public int countTracksInPlaylistsPlayedSince(List<String> rec_id, String since, String lastuser) {
    StringBuilder _stringBuilder = new StringBuilder();
    // The IN( list is left open here. Its placeholders are appended next, because their number is
    // only known at call time.
    _stringBuilder.append("SELECT COUNT(tracks.id) FROM playlists INNER JOIN playlist_track_join ON playlists.id=playlist_track_join.playlist_id INNER JOIN tracks ON tracks.id=playlist_track_join.track_id WHERE playlists.rec_id IN(");
    // rec_id must not be null, since size() is called on it directly. An empty list produces IN()
    // with no placeholders. SQLite accepts an empty IN list and treats it as false, so the count
    // is 0.
    final int _inputSize = rec_id.size();
    // Writes the given number of question marks separated by commas: for three ids, "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // There is no space between the closing parenthesis and AND, which SQLite still reads as two
    // tokens. last_played and last_user are not qualified with a table, so each must be a column
    // of only one joined table, or SQLite reports an ambiguous column.
    _stringBuilder.append("AND last_played > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND last_user = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One argument per rec_id, plus since and lastuser: three ids give 5. The pooled query is
    // acquired with this count so it can hold every binding.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The ids fill positions 1 to n in list order, matching the placeholders inside IN(...). A
    // null element is bound as NULL, which IN never matches.
    for (String _item : rec_id) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // since takes the slot right after the ids. With three ids, that is position 4.
    _argIndex = 1 + _inputSize;
    if (since == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, since);
    }
    // lastuser takes the last slot. With three ids, that is position 5, which is 2 + 3.
    _argIndex = 2 + _inputSize;
    if (lastuser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastuser);
    }
    __db.assertNotSuspendingTransaction();
    // The same not-copied cursor as the row queries, but only a single value is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT returns exactly one row even when nothing matches. The else branch is a fallback
      // that also yields 0.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the only column, the count. getInt cuts a count above the int range to 32
        // bits.
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      // An empty rec_id list or no matching join rows both come back as 0 here.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same join and counting rules as the three-argument version, but without the last_user test, so
   * plays by any user count. Duplicate links still count more than once.
   */
  @Override
  public int countTracksInPlaylistsPlayedSince(List<String> rec_id, String since) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT COUNT(tracks.id) FROM playlists INNER JOIN playlist_track_join ON playlists.id=playlist_track_join.playlist_id INNER JOIN tracks ON tracks.id=playlist_track_join.track_id WHERE playlists.rec_id IN(");
    final int _inputSize = rec_id.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("AND last_played > ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One argument per id, plus since: three ids give 4, with since at position 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : rec_id) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // since fills the final slot, right after the last id placeholder.
    _argIndex = 1 + _inputSize;
    if (since == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, since);
    }
    __db.assertNotSuspendingTransaction();
    // Same single-value read as the three-argument version, closed and released in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      // 0 when the list is empty, since is null, or no linked track was played after since.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the type converter classes this DAO relies on. It is empty because every column is bound
   * and read directly as a long, int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
