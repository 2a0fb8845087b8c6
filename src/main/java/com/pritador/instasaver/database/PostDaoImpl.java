/*
 * Stores and reads saved posts and their download rows through Room on one shared RoomDatabase.
 * The constructor prepares one insert adapter and one delete-by-uid adapter per table. Each write
 * method wraps its statement in its own transaction, so a failed insert or delete rolls the whole
 * call back. getPostWithDownloads reads a post row, uses its uid as a key, and passes the key map
 * to fetchDownloads, which fills each key's list from DownloadEntity rows whose post_id matches.
 * getAllPosts returns bare posts with no downloads attached.
 */
package com.pritador.instasaver.database;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.collection.LongSparseArray;
import androidx.room.util.StringUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PostDaoImpl implements PostDao {
  /**
   * The one database that every adapter, query and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one PostEntity row per call through a reused compiled statement, bound by the bind
   * method below.
   */
  private final EntityInsertionAdapter<PostEntity> __insertionAdapterOfPostEntity;

  private final EntityInsertionAdapter<DownloadEntity> __insertionAdapterOfDownloadEntity;

  /**
   * Deletes PostEntity rows by uid alone; no other field of the passed entity is bound.
   */
  private final EntityDeletionOrUpdateAdapter<PostEntity> __deletionAdapterOfPostEntity;

  /**
   * Works like the post deletion adapter: only each DownloadEntity's uid is bound, so any copy
   * carrying the right uid deletes the matching row.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadEntity> __deletionAdapterOfDownloadEntity;

  public PostDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostEntity = new EntityInsertionAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception. nullif turns
        // a bound uid of 0 into NULL, which SQLite replaces with a fresh row id when uid is the
        // integer primary key.
        return "INSERT OR ABORT INTO `PostEntity` (`user_id`,`username`,`full_name`,`profile_picture`,`item_id`,`thumbnail_url`,`thumbnail_path`,`thumbnail_fetch_id`,`text`,`type`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PostEntity entity) {
        // Placeholders are bound in the column order of the query above, and a null property
        // becomes SQL NULL; reordering these blocks or the column list would store values in the
        // wrong columns.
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
        if (entity.getItemId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getItemId());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumbnailUrl());
        }
        if (entity.getThumbnailPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getThumbnailPath());
        }
        if (entity.getThumbnailFetchId() == null) {
          // thumbnail_fetch_id is bound as a long but read back with getInt in this class, so its
          // values must stay within the int range.
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getThumbnailFetchId());
        }
        if (entity.getText() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getText());
        }
        if (entity.getType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getType());
        }
        // uid is a primitive and is always bound; 0 is the value the nullif in the query turns
        // into NULL.
        statement.bindLong(11, entity.getUid());
      }
    };
    this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // Follows the same pattern as the post insert: a conflict aborts the statement, and a zero
        // uid is sent as NULL.
        return "INSERT OR ABORT INTO `DownloadEntity` (`post_id`,`source_url`,`sourcePath`,`type`,`fetch_request_id`,`uid`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DownloadEntity entity) {
        // post_id ties a download to a post's uid, and fetchDownloads looks downloads up by this
        // column, so a row with a null post_id is never returned by getPostWithDownloads.
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPostId());
        }
        if (entity.getSourceUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSourceUrl());
        }
        if (entity.getSourcePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSourcePath());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        if (entity.getFetchRequestId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getFetchRequestId());
        }
        statement.bindLong(6, entity.getUid());
      }
    };
    this.__deletionAdapterOfPostEntity = new EntityDeletionOrUpdateAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by uid only; a uid with no row deletes nothing and raises no error.
        return "DELETE FROM `PostEntity` WHERE `uid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PostEntity entity) {
        statement.bindLong(1, entity.getUid());
      }
    };
    this.__deletionAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadEntity` WHERE `uid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DownloadEntity entity) {
        statement.bindLong(1, entity.getUid());
      }
    };
  }

  @Override
  public long insertPost(final PostEntity post) {
    // Rejects a call made inside a suspending Room transaction before this blocking transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row; if the insert aborts, the exception skips
      // setTransactionSuccessful and endTransaction rolls back.
      final long _result = __insertionAdapterOfPostEntity.insertAndReturnId(post);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDownloads(final ArrayList<DownloadEntity> downloads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so if any insert aborts, none of the list is kept; an
      // empty list commits without writing anything.
      __insertionAdapterOfDownloadEntity.insert(downloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePost(final PostEntity post) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The statement touches only PostEntity; deleteDownloads is the method in this class that
      // removes DownloadEntity rows.
      __deletionAdapterOfPostEntity.handle(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDownloads(final List<DownloadEntity> downloads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per entity inside a single transaction; the number of removed rows is
      // not returned.
      __deletionAdapterOfDownloadEntity.handleMultiple(downloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PostWithDownloadsEntity getPostWithDownloads(final int uid) {
    // The int uid is bound as a long; only the first row of the result is turned into the returned
    // object.
    final String _sql = "SELECT * FROM postentity WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    // The post query and the download query in fetchDownloads run inside this one transaction, so
    // both read the same database state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
        final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
        final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture");
        final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
        final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
        final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
        final int _cursorIndexOfThumbnailFetchId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_fetch_id");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        // Keys are post uids and values are the lists fetchDownloads will fill; each row gets an
        // entry, even a post with no downloads.
        final LongSparseArray<ArrayList<DownloadEntity>> _collectionDownloads = new LongSparseArray<ArrayList<DownloadEntity>>();
        // This first pass only collects keys; the row values are read after the downloads have
        // been loaded.
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfUid);
          ArrayList<DownloadEntity> _tmpDownloadsCollection = _collectionDownloads.get(_tmpKey);
          if (_tmpDownloadsCollection == null) {
            _tmpDownloadsCollection = new ArrayList<DownloadEntity>();
            _collectionDownloads.put(_tmpKey, _tmpDownloadsCollection);
          }
        }
        // Rewinds the cursor so it can be walked again; moveToFirst below sets the position it is
        // actually read from.
        _cursor.moveToPosition(-1);
        // Fills each list in place, so the lists already stored in _collectionDownloads gain their
        // rows. Example: uid 7 with two download rows whose post_id is 7 turns {7: []} into {7:
        // [d1, d2]}.
        fetchDownloads(_collectionDownloads);
        final PostWithDownloadsEntity _result;
        // When no row matches, the result is null rather than a wrapper with an empty post.
        if (_cursor.moveToFirst()) {
          final PostEntity _tmpPost;
          // The post is left null only when every column, uid included, is NULL; any non-null
          // column leads to a PostEntity being built.
          if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUsername)
              && _cursor.isNull(_cursorIndexOfFullName) && _cursor.isNull(_cursorIndexOfProfilePicture)
              && _cursor.isNull(_cursorIndexOfItemId) && _cursor.isNull(_cursorIndexOfThumbnailUrl)
              && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfThumbnailFetchId)
              && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfType)
              && _cursor.isNull(_cursorIndexOfUid)) {
            _tmpPost = null;
          } else {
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
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final Integer _tmpThumbnailFetchId;
            if (_cursor.isNull(_cursorIndexOfThumbnailFetchId)) {
              _tmpThumbnailFetchId = null;
            } else {
              _tmpThumbnailFetchId = _cursor.getInt(_cursorIndexOfThumbnailFetchId);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _tmpPost = new PostEntity(_tmpUserId,_tmpUsername,_tmpFullName,_tmpProfilePicture,_tmpItemId,_tmpThumbnailUrl,_tmpThumbnailPath,_tmpThumbnailFetchId,_tmpText,_tmpType,_tmpUid);
          }
          final ArrayList<DownloadEntity> _tmpDownloadsCollection_1;
          // The same uid key finds the list filled by fetchDownloads; if the key is missing, the
          // empty-list fallback keeps the downloads argument non-null.
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfUid);
          _tmpDownloadsCollection_1 = _collectionDownloads.get(_tmpKey_1);
          final ArrayList<DownloadEntity> _tmpDownloads;
          if(_tmpDownloadsCollection_1 != null) {
            _tmpDownloads = _tmpDownloadsCollection_1;
          } else {
            _tmpDownloads = new ArrayList<DownloadEntity>();
          }
          _result = new PostWithDownloadsEntity(_tmpPost,_tmpDownloads);
        } else {
          _result = null;
        }
        // Marks the read-only transaction successful before returning; endTransaction in the outer
        // finally then closes it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released before endTransaction, because this
        // finally is nested inside the transaction's finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PostEntity> getAllPosts() {
    // Sorts by uid, highest first; downloads are not loaded here, and getPostWithDownloads is the
    // method that attaches them to a post.
    final String _sql = "SELECT * FROM postentity order by uid desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No transaction is opened, since this is a single query with no second read that must see the
    // same state.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
      final int _cursorIndexOfThumbnailFetchId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_fetch_id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      // The list is presized to the row count; an empty table returns an empty list, never null.
      final List<PostEntity> _result = new ArrayList<PostEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PostEntity _item;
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
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpThumbnailPath;
        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
          _tmpThumbnailPath = null;
        } else {
          _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        }
        final Integer _tmpThumbnailFetchId;
        if (_cursor.isNull(_cursorIndexOfThumbnailFetchId)) {
          _tmpThumbnailFetchId = null;
        } else {
          _tmpThumbnailFetchId = _cursor.getInt(_cursorIndexOfThumbnailFetchId);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item = new PostEntity(_tmpUserId,_tmpUsername,_tmpFullName,_tmpProfilePicture,_tmpItemId,_tmpThumbnailUrl,_tmpThumbnailPath,_tmpThumbnailFetchId,_tmpText,_tmpType,_tmpUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads DownloadEntity rows for every post uid key in _map and appends each row to that key's
   * list, so the lists the caller already holds are changed in place. Nothing is returned, and
   * lists for posts without downloads stay empty.
   */
  private void fetchDownloads(final LongSparseArray<ArrayList<DownloadEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are queried in batches of at most 999 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The inner map holds the same list objects as _map, so filling a batch fills the caller's
      // lists. Example: 2500 keys run as batches of 999, 999 and 502, each a recursive call small
      // enough to take the direct path below.
      LongSparseArray<ArrayList<DownloadEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<DownloadEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchDownloads(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DownloadEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch; this is skipped when the key count is an exact multiple of
      // the batch size.
      if (_tmpIndex > 0) {
        fetchDownloads(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds one IN list with one placeholder per key, so the statement's argument count equals
    // the map size.
    _stringBuilder.append("SELECT `post_id`,`source_url`,`sourcePath`,`type`,`fetch_request_id`,`uid` FROM `DownloadEntity` WHERE `post_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's index order, starting at parameter 1; the order does not change
    // which rows match.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no post_id column, no row can be matched to a key, so the method returns
      // and leaves the lists unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "post_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_url");
      final int _cursorIndexOfSourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFetchRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_request_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      while (_cursor.moveToNext()) {
        // Each row is matched on its post_id; a row whose key is not in _map is skipped.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<DownloadEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DownloadEntity _item_1;
          final Long _tmpPostId;
          if (_cursor.isNull(_cursorIndexOfPostId)) {
            _tmpPostId = null;
          } else {
            _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
          }
          final String _tmpSourceUrl;
          if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
            _tmpSourceUrl = null;
          } else {
            _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
          }
          final String _tmpSourcePath;
          if (_cursor.isNull(_cursorIndexOfSourcePath)) {
            _tmpSourcePath = null;
          } else {
            _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final Integer _tmpFetchRequestId;
          if (_cursor.isNull(_cursorIndexOfFetchRequestId)) {
            _tmpFetchRequestId = null;
          } else {
            _tmpFetchRequestId = _cursor.getInt(_cursorIndexOfFetchRequestId);
          }
          final int _tmpUid;
          _tmpUid = _cursor.getInt(_cursorIndexOfUid);
          // Each matching row becomes a new DownloadEntity appended in cursor order; the query has
          // no ORDER BY, so that order is not fixed.
          _item_1 = new DownloadEntity(_tmpPostId,_tmpSourceUrl,_tmpSourcePath,_tmpType,_tmpFetchRequestId,_tmpUid);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list: the queries in this class need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
