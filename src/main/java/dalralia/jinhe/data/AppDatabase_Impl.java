/*
 * Creates and opens the SQLite file behind AppDatabase. On first creation createOpenHelper builds
 * the user and device tables and records the identity hash. onOpen hands the opened database to
 * Room and starts change tracking on it. Each DAO getter lazily builds one DAO against this
 * object, and clearAllTables empties both tables in one transaction.
 */
package dalralia.jinhe.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import dalralia.jinhe.data.dao.DaoDevice;
import dalralia.jinhe.data.dao.DaoDevice_Impl;
import dalralia.jinhe.data.dao.DaoUser;
import dalralia.jinhe.data.dao.DaoUser_Impl;

/**
 * The database implementation Room looks up by name, in the shape of the DAO implementations
 * beside it: the tables their statements use, and their DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Written into room_master_table on creation, and passed to RoomOpenHelper as both the current
     * and the legacy hash. When an existing file is opened, RoomOpenHelper compares the stored row
     * with this value, and the open fails if they differ.
     */
    private static final String IDENTITY_HASH = "0c7b1c4d2e8f46a39b5d7e21f4a6c803";

    /**
     * volatile lets the double-checked creation in the getters publish a fully built DAO to other
     * threads.
     */
    private volatile DaoUser _daoUser;
    private volatile DaoDevice _daoDevice;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Version 1 here must match the @Database version. Room calls these hooks when the file is
        // created or opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // The primary keys are userid for users and id for devices. INTEGER columns are
                // NOT NULL, while TEXT columns may hold null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userid` INTEGER NOT NULL, `avatarUrl` TEXT, `pushToken` TEXT, `token` TEXT, `id` INTEGER NOT NULL, `tAccessId` INTEGER NOT NULL, `tAccessToken` TEXT, `pass` TEXT, `phone` TEXT, `email` TEXT, `delayPattern` INTEGER NOT NULL, `delayTime` INTEGER NOT NULL, PRIMARY KEY(`userid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER NOT NULL, `devType` TEXT, `devName` TEXT, `tid` TEXT, `nid` INTEGER NOT NULL, `iccid` TEXT, `role` INTEGER NOT NULL, `lastCloudEndTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the hash, and OR REPLACE keeps a single row there.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `user`");
                db.execSQL("DROP TABLE IF EXISTS `device`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The live database must be stored before change tracking is set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only the user and device tables, with no shadow tables or views, so a write to
        // either marks that table as changed.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "user", "device");
    }

    @Override
    public void clearAllTables() {
        // Room's check rejects a call on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together. If one throws, setTransactionSuccessful is skipped and
            // endTransaction rolls both back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user`");
            _db.execSQL("DELETE FROM `device`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public DaoUser daoUser() {
        // The first check skips the lock once the DAO exists. The second check, under the lock,
        // keeps two threads from building two DAOs.
        if (_daoUser == null) {
            synchronized (this) {
                if (_daoUser == null) {
                    _daoUser = new DaoUser_Impl(this);
                }
            }
        }
        return _daoUser;
    }

    @Override
    public DaoDevice daoDevice() {
        if (_daoDevice == null) {
            synchronized (this) {
                if (_daoDevice == null) {
                    _daoDevice = new DaoDevice_Impl(this);
                }
            }
        }
        return _daoDevice;
    }
}
