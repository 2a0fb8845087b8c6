/*
 * Stores user rows in UserEntity through Room and reads them back. The constructor prepares an
 * insert adapter, an update adapter that matches rows by uid, and two fixed statements: one sets
 * is_default to 0 on every row and the other deletes by uid. Each write runs in its own
 * transaction, so a failure rolls the call back, while getAllUsers is a plain read. is_default is
 * a nullable Boolean stored as 1, 0 or NULL and read back as true for any non-zero value.
 */
package com.pritador.instasaver.database;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  /**
   * A reusable statement with no parameters; clearUsers acquires it and hands it back in its
   * finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDefaultUser;

  /**
   * A reusable statement with one uid parameter, which deleteUser binds again on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public UserDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // uid 0 becomes NULL through nullif, so SQLite generates the id. A duplicate non-zero uid
        // is ignored, as UserDao declares.
        return "INSERT OR IGNORE INTO `UserEntity` (`user_id`,`username`,`full_name`,`profile_picture`,`ds_user_id`,`sessionid`,`cookie`,`is_default`,`uid`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUsername());
        }
        if (entity.getFullName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFullName());
        }
        if (entity.getProfilePicture() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProfilePicture());
        }
        if (entity.getDsUserId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDsUserId());
        }
        if (entity.getSessionId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSessionId());
        }
        if (entity.getCookie() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCookie());
        }
        // The Boolean is stored as 1 or 0 and null stays NULL, the same mapping getAllUsers
        // reverses when it reads rows back.
        final Integer _tmp;
        if (entity.getIsDefault() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getIsDefault() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        // uid 0 is the value that nullif in the query turns into NULL.
        statement.bindLong(9, entity.getUid());
      }
    };
    new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserEntity` WHERE `uid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
        statement.bindLong(1, entity.getUid());
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict stop the statement with an exception, and
        // updateUsers then rolls back the whole batch.
        return "UPDATE OR ABORT `UserEntity` SET `user_id` = ?,`username` = ?,`full_name` = ?,`profile_picture` = ?,`ds_user_id` = ?,`sessionid` = ?,`cookie` = ?,`is_default` = ?,`uid` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUsername());
        }
        if (entity.getFullName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFullName());
        }
        if (entity.getProfilePicture() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProfilePicture());
        }
        if (entity.getDsUserId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDsUserId());
        }
        if (entity.getSessionId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSessionId());
        }
        if (entity.getCookie() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCookie());
        }
        final Integer _tmp;
        if (entity.getIsDefault() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getIsDefault() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        // Parameters 9 and 10 both take the entity's uid, once as the SET value and once as the
        // WHERE key, so an update never moves a row to another uid; an entity whose uid matches no
        // row changes nothing.
        statement.bindLong(9, entity.getUid());
        statement.bindLong(10, entity.getUid());
      }
    };
    this.__preparedStmtOfClearDefaultUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE userentity SET is_default = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userentity WHERE uid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertUser(final UserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
      final long _result = __insertionAdapterOfUserEntity.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsers(final List<UserEntity> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE per entity, all in one transaction; an empty list commits with no change.
      __updateAdapterOfUserEntity.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearUsers() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally after it ends,
    // so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDefaultUser.acquire();
    __db.beginTransaction();
    try {
      // Sets is_default to 0 on every user row; no rows are deleted and no user is made default
      // here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDefaultUser.release(_stmt);
    }
  }

  @Override
  public void deleteUser(final Integer uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    // A null uid binds NULL, and uid = NULL matches no row in SQL, so nothing is deleted.
    if (uid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public List<UserEntity> getAllUsers() {
    // The query has no ORDER BY, so list order is whatever SQLite returns; an empty table yields
    // an empty list.
    final String _sql = "SELECT * FROM userentity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture");
      final int _cursorIndexOfDsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ds_user_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionid");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        final String _tmpProfilePicture;
        if (_cursor.isNull(_cursorIndexOfProfilePicture)) {
          _tmpProfilePicture = null;
        } else {
          _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
        }
        final String _tmpDsUserId;
        if (_cursor.isNull(_cursorIndexOfDsUserId)) {
          _tmpDsUserId = null;
        } else {
          _tmpDsUserId = _cursor.getString(_cursorIndexOfDsUserId);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpCookie;
        if (_cursor.isNull(_cursorIndexOfCookie)) {
          _tmpCookie = null;
        } else {
          _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        }
        final Boolean _tmpIsDefault;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        if (_tmp == null) {
          _tmpIsDefault = null;
        } else {
          // Any non-zero stored value reads as true, and NULL reads as null.
          _tmpIsDefault = _tmp != 0;
        }
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item = new UserEntity(_tmpUserId,_tmpUsername,_tmpFullName,_tmpProfilePicture,_tmpDsUserId,_tmpSessionId,_tmpCookie,_tmpIsDefault,_tmpUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: the queries in this class need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
