/*
 * Keeps a bundle hash and bundle version in the `BundleHash` table through Room on SQLite. The
 * constructor builds the insert, delete, update and clear statements once, and each write method
 * runs its statement inside its own transaction. The suspending methods pass their work to
 * `CoroutinesRoom.execute`. The blocking ones first check that no suspending transaction is open.
 * Both reads return the first row only, so callers always get back a single value or null.
 * `saveNewBundleHash` is answered by the interface's default implementation rather than by a
 * statement here.
 */
package co.veltador.appalloygo.data.source.local.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.veltador.appalloygo.data.source.local.db.models.BundleHash;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class BundleHashDao_Impl implements BundleHashDao {
  private final RoomDatabase __db;

  /**
   * Insert adapter for `insertReplaceConflict`; on a key conflict the existing row is replaced by
   * the new values.
   */
  private final EntityInsertionAdapter<BundleHash> __insertionAdapterOfBundleHash;

  /**
   * Insert adapter for `insertIgnoreConflict`; it binds the same three columns but leaves a
   * conflicting row untouched.
   */
  private final EntityInsertionAdapter<BundleHash> __insertionAdapterOfBundleHash_1;

  private final EntityDeletionOrUpdateAdapter<BundleHash> __deletionAdapterOfBundleHash;

  private final EntityDeletionOrUpdateAdapter<BundleHash> __updateAdapterOfBundleHash;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCurrentBundleHash;

  public BundleHashDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBundleHash = new EntityInsertionAdapter<BundleHash>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` writes an id of 0 as NULL instead of 0, so an entity whose id is still 0
        // does not claim id 0 in the table.
        return "INSERT OR REPLACE INTO `BundleHash` (`id`,`bundleHash`,`bundleVersion`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BundleHash value) {
        stmt.bindLong(1, value.getId());
        if (value.getBundleHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBundleHash());
        }
        if (value.getBundleVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBundleVersion());
        }
      }
    };
    this.__insertionAdapterOfBundleHash_1 = new EntityInsertionAdapter<BundleHash>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would collide with an existing key is dropped without an
        // error.
        return "INSERT OR IGNORE INTO `BundleHash` (`id`,`bundleHash`,`bundleVersion`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BundleHash value) {
        stmt.bindLong(1, value.getId());
        if (value.getBundleHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBundleHash());
        }
        if (value.getBundleVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBundleVersion());
        }
      }
    };
    this.__deletionAdapterOfBundleHash = new EntityDeletionOrUpdateAdapter<BundleHash>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BundleHash` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BundleHash value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBundleHash = new EntityDeletionOrUpdateAdapter<BundleHash>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and as the WHERE key, so this update never changes
        // a row's id; it only rewrites its two text columns.
        return "UPDATE OR ABORT `BundleHash` SET `id` = ?,`bundleHash` = ?,`bundleVersion` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BundleHash value) {
        stmt.bindLong(1, value.getId());
        if (value.getBundleHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBundleHash());
        }
        if (value.getBundleVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBundleVersion());
        }
        // The fourth parameter selects the row by the entity's id; if no row has that id, nothing
        // is changed and no error is raised.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteCurrentBundleHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is deleted.
        final String _query = "DELETE FROM BundleHash";
        return _query;
      }
    };
  }

  @Override
  public Object insertReplaceConflict(final BundleHash newBundleHash,
      final Continuation<? super Long> $completion) {
    // The `true` argument runs the callable in Room's transaction context, and the explicit
    // begin/end below wraps the single insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid of the inserted or replacing row.
          long _result = __insertionAdapterOfBundleHash.insertAndReturnId(newBundleHash);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public long insertIgnoreConflict(final BundleHash newBundleHash) {
    // Guards this blocking call against being made while a coroutine transaction is open, which it
    // would not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When the insert is ignored because of a conflict, the returned value is -1 rather than an
      // existing id.
      long _result = __insertionAdapterOfBundleHash_1.insertAndReturnId(newBundleHash);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BundleHash bundleHash) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from `handle` is discarded, so deleting an entity that is not
      // stored passes silently.
      __deletionAdapterOfBundleHash.handle(bundleHash);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BundleHash newBundleHash) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // UPDATE OR ABORT rolls back this statement on a constraint violation, and the exception
      // propagates before `setTransactionSuccessful` is reached.
      __updateAdapterOfBundleHash.handle(newBundleHash);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteCurrentBundleHash(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is reused across calls, and it must be given back through `release`
        // in the finally block even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCurrentBundleHash.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCurrentBundleHash.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getCurrentBundleHash(final Continuation<? super String> $completion) {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite yields first.
    final String _sql = "SELECT bundleHash FROM BundleHash limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // `false` runs the query outside a transaction, and the cancellation signal lets coroutine
    // cancellation stop a running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // An empty table and a stored NULL both give null, so the caller cannot tell them apart
          // from the result.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query object is released only after the cursor is closed, on success or
          // failure.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCurrentBundleVersion(final Continuation<? super String> $completion) {
    // This is a separate query from the hash read, so reading the hash and then the version is not
    // one consistent snapshot if a write happens in between.
    final String _sql = "SELECT bundleVersion FROM BundleHash limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Delegates to the interface's default implementation
  @Override
  public Object saveNewBundleHash(final BundleHash newBundleHash,
      final Continuation<? super Unit> $completion) {
    return BundleHashDao.DefaultImpls.saveNewBundleHash(this, newBundleHash, $completion);
  }

  /**
   * The entity uses only long and String columns, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
