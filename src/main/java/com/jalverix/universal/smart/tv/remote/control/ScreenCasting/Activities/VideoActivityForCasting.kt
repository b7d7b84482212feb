/*
 * Lists the device's videos in a three-column grid and casts the one the user picks to a Cast
 * receiver. onCreate asks for media permission, builds the loading dialog, takes the shared
 * CastContext and attaches this activity to CastSessionManager as its session callback. onResume
 * registers the session listener, fills the shared videoList from MediaStore on an IO coroutine
 * the first time, and shows it. Picking a video stores its name, position and type in CastState.
 * With a connected session, loadMedia runs after one second; without one, a connection dialog
 * offers a route button, and onCastSessionStarted calls loadMedia once a session starts. loadMedia
 * enqueues CastServiceWorker and loads a URL built from the local IP, port 8080 and the file name.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.IntroductoryOverlay
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.jalverix.universal.smart.tv.remote.control.R
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Server.CastServiceWorker
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI.Uz_WebMirroringactivity
import app.binding.VideoListBinding
import casting.VideoAdapter
import config.RemoteConfig
import cast.session.CastSessionCallback
import cast.session.CastSessionManager
import cast.session.CastState
import cast.CastButtonHelper
import cast.session.MediaServerHelper
import models.VideoItem
import analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements CastSessionCallback so that the onSession* methods at the end of the class can be
 * handed to CastSessionManager.attach, which onCreate and each video selection call with this
 * activity for both arguments.
 */
class VideoActivityForCasting: AppCompatActivity(), CastSessionCallback {

    /**
     * Set in onCreate and read with safe calls everywhere else, so view updates are skipped while
     * it is null.
     */
    private var binding: VideoListBinding? = null
    /**
     * Rebuilt on every showVideoList call. The selection listener uses it to refresh the whole
     * grid.
     */
    private var adapter: VideoAdapter? = null // Adapter for Video List

    /**
     * Filled from the shared instance in onCreate. It stays null if that setup throws, and later
     * safe calls then do nothing.
     */
    private var castContext: CastContext? = null
    /**
     * Null until onCreateOptionsMenu runs. refreshCastOverlay checks it before posting the
     * overlay.
     */
    private var menuItem: MenuItem? = null
    /**
     * Read in onCreate, re-read on each video selection, and replaced in onCastSessionStarted.
     * loadMedia returns early while it is null.
     */
    private var castSession: CastSession? = null
    /**
     * Kept so refreshCastOverlay can remove a showing overlay. The overlay's dismiss listener sets
     * it back to null.
     */
    private var introOverlay: IntroductoryOverlay? = null

    /**
     * Created, but not shown, by showLoadingDialog in onCreate. onResume reads isShowing, so any
     * access before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: Dialog
    private var workManager: WorkManager? = null
    /**
     * Assigned only on the branch where a video is picked without a connected session.
     */
    lateinit var connectionDialog: Dialog
    /**
     * Empty until a video is picked. onCastSessionStarted loads media only when it is non-empty,
     * and buildMediaInfo uses it as the URL path and as the title and subtitle.
     */
    private var selectedName =""

    private val PERMISSION_REQUEST_CODE = 101
    /**
     * Counts denials in onRequestPermissionsResult. The first two denials raise it 0→1→2, and the
     * third opens app settings.
     */
    private var permissionDenyCount = 0

    private lateinit var toolbar: Toolbar

    private lateinit var btnGoHome:Button
    private lateinit var btnStartMirroring:Button
    /**
     * Set true on each selection and false only in onCreate. The RemoteMediaClient callback in
     * loadMedia opens PlayerActivity only while it is true.
     */
    private var isConnecting = false
    private var sessionManager: SessionManager? = null

    /**
     * Passed to CastContext.getSharedInstance and shut down in onDestroy.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Every state other than NO_DEVICES_AVAILABLE leads to refreshCastOverlay, so the intro
     * overlay is offered whenever devices are present.
     */
    private val castStateListener = object : CastStateListener {
        override fun onCastStateChanged(newState: Int) {
            if (newState != cast.session.CastState.NO_DEVICES_AVAILABLE) {
                refreshCastOverlay()
            }
        }
    }


    /**
     * Built at field initialisation with this activity. onCreate uses it to read and apply the
     * saved state.
     */
    private var remoteConfig: RemoteConfig = RemoteConfig(this)

