/*
 * Shows on-device audio files grouped by folder and lets the user pick a folder, then a file to
 * play. onCreate binds the views and calls checkPermissions, which either loads folders or
 * requests read access; onRequestPermissionsResult and onResume load them once access exists.
 * loadFolders runs one of two media-store scans by API level, each grouping file paths into folder
 * entries for the horizontal list. onFolderSelected fills a four-column grid through
 * loadAudiosInFolder, and onItemSelected opens AudioPlayer with the chosen path. Other buttons
 * lead back, to web mirroring or to the screen-mirroring screens.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore.Audio
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.mirroring.adapters.FolderAdapter
import app.mirroring.adapters.MediaAdapter

import config.RemoteConfig

import com.jalverix.universal.smart.tv.remote.control.R
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI.Uz_WebMirroringactivity

import ui.FolderCallbacks

import models.AudioFolder
import models.AudioItem
import models.AudioItemHolder

import state.AppState
import analytics.Analytics

class AudiosFolderActivityForMirroring : AppCompatActivity(), FolderCallbacks {


    private lateinit var noDataLayout: ConstraintLayout
    private lateinit var folderRecycler: RecyclerView
    private lateinit var goHomeButton: Button
    private lateinit var backButton: ImageView
    private lateinit var titleTv: TextView
    private lateinit var mirrorIcon: ImageView
    private lateinit var startMirroring: Button
    private lateinit var noPermissionLayout: LinearLayout
    private lateinit var askAgainButton: Button
    /**
     * Counts denials answered with the in-app prompt; once it reaches 2, the next denial opens the
     * settings page instead. It lives only as long as this activity instance.
     */
    private var deniedCount = 0
    /**
     * One code for both request paths, so the single check in onRequestPermissionsResult covers
     * storage and media requests alike.
     */
    private val REQUEST_CODE = 231


    private var remoteConfig = RemoteConfig(this)
    /**
     * Uses the ALBUM column as the folder name and cuts the file path just after the first place
     * that name appears followed by a slash.
     */
    private fun loadFoldersOldWay(): ArrayList<AudioFolder> {         //For older APIS
        val audioFolders = ArrayList<AudioFolder>()
        val audioFolderPath = ArrayList<String>()
        var folder: AudioFolder?
        val imageCollection = Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            Audio.Media.DATA,
            Audio.Media.DISPLAY_NAME,
            Audio.Media.ALBUM,
            Audio.Media.ALBUM_ID
        )

        val imageCursor: Cursor? =
            contentResolver.query(imageCollection, projection, null, null, null)
        imageCursor!!
        try {
            if (imageCursor != null) {
                // If the cursor has no rows, the first getString throws, the catch logs it and an
                // empty list is returned.
                imageCursor.moveToFirst()
            }
            // In a Kotlin do-while, continue jumps to the loop condition, so a skipped row still
            // advances with moveToNext.
            do {
                folder = AudioFolder()
                val imgName =
                    imageCursor.getString(imageCursor.getColumnIndexOrThrow(Audio.Media.DISPLAY_NAME))
                val folderName =
                    imageCursor.getString(imageCursor.getColumnIndexOrThrow(Audio.Media.ALBUM))
                val imagePath =
                    imageCursor.getString(imageCursor.getColumnIndexOrThrow(Audio.Media.DATA))

                // If the name is not in the path, indexOf gives -1 and the row is skipped.
                val indexOfFile = imagePath.indexOf("$folderName/")
                if (indexOfFile < 0) continue
                val rPath = imagePath.substring(0, indexOfFile)
                // For /storage/emulated/0/Music/song.mp3 with name Music, indexOf gives 20, rPath
                // is /storage/emulated/0/ and finalPath is /storage/emulated/0/Music/.
                val finalPath = "$rPath$folderName/"

                // audioFolderPath holds every folder path already in audioFolders, so the first
                // file of a folder creates an entry with count 1 and each later file goes to the
                // else branch.
                if (!audioFolderPath.contains(finalPath)) {
                    audioFolderPath.add(finalPath)
                    folder.setFolderPath(finalPath)
                    folder.setName(folderName)
                    folder.addPath(imagePath)
                    folder.increaseCount()
                    audioFolders.add(folder)
                } else {
                    // Linear scan for the entry with the same path; each path is stored once, so
                    // one entry is updated.
                    for (i in audioFolders.indices) {
                        if (audioFolders[i].getFolderPath() == finalPath) {
                            audioFolders[i].addPath(imagePath)
                            audioFolders[i].increaseCount()
                        }
                    }
                }
            } while (imageCursor.moveToNext())
        } catch (e: Exception) {
            // An exception stops the scan, but folders gathered before it are still returned.
            e.printStackTrace()
        } finally {
            imageCursor.close()
        }

        audioFolders.forEachIndexed { index, audioFolder ->
            Log.d(
                "picture folders",
                "${audioFolder.getName()} and path = ${audioFolder.getFolderPath()} ${audioFolder.getCount()}"
            )
        }
        return audioFolders
    }
    /**
     * Same grouping as loadFoldersOldWay, but the folder name comes from BUCKET_DISPLAY_NAME, the
     * media store's name for the directory holding the file, instead of the album.
     */
    private fun loadFoldersNewWay(): ArrayList<AudioFolder> {         //For API level 28 and above
        val audioFolders = ArrayList<AudioFolder>()
        val audioFolderPath = ArrayList<String>()
        val imageCollection = Audio.Media.EXTERNAL_CONTENT_URI
        var folder: AudioFolder?
        val projection = arrayOf(
            Audio.Media.DATA,
            Audio.Media.DISPLAY_NAME,
            Audio.Media.BUCKET_DISPLAY_NAME,
            Audio.Media.BUCKET_ID
        )

        // Declared outside the try so finally can close it, with the query itself inside the try
        // so a failing query is caught.
        var imageCursor: Cursor? = null
        try {
            imageCursor =
                contentResolver.query(imageCollection, projection, null, null, null)
            if (imageCursor != null) {
                imageCursor.moveToFirst()
            }
            do {
                folder = AudioFolder()
                val imgName =
                    imageCursor!!.getString(imageCursor.getColumnIndexOrThrow(Audio.Media.DISPLAY_NAME))
                val folderName =
                    imageCursor.getString(imageCursor.getColumnIndexOrThrow(Audio.Media.BUCKET_DISPLAY_NAME))
                val imagePath =
                    imageCursor.getString(imageCursor.getColumnIndexOrThrow(Audio.Media.DATA))

                val indexOfFile = imagePath.indexOf("$folderName/")
                if (indexOfFile < 0) continue
                val rPath = imagePath.substring(0, indexOfFile)
                val finalPath = "$rPath$folderName/"

                if (!audioFolderPath.contains(finalPath)) {
                    audioFolderPath.add(finalPath)
                    folder.setFolderPath(finalPath)
                    folder.setName(folderName)
                    folder.addPath(imagePath)
                    folder.increaseCount()
                    audioFolders.add(folder)
                } else {
                    for (i in audioFolders.indices) {
                        if (audioFolders[i].getFolderPath() == finalPath) {
                            audioFolders[i].addPath(imagePath)
                            audioFolders[i].increaseCount()
                        }
                    }
                }
            } while (imageCursor?.moveToNext() == true)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            imageCursor?.close()
        }

        audioFolders.forEachIndexed { index, audioFolder ->
            Log.d(
                "picture folders",
                "${audioFolder.getName()} and path = ${audioFolder.getFolderPath()} ${audioFolder.getCount()}"
            )
        }
        return audioFolders
    }
    /**
     * From API 33 (TIRAMISU) on, reads need the READ_MEDIA permissions; earlier versions use
     * READ_EXTERNAL_STORAGE.
     */
    private fun checkPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (hasMediaPermissions(this)) {
                loadFolders()
            } else {
                requestMediaPermissions()
            }
        } else {
            if (hasStoragePermission(this)) {
                loadFolders()
            } else {
                requestStoragePermission()
            }
        }
    }

    /**
     * Only acts when access is granted and never shows noPermissionLayout. Since onResume also
     * follows onCreate, folders are queried twice on a launch where access already exists; it also
     * reloads after returning from the settings page.
     */
    private fun refreshPermissionState() {           //Called on onResume

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (hasMediaPermissions(this)) {
                noPermissionLayout.visibility = View.GONE
                loadFolders()
            }
        } else {
            if (hasStoragePermission(this)) {
                noPermissionLayout.visibility = View.GONE
                loadFolders()

            }
        }
    }

    private fun loadFolders() {

        val foldersList = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            loadFoldersNewWay()
        } else {
            loadFoldersOldWay()
        }

        // A non-empty result hides noDataLayout. An empty result leaves any earlier adapter in place.
        if (foldersList.isNotEmpty()) {
            noDataLayout.visibility = View.GONE
            val adapter: FolderAdapter
            // Each successful load builds a new FolderAdapter, replacing whatever the list showed
            // before.
            adapter = FolderAdapter(foldersList, this, this, "Audios")
            folderRecycler.adapter = adapter

        } else {

            noDataLayout.visibility = View.VISIBLE

        }
    }

    /**
     * All three READ_MEDIA permissions must be granted, the same set requestMediaPermissions asks
     * for, so a partial grant counts as missing.
     */
    fun hasMediaPermissions(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) ==
                PackageManager.PERMISSION_GRANTED


    private fun hasStoragePermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * The answer arrives in onRequestPermissionsResult under REQUEST_CODE.
     */
    private fun requestMediaPermissions() {

        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO
            ),
            REQUEST_CODE
        )


    }

    /**
     * Used below API 33, where one storage permission covers reading media.
     */
    private fun requestStoragePermission() {

        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            REQUEST_CODE
        )
    }

    /**
     * The LIKE pattern wraps folderPath in % on both sides, so any file whose path contains it
     * matches, including files in subfolders.
     */
    fun loadAudiosInFolder(folderPath: String) {
        val allImagesOfSelectedFolder = ArrayList<AudioItem>()
        val recyclerView = findViewById<RecyclerView>(R.id.mediaItemsRecycler)
        // The grid's layout manager and adapter are replaced on every call, so each folder choice
        // rebuilds the list from scratch.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.setHasFixedSize(true)
        val imageList = ArrayList<AudioItem>()

        if (allImagesOfSelectedFolder.isEmpty()) {
            val imageCollection = Audio.Media.EXTERNAL_CONTENT_URI
            val projection =
                arrayOf(
                    Audio.Media.DATA,
                    Audio.Media.DISPLAY_NAME,
                    Audio.Media.SIZE
                )

            val imageCursor: Cursor? = contentResolver.query(
                imageCollection,
                projection,
                Audio.Media.DATA + " like ? ", arrayOf("%" + folderPath + "%"),
                null
            )
            try {
                // On an empty or null cursor the first call throws, the catch logs it and the grid
                // gets an adapter with an empty list.
                imageCursor!!.moveToFirst()
                do {
                    val activeGalleryDataModel = AudioItem()
                    val imageName =
                        imageCursor.getString(imageCursor.getColumnIndexOrThrow(Audio.Media.DISPLAY_NAME))
                    val imagePath =
                        imageCursor.getString(imageCursor.getColumnIndexOrThrow(Audio.Media.DATA))
                    // SIZE is read as text and stored as given.
                    val size =
                        imageCursor.getString(imageCursor.getColumnIndexOrThrow(Audio.Media.SIZE))


                    activeGalleryDataModel.setName(imageName)
                    activeGalleryDataModel.setPath(imagePath)
                    activeGalleryDataModel.setSize(size)

                    imageList.add(activeGalleryDataModel)


                } while (imageCursor.moveToNext())
                // Newest entries first
                val rtList = ArrayList<AudioItem>()
                // Reads indices from last to first, so rows A, B, C become C, B, A; the query
                // passes no sort order.
                for (imageItem in imageList.indices.reversed()) {
                    rtList.add(imageList[imageItem])
                }
                imageList.clear()
                imageList.addAll(rtList)

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                imageCursor?.close()
            }

            // Built after the finally, so items read before an exception are still shown.
            val adapter = MediaAdapter(imageList, this, this, "Audios")
            recyclerView.adapter = adapter


        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        remoteConfig.attach(remoteConfig.source())

        AppState.startupStep = 0
        setContentView(R.layout.activity_images_folders_for_mirroring)
        folderRecycler = findViewById(R.id.folderRecycler)
        goHomeButton = findViewById(R.id.btnGoToHome)
        startMirroring = findViewById(R.id.btnStartMirroring)
        noDataLayout = findViewById(R.id.noDataFoundLayout)
        backButton = findViewById(R.id.imageBack)
        titleTv = findViewById(R.id.tvTitle)
        mirrorIcon = findViewById(R.id.imgMirror)
        askAgainButton = findViewById(R.id.ask_permission_again)
        noPermissionLayout = findViewById(R.id.no_permission_container)
        // Folders scroll sideways in one row; the files of a chosen folder go into the separate
        // mediaItemsRecycler grid.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        folderRecycler.layoutManager = layoutManager
        folderRecycler.setHasFixedSize(true)



        // Logs the event, then leaves the same way as the back arrow.
        goHomeButton.setOnClickListener{

            Analytics.logEvent(this, "goToHome_ImagesFolder")
            onBackPressed()
        }

        titleTv.setText("".plus(getResources().getString(R.string.Audios)))

        backButton.setOnClickListener{
            onBackPressed()
        }


        // finish removes this screen so going back from web mirroring does not return here.
        startMirroring.setOnClickListener{
            Analytics.logEvent(this, "startMirroring_ImagesFolder")

            startActivity(Intent(this, Uz_WebMirroringactivity::class.java))
            this.finish()
        }

        mirrorIcon.setOnClickListener{

            // While web mirroring is active, the screen-mirroring screens cannot be opened.
            // Otherwise the stop or start screen opens, depending on isMirroring.
            if(!AppState.isWebMirroring){
                Analytics.logEvent(this, "iconMirror_AudioFolderActivity")
                if(AppState.isMirroring){
                    startActivity(Intent(this, StopScreenMirroringActivity::class.java))
                }
                else{
                    startActivity(Intent(this, StartScreenMirroringActivity::class.java))
                }
            }
            else{
                Toast.makeText(this, ""+getString(R.string.DisconnectWithWebMirroringFirst), Toast.LENGTH_SHORT).show()
            }
        }

        // Asks again for the same set checkPermissions would request on this API level.
        askAgainButton.setOnClickListener{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestMediaPermissions()
            } else {
                requestStoragePermission()
            }
        }

        // Called last because loadFolders and the permission paths use the lateinit views bound
        // above; calling it earlier would throw UninitializedPropertyAccessException.
        checkPermissions()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results with another code or an empty grantResults array, which happens when the request
        // is interrupted, leave the screen unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every requested permission must be granted.
        if (requestCode == REQUEST_CODE && grantResults.isNotEmpty()) {
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                noPermissionLayout.visibility = View.GONE
                loadFolders()
            } else {
                // With deniedCount at 0 or 1 the denial is counted and noPermissionLayout shown;
                // on the third denial, with the count at 2, the settings page opens instead.
                if (deniedCount < 2) {
                    deniedCount++
                    noPermissionLayout.visibility = View.VISIBLE
                    Toast.makeText(
                        this,
                        "Permissions denined, Permissions are required to use the app..",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    Toast.makeText(
                        this,
                        "Turn On required permissions from settings to use this feature!",
                        Toast.LENGTH_LONG
                    ).show()

                    // Opens this app's details page in system settings; on return onResume runs
                    // refreshPermissionState, which loads folders if access was granted there.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", this.packageName, null)
                    startActivityForResult(intent, 999)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshPermissionState()
    }

    /**
     * Passes the chosen item's path to AudioPlayer under the imgPath key, with isVideo set to
     * true.
     */
    override fun onItemSelected(holder: AudioItemHolder, position: Int, pics: ArrayList<AudioItem>) {
        val intent = Intent(this, AudioPlayer::class.java)
        intent.putExtra("imgPath", pics[position].getPath())
        intent.putExtra("isVideo", true)
        startActivity(intent)

    }

    /**
     * The selected folder path becomes the LIKE filter in loadAudiosInFolder.
     */
    override fun onFolderSelected(pictureFolderPath: String, folderName: String) {
        loadAudiosInFolder(pictureFolderPath)
    }


}
