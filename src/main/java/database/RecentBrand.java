package database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved remote: one row of the Task table. The name carries the remote's kind as a suffix,
 * e.g. "SONY (IR)", "Living Room (Roku)".
 */
@Entity(tableName = "Task")
public class RecentBrand {
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
