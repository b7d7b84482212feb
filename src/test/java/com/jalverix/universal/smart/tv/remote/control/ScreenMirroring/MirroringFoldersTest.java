/*
 * Registers an in-memory SQLite content provider under the MediaStore authority, fills it with
 * rows, then builds the image, video and audio folder screens and checks folder counts, grid
 * contents and which viewer a tap starts. setUp registers a new provider, grants the media-read
 * permissions and zeroes the shared ad counter before each test. Each test inserts rows through
 * the content resolver before building a screen, so the screen's first query sees them. A
 * connected display is simulated with ShadowDisplayManager.addDisplay. tapFirstItem and layout are
 * the shared steps: layout runs pending main-looper work and lays out a RecyclerView so its child
 * views exist to read and click.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring;

import static org.junit.Assert.assertArrayEquals;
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
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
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
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import state.AppState;

/** The folder screens list MediaStore rows grouped by folder; a tap opens the item's viewer while a display is connected. */
@RunWith(RobolectricTestRunner.class)
public class MirroringFoldersTest {

    /** MediaStore stand-in for the test: one SQLite table per media kind (images, video, audio). */
    public static class MediaProvider extends ContentProvider {
        /**
         * In-memory database made in onCreate; since setUp registers a new provider before each
         * test, every test starts with empty tables.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lives only as long as this object.
            db = SQLiteDatabase.create(null);
            for (String kind : new String[]{"images", "video", "audio"}) {
                // Columns use the MediaStore column names the screens project; bucket_id and _size
                // are TEXT, so SQLite's column affinity stores the int hash that addRow puts as
                // text.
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
            // db.insert returns the new row id, or -1 on failure, which then ends up as the last
            // segment of the returned URI.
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
        // Registering under MediaStore.AUTHORITY routes every resolver call on a MediaStore URI in
        // the app to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // Both the per-type media permissions and the older storage permission are granted, so the
        // screens pass their check whichever set they ask for at the SDK level under test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // adCounter is static and outlives a test; zeroing it keeps earlier tests' taps from
        // sending this test's tap through the interstitial.
        AppState.adCounter = 0;
    }

    /**
     * Builds a row under /storage/emulated/0/<folder>/<name>; bucket_id is folder.hashCode(), so
     * rows in the same folder share one id, and folder names may contain a slash, as "DCIM/Camera"
     * does.
     */
    private static void addRow(Uri collection, String folder, String name) {
        ContentValues row = new ContentValues();
        row.put("_data", "/storage/emulated/0/" + folder + "/" + name);
        row.put("_display_name", name);
        row.put("bucket_display_name", folder);
        row.put("bucket_id", folder.hashCode());
        row.put("_size", "1000");
        // The insert goes through the resolver to MediaProvider.insert, which picks the table from
        // the collection URI.
        RuntimeEnvironment.getApplication().getContentResolver().insert(collection, row);
    }

    /** A file at the root of the storage: the store names no folder (bucket) for it. */
    private static void addRootRow(Uri collection, String name) {
        // No bucket columns are put, so bucket_display_name and bucket_id stay NULL for this row.
        ContentValues row = new ContentValues();
        row.put("_data", "/storage/emulated/0/" + name);
        row.put("_display_name", name);
        row.put("_size", "1000");
        RuntimeEnvironment.getApplication().getContentResolver().insert(collection, row);
    }

    /** Opens the screen, checks its folder strip and first folder's grid, taps the first item and returns the intent started. */
    private Intent tapFirstItem(Class<? extends Activity> screen, int expectedFolders, int expectedItems) {
        // setup() runs create, start and resume, so the screen has queried its rows before the
        // views are read.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView folders = activity.findViewById(R.id.folderRecycler);
        RecyclerView items = activity.findViewById(R.id.mediaItemsRecycler);
        // The strip must be laid out before getChildAt(0) can return a row view.
        layout(folders);
        assertEquals(expectedFolders, folders.getAdapter().getItemCount());
        TextView firstFolderSize = folders.getChildAt(0).findViewById(R.id.folderSize);
        // The size label is "<count> Media", e.g. "2 Media" for the two DCIM/Camera rows in the
        // first test.
        assertEquals(expectedItems + " Media", firstFolderSize.getText().toString());
        layout(items);
        assertEquals(expectedItems, items.getAdapter().getItemCount());
        items.getChildAt(0).performClick();
        // Returns null when the tap started no activity, which the no-display test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void layout(RecyclerView view) {
        // Posted adapter updates run first, so the measured view holds the latest data; the 1080
        // by 1920 box is large enough for the first rows to get child views.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void imagesAreGroupedByFolderAndOpenInTheImageViewer() {
        // Two rows in DCIM/Camera and one in Pictures/Trip give two folders; the first folder is
        // expected to hold two items.
        addRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "a.jpg");
        addRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "b.jpg");
        addRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Trip", "c.jpg");
        // An added display is what the screens take as a connected display, so the tap opens a
        // viewer instead of the connect dialog.
        ShadowDisplayManager.addDisplay("w480dp-h800dp");

