package database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * The saved remotes. The calls are synchronous; callers run them off the main thread.
 */
@Dao
public interface TaskDao {
    @Query("SELECT * FROM Task")
    List<RecentBrand> getAll();

    /** The row with this name, or null. */
    @Query("SELECT * FROM Task WHERE name = :name LIMIT 1")
    RecentBrand findByName(String name);

    @Insert
    void insert(RecentBrand brand);

    @Delete
    void delete(RecentBrand brand);

    @Query("DELETE FROM Task")
    void deleteAll();
}
