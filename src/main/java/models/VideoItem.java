/*
 * Immutable record of one video row; every field is set once by the constructor and only read
 * through getters.
 */
package models;

/**
 * One MediaStore video row: id, thumbnail source, display name, file path, duration and date added.
 */
public class VideoItem {
    private final int id;
    private final String thumbnail;
    private final String name;
    private final String path;
    /**
     * Duration and date added are kept as the strings passed in; no parsing or formatting happens
     * here.
     */
    private final String duration;
    private final String dateAdded;

    public VideoItem(int id, String thumbnail, String name, String path, String duration, String dateAdded) {
        this.id = id;
        this.thumbnail = thumbnail;
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.dateAdded = dateAdded;
    }

    public int getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Same value as getThumbnail, under a second name.
     */
    public String getThumbnailUrl() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    public String getDateAdded() {
        return dateAdded;
    }
}
