/*
 * Writes and reads rows of mod_assets, keyed by file_hash, for the abstract asset DAO. The
 * constructor builds an insert adapter that skips duplicate keys, a delete adapter keyed by
 * file_hash and an update adapter that rewrites all three columns; each write method runs one of
 * them inside its own transaction. The upsert methods wrap the inherited upsert in a transaction,
 * and getForModById reads every asset that has a given mod_id.
 */
package com.tencent.jooxlite.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.jooxlite.database.tables.ModAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ModAssetDao_Impl extends ModAssetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ModAsset> __insertionAdapterOfModAsset;

  private final EntityDeletionOrUpdateAdapter<ModAsset> __deletionAdapterOfModAsset;

  private final EntityDeletionOrUpdateAdapter<ModAsset> __updateAdapterOfModAsset;

  public ModAssetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModAsset = new EntityInsertionAdapter<ModAsset>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE leaves an existing row with the same file_hash as it is, so inserting
        // an asset twice keeps the first copy.
        return "INSERT OR IGNORE INTO `mod_assets` (`file_hash`,`mod_id`,`file_name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModAsset value) {
        // Null fields are bound as SQL NULL instead of being passed to bindString.
        if (value.getFile_hash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFile_hash());
        }
        if (value.getMod_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMod_id());
        }
        if (value.getFile_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFile_name());
        }
      }
    };
    this.__deletionAdapterOfModAsset = new EntityDeletionOrUpdateAdapter<ModAsset>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the other fields of the asset passed in have no effect on
        // which row is deleted.
        return "DELETE FROM `mod_assets` WHERE `file_hash` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModAsset value) {
        if (value.getFile_hash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFile_hash());
        }
      }
    };
    this.__updateAdapterOfModAsset = new EntityDeletionOrUpdateAdapter<ModAsset>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `mod_assets` SET `file_hash` = ?,`mod_id` = ?,`file_name` = ? WHERE `file_hash` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModAsset value) {
        if (value.getFile_hash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFile_hash());
        }
        if (value.getMod_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMod_id());
        }
        if (value.getFile_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFile_name());
        }
        // The fourth placeholder is the WHERE key, taken from the same getFile_hash as the first,
        // so an update never changes an asset's key; an asset whose hash has no row updates
        // nothing.
        if (value.getFile_hash() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFile_hash());
        }
      }
    };
  }

  @Override
  public long insert(final ModAsset modAsset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction is marked successful only after the insert returns, so a thrown error
      // leaves nothing written.
      final long _result = __insertionAdapterOfModAsset.insertAndReturnId(modAsset);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<ModAsset> modAssets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the whole list in one transaction and returns one id per asset, in list order.
      final List<Long> _result = __insertionAdapterOfModAsset.insertAndReturnIdsList(modAssets);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ModAsset modAsset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfModAsset.handle(modAsset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ModAsset modAsset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfModAsset.handle(modAsset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<ModAsset> modAssets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per asset within a single transaction, so either every update commits
      // or none does.
      __updateAdapterOfModAsset.handleMultiple(modAssets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Opens a transaction around the inherited upsert so whatever statements it issues commit
   * together or roll back together.
   */
  @Override
  public void upsert(final ModAsset modAsset) {
    __db.beginTransaction();
    try {
      super.upsert(modAsset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same wrapping as the single-asset upsert; the whole list shares one transaction.
   */
  @Override
  public void upsert(final List<ModAsset> modAssets) {
    __db.beginTransaction();
    try {
      super.upsert(modAssets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ModAsset> getForModById(final String id) {
    final String _sql = "SELECT * FROM mod_assets WHERE mod_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL; mod_id = NULL is never true in SQL, so that case returns an
    // empty list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once before the loop; with SELECT *, a column this code does
      // not name is simply not read.
      final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "file_hash");
      final int _cursorIndexOfModId = CursorUtil.getColumnIndexOrThrow(_cursor, "mod_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final List<ModAsset> _result = new ArrayList<ModAsset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModAsset _item;
        // Each row becomes a new ModAsset filled through one setter per column.
        _item = new ModAsset();
        final String _tmpFile_hash;
        if (_cursor.isNull(_cursorIndexOfFileHash)) {
          _tmpFile_hash = null;
        } else {
          _tmpFile_hash = _cursor.getString(_cursorIndexOfFileHash);
        }
        _item.setFile_hash(_tmpFile_hash);
        final String _tmpMod_id;
        if (_cursor.isNull(_cursorIndexOfModId)) {
          _tmpMod_id = null;
        } else {
          _tmpMod_id = _cursor.getString(_cursorIndexOfModId);
        }
        _item.setMod_id(_tmpMod_id);
        final String _tmpFile_name;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFile_name = null;
        } else {
          _tmpFile_name = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFile_name(_tmpFile_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no converter classes; this DAO binds and reads only strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
