package app.storage;

import java.io.File;

/**
 * The directory a store keeps its files in.
 */
public interface AppStorage {
    File getDirectory();
}
