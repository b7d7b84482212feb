package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import org.robolectric.RuntimeEnvironment;

import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import java.io.File;

import state.AppState;

/** The folder screens list MediaStore rows grouped by folder; a tap opens the item's viewer while a display is connected. */
@RunWith(RobolectricTestRunner.class)
public class MirroringFoldersTest {

    /** MediaStore stand-in for the test: one SQLite table per media kind (images, video, audio). */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String kind : new String[]{"images", "video", "audio"}) {
                db.execSQL("CREATE TABLE " + kind + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                        + " bucket_display_name TEXT, bucket_id TEXT, _size TEXT, album TEXT, album_id TEXT)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(1), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppState.adCounter = 0;
    }

    private static void addRow(Uri collection, String folder, String name) {
        ContentValues row = new ContentValues();
        row.put("_data", "/storage/emulated/0/" + folder + "/" + name);
        row.put("_display_name", name);
        row.put("bucket_display_name", folder);
        row.put("bucket_id", folder.hashCode());
        row.put("_size", "1000");
        RuntimeEnvironment.getApplication().getContentResolver().insert(collection, row);
    }

    /** Opens the screen, checks its folder strip and first folder's grid, taps the first item and returns the intent started. */
    private Intent tapFirstItem(Class<? extends Activity> screen, int expectedFolders, int expectedItems) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView folders = activity.findViewById(R.id.folderRecycler);
        RecyclerView items = activity.findViewById(R.id.mediaItemsRecycler);
        layout(folders);
        assertEquals(expectedFolders, folders.getAdapter().getItemCount());
        TextView firstFolderSize = folders.getChildAt(0).findViewById(R.id.folderSize);
        assertEquals(expectedItems + " Media", firstFolderSize.getText().toString());
        layout(items);
        assertEquals(expectedItems, items.getAdapter().getItemCount());
        items.getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void layout(RecyclerView view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void imagesAreGroupedByFolderAndOpenInTheImageViewer() {
        addRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "a.jpg");
        addRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "b.jpg");
        addRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Trip", "c.jpg");
        ShadowDisplayManager.addDisplay("w480dp-h800dp");

        Intent opened = tapFirstItem(ImagesFolderActivityForMirroring.class, 2, 2);
        assertEquals(ImageMediaViewActivity.class.getName(), opened.getComponent().getClassName());
        // The grid lists the folder's rows newest first.
        assertEquals("/storage/emulated/0/DCIM/Camera/b.jpg", opened.getStringExtra("imgPath"));
    }

    @Test
    public void videosOpenInTheVideoPlayerAndAudiosInTheAudioPlayer() {
        addRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "v.mp4");
        addRow(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "s.mp3");
        ShadowDisplayManager.addDisplay("w480dp-h800dp");

        Intent video = tapFirstItem(VideosFolderActivityForMirroring.class, 1, 1);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("/storage/emulated/0/Movies/v.mp4", video.getStringExtra("imgPath"));
        Intent audio = tapFirstItem(AudiosFolderActivityForMirroring.class, 1, 1);
        assertEquals(AudioPlayer.class.getName(), audio.getComponent().getClassName());
        assertTrue(audio.getBooleanExtra("isVideo", false));

        // The players open the file in ExoPlayer.
        ActivityController<AudioPlayer> player = Robolectric.buildActivity(AudioPlayer.class, audio).setup();
        PlayerView view = player.get().findViewById(R.id.player);
        assertEquals(Uri.fromFile(new File("/storage/emulated/0/Music/s.mp3")),
                view.getPlayer().getCurrentMediaItem().localConfiguration.uri);
        player.pause().stop().destroy();
    }

    @Test
    public void withoutAConnectedDisplayATapAsksToConnectFirst() {
        addRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "a.jpg");

        assertNull(tapFirstItem(ImagesFolderActivityForMirroring.class, 1, 1));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnConnect));
    }

    @Test
    public void everyThirdTapGoesThroughTheInterstitial() {
        addRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "a.jpg");
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        AppState.adCounter = 2;

        // No ad fills, so the item still opens once the interstitial manager is done, and the counter restarts.
        Intent opened = tapFirstItem(ImagesFolderActivityForMirroring.class, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppState.adCounter);
        assertNotNull(opened);
    }
}
