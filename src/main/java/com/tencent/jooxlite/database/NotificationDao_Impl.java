/*
 * Implements NotificationDao with Room, mapping each NotificationTable object to one row of the
 * notifications table and back. The constructor builds insert, delete and update adapters plus two
 * single-column update statements, all tied to the same RoomDatabase, and each write method wraps
 * its statement in a transaction on that database. The three readers map cursor columns by name
 * into new NotificationTable objects, sending dates, URIs and the data map through the static
 * converter helpers and booleans through 1/0 integers. getAllActive returns LiveData that re-runs
 * its query when the table changes, while getById and getFirstActive query once, on the calling
 * thread.
 */
package com.tencent.jooxlite.database;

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

import com.tencent.jooxlite.database.converters.DateConverter;
import com.tencent.jooxlite.database.converters.MapConverter;
import com.tencent.jooxlite.database.converters.UriConverter;
import com.tencent.jooxlite.database.tables.NotificationTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are created in the constructor from the one RoomDatabase passed in and never
 * reassigned, so an instance always works against that single database.
 */
public final class NotificationDao_Impl implements NotificationDao {
  /**
   * Runs every statement in this class and owns the transactions that the write methods begin and
   * end.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole row with INSERT OR REPLACE and returns its row id; only insert uses it.
   */
  private final EntityInsertionAdapter<NotificationTable> __insertionAdapterOfNotificationTable;

  /**
   * Deletes by id alone, so the other fields of the row passed in play no part in matching.
   */
  private final EntityDeletionOrUpdateAdapter<NotificationTable> __deletionAdapterOfNotificationTable;

