/*
 * Stores and reads rows of the AppHookScheduledEntity table, where each row is keyed by the pair
 * of appId and hookId and carries a teamId. insertBatch runs synchronously on the calling thread
 * inside its own transaction. The deletes and queries hand a callable to CoroutinesRoom and return
 * their result through a Kotlin continuation: deletes run in a write transaction, and reads run
 * without one. Compiled statements are built once in the constructor and shared by every call, so
 * each use acquires a statement and releases it in a finally block. Every read maps columns by
 * name and turns SQL NULL into a Java null.
 */
package co.veltador.geofencing.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of {@link AppHookDao}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppHookDao_Impl implements AppHookDao {

    // Database that every statement and query here runs against; it is set once by the
    // constructor.
    private final RoomDatabase __db;

    // Compiles the insert once and binds one entity's three fields per row; only insertBatch uses
    // it.
    private final EntityInsertionAdapter<AppHookScheduledEntity> __insertionAdapterOfAppHookScheduledEntity;

    // Shared delete-by-appId statement; each acquire is paired with a release so the compiled
    // statement can be reused by later calls.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAppHooks;

    // Shared statement that empties the whole table, acquired and released the same way.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AppHookDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppHookScheduledEntity = new EntityInsertionAdapter<AppHookScheduledEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE makes a row whose appId and hookId pair already exists overwrite the
                // old row. Re-inserting the same pair with a new teamId therefore updates teamId
                // instead of failing on the primary key.
                return "INSERT OR REPLACE INTO `AppHookScheduledEntity` (`appId`,`hookId`,`teamId`) VALUES (?,?,?)";
            }

            // Placeholders are 1-based and follow the column order of the query: 1 is appId, 2 is
            // hookId, 3 is teamId; a null field is bound as SQL NULL.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final AppHookScheduledEntity entity) {
                if (entity.getAppId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAppId());
                }
                if (entity.getHookId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getHookId());
                }
                if (entity.getTeamId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTeamId());
                }
            }
        };
        this.__preparedStmtOfDeleteAppHooks = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM AppHookScheduledEntity WHERE appId =?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM AppHookScheduledEntity";
            }
        };
    }

    @Override
    public void insertBatch(final List<AppHookScheduledEntity> appHooks) {
        // Fails fast when called from the context of a suspending Room transaction, where this
        // blocking call would not join that transaction.
        __db.assertNotSuspendingTransaction();
        // All rows of the list go in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
        // batch.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppHookScheduledEntity.insert(appHooks);
            __db.setTransactionSuccessful();
        } finally {
            // Runs even on failure so the transaction is always closed; it commits only if it was
            // marked successful first.
            __db.endTransaction();
        }
    }

    @Override
    public Object deleteAppHooks(final String appId, final Continuation<? super Unit> continuation) {
        // The argument true makes CoroutinesRoom run the callable inside a transaction. The result
        // arrives through the continuation, so the returned Object is either Unit or the coroutine
        // suspension marker.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Binding happens inside the callable, after the statement is acquired. A null
                // appId binds NULL, and since appId = NULL is never true in SQL, that call deletes
                // no rows.
                final SupportSQLiteStatement stmt = __preparedStmtOfDeleteAppHooks.acquire();
                if (appId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, appId);
                }
                __db.beginTransaction();
                try {
                    // Deletes every hook row for the app; if none match, nothing changes and no
                    // error is raised.
                    stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Released after the transaction ends, even on failure, so the next caller can
                    // reuse the compiled statement.
                    __preparedStmtOfDeleteAppHooks.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        // Same flow as deleteAppHooks, but with no parameter to bind.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAppHooks(final String appId,
            final Continuation<? super List<AppHookScheduledEntity>> continuation) {
        // The query and its argument are bound here on the caller's thread, before the callable is
        // handed to CoroutinesRoom; false means the read runs without a transaction.
        final String sql = "SELECT * FROM AppHookScheduledEntity WHERE appId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        if (appId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, appId);
        }
        // Passed to CoroutinesRoom, which cancels it if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppHookScheduledEntity>>() {
            @Override
            @NonNull
            public List<AppHookScheduledEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so their order in the table does not matter;
                    // a missing column throws instead of reading a wrong index.
                    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
                    final int _cursorIndexOfHookId = CursorUtil.getColumnIndexOrThrow(_cursor, "hookId");
                    final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
                    // Sized to the row count; a query with no matches gives an empty list, never
                    // null.
                    final List<AppHookScheduledEntity> _result = new ArrayList<AppHookScheduledEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // Each column is checked for NULL first so that a NULL cell becomes a null
                        // field.
                        if (_cursor.isNull(_cursorIndexOfAppId)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(_cursorIndexOfAppId);
                        }
                        final String _item_1;
                        if (_cursor.isNull(_cursorIndexOfHookId)) {
                            _item_1 = null;
                        } else {
                            _item_1 = _cursor.getString(_cursorIndexOfHookId);
                        }
                        final String _item_2;
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _item_2 = null;
                        } else {
                            _item_2 = _cursor.getString(_cursorIndexOfTeamId);
                        }
                        _result.add(new AppHookScheduledEntity(_item, _item_1, _item_2));
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released on every path, including
                    // exceptions while mapping rows.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAppHooksByHookId(final String hookId,
            final Continuation<? super List<AppHookScheduledEntity>> continuation) {
        // Same mapping as getAppHooks but filtered by hookId, so the list can hold rows from
        // several apps.
        final String sql = "SELECT * FROM AppHookScheduledEntity WHERE hookId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        if (hookId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, hookId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppHookScheduledEntity>>() {
            @Override
            @NonNull
            public List<AppHookScheduledEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
                    final int _cursorIndexOfHookId = CursorUtil.getColumnIndexOrThrow(_cursor, "hookId");
                    final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
                    final List<AppHookScheduledEntity> _result = new ArrayList<AppHookScheduledEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        if (_cursor.isNull(_cursorIndexOfAppId)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(_cursorIndexOfAppId);
                        }
                        final String _item_1;
                        if (_cursor.isNull(_cursorIndexOfHookId)) {
                            _item_1 = null;
                        } else {
                            _item_1 = _cursor.getString(_cursorIndexOfHookId);
                        }
                        final String _item_2;
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _item_2 = null;
                        } else {
                            _item_2 = _cursor.getString(_cursorIndexOfTeamId);
                        }
                        _result.add(new AppHookScheduledEntity(_item, _item_1, _item_2));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAppHooksByHookId(final String hookId, final String appId,
            final Continuation<? super AppHookScheduledEntity> continuation) {
        // Both key columns are given, so at most one row can match, because appId and hookId
        // together form the primary key.
        final String sql = "SELECT * FROM AppHookScheduledEntity WHERE hookId =? and appId =?";
        // Two placeholders: 1 is hookId and 2 is appId, matching their order in the SQL rather
        // than the column order of the table.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
        if (hookId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, hookId);
        }
        if (appId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, appId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppHookScheduledEntity>() {
            @Override
            public AppHookScheduledEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
                    final int _cursorIndexOfHookId = CursorUtil.getColumnIndexOrThrow(_cursor, "hookId");
                    final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
                    final AppHookScheduledEntity _result;
                    // Only the first row is read; with no match the result is null, and the caller
                    // must handle that.
                    if (_cursor.moveToFirst()) {
                        final String _tmpAppId;
                        if (_cursor.isNull(_cursorIndexOfAppId)) {
                            _tmpAppId = null;
                        } else {
                            _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                        }
                        final String _tmpHookId;
                        if (_cursor.isNull(_cursorIndexOfHookId)) {
                            _tmpHookId = null;
                        } else {
                            _tmpHookId = _cursor.getString(_cursorIndexOfHookId);
                        }
                        final String _tmpTeamId;
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _tmpTeamId = null;
                        } else {
                            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
                        }
                        _result = new AppHookScheduledEntity(_tmpAppId, _tmpHookId, _tmpTeamId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllHook(final Continuation<? super List<AppHookScheduledEntity>> continuation) {
        // No placeholders, so the pooled query is acquired with zero arguments and nothing is
        // bound.
        final String sql = "SELECT * FROM AppHookScheduledEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppHookScheduledEntity>>() {
            @Override
            @NonNull
            public List<AppHookScheduledEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
                    final int _cursorIndexOfHookId = CursorUtil.getColumnIndexOrThrow(_cursor, "hookId");
                    final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
                    final List<AppHookScheduledEntity> _result = new ArrayList<AppHookScheduledEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        if (_cursor.isNull(_cursorIndexOfAppId)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(_cursorIndexOfAppId);
                        }
                        final String _item_1;
                        if (_cursor.isNull(_cursorIndexOfHookId)) {
                            _item_1 = null;
                        } else {
                            _item_1 = _cursor.getString(_cursorIndexOfHookId);
                        }
                        final String _item_2;
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _item_2 = null;
                        } else {
                            _item_2 = _cursor.getString(_cursorIndexOfTeamId);
                        }
                        _result.add(new AppHookScheduledEntity(_item, _item_1, _item_2));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Returns an empty list because every column is plain text; the database reports this list as
    // the converters required by AppHookDao.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
