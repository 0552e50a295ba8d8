/*
 * Supplies the concrete AppDatabase. createOpenHelper wires a RoomOpenHelper callback that creates
 * the recorder_info table and Room's master table on first use, and compares an existing table's
 * layout with the expected columns. On open it also records the database handle and starts
 * invalidation tracking. clearAllTables empties recorder_info inside one transaction.
 * getRecorderDao makes at most one RecorderParamDao per database instance and reuses it.
 */
package com.fenmeren.wujike.common.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Read without a lock in getRecorderDao, so volatile guarantees a fully constructed DAO is seen.
   */
  private volatile RecorderDao _recorderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 matches the @Database version on AppDatabase; the two trailing strings are
    // the identity hash and legacy hash that RoomOpenHelper compares against what is stored in the
    // file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns backed by primitives are NOT NULL and text columns are nullable; this layout
        // must stay identical to the map built in validateMigration, or opening after a migration
        // throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recorder_info` (`id` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `videoPath` TEXT, `videoDuration` TEXT, `videoTime` INTEGER NOT NULL, `musicPath` TEXT, `localMusicPath` TEXT, `coverPath` TEXT, `coverTime` INTEGER NOT NULL, `coverTimeXPosition` REAL NOT NULL, `coverWidth` INTEGER NOT NULL, `coverHeight` INTEGER NOT NULL, `tempVideoPath` TEXT, `tempMusicPath` TEXT, `tempCorpVideoPath` TEXT, `musicId` INTEGER NOT NULL, `musicStart` INTEGER NOT NULL, `musicEnd` INTEGER NOT NULL, `useOnlineMusic` INTEGER NOT NULL, `useMusic` INTEGER NOT NULL, `isSelectType` INTEGER NOT NULL, `ratioMode` INTEGER NOT NULL, `projectUriPath` TEXT, `description` TEXT, `videoHeight` INTEGER NOT NULL, `videoWidth` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table, separate from the app's data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 means INSERT OR REPLACE keeps a single row holding the current schema
        // hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"384723b92c6ab078103057aac79679ef\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `recorder_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callbacks; those present run in
        // registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker and the user callbacks run, so they see an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 26 matches the 26 columns; the last Column argument is the primary-key
        // position, 1 for id and 0 for every column outside the key.
        final HashMap<String, TableInfo.Column> _columnsRecorderInfo = new HashMap<String, TableInfo.Column>(26);
        _columnsRecorderInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsRecorderInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsRecorderInfo.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0));
        _columnsRecorderInfo.put("videoDuration", new TableInfo.Column("videoDuration", "TEXT", false, 0));
        _columnsRecorderInfo.put("videoTime", new TableInfo.Column("videoTime", "INTEGER", true, 0));
        _columnsRecorderInfo.put("musicPath", new TableInfo.Column("musicPath", "TEXT", false, 0));
        _columnsRecorderInfo.put("localMusicPath", new TableInfo.Column("localMusicPath", "TEXT", false, 0));
        _columnsRecorderInfo.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0));
        _columnsRecorderInfo.put("coverTime", new TableInfo.Column("coverTime", "INTEGER", true, 0));
        _columnsRecorderInfo.put("coverTimeXPosition", new TableInfo.Column("coverTimeXPosition", "REAL", true, 0));
        _columnsRecorderInfo.put("coverWidth", new TableInfo.Column("coverWidth", "INTEGER", true, 0));
        _columnsRecorderInfo.put("coverHeight", new TableInfo.Column("coverHeight", "INTEGER", true, 0));
        _columnsRecorderInfo.put("tempVideoPath", new TableInfo.Column("tempVideoPath", "TEXT", false, 0));
        _columnsRecorderInfo.put("tempMusicPath", new TableInfo.Column("tempMusicPath", "TEXT", false, 0));
        _columnsRecorderInfo.put("tempCorpVideoPath", new TableInfo.Column("tempCorpVideoPath", "TEXT", false, 0));
        _columnsRecorderInfo.put("musicId", new TableInfo.Column("musicId", "INTEGER", true, 0));
        _columnsRecorderInfo.put("musicStart", new TableInfo.Column("musicStart", "INTEGER", true, 0));
        _columnsRecorderInfo.put("musicEnd", new TableInfo.Column("musicEnd", "INTEGER", true, 0));
        _columnsRecorderInfo.put("useOnlineMusic", new TableInfo.Column("useOnlineMusic", "INTEGER", true, 0));
        _columnsRecorderInfo.put("useMusic", new TableInfo.Column("useMusic", "INTEGER", true, 0));
        _columnsRecorderInfo.put("isSelectType", new TableInfo.Column("isSelectType", "INTEGER", true, 0));
        _columnsRecorderInfo.put("ratioMode", new TableInfo.Column("ratioMode", "INTEGER", true, 0));
        _columnsRecorderInfo.put("projectUriPath", new TableInfo.Column("projectUriPath", "TEXT", false, 0));
        _columnsRecorderInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsRecorderInfo.put("videoHeight", new TableInfo.Column("videoHeight", "INTEGER", true, 0));
        _columnsRecorderInfo.put("videoWidth", new TableInfo.Column("videoWidth", "INTEGER", true, 0));
        // The table is expected to have no foreign keys and no indices; any found in the file
        // makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecorderInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecorderInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecorderInfo = new TableInfo("recorder_info", _columnsRecorderInfo, _foreignKeysRecorderInfo, _indicesRecorderInfo);
        // Reads the table as it actually exists; a difference in any column name, type,
        // nullability or key position throws, and the message prints both layouts.
        final TableInfo _existingRecorderInfo = TableInfo.read(_db, "recorder_info");
        if (! _infoRecorderInfo.equals(_existingRecorderInfo)) {
          throw new IllegalStateException("Migration didn't properly handle recorder_info(com.fenmeren.wujike.common.db.RecorderParam).\n"
                  + " Expected:\n" + _infoRecorderInfo + "\n"
                  + " Found:\n" + _existingRecorderInfo);
        }
      }
    }, "384723b92c6ab078103057aac79679ef", "4f2204572e74ecc1e04cc349774fbf94");
    // The file name comes from the builder ("video-db"), and the callback above drives creation,
    // opening and migration checks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory comes from the configuration, so the helper type follows whatever the builder
    // selected.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // The check returns early when main-thread queries were allowed, as AppDatabase's builder
    // does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so it is all or nothing.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recorder_info`");
      super.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached, ending the transaction here rolls the delete
      // back.
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only recorder_info is tracked, so observers are notified of writes to that table alone.
    return new InvalidationTracker(this, "recorder_info");
  }

  @Override
  public RecorderDao getRecorderDao() {
    // Double-checked locking on this database instance; the second null test inside the lock stops
    // two threads from each creating a DAO.
    if (_recorderDao != null) {
      return _recorderDao;
    } else {
      synchronized(this) {
        if(_recorderDao == null) {
          _recorderDao = new RecorderParamDao(this);
        }
        return _recorderDao;
      }
    }
  }
}
