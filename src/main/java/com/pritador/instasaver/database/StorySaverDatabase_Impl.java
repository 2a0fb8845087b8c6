/*
 * Sets up Room's SQLite storage for three tables, PostEntity, DownloadEntity and UserEntity, and
 * hands out one DAO of each kind. createOpenHelper wraps a RoomOpenHelper delegate. On first open
 * it creates the tables, and on each open it checks each table's live schema against the expected
 * columns. On destructive migration it drops the tables. Along the way it forwards create, open
 * and destructive-migration events to any registered RoomDatabase.Callback.
 * createInvalidationTracker watches the same three tables so observers hear about writes.
 * clearAllTables empties all three in one transaction, and the DAO getters build their instances
 * lazily under the database's own monitor.
 */
package com.pritador.instasaver.database;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StorySaverDatabase_Impl extends StorySaverDatabase {
  /**
   * Volatile is what lets the unsynchronized null check in getPostDao see a fully constructed DAO
   * published by another thread.
   */
  private volatile PostDao postDao;

  private volatile UserDao userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed here is the schema version that RoomOpenHelper compares with the stored
    // database version to decide whether migration is needed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PostEntity` (`user_id` TEXT, `username` TEXT, `full_name` TEXT, `profile_picture` TEXT, `item_id` TEXT, `thumbnail_url` TEXT, `thumbnail_path` TEXT, `thumbnail_fetch_id` INTEGER, `text` TEXT, `type` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntity` (`post_id` INTEGER, `source_url` TEXT, `sourcePath` TEXT, `type` TEXT, `fetch_request_id` INTEGER, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`user_id` TEXT, `username` TEXT, `full_name` TEXT, `profile_picture` TEXT, `ds_user_id` TEXT, `sessionid` TEXT, `cookie` TEXT, `is_default` INTEGER, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // RoomOpenHelper reads this fixed-id row on later opens and compares the stored hash with
        // the identity hash given to its constructor; a differing value is treated as a changed
        // schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c5d043a8a32faad4a62d271f95a593cf')");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the callbacks run, so callbacks and DAOs that reach
        // it through the database object find it already set.
        StorySaverDatabase_Impl.this.mDatabase = _db;
        StorySaverDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (StorySaverDatabase_Impl.this.mCallbacks != null) {
          int _size = StorySaverDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) StorySaverDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before any migration runs; none of the tables declared here are
        // FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (StorySaverDatabase_Impl.this.mCallbacks != null) {
          int _size = StorySaverDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) StorySaverDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of PostEntity. The capacity 11 equals its column count, and every column
        // is nullable except uid, the only one with notNull true and primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsPostEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsPostEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsPostEntity.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsPostEntity.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, 1));
        _columnsPostEntity.put("profile_picture", new TableInfo.Column("profile_picture", "TEXT", false, 0, null, 1));
        _columnsPostEntity.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, 1));
        _columnsPostEntity.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, 1));
        _columnsPostEntity.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", false, 0, null, 1));
        _columnsPostEntity.put("thumbnail_fetch_id", new TableInfo.Column("thumbnail_fetch_id", "INTEGER", false, 0, null, 1));
        _columnsPostEntity.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsPostEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsPostEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostEntity = new TableInfo("PostEntity", _columnsPostEntity, _foreignKeysPostEntity, _indicesPostEntity);
        final TableInfo _existingPostEntity = TableInfo.read(_db, "PostEntity");
        // TableInfo equality covers columns, foreign keys and indices. Validation stops at the
        // first mismatching table, so if PostEntity differs, DownloadEntity and UserEntity are
        // never read. For example, a live `type` column stored as INTEGER fails here.
        if (! _infoPostEntity.equals(_existingPostEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PostEntity(com.pritador.instasaver.database.PostEntity).\n"
                  + " Expected:\n" + _infoPostEntity + "\n"
                  + " Found:\n" + _existingPostEntity);
        }
        // Six columns, matching the DownloadEntity CREATE statement, including the camel-case
        // sourcePath that must be spelled identically in both places.
        final HashMap<String, TableInfo.Column> _columnsDownloadEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsDownloadEntity.put("post_id", new TableInfo.Column("post_id", "INTEGER", false, 0, null, 1));
        _columnsDownloadEntity.put("source_url", new TableInfo.Column("source_url", "TEXT", false, 0, null, 1));
        _columnsDownloadEntity.put("sourcePath", new TableInfo.Column("sourcePath", "TEXT", false, 0, null, 1));
        _columnsDownloadEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsDownloadEntity.put("fetch_request_id", new TableInfo.Column("fetch_request_id", "INTEGER", false, 0, null, 1));
        _columnsDownloadEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadEntity = new TableInfo("DownloadEntity", _columnsDownloadEntity, _foreignKeysDownloadEntity, _indicesDownloadEntity);
        final TableInfo _existingDownloadEntity = TableInfo.read(_db, "DownloadEntity");
        if (! _infoDownloadEntity.equals(_existingDownloadEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadEntity(com.pritador.instasaver.database.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownloadEntity + "\n"
                  + " Found:\n" + _existingDownloadEntity);
        }
        // The nine UserEntity columns mirror its CREATE statement; a column added to one but not
        // the other makes validation fail on the next open.
        final HashMap<String, TableInfo.Column> _columnsUserEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsUserEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("profile_picture", new TableInfo.Column("profile_picture", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("ds_user_id", new TableInfo.Column("ds_user_id", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("sessionid", new TableInfo.Column("sessionid", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("cookie", new TableInfo.Column("cookie", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("is_default", new TableInfo.Column("is_default", "INTEGER", false, 0, null, 1));
        _columnsUserEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserEntity = new TableInfo("UserEntity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
        final TableInfo _existingUserEntity = TableInfo.read(_db, "UserEntity");
        if (! _infoUserEntity.equals(_existingUserEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UserEntity(com.pritador.instasaver.database.UserEntity).\n"
                  + " Expected:\n" + _infoUserEntity + "\n"
                  + " Found:\n" + _existingUserEntity);
        }
        // Reached only when all three tables matched; the null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Each drop uses IF EXISTS so a partly built database can still be cleared, and callbacks
        // are told only after all three drops ran.
        _db.execSQL("DROP TABLE IF EXISTS `PostEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
        if (StorySaverDatabase_Impl.this.mCallbacks != null) {
          int _size = StorySaverDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) StorySaverDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "c5d043a8a32faad4a62d271f95a593cf", "f8a91f14cad1d24326e4857d7cd1faf5");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    // The configured factory builds the actual helper, so the RoomOpenHelper callback above runs
    // for every create, open and migration it performs.
    return config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because the deletes below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PostEntity`");
      _db.execSQL("DELETE FROM `DownloadEntity`");
      _db.execSQL("DELETE FROM `UserEntity`");
      // Without this mark, endTransaction rolls every delete back, so either all three tables are
      // emptied or none is.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE names exactly, or writes to a table would not notify
    // its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PostEntity","DownloadEntity","UserEntity");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; DownloadEntity
    // has no DAO here and so no entry.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PostDao.class, PostDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public PostDao getPostDao() {
    // Fast path without locking once the DAO exists; the second null check inside the lock keeps
    // two racing threads from creating separate instances.
    if (postDao != null) {
      return postDao;
    } else {
      synchronized(this) {
        if(postDao == null) {
          postDao = new PostDaoImpl(this);
        }
        return postDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Same lazy, double-checked creation as getPostDao, guarded by the same monitor on this
    // database object.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }
}
