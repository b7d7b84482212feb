/*
 * Lets the user browse device images for mirroring: it groups MediaStore image rows into folders
 * shown in a horizontal list, and when a folder is picked, fills a two-column grid with that
 * folder's images. The activity passes itself to FolderAdapter and MediaAdapter as their
 * FolderCallbacks object; onFolderSelected loads a folder's grid and onItemSelected opens the
 * chosen image in ImageMediaViewActivity. Folders are only read once storage access is held.
 * onCreate calls checkPermissions, which either shows folders or requests access,
 * onRequestPermissionsResult handles the answer, and onResume checks again so that access granted
 * elsewhere takes effect. Header controls lead to starting or stopping screen mirroring, or to web
 * mirroring.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring

import android.Manifest
import android.annotation.SuppressLint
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

class ImagesFolderActivityForMirroring : AppCompatActivity(), FolderCallbacks {
    private lateinit var folderRecycler: RecyclerView
    private lateinit var goHomeButton: Button
    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var startMirroringButton: Button
    private lateinit var noDataLayout: ConstraintLayout
    private lateinit var noPermissionContainer: LinearLayout
    private lateinit var askPermissionAgainButton: Button
    /**
     * Counts denials seen by onRequestPermissionsResult. It is a plain field, so it starts at zero
     * again whenever the activity is recreated.
     */
    private var permissionDeniedCount = 0
    private lateinit var mirrorImage: ImageView
    private val remoteConfig = RemoteConfig(this)
    /**
     * One request code serves both the media request and the legacy storage request, so
     * onRequestPermissionsResult handles either one the same way.
     */
    private val permissionRequestCode = 231

    /**
     * Scans every external image row and builds one AudioFolder per distinct folder path, using
     * the paths list to spot repeats. Each row adds one to its folder's count and becomes its
     * cover, so the cover ends up as the folder's last row in the provider's default order, since
     * no sort is given. A null or empty cursor throws inside the try and is only logged, and the
     * method returns whatever folders were built by then.
     */
    @SuppressLint("Range")
    private fun loadFolders(): ArrayList<AudioFolder> {
        val imagesFolders = ArrayList<AudioFolder>()
        val paths = ArrayList<String>()
        val pictureUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val pictureProjection = arrayOf(
            MediaStore.Images.Media.DATA,                   // path file (str)
            MediaStore.Images.Media.DISPLAY_NAME,           // display name of image(str)
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,    // primary folder name(str)
            MediaStore.Images.Media.BUCKET_ID,              // bucket id (long)
        )

        val cursor: Cursor? = contentResolver.query(pictureUri, pictureProjection, null, null, null)
        try {
            // The result is ignored. An empty cursor fails at the first getString below, which
            // ends the scan through the catch.
            cursor?.moveToFirst()
            do {
                val folder = AudioFolder()
                val pictureName =
                    cursor!!.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                val folderName =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))


                val picturePath =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))

                // Folder path is the part of DATA up to and including "<bucket>/", e.g.
                // "/storage/emulated/0/DCIM/Camera/a.jpg" with bucket "Camera" gives
                // "/storage/emulated/0/DCIM/Camera/". A row whose DATA lacks "<bucket>/" is skipped.
                if (picturePath.indexOf("$folderName/") < 0) continue
                val subString = picturePath.substring(
                    0, picturePath.indexOf("$folderName/")
                )
                val imagefolderpath = "$subString$folderName/"

                // A first sighting creates the folder with count 1, and later rows only update it;
                // for example, three rows under .../Camera/ give one folder with count 3.
                if (!paths.contains(imagefolderpath)) {
                    paths.add(imagefolderpath)
                    folder.path = imagefolderpath
                    folder.name = folderName
                    folder.coverPath = picturePath
                    folder.increaseCount()
                    imagesFolders.add(folder)
                } else {
                    // Linear search by path. paths and imagesFolders only grow together, with the
                    // same path, so exactly one entry matches here.
                    for (i in 0 until imagesFolders.size) {
                        if (imagesFolders[i].path.equals(imagefolderpath)) {
                            imagesFolders[i].coverPath = picturePath.toString()
                            imagesFolders[i].increaseCount()
                        }
                    }
                }
            } while (cursor!!.moveToNext())
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        for (i in imagesFolders.indices) {
            Log.d(
                "picture folders",
                imagesFolders[i].name + " and path = " + imagesFolders[i].path + " " + imagesFolders[i].coverPath
            )
        }
        return imagesFolders
    }


    /**
     * True only when all three Android 13 media read permissions are granted. If any one is
     * missing, even audio or video, checkPermissions requests all three again.
     */
    @SuppressLint("InlinedApi")
    fun hasMediaPermissions(context: Context): Boolean {
        return ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_MEDIA_AUDIO
                ) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_MEDIA_VIDEO
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Queries images whose DATA contains folderPath anywhere, using SQL LIKE with % on both sides,
     * so files in subfolders of that path match too. The results go into a two-column grid through
     * a new MediaAdapter, and the grid's layout manager is set again on each call.
     */
    @SuppressLint("Range")
    fun loadImagesInFolder(folderPath: String) {
        var picturesList: ArrayList<AudioItem> = ArrayList()
        val recyclerView = findViewById<RecyclerView>(R.id.mediaItemsRecycler)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.setHasFixedSize(true)
        if (picturesList.isEmpty()) {
            val pictureUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val pictureProjection =
                arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE
                )
            val pictureCursor: Cursor? = this.contentResolver.query(
                pictureUri,
                pictureProjection,
                MediaStore.Files.FileColumns.DATA + " like ? ",
                arrayOf<String>("%" + folderPath + "%"),
                null
            )
            try {
                // A null cursor or an empty result throws here or at the first read and is only
                // logged; the adapter is then built with whatever rows were read, possibly none.
                pictureCursor!!.moveToFirst()
                do {
                    val pictures = AudioItem()
                    val pictureName =
                        pictureCursor.getString(pictureCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                    val picturePath =
                        pictureCursor.getString(pictureCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    val imgSize =
                        pictureCursor.getString(pictureCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                    pictures.name = pictureName
                    pictures.path = picturePath
                    pictures.size = imgSize
                    picturesList.add(pictures)
                } while (pictureCursor.moveToNext())
                // Reversed so that the cursor's last row is shown first in the grid.
                picturesList.reverse()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                pictureCursor?.close()
            }


            val imagesAdapter = MediaAdapter(
                picturesList,
                this@ImagesFolderActivityForMirroring,
                this,
                "Images"
            )
            recyclerView.adapter = imagesAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        remoteConfig.update(remoteConfig.fetch())
        AppState.mirrorMode = 0
        setContentView(R.layout.activity_images_folders_for_mirroring)
        folderRecycler = findViewById(R.id.folderRecycler)
        goHomeButton = findViewById(R.id.btnGoToHome)
        startMirroringButton = findViewById(R.id.btnStartMirroring)
        noDataLayout = findViewById(R.id.noDataFoundLayout)
        backButton = findViewById(R.id.imageBack)
        mirrorImage = findViewById(R.id.imgMirror)
        titleView = findViewById(R.id.tvTitle)
        askPermissionAgainButton = findViewById(R.id.ask_permission_again)
        noPermissionContainer = findViewById(R.id.no_permission_container)
        // Folders scroll horizontally in this recycler; the image grid built by loadImagesInFolder
        // uses a separate recycler.
        val layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        folderRecycler.layoutManager = layoutManager
        folderRecycler.setHasFixedSize(true)


        goHomeButton.setOnClickListener {
            Analytics.logEvent(this, "goToHome_ImagesFolder")
            onBackPressed()
        }

        // Start or stop screen mirroring button
        mirrorImage.setOnClickListener {
            // While web mirroring is active, screen mirroring can't be started or stopped from
            // here; otherwise AppState.isMirroring decides between the stop screen and the start
            // screen.
            if (!AppState.isWebMirroring) {
                Analytics.logEvent(this, "iconMirror_ImageFolderActivity")
                if (AppState.isMirroring) {
                    val i = Intent(this, StopScreenMirroringActivity::class.java)
                    startActivity(i)
                } else {
                    val i = Intent(this, StartScreenMirroringActivity::class.java)
                    startActivity(i)
                }
            } else {
                Toast.makeText(this, "" + getString(R.string.DisconnectWithWebMirroringFirst), Toast.LENGTH_SHORT).show()
            }
        }
        // Opens web mirroring and finishes this activity, so going back from there doesn't return
        // to this screen.
        startMirroringButton.setOnClickListener {
            Analytics.logEvent(this, "startMirroring_ImagesFolder")
            val intent = Intent(this, Uz_WebMirroringactivity::class.java)
            startActivity(intent)
            finish()
        }

        titleView.text = "" + this.resources.getString(R.string.Images)
        backButton.setOnClickListener {
            onBackPressed()
        }
        // Makes the same request that checkPermissions would make for this API level, and the
        // answer again arrives in onRequestPermissionsResult.
        askPermissionAgainButton.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestMediaPermissions()
            } else {
                requestStoragePermission()
            }
        }

        // Runs before the first onResume, which checks permission once more through
        // refreshPermissionState.
        checkPermissions()
    }

    /**
     * Only the first result is checked, which is READ_MEDIA_IMAGES on Android 13 and later and
     * READ_EXTERNAL_STORAGE before that. A denial with the count at 0 or 1 raises the count and
     * shows the retry container. So the first two denials show it, and the third, with the count
     * at 2, opens the app's system settings page instead. When the user comes back, onResume
     * checks again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                noPermissionContainer.visibility = View.GONE
                showFolders()
            } else {
                if (permissionDeniedCount >= 2) {
                    Toast.makeText(
                        this,
                        "Turn On required permissions from settings to use this feature!",
                        Toast.LENGTH_LONG
                    ).show()

                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                    }

                    startActivityForResult(intent, 999)
                } else {
                    permissionDeniedCount++
                    noPermissionContainer.visibility = View.VISIBLE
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
     * Also runs right after onCreate. When access is held, it hides the retry container and
     * reloads the folder list, which picks up access granted in system settings.
     */
    override fun onResume() {
        super.onResume()
        refreshPermissionState()
    }

    /**
     * Opens the tapped image in the full view by its path, marked as not a video.
     */
    override fun onItemSelected(
        holder: AudioItemHolder,
        position: Int,
        pics: ArrayList<AudioItem>
    ) {
        val intent = Intent(this, ImageMediaViewActivity::class.java)
        intent.putExtra("imgPath", "" + pics[position].path)
        intent.putExtra("isVideo", false)
        startActivity(intent)
    }

    /**
     * Permission check used before Android 13, called by both checkPermissions and
     * refreshPermissionState.
     */
    private fun hasStoragePermission(context: Context): Boolean {
        return ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }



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


    @SuppressLint("InlinedApi")
    private fun requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            permissionRequestCode
        )
    }

    /**
     * Chooses the permission set by API level: the three media permissions from Android 13
     * (TIRAMISU), and the legacy external storage read before that. If access is held it shows
     * folders; otherwise it requests access.
     */
    private fun checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (hasMediaPermissions(this)) {
                showFolders()
            } else {
                requestMediaPermissions()
            }
        } else {
            if (hasStoragePermission(this)) {
                showFolders()
            } else {
                requestStoragePermission()
            }
        }
    }

    /**
     * Unlike checkPermissions, this never requests access; if access is still missing, the screen
     * is left as it is.
     */
    private fun refreshPermissionState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (hasMediaPermissions(this)) {
                noPermissionContainer.visibility = View.GONE
                showFolders()
            }
        } else {
            if (hasStoragePermission(this)) {
                noPermissionContainer.visibility = View.GONE
                showFolders()
            }
        }
    }

    /**
     * When no folders are found, shows the no-data layout and leaves the current adapter in place;
     * otherwise it hides that layout and installs a new FolderAdapter.
     */
    private fun showFolders() {
        val adapter = if (!loadFolders().isEmpty()) {
            FolderAdapter(
                loadFolders(),
                this@ImagesFolderActivityForMirroring,
                this,
                "Images"
            )
        } else {
            noDataLayout.visibility = View.VISIBLE
            return
        }

        noDataLayout.visibility = View.GONE
        folderRecycler.adapter = adapter
    }


    /**
     * folderName is not used here; the grid is filled from the path alone.
     */
    override fun onFolderSelected(picturesFolderPath: String, folderName: String) {
        loadImagesInFolder(picturesFolderPath)
    }

}
