package ui;

import java.util.ArrayList;

import models.AudioItem;
import models.AudioItemHolder;

/**
 * Callbacks of the mirroring folder strip and item grid (app.mirroring.adapters): a folder tap and an item tap.
 */
public interface FolderCallbacks {
    void onFolderSelected(String folderPath, String folderName);

    void onItemSelected(AudioItemHolder holder, int position, ArrayList<AudioItem> items);
}
