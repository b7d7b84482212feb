package com.jalverix.universal.smart.tv.remote.control.RemoteHistoryNew;

import androidx.room.RoomDatabase;

import database.TaskDao;

/**
 * The Room database that contains the Task table.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * One shared TaskDao per database instance comes from AppDatabase_Impl.
     */
    public abstract TaskDao getTaskDao();
}
