/*
 * Implements PlaylistDao over a Room database for the playlists table. The constructor builds one
 * insertion adapter, two delete/update adapters and one shared delete statement, all tied to the
 * same database. Each write method wraps its adapter or statement in a transaction that commits
 * only if no exception escapes. The read methods bind their arguments into a pooled
 * RoomSQLiteQuery, look up the fifteen column indexes by name, and copy each row field by field
 * into a new DbPlaylist, closing the cursor and releasing the query in finally. Booleans travel as
 * 1 or 0 integers and null strings as SQL NULL in both directions.
 */
package com.tencent.jooxlite.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.jooxlite.database.tables.DbPlaylist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All fields are final and set once in the constructor, so every method works through the same
 * adapters and shared statement for the life of the instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {
    // Database that every adapter and query runs against; it also supplies the begin, success and
    // end calls that bracket each write.
    private final RoomDatabase __db;

    // Writes whole DbPlaylist rows with INSERT OR REPLACE and reports the resulting row ids; used
    // only by insert.
    private final EntityInsertionAdapter<DbPlaylist> __insertionAdapterOfDbPlaylist;

    // Removes rows by primary key alone; only the id of the passed playlist is read.
    private final EntityDeletionOrUpdateAdapter<DbPlaylist> __deletionAdapterOfDbPlaylist;

    // Rewrites all fifteen columns of the row whose id matches the playlist's id; used only by
    // update.
    private final EntityDeletionOrUpdateAdapter<DbPlaylist> __updateAdapterOfDbPlaylist;

    // Compiled DELETE by id that is reused across calls; each use must pair acquire with release
    // so the statement is handed back.
    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistById;

    // Only builds SQL text and binders here; no statement is sent to the database until one of the
    // methods below runs.
    public PlaylistDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDbPlaylist = new EntityInsertionAdapter<DbPlaylist>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so such a playlist is stored without an
                // explicit key and SQLite assigns the row id when id is the integer primary key. A
                // nonzero id keeps its value, and OR REPLACE deletes any existing row that
                // conflicts before inserting the new one.
                return "INSERT OR REPLACE INTO `playlists` (`id`,`rec_id`,`position`,`name`,`custom`,`subscribed`,`playlist_type`,`pic_file`,`pic_stream_error`,`pic_url`,`small_pic_url`,`rec_type`,`track_count`,`rec_updated`,`local_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Parameter positions follow the column list in createQuery, so adding or moving a
            // column means changing both in the same order; for example name goes to position 4
            // and track_count to 13.
            @Override
            public void bind(SupportSQLiteStatement statement, DbPlaylist value) {
                statement.bindLong(1, value.getId());
                // Nullable strings take bindNull so a null field reaches the table as SQL NULL
                // instead of being handed to bindString.
                if (value.getRec_id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getRec_id());
                }
                statement.bindLong(3, value.getPosition());
                if (value.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getName());
                }
                final int _tmp;
                // Booleans are stored as integers: true binds 1 and false binds 0, which matches
                // the != 0 test the readers use.
                _tmp = value.isCustom() ? 1 : 0;
                statement.bindLong(5, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isSubscribed() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                // playlist_type through small_pic_url, positions 7 to 11, are nullable text, each
                // bound as a string or as NULL.
                if (value.getPlaylist_type() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPlaylist_type());
                }
                if (value.getPic_file() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPic_file());
                }
                if (value.getPic_stream_error() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPic_stream_error());
                }
                if (value.getPic_url() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPic_url());
                }
                if (value.getSmall_pic_url() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getSmall_pic_url());
                }
                // rec_type and track_count are bound directly as numbers, with no null branch.
                statement.bindLong(12, value.getRec_type());
                statement.bindLong(13, value.getTrack_count());
                // rec_updated and local_updated, positions 14 and 15, are text here and follow the
                // same string-or-NULL rule as the other nullable fields.
                if(value.getRec_updated() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getRec_updated());
                }if(value.getLocal_updated() == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, value.getLocal_updated());
            }
            }
        };
        // A deletion adapter needs only the primary key, so its binder reads nothing from the
        // playlist but getId.
        this.__deletionAdapterOfDbPlaylist = new EntityDeletionOrUpdateAdapter<DbPlaylist>(__db) {
            @Override
            public String createQuery() {
                // Matches on id only, so every other field of the passed playlist is ignored; a
                // playlist whose id has no row deletes nothing and does not throw.
                return "DELETE FROM `playlists` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbPlaylist value) {
                statement.bindLong(1, value.getId());
            }
        };
        // Same adapter type as the deletion one; the difference lies only in the SQL and in what
        // the binder fills in.
        this.__updateAdapterOfDbPlaylist = new EntityDeletionOrUpdateAdapter<DbPlaylist>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement, and the exception
                // leaves update without marking success, so its transaction rolls back. id is both
                // set and matched, so this statement never moves a row to a different key.
                return "UPDATE OR ABORT `playlists` SET `id` = ?,`rec_id` = ?,`position` = ?,`name` = ?,`custom` = ?,`subscribed` = ?,`playlist_type` = ?,`pic_file` = ?,`pic_stream_error` = ?,`pic_url` = ?,`small_pic_url` = ?,`rec_type` = ?,`track_count` = ?,`rec_updated` = ?,`local_updated` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbPlaylist value) {
                // Positions 1 to 15 repeat the insert binder's layout exactly; position 16 feeds
                // the WHERE clause.
                statement.bindLong(1, value.getId());
                if (value.getRec_id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getRec_id());
                }
                statement.bindLong(3, value.getPosition());
                if (value.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getName());
                }
                final int _tmp;
                _tmp = value.isCustom() ? 1 : 0;
                statement.bindLong(5, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isSubscribed() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                if (value.getPlaylist_type() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPlaylist_type());
                }
                if (value.getPic_file() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPic_file());
                }
                if (value.getPic_stream_error() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPic_stream_error());
                }
                if (value.getPic_url() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPic_url());
                }
                if (value.getSmall_pic_url() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getSmall_pic_url());
                }
                statement.bindLong(12, value.getRec_type());
                statement.bindLong(13, value.getTrack_count());
                if(value.getRec_updated() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getRec_updated());
                }if(value.getLocal_updated() == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, value.getLocal_updated());
            }
                // The WHERE parameter uses the same value as position 1: a playlist with id 7
                // binds 7 at both 1 and 16, so it can only rewrite the row that already has id 7.
                statement.bindLong(16, value.getId());
            }
        };
        // Not tied to an entity type, so the caller binds its own parameter after acquire; the
        // effect matches the delete adapter but is keyed by a bare int, needing no DbPlaylist
        // instance.
        this.__preparedStmtOfDeletePlaylistById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM playlists WHERE id = ?";
                return _query;
            }
        };
    }

    // Writes the whole batch in one transaction: either every playlist is stored or, if any insert
    // throws, none are. The returned array holds one row id per argument in argument order, and an
    // empty call returns an empty array.
    @Override
    public long[] insert(final DbPlaylist... playlists) {
        // Throws when called from inside a suspending Room transaction, before any transaction is
        // opened here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfDbPlaylist.insertAndReturnIdsArray(playlists);
            // Marking success before endTransaction is what commits; if insertAndReturnIdsArray
            // throws, this line is skipped and endTransaction rolls the batch back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and failure alike so the transaction opened above is closed on every
            // path.
            __db.endTransaction();
        }
    }

    // Updates each playlist by its id inside a single transaction; a playlist with no matching row
    // changes nothing without error, while a conflict aborts the whole batch.
    @Override
    public void update(final DbPlaylist... playlists) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the same compiled UPDATE once per element, rebinding all sixteen
            // parameters each time.
            __updateAdapterOfDbPlaylist.handleMultiple(playlists);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Removes the single row whose id equals the playlist's id, committing only if the delete does
    // not throw.
    @Override
    public void delete(final DbPlaylist playlist) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the id and executes once; the affected-row count it returns is not used
            // here.
            __deletionAdapterOfDbPlaylist.handle(playlist);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Binds the id before the transaction opens; the shared statement is released in finally so it
    // can be reused after a failure too.
    @Override
    public void deletePlaylistById(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylistById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            // An id with no matching row removes nothing and does not throw; the returned row
            // count is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeletePlaylistById.release(_stmt);
        }
    }

    // Returns every playlist sorted by position ascending; an empty table gives an empty list,
    // never null. Rows with equal position come back in an order SQLite does not fix.
    @Override
    public List<DbPlaylist> getPlaylists() {
        final String _sql = "SELECT * FROM playlists ORDER BY position ASC";
        // The second argument is the number of bind parameters, 0 here because the SQL has no
        // placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Reads run without a transaction of their own; the cursor is closed in the finally block
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by name once per query, not per row; a missing column throws
            // before any row is read.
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
            // Presized to the row count so the list does not grow while being filled.
            final List<DbPlaylist> _result = new ArrayList<DbPlaylist>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final com.tencent.jooxlite.database.tables.DbPlaylist _item;
                _item = new com.tencent.jooxlite.database.tables.DbPlaylist();
                final int _tmpId;
                // id, position, rec_type and track_count are read with getInt and no null check.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRec_id;
                // Each nullable text column checks isNull first so a SQL NULL becomes a Java null
                // rather than a string.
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
                // Any nonzero value reads as true, so 1 and also 2 give true; only 0 gives false.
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
                if(_cursor.isNull(_cursorIndexOfRecUpdated)) {
                    _tmpRec_updated = null;
                } else {
                    _tmpRec_updated = _cursor.getString(_cursorIndexOfRecUpdated);
                }
                _item.setRec_updated(_tmpRec_updated);
                // This value comes from the local_updated column and is stored back through
                // setLocal_updated.
                final String _tmpLocalUser;
                if(_cursor.isNull(_cursorIndexOfLocalUpdated)) {
                    _tmpLocalUser = null;
                } else {
                    _tmpLocalUser = _cursor.getString(_cursorIndexOfLocalUpdated);
                }
                _item.setLocal_updated(_tmpLocalUser);
                // Each row becomes a fresh DbPlaylist; nothing is cached or shared between calls.
                _result.add(_item);
            }
            // The list is complete before the cursor closes in finally, so it stays usable after
            // return.
            return _result;
        } finally {
            // The cursor is closed first, then the pooled query is released for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the row with that id, or null when none exists; if several rows matched, only the
    // first would be mapped.
    @Override
    public DbPlaylist getPlaylistById(final int playlistId) {
        final String _sql = "SELECT * FROM playlists WHERE id = ?";
        // One bind slot, filled at index 1 with the id widened to long.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
            // Assigned in both branches below, so every path returns either a fully populated
            // object or null.
            final DbPlaylist _result;
            // moveToFirst returns false on an empty result, which leads to the null branch.
            if(_cursor.moveToFirst()) {
                _result = new com.tencent.jooxlite.database.tables.DbPlaylist();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpRec_id;
                if (_cursor.isNull(_cursorIndexOfRecId)) {
                    _tmpRec_id = null;
                } else {
                    _tmpRec_id = _cursor.getString(_cursorIndexOfRecId);
                }
                _result.setRec_id(_tmpRec_id);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setPosition(_tmpPosition);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final boolean _tmpCustom;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCustom);
                _tmpCustom = _tmp != 0;
                _result.setCustom(_tmpCustom);
                final boolean _tmpSubscribed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSubscribed);
                _tmpSubscribed = _tmp_1 != 0;
                _result.setSubscribed(_tmpSubscribed);
                final String _tmpPlaylist_type;
                if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
                    _tmpPlaylist_type = null;
                } else {
                    _tmpPlaylist_type = _cursor.getString(_cursorIndexOfPlaylistType);
                }
                _result.setPlaylist_type(_tmpPlaylist_type);
                final String _tmpPic_file;
                if (_cursor.isNull(_cursorIndexOfPicFile)) {
                    _tmpPic_file = null;
                } else {
                    _tmpPic_file = _cursor.getString(_cursorIndexOfPicFile);
                }
                _result.setPic_file(_tmpPic_file);
                final String _tmpPic_stream_error;
                if (_cursor.isNull(_cursorIndexOfPicStreamError)) {
                    _tmpPic_stream_error = null;
                } else {
                    _tmpPic_stream_error = _cursor.getString(_cursorIndexOfPicStreamError);
                }
                _result.setPic_stream_error(_tmpPic_stream_error);
                final String _tmpPic_url;
                if (_cursor.isNull(_cursorIndexOfPicUrl)) {
                    _tmpPic_url = null;
                } else {
                    _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
                }
                _result.setPic_url(_tmpPic_url);
                final String _tmpSmall_pic_url;
                if (_cursor.isNull(_cursorIndexOfSmallPicUrl)) {
                    _tmpSmall_pic_url = null;
                } else {
                    _tmpSmall_pic_url = _cursor.getString(_cursorIndexOfSmallPicUrl);
                }
                _result.setSmall_pic_url(_tmpSmall_pic_url);
                final int _tmpRec_type;
                _tmpRec_type = _cursor.getInt(_cursorIndexOfRecType);
                _result.setRec_type(_tmpRec_type);
                final int _tmpTrack_count;
                _tmpTrack_count = _cursor.getInt(_cursorIndexOfTrackCount);
                _result.setTrack_count(_tmpTrack_count);
                final String _tmpRec_updated;
                if(_cursor.isNull(_cursorIndexOfRecUpdated)) {
                    _tmpRec_updated = null;
                } else {
                    _tmpRec_updated = _cursor.getString(_cursorIndexOfRecUpdated);
                }
                _result.setRec_updated(_tmpRec_updated);
                final String _tmpLocalUser;
                if(_cursor.isNull(_cursorIndexOfLocalUpdated)) {
                    _tmpLocalUser = null;
                } else {
                    _tmpLocalUser = _cursor.getString(_cursorIndexOfLocalUpdated);
                }
                _result.setLocal_updated(_tmpLocalUser);
            } else {
                // No row has this id, so callers must handle a null result.
                _result = null;
            }
            return _result;
        } finally {
            // Same cleanup order as getPlaylists: close the cursor, then release the query.
            _cursor.close();
            _statement.release();
        }
    }

    // Looks up a playlist by its rec_id text. A null rec_id binds NULL, and since rec_id = NULL is
    // never true in SQL, that call returns null even when rows with a NULL rec_id exist.
    @Override
    public DbPlaylist getPlaylistByRecId(final String rec_id) {
        final String _sql = "SELECT * FROM playlists WHERE rec_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // bindNull is used for null so that bindString is never given null.
        if (rec_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, rec_id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
            final DbPlaylist _result;
            // Only the first matching row is mapped; any other rows with the same rec_id are
            // ignored.
            if(_cursor.moveToFirst()) {
                _result = new com.tencent.jooxlite.database.tables.DbPlaylist();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpRec_id;
                if (_cursor.isNull(_cursorIndexOfRecId)) {
                    _tmpRec_id = null;
                } else {
                    _tmpRec_id = _cursor.getString(_cursorIndexOfRecId);
                }
                _result.setRec_id(_tmpRec_id);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setPosition(_tmpPosition);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final boolean _tmpCustom;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCustom);
                _tmpCustom = _tmp != 0;
                _result.setCustom(_tmpCustom);
                final boolean _tmpSubscribed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSubscribed);
                _tmpSubscribed = _tmp_1 != 0;
                _result.setSubscribed(_tmpSubscribed);
                final String _tmpPlaylist_type;
                if (_cursor.isNull(_cursorIndexOfPlaylistType)) {
                    _tmpPlaylist_type = null;
                } else {
                    _tmpPlaylist_type = _cursor.getString(_cursorIndexOfPlaylistType);
                }
                _result.setPlaylist_type(_tmpPlaylist_type);
                final String _tmpPic_file;
                if (_cursor.isNull(_cursorIndexOfPicFile)) {
                    _tmpPic_file = null;
                } else {
                    _tmpPic_file = _cursor.getString(_cursorIndexOfPicFile);
                }
                _result.setPic_file(_tmpPic_file);
                final String _tmpPic_stream_error;
                if (_cursor.isNull(_cursorIndexOfPicStreamError)) {
                    _tmpPic_stream_error = null;
                } else {
                    _tmpPic_stream_error = _cursor.getString(_cursorIndexOfPicStreamError);
                }
                _result.setPic_stream_error(_tmpPic_stream_error);
                final String _tmpPic_url;
                if (_cursor.isNull(_cursorIndexOfPicUrl)) {
                    _tmpPic_url = null;
                } else {
                    _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
                }
                _result.setPic_url(_tmpPic_url);
                final String _tmpSmall_pic_url;
                if (_cursor.isNull(_cursorIndexOfSmallPicUrl)) {
                    _tmpSmall_pic_url = null;
                } else {
                    _tmpSmall_pic_url = _cursor.getString(_cursorIndexOfSmallPicUrl);
                }
                _result.setSmall_pic_url(_tmpSmall_pic_url);
                final int _tmpRec_type;
                _tmpRec_type = _cursor.getInt(_cursorIndexOfRecType);
                _result.setRec_type(_tmpRec_type);
                final int _tmpTrack_count;
                _tmpTrack_count = _cursor.getInt(_cursorIndexOfTrackCount);
                _result.setTrack_count(_tmpTrack_count);
                final String _tmpRec_updated;
                if(_cursor.isNull(_cursorIndexOfRecUpdated)) {
                    _tmpRec_updated = null;
                } else {
                    _tmpRec_updated = _cursor.getString(_cursorIndexOfRecUpdated);
                }
                _result.setRec_updated(_tmpRec_updated);
                final String _tmpLocalUser;
                if(_cursor.isNull(_cursorIndexOfLocalUpdated)) {
                    _tmpLocalUser = null;
                } else {
                    _tmpLocalUser = _cursor.getString(_cursorIndexOfLocalUpdated);
                }
                _result.setLocal_updated(_tmpLocalUser);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the playlists linked through playlist_track_join to a track whose track_aes_id_web
    // matches, further filtered by last_user. There is no DISTINCT or ORDER BY, so a playlist
    // linked twice to matching tracks appears twice and the order is whatever SQLite yields.
    @Override
    public List<DbPlaylist> getPlaylistForTrackAesWebId(final String track_aes_id_web, final String last_user) {
        // SELECT playlists.* keeps the result columns identical to the playlists table, so the
        // same fifteen index lookups below succeed.
        final String _sql = "SELECT playlists.* FROM playlists " +
                "INNER JOIN playlist_track_join ON playlists.id=playlist_track_join.playlist_id " +
                "INNER JOIN tracks ON tracks.id=playlist_track_join.track_id " +
                "WHERE tracks.track_aes_id_web=? AND last_user = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null track id binds NULL, and tracks.track_aes_id_web = NULL never holds, so the
        // result is then empty.
        if (track_aes_id_web == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, track_aes_id_web);
        }
        // The second placeholder, for last_user, is bound at index 2 with the same null handling.
        _argIndex = 2;
        if (last_user == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, last_user);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
            final List<DbPlaylist> _result = new ArrayList<DbPlaylist>(_cursor.getCount());
            // Each join row becomes its own DbPlaylist, so duplicate links produce separate
            // objects with equal fields.
            while(_cursor.moveToNext()) {
                final DbPlaylist _item;
                _item = new com.tencent.jooxlite.database.tables.DbPlaylist();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRec_id;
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
                if(_cursor.isNull(_cursorIndexOfRecUpdated)) {
                    _tmpRec_updated = null;
                } else {
                    _tmpRec_updated = _cursor.getString(_cursorIndexOfRecUpdated);
                }
                _item.setRec_updated(_tmpRec_updated);
                final String _tmpLocalUser;
                if(_cursor.isNull(_cursorIndexOfLocalUpdated)) {
                    _tmpLocalUser = null;
                } else {
                    _tmpLocalUser = _cursor.getString(_cursorIndexOfLocalUpdated);
                }
                _item.setLocal_updated(_tmpLocalUser);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Lists the type converters this DAO depends on; the list is empty because every column maps
    // to an int, boolean or String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