    companion object {
        // Lives in the companion object, so it outlives this activity instance. After the first
        // load, later onResume calls reuse the list without querying MediaStore again.
        var videoList: ArrayList<VideoItem> = arrayListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoListBinding.inflate(layoutInflater)
        val view = binding!!.root
        // The saved state is read and applied before setContentView.
        var state = remoteConfig.getSavedState()
        remoteConfig.applyState(state)
        setContentView(view)
        isConnecting= false
        // Also passed true again in every onResume.
        CastState.setInCastingScreen(true)
        setupToolbar()
        btnGoHome=findViewById(R.id.btnGoToHome)
        btnStartMirroring=findViewById(R.id.btnStartMirroring)


        btnGoHome.setOnClickListener {


            Analytics.logEvent(this,"goToHome_VideoCasting")

            // Leaves through the normal back handling.
            onBackPressed()

        }
        btnStartMirroring.setOnClickListener {


            Analytics.logEvent(this,"startMirroring_VideoCasting")

            // finish() follows, so the mirroring screen replaces this one on the back stack.
            val intent = Intent(this, Uz_WebMirroringactivity::class.java)
            startActivity(intent)
            finish()

        }

            // Lets the user ask again after a denial. The answer is handled in
            // onRequestPermissionsResult.
            binding?.askPermissionAgainButton?.setOnClickListener {

                requestMediaPermissions()
            }

        workManager = WorkManager.getInstance(application)


        // Requests only when the version-specific check in hasStoragePermission fails.
        checkPermissions()

        // Must run before onResume, which reads loadingDialog.
        showLoadingDialog()


        // Any failure while setting up Cast is printed and skipped. castContext and sessionManager
        // can then stay null, and onResume's sessionManager!! throws inside its own try.
        try {
            // Obtain CastContext and initialize Cast components
            CastContext.getSharedInstance(this, executor)
            // The shared instance is obtained synchronously, so it is available even before the
            // task has completed.
            castContext = CastContext.getSharedInstance(this)
            // Null when nothing is connected.
            castSession = castContext!!.sessionManager.currentCastSession
            castContext!!.addCastStateListener(castStateListener)

            sessionManager = CastContext.getSharedInstance(this).sessionManager

            CastSessionManager.getInstance()
                .attach(this, this);

            // A session from before this screen opened is still connected, so its device name is
            // passed to CastState.
            if (castSession?.isConnected == true) {
                // Update UI to show previously connected device
                val castDevice = castSession!!.castDevice
                val friendlyName = castDevice!!.friendlyName
                CastState.setDeviceName(friendlyName)

            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }


    }



    /**
     * Builds the dialog with a transparent window and no title. requestWindowFeature must come
     * before setContentView, or Android throws. A null window is swallowed by the empty catch. The
     * dialog is shown on session start or on a connected selection, and it is dismissed in
     * onResume and in onCastSessionStarted.
     */
    fun showLoadingDialog(){
        loadingDialog= Dialog(this)
        try {
            loadingDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        catch (e: Exception)
        {

        }
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loadingDialog.setContentView(R.layout.loadinggg_dialoug)


    }

    /**
     * The up arrow uses android.R.id.home, which onOptionsItemSelected handles by finishing the
     * activity.
     */
    private fun setupToolbar() {

        toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)

        supportActionBar?.title="${getString(R.string.CastVideo)}"


        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back22)
    }




    /**
     * Removes any overlay that is showing, then posts the new one through a Handler only while the
     * cast menu item exists and is visible, so the builder gets a laid-out item.
     */
    private fun refreshCastOverlay() {
        if (introOverlay != null) {
            introOverlay!!.remove()
        }
        if (menuItem != null && menuItem!!.isVisible) {
            Handler().post { this.showCastOverlayAfterDelay() }
        }
    }

    /**
     * Relies on the caller's menuItem check for the !!. setSingleTime limits the overlay to a
     * single showing, and dismissal clears the stored reference.
     */
    private fun showCastOverlayAfterDelay() {
        introOverlay = IntroductoryOverlay.Builder(this, menuItem!!)
            .setTitleText("Cast media to device")
            .setSingleTime()
            .setOnOverlayDismissedListener(
                IntroductoryOverlay.OnOverlayDismissedListener { clearOverlayReference() }
            )
            .build()
        introOverlay?.show()
    }

