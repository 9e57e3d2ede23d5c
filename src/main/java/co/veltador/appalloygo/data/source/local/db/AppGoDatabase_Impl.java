/*
 * Backs AppGoDatabase on SQLite. createOpenHelper supplies the callbacks that create, drop,
 * validate and open the three tables, and createInvalidationTracker names the tables whose writes
 * wake observers. Each DAO getter builds its DAO once and shares it. clearAllTables empties every
 * table in one transaction and then compacts the file, and the helper, tracker and DAOs all work
 * through this one database object.
 */
package co.veltador.appalloygo.data.source.local.db;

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
 * Room implementation of {@link AppGoDatabase}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppGoDatabase_Impl extends AppGoDatabase {

    // Each DAO field is volatile so the unlocked first check in its getter sees a fully built DAO
    // created on another thread.
    private volatile BundleHashDao _bundleHashDao;

    private volatile AppPinDao _appPinDao;

    private volatile DescriptorDao _descriptorDao;

    // Room calls this to get the helper; the callback below runs as SQLite creates, opens or
    // upgrades the file.
    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Schema version 1 with no migrations. The two trailing strings are the current and legacy
        // identity hashes.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config,
                new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // The id autoincrements, while the hash and version columns accept null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BundleHash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bundleHash` TEXT, `bundleVersion` TEXT)");
                // appId is the primary key, so each app has at most one pin row; pinnedAt is a
                // required integer.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppPinEntity` (`appId` TEXT NOT NULL, `pinnedAt` INTEGER NOT NULL, PRIMARY KEY(`appId`))");
                // Only descriptorId is the key, so one app may have several stored descriptors.
                // Every column is NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DescriptorEntity` (`descriptorId` TEXT NOT NULL, `content` TEXT NOT NULL, `appId` TEXT NOT NULL, `bundleVersion` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `lastUpdatedAt` TEXT NOT NULL, PRIMARY KEY(`descriptorId`))");
                // The master table holds the identity hash that later opens compare with the
                // hashes passed to RoomOpenHelper.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd80bdd17514f22a630868ddaf139b52')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Only the three entity tables are dropped; room_master_table stays.
                db.execSQL("DROP TABLE IF EXISTS `BundleHash`");
                db.execSQL("DROP TABLE IF EXISTS `AppPinEntity`");
                db.execSQL("DROP TABLE IF EXISTS `DescriptorEntity`");
                // Once the tables are gone, each registered callback is told of the destructive
                // migration.
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // Runs for a new file after the tables exist, and only notifies callbacks.
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The database is recorded and invalidation tracking started before any callback
                // gets the connection.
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
                // This clears full-text sync triggers before a migration. None of these tables is
                // full-text.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Empty because there are no full-text tables whose triggers need restoring.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull final SupportSQLiteDatabase db) {
                // The arguments are name, type, not-null, primary-key position (0 for none),
                // default and origin. Here id is non-null and first in the key, matching INTEGER
                // PRIMARY KEY NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsBundleHash = new HashMap<String, TableInfo.Column>(3);
                _columnsBundleHash.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundleHash.put("bundleHash", new TableInfo.Column("bundleHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundleHash.put("bundleVersion", new TableInfo.Column("bundleVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBundleHash = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBundleHash = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBundleHash = new TableInfo("BundleHash", _columnsBundleHash, _foreignKeysBundleHash, _indicesBundleHash);
                // Reads the table as it actually exists in the file. A changed type, nullability
                // or extra column makes the two descriptions unequal.
                final TableInfo _existingBundleHash = TableInfo.read(db, "BundleHash");
                // The first mismatching table ends validation with both descriptions in the
                // message, so the tables after it are not checked.
                if (!_infoBundleHash.equals(_existingBundleHash)) {
                    return new RoomOpenHelper.ValidationResult(false, "BundleHash(co.veltador.appalloygo.data.source.local.db.models.BundleHash).\n"
                            + " Expected:\n" + _infoBundleHash + "\n"
                            + " Found:\n" + _existingBundleHash);
                }
                final HashMap<String, TableInfo.Column> _columnsAppPinEntity = new HashMap<String, TableInfo.Column>(2);
                // Key position 1 on appId and 0 on pinnedAt matches PRIMARY KEY(`appId`).
                _columnsAppPinEntity.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppPinEntity.put("pinnedAt", new TableInfo.Column("pinnedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppPinEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppPinEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppPinEntity = new TableInfo("AppPinEntity", _columnsAppPinEntity, _foreignKeysAppPinEntity, _indicesAppPinEntity);
                final TableInfo _existingAppPinEntity = TableInfo.read(db, "AppPinEntity");
                if (!_infoAppPinEntity.equals(_existingAppPinEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "AppPinEntity(co.veltador.appalloygo.data.source.local.db.models.AppPinEntity).\n"
                            + " Expected:\n" + _infoAppPinEntity + "\n"
                            + " Found:\n" + _existingAppPinEntity);
                }
                // Six columns, all non-null, matching the NOT NULL clauses in createAllTables;
                // only descriptorId is in the key.
                final HashMap<String, TableInfo.Column> _columnsDescriptorEntity = new HashMap<String, TableInfo.Column>(6);
                _columnsDescriptorEntity.put("descriptorId", new TableInfo.Column("descriptorId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDescriptorEntity.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDescriptorEntity.put("appId", new TableInfo.Column("appId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDescriptorEntity.put("bundleVersion", new TableInfo.Column("bundleVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDescriptorEntity.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDescriptorEntity.put("lastUpdatedAt", new TableInfo.Column("lastUpdatedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDescriptorEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDescriptorEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDescriptorEntity = new TableInfo("DescriptorEntity", _columnsDescriptorEntity, _foreignKeysDescriptorEntity, _indicesDescriptorEntity);
                final TableInfo _existingDescriptorEntity = TableInfo.read(db, "DescriptorEntity");
                if (!_infoDescriptorEntity.equals(_existingDescriptorEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "DescriptorEntity(co.veltador.appalloygo.data.source.local.db.models.DescriptorEntity).\n"
                            + " Expected:\n" + _infoDescriptorEntity + "\n"
                            + " Found:\n" + _existingDescriptorEntity);
                }
                // Reached only when all three tables match, in the order BundleHash, AppPinEntity,
                // DescriptorEntity.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cd80bdd17514f22a630868ddaf139b52", "fe7d2ee531905706f4f82f0dde057709");
        // A null config.name opens an in-memory database instead of a file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration builds the helper, so it decides which SQLite
        // implementation opens the file.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables and no views, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // A write to any of these three tables notifies observers, such as the flows the DAOs
        // return.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
                "BundleHash", "AppPinEntity", "DescriptorEntity");
    }

    @Override
    public void clearAllTables() {
        // Rejects a call on the main thread unless the database allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together; if one throws, none are kept.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `BundleHash`");
            _db.execSQL("DELETE FROM `AppPinEntity`");
            _db.execSQL("DELETE FROM `DescriptorEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint copies the write-ahead log into the main file before compacting. The
            // query's cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in
            // an outer one that is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the converter classes it declares, so Room can check they were
        // supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BundleHashDao.class, BundleHashDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AppPinDao.class, AppPinDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DescriptorDao.class, DescriptorDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are needed.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // An empty list: version 1 has no auto-migrations.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public BundleHashDao bundleHashDao() {
        // Once built, the DAO is returned without locking.
        if (_bundleHashDao != null) {
            return _bundleHashDao;
        }
        synchronized (this) {
            // Checked again under the lock so two threads that both passed the first check build
            // only one DAO.
            if (_bundleHashDao == null) {
                _bundleHashDao = new BundleHashDao_Impl(this);
            }
            return _bundleHashDao;
        }
    }

    @Override
    public AppPinDao appPinDao() {
        // Same double-checked creation as bundleHashDao.
        if (_appPinDao != null) {
            return _appPinDao;
        }
        synchronized (this) {
            if (_appPinDao == null) {
                _appPinDao = new AppPinDao_Impl(this);
            }
            return _appPinDao;
        }
    }

    @Override
    public DescriptorDao descriptorDao() {
        // Same double-checked creation as bundleHashDao.
        if (_descriptorDao != null) {
            return _descriptorDao;
        }
        synchronized (this) {
            if (_descriptorDao == null) {
                _descriptorDao = new DescriptorDao_Impl(this);
            }
            return _descriptorDao;
        }
    }
}