        Intent opened = tapFirstItem(ImagesFolderActivityForMirroring.class, 2, 2);
        assertEquals(ImageMediaViewActivity.class.getName(), opened.getComponent().getClassName());
        // The grid lists the folder's rows newest first.
        assertEquals("/storage/emulated/0/DCIM/Camera/b.jpg", opened.getStringExtra("imgPath"));
    }

    @Test
    public void videosOpenInTheVideoPlayerAndAudiosInTheAudioPlayer() throws Exception {
        // Each kind gets one row in its own table, so each screen shows one folder with one item.
        addRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "v.mp4");
        addRow(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "s.mp3");
        ShadowDisplayManager.addDisplay("w480dp-h800dp");

        Intent video = tapFirstItem(VideosFolderActivityForMirroring.class, 1, 1);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("/storage/emulated/0/Movies/v.mp4", video.getStringExtra("imgPath"));
        Intent audio = tapFirstItem(AudiosFolderActivityForMirroring.class, 1, 1);
        assertEquals(AudioPlayer.class.getName(), audio.getComponent().getClassName());
        assertEquals("/storage/emulated/0/Music/s.mp3", audio.getStringExtra("imgPath"));
        assertTrue(audio.getBooleanExtra("isVideo", false));

        // The player plays a real file to the ready state.
        audio.putExtra("imgPath", silentWav().getPath());
        // The tapped intent is reused with its path swapped for a real file, so AudioPlayer sees
        // the same extras it would get from the grid.
        ActivityController<AudioPlayer> player = Robolectric.buildActivity(AudioPlayer.class, audio).setup();
        List<Integer> states = new ArrayList<>();
        ((PlayerView) player.get().findViewById(R.id.player)).getPlayer().addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                states.add(state);
            }
        });
        // The playback thread's timed work waits for the clock, so the test moves it on.
        for (int i = 0; i < 500 && !states.contains(Player.STATE_READY); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(states.contains(Player.STATE_READY));
        // Pausing, stopping and destroying the activity lets the player be released before the
        // next test.
        player.pause().stop().destroy();
    }

    /** One second of silence as a 16-bit mono 8 kHz WAV file. */
    private static File silentWav() throws IOException {
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "silence.wav");
        // 44 header bytes plus 16000 data bytes: 8000 samples a second times 2 bytes times 1
        // channel times 1 second; allocate zero-fills, so every sample is silent.
        ByteBuffer data = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length less its first 8 bytes (44 + 16000 - 8 = 36 + 16000);
        // then the 16-byte fmt chunk gives PCM format 1, one channel, 8000 Hz, byte rate 16000,
        // block align 2 and 16 bits, and the data chunk declares 16000 bytes.
        data.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(16000);
        Files.write(wav.toPath(), data.array());
        return wav;
    }

    @Test
    public void theChosenFolderStaysShownWhenNewRowsAreMade() {
        // Seven folders, Folder0 to Folder6, each with one image, so the strip has more rows than
        // the view pool keeps.
        for (int i = 0; i < 7; i++) addRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Folder" + i, "a.jpg");
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        Activity activity = Robolectric.buildActivity(ImagesFolderActivityForMirroring.class).setup().get();
        RecyclerView folders = activity.findViewById(R.id.folderRecycler);
        layout(folders);
        // Child 1 is Folder1; after the relayout below, the grid must still list Folder1's image,
        // not the folder of whichever row view was rebound.
        folders.getChildAt(1).performClick();
        // Rebinding seven rows makes new ones: the pool keeps five.
        layout(folders);
        RecyclerView items = activity.findViewById(R.id.mediaItemsRecycler);
        layout(items);
        items.getChildAt(0).performClick();
        assertEquals("/storage/emulated/0/Folder1/a.jpg", shadowOf(activity).getNextStartedActivity().getStringExtra("imgPath"));
    }

    @Test
    public void withoutAConnectedDisplayATapAsksToConnectFirst() {
        // No display is added, so only the default display exists and the screen treats mirroring
        // as off.
        addRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "a.jpg");

        assertNull(tapFirstItem(ImagesFolderActivityForMirroring.class, 1, 1));
        // The connect dialog is the one holding btnConnect.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnConnect));
    }

    @Test
    public void everyThirdTapGoesThroughTheInterstitial() {
        addRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "a.jpg");
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        // With the counter at 2, this test's single tap is the one sent through the interstitial.
        AppState.adCounter = 2;

        // No ad fills, so the item still opens once the interstitial manager is done, and the counter restarts.
        Intent opened = tapFirstItem(ImagesFolderActivityForMirroring.class, 1, 1);
        // Runs the interstitial manager's posted callbacks so the counter reset has happened
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppState.adCounter);
        assertNotNull(opened);
    }

    @Test
    public void aFileAtTheStorageRootHidesNoFolderListedAfterIt() {
        Uri[] collections = {MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
        List<Class<? extends Activity>> screens = List.of(AudiosFolderActivityForMirroring.class,
                ImagesFolderActivityForMirroring.class, VideosFolderActivityForMirroring.class);
        // Per media kind, a root file is inserted between two folder rows; the screen must still
        // list DCIM and Download, so two folders. Each kind uses its own table, so rows from
        // earlier rounds don't add to the count.
        for (int i = 0; i < screens.size(); i++) {
            addRow(collections[i], "DCIM", "a");
            addRootRow(collections[i], "b");
            addRow(collections[i], "Download", "c");
            RecyclerView folders = Robolectric.buildActivity(screens.get(i)).setup().get().findViewById(R.id.folderRecycler);
            // The screen's name is the failure message, so a failing round shows which screen lost
            // a folder.
            assertEquals(screens.get(i).getSimpleName(), 2, folders.getAdapter().getItemCount());
        }
    }

    @Test
    public void mediaAddedWhileAFolderScreenWasEmptyShowsOnReturnWithoutTheNoDataPanel() {
        Uri[] collections = {MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
        List<Class<? extends Activity>> screens = List.of(AudiosFolderActivityForMirroring.class,
                ImagesFolderActivityForMirroring.class, VideosFolderActivityForMirroring.class);
        for (int i = 0; i < screens.size(); i++) {
            // Built with an empty table, so the no-data panel is expected to be visible.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens.get(i)).setup();
            View noData = screen.get().findViewById(R.id.noDataFoundLayout);
            assertEquals(View.VISIBLE, noData.getVisibility());

            addRow(collections[i], "DCIM", "a");
            // Pausing and resuming makes the screen query again, so the row added while it was
            // open appears and the panel hides.
            screen.pause().resume();
            RecyclerView folders = screen.get().findViewById(R.id.folderRecycler);
            assertEquals(1, folders.getAdapter().getItemCount());
            assertEquals(screens.get(i).getSimpleName(), View.GONE, noData.getVisibility());
        }
    }

    @Test
    public void onAndroid13TheFolderScreensAskAgainForTheMediaPermissionsAndNeedEachOne() {
        String[] media = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO};
        // Only the three media permissions are denied; READ_EXTERNAL_STORAGE stays granted from
        // setUp.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(media);

        // Photos and videos allowed, music and audio refused: the audio screen still asks for access.
        AudiosFolderActivityForMirroring audios = Robolectric.buildActivity(AudiosFolderActivityForMirroring.class).setup().get();
        // On setup the audio screen requests all three media permissions, in this order.
        assertArrayEquals(media, shadowOf(audios).getLastRequestedPermission().requestedPermissions);
        // Grant results line up by index with media: images granted, audio denied, video granted.
        audios.onRequestPermissionsResult(231, media,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, audios.findViewById(R.id.no_permission_container).getVisibility());
        // The retry button sends the same three-permission request again.
        audios.findViewById(R.id.ask_permission_again).performClick();
        assertArrayEquals(media, shadowOf(audios).getLastRequestedPermission().requestedPermissions);

        ImagesFolderActivityForMirroring images = Robolectric.buildActivity(ImagesFolderActivityForMirroring.class).setup().get();
        // With all three refused, the images screen shows the same panel and retry request.
        images.onRequestPermissionsResult(231, media,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, images.findViewById(R.id.no_permission_container).getVisibility());
        images.findViewById(R.id.ask_permission_again).performClick();
        assertArrayEquals(media, shadowOf(images).getLastRequestedPermission().requestedPermissions);
    }
}
