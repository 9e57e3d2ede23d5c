/*
 * Builds and opens the SQLite database behind GeofencingDatabase, at schema version 1 with a
 * single AppHookScheduledEntity table. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, validates and drops the table and forwards lifecycle events to registered callbacks. It
 * then hands the resulting configuration to the configured open-helper factory. The invalidation
 * tracker watches that one table, clearAllTables empties it, and appHookDao lazily creates a
 * single DAO that all callers share.
 */
package co.veltador.geofencing.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of {@link GeofencingDatabase}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GeofencingDatabase_Impl extends GeofencingDatabase {

    // Volatile so that a DAO published by one thread under the lock is seen fully built by threads
    // that skip the lock.
    private volatile AppHookDao _appHookDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The delegate carries schema version 1. The two hash strings after it are compared by
        // RoomOpenHelper with the identity stored in room_master_table, to detect a database whose
        // schema does not match this code.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config,
                new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Composite primary key on appId and hookId; all three columns reject NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppHookScheduledEntity` (`appId` TEXT NOT NULL, `hookId` TEXT NOT NULL, `teamId` TEXT NOT NULL, PRIMARY KEY(`appId`, `hookId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity so that later opens can check it.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51a069a5d7e195f3b55bdaea05808fe1')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Used on a destructive migration: the table and all its rows are dropped, and
                // then each registered callback is told.
                db.execSQL("DROP TABLE IF EXISTS `AppHookScheduledEntity`");
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The database handle and the invalidation tracker are set up before any
                // registered callback's onOpen runs.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsAppHookScheduledEntity = new HashMap<String, TableInfo.Column>(3);
                // The fourth argument is the column's position in the primary key: appId is 1,
                // hookId is 2, and teamId is 0, meaning it is not part of the key. true marks the
                // column NOT NULL.
                _columnsAppHookScheduledEntity.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppHookScheduledEntity.put("hookId", new TableInfo.Column("hookId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppHookScheduledEntity.put("teamId", new TableInfo.Column("teamId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppHookScheduledEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppHookScheduledEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppHookScheduledEntity = new TableInfo("AppHookScheduledEntity", _columnsAppHookScheduledEntity, _foreignKeysAppHookScheduledEntity, _indicesAppHookScheduledEntity);
                final TableInfo _existingAppHookScheduledEntity = TableInfo.read(db, "AppHookScheduledEntity");
                // Any difference from the live table in columns, types, nullability, key order,
                // foreign keys or indices fails validation, and the message shows both the
                // expected and found forms.
                if (!_infoAppHookScheduledEntity.equals(_existingAppHookScheduledEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "AppHookScheduledEntity(co.veltador.geofencing.db.AppHookScheduledEntity).\n"
                            + " Expected:\n" + _infoAppHookScheduledEntity + "\n"
                            + " Found:\n" + _existingAppHookScheduledEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "51a069a5d7e195f3b55bdaea05808fe1", "8e4ce29c4a68656d97b9efb283d88e21");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
                "AppHookScheduledEntity");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the delete, checkpoint and VACUUM below all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AppHookScheduledEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits, a full WAL checkpoint writes the changes into the main
            // file, and VACUUM then shrinks it. VACUUM is skipped while an outer transaction is
            // still open, because SQLite cannot vacuum inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps AppHookDao to its converter list, which is empty.
        _typeConvertersMap.put(AppHookDao.class, AppHookDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations exist at this schema version.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public AppHookDao appHookDao() {
        // Fast path without locking once the DAO exists; the second null check inside the lock
        // stops two racing threads from building two instances.
        if (_appHookDao != null) {
            return _appHookDao;
        }
        synchronized (this) {
            if (_appHookDao == null) {
                _appHookDao = new AppHookDao_Impl(this);
            }
            return _appHookDao;
        }
    }
}
