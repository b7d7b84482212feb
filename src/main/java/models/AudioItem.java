/*
 * Plain holder for one media file's name, path, size and duration as strings, plus a comparator
 * that sorts items by path.
 */
package models;

import java.util.Comparator;

/**
 * One media file (audio, or a picture/video row of the mirroring folder screens): name, path, size, duration.
 */
public class AudioItem {
    private String name;
    private String path;
    private String size;
    private String duration;

    public AudioItem() {
    }

    /**
     * Arguments run name, path, duration, size, so duration comes before size here, unlike the
     * field order.
     */
    public AudioItem(String name, String path, String duration, String size) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /** Orders items by path, ignoring case. */
    public static Comparator<AudioItem> comparator() {
        // String.valueOf turns a null path into the text "null", so items without a path sort as
        // that word instead of throwing; "/b/A.mp3" and "/b/a.mp3" compare equal.
        return (first, second) -> String.valueOf(first.getPath()).compareToIgnoreCase(String.valueOf(second.getPath()));
    }

    public static Comparator<AudioItem> getComparator() {
        return comparator();
    }
}
