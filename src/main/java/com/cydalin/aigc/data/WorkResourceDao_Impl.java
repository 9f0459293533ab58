/*
 * Stores, deletes and looks up WorkResource rows in work_resource. Inserts bind id through nullif,
 * so a zero id gets a new autoincrement key while a nonzero id replaces that row; deletes match on
 * id alone. insert and delete each wrap their varargs in one transaction.
 * getPrimaryKeyByUserAndImage returns the ids matching a user and image path, and
 * getResourceByUser rebuilds full objects through setters, newest saveTime first.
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
public final class WorkResourceDao_Impl implements WorkResourceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WorkResource> __insertionAdapterOfWorkResource;

  private final EntityDeletionOrUpdateAdapter<WorkResource> __deletionAdapterOfWorkResource;

  public WorkResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkResource = new EntityInsertionAdapter<WorkResource>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so AUTOINCREMENT assigns the next key; e.g. an
        // object with id 0 becomes a new row, while id 5 replaces row 5 via OR REPLACE.
        return "INSERT OR REPLACE INTO `work_resource` (`id`,`userId`,`category`,`rootPath`,`imagePath`,`ratio`,`saveTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkResource value) {
        final SupportSQLiteStatement _stmt = stmt;
        // id is always bound as a number here; the zero-to-NULL step happens in the SQL.
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getUserId());
        _stmt.bindLong(3, value.getCategory());
        if (value.getRootPath() == null) {
          _stmt.bindNull(4);
        } else {
          _stmt.bindString(4, value.getRootPath());
        }
        if (value.getImagePath() == null) {
          _stmt.bindNull(5);
        } else {
          _stmt.bindString(5, value.getImagePath());
        }
        _stmt.bindDouble(6, value.getRatio());
        _stmt.bindLong(7, value.getSaveTime());
      }
    };
    this.__deletionAdapterOfWorkResource = new EntityDeletionOrUpdateAdapter<WorkResource>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `work_resource` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkResource value) {
        // Only the id is bound; other fields do not affect which row is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void delete(WorkResource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One delete per element, committed together by the transaction.
      __deletionAdapterOfWorkResource.handleMultiple(resources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(WorkResource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are inserted in one transaction, so a failure leaves none of them stored.
      __insertionAdapterOfWorkResource.insert(resources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> getPrimaryKeyByUserAndImage(long userId, String path) {
    // Returns every matching id, so several appear if the same user and path were stored more than
    // once, and an empty list if none match.
    final String _sql = "select id from work_resource where userId = ? and imagePath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null path is bound as NULL; since imagePath = NULL is never true in SQL, the result is
    // then empty.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // Column 0 is id, the only selected column.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WorkResource> getResourceByUser(final long userId) {
    // Unlike the save_resources query, only rows with exactly this userId are returned.
    final String _sql = "select * from work_resource where userId = ? order by saveTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfRootPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rootPath");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
      final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
      final List<WorkResource> _result = new ArrayList<WorkResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkResource _item;
        // WorkResource is built with its no-argument constructor and filled field by field through
        // setters.
        _item = new WorkResource();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpRootPath;
        _tmpRootPath = _cursor.getString(_cursorIndexOfRootPath);
        _item.setRootPath(_tmpRootPath);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        _item.setImagePath(_tmpImagePath);
        final float _tmpRatio;
        _tmpRatio = _cursor.getFloat(_cursorIndexOfRatio);
        _item.setRatio(_tmpRatio);
        final long _tmpSaveTime;
        _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
        _item.setSaveTime(_tmpSaveTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
