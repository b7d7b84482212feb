package model;

/**
 * One MediaStore image row: file path, display name, thumbnail source and the image address.
 */
public class ImageItem {
    private final String path;
    private final String name;
    private final String thumbnail;
    private final String imageUrl;

    public ImageItem(String path, String name, String thumbnail, String imageUrl) {
        this.path = path;
        this.name = name;
        this.thumbnail = thumbnail;
        this.imageUrl = imageUrl;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
