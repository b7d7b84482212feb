package com.jalverix.universal.smart.tv.remote.control.RemoteHistoryByUsman;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.p1;

import d.u.a.c_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for the single Task table at schema version 1.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked first read in taskDao sees a fully built instance published by
     * another thread.
     */
    private volatile TaskDao _taskDao;

    @Override
    protected c_2 f(DatabaseConfiguration configuration) {
        // The 1 is the schema version; the hash arguments must match the one written into
        // room_master_table below.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void a(d.u.a.b _db) {
                // id autoincrements and is never null; name may be null.
                _db.E("CREATE TABLE IF NOT EXISTS `Task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
                _db.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the identity hash passed to RoomOpenHelper, otherwise the
                // stored schema is treated as a different one.
                _db.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb0f92fcee28bdbebc8dfc7fa78b5b57')");
            }

            @Override
            public void b(d.u.a.b _db) {
                // Drops Task, then notifies each registered RoomDatabase.Callback in registration
                // order.
                _db.E("DROP TABLE IF EXISTS `Task`");
                if (AppDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.g.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void c(d.u.a.b _db) {
                if (AppDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.g.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(d.u.a.b _db) {
                // The field is set before the callbacks run, so they can already use it.
                AppDatabase_Impl.this.a = _db;
                AppDatabase_Impl.this.p(_db);
                if (AppDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.g.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void e(d.u.a.b _db) {
            }

            @Override
            public void f(d.u.a.b _db) {
                androidx.room.y1.c_2.a(_db);
            }

            @Override
            protected p1 g(d.u.a.b _db) {
                // Expected Task schema: id INTEGER, not null, primary key position 1; name TEXT,
                // nullable, not part of the key.
                final HashMap<String, androidx.room.y1.g_2> _columnsTask = new HashMap<String, androidx.room.y1.g_2>(2);
                _columnsTask.put("id", new androidx.room.y1.g_2("id", "INTEGER", true, 1, null, 1));
                _columnsTask.put("name", new androidx.room.y1.g_2("name", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.y1.h_2> _foreignKeysTask = new HashSet<androidx.room.y1.h_2>(0);
                final HashSet<androidx.room.y1.j_2> _indicesTask = new HashSet<androidx.room.y1.j_2>(0);
                final androidx.room.y1.k_2 _infoTask = new androidx.room.y1.k_2("Task", _columnsTask, _foreignKeysTask, _indicesTask);
                final androidx.room.y1.k_2 _existingTask = androidx.room.y1.k_2.a(_db, "Task");
                // Any difference from the table actually on disk returns a failure result carrying
                // both the expected and the found description.
                if (!_infoTask.equals(_existingTask)) {
                    return new p1(false, "Task(com.jalverix.universal.smart.tv.remote.control.RemoteHistoryByUsman.Task).\n"
                            + " Expected:\n" + _infoTask + "\n"
                            + " Found:\n" + _existingTask);
                }
                return new p1(true, null);
            }
        }, "bb0f92fcee28bdbebc8dfc7fa78b5b57", "d24297d24751dad2a4bd7eaa0f9ff46d");
        final c_2.b _sqliteConfig = c_2.b.a(configuration.b)
                .c(configuration.c)
                .b(_openCallback)
                .a();
        final c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Invalidation tracks only the Task table; there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Task");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> k() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TaskDao.class, TaskDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public TaskDao taskDao() {
        // Double-checked locking: the lock is taken only while the DAO is still null, and only one
        // TaskDaoImpl is ever created.
        if (_taskDao != null) {
            return _taskDao;
        } else {
            synchronized(this) {
                if(_taskDao == null) {
                    _taskDao = new TaskDaoImpl(this);
                }
                return _taskDao;
            }
        }
    }
}
