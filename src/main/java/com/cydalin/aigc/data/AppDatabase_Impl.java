/*
 * Opens, validates and manages a Room-backed SQLite database with two tables, save_resources and
 * work_resource. createOpenHelper wires a RoomOpenHelper delegate that creates the tables on first
 * open, removes FTS sync triggers before a migration and checks each live table against the
 * expected column layout. The helper itself comes from the configured factory. The invalidation
 * tracker watches both tables, and clearAllTables empties them in one transaction. Each DAO
 * accessor lazily builds a single shared instance, guarded by double-checked locking on a volatile
 * field.
 */
package com.cydalin.aigc.data;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Created on first call to saveResourceDao(); volatile so a thread reading it outside the lock
  // sees a fully built DAO.
  private volatile SaveResourceDao _saveResourceDao;

  // Created on first call to workResourceDao(), under the same volatile and double-checked pattern
  // as the save DAO field.
  private volatile WorkResourceDao _workResourceDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 3 is the schema version. The first hash after the delegate is the same identity hash written
    // into room_master_table below, which RoomOpenHelper checks against the stored value when the
    // database is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _db_util = _db;
        // saveImgPath is the primary key, so the DAO's INSERT OR REPLACE overwrites any row with
        // the same path; userId is the only nullable integer column.
        _db_util.execSQL("CREATE TABLE IF NOT EXISTS `save_resources` (`saveImgPath` TEXT NOT NULL, `ratio` REAL NOT NULL, `userId` INTEGER, `saveTime` INTEGER NOT NULL, `text` TEXT, `createRatio` TEXT, `style` TEXT, `sourceImagePath` TEXT, `strength` REAL NOT NULL, `maskPath` TEXT, PRIMARY KEY(`saveImgPath`))");
        // AUTOINCREMENT on id lets the work DAO pass NULL for id and receive a fresh, never-reused
        // key.
        _db_util.execSQL("CREATE TABLE IF NOT EXISTS `work_resource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `category` INTEGER NOT NULL, `rootPath` TEXT NOT NULL, `imagePath` TEXT NOT NULL, `ratio` REAL NOT NULL, `saveTime` INTEGER NOT NULL)");
        // room_master_table holds the identity hash under the fixed id 42; INSERT OR REPLACE keeps
        // it to one row even if creation reruns.
        _db_util.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db_util.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b9cee94ad1790f774d33191f97dd347')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _db_util = _db;
        // Only the two entity tables are dropped; room_master_table stays.
        _db_util.execSQL("DROP TABLE IF EXISTS `save_resources`");
        _db_util.execSQL("DROP TABLE IF EXISTS `work_resource`");
        if (mCallbacks != null) {
          // only checks that each registered callback is non-null
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.Callback) mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.Callback) mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored on the RoomDatabase and invalidation tracking is set up on
        // it before any callbacks are visited.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.Callback) mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // drop leftover FTS content-sync triggers before migrating
        final SupportSQLiteDatabase _db_util = _db;
        final ArrayList<String> _triggers = new ArrayList<String>();
        // Trigger names are collected first and dropped only after the cursor is closed, so the
        // schema is not changed while sqlite_master is still being read.
        final Cursor _cursor = _db_util.query(new SimpleSQLiteQuery("SELECT name FROM sqlite_master WHERE type = 'trigger'"));
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped; any other triggers in the file are left
          // alone.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db_util.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Builds the expected shape of save_resources, reads the actual shape from the live
        // database and compares the two; save_resources is checked before work_resource, and the
        // first mismatch ends validation.
        final HashMap<String, TableInfo.Column> _columnsSaveResources = new HashMap<String, TableInfo.Column>(10);
        // Arguments are column name, declared type, not-null flag and primary-key position (1 for
        // the single key column, 0 otherwise); these must agree with the CREATE TABLE text or
        // every open fails validation.
        _columnsSaveResources.put("saveImgPath", new TableInfo.Column("saveImgPath", "TEXT", true, 1, null, 1));
        _columnsSaveResources.put("ratio", new TableInfo.Column("ratio", "REAL", true, 0, null, 1));
        // userId is expected nullable, matching the INTEGER column without NOT NULL.
        _columnsSaveResources.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, 1));
        _columnsSaveResources.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, null, 1));
        _columnsSaveResources.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsSaveResources.put("createRatio", new TableInfo.Column("createRatio", "TEXT", false, 0, null, 1));
        _columnsSaveResources.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, 1));
        _columnsSaveResources.put("sourceImagePath", new TableInfo.Column("sourceImagePath", "TEXT", false, 0, null, 1));
        _columnsSaveResources.put("strength", new TableInfo.Column("strength", "REAL", true, 0, null, 1));
        _columnsSaveResources.put("maskPath", new TableInfo.Column("maskPath", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaveResources = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSaveResources = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSaveResources = new TableInfo("save_resources", _columnsSaveResources, _foreignKeysSaveResources, _indicesSaveResources);
        final TableInfo _existingSaveResources = TableInfo.read(_db, "save_resources");
        if (!_infoSaveResources.equals(_existingSaveResources)) {
          // The message shows both the expected and the found TableInfo so a schema drift can be
          // read off directly.
          return new RoomOpenHelper.ValidationResult(false, "save_resources(com.cydalin.aigc.data.SaveResource).\n"
                  + " Expected:\n" + _infoSaveResources + "\n"
                  + " Found:\n" + _existingSaveResources);
        }
        final HashMap<String, TableInfo.Column> _columnsWorkResource = new HashMap<String, TableInfo.Column>(7);
        // id is key position 1 and not null, matching INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
        _columnsWorkResource.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWorkResource.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsWorkResource.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
        _columnsWorkResource.put("rootPath", new TableInfo.Column("rootPath", "TEXT", true, 0, null, 1));
        _columnsWorkResource.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, null, 1));
        _columnsWorkResource.put("ratio", new TableInfo.Column("ratio", "REAL", true, 0, null, 1));
        _columnsWorkResource.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkResource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkResource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkResource = new TableInfo("work_resource", _columnsWorkResource, _foreignKeysWorkResource, _indicesWorkResource);
        final TableInfo _existingWorkResource = TableInfo.read(_db, "work_resource");
        if (!_infoWorkResource.equals(_existingWorkResource)) {
          return new RoomOpenHelper.ValidationResult(false, "work_resource(com.cydalin.aigc.data.WorkResource).\n"
                  + " Expected:\n" + _infoWorkResource + "\n"
                  + " Found:\n" + _existingWorkResource);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b9cee94ad1790f774d33191f97dd347", "00e057f383d6f453fdefeffaf647292b");
    final Context _context = config.context;
    final String _name = config.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The cast throws if a different helper factory was configured, and a null factory throws too.
    // The helper below comes from that factory.
    Objects.requireNonNull((FrameworkSQLiteOpenHelperFactory) config.sqliteOpenHelperFactory);
    // The helper configuration carries the context, the database name from the Room configuration
    // and the RoomOpenHelper callback that runs the delegate above.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and only the two named
    // tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "save_resources","work_resource");
  }

  @Override
  public void clearAllTables() {
    // Blocking deletes plus VACUUM must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `save_resources`");
      _db.execSQL("DELETE FROM `work_resource`");
      super.setTransactionSuccessful();
    } finally {
      // Ending in finally rolls back if a delete threw before setTransactionSuccessful.
      super.endTransaction();
      final SupportSQLiteDatabase _db_util = _db;
      // A full WAL checkpoint first, then VACUUM only when no transaction is open, because SQLite
      // refuses VACUUM inside a transaction; if the caller holds an outer transaction the vacuum
      // is skipped.
      _db_util.query(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)")).close();
      if (!_db_util.inTransaction()) {
        _db_util.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SaveResourceDao saveResourceDao() {
    // The unlocked read is the fast path; the synchronized re-check ensures two first-time callers
    // still share one DAO instance.
    if (_saveResourceDao != null) {
      return _saveResourceDao;
    } else {
      synchronized(this) {
        if(_saveResourceDao == null) {
          _saveResourceDao = new SaveResourceDao_Impl(this);
        }
        return _saveResourceDao;
      }
    }
  }

  @Override
  public WorkResourceDao workResourceDao() {
    // Same lazy, single-instance pattern as saveResourceDao().
    if (_workResourceDao != null) {
      return _workResourceDao;
    } else {
      synchronized(this) {
        if(_workResourceDao == null) {
          _workResourceDao = new WorkResourceDao_Impl(this);
        }
        return _workResourceDao;
      }
    }
  }
}
