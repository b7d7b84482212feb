package app.browser;

/**
 * One preset site of the browsers grid: title, address and icon.
 */
public class BrowserItem {
    private final String title;
    private final String url;
    private final int iconResId;

    public BrowserItem(String title, String url, int iconResId) {
        this.title = title;
        this.url = url;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getIconResId() {
        return iconResId;
    }
}
