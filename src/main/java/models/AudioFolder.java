/*
 * Holds one folder's name, path, cover path and item count, each reachable under several accessor
 * names that read and write the same field, so a value set through one name is read back through
 * any other.
 */
package models;

/**
 * A media folder of the mirroring screens: name, folder path, cover (first item) path and item count.
 */
public class AudioFolder {
    private String name;
    private String path;
    private String coverPath;
    /**
     * Starts at 0; increaseCount and incrementItemCount both add one to this same counter, so a
     * caller using both for one item counts it twice.
     */
    private int count = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFolderName(String folderName) {
        this.name = folderName;
    }

    public String getFolderName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderPath() {
        return path;
    }

    public void setFolderPath(String folderPath) {
        this.path = folderPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setFirstItemPath(String firstItemPath) {
        this.coverPath = firstItemPath;
    }

    public String getFirstItemPath() {
        return coverPath;
    }

    /**
     * Replaces the cover path rather than collecting paths; the last call wins, as with
     * setCoverPath and setFirstItemPath.
     */
    public void addPath(String itemPath) {
        this.coverPath = itemPath;
    }

    public String getThumbnail() {
        return coverPath;
    }

    public int getCount() {
        return count;
    }

    public void increaseCount() {
        count++;
    }

    public void incrementItemCount() {
        count++;
    }
}
