/*
 * Shows the device's audio files grouped into folders once read access is granted, and opens a
 * chosen file in a player or moves to the mirroring screens. Access is checked in onCreate and
 * again in every onResume. When access is granted, folders are loaded from MediaStore into a
 * horizontal list. A denial shows a retry layout, and from the third denial on the app's system
 * settings open instead. Choosing a folder queries its files into a four-column grid, and choosing
 * a file starts AudioPlayer with its path. On API 28 and up folders are grouped by bucket name,
 * and below that by album name.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI.Uz_WebMirroringactivity;

import adapters.FolderAdapter;
import adapters.MediaItemAdapter;

import analytics.AnalyticsLogger;

import config.AdConfig;

import listeners.MediaFolderListener;

import media.MediaFolder;
import media.MediaItem;
import media.MediaViewHolder;

import store.FolderStateStore;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AudiosFolderActivity extends AppCompatActivity  implements MediaFolderListener {

    private  Button  startMirroringButton;
    private ConstraintLayout   noDataLayout;
    private  ImageView backButton ;
    private TextView titleText ;
    private  ImageView mirrorIcon ;

    private FolderStateStore folderManager = new FolderStateStore(this) ;
    private  RecyclerView folderRecycler ;
    private  Button goHomeButton  ;
    private LinearLayout noPermissionLayout;
    private Button askPermissionButton;

    /**
     * Both request paths use this code, so onRequestPermissionsResult can tell their results apart
     * from others.
     */
    private final int permissionRequestCode =231;

    /**
     * Counts denials that only showed the retry layout. It is an instance field, so a recreated
     * activity starts again from 0.
     */
    private int permissionDeniedCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folderManager.restoreState(folderManager.saveState());

        // Sets the static AdConfig.adCounter back to 0 each time this screen is created.
        AdConfig.adCounter=0;
        setContentView(R.layout.activity_images_folders);

        folderRecycler  = findViewById(R.id.folderRecycler);
        goHomeButton  = findViewById(R.id.btnGoToHome) ;

        startMirroringButton = findViewById(R.id.btnStartMirroring) ;
        noDataLayout  = findViewById(R.id.noDataFoundLayout);
        backButton = findViewById(R.id.imageBack);
        titleText = findViewById(R.id.tvTitle);
        mirrorIcon = findViewById(R.id.imgMirror);

        askPermissionButton=findViewById(R.id.ask_permission_again);
        noPermissionLayout=findViewById(R.id.no_permission_container);

        // Folders scroll horizontally; the files of a chosen folder go to a separate grid.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        folderRecycler.setLayoutManager(linearLayoutManager);
        folderRecycler.setHasFixedSize(true);

        goHomeButton.setOnClickListener((View it) ->
                AudiosFolderActivity.this.goToHome()
        );
        titleText.setText(""+getResources().getString(R.string.Audios));

        backButton.setOnClickListener((View it) ->
                AudiosFolderActivity.this.onBackPressed()
        );

        startMirroringButton.setOnClickListener((View it) ->
                AudiosFolderActivity.this.startMirroring()
        );

        mirrorIcon.setOnClickListener((View it) -> openMirrorScreen());

        askPermissionButton.setOnClickListener((View it) ->
                AudiosFolderActivity.this.onPermissionClick()
        );

        checkPermissions();
    }

    private void goToHome()
    {
        AnalyticsLogger.logEvent(this, "goToHome_ImagesFolder");
        this.onBackPressed()  ;
    }

    // check permission request for SDK version

    private void checkPermissions() {
        // On API 33 and up all three READ_MEDIA_* permissions are needed; below that
        // READ_EXTERNAL_STORAGE is needed. A request answers later, in onRequestPermissionsResult.
        if (Build. VERSION. SDK_INT >= 33) {
            if (hasMediaPermissions(this)) {
                loadFolders();
            } else {
                requestMediaPermissions();
            }
        } else {
            if (hasStoragePermission(this)) {
                loadFolders();
            } else {
                requestStoragePermission();
            }
        }
    }

    // media permissions used from Android 13 on

    private void requestMediaPermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[] {
                        Manifest. permission. READ_MEDIA_IMAGES,
                        Manifest. permission. READ_MEDIA_AUDIO,
                        Manifest. permission. READ_MEDIA_VIDEO
                }, permissionRequestCode);
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
    }


    private boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * All three must be granted. If only one is missing, for example video, the result is false
     * and a request for all three is made.
     */
    public final boolean hasMediaPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
    }

    ////asked permission again

    private void onPermissionClick() {
        if (Build. VERSION. SDK_INT >= 33) {
            requestMediaPermissions();
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result, as from a cancelled request, is ignored. Every result must be granted.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            boolean permissionGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) permissionGranted = false;
            }
            if (permissionGranted) {
                noPermissionLayout.setVisibility(View.GONE);
                loadFolders();

            } else {


                // Permission denied
                if(permissionDeniedCount>=2){
                    //open setting
                    Toast.makeText(this, "Turn On required permissions from settings to use this feature!", Toast.LENGTH_LONG).show();

                    // Reached from the third denial on. Denials 1 and 2 raise the count to 1 and 2
                    // and show the retry layout. The count never goes past 2, so every later
                    // denial comes here and opens this app's details page in system settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // A grant made in settings is picked up by onResume when the user returns to
                    // this screen.
                    startActivityForResult(intent, 999);
                }else {
                    permissionDeniedCount=permissionDeniedCount+1;
                    noPermissionLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "Permissions denined, Permissions are required to use the app..", Toast.LENGTH_SHORT).show();
                }


            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so when access is already granted the folders load
        // twice at launch, and each load sets a new adapter.
        updatePermissionView();
    }

    // hides the no-permission view and loads the folders once access is granted

    private void updatePermissionView() {
        if (Build. VERSION. SDK_INT >= 33) {
            if (hasMediaPermissions(this)) {
                noPermissionLayout.setVisibility(View.GONE);
                loadFolders();
            }
        } else {
            if (hasStoragePermission(this)) {
                noPermissionLayout.setVisibility(View.GONE);
                loadFolders();
            }
        }
    }

    private void loadFolders() {
        ArrayList folders;
        // API 28 and above groups files by BUCKET_DISPLAY_NAME; older versions group them by
        // ALBUM.
        if (Build. VERSION. SDK_INT > 27) {
            folders = loadAudioFoldersByBucket();
        }else
            folders = loadAudioFoldersByAlbum();

        // Both loaders always return a list, possibly empty, so this check passes.
        Intrinsics.checkNotNull(folders);

        if(!folders.isEmpty()){
            noDataLayout.setVisibility(View.GONE);
            // Each call installs a new adapter in place of any earlier one, passing "Audios" as
            // its type string.
            FolderAdapter folderAdapter= new FolderAdapter(folders, this , (MediaFolderListener) this,"Audios");
            folderRecycler.setAdapter(folderAdapter);
        } else{
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startMirroring() {
        AnalyticsLogger.logEvent(this, "startMirroring_ImagesFolder");
        startActivity(new Intent(this , Uz_WebMirroringactivity.class));
        // Finishing this activity means going back from the web mirroring screen does not return
        // to this list.
        this.finish();
    }

    private void openMirrorScreen() {
        AnalyticsLogger.logEvent(this, "iconMirror_AudioFolderActivity");
        // The shared isMirroring flag decides whether the stop screen or the start screen opens.
        if(AdConfig.isMirroring){
            startActivity ( new Intent(this, StopScreenMirroringActivity.class) );
        }else {
            startActivity ( new Intent(this, StartScreenMirroringActivity.class) );
        }
    }


    // loads the audio files of the selected folder
    @Override
    public void onFolderSelected(String pictureFolderPath, String folderName) {

        loadMediaItems(pictureFolderPath);

    }

    public final void loadMediaItems(String folderPath) {
        ArrayList audios = new ArrayList();

        RecyclerView mediaItemsRecyclerView = findViewById(R.id.mediaItemsRecycler);
        // Four columns. The recycler is set up again on every folder selection.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mediaItemsRecyclerView.setLayoutManager(layoutManager);

        mediaItemsRecyclerView.setHasFixedSize(true);

        if (audios.isEmpty()) {
            Uri allvideouri = android.provider.MediaStore.Audio. Media. EXTERNAL_CONTENT_URI;
            String[] requiredData2 = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,MediaStore.Audio.Media.SIZE};

            // The LIKE pattern matches any file whose path contains folderPath anywhere. For
            // example, "/storage/emulated/0/Music/Rock/" also matches files in
            // ".../Music/Rock/Live/". No sort order is given.
            Cursor videofolders = getContentResolver().query(allvideouri, requiredData2, "_data like ? ", new String[]{"%" + folderPath + "%"}, null);

            try {
                Intrinsics.checkNotNull(videofolders);
                // On an empty cursor, moveToFirst returns false and the first getString throws.
                // The catch then leaves `audios` empty, so an empty grid is shown. An exception
                // partway through keeps the rows read so far, without reversing them.
                videofolders.moveToFirst();
                do {

                    MediaItem vd= new MediaItem();
                    vd.setName(videofolders.getString(videofolders.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                    vd.setPath(videofolders.getString(videofolders.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                    vd.setSize(videofolders.getString(videofolders.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                    audios.add(vd);

                } while (videofolders.moveToNext()) ;
                // newest entries first
                ArrayList videoFiles = new ArrayList();
                // Walks from the last index down to 0, so rows A, B, C become C, B, A.
                for (int k = audios.size() - 1; k > -1; k--) {
                    videoFiles.add(audios.get(k));
                }
                audios = videoFiles;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing happens in finally, so the cursor is released even when the scan throws.
                if (videofolders != null) videofolders.close();
            }

            MediaItemAdapter mediaItemAdapter = new MediaItemAdapter(audios, this, this, "Audios");
            mediaItemsRecyclerView.setAdapter(mediaItemAdapter);
        }
    }

    @Override
    public  void onMediaItemClick(MediaViewHolder holder, int adapterPosition, ArrayList vdos) {

        Intent previewIntent = new Intent(this, AudioPlayer.class);
        // The clicked item is looked up by its adapter position in the list handed back by the
        // adapter. Its path goes under "imgPath", and "isVideo" is set to true.
        previewIntent.putExtra("imgPath", ((MediaItem) vdos.get(adapterPosition)).getPath());
        previewIntent.putExtra("isVideo", true);
        this.startActivity(previewIntent);

    }

    /**
     * Groups audio files by the path prefix that ends in "<album>/". For example,
     * "/storage/emulated/0/Music/Rock/a.mp3" with album "Rock" gives the key
     * "/storage/emulated/0/Music/Rock/". A file whose path does not contain "<album>/" is
     * skipped.
     */
    private final ArrayList loadAudioFoldersByAlbum() {
        // `folders` holds the MediaFolder objects to return. `selectedfolders` holds their keys as
        // plain strings and decides whether a row starts a new folder or joins an existing one.
        ArrayList folders = new ArrayList();
        ArrayList selectedfolders = new ArrayList();
        Uri imagesUri = android.provider. MediaStore. Audio. Media. EXTERNAL_CONTENT_URI;
        String[] requiredData = {MediaStore.Audio. Media. DATA,
                MediaStore.Audio. Media. DISPLAY_NAME,
                MediaStore.Audio. Media. ALBUM,
                MediaStore.Audio. Media. ALBUM_ID};
        // No selection or sort order is given, so every external audio row is scanned. A null
        // cursor fails the check before the try, so it throws out of this method instead of giving
        // an empty list.
        Cursor audiofodlers = this. getContentResolver(). query(imagesUri, requiredData, (String)null, (String[])null, (String)null);
        Intrinsics.checkNotNull(audiofodlers);

        try {
            audiofodlers.moveToFirst();
            do {
                MediaFolder folder= new MediaFolder();
                audiofodlers.getString(audiofodlers.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String foldername = audiofodlers.getString(audiofodlers.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));

                String datapath= audiofodlers.getString(audiofodlers.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // Inside a do-while, continue jumps to moveToNext(), so a skipped row still moves
                // the cursor on.
                if (datapath.indexOf(foldername+"/") < 0) continue;
                // indexOf finds the first occurrence. For example, "/Music/Rock/Rock/a.mp3" with
                // album "Rock" gives the key "/Music/Rock/".
                if(!selectedfolders.contains(datapath.substring(0,datapath.indexOf(foldername+"/"))+"" + foldername +"/")){
                    selectedfolders.add(datapath.substring(0,datapath.indexOf(foldername+"/"))+"" + foldername +"/");
                    String folderpath;
                    folderpath=datapath.substring(0,datapath.indexOf(foldername+"/"))+"" + foldername + "/";
                    folder.setFolderPath(folderpath+"");
                    folder.setName(foldername);
                    folder.addPath(datapath);
                    folder.updateCount();
                    folders.add(folder);
                }else{
                    int size=folders.size();
                    // A linear search over all folders for the one with this key.
                    // `selectedfolders` keeps keys distinct, so exactly one folder matches.
                    for(int k=0;k<size;k++)
                    {
                        if(((MediaFolder) folders.get(k)).getFolderPath().equals(datapath.substring(0,datapath.indexOf(foldername+"/"))+"" + foldername +"/")){
                            ((MediaFolder) folders.get(k)).addPath(datapath);
                            ((MediaFolder) folders.get(k)).updateCount();
                        }
                    }
                }
            } while (audiofodlers.moveToNext()) ;
        } catch (Exception e) {
            // Any exception, such as an empty cursor or a null path, ends the scan. The folders
            // built so far are still returned.
            e.printStackTrace();
        } finally {
            audiofodlers.close();
        }
        int k=0;
        int size=folders.size();
        // Logs each folder's name, key path and file count.
        for(k=0;k<size;k++)
        { Log.d("picture folders", ((MediaFolder) folders.get(k)).getName() + " and path = " + ((MediaFolder) folders.get(k)).getFolderPath() + " " + ((MediaFolder) folders.get(k)).getCount());
        }
        return folders;
    }
    /**
     * Uses the same grouping as loadAudioFoldersByAlbum, but keyed on BUCKET_DISPLAY_NAME, the
     * name of the file's directory. Here the query and the null check sit inside the try, so a
     * null cursor is caught and gives an empty list.
     */
    private final ArrayList loadAudioFoldersByBucket() {
        ArrayList folders = new ArrayList();
        ArrayList selectedfolders = new ArrayList();
        Uri imagesUri = android.provider. MediaStore. Audio. Media. EXTERNAL_CONTENT_URI;
        String[] requiredData = {MediaStore.Audio. Media. DATA,
                MediaStore.Audio. Media. DISPLAY_NAME,
                MediaStore.Audio. Media. BUCKET_DISPLAY_NAME,
                MediaStore.Audio. Media. BUCKET_ID};

        Cursor audiofodlers = null;
        try {
            audiofodlers = this. getContentResolver(). query(imagesUri, requiredData, (String)null, (String[])null, (String)null);
            Intrinsics.checkNotNull(audiofodlers);
            audiofodlers.moveToFirst();
            do {
                MediaFolder folder= new MediaFolder();
                audiofodlers.getString(audiofodlers.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String foldername = audiofodlers.getString(audiofodlers.getColumnIndexOrThrow(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME));

                String datapath= audiofodlers.getString(audiofodlers.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // The first "<bucket>/" wins. For example, "/sdcard/Music/x/Music/a.mp3" with
                // bucket "Music" is filed under "/sdcard/Music/", together with files that sit
                // directly in that folder.
                if (datapath.indexOf(foldername+"/") < 0) continue;
                if(!selectedfolders.contains(datapath.substring(0,datapath.indexOf(foldername+"/"))+"" + foldername +"/")){
                    selectedfolders.add(datapath.substring(0,datapath.indexOf(foldername+"/"))+"" + foldername +"/");
                    String folderpath;
                    folderpath=datapath.substring(0,datapath.indexOf(foldername+"/"))+"" + foldername + "/";
                    folder.setFolderPath(folderpath+"");
                    folder.setName(foldername);
                    folder.addPath(datapath);
                    folder.updateCount();
                    folders.add(folder);
                }else{
                    int size=folders.size();
                    for(int k=0;k<size;k++)
                    {
                        if(((MediaFolder) folders.get(k)).getFolderPath().equals(datapath.substring(0,datapath.indexOf(foldername+"/"))+"" + foldername +"/")){
                            ((MediaFolder) folders.get(k)).addPath(datapath);
                            ((MediaFolder) folders.get(k)).updateCount();
                        }
                    }
                }
            } while (audiofodlers.moveToNext()) ;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed only if the query returned one.
            if (audiofodlers != null) audiofodlers.close();
        }
        int k=0;
        int size=folders.size();
        for(k=0;k<size;k++)
        {
            Log.d("picture folders", ((MediaFolder) folders.get(k)).getName() + " and path = " + ((MediaFolder) folders.get(k)).getFolderPath() + " " + ((MediaFolder) folders.get(k)).getCount());
        }
        return folders;
    }


}
