/*
 * Implements DescriptorDao on a RoomDatabase. Upsert runs one insertion adapter inside a
 * transaction. Both reads run the same newest-row query for an appId and map the cursor through
 * __readDescriptor. The one-shot read releases its pooled statement after a single use. The flow
 * variant keeps its statement for every re-run and frees it only when its callable is finalized.
 * The bound positions of the insert must keep following the column order of the INSERT text.
 */
package co.veltador.appalloygo.data.source.local.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.veltador.appalloygo.data.source.local.db.models.DescriptorEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class DescriptorDao_Impl implements DescriptorDao {
  /**
   * Shared by the insertion adapter and by every query and transaction below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DescriptorEntity> __insertionAdapterOfDescriptorEntity;

  public DescriptorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter prepares its INSERT once and binds each entity into positions 1 to 6, in the
    // order of the column list in createQuery.
    this.__insertionAdapterOfDescriptorEntity = new EntityInsertionAdapter<DescriptorEntity>(__db) {
      @Override
      public String createQuery() {
        // A descriptor saved again under the same descriptorId replaces the old row and becomes
        // the newest row of the table.
        return "INSERT OR REPLACE INTO `DescriptorEntity` (`descriptorId`,`content`,`appId`,`bundleVersion`,`createdAt`,`lastUpdatedAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DescriptorEntity value) {
        // Positions follow the INSERT column list: descriptorId 1, content 2, appId 3,
        // bundleVersion 4, createdAt 5 and lastUpdatedAt 6. A null field binds SQL NULL instead of
        // a string.
        if (value.getDescriptorId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescriptorId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppId());
        }
        if (value.getBundleVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBundleVersion());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
        if (value.getLastUpdatedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastUpdatedAt());
        }
      }
    };
  }

  @Override
  public Object upsert(final DescriptorEntity descriptor,
      final Continuation<? super Unit> $completion) {
    // Passing true asks Room to run the callable in its transaction context, and the caller
    // suspends until the insert has finished.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must come before endTransaction, or endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDescriptorEntity.insert(descriptor);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both return and exception, so the transaction is always closed; it commits
          // only when it was marked successful.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLatestDescriptor(final String appId,
      final Continuation<? super DescriptorEntity> $completion) {
    final String _sql = "SELECT * FROM DescriptorEntity WHERE appId = ? ORDER BY rowid DESC LIMIT 1";
    // Takes a pooled statement with one argument slot, which has to be released to return to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, appId = NULL is never true, so a null appId matches no row and the read gives null.
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DescriptorEntity>() {
      @Override
      public DescriptorEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readDescriptor(_cursor);
        } finally {
          // Closing the cursor and releasing the statement in finally frees both whether the read
          // returns or throws. The statement serves only this one query.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<DescriptorEntity> getLatestDescriptorAsFlow(final String appId) {
    final String _sql = "SELECT * FROM DescriptorEntity WHERE appId = ? ORDER BY rowid DESC LIMIT 1";
    // Unlike the one-shot read, this statement is reused by every re-run of the flow, so it is not
    // released after a query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // The query runs again each time the DescriptorEntity table is invalidated by a write.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"DescriptorEntity"}, new Callable<DescriptorEntity>() {
      @Override
      public DescriptorEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readDescriptor(_cursor);
        } finally {
          // Only the cursor is closed per run; the statement stays bound for the next table
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when the callable is garbage-collected, since the
        // flow may run the query again at any time before that.
        _statement.release();
      }
    });
  }

  /**
   * Reads the first row of the cursor, or null when the query found none.
   */
  private static DescriptorEntity __readDescriptor(final Cursor _cursor) {
    // Columns are found by name, so a missing column throws instead of giving a wrong value. The
    // lookups happen before moveToFirst, so even an empty result must carry all six columns.
    final int _cursorIndexOfDescriptorId = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptorId");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
    final int _cursorIndexOfBundleVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleVersion");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
    final int _cursorIndexOfLastUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedAt");
    // For example, when no descriptor is saved for the appId, the cursor is empty and the result
    // is null.
    if (!_cursor.moveToFirst()) {
      return null;
    }
    // The arguments follow the constructor's field order. All six are strings, so swapping two
    // lookups would silently swap their values.
    return new DescriptorEntity(
        _cursor.isNull(_cursorIndexOfDescriptorId) ? null : _cursor.getString(_cursorIndexOfDescriptorId),
        _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent),
        _cursor.isNull(_cursorIndexOfAppId) ? null : _cursor.getString(_cursorIndexOfAppId),
        _cursor.isNull(_cursorIndexOfBundleVersion) ? null : _cursor.getString(_cursorIndexOfBundleVersion),
        _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt),
        _cursor.isNull(_cursorIndexOfLastUpdatedAt) ? null : _cursor.getString(_cursorIndexOfLastUpdatedAt));
  }

  /**
   * The entity needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
