/*
 * Stores and reads the links between playlists and tracks kept in the playlist_track_join table,
 * where each row pairs a playlist id with a track id and the track's position in that playlist.
 * Every call goes through the one RoomDatabase passed to the constructor. Writes reuse statements
 * prepared in the constructor, and each runs in its own transaction that commits only if the
 * statement finishes without throwing. The two readers join the link table to playlists or to
 * tracks and copy each cursor row into a new entity, looking up columns by name. Removing links
 * deletes only link rows, never the playlists or tracks rows they point to.
 */
package com.tencent.jooxlite.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.jooxlite.database.tables.DbPlaylist;
import com.tencent.jooxlite.database.tables.DbTrack;
import com.tencent.jooxlite.database.tables.PlaylistTrackJoin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no row data, only the database handle and the reusable statements, so the same instance
 * serves every call.
 */
public final class PlaylistTrackJoinDao_Impl implements PlaylistTrackJoinDao {
  /**
   * Database handle used by every method below for transactions, statements and queries.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or many link rows using the INSERT built in the constructor, binding each entity
   * afresh.
   */
  private final EntityInsertionAdapter<PlaylistTrackJoin> __insertionAdapterOfPlaylistTrackJoin;

  /**
   * Reusable DELETE keyed on playlist_id, acquired and released around each call so its compiled
   * form can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfUnlinkTracksFromPlaylist;

  /**
   * Reusable DELETE keyed on track_id, handled the same way as the playlist one.
   */
  private final SharedSQLiteStatement __preparedStmtOfUnlinkPlaylistsFromTrack;

  /**
   * Reusable DELETE that needs both ids, removing a single pairing.
   */
  private final SharedSQLiteStatement __preparedStmtOfUnlinkPlaylistTrack;

