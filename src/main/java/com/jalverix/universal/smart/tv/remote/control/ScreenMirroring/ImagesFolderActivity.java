/*
 * Lists the device's image folders in a horizontal strip and, once a folder is chosen, its images
 * in a two-column grid, opening the image viewer when an item is tapped. onCreate binds the views
 * and click handlers, then checkAndRequestPermissions either shows folders at once or starts a
 * system permission request; the answer returns through onRequestPermissionsResult, and onResume
 * re-checks through refreshPermissionState. loadFolders groups MediaStore image rows by folder
 * path, and this activity is passed to both adapters as the MediaFolderListener. Its onFolderClick
 * runs loadMediaItems for the path it receives. Static AdConfig fields are written on start and
 * read to pick a mirroring screen.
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

public final class ImagesFolderActivity extends AppCompatActivity implements MediaFolderListener {

    /**
     * Horizontal folder list; showFolders sets a new adapter on it each time it finds folders,
     * while media items go to a separate recycler looked up in loadMediaItems.
     */
    private RecyclerView folderRecycler;
    private Button goHomeButton;
    private Button startMirroringButton;
    /**
     * Written only by showFolders: visible when no folder is found, gone otherwise.
     */
    private ConstraintLayout noDataLayout;
    private TextView titleText;
    private ImageView backImage;
    private ImageView mirrorImage;
    /**
     * Built with this activity at construction, before onCreate runs; onCreate reads its state and
     * applies it again before any view is inflated.
     */
    private FolderStateStore folderStateStore = new FolderStateStore(this);
    /**
     * One request code serves both the media and the storage request, so
     * onRequestPermissionsResult handles either with a single comparison.
     */
    private final int permissionRequestCode = 231;
    /**
     * Number of denials handled so far; it is an instance field, so a recreated activity starts
     * again at zero.
     */
    private int permissionDenialCount = 0;

    /**
     * Holds the ask-again button; shown after an early denial and hidden once permission is held.
     */
    private LinearLayout noPermissionContainer;
    private Button askPermissionButton;

    /**
     * Scans every image row in MediaStore and returns one MediaFolder per distinct folder path,
     * carrying that folder's row count and the path of the last row seen as its thumbnail. Folders
     * keep the order in which their first row appears, and no sort order is passed, so the
     * provider decides that order. Any exception ends the scan early but still returns the folders
     * gathered so far.
     */
    private ArrayList<MediaFolder> loadFolders() {
        ArrayList<MediaFolder> myFolders = new ArrayList<>();
        ArrayList<String> temp = new ArrayList<>();
        Uri uri;
        Cursor cursor;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID };
        // Null selection and sort arguments ask for all image rows, in whatever order the provider
        // returns them.
        cursor = getContentResolver().query(uri, projection, null, null, null);
        try {
            // On a cursor with no rows moveToFirst returns false and the first read below throws;
            // a null cursor fails the null check below. In both cases the catch leaves the list
            // empty.
            if (cursor != null) {
                cursor.moveToFirst();
            }
            do {
                MediaFolder folder = new MediaFolder();
                Intrinsics.checkNotNull(cursor);
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                String bucketName = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                String data = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                Intrinsics.checkNotNullExpressionValue(data, "datapath");
                // Example: data /storage/emulated/0/DCIM/Camera/IMG_1.jpg with bucket Camera finds
                // Camera/ right after DCIM/, so the prefix is /storage/emulated/0/DCIM/ and the
                // folder path becomes /storage/emulated/0/DCIM/Camera/.
                int index = data.indexOf(bucketName + "/");
                // A row whose path lacks the bucket name followed by a slash joins no folder;
                // continue inside a do-while jumps to moveToNext, so the scan still advances.
                if (index < 0) {
                    continue;
                }
                String substring = data.substring(0, index);

                String folderPath = substring + "" + bucketName + "/";
                // temp and myFolders grow together, so entry i of temp is always the path of entry
                // i of myFolders; temp serves as the membership test by path.
                if (!temp.contains(folderPath)) {
                    temp.add(folderPath);
                    folder.setFolderPath(folderPath);
                    folder.setFolderName(bucketName);
                    folder.setThumbnailPath(data);
                    folder.incrementCount();
                    myFolders.add(folder);
                } else {
                    // Iterating up to temp's size is valid for myFolders because both lists are
                    // the same length. The matching folder gets its count raised and its thumbnail
                    // moved to this row.
                    for (int i = 0, listSize = temp.size(); i < listSize; i++) {
                        if (myFolders.get(i).getFolderPath().equals(folderPath)) {
                            myFolders.get(i).setThumbnailPath(data);
                            myFolders.get(i).incrementCount();
                        }
                    }
                }

            } while (cursor.moveToNext());
            // Closed here on success; on failure the catch closes the cursor instead.
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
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
     * request under the shared request code.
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
     * Called from onCreate and from the ask-again button. It shows folders at once when the
     * permissions for this API level are held; otherwise it starts the system request, whose
     * answer arrives in onRequestPermissionsResult.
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
     * Runs from onResume, so a grant made in system settings, such as on the page opened after
     * repeated denials, takes effect on return. It never asks for anything; without permission it
     * leaves the screen as it is.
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

    /**
     * An empty result shows the no-data layout and leaves the recycler's current adapter in place.
     * A non-empty one hides that layout and sets a new FolderAdapter built from a second
     * loadFolders call, passing this activity twice and the label Images.
     */
    private final void showFolders() {
        if (!loadFolders().isEmpty()) {
            noDataLayout.setVisibility(View.GONE);
            FolderAdapter folderAdapter = new FolderAdapter(loadFolders(), this, this, "Images");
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
     * True only when all three media permissions are granted; missing any one of them makes
     * checkAndRequestPermissions ask for all three again.
     */
    public final boolean hasMediaPermissions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Queries MediaStore for images whose stored path contains foldePath and shows them in a
     * two-column grid, replacing the grid's layout manager and adapter on every call.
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
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};

            // LIKE with % on both sides matches the folder path anywhere in the file path, so
            // files in subfolders match too. For /storage/emulated/0/DCIM/Camera/, both
            // .../Camera/IMG_1.jpg and .../Camera/Burst/IMG_2.jpg are returned.
            cursor = getContentResolver().query(uri, projection, "_data like ? ", new String[]{"%" + foldePath + "%"}, null);

            try {
                // A null cursor throws here and an empty one throws at the first read; the catch
                // then leaves the list empty, and the grid gets an adapter with no items.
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
                // Reverses the cursor order, so rows A, B, C become C, B, A. If an exception stops
                // reading partway, this step is skipped and the adapter gets the rows read so far
                // in cursor order.
                ArrayList reverseList = new ArrayList<>();
                for (int i = mediaItemFiles.size() - 1; -1 < i; i--) {
                    reverseList.add(mediaItemFiles.get(i));
                }
                mediaItemFiles = reverseList;
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            }

            MediaItemAdapter adapter = new MediaItemAdapter(mediaItemFiles, this, this, "Images");
            mediaItemsRecycler.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Runs before setContentView, so the stored state is applied before the layout is
        // inflated.
        folderStateStore.applyState(folderStateStore.getState());

        // Static page index shared through AdConfig; opening this screen sets it to 0.
        AdConfig.selectedPageIndex = 0;

        setContentView(R.layout.activity_images_folders);

        folderRecycler = findViewById(R.id.folderRecycler);
        goHomeButton = findViewById(R.id.btnGoToHome);
        startMirroringButton = findViewById(R.id.btnStartMirroring);
        noDataLayout = findViewById(R.id.noDataFoundLayout);
        backImage = findViewById(R.id.imageBack);
        mirrorImage = findViewById(R.id.imgMirror);
        titleText = findViewById(R.id.tvTitle);

        askPermissionButton = findViewById(R.id.ask_permission_again);
        noPermissionContainer = findViewById(R.id.no_permission_container);

        // Orientation 0 is horizontal and the layout is not reversed, so folders scroll sideways
        // from the start.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, 0, false);
        Intrinsics.checkNotNull(folderRecycler);
        folderRecycler.setLayoutManager(mLayoutManager);
        Intrinsics.checkNotNull(folderRecycler);
        folderRecycler.setHasFixedSize(true);

        View.OnClickListener onGoHomeClickListener = (View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                AnalyticsLogger.logEvent(ImagesFolderActivity.this, "goToHome_ImagesFolder");
                ImagesFolderActivity.this.onBackPressed();
            }
        });

        View.OnClickListener onMirrorClickListener = (View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                AnalyticsLogger.logEvent(ImagesFolderActivity.this, "iconMirror_ImageFolderActivity");
                // The shared AdConfig.isMirroring flag chooses the screen: the stop screen while
                // it is set, the start screen otherwise.
                if (AdConfig.isMirroring) {
                    ImagesFolderActivity.this.startActivity(new Intent(ImagesFolderActivity.this, StopScreenMirroringActivity.class));
                } else {
                    ImagesFolderActivity.this.startActivity(new Intent(ImagesFolderActivity.this, StartScreenMirroringActivity.class));
                }
            }
        });

        View.OnClickListener onStartMirroringClickListener = (View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                AnalyticsLogger.logEvent(ImagesFolderActivity.this, "startMirroring_ImagesFolder");
                ImagesFolderActivity.this.startActivity(new Intent(ImagesFolderActivity.this, Uz_WebMirroringactivity.class));
                // Finishing removes this screen from the back stack, so going back from the web
                // mirroring screen does not return here.
                ImagesFolderActivity.this.finish();
            }
        });

        Intrinsics.checkNotNull(goHomeButton);
        goHomeButton.setOnClickListener(onGoHomeClickListener);
        Intrinsics.checkNotNull(mirrorImage);
        mirrorImage.setOnClickListener(onMirrorClickListener);
        Intrinsics.checkNotNull(startMirroringButton);
        startMirroringButton.setOnClickListener(onStartMirroringClickListener);
        Intrinsics.checkNotNull(titleText);
        titleText.setText("" + getResources().getString(R.string.Images));
        Intrinsics.checkNotNull(backImage);
        backImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ImagesFolderActivity.this.onBackPressed();
            }
        });

        // Runs the same check as startup: it shows folders if access was granted meanwhile,
        // otherwise it asks again.
        askPermissionButton.setOnClickListener(v -> checkAndRequestPermissions());

        // Runs last because showFolders touches folderRecycler and noDataLayout, which must
        // already be bound.
        checkAndRequestPermissions();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides. On API 33 and later that result is READ_MEDIA_IMAGES, the
        // first name in the request. A result with an empty array is ignored.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            if (grantResults[0] == 0) {
                LinearLayout linearLayout = noPermissionContainer;
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setVisibility(View.GONE);
                showFolders();
            } else {
                // Trace: the first denial raises the count from 0 to 1 and the second from 1 to 2,
                // each showing the prompt and a short toast. The third and every later denial find
                // 2 and open this app's details page in system settings, without raising the count
                // further.
                if (permissionDenialCount >= 2) {
                    Toast.makeText(this, "Turn On required permissions from settings to use this feature!", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    // When the settings page closes, onResume runs refreshPermissionState, which
                    // shows folders if access was granted there.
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


    /**
     * Opens the image viewer for the tapped item with isVideo false. Concatenating an empty string
     * makes the extra non-null; a null path arrives as the text null.
     */
    @Override
    public void onItemClick(MediaViewHolder holder, int position, ArrayList<MediaItem> pics) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(pics, "pics");

        Intent intent = new Intent(ImagesFolderActivity.this, ImageMediaViewActivity.class);
        intent.putExtra("imgPath", pics.get(position).getPath() + "");
        intent.putExtra("isVideo", false);
        startActivity(intent);
    }

    @Override
    public void onFolderClick(String pictureFolderPath, String folderName) {
        Intrinsics.checkNotNullParameter(pictureFolderPath, "pictureFolderPath");
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        loadMediaItems(pictureFolderPath);
    }
}
