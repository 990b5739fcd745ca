/*
 * Holds one process-wide Room database over the scan and create history tables and hands out its
 * two DAOs. getDatabase builds it at most once with double-checked locking on the companion: the
 * volatile instance is read without a lock first, then read again inside the lock so two racing
 * threads don't both build it.
 */
package com.simple.app.qrcodeqr.barcode.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.history.HistoryDao;
import scan.history.ScanHistoryDao;

public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        private final AppDatabase buildDatabase(Context context) {
            // Uses the application context so the database does not keep the caller's activity
            // alive; allowMainThreadQueries lets DAO calls run on the UI thread.
            return Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "qr4_db").allowMainThreadQueries().build();
        }

        public final AppDatabase getDatabase(Context context) {
            AppDatabase appDatabase = AppDatabase.getInstance();
            if (appDatabase == null) {
                synchronized (this) {
                    appDatabase = AppDatabase.getInstance();
                    if (appDatabase == null) {
                        appDatabase = buildDatabase(context);
                        AppDatabase.setInstance(appDatabase);
                    }
                }
            }
            return appDatabase;
        }
    }

    /**
     * Returns null until getDatabase has built the database.
     */
    public static final AppDatabase getInstance() {
        return instance;
    }

    public static final AppDatabase getInstance(Context context) {
        return companion.getDatabase(context);
    }

    public static final void setInstance(AppDatabase appDatabase) {
        instance = appDatabase;
    }

    public abstract HistoryDao createHistoryDao();

    public abstract ScanHistoryDao scanHistoryDao();
}
