/*
 * Lists the device's video folders from the media store in a horizontal row and, when a folder is
 * picked, shows its videos in a two-column grid where a tap opens the player. On creation it
 * checks the read permission that fits the OS level: the three READ_MEDIA_* permissions from
 * Android 13, READ_EXTERNAL_STORAGE before that. It loads folders when access is granted and
 * requests it otherwise. onRequestPermissionsResult and onResume reload the folders once access
 * exists. The first two denials show the retry layout, and the third and later ones open the app
 * details settings screen. The mirror icon opens the start or stop mirroring screen based on
 * AppState flags, and is refused while web mirroring is active.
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
import android.provider.MediaStore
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

import com.jalverix.universal.smart.tv.remote.control.R
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI.Uz_WebMirroringactivity

import app.mirroring.adapters.FolderAdapter
import app.mirroring.adapters.MediaAdapter
import config.RemoteConfig
import ui.FolderCallbacks
import models.AudioFolder
import models.AudioItem
import models.AudioItemHolder
import state.AppState
import analytics.Analytics

class VideosFolderActivityForMirroring : AppCompatActivity(), FolderCallbacks {

    lateinit var folderRecycler: RecyclerView
    lateinit var goToHomeButton: Button

    lateinit var startMirroringButton: Button
    lateinit var backImage: ImageView
    lateinit var noDataLayout: ConstraintLayout
    lateinit var noPermissionLayout : LinearLayout
    lateinit var askPermissionAgainButton: Button
    /**
     * Denials handled so far by this activity instance. Once it reaches 2, the next denial opens
     * the settings screen instead of the retry layout.
     */
    private var permissionDeniedCount = 0

    /**
     * Built with the activity as its context. onCreate applies its loaded settings before
     * inflating the layout.
     */
    private val remoteConfig = RemoteConfig(this)

    lateinit var mirrorIcon: ImageView

    /**
     * Both permission requests send this code, and onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    val permissionRequestCode = 231

    lateinit var titleText: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        remoteConfig.applySettings(remoteConfig.loadSettings())
        // Resets the shared AppState media counter each time this screen is created.
        AppState.mediaCounter=0
        setContentView(R.layout.activity_images_folders_for_mirroring)
        folderRecycler = findViewById(R.id.folderRecycler)
        goToHomeButton = findViewById(R.id.btnGoToHome)
        startMirroringButton = findViewById(R.id.btnStartMirroring)
        noDataLayout = findViewById(R.id.noDataFoundLayout)
        backImage = findViewById(R.id.imageBack)
        titleText = findViewById(R.id.tvTitle)
        mirrorIcon = findViewById(R.id.imgMirror)
        askPermissionAgainButton =findViewById(R.id.ask_permission_again)
        noPermissionLayout =findViewById(R.id.no_permission_container)
        // Folders scroll horizontally. The videos of a selected folder go into a separate grid,
        // mediaItemsRecycler, which loadVideosInFolder fills.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        folderRecycler.layoutManager = layoutManager
        folderRecycler.setHasFixedSize(true)

        goToHomeButton.setOnClickListener { v -> onHomeClicked(v) }
        mirrorIcon.setOnClickListener { v -> onMirrorIconClicked(v) }
        startMirroringButton.setOnClickListener { v -> onStartMirroringClicked(v) }
        titleText.text = "" + resources.getString(R.string.Videos)
        backImage.setOnClickListener { v -> onBackClicked(v) }
        askPermissionAgainButton.setOnClickListener { v -> onPermissionRetryClicked(v)}
        // Runs after every view is bound, because loadFolders and the permission handlers touch
        // the no-data and no-permission layouts.
        checkPermissionsAndLoad()
    }

    /**
     * Builds one AudioFolder per distinct folder path among all videos, with an item count and a
     * first-item path. localPath holds the paths already seen. A repeated path finds its folder by
     * a linear scan, bumps the count and overwrites the first-item path, so that path ends up as
     * the folder's last video in cursor order. Example: three rows under ".../Trip/" give one
     * folder with count 3 and the third row's path. Any exception while reading is printed, and
     * the folders gathered so far are returned.
     */
    private fun loadVideoFolders(): ArrayList<AudioFolder> {
        val folders = ArrayList<AudioFolder>()
        val localPath = ArrayList<String>()

        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        val proj = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID
        )

        // No selection and no sort order are given, so every video row comes back in the
        // provider's default order.
        val cursor = contentResolver.query(uri, proj, null, null, null)!!
        try {
            // The do-while reads the current row before any moveToNext check. With an empty
            // cursor, the first getString throws and the catch leaves the list empty.
            cursor?.moveToFirst()
            do {
                val folderModel = AudioFolder()
                cursor?.getString(cursor.getColumnIndexOrThrow("_display_name"))
                val folder =
                    cursor?.getString(cursor.getColumnIndexOrThrow("bucket_display_name"))
                val videoPath = cursor?.getString(cursor.getColumnIndexOrThrow("_data"))
                // Cuts the file path just before the first "<bucket>/" and appends it again.
                // Example: "/storage/emulated/0/Movies/Trip/a.mp4" with bucket "Trip" gives
                // "/storage/emulated/0/Movies/Trip/". A row whose path lacks the bucket name is
                // skipped.
                val index = videoPath!!.indexOf("$folder/")
                // In a do-while, continue jumps to the while condition, so the cursor still
                // advances past the skipped row.
                if (index < 0) continue
                val folder_path = videoPath.substring(0, index) + folder + "/"

                // Whether the path is already in localPath decides if this is the folder's first
                // video or a repeat.
                if (!localPath.contains(folder_path)) {
                    localPath.add(folder_path)
                    folderModel.setPath(folder_path)
                    folderModel.setFolderName(folder)
                    folderModel.setFirstItemPath(videoPath)
                    folderModel.incrementItemCount()
                    folders.add(folderModel)

                } else {
                    // Each path enters localPath only once, so at most one folder in the list
                    // matches.
                    for (i in 0 until folders.size) {
                        if (folders[i].getPath() == folder_path) {
                            folders[i].setFirstItemPath(videoPath)
                            folders[i].incrementItemCount()
                        }
                    }
                }
            } while (cursor?.moveToNext()!!)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        for ((i, folder) in folders.withIndex()) {

            Log.d("picture folders", "${folders.get(i).getFolderName()} and path = ${folders.get(i).getPath()} ${folders.get(i).getFirstItemPath()}")
        }
        return folders
    }

    private fun onHomeClicked(view: View) {
        Analytics.logEvent(this, "goToHome_ImagesFolder")
        onBackPressed()
    }

    /**
     * AppState.isWebMirroring blocks this icon with a toast. Otherwise AppState.isMirroring
     * chooses between the stop screen and the start screen.
     */
    private fun onMirrorIconClicked(view: View) {

        if (!AppState.isWebMirroring) {
            Analytics.logEvent(this, "iconMirror_VideoFolderActivity")
            if (AppState.isMirroring) {
                startActivity(
                    Intent(
                        this,
                        StopScreenMirroringActivity::class.java
                    )
                )
            } else {
                startActivity(
                    Intent(
                        this,
                        StartScreenMirroringActivity::class.java
                    )
                )
            }
        } else {
            Toast.makeText(this, "" + getString(R.string.DisconnectWithWebMirroringFirst), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onPermissionRetryClicked(view : View) {
        // Android 13+ grants media access only through the READ_MEDIA_* permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestMediaPermissions()
        } else {
            requestStoragePermission()
        }
    }

    /**
     * Finishes after starting the web mirroring screen, so back from there does not return here.
     */
    private fun onStartMirroringClicked(view: View) {
        Analytics.logEvent(this, "startMirroring_ImagesFolder")
        startActivity(Intent(this, Uz_WebMirroringactivity::class.java))
        finish()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * All three READ_MEDIA_* permissions are asked for together, matching hasMediaPermissions,
     * which needs every one of them.
     */
    private fun requestMediaPermissions() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO
            ),
            permissionRequestCode
        )
    }

    private fun requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            permissionRequestCode
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The grant array is empty when the request is interrupted, and then nothing changes. Every
        // requested permission must be granted.
        if (requestCode == permissionRequestCode && grantResults.size > 0) {
            // A single refused permission counts as a denial of the whole request.
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                noPermissionLayout.visibility= View.GONE
                loadFolders()
            } else {

                // From the third denial on, no more dialogs are shown; the app details screen
                // opens instead. When the user comes back, onResume calls refreshPermissionState,
                // which loads the folders if access was granted there.
                if (permissionDeniedCount>=2) {
                    Toast.makeText(
                        this,
                        "Turn On required permissions from settings to use this feature!",
                        Toast.LENGTH_LONG
                    ).show()
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, 999)
                }else{
                    // Counted before the retry layout is shown. Denials 1 and 2 both land here,
                    // taking the count to 2.
                    permissionDeniedCount++

                    noPermissionLayout.visibility= View.VISIBLE
                    Toast.makeText(
                        this,
                        "Permissions denined, Permissions are required to use the app..",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }
    }

    /**
     * Runs once from onCreate. When access is missing it only sends the request, and the answer
     * comes back through onRequestPermissionsResult.
     */
    private fun checkPermissionsAndLoad() {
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
     * Never requests anything. It only hides the retry layout and reloads when access now exists.
     * If permission was already granted on first start, onCreate and then onResume both load the
     * folders.
     */
    private fun refreshPermissionState() {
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

    /**
     * An empty result shows the no-data layout and leaves any earlier adapter in place. Otherwise
     * a new FolderAdapter replaces the previous one, with this activity as both context and
     * FolderCallbacks.
     */
    private fun loadFolders() {
        val localFolders: ArrayList<AudioFolder> = loadVideoFolders()
        if (localFolders.isNotEmpty()) {
            noDataLayout.visibility = View.GONE
            val foldersAdapter = FolderAdapter(loadVideoFolders(), this, this, "Videos")
            folderRecycler.adapter = foldersAdapter
        } else {
            noDataLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true only when all three media permissions are granted. Any one missing makes
     * checkPermissionsAndLoad request the full set again.
     */
    fun hasMediaPermissions(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.READ_MEDIA_IMAGES,
        ) == PackageManager.PERMISSION_GRANTED &&

                ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.READ_MEDIA_AUDIO
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.READ_MEDIA_VIDEO
                ) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasStoragePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The video's path travels under the "imgPath" extra, and isVideo set to true tells the player
     * it is a video.
     */
    override fun onItemSelected(holder: AudioItemHolder, position: Int, pictures: ArrayList<AudioItem>) {
        val intent = Intent(this, VideoPlayerActivity::class.java)
        intent.putExtra("imgPath", pictures[position].getPath())
        intent.putExtra("isVideo", true)
        startActivity(intent)
    }

    /**
     * Only the folder path is used to fill the grid.
     */
    override fun onFolderSelected(pictureFolderPath: String, folderName: String) {
        loadVideosInFolder(pictureFolderPath)
    }

    /**
     * Matches videos whose DATA path contains folderPath anywhere, so files in nested subfolders
     * also match.
     */
    fun loadVideosInFolder(folderPath: String) {

        var allVideos = ArrayList<AudioItem>()
        val mediaItemsRecyclerView: RecyclerView = findViewById(R.id.mediaItemsRecycler)
        // Two columns. The layout manager is replaced on every folder selection.
        val folderLayoutManager = GridLayoutManager(this, 2)
        mediaItemsRecyclerView.layoutManager = folderLayoutManager
        mediaItemsRecyclerView.setHasFixedSize(true)

        if (allVideos.isEmpty()) {

            val uri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
            )

            val selection = MediaStore.Video.Media.DATA + " like ? "
            // The pattern wraps the path in % on both sides. Example: ".../Movies/Trip/" matches
            // ".../Movies/Trip/a.mp4" and ".../Movies/Trip/x/b.mp4". An underscore in the path
            // also acts as a one-character LIKE wildcard.
            val selecArg = arrayOf("%$folderPath%")
            val cursor: Cursor? = contentResolver.query(uri, projection, selection, selecArg, null)

            try {
                // With no matching rows, the first read throws and is caught, so an empty adapter
                // is still set below.
                cursor!!.moveToFirst()
                do {
                    val videoItem = AudioItem()
                    val videoName: String? = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                    val videoPath: String? = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                    // The size is read through getString, so it reaches the item as text.
                    val videoSize: String? = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                    videoItem.setName(videoName)
                    videoItem.setPath(videoPath)
                    videoItem.setSize(videoSize)

                    allVideos.add(videoItem)
                } while (cursor.moveToNext())

                var newList = ArrayList<AudioItem>()

                // Reverses the rows so the last one returned shows first. Example: rows a, b, c
                // become c, b, a.
                for (i in allVideos.size - 1 downTo 0) {
                    newList.add(allVideos[i])
                }
                allVideos = newList
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            // A new adapter replaces the grid's contents on each folder selection, even when
            // reading failed partway.
            val mediaAdapter = MediaAdapter(allVideos, this, this, "Videos")
            mediaItemsRecyclerView.adapter = mediaAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checks on every resume. This covers a return from the app settings screen after
        // permission was granted there.
        refreshPermissionState()
    }
}
