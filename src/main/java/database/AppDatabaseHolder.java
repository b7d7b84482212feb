/*
 * Lazily builds one Room database for recent remotes and returns the same AppDatabase on every
 * later call.
 */
package database;

import android.content.Context;

import androidx.room.Room;

import com.jalverix.universal.smart.tv.remote.control.RemoteHistoryNew.AppDatabase;

/**
 * The one recent-remotes database of the app (Room finds the hand-written AppDatabase_Impl by
 * its name).
 */
public class AppDatabaseHolder {
    private static final String DATABASE_NAME = "recent_remotes.db";

    private static AppDatabaseHolder instance;

    private final AppDatabase appDatabase;

    private AppDatabaseHolder(Context context) {
        // build() only configures Room; the database file is opened on first use.
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME).build();
    }

    /**
     * synchronized stops two racing first calls from building two databases. Keeping the
     * application context means no activity is held by the singleton.
     */
    public static synchronized AppDatabaseHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabaseHolder(context.getApplicationContext());
        }
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