    /**
     * CastButtonFactory wires the cast button inside the inflated browse menu and returns its
     * item, which the overlay code uses. invalidateOptionsMenu in the session callbacks makes this
     * run again.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.browse, menu)
        menuItem = CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)

        return true
    }

    /**
     * The cast item only logs an event here and returns true. Every other id goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.media_route_menu_item ->
            {

                Analytics.logEvent(this,"iconCast_Video_Activity")
                return true

            }
            else ->
            {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun clearOverlayReference() {
        introOverlay = null
    }


    /**
     * Removes the listener that onResume added, so the pair stays balanced across pause and
     * resume.
     */
    override fun onPause() {
        super.onPause()
        sessionManager?.removeSessionManagerListener(
            CastSessionManager.getInstance().sessionListener,
            CastSession::class.java
        );
    }

    /**
     * executor is declared as Executor, so it is cast to ExecutorService before shutdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        castContext?.removeCastStateListener(castStateListener)
        (executor as? ExecutorService)?.shutdown()
    }

    /**
     * Only grantResults[0] is checked. On API 33 and above that is READ_MEDIA_VIDEO, the first
     * permission requested. Below 33 it is READ_EXTERNAL_STORAGE.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions:
        Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()) {
            val isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (isGranted) {
                // This only hides the notice. The list itself is loaded by onResume, which checks
                // the permission again.
                binding?.noPermissionContainer?.visibility = View.GONE
            } else {


                // Trace: the first denial (count 0) shows a toast and sets the count to 1, the
                // second sets it to 2, and the third opens settings.
                if (permissionDenyCount >= 2) {
                    Toast.makeText(
                        this,
                        "Turn On required permissions from settings to use this feature!",
                        Toast.LENGTH_LONG
                    ).show()
                    val intentSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                    }
                    // When the user returns from settings, onResume runs and checks the permission
                    // again.
                    startActivityForResult(intentSettings, 999)
                } else {

                        permissionDenyCount++
                        binding?.noPermissionContainer?.visibility = View.VISIBLE
                        Toast.makeText(this, "Permissions denined, Permissions are required to use the app..", Toast.LENGTH_SHORT).show()

                }


            }
        }


    }

    /**
     * Together with onPause, keeps the session listener registered only while the activity is in
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        try {

            // Throws NullPointerException if Cast setup in onCreate failed. The exception is
            // printed, and the rest of onResume still runs.
            sessionManager!!.addSessionManagerListener(
                CastSessionManager.getInstance().sessionListener,
                CastSession::class.java
            );
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        // Clears a loading dialog left open, for example after returning from PlayerActivity.
        if(loadingDialog.isShowing)
       { loadingDialog.dismiss()}

        if (hasStoragePermission()) {
            binding?.noPermissionContainer?.visibility = View.GONE


            // The MediaStore query runs on Dispatchers.IO. The result is assigned and shown on the
            // main thread, because showVideoList touches views.
            if (videoList.isEmpty()) {

                CoroutineScope(Dispatchers.IO).launch{
                    val loadedVideos = loadVideos()
                    withContext(Dispatchers.Main) {
                        videoList = loadedVideos
                        showVideoList()
                    }
                }

            }
            else
            {

                showVideoList()
            }

            // The grid is made visible only when the storage permission is held.
            binding?.videoRecyclerView?.visibility = View.VISIBLE

        }


        CastState.setInCastingScreen(true)
    }

    private fun checkPermissions() {
        if (!hasStoragePermission()) {
            requestMediaPermissions()
        }
    }

    /**
     * On API 33 and above, READ_MEDIA_VIDEO decides. Below that, READ_EXTERNAL_STORAGE decides.
     */
    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED

        } else {
            ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Both branches use PERMISSION_REQUEST_CODE, so their results reach the same branch in
     * onRequestPermissionsResult.
     */
    private fun requestMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.POST_NOTIFICATIONS
                ), PERMISSION_REQUEST_CODE
            )
        } else {
            // Request READ_EXTERNAL_STORAGE on lower Android versions
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
        }
    }




    /**
     * An empty videoList shows noDataLayout instead. Any exception while building the grid is
     * printed and the screen stays as it was.
     */
    fun showVideoList() {

        try {
            if (!videoList.isEmpty()) {
                // Three columns.
                binding?.videoRecyclerView?.layoutManager = GridLayoutManager(this, 3)
                adapter = VideoAdapter(this, videoList, object : VideoAdapter.OnVideoSelectListener {
                override fun onVideoSelected(fileName: String, position: Int, name: String, type: String) {
                    // notifyDataSetChanged redraws every item after the flag changes.
                    isConnecting = true
                    adapter!!.notifyDataSetChanged()
                    // selectedName holds the file name. It becomes the path of the served URL and
                    // the title and subtitle in buildMediaInfo.
                    selectedName = fileName
                    // CastState keeps the selection. buildMediaInfo later reads the position back
                    // to index videoList.
                    CastState.setMediaType(type)
                    CastState.setSelectedPosition(position)
                    CastState.setSelectedName(name)
                    // Re-read because a session may have started or ended since onCreate.
                    castSession = castContext?.sessionManager?.currentCastSession
                    CastSessionManager.getInstance().attach(this@VideoActivityForCasting, this@VideoActivityForCasting)

                    val session = castSession
                    // The one-second delay runs on the main thread, and then loadMedia uses the
                    // session read just above.
                    if (session != null && session.isConnected) {
                        try {
                            loadingDialog.show()
                        }
                        catch (e: Exception)
                        {
                            e.printStackTrace()
                        }

                        GlobalScope.launch(Dispatchers.Main) {
                            delay(1000)
                            loadMedia()
                        }

                    } else {
                        // Without a connected session, a route button is shown. Picking a device
                        // starts a session, and onCastSessionStarted then loads the video because
                        // selectedName is already set.
                        connectionDialog=Dialog(this@VideoActivityForCasting)
                        try {
                            connectionDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                        catch (e: Exception)
                        {

                        }
                        connectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        connectionDialog.setContentView(R.layout.connection_dialog)
                        val connectButton: MediaRouteButton = connectionDialog.findViewById(
                            R.id.yes)
                        CastButtonHelper.setUpButton(connectButton)
                        var mediaRouteAddDrawable = resources.getDrawable(R.drawable.connect)
                        connectButton?.setRemoteIndicatorDrawable(mediaRouteAddDrawable)
                        CastButtonHelper.bindContext(this@VideoActivityForCasting)

                        // Tapping the route button also closes this dialog after 100 ms.
                        connectButton.setOnClickListener {
                            GlobalScope.launch(Dispatchers.Main) {
                                delay(100)
                                connectionDialog.dismiss()
                            }
                        }

                        val no: TextView = connectionDialog.findViewById(
                            R.id.cancel
                        )
                        no.setOnClickListener {
                            connectionDialog.dismiss()
                        }

                        connectionDialog.show()
                    }
                }
            })
            binding?.videoRecyclerView?.adapter = adapter
            // The cache size equals the list length, so views for all items are kept instead of
            // recycled.
            binding?.videoRecyclerView?.setItemViewCacheSize(videoList.size);
            adapter!!.notifyDataSetChanged()


        }
            else
            {
                binding?.noDataLayout?.visibility=View.VISIBLE
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }

}

    /**
     * Rows are collected into a new list, which is returned newest first by DATE_TAKEN. If
     * storage is not mounted, an empty list is returned.
     */
    private  fun loadVideos(): ArrayList<VideoItem> {
        val loadedVideos = ArrayList<VideoItem>()


        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {

            // Set up the projection
            val projection = arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID
            )

            // Get all the external storage video files
            val cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC"
            )

            // The count is read once, and each row is visited by index.
            val count = cursor!!.count

            for (i in 0 until count) {
                cursor.moveToPosition(i)
                val idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                val dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                val durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                val nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                val thumbnailColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                val dateAddedColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)

                // DATA is used both as the video path and as the thumbnail path.
                val videoData = cursor.getString(dataColumn)
                val duration = cursor.getString(durationColumn)
                val name = cursor.getString(nameColumn)
                val thumbnailPath = cursor.getString(thumbnailColumn)
                val dateAdded = cursor.getString(dateAddedColumn)

                try {
                    // The constructor arguments are the row id, thumbnail path, display name, data
                    // path, an empty string and DATE_ADDED as text. A row that fails is printed
                    // and skipped, so the other rows are still loaded.
                    loadedVideos.add(
                        VideoItem(
                            cursor.getInt(idColumn),
                            thumbnailPath,
                            name,                   // set the name
                            videoData,
                            "",
                            "$dateAdded"                     // setting the date Added
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Closed only after every row is read.
            cursor.close()
        }
        return loadedVideos
    }

    fun loadMedia() {

        try {
            // A null local IP makes loadMedia return before the worker is enqueued or any load is
            // sent.
            CastState.setIpAddress(MediaServerHelper.getLocalIpAddress(this))


            if( CastState.getIpAddress() == null) return;
            // A fresh one-time CastServiceWorker request is enqueued on every call. buildMediaInfo
            // points the receiver at this IP on port 8080.
            val requestMediaServerWorkRequest = OneTimeWorkRequest.from(CastServiceWorker::class.java)

// Enqueue the work request
            workManager!!.enqueue(requestMediaServerWorkRequest);

            // The worker is already enqueued when this return is taken.
            if (castSession == null) return;

            val client = castSession!!.remoteMediaClient
            // The callback unregisters itself on its first status update, so PlayerActivity opens
            // at most once per load, and only while isConnecting is true.
            client?.registerCallback(object : RemoteMediaClient.Callback() {
                override fun onStatusUpdated() {
                    if(isConnecting==true)
                    {
                    // Go to next activity after starting playback
                    val intent = Intent(this@VideoActivityForCasting, PlayerActivity::class.java)
                    startActivity(intent)
                    }
                    client?.unregisterCallback(this)
                }
            })

            // Autoplay from position 0.
            val mediaInfo: MediaInfo = buildMediaInfo()
            val requestData = MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(true)
                .setCurrentTime(0).build()


            if (mediaInfo != null) {
                client?.load(requestData)
            }

        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }


    }

    private fun buildMediaInfo(): MediaInfo {
        // Throws IndexOutOfBoundsException if the stored position is outside videoList.
        // loadMedia's try catches it.
        val selectedVideo =  videoList[CastState.getSelectedPosition()]
        // Uri.encode keeps '/' and escapes the rest. For example, "a/b c.mp4" becomes the path
        // "/a/b%20c.mp4".
        val videoUrl = "http://" + CastState.getIpAddress() + ":8080" + "/" + Uri.encode(selectedName, "/")




        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, "$selectedName") // Set your video title
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, "$selectedName") // Set your video subtitle
        // The image URI is parsed from the selected item's path property, and the same image is
        // added twice.
        mediaMetadata.addImage(WebImage(Uri.parse(selectedVideo.path)))
        mediaMetadata.addImage(WebImage(Uri.parse(selectedVideo.path)))

        // A text subtitle track with id 1 whose content id is the video URL itself.
        val subtitles= MediaTrack.Builder(
            1, MediaTrack.TYPE_TEXT)
            .setName("English")
            .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
            .setContentId(videoUrl)
            .setLanguage("en-US")
            .build()


        // Buffered stream, content type video/mp4, duration 0.
        return MediaInfo.Builder(videoUrl) // Set your video URL
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/mp4")
            .setMetadata(mediaMetadata)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setStreamDuration(0) // Set your video duration in milliseconds
            .setMediaTracks(listOf(subtitles))
            .build()
    }

    // Cast session callbacks
    override fun onSessionStarting(session: CastSession?) {
        // Shows the dialog while a session is connecting. A failure to show, for example when the
        // window is gone, is printed.
        try {
            loadingDialog.show()

        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * A null session throws at !! and is printed, so no media load is scheduled.
     */
    override  fun onSessionStarted(session: CastSession?, sessionId: String?) {
        try {
            onCastSessionStarted(session!!)
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }


    /**
     * A null session is handled the same way as in onSessionStarted.
     */
    override  fun onSessionEnded(session: CastSession?, error: Int)
    {
        try {
            onCastSessionEnded(session!!)
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }


    }



    private fun onCastSessionStarted(session: CastSession)
    {
        try {
            // The coroutine waits 2 s before dismissing the dialog and, if a video was selected,
            // calling loadMedia.
            // castSession is assigned below before that delay ends, so loadMedia uses the new
            // session.
            GlobalScope.launch(Dispatchers.Main) {
                delay(2000)

                loadingDialog.dismiss()
                Toast.makeText(this@VideoActivityForCasting,"${getString(R.string.ConnectedSuccessfully)}",Toast.LENGTH_SHORT).show()
                if (selectedName.isNotEmpty()) loadMedia()
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }



        // castSession is set before the coroutine's 2 s delay ends, so the delayed loadMedia sees
        // the new session.
        castSession = session

        // Makes onCreateOptionsMenu run again.
        invalidateOptionsMenu()
    }

    /**
     * Only shows a toast and rebuilds the menu. The castSession field keeps its old reference, and
     * showVideoList re-reads the current session before each use.
     */
    private fun onCastSessionEnded(session: CastSession)
    {
        Toast.makeText(this,"${getString(R.string.Disconnected)}",Toast.LENGTH_SHORT).show()
        invalidateOptionsMenu()
    }




}
