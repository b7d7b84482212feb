/*
 * Room database whose single data access object is TaskDao.
 */
package com.jalverix.universal.smart.tv.remote.control.RemoteHistoryByUsman;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract TaskDao taskDao();

}