  /**
   * Only builds the statement objects; the SQL text is fixed here and nothing runs against the
   * database until a method is called.
   */
  public PlaylistTrackJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistTrackJoin = new EntityInsertionAdapter<PlaylistTrackJoin>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on any unique or primary
        // key deletes that row first instead of failing, so re-inserting such a link overwrites it
        // rather than throwing.
        return "INSERT OR REPLACE INTO `playlist_track_join` (`playlist_id`,`track_id`,`track_position`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PlaylistTrackJoin value) {
        // Placeholders are bound in column-list order: 1 is playlist_id, 2 is track_id, 3 is
        // track_position. All three are bound as numbers, with no null branch.
        statement.bindLong(1, value.playlist_id);
        statement.bindLong(2, value.track_id);
        statement.bindLong(3, value.track_position);
      }
    };
    this.__preparedStmtOfUnlinkTracksFromPlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlist_track_join WHERE playlist_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUnlinkPlaylistsFromTrack = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlist_track_join WHERE track_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUnlinkPlaylistTrack = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so only one pairing goes. For playlist 4 and track 9, rows
        // (4, 9) are removed while (4, 10) and (5, 9) stay.
        final String _query = "DELETE FROM playlist_track_join WHERE playlist_id=? AND track_id=?";
        return _query;
      }
    };
  }

  /**
   * The empty list means none of the columns handled here needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final PlaylistTrackJoin playlistTrackJoin) {
    // Room's check, which throws if this thread is inside one of Room's suspending transactions.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, end. If the insert throws, setTransactionSuccessful is skipped and
    // endTransaction in the finally rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistTrackJoin.insert(playlistTrackJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<PlaylistTrackJoin> playlistTrackJoinArrayList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistTrackJoin.insert(playlistTrackJoinArrayList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void unlinkTracksFromPlaylist(final int playlist_id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if it is already in use. It
    // must be paired with release, or the shared one stays taken and later calls compile new
    // statements.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnlinkTracksFromPlaylist.acquire();
    // The id is bound on every call because the reused statement keeps whatever was bound to it
    // last.
    _stmt.bindLong(1, playlist_id);
    __db.beginTransaction();
    try {
      // A playlist id with no links deletes zero rows and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs even when the delete throws, so the statement is always returned for the next
      // acquire.
      __preparedStmtOfUnlinkTracksFromPlaylist.release(_stmt);
    }
  }

  @Override
  public void unlinkPlaylistsFromTrack(final int track_id) {
    // Uses the same acquire, bind, transaction and release order as unlinkTracksFromPlaylist, but
    // keyed on track_id, so the track leaves every playlist that held it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnlinkPlaylistsFromTrack.acquire();
    _stmt.bindLong(1, track_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnlinkPlaylistsFromTrack.release(_stmt);
    }
  }

  @Override
  public void unlinkPlaylistTrack(final int playlist_id, final int track_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnlinkPlaylistTrack.acquire();
    // Placeholder 1 takes playlist_id and placeholder 2 takes track_id, matching their order in
    // the WHERE clause. Swapping them would delete a different pairing or none.
    _stmt.bindLong(1, playlist_id);
    _stmt.bindLong(2, track_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnlinkPlaylistTrack.release(_stmt);
    }
  }

  @Override
  public List<DbPlaylist> getPlaylistsForTrack(final int track_id) {
    // The inner join returns only playlists that have a link row for this track, and skips a link
    // whose playlist_id has no playlists row. There is no ORDER BY, so the list order is whatever
    // SQLite produces.
    final String _sql = "SELECT playlists.* FROM playlists INNER JOIN playlist_track_join ON playlists.id=playlist_track_join.playlist_id WHERE playlist_track_join.track_id=?";
    // Takes a pooled query object sized for one argument; it goes back to the pool in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, track_id);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // instead of failing row by row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecId = CursorUtil.getColumnIndexOrThrow(_cursor, "rec_id");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
      final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
      final int _cursorIndexOfPlaylistType = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_type");
      final int _cursorIndexOfPicFile = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_file");
      final int _cursorIndexOfPicStreamError = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_stream_error");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "small_pic_url");
      final int _cursorIndexOfRecType = CursorUtil.getColumnIndexOrThrow(_cursor, "rec_type");
      final int _cursorIndexOfTrackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "track_count");
      final int _cursorIndexOfRecUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "rec_updated");
      final int _cursorIndexOfLocalUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "local_updated");
      // The list is presized from the row count; zero matching rows give an empty list, never
      // null.
      final List<DbPlaylist> _result = new ArrayList<DbPlaylist>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbPlaylist _item;
        _item = new DbPlaylist();
        final int _tmpId;
        // Integer columns are read without an isNull check, so the cursor's own conversion decides
        // what a NULL becomes.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRec_id;
        // Each text column is tested with isNull and set to null explicitly; the same pattern
        // repeats for every String field below.
        if (_cursor.isNull(_cursorIndexOfRecId)) {
          _tmpRec_id = null;
        } else {
          _tmpRec_id = _cursor.getString(_cursorIndexOfRecId);
        }
        _item.setRec_id(_tmpRec_id);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final boolean _tmpCustom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCustom);
        // Booleans are stored as integers. Any nonzero value reads as true, so 1 or 2 give true
        // and only 0 gives false.
        _tmpCustom = _tmp != 0;
        _item.setCustom(_tmpCustom);
        final boolean _tmpSubscribed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSubscribed);
        _tmpSubscribed = _tmp_1 != 0;
        _item.setSubscribed(_tmpSubscribed);
        final String _tmpPlaylist_type;
        if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
          _tmpPlaylist_type = null;
        } else {
          _tmpPlaylist_type = _cursor.getString(_cursorIndexOfPlaylistType);
        }
        _item.setPlaylist_type(_tmpPlaylist_type);
        final String _tmpPic_file;
        if (_cursor.isNull(_cursorIndexOfPicFile)) {
          _tmpPic_file = null;
        } else {
          _tmpPic_file = _cursor.getString(_cursorIndexOfPicFile);
        }
        _item.setPic_file(_tmpPic_file);
        final String _tmpPic_stream_error;
        if (_cursor.isNull(_cursorIndexOfPicStreamError)) {
          _tmpPic_stream_error = null;
        } else {
          _tmpPic_stream_error = _cursor.getString(_cursorIndexOfPicStreamError);
        }
        _item.setPic_stream_error(_tmpPic_stream_error);
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        _item.setPic_url(_tmpPic_url);
        final String _tmpSmall_pic_url;
        if (_cursor.isNull(_cursorIndexOfSmallPicUrl)) {
          _tmpSmall_pic_url = null;
        } else {
          _tmpSmall_pic_url = _cursor.getString(_cursorIndexOfSmallPicUrl);
        }
        _item.setSmall_pic_url(_tmpSmall_pic_url);
        final int _tmpRec_type;
        _tmpRec_type = _cursor.getInt(_cursorIndexOfRecType);
        _item.setRec_type(_tmpRec_type);
        final int _tmpTrack_count;
        _tmpTrack_count = _cursor.getInt(_cursorIndexOfTrackCount);
        _item.setTrack_count(_tmpTrack_count);
        final String _tmpRec_updated;
        if (_cursor.isNull(_cursorIndexOfRecUpdated)) {
          _tmpRec_updated = null;
        } else {
          _tmpRec_updated = _cursor.getString(_cursorIndexOfRecUpdated);
        }
        _item.setRec_updated(_tmpRec_updated);
        final String _tmpLocal_updated;
        if (_cursor.isNull(_cursorIndexOfLocalUpdated)) {
          _tmpLocal_updated = null;
        } else {
          _tmpLocal_updated = _cursor.getString(_cursorIndexOfLocalUpdated);
        }
        _item.setLocal_updated(_tmpLocal_updated);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the query object back to the pool, on success and on
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbTrack> getTracksForPlaylist(final int playlist_id) {
    // Returns tracks in ascending track_position, so links at positions 3, 1, 2 come back as 1, 2,
    // 3. As with the playlist query, the inner join drops links whose track_id has no tracks row.
    final String _sql = "SELECT tracks.*,track_position FROM tracks INNER JOIN playlist_track_join ON tracks.id=playlist_track_join.track_id WHERE playlist_track_join.playlist_id=? ORDER BY track_position ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlist_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolves each tracks column once by name; a missing one throws before any row is read.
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
      while (_cursor.moveToNext()) {
        final DbTrack _item;
        _item = new DbTrack();
        final int _tmpId;
        // id and duration_seconds are the only int columns here. Every other field is text and
        // follows the isNull-then-getString pattern.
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
      // The list is empty when the playlist has no links, or when none of its links points at an
      // existing track.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