  /**
   * Rewrites all nineteen columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<NotificationTable> __updateAdapterOfNotificationTable;

  /**
   * Compiled once and reused across setDisplayed calls; every acquire must be paired with a
   * release, which setDisplayed does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetDisplayed;

  /**
   * Same reuse pattern as the displayed statement, for setDisabled.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetDisabled;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationTable = new EntityInsertionAdapter<NotificationTable>(__db) {
      @Override
      public String createQuery() {
        // The nineteen placeholders follow the listed column order, and bind must fill them by the
        // same positions. nullif(?, 0) turns an id of 0 into NULL so the database picks a fresh
        // key for a new row; a nonzero id that already exists replaces that stored row rather than
        // failing, since SQLite's REPLACE removes the conflicting row before inserting.
        return "INSERT OR REPLACE INTO `notifications` (`id`,`message_id`,`message_type`,`priority`,`data`,`send_time`,`body`,`channel_id`,`click_action`,`event_time`,`image_url`,`icon`,`link`,`sound`,`title`,`tag`,`displayed`,`active`,`created`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationTable entity) {
        // The id is bound even when it is 0; the nullif in the SQL, not Java code, turns that 0
        // into NULL.
        stmt.bindLong(1, entity.getId());
        // Android's SQLite bindString does not accept null, so each nullable text field is bound
        // as SQL NULL through this check instead.
        if (entity.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getMessageId());
        }
        if (entity.getMessageType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getMessageType());
        }
        // priority is a primitive, so it is always bound as a number and never stored as NULL.
        stmt.bindLong(4, entity.getPriority());
        final String _tmp;
        // The map becomes a string through MapConverter; a null result is stored as NULL, and the
        // readers hand the stored value back to MapConverter.fromMap.
        _tmp = MapConverter.toMap(entity.getData());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final Long _tmp_1;
        // Dates are stored as Long timestamps. The column is named send_time while the entity
        // property is sentTime, so the binders and the readers must keep both spellings in step.
        _tmp_1 = DateConverter.dateToTimestamp(entity.getSentTime());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (entity.getBody() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getBody());
        }
        if (entity.getChannelId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getChannelId());
        }
        if (entity.getClickAction() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getClickAction());
        }
        final Long _tmp_2;
        // event_time follows the same timestamp rule as send_time: a null date is stored as NULL,
        // never as 0.
        _tmp_2 = DateConverter.dateToTimestamp(entity.getEventTime());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final String _tmp_3;
        // Uri values are stored as strings through UriConverter, here for image_url and again
        // below for link.
        _tmp_3 = UriConverter.toString(entity.getImageUrl());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        if (entity.getIcon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getIcon());
        }
        final String _tmp_4;
        _tmp_4 = UriConverter.toString(entity.getLink());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        if (entity.getSound() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getSound());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getTitle());
        }
        if (entity.getTag() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getTag());
        }
        final int _tmp_5;
        // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
        _tmp_5 = entity.isDisplayed() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.isActive() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        final Long _tmp_7;
        // created is the column that getFirstActive and getAllActive sort on, so a null date here
        // affects where the row lands in those results.
        _tmp_7 = DateConverter.dateToTimestamp(entity.getCreated());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_7);
        }
      }
    };
    // Only the id is bound, so a row object whose other fields are out of date still deletes the
    // stored row that has its id.
    this.__deletionAdapterOfNotificationTable = new EntityDeletionOrUpdateAdapter<NotificationTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notifications` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationTable entity) {
        // An entity whose id is 0 or not stored deletes nothing.
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfNotificationTable = new EntityDeletionOrUpdateAdapter<NotificationTable>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation fail the statement with an exception rather
        // than replacing or ignoring rows; that exception escapes update before the transaction is
        // marked successful, so the change rolls back.
        return "UPDATE OR ABORT `notifications` SET `id` = ?,`message_id` = ?,`message_type` = ?,`priority` = ?,`data` = ?,`send_time` = ?,`body` = ?,`channel_id` = ?,`click_action` = ?,`event_time` = ?,`image_url` = ?,`icon` = ?,`link` = ?,`sound` = ?,`title` = ?,`tag` = ?,`displayed` = ?,`active` = ?,`created` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationTable entity) {
        // Positions 1 to 19 mirror the insert binding exactly; a column added to the table must be
        // added to both bind methods at the same position.
        stmt.bindLong(1, entity.getId());
        if (entity.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getMessageId());
        }
        if (entity.getMessageType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getMessageType());
        }
        stmt.bindLong(4, entity.getPriority());
        final String _tmp;
        _tmp = MapConverter.toMap(entity.getData());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(entity.getSentTime());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (entity.getBody() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getBody());
        }
        if (entity.getChannelId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getChannelId());
        }
        if (entity.getClickAction() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getClickAction());
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.dateToTimestamp(entity.getEventTime());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = UriConverter.toString(entity.getImageUrl());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        if (entity.getIcon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getIcon());
        }
        final String _tmp_4;
        _tmp_4 = UriConverter.toString(entity.getLink());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        if (entity.getSound() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getSound());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getTitle());
        }
        if (entity.getTag() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getTag());
        }
        final int _tmp_5;
        _tmp_5 = entity.isDisplayed() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.isActive() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        final Long _tmp_7;
        _tmp_7 = DateConverter.dateToTimestamp(entity.getCreated());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_7);
        }
        // Placeholder 20 is the WHERE id. Because it comes from the same getId as position 1, an
        // update never moves a row to a new id: it only rewrites the row that already has that id,
        // and an entity with an unknown id changes nothing.
        stmt.bindLong(20, entity.getId());
      }
    };
    // Marks one notification as shown without rewriting its other columns.
    this.__preparedStmtOfSetDisplayed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notifications SET displayed = 1 WHERE id = ?";
        return _query;
      }
    };
    // Clears the active flag so the row drops out of getFirstActive and getAllActive while staying
    // in the table.
    this.__preparedStmtOfSetDisabled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notifications SET active = 0 WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns no converter classes, since MapConverter, DateConverter and UriConverter are only
   * called here through static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the row id of the stored row; for an entity with id 0 that is the key the database
   * picked. The entity passed in is not given that id here, so a caller that needs it must use the
   * return value.
   */
  @Override
  public long insert(final NotificationTable row) {
    // Room throws here when called inside one of its suspending transactions, where blocking DAO
    // calls like this are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls the insert back.
      long _result = __insertionAdapterOfNotificationTable.insertAndReturnId(row);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deleting a row whose id is not stored is not an error; the affected-row count from handle is
   * discarded.
   */
  @Override
  public void delete(final NotificationTable row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotificationTable.handle(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The count of changed rows is discarded, so an entity with an unknown id passes through without
   * any sign that nothing was written.
   */
  @Override
  public void update(final NotificationTable row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotificationTable.handle(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets displayed to 1 for the given id; an unknown id changes nothing and raises no error, and
   * calling it again writes the same value.
   */
  @Override
  public void setDisplayed(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins and released only
    // after it ends, so it is handed back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDisplayed.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the compiled statement for the next call instead of
      // compiling a new one.
      __preparedStmtOfSetDisplayed.release(_stmt);
    }
  }

  /**
   * Sets active to 0 for the given id; a second call is harmless because it writes the same value.
   */
  @Override
  public void setDisabled(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDisabled.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDisabled.release(_stmt);
    }
  }

  /**
   * Returns the stored row for id, or null when none matches; only the cursor's first row is
   * mapped.
   */
  @Override
  public NotificationTable getById(final long id) {
    final String _sql = "SELECT * FROM notifications WHERE id = ?";
    // Takes a pooled query object sized for one argument; it must be released in the finally block
    // so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, outside any transaction, without copying the cursor and with no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query and throw if a column is missing, so
      // renaming a column fails loudly here rather than misreading data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfClickAction = CursorUtil.getColumnIndexOrThrow(_cursor, "click_action");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final NotificationTable _result;
      // moveToFirst is false for an empty result, which is the only way this method returns null.
      if (_cursor.moveToFirst()) {
        _result = new NotificationTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMessageId;
        // Each nullable column is checked with isNull first, because what getString or getLong
        // returns for a NULL value is left to the Cursor implementation; the check keeps a missing
        // value as Java null.
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _result.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _result.setMessageType(_tmpMessageType);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.setPriority(_tmpPriority);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfData);
        }
        // The stored string, null or not, goes to MapConverter.fromMap, so that converter decides
        // what a missing data value becomes.
        _result.setData(MapConverter.fromMap(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSentTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfSentTime);
        }
        // send_time fills sentTime; a null timestamp is passed to DateConverter.fromTimestamp
        // unchanged.
        _result.setSentTime(DateConverter.fromTimestamp(_tmp_1));
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _result.setBody(_tmpBody);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _result.setChannelId(_tmpChannelId);
        final String _tmpClickAction;
        if (_cursor.isNull(_cursorIndexOfClickAction)) {
          _tmpClickAction = null;
        } else {
          _tmpClickAction = _cursor.getString(_cursorIndexOfClickAction);
        }
        _result.setClickAction(_tmpClickAction);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEventTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfEventTime);
        }
        _result.setEventTime(DateConverter.fromTimestamp(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfImageUrl);
        }
        // image_url is turned back into a Uri through UriConverter, mirroring the binding on
        // write.
        _result.setImageUrl(UriConverter.fromString(_tmp_3));
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfLink);
        }
        _result.setLink(UriConverter.fromString(_tmp_4));
        final String _tmpSound;
        if (_cursor.isNull(_cursorIndexOfSound)) {
          _tmpSound = null;
        } else {
          _tmpSound = _cursor.getString(_cursorIndexOfSound);
        }
        _result.setSound(_tmpSound);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _result.setTag(_tmpTag);
        final boolean _tmpDisplayed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDisplayed);
        // Any nonzero integer counts as true, matching the 1 written by the bind methods and by
        // setDisplayed.
        _tmpDisplayed = _tmp_5 != 0;
        _result.setDisplayed(_tmpDisplayed);
        final boolean _tmpActive;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfActive);
        // The 0 written by setDisabled reads back as false here.
        _tmpActive = _tmp_6 != 0;
        _result.setActive(_tmpActive);
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfCreated);
        }
        _result.setCreated(DateConverter.fromTimestamp(_tmp_7));
      } else {
        // No matching row gives null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the active notification with the largest created timestamp, or null when none is
   * active. SQLite sorts NULL below every number, so under DESC a row with no created date is
   * picked only when no active row has one; rows with equal dates come back in no fixed order.
   */
  @Override
  public NotificationTable getFirstActive() {
    final String _sql = "SELECT * FROM notifications WHERE active = 1 ORDER BY created DESC LIMIT 1";
    // The query is constant, so it takes zero arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfClickAction = CursorUtil.getColumnIndexOrThrow(_cursor, "click_action");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final NotificationTable _result;
      // LIMIT 1 leaves at most one row, so moveToFirst alone decides between a mapped result and
      // null.
      if (_cursor.moveToFirst()) {
        _result = new NotificationTable();
        final int _tmpId;
        // Mapping from here on repeats getById column by column; a change to the table must be
        // made in all three readers.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _result.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _result.setMessageType(_tmpMessageType);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.setPriority(_tmpPriority);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfData);
        }
        _result.setData(MapConverter.fromMap(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSentTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfSentTime);
        }
        _result.setSentTime(DateConverter.fromTimestamp(_tmp_1));
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _result.setBody(_tmpBody);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _result.setChannelId(_tmpChannelId);
        final String _tmpClickAction;
        if (_cursor.isNull(_cursorIndexOfClickAction)) {
          _tmpClickAction = null;
        } else {
          _tmpClickAction = _cursor.getString(_cursorIndexOfClickAction);
        }
        _result.setClickAction(_tmpClickAction);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEventTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfEventTime);
        }
        _result.setEventTime(DateConverter.fromTimestamp(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _result.setImageUrl(UriConverter.fromString(_tmp_3));
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfLink);
        }
        _result.setLink(UriConverter.fromString(_tmp_4));
        final String _tmpSound;
        if (_cursor.isNull(_cursorIndexOfSound)) {
          _tmpSound = null;
        } else {
          _tmpSound = _cursor.getString(_cursorIndexOfSound);
        }
        _result.setSound(_tmpSound);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _result.setTag(_tmpTag);
        final boolean _tmpDisplayed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp_5 != 0;
        _result.setDisplayed(_tmpDisplayed);
        final boolean _tmpActive;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_6 != 0;
        _result.setActive(_tmpActive);
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfCreated);
        }
        _result.setCreated(DateConverter.fromTimestamp(_tmp_7));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData over every active row, newest created first; when none are active it delivers
   * an empty list, never null.
   */
  @Override
  public LiveData<List<NotificationTable>> getAllActive() {
    final String _sql = "SELECT * FROM notifications WHERE active = 1 ORDER BY created DESC";
    // Acquired once and shared by every re-run of the callable, so it is released in finalize
    // rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the notifications table means any insert, update, delete, setDisplayed or
    // setDisabled call through Room triggers a reload; false means the query does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"notifications"}, false, new Callable<List<NotificationTable>>() {
      @Override
      public List<NotificationTable> call() throws Exception {
        // Runs on Room's background executor each time the LiveData is active and the table has
        // changed, not on the thread that called getAllActive.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
          final int _cursorIndexOfClickAction = CursorUtil.getColumnIndexOrThrow(_cursor, "click_action");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          // Presized to the row count so appending each mapped row does not grow the list.
          final List<NotificationTable> _result = new ArrayList<NotificationTable>(_cursor.getCount());
          // moveToNext from the start position visits every row in created-descending order; an
          // empty result skips the loop and returns the empty list.
          while (_cursor.moveToNext()) {
            final NotificationTable _item;
            _item = new NotificationTable();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _item.setMessageId(_tmpMessageId);
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            _item.setMessageType(_tmpMessageType);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            _item.setPriority(_tmpPriority);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfData);
            }
            _item.setData(MapConverter.fromMap(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSentTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfSentTime);
            }
            _item.setSentTime(DateConverter.fromTimestamp(_tmp_1));
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _item.setChannelId(_tmpChannelId);
            final String _tmpClickAction;
            if (_cursor.isNull(_cursorIndexOfClickAction)) {
              _tmpClickAction = null;
            } else {
              _tmpClickAction = _cursor.getString(_cursorIndexOfClickAction);
            }
            _item.setClickAction(_tmpClickAction);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEventTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfEventTime);
            }
            _item.setEventTime(DateConverter.fromTimestamp(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImageUrl(UriConverter.fromString(_tmp_3));
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.setIcon(_tmpIcon);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLink);
            }
            _item.setLink(UriConverter.fromString(_tmp_4));
            final String _tmpSound;
            if (_cursor.isNull(_cursorIndexOfSound)) {
              _tmpSound = null;
            } else {
              _tmpSound = _cursor.getString(_cursorIndexOfSound);
            }
            _item.setSound(_tmpSound);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _item.setTag(_tmpTag);
            final boolean _tmpDisplayed;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDisplayed);
            _tmpDisplayed = _tmp_5 != 0;
            _item.setDisplayed(_tmpDisplayed);
            final boolean _tmpActive;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_6 != 0;
            _item.setActive(_tmpActive);
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfCreated);
            }
            _item.setCreated(DateConverter.fromTimestamp(_tmp_7));
            // Items keep cursor order, so index 0 is the newest active notification.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object stays alive for the next reload.
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is garbage-collected, which can only happen
      // after the LiveData holding it is no longer referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
