/*
 * Room's concrete database creates the two history DAOs lazily and declares the SQLite schema at
 * version 1. When Room asks, it checks an existing file against that schema. createOpenHelper
 * wires a RoomOpenHelper delegate into the configured SQLite helper factory. The delegate's
 * callbacks run when the file is created, opened, migrated or dropped, and those that take part in
 * creating, opening or destructive migration pass the event on to any registered user callbacks
 * after their own work. The two table names recur in the CREATE and DROP statements, the
 * invalidation tracker, the validation step and clearAllTables, so renaming or adding a table
 * means changing all of them together.
 */
package com.simple.app.qrcodeqr.barcode.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.HistoryDao;
import history.HistoryDao_Impl;
import scan.history.ScanHistoryDao;
import scanhistory.ScanHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instances; volatile so a thread that reads a non-null reference also sees the
     * fully built DAO.
     */
    private volatile HistoryDao createHistoryDao;
    private volatile ScanHistoryDao scanHistoryDao;

    @Override
    public HistoryDao createHistoryDao() {
        HistoryDao historyDao;
        // Fast path without a lock once the DAO exists; the second check inside synchronized makes
        // racing first callers share one HistoryDao_Impl.
        if (this.createHistoryDao != null) {
            return this.createHistoryDao;
        }
        synchronized (this) {
            if (this.createHistoryDao == null) {
                this.createHistoryDao = new HistoryDao_Impl(this);
            }
            historyDao = this.createHistoryDao;
        }
        return historyDao;
    }

    @Override
    public ScanHistoryDao scanHistoryDao() {
        ScanHistoryDao scanHistoryDao;
        // Same double-checked pattern as createHistoryDao, locking the same object, so the two
        // getters' first calls run one after the other.
        if (this.scanHistoryDao != null) {
            return this.scanHistoryDao;
        }
        synchronized (this) {
            if (this.scanHistoryDao == null) {
                this.scanHistoryDao = new ScanHistoryDao_Impl(this);
            }
            scanHistoryDao = this.scanHistoryDao;
        }
        return scanHistoryDao;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so both maps are empty; the names passed after them are the
        // tables whose changes the tracker reports to observers.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "qr_scan_history", "qr_create_history");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets schema version 1. The two hash strings after the delegate are the
        // identity hash written into room_master_table and a legacy hash. Room compares them with
        // the value stored in the file to detect a schema that changed without a version bump.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags here must match the TableInfo built in
                // onValidateSchema, or a file created by this code would fail its own validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `qr_scan_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL, `barcode_format` TEXT NOT NULL, `parsed_format` TEXT NOT NULL, `result_content` TEXT NOT NULL, `display_content` TEXT, `extra_content` TEXT, `is_favorite` INTEGER NOT NULL, `favorite_timestamp` INTEGER NOT NULL, `other_json_string` TEXT, `_temp_1` TEXT, `_temp_2` TEXT, `_temp_3` TEXT, `_temp_4` TEXT, `_temp_5` TEXT, `_int_1` INTEGER, `_int_2` INTEGER, `_int_3` INTEGER, `_int_4` INTEGER, `_int_5` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `qr_create_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL, `create_format` TEXT NOT NULL, `result_content` TEXT NOT NULL, `display_content` TEXT, `extra_content` TEXT, `is_favorite` INTEGER NOT NULL, `favorite_timestamp` INTEGER NOT NULL, `other_json_string` TEXT, `_temp_1` TEXT, `_temp_2` TEXT, `_temp_3` TEXT, `_temp_4` TEXT, `_temp_5` TEXT, `_int_1` INTEGER, `_int_2` INTEGER, `_int_3` INTEGER, `_int_4` INTEGER, `_int_5` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash under a fixed row id so a later open can compare it;
                // INSERT OR REPLACE keeps a single row however often this runs.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd56e00839157c1f2ba2808c5e41546d7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when Room rebuilds the database destructively: only the two data tables are
                // dropped here, then user callbacks hear onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `qr_scan_history`");
                _db.execSQL("DROP TABLE IF EXISTS `qr_create_history`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a fresh file; the null check covers a builder with
                // no callbacks added.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database reference and the invalidation tracker are set before user
                // callbacks run, so a callback's onOpen can already query and have its changes
                // tracked.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's full-text sync triggers before migrating; this schema declares no
                // FTS tables of its own.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of qr_scan_history and compares it with what
                // TableInfo.read finds in the file. Each Column takes name, SQL type, not-null
                // flag, primary-key position (1 for id, 0 otherwise), default value (none) and a
                // source marker. The capacity 22 is the column count: 12 named columns plus five
                // _temp_ and five _int_ columns.
                HashMap<String, TableInfo.Column> _columnsScanHistory = new HashMap<>(22);
                _columnsScanHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsScanHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsScanHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                _columnsScanHistory.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
                _columnsScanHistory.put("barcode_format", new TableInfo.Column("barcode_format", "TEXT", true, 0, null, 1));
                _columnsScanHistory.put("parsed_format", new TableInfo.Column("parsed_format", "TEXT", true, 0, null, 1));
                _columnsScanHistory.put("result_content", new TableInfo.Column("result_content", "TEXT", true, 0, null, 1));
                _columnsScanHistory.put("display_content", new TableInfo.Column("display_content", "TEXT", false, 0, null, 1));
                _columnsScanHistory.put("extra_content", new TableInfo.Column("extra_content", "TEXT", false, 0, null, 1));
                _columnsScanHistory.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
                _columnsScanHistory.put("favorite_timestamp", new TableInfo.Column("favorite_timestamp", "INTEGER", true, 0, null, 1));
                _columnsScanHistory.put("other_json_string", new TableInfo.Column("other_json_string", "TEXT", false, 0, null, 1));
                _columnsScanHistory.put("_temp_1", new TableInfo.Column("_temp_1", "TEXT", false, 0, null, 1));
                _columnsScanHistory.put("_temp_2", new TableInfo.Column("_temp_2", "TEXT", false, 0, null, 1));
                _columnsScanHistory.put("_temp_3", new TableInfo.Column("_temp_3", "TEXT", false, 0, null, 1));
                _columnsScanHistory.put("_temp_4", new TableInfo.Column("_temp_4", "TEXT", false, 0, null, 1));
                _columnsScanHistory.put("_temp_5", new TableInfo.Column("_temp_5", "TEXT", false, 0, null, 1));
                _columnsScanHistory.put("_int_1", new TableInfo.Column("_int_1", "INTEGER", false, 0, null, 1));
                _columnsScanHistory.put("_int_2", new TableInfo.Column("_int_2", "INTEGER", false, 0, null, 1));
                _columnsScanHistory.put("_int_3", new TableInfo.Column("_int_3", "INTEGER", false, 0, null, 1));
                _columnsScanHistory.put("_int_4", new TableInfo.Column("_int_4", "INTEGER", false, 0, null, 1));
                _columnsScanHistory.put("_int_5", new TableInfo.Column("_int_5", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysScanHistory = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesScanHistory = new HashSet<>(0);
                TableInfo _infoScanHistory = new TableInfo("qr_scan_history", _columnsScanHistory, _foreignKeysScanHistory, _indicesScanHistory);
                TableInfo _existingScanHistory = TableInfo.read(_db, "qr_scan_history");
                // The first mismatched table ends validation; the message holds both the expected
                // and the found description so the difference can be read from the error.
                if (!_infoScanHistory.equals(_existingScanHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "qr_scan_history(com.simple.app.qrcodeqr.barcode.data.db.scan.ScanHistory).\n Expected:\n" + _infoScanHistory + "\n Found:\n" + _existingScanHistory);
                }
                // Same check for qr_create_history: 21 columns, because its single create_format
                // column stands where the scan table has barcode_format and parsed_format.
                HashMap<String, TableInfo.Column> _columnsCreateHistory = new HashMap<>(21);
                _columnsCreateHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCreateHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsCreateHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                _columnsCreateHistory.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
                _columnsCreateHistory.put("create_format", new TableInfo.Column("create_format", "TEXT", true, 0, null, 1));
                _columnsCreateHistory.put("result_content", new TableInfo.Column("result_content", "TEXT", true, 0, null, 1));
                _columnsCreateHistory.put("display_content", new TableInfo.Column("display_content", "TEXT", false, 0, null, 1));
                _columnsCreateHistory.put("extra_content", new TableInfo.Column("extra_content", "TEXT", false, 0, null, 1));
                _columnsCreateHistory.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
                _columnsCreateHistory.put("favorite_timestamp", new TableInfo.Column("favorite_timestamp", "INTEGER", true, 0, null, 1));
                _columnsCreateHistory.put("other_json_string", new TableInfo.Column("other_json_string", "TEXT", false, 0, null, 1));
                _columnsCreateHistory.put("_temp_1", new TableInfo.Column("_temp_1", "TEXT", false, 0, null, 1));
                _columnsCreateHistory.put("_temp_2", new TableInfo.Column("_temp_2", "TEXT", false, 0, null, 1));
                _columnsCreateHistory.put("_temp_3", new TableInfo.Column("_temp_3", "TEXT", false, 0, null, 1));
                _columnsCreateHistory.put("_temp_4", new TableInfo.Column("_temp_4", "TEXT", false, 0, null, 1));
                _columnsCreateHistory.put("_temp_5", new TableInfo.Column("_temp_5", "TEXT", false, 0, null, 1));
                _columnsCreateHistory.put("_int_1", new TableInfo.Column("_int_1", "INTEGER", false, 0, null, 1));
                _columnsCreateHistory.put("_int_2", new TableInfo.Column("_int_2", "INTEGER", false, 0, null, 1));
                _columnsCreateHistory.put("_int_3", new TableInfo.Column("_int_3", "INTEGER", false, 0, null, 1));
                _columnsCreateHistory.put("_int_4", new TableInfo.Column("_int_4", "INTEGER", false, 0, null, 1));
                _columnsCreateHistory.put("_int_5", new TableInfo.Column("_int_5", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCreateHistory = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCreateHistory = new HashSet<>(0);
                TableInfo _infoCreateHistory = new TableInfo("qr_create_history", _columnsCreateHistory, _foreignKeysCreateHistory, _indicesCreateHistory);
                TableInfo _existingCreateHistory = TableInfo.read(_db, "qr_create_history");
                if (!_infoCreateHistory.equals(_existingCreateHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "qr_create_history(com.simple.app.qrcodeqr.barcode.data.db.create.CreateHistory).\n Expected:\n" + _infoCreateHistory + "\n Found:\n" + _existingCreateHistory);
                }
                // Both tables matched, so no error message is needed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d56e00839157c1f2ba2808c5e41546d7", "fad28bb680611c3683f1555f31d6f2ec");
        // The helper comes from the factory in the configuration, so the SQLite implementation is
        // chosen by the builder, not by this class.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // Deletes both tables' rows in one transaction so a failure leaves both untouched; DELETE
        // does not reset AUTOINCREMENT, so new ids continue above the highest one ever used.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `qr_scan_history`");
            _db.execSQL("DELETE FROM `qr_create_history`");
            super.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, rolling back if setTransactionSuccessful was not
            // reached. It then forces a full WAL checkpoint so the deletions reach the main file.
            // VACUUM shrinks the file only when no outer transaction is open, since SQLite refuses
            // VACUUM inside a transaction.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations and, below, no specs for them; at schema version 1 there is no older
        // version to migrate from.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<>();
        return _autoMigrationSpecs;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converter classes its generated implementation
        // reports needing, so Room can check those converters were supplied.
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
        map.put(ScanHistoryDao.class, ScanHistoryDao_Impl.getRequiredConverters());
        return map;
    }
}
