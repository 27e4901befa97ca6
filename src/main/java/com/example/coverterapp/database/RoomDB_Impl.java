/*
 * Creates the three tables, forwards Room's create, open and destructive-drop events to any
 * registered callbacks, and hands out one DatabaseDao_Impl per database. RoomOpenHelper calls
 * createAllTables on a new file and onOpen on every open. onOpen stores the database and starts
 * the invalidation tracker, which watches the three tables so LiveData queries run again after
 * writes. Schema validation always passes, so the stored identity hash is the only check between
 * the file and these tables.
 */
package com.example.coverterapp.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written Room implementation of RoomDB (no annotation processor): tables CriptoPrice,
 * ForexPrice and Favorite with the columns DatabaseDao_Impl reads and writes.
 */
public final class RoomDB_Impl extends RoomDB {
    private static final int VERSION = 1;
    /**
     * Written into room_master_table and passed as both the identity hash and the legacy hash;
     * RoomOpenHelper compares it with the value stored in the file when the file is opened.
     */
    private static final String IDENTITY_HASH = "3f6c2a9e5d1b4c7a8e0f2b6d9c1a5e7f";

    /**
     * volatile so the lock-free read in userDao sees a fully built DAO published by another
     * thread.
     */
    private volatile DatabaseDao _databaseDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CriptoPrice` (`Keys` TEXT NOT NULL, `Base` TEXT, `Code` TEXT, `lastupdate` TEXT, `Price` REAL NOT NULL, PRIMARY KEY(`Keys`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ForexPrice` (`Keys` TEXT NOT NULL, `Base` TEXT, `Code` TEXT, `lastupdate` TEXT, `Price` REAL NOT NULL, PRIMARY KEY(`Keys`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`Pairs` TEXT NOT NULL, `BaseCode` TEXT, `position` INTEGER NOT NULL, `PairCode` TEXT, `position1` INTEGER NOT NULL, PRIMARY KEY(`Pairs`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room looks up its identity row at id 42; INSERT OR REPLACE keeps a single row if
                // this runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `CriptoPrice`");
                _db.execSQL("DROP TABLE IF EXISTS `ForexPrice`");
                _db.execSQL("DROP TABLE IF EXISTS `Favorite`");
                // Callbacks hear of the drop only after all three tables are gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set before the tracker starts, because the tracker works on the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Reports every schema as valid, so column differences from the entities are not
                // detected here.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no FTS shadow tables and no views to track.
        final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CriptoPrice", "ForexPrice", "Favorite");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction; if any delete throws before
            // setTransactionSuccessful, endTransaction in finally rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `CriptoPrice`");
            _db.execSQL("DELETE FROM `ForexPrice`");
            _db.execSQL("DELETE FROM `Favorite`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public DatabaseDao userDao() {
        if (_databaseDao != null) {
            return _databaseDao;
        } else {
            synchronized (this) {
                // Checked again under the lock, so two threads that both pass the first check
                // still build only one DAO.
                if (_databaseDao == null) {
                    _databaseDao = new DatabaseDao_Impl(this);
                }
                return _databaseDao;
            }
        }
    }
}
