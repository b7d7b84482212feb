/*
 * Implements the saved-remotes DAO over a RoomDatabase. The constructor builds three statement
 * helpers once. Each write runs in a transaction that commits only after setTransactionSuccessful.
 * Each read acquires a pooled query, turns cursor rows into RecentBrand objects through readRow,
 * and releases the cursor and the query in finally.
 */
package database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The TaskDao implementation, written as Room's processor writes it (AppDatabase_Impl is
 * hand-written too, so no processor runs).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl implements TaskDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentBrand> __insertionAdapterOfRecentBrand;

  private final EntityDeletionOrUpdateAdapter<RecentBrand> __deletionAdapterOfRecentBrand;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentBrand = new EntityInsertionAdapter<RecentBrand>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns the id 0 of a new RecentBrand into NULL, so SQLite assigns the next
        // rowid. OR ABORT makes an explicit id that already exists fail with an exception.
        return "INSERT OR ABORT INTO `Task` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RecentBrand value) {
        stmt.bindLong(1, value.getId());
        // A null name is stored as SQL NULL, not as an empty string.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfRecentBrand = new EntityDeletionOrUpdateAdapter<RecentBrand>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched by id alone, so a brand that still has id 0 deletes nothing.
        return "DELETE FROM `Task` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RecentBrand value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // One compiled statement is reused; acquire and release bracket each use.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM Task";
      }
    };
  }

  @Override
  public void insert(final RecentBrand brand) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentBrand.insert(brand);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RecentBrand brand) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted; the count is discarded here.
      __deletionAdapterOfRecentBrand.handle(brand);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to the helper even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RecentBrand> getAll() {
    // acquire takes a pooled query with zero bind arguments, and release in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Task", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count. An empty table gives an empty list, never null.
      final List<RecentBrand> _result = new ArrayList<RecentBrand>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecentBrand findByName(final String name) {
    // LIMIT 1 with moveToFirst returns the first match when names repeat, or null when nothing
    // matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Task WHERE name = ? LIMIT 1", 1);
    // In SQL, name = NULL is never true, so a null name finds no row and returns null.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? readRow(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static RecentBrand readRow(Cursor _cursor) {
    final RecentBrand _item = new RecentBrand();
    // getColumnIndexOrThrow throws if the column is missing instead of reading a wrong index.
    _item.setId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    // A NULL name column becomes a null field rather than a string.
    _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
    return _item;
  }

  // No type converters are needed because both columns are plain integer and text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
