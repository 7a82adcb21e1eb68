/*
 * Writes and reads rows of the `mods` table through Room's SQLite wrappers, carrying out the
 * ModDao operations. The constructor creates one adapter or shared statement for each kind of
 * write. Each write binds its arguments and runs in its own transaction, which commits only if no
 * exception escapes, then frees any shared statement in a finally block. Each read runs a fresh
 * query and maps every cursor row, column by column, into a new ModTable. SQL NULL becomes Java
 * null and stored integers become booleans. The cursor and query are closed and released in a
 * finally block. The only state is the database handle and the statement holders, all set once at
 * construction.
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

import com.tencent.jooxlite.database.tables.ModTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ModDao_Impl implements ModDao {
  /**
   * Database handle through which every transaction and query in this class runs.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole ModTable row with INSERT OR REPLACE; one instance is created here and reused by
   * every insert call.
   */
  private final EntityInsertionAdapter<ModTable> __insertionAdapterOfModTable;

  /**
   * Deletes by the entity's id alone; the other fields of the passed ModTable play no part.
   */
  private final EntityDeletionOrUpdateAdapter<ModTable> __deletionAdapterOfModTable;

  /**
   * Rewrites all thirteen columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<ModTable> __updateAdapterOfModTable;

  /**
   * Each SharedSQLiteStatement field holds one single-row UPDATE that a method acquires, binds,
   * runs and releases, so the same SQL is not rebuilt on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkInactive;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsActive;

  private final SharedSQLiteStatement __preparedStmtOfMarkActiveInstallDate;

  private final SharedSQLiteStatement __preparedStmtOfMarkLoadDate;

  private final SharedSQLiteStatement __preparedStmtOfMarkInstallDate;

  private final SharedSQLiteStatement __preparedStmtOfMarkRating;

  private final SharedSQLiteStatement __preparedStmtOfMarkDownloaded;

  /**
   * Creates every write holder once per DAO instance; all later calls share them, so their queries
   * must stay in step with the bind code beside them.
   */
  public ModDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModTable = new EntityInsertionAdapter<ModTable>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is the bind order below: position 1 is id and position 13 is baseUrl,
        // so adding or moving a column means changing both. OR REPLACE means a row that breaks a
        // uniqueness constraint is deleted and the new one is written in its place, so the insert
        // does not fail.
        return "INSERT OR REPLACE INTO `mods` (`id`,`name`,`version`,`indexFile`,`active`,`icon`,`storageDir`,`config`,`installDate`,`loadDate`,`rating`,`downloaded`,`baseUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ModTable value) {
        // Each nullable reference is bound as SQL NULL when it is null, because bindString does
        // not accept a null value.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getVersion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVersion());
        }
        if (value.getIndexFile() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getIndexFile());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (value.getIcon() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getIcon());
        }
        if (value.getStorageDir() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getStorageDir());
        }
        if (value.getConfig() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getConfig());
        }
        if (value.getInstallDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getInstallDate());
        }
        if (value.getLoadDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getLoadDate());
        }
        // The Float rating is widened to double for binding, so 4.5f is stored as 4.5.
        if (value.getRating() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.getRating());
        }
        // Same integer encoding as active: true is stored as 1 and false as 0.
        final int _tmp_1;
        _tmp_1 = value.isDownloaded() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (value.getBaseUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getBaseUrl());
        }
      }
    };
    // Holder for the single-row delete; its one placeholder takes the entity's id.
    this.__deletionAdapterOfModTable = new EntityDeletionOrUpdateAdapter<ModTable>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such an entity deletes
        // nothing and raises no error.
        return "DELETE FROM `mods` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ModTable value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    // Holder for the full-row update used by update(); its binding must cover all fourteen
    // placeholders.
    this.__updateAdapterOfModTable = new EntityDeletionOrUpdateAdapter<ModTable>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders: the first thirteen set every column in insert order, and the
        // fourteenth repeats the id for the WHERE clause. OR ABORT makes a constraint violation
        // stop the statement and throw, which leaves the surrounding transaction unmarked, so it
        // rolls back.
        return "UPDATE OR ABORT `mods` SET `id` = ?,`name` = ?,`version` = ?,`indexFile` = ?,`active` = ?,`icon` = ?,`storageDir` = ?,`config` = ?,`installDate` = ?,`loadDate` = ?,`rating` = ?,`downloaded` = ?,`baseUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ModTable value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getVersion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVersion());
        }
        if (value.getIndexFile() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getIndexFile());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (value.getIcon() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getIcon());
        }
        if (value.getStorageDir() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getStorageDir());
        }
        if (value.getConfig() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getConfig());
        }
        if (value.getInstallDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getInstallDate());
        }
        if (value.getLoadDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getLoadDate());
        }
        if (value.getRating() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.getRating());
        }
        final int _tmp_1;
        _tmp_1 = value.isDownloaded() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (value.getBaseUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getBaseUrl());
        }
        // Binds the same id again for WHERE, so the row is found by the entity's own id and the id
        // value never changes through this update.
        if (value.getId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getId());
        }
      }
    };
    // With a null id, `id = ?` matches no row, so each mark method below does nothing for a null
    // id.
    this.__preparedStmtOfMarkInactive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mods SET active = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAsActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mods SET active = 1 WHERE id = ?";
        return _query;
      }
    };
    // Sets the flag and the date in one statement, so no reader sees one of them changed without
    // the other.
    this.__preparedStmtOfMarkActiveInstallDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mods SET active = 1, installDate = ? WHERE id = ?";
        return _query;
      }
    };
    // Touches loadDate only; the active flag is not part of the WHERE clause, so inactive rows are
    // updated too.
    this.__preparedStmtOfMarkLoadDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mods SET loadDate = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkInstallDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mods SET installDate = ? WHERE id = ?";
        return _query;
      }
    };
    // Placeholder 1 is the rating, which markRating binds as a double or NULL.
    this.__preparedStmtOfMarkRating = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mods SET rating = ? WHERE id = ?";
        return _query;
      }
    };
    // Placeholder 1 takes 1, 0 or NULL, depending on the Boolean passed to markDownloaded.
    this.__preparedStmtOfMarkDownloaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mods SET downloaded = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps directly to String, Float or boolean, so no
   * type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
   * back.
   */
  @Override
  public void delete(final ModTable mod) {
    // Room check that rejects this blocking call inside a coroutine-based transaction; the same
    // guard opens every method here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfModTable.handle(mod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All given entities are updated in one transaction, so if any update aborts, none of the
   * changes are kept. An entity whose id matches no row changes nothing and raises no error, and
   * an empty array runs no statement.
   */
  @Override
  public void update(final ModTable... mods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfModTable.handleMultiple(mods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one row id per entity in argument order, so three mods give a three-element array. All
   * the inserts share one transaction, so a failure part-way through leaves none of them stored.
   */
  @Override
  public long[] insert(final ModTable... mods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfModTable.insertAndReturnIdsArray(mods);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, and endTransaction commits because the
      // success mark was set first.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the id before the transaction opens. The release in finally hands the shared statement
   * back even when execution throws, so later calls can reuse it.
   */
  @Override
  public void markAsInactive(String id) {
    __db.assertNotSuspendingTransaction();
    // Every acquire must be paired with the matching release, as the finally block below does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkInactive.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkInactive.release(_stmt);
    }
  }

  /**
   * Sets active to 1 and leaves installDate unchanged, unlike markActiveInstallDate.
   */
  @Override
  public void markAsActive(String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsActive.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAsActive.release(_stmt);
    }
  }

  /**
   * installDate binds to position 1 and id to position 2, matching SET before WHERE in the SQL,
   * even though id comes first in the parameter list.
   */
  @Override
  public void markActiveInstallDate(String id, String installDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkActiveInstallDate.acquire();
    if (installDate == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, installDate);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkActiveInstallDate.release(_stmt);
    }
  }

  /**
   * Same bind order as markActiveInstallDate: the date goes to position 1 and the id to position
   * 2.
   */
  @Override
  public void markLoadDate(String id, String loadDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkLoadDate.acquire();
    if (loadDate == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, loadDate);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkLoadDate.release(_stmt);
    }
  }

  /**
   * Changes installDate alone; the active flag stays as it was.
   */
  @Override
  public void markInstallDate(String id, String installDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkInstallDate.acquire();
    if (installDate == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, installDate);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkInstallDate.release(_stmt);
    }
  }

  /**
   * A null rating clears the column to NULL, which the readers turn back into a null Float.
   */
  @Override
  public void markRating(String id, Float rating) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRating.acquire();
    if (rating == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindDouble(1, rating);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkRating.release(_stmt);
    }
  }

  /**
   * A null Boolean writes NULL, true writes 1 and false writes 0.
   */
  @Override
  public void markDownloaded(String id, Boolean downloaded) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDownloaded.acquire();
    // The Boolean passes through a nullable Integer so that null can stay distinct from false
    // until binding.
    final Integer _tmp;
    if (downloaded == null) {
      _tmp = null;
    } else {
      _tmp = downloaded ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDownloaded.release(_stmt);
    }
  }

  /**
   * Returns every row with active = 1 ordered by name, in a new list that is empty, not null, when
   * no row matches. Under ASC, rows with a NULL name come first, because SQLite sorts NULL below
   * every value.
   */
  @Override
  public List<ModTable> getActive() {
    final String _sql = "SELECT * FROM mods WHERE active = 1 ORDER BY name ASC";
    // No arguments to bind; release in the finally block hands the pooled query object back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a column missing from the
      // result throws here instead of filling the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIndexFile = CursorUtil.getColumnIndexOrThrow(_cursor, "indexFile");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfStorageDir = CursorUtil.getColumnIndexOrThrow(_cursor, "storageDir");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "installDate");
      final int _cursorIndexOfLoadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loadDate");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      // Sized to the row count up front so the list does not need to grow while filling.
      final List<ModTable> _result = new ArrayList<ModTable>(_cursor.getCount());
      // The cursor starts before the first row, and moveToNext returns false past the last, so an
      // empty result leaves the list empty.
      while (_cursor.moveToNext()) {
        final ModTable _item;
        _item = new ModTable();
        final String _tmpId;
        // Each nullable column is checked with isNull first, so SQL NULL becomes Java null instead
        // of a default value.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpIndexFile;
        if (_cursor.isNull(_cursorIndexOfIndexFile)) {
          _tmpIndexFile = null;
        } else {
          _tmpIndexFile = _cursor.getString(_cursorIndexOfIndexFile);
        }
        _item.setIndexFile(_tmpIndexFile);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        // Any nonzero value counts as true: 1 and 2 both give true, and 0 gives false.
        _tmpActive = _tmp != 0;
        _item.setActive(_tmpActive);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpStorageDir;
        if (_cursor.isNull(_cursorIndexOfStorageDir)) {
          _tmpStorageDir = null;
        } else {
          _tmpStorageDir = _cursor.getString(_cursorIndexOfStorageDir);
        }
        _item.setStorageDir(_tmpStorageDir);
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        _item.setConfig(_tmpConfig);
        final String _tmpInstallDate;
        if (_cursor.isNull(_cursorIndexOfInstallDate)) {
          _tmpInstallDate = null;
        } else {
          _tmpInstallDate = _cursor.getString(_cursorIndexOfInstallDate);
        }
        _item.setInstallDate(_tmpInstallDate);
        final String _tmpLoadDate;
        if (_cursor.isNull(_cursorIndexOfLoadDate)) {
          _tmpLoadDate = null;
        } else {
          _tmpLoadDate = _cursor.getString(_cursorIndexOfLoadDate);
        }
        _item.setLoadDate(_tmpLoadDate);
        final Float _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          // Read back as float, so a stored 4.5 returns 4.5f; values that float cannot hold
          // exactly are rounded.
          _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        }
        _item.setRating(_tmpRating);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _item.setDownloaded(_tmpDownloaded);
        final String _tmpBaseUrl;
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _tmpBaseUrl = null;
        } else {
          _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        _item.setBaseUrl(_tmpBaseUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getActive, ordered by installDate descending using SQLite's comparison of the
   * stored values. Rows with a NULL installDate come last, since NULL sorts lowest.
   */
  @Override
  public List<ModTable> getActiveByInstalled() {
    final String _sql = "SELECT * FROM mods WHERE active = 1 ORDER BY installDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIndexFile = CursorUtil.getColumnIndexOrThrow(_cursor, "indexFile");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfStorageDir = CursorUtil.getColumnIndexOrThrow(_cursor, "storageDir");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "installDate");
      final int _cursorIndexOfLoadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loadDate");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      // Every field is copied, including active, which is always true here because of the WHERE
      // clause.
      final List<ModTable> _result = new ArrayList<ModTable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ModTable _item;
        _item = new ModTable();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpIndexFile;
        if (_cursor.isNull(_cursorIndexOfIndexFile)) {
          _tmpIndexFile = null;
        } else {
          _tmpIndexFile = _cursor.getString(_cursorIndexOfIndexFile);
        }
        _item.setIndexFile(_tmpIndexFile);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _item.setActive(_tmpActive);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpStorageDir;
        if (_cursor.isNull(_cursorIndexOfStorageDir)) {
          _tmpStorageDir = null;
        } else {
          _tmpStorageDir = _cursor.getString(_cursorIndexOfStorageDir);
        }
        _item.setStorageDir(_tmpStorageDir);
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        _item.setConfig(_tmpConfig);
        final String _tmpInstallDate;
        if (_cursor.isNull(_cursorIndexOfInstallDate)) {
          _tmpInstallDate = null;
        } else {
          _tmpInstallDate = _cursor.getString(_cursorIndexOfInstallDate);
        }
        _item.setInstallDate(_tmpInstallDate);
        final String _tmpLoadDate;
        if (_cursor.isNull(_cursorIndexOfLoadDate)) {
          _tmpLoadDate = null;
        } else {
          _tmpLoadDate = _cursor.getString(_cursorIndexOfLoadDate);
        }
        _item.setLoadDate(_tmpLoadDate);
        final Float _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        }
        _item.setRating(_tmpRating);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _item.setDownloaded(_tmpDownloaded);
        final String _tmpBaseUrl;
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _tmpBaseUrl = null;
        } else {
          _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        _item.setBaseUrl(_tmpBaseUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getActive, ordered by loadDate descending; rows never given a loadDate, and so
   * NULL, come after all dated rows.
   */
  @Override
  public List<ModTable> getActiveByLoaded() {
    final String _sql = "SELECT * FROM mods WHERE active = 1 ORDER BY loadDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIndexFile = CursorUtil.getColumnIndexOrThrow(_cursor, "indexFile");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfStorageDir = CursorUtil.getColumnIndexOrThrow(_cursor, "storageDir");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "installDate");
      final int _cursorIndexOfLoadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loadDate");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      // An empty result gives an empty list, so callers can iterate without a null check.
      final List<ModTable> _result = new ArrayList<ModTable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ModTable _item;
        _item = new ModTable();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpIndexFile;
        if (_cursor.isNull(_cursorIndexOfIndexFile)) {
          _tmpIndexFile = null;
        } else {
          _tmpIndexFile = _cursor.getString(_cursorIndexOfIndexFile);
        }
        _item.setIndexFile(_tmpIndexFile);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _item.setActive(_tmpActive);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpStorageDir;
        if (_cursor.isNull(_cursorIndexOfStorageDir)) {
          _tmpStorageDir = null;
        } else {
          _tmpStorageDir = _cursor.getString(_cursorIndexOfStorageDir);
        }
        _item.setStorageDir(_tmpStorageDir);
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        _item.setConfig(_tmpConfig);
        final String _tmpInstallDate;
        if (_cursor.isNull(_cursorIndexOfInstallDate)) {
          _tmpInstallDate = null;
        } else {
          _tmpInstallDate = _cursor.getString(_cursorIndexOfInstallDate);
        }
        _item.setInstallDate(_tmpInstallDate);
        final String _tmpLoadDate;
        if (_cursor.isNull(_cursorIndexOfLoadDate)) {
          _tmpLoadDate = null;
        } else {
          _tmpLoadDate = _cursor.getString(_cursorIndexOfLoadDate);
        }
        _item.setLoadDate(_tmpLoadDate);
        final Float _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        }
        _item.setRating(_tmpRating);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _item.setDownloaded(_tmpDownloaded);
        final String _tmpBaseUrl;
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _tmpBaseUrl = null;
        } else {
          _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        _item.setBaseUrl(_tmpBaseUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a row by id whose active flag equals wasActive: true matches active = 1 and false
   * matches active = 0. Returns null when no row matches, which includes every call with a null
   * id.
   */
  @Override
  public ModTable getById(String id, boolean wasActive) {
    final String _sql = "SELECT * FROM mods WHERE active = ? AND id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The boolean is bound as 1 or 0 to match how the flag is stored.
    final int _tmp = wasActive ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIndexFile = CursorUtil.getColumnIndexOrThrow(_cursor, "indexFile");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfStorageDir = CursorUtil.getColumnIndexOrThrow(_cursor, "storageDir");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "installDate");
      final int _cursorIndexOfLoadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loadDate");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final ModTable _result;
      // Only the first matching row is mapped; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new ModTable();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpIndexFile;
        if (_cursor.isNull(_cursorIndexOfIndexFile)) {
          _tmpIndexFile = null;
        } else {
          _tmpIndexFile = _cursor.getString(_cursorIndexOfIndexFile);
        }
        _result.setIndexFile(_tmpIndexFile);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _result.setActive(_tmpActive);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
        final String _tmpStorageDir;
        if (_cursor.isNull(_cursorIndexOfStorageDir)) {
          _tmpStorageDir = null;
        } else {
          _tmpStorageDir = _cursor.getString(_cursorIndexOfStorageDir);
        }
        _result.setStorageDir(_tmpStorageDir);
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        _result.setConfig(_tmpConfig);
        final String _tmpInstallDate;
        if (_cursor.isNull(_cursorIndexOfInstallDate)) {
          _tmpInstallDate = null;
        } else {
          _tmpInstallDate = _cursor.getString(_cursorIndexOfInstallDate);
        }
        _result.setInstallDate(_tmpInstallDate);
        final String _tmpLoadDate;
        if (_cursor.isNull(_cursorIndexOfLoadDate)) {
          _tmpLoadDate = null;
        } else {
          _tmpLoadDate = _cursor.getString(_cursorIndexOfLoadDate);
        }
        _result.setLoadDate(_tmpLoadDate);
        final Float _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        }
        _result.setRating(_tmpRating);
        final boolean _tmpDownloaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_2 != 0;
        _result.setDownloaded(_tmpDownloaded);
        final String _tmpBaseUrl;
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _tmpBaseUrl = null;
        } else {
          _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        _result.setBaseUrl(_tmpBaseUrl);
      } else {
        // No matching row gives null, not an entity with empty fields.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Behaves like getById(id, true): a row that exists but has active = 0 yields null.
   */
  @Override
  public ModTable getById(String id) {
    final String _sql = "SELECT * FROM mods WHERE active = 1 AND id = ?";
    // One argument: the id at position 1, bound as NULL when the id is null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIndexFile = CursorUtil.getColumnIndexOrThrow(_cursor, "indexFile");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfStorageDir = CursorUtil.getColumnIndexOrThrow(_cursor, "storageDir");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "installDate");
      final int _cursorIndexOfLoadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loadDate");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final ModTable _result;
      if (_cursor.moveToFirst()) {
        _result = new ModTable();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpIndexFile;
        if (_cursor.isNull(_cursorIndexOfIndexFile)) {
          _tmpIndexFile = null;
        } else {
          _tmpIndexFile = _cursor.getString(_cursorIndexOfIndexFile);
        }
        _result.setIndexFile(_tmpIndexFile);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _result.setActive(_tmpActive);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
        final String _tmpStorageDir;
        if (_cursor.isNull(_cursorIndexOfStorageDir)) {
          _tmpStorageDir = null;
        } else {
          _tmpStorageDir = _cursor.getString(_cursorIndexOfStorageDir);
        }
        _result.setStorageDir(_tmpStorageDir);
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        _result.setConfig(_tmpConfig);
        final String _tmpInstallDate;
        if (_cursor.isNull(_cursorIndexOfInstallDate)) {
          _tmpInstallDate = null;
        } else {
          _tmpInstallDate = _cursor.getString(_cursorIndexOfInstallDate);
        }
        _result.setInstallDate(_tmpInstallDate);
        final String _tmpLoadDate;
        if (_cursor.isNull(_cursorIndexOfLoadDate)) {
          _tmpLoadDate = null;
        } else {
          _tmpLoadDate = _cursor.getString(_cursorIndexOfLoadDate);
        }
        _result.setLoadDate(_tmpLoadDate);
        final Float _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        }
        _result.setRating(_tmpRating);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _result.setDownloaded(_tmpDownloaded);
        final String _tmpBaseUrl;
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _tmpBaseUrl = null;
        } else {
          _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        _result.setBaseUrl(_tmpBaseUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
