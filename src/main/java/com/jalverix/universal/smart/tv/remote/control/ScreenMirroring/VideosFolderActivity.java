/*
 * Lists the device's video folders in a horizontal strip and, once a folder is chosen, its videos
 * in a two-column grid, opening the video player when an item is tapped. onCreate inflates the
 * images layout with a Videos title, binds the click handlers, then runs
 * checkAndRequestPermissions, which shows folders or starts a permission request. The answer
 * returns through onRequestPermissionsResult, which re-checks the permissions actually held, and
 * onResume re-checks through refreshPermissionState. loadFolders groups MediaStore video rows by
 * folder path, and this activity is passed to both adapters as the MediaFolderListener. Its
 * onFolderClick runs loadMediaItems for the path it receives.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI.Uz_WebMirroringactivity;

import state.FolderStateStore;

import listeners.MediaFolderListener;

import adapters.FolderAdapter;
import adapters.MediaItemAdapter;

import models.MediaFolder;
import models.MediaItem;
import models.MediaViewHolder;

import config.AdConfig;

import analytics.AnalyticsLogger;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class VideosFolderActivity extends AppCompatActivity implements MediaFolderListener {

    /**
     * Horizontal folder list; showFolders sets a new adapter on it whenever folders are found.
     */
    private RecyclerView folderRecycler;
    private Button goHomeButton;
    private Button startMirroringButton;
    /**
     * Written only by showFolders: visible when no video folder is found, gone otherwise.
     */
    private ConstraintLayout noDataLayout;
    private TextView titleText;
    private ImageView backImage;
    private ImageView mirrorImage;

    /**
     * Built with this activity before onCreate runs; onCreate reads its state and applies it again
     * before the layout is inflated.
     */
    private FolderStateStore folderStateStore = new FolderStateStore(this);
    /**
     * Shared by the media and the storage requests, so one comparison in
     * onRequestPermissionsResult covers both.
     */
    private final int permissionRequestCode = 231;
    /**
     * Denials handled so far; an instance field, so a recreated activity starts again at zero.
     */
    private int permissionDenialCount = 0;

    private LinearLayout noPermissionContainer;
    private Button askPermissionButton;

    /**
     * Scans every video row in MediaStore and returns one MediaFolder per distinct folder path,
     * with that folder's row count and the last row seen as its thumbnail. Folders keep the order
     * in which their first row appears, and that order is left to the provider.
     */
    private ArrayList<MediaFolder> loadFolders() {
        ArrayList<MediaFolder> myFolders = new ArrayList<>();
        ArrayList<String> temp = new ArrayList<>();
        Uri uri;
        Cursor cursor;
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID };
        cursor = getContentResolver().query(uri, projection, null, null, null);
        // Checked before the try, so a null cursor throws out of loadFolders to its caller instead
        // of being caught below.
        Intrinsics.checkNotNull(cursor);
        try {
            if (cursor != null) {
                // With no rows moveToFirst returns false and the first read throws; the catch then
                // leaves the list empty.
                cursor.moveToFirst();
            }
            do {
                MediaFolder folder = new MediaFolder();
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                String bucketName = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                String data = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                Intrinsics.checkNotNullExpressionValue(data, "datapath");
                // Example: data /storage/emulated/0/Movies/Trips/clip.mp4 with bucket Trips gives
                // prefix /storage/emulated/0/Movies/ and folder path
                // /storage/emulated/0/Movies/Trips/.
                int index = data.indexOf(bucketName + "/");
                // A row whose path lacks the bucket name followed by a slash joins no folder;
                // continue inside a do-while jumps to moveToNext, so the scan still advances.
                if (index < 0) {
                    continue;
                }
                String substring = data.substring(0, index);

                String folderPath = substring + "" + bucketName + "/";
                // temp and myFolders grow together, so entry i of temp is always the path of entry
                // i of myFolders, which keeps the index loop below within range.
                if (!temp.contains(folderPath)) {
                    temp.add(folderPath);
                    folder.setFolderPath(folderPath);
                    folder.setFolderName(bucketName);
                    folder.setThumbnailPath(data);
                    folder.incrementCount();
                    myFolders.add(folder);
                } else {
                    // The matching folder gets its count raised and its thumbnail moved to this
                    // row, so the last row read ends up as the thumbnail.
                    for (int i = 0, listSize = temp.size(); i < listSize; i++) {
                        if (myFolders.get(i).getFolderPath().equals(folderPath)) {
                            myFolders.get(i).setThumbnailPath(data);
                            myFolders.get(i).incrementCount();
                        }
                    }
                }

            } while (cursor.moveToNext());
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor if an exception skipped the close on the success path; the
            // isClosed check prevents a second close after success.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Debug log of each folder's name, path and thumbnail.
        for (int j = 0; j < myFolders.size(); j++) {
            Log.d("picture folders", myFolders.get(j).getFolderName() + " and path = " + myFolders.get(j).getFolderPath() + " " + myFolders.get(j).getThumbnailPath());
        }

        return myFolders;
    }

    /**
     * From API 33, reading shared media needs per-type permissions; all three are asked for in one
     * request.
     */
    private final void requestMediaPermissions() {
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[] {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO"}, permissionRequestCode);
    }

    /**
     * Single read permission used on devices below API 33.
     */
    private final void requestStoragePermission() {
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[] {"android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);
    }

    /**
     * Called from onCreate and from the ask-again button. It shows folders when the permissions
     * for this API level are held; otherwise it starts the system request.
     */
    private final void checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (hasMediaPermissions(this)) {
                showFolders();
            } else {
                requestMediaPermissions();
            }
        } else {
            if (hasStoragePermission(this)) {
                showFolders();
            } else {
                requestStoragePermission();
            }
        }
    }

    /**
     * Runs from onResume, so a grant made in system settings takes effect on return. It never asks
     * for anything; without permission it leaves the screen unchanged.
     */
    private final void refreshPermissionState() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (hasMediaPermissions(this)) {
                LinearLayout linearLayout = noPermissionContainer;
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setVisibility(View.GONE);
                showFolders();
            }
        } else if (hasStoragePermission(this)) {
            LinearLayout linearLayout2 = noPermissionContainer;
            Intrinsics.checkNotNull(linearLayout2);
            linearLayout2.setVisibility(View.GONE);
            showFolders();
        }
    }

    private final void showFolders() {
        // The first list only decides between the grid and the no-data layout. The adapter below
        // gets a fresh result from a second loadFolders call, with the label Videos.
        ArrayList<MediaFolder> folders = loadFolders();
        Intrinsics.checkNotNull(folders);
        if (!folders.isEmpty()) {
            noDataLayout.setVisibility(View.GONE);
            FolderAdapter folderAdapter = new FolderAdapter(loadFolders(), this, this, "Videos");
            RecyclerView recyclerView = folderRecycler;
            Intrinsics.checkNotNull(recyclerView);
            recyclerView.setAdapter(folderAdapter);
        } else {
            ConstraintLayout constraintLayout = noDataLayout;
            Intrinsics.checkNotNull(constraintLayout);
            constraintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when all three media permissions are granted; a single missing one fails the
     * check.
     */
    public final boolean hasMediaPermissions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Queries MediaStore for videos whose stored path contains foldePath and shows them in a
     * two-column grid, replacing the grid's layout manager and adapter on each call.
     */
    public final void loadMediaItems(String foldePath) {
        Intrinsics.checkNotNullParameter(foldePath, "foldePath");
        Uri uri;
        Cursor cursor;

        ArrayList<MediaItem> mediaItemFiles = new ArrayList<>();

        RecyclerView mediaItemsRecycler = findViewById(R.id.mediaItemsRecycler);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        mediaItemsRecycler.setLayoutManager(mGridLayoutManager);
        mediaItemsRecycler.setHasFixedSize(true);

        if (mediaItemFiles.isEmpty()) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};

            // LIKE with % on both sides matches the path anywhere, so videos in subfolders of the
            // chosen folder are included as well.
            cursor = getContentResolver().query(uri, projection, "_data like ? ", new String[]{"%" + foldePath + "%"}, null);

            try {
                // A null cursor throws here and an empty one at the first read; the catch then
                // leaves the list empty, and the grid gets an adapter with no items.
                Intrinsics.checkNotNull(cursor);
                cursor.moveToFirst();
                do {
                    MediaItem item = new MediaItem();
                    item.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
                    item.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                    item.setSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
                    mediaItemFiles.add(item);
                } while (cursor.moveToNext());
                cursor.close();
                // Reverses the cursor order: rows A, B, C become C, B, A. If reading fails
                // partway, the reversal is skipped and the rows read so far keep cursor order.
                ArrayList reverseList = new ArrayList<>();
                for (int i = mediaItemFiles.size() - 1; -1 < i; i--) {
                    reverseList.add(mediaItemFiles.get(i));
                }
                mediaItemFiles = reverseList;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor only when an exception skipped the close above.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            MediaItemAdapter adapter = new MediaItemAdapter(mediaItemFiles, this, this, "Videos");
            mediaItemsRecycler.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Applied before setContentView, so the state is in place before the layout is inflated.
        folderStateStore.applyState(folderStateStore.getState());

        // Static page index shared through AdConfig; opening this screen sets it to 0.
        AdConfig.selectedPageIndex = 0;

        // Reuses the images layout; the title set below is what distinguishes the two screens.
        setContentView(R.layout.activity_images_folders);

        folderRecycler = findViewById(R.id.folderRecycler);
        goHomeButton = findViewById(R.id.btnGoToHome);
        startMirroringButton = findViewById(R.id.btnStartMirroring);
        noDataLayout = findViewById(R.id.noDataFoundLayout);
        backImage = findViewById(R.id.imageBack);
        titleText = findViewById(R.id.tvTitle);
        mirrorImage = findViewById(R.id.imgMirror);
        askPermissionButton = findViewById(R.id.ask_permission_again);
        noPermissionContainer = findViewById(R.id.no_permission_container);

        // Orientation 0 is horizontal, so folders scroll sideways.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, 0, false);
        Intrinsics.checkNotNull(folderRecycler);
        folderRecycler.setLayoutManager(mLayoutManager);
        Intrinsics.checkNotNull(folderRecycler);
        folderRecycler.setHasFixedSize(true);

        View.OnClickListener onGoHomeClickListener = (View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                // Logs the same event name as the images screen, so analytics cannot tell the two
                // screens apart from this event.
                AnalyticsLogger.logEvent(VideosFolderActivity.this, "goToHome_ImagesFolder");
                VideosFolderActivity.this.onBackPressed();
            }
        });

        View.OnClickListener onMirrorClickListener = (View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                AnalyticsLogger.logEvent(VideosFolderActivity.this, "iconMirror_VideoFolderActivity");
                // The shared AdConfig.isMirroring flag chooses the screen: the stop screen while
                // it is set, the start screen otherwise.
                if (AdConfig.isMirroring) {
                    VideosFolderActivity.this.startActivity(new Intent(VideosFolderActivity.this, StopScreenMirroringActivity.class));
                } else {
                    VideosFolderActivity.this.startActivity(new Intent(VideosFolderActivity.this, StartScreenMirroringActivity.class));
                }
            }
        });

        View.OnClickListener onStartMirroringClickListener = (View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                AnalyticsLogger.logEvent(VideosFolderActivity.this, "startMirroring_ImagesFolder");
                VideosFolderActivity.this.startActivity(new Intent(VideosFolderActivity.this, Uz_WebMirroringactivity.class));
                // Finishing removes this screen from the back stack, so going back from the web
                // mirroring screen does not return here.
                VideosFolderActivity.this.finish();
            }
        });

        Intrinsics.checkNotNull(goHomeButton);
        goHomeButton.setOnClickListener(onGoHomeClickListener);
        Intrinsics.checkNotNull(mirrorImage);
        mirrorImage.setOnClickListener(onMirrorClickListener);
        Intrinsics.checkNotNull(startMirroringButton);
        startMirroringButton.setOnClickListener(onStartMirroringClickListener);
        Intrinsics.checkNotNull(titleText);
        titleText.setText("" + getResources().getString(R.string.Videos));
        Intrinsics.checkNotNull(backImage);
        backImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                VideosFolderActivity.this.onBackPressed();
            }
        });

        Intrinsics.checkNotNull(askPermissionButton);
        // Re-runs the startup check: it shows folders if access was granted meanwhile, otherwise
        // it asks again.
        askPermissionButton.setOnClickListener(v -> checkAndRequestPermissions());

        // Runs last because showFolders needs folderRecycler and noDataLayout already bound.
        checkAndRequestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only when every permission this screen needs is granted.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            // This re-queries the permissions held for the running API level instead of reading
            // grantResults. A partial grant of the three media permissions therefore still counts
            // as a denial.
            if (Build.VERSION.SDK_INT >= 33 ? hasMediaPermissions(this) : hasStoragePermission(this)) {
                LinearLayout linearLayout = noPermissionContainer;
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setVisibility(View.GONE);
                showFolders();
            } else {
                // Trace: the first denial raises the count from 0 to 1 and the second from 1 to 2,
                // each showing the prompt and a toast. The third and every later denial open this
                // app's details page in settings, and onResume picks up any grant made there.
                if (permissionDenialCount >= 2) {
                    Toast.makeText(this, "Turn On required permissions from settings to use this feature!", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 999);
                } else {
                    permissionDenialCount++;
                    LinearLayout linearLayout2 = noPermissionContainer;
                    Intrinsics.checkNotNull(linearLayout2);
                    linearLayout2.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "Permissions denined, Permissions are required to use the app..", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks permission on every return to the foreground.
        refreshPermissionState();
    }

    /**
     * Checked only below API 33.
     */
    private final boolean hasStoragePermission(Context context) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onItemClick(MediaViewHolder holder, int position, ArrayList<MediaItem> pics) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(pics, "pics");

        // Sends the raw path under the imgPath key, the same key the images screen uses, with
        // isVideo set to true.
        Intent intent = new Intent(VideosFolderActivity.this, VideoPlayerActivity.class);
        intent.putExtra("imgPath", pics.get(position).getPath());
        intent.putExtra("isVideo", true);
        startActivity(intent);
    }

    @Override
    public void onFolderClick(String pictureFolderPath, String folderName) {
        Intrinsics.checkNotNullParameter(pictureFolderPath, "pictureFolderPath");
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        // Replaces the grid's content with the videos found under the given folder path.
        loadMediaItems(pictureFolderPath);
    }
}
