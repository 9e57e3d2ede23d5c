/*
 * Implements AppPinDao over Room. The constructor prepares the insert adapter and two reusable
 * delete statements, the suspend methods run them in a write transaction through
 * CoroutinesRoom.execute, and getAllPinApps returns a flow that re-runs its query whenever the
 * table is invalidated. All members use the one database passed in.
 */
package co.veltador.appalloygo.data.source.local.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.veltador.appalloygo.data.source.local.db.models.AppPinEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class AppPinDao_Impl implements AppPinDao {
  /**
   * Every statement and transaction runs on this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppPinEntity> __insertionAdapterOfAppPinEntity;

  /**
   * Shared statements are compiled once and reused; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppPinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppPinEntity = new EntityInsertionAdapter<AppPinEntity>(__db) {
      @Override
      public String createQuery() {
        // Pinning an app again replaces its row, so pinnedAt moves to the latest pin.
        return "INSERT OR REPLACE INTO `AppPinEntity` (`appId`,`pinnedAt`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPinEntity value) {
        // appId binds at index 1, as SQL NULL when absent, and pinnedAt binds at index 2 as a
        // long.
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        stmt.bindLong(2, value.getPinnedAt());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppPinEntity WHERE appId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppPinEntity";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final AppPinEntity appPin, final Continuation<? super Unit> $completion) {
    // true sends the block to Room's transaction executor, so writes are serialized.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction commits only if the insert returns. An exception skips
        // setTransactionSuccessful, so endTransaction rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppPinEntity.insert(appPin);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final String appId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Reuses the compiled statement; index 1 is its only placeholder.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (appId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, appId);
        }
        __db.beginTransaction();
        try {
          // Removes zero or one row, since appId is the key.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends so the next call can reuse the statement.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<AppPinEntity>> getAllPinApps() {
    final String _sql = "SELECT * FROM AppPinEntity ORDER BY pinnedAt";
    // The query has zero bind arguments and comes from a shared pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs again each time the AppPinEntity table is invalidated by a write.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"AppPinEntity"}, new Callable<List<AppPinEntity>>() {
      @Override
      public List<AppPinEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, so the column order of SELECT * does
          // not matter.
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfPinnedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedAt");
          // The list is sized to the row count. An empty table yields an empty list, never null.
          final List<AppPinEntity> _result = new ArrayList<AppPinEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppPinEntity _item;
            final String _tmpAppId;
            if (_cursor.isNull(_cursorIndexOfAppId)) {
              _tmpAppId = null;
            } else {
              _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
            }
            final long _tmpPinnedAt;
            // pinnedAt is read as a long, e.g. pins of a at 100 and b at 50 come out as [b, a].
            _tmpPinnedAt = _cursor.getLong(_cursorIndexOfPinnedAt);
            _item = new AppPinEntity(_tmpAppId, _tmpPinnedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a row throws.
          _cursor.close();
        }
      }

      // The pooled query goes back only when this callable is garbage-collected, because the flow
      // may re-run it at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Clears every pin in one write transaction; the number of deleted rows is discarded.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The entity needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
