/*
 * Stores, deletes and lists SaveResource rows in save_resources. The constructor prepares an
 * insert adapter that writes all ten columns with INSERT OR REPLACE, and a delete adapter matched
 * on saveImgPath. insert and delete each run their adapter over the varargs inside one
 * transaction. Both queries return rows newest saveTime first and map every column into the
 * SaveResource constructor. They close the cursor and release the pooled statement in finally.
 */
package com.cydalin.aigc.data;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SaveResourceDao_Impl implements SaveResourceDao {
  // The owning database supplies transactions and query execution for every method here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SaveResource> __insertionAdapterOfSaveResource;

  private final EntityDeletionOrUpdateAdapter<SaveResource> __deletionAdapterOfSaveResource;

  public SaveResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaveResource = new EntityInsertionAdapter<SaveResource>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose saveImgPath already exists is overwritten rather than
        // rejected; the ten placeholders are bound in this column order by bind().
        return "INSERT OR REPLACE INTO `save_resources` (`saveImgPath`,`ratio`,`userId`,`saveTime`,`text`,`createRatio`,`style`,`sourceImagePath`,`strength`,`maskPath`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          SaveResource value) {
        final SupportSQLiteStatement _stmt = stmt;
        // Each nullable reference field is checked and bound as SQL NULL instead of being passed
        // to bindString.
        if (value.getSaveImgPath() == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, value.getSaveImgPath());
        }
        // ratio and strength are primitive floats, bound as doubles with no null case.
        _stmt.bindDouble(2, value.getRatio());
        // userId is boxed; a null here stores NULL, which getResourceByUser then returns for every
        // user.
        if (value.getUserId() == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindLong(3, value.getUserId());
        }
        _stmt.bindLong(4, value.getSaveTime());
        if (value.getText() == null) {
          _stmt.bindNull(5);
        } else {
          _stmt.bindString(5, value.getText());
        }
        if (value.getCreateRatio() == null) {
          _stmt.bindNull(6);
        } else {
          _stmt.bindString(6, value.getCreateRatio());
        }
        if (value.getStyle() == null) {
          _stmt.bindNull(7);
        } else {
          _stmt.bindString(7, value.getStyle());
        }
        if (value.getSourceImagePath() == null) {
          _stmt.bindNull(8);
        } else {
          _stmt.bindString(8, value.getSourceImagePath());
        }
        _stmt.bindDouble(9, value.getStrength());
        if (value.getMaskPath() == null) {
          _stmt.bindNull(10);
        } else {
          _stmt.bindString(10, value.getMaskPath());
        }
      }
    };
    this.__deletionAdapterOfSaveResource = new EntityDeletionOrUpdateAdapter<SaveResource>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches only the primary key; every other field of the passed object is
        // ignored.
        return "DELETE FROM `save_resources` WHERE `saveImgPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          SaveResource value) {
        final SupportSQLiteStatement _stmt = stmt;
        if (value.getSaveImgPath() == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, value.getSaveImgPath());
        }
      }
    };
  }

  @Override
  public void delete(SaveResource... savaResource) {
    // The blocking call is rejected when invoked inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete statement is run once per element; the surrounding transaction commits all
      // deletions together or none, and an empty array deletes nothing.
      __deletionAdapterOfSaveResource.handleMultiple(savaResource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(SaveResource... savaResource) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is inserted with the replace-on-conflict statement inside a single
      // transaction.
      __insertionAdapterOfSaveResource.insert(savaResource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SaveResource> getResources() {
    // No user filter: every saved row is returned.
    final String _sql = "select * from save_resources order by saveTime desc";
    // The statement comes from Room's pool with zero bind arguments and is released back in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no cursor copy and null supplies no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfSaveImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "saveImgPath");
      final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCreateRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "createRatio");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfSourceImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceImagePath");
      final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
      final int _cursorIndexOfMaskPath = CursorUtil.getColumnIndexOrThrow(_cursor, "maskPath");
      final List<SaveResource> _result = new ArrayList<SaveResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SaveResource _item;
        final String _tmpSaveImgPath;
        _tmpSaveImgPath = _cursor.getString(_cursorIndexOfSaveImgPath);
        final float _tmpRatio;
        _tmpRatio = _cursor.getFloat(_cursorIndexOfRatio);
        final Long _tmpUserId;
        // isNull is checked first so a NULL userId becomes null rather than a number from getLong.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final long _tmpSaveTime;
        _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpCreateRatio;
        _tmpCreateRatio = _cursor.getString(_cursorIndexOfCreateRatio);
        final String _tmpStyle;
        _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        final String _tmpSourceImagePath;
        _tmpSourceImagePath = _cursor.getString(_cursorIndexOfSourceImagePath);
        final float _tmpStrength;
        _tmpStrength = _cursor.getFloat(_cursorIndexOfStrength);
        final String _tmpMaskPath;
        _tmpMaskPath = _cursor.getString(_cursorIndexOfMaskPath);
        // Values are passed positionally, so this order must match the SaveResource constructor's
        // parameter order.
        _item = new SaveResource(_tmpSaveImgPath,_tmpRatio,_tmpUserId,_tmpSaveTime,_tmpText,_tmpCreateRatio,_tmpStyle,_tmpSourceImagePath,_tmpStrength,_tmpMaskPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor never leaks and the statement returns to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SaveResource> getResourceByUser(final long userId) {
    // Rows whose userId is NULL belong to every user, as the DAO's query declares.
    final String _sql = "SELECT * FROM save_resources WHERE userId = ? OR userId IS NULL ORDER BY saveTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // userId fills the single placeholder; e.g. userId 7 returns rows with userId 7 plus every row
    // whose userId is NULL.
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSaveImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "saveImgPath");
      final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCreateRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "createRatio");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfSourceImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceImagePath");
      final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
      final int _cursorIndexOfMaskPath = CursorUtil.getColumnIndexOrThrow(_cursor, "maskPath");
      final List<SaveResource> _result = new ArrayList<SaveResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SaveResource _item;
        final String _tmpSaveImgPath;
        _tmpSaveImgPath = _cursor.getString(_cursorIndexOfSaveImgPath);
        final float _tmpRatio;
        _tmpRatio = _cursor.getFloat(_cursorIndexOfRatio);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final long _tmpSaveTime;
        _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpCreateRatio;
        _tmpCreateRatio = _cursor.getString(_cursorIndexOfCreateRatio);
        final String _tmpStyle;
        _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        final String _tmpSourceImagePath;
        _tmpSourceImagePath = _cursor.getString(_cursorIndexOfSourceImagePath);
        final float _tmpStrength;
        _tmpStrength = _cursor.getFloat(_cursorIndexOfStrength);
        final String _tmpMaskPath;
        _tmpMaskPath = _cursor.getString(_cursorIndexOfMaskPath);
        _item = new SaveResource(_tmpSaveImgPath,_tmpRatio,_tmpUserId,_tmpSaveTime,_tmpText,_tmpCreateRatio,_tmpStyle,_tmpSourceImagePath,_tmpStrength,_tmpMaskPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
