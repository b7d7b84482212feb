package tf;

/** Told when a theme file could not be downloaded. */
public interface ThemeDownloadListener {
    void onError();
}
