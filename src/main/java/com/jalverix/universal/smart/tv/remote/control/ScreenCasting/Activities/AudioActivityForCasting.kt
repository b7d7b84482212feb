/*
 * Lists the device's audio files from MediaStore in a four-column grid and sends a tapped file to
 * a Cast receiver. A tap records the path and its details in CastState. If a Cast session is
 * already connected, the media loads after one second; otherwise a dialog with a media route
 * button lets the user connect, and onSessionStarted then loads the stored path through
 * handleSessionConnected. Loading enqueues CastServiceWorker, builds a MediaInfo whose URL points
 * at port 8080 on the device's IP, and opens PlayerActivity on the receiver's first status update.
 * The file list lives in the companion object and is only queried while empty, and storage
 * permission decides whether it is shown at all.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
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
import android.webkit.MimeTypeMap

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

import app.casting.AudioListAdapter
import app.binding.ActivityAudioListBinding
import models.AudioItem
import config.RemoteConfig
import cast.session.CastSessionCallback
import cast.session.CastSessionManager
import cast.session.CastState
import cast.CastButtonHelper
import cast.session.MediaServerHelper
import analytics.Analytics

import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements CastSessionCallback so CastSessionManager can forward session start and end events
 * here; it is attached in onCreate and again on every item tap.
 */
class AudioActivityForCasting : AppCompatActivity(),
    CastSessionCallback {
    /**
     * Assigned first in onCreate; every other method that touches views assumes onCreate has
     * already run.
     */
    lateinit var binding: ActivityAudioListBinding
    private var adapter: AudioListAdapter? = null
    /**
     * Rebuilt on each tap made without a connected session; its click lambdas read this property
     * when clicked, so they act on the newest dialog.
     */
    lateinit var connectionDialog:Dialog
    /**
     * Built but not shown by showLoadingDialog in onCreate; it is shown while a session starts or
     * media is queued, and dismissed by handleSessionConnected or onResume.
     */
    lateinit var loadingDialog:Dialog
    /**
     * Counts denials. First denial 0 to 1, second 1 to 2, and the third finds 2 and opens app
     * settings instead.
     */
    private var permissionRequestCount = 0
    private val remoteConfig=RemoteConfig(this)
    private var toolbar: Toolbar? = null
    private var goToHomeButton: Button? = null
    private var startMirroringButton: Button? = null

    companion object {
        /**
         * Static, so it outlives each activity instance; loadAudioFiles appends to this same list
         * and returns it.
         */
        private var audioFiles = ArrayList<AudioItem>()

        /**
         * Returns the shared list itself, so a caller's changes show up in this activity's grid.
         */
        fun getAudioFiles(): ArrayList<AudioItem> {
            return audioFiles
        }
    }

    // Cast-related fields
    lateinit var castContext: CastContext
    lateinit var mediaRouteMenuItem: MenuItem
    /**
     * Re-read from the session manager in onCreate and on each tap, and replaced by the started
     * session in handleSessionConnected; loadMediaToCast does nothing while it is null.
     */
    private var castSession: CastSession? = null
    /**
     * Set inside onCreate's try; if that block throws first, the !! in onResume and onPause throws
     * and is caught there.
     */
    private var sessionManager: SessionManager? = null
    /**
     * False on create and true after a tap; the load callback opens PlayerActivity only while it
     * is true.
     */
    var isActive = false
    private var introOverlay: IntroductoryOverlay? = null
    /**
     * Added in onCreate and removed in onDestroy; passes each state int to onCastStateChanged.
     */
    private val castStateListener = CastStateListener { state -> onCastStateChanged(state) }
    /**
     * Empty means nothing is selected, so handleSessionConnected skips loading.
     */
    var mediaPath: String = ""

    /**
     * Matched in onRequestPermissionsResult, where a parameter of the same name hides it, hence
     * this.requestCode there.
     */
    private val requestCode = 101
    /**
     * Passed to CastContext.getSharedInstance and shut down in onDestroy through the
     * ExecutorService cast.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    private lateinit var workManager: WorkManager

    /**
     * The up arrow is handled as android.R.id.home in onOptionsItemSelected, which finishes the
     * activity.
     */
    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.title = "" + getString(R.string.CastAudio)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back22)
    }

    private fun showCastIntroOverlay() {
        // Removes any earlier overlay before a new one may be built, so at most one is held.
        introOverlay?.remove()

        // mediaRouteMenuItem is only assigned in onCreateOptionsMenu, which can run after a cast
        // state change arrives; the isInitialized check stops an
        // UninitializedPropertyAccessException.
        if (this::mediaRouteMenuItem.isInitialized && mediaRouteMenuItem.isVisible) {
            // Building the overlay is deferred to a later message on the main looper instead of
            // running inside the state callback.
            Handler().post {
                showIntroOverlay(this)
            }
        }
    }

    private fun showIntroOverlay(self: AudioActivityForCasting) {
        introOverlay = IntroductoryOverlay.Builder(self, self.mediaRouteMenuItem)
            .setTitleText("Cast media to device")
            .setSingleTime()
            .setOnOverlayDismissedListener { onOverlayDismissed(self) }
            .build()
        introOverlay?.show()
    }

    private fun onOverlayDismissed(self: AudioActivityForCasting) {
        // Clearing the reference keeps showCastIntroOverlay from removing an overlay that is
        // already gone.
        self.introOverlay = null
    }

    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13
            ContextCompat.checkSelfPermission(
                applicationContext, Manifest.permission.READ_MEDIA_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Below Android 13
            ContextCompat.checkSelfPermission(
                applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Queries every column of external audio, reads the DATA column as a file path per row, and
     * uses that path for all four AudioItem fields; cursor!! throws if the query returns null, and
     * getColumnIndexOrThrow throws if DATA is absent.
     */
    private fun loadAudioFiles(activity: Activity): ArrayList<AudioItem> {
        val uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val cursor= activity.contentResolver.query(uri, null, null, null, null)
        val dataColumnIndex: Int = cursor!!.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
        while (cursor.moveToNext()) {
            val path = cursor.getString(dataColumnIndex)
            val audioFile = AudioItem(path, path, path, path)
            audioFiles.add(audioFile)
        }
        cursor.close()
        return audioFiles
    }

    private fun buildMediaInfo(): MediaInfo {
        val url = "http://" + CastState.getIpAddress() + ":8080" + "/" + Uri.encode(this.mediaPath, "/")

        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, mediaPath)
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, mediaPath)
        movieMetadata.addImage(WebImage(Uri.parse(mediaPath)))
        movieMetadata.addImage(WebImage(Uri.parse(mediaPath)))

        val track = MediaTrack.Builder(1, MediaTrack.TYPE_TEXT)
            .setName("English")
            .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
            .setContentId(url)
            .setLanguage("en-US")
            .build()

        return MediaInfo.Builder(url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(mediaPath.substringAfterLast('.', "").lowercase()) ?: "audio/mpeg")
            .setMetadata(movieMetadata)
            .setStreamDuration((5 * 60 * 1000 + 33000).toLong())
            .setMediaTracks(listOf(track))
            .build()
    }

    /**
     * castSession is set right away, while the coroutine waits a second, so loadMediaToCast inside
     * it already sees the new session; the catch only covers the launch call, not code that runs
     * later in the coroutine.
     */
    private fun handleSessionConnected(session: CastSession) {
        try {
            // Use CoroutineScope and specify the Main (UI) dispatcher
            CoroutineScope(Dispatchers.Main).launch {
                // Waits 1 s before the loading dialog is dismissed and, if an audio file was
                // selected, the media is loaded.
                delay(1000)

                loadingDialog.dismiss()

                Toast.makeText(this@AudioActivityForCasting, "" + getString(R.string.ConnectedSuccessfully), Toast.LENGTH_SHORT).show()
                if (mediaPath.isNotEmpty()) loadMediaToCast()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        castSession = session
        // Rebuilds the menu, so onCreateOptionsMenu runs again and reassigns mediaRouteMenuItem.
        invalidateOptionsMenu()
    }

    private fun showDisconnectedToast() {
        Toast.makeText(this, "" +getString(R.string.Disconnected), Toast.LENGTH_SHORT).show()
        invalidateOptionsMenu()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onGoToHomeClick(view: View) {
        Analytics.logEvent(this, "goToHome_AudioCasting")
        @Suppress("DEPRECATION")
        onBackPressed()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onStartMirroringClick(view: View) {
        Analytics.logEvent(this, "startMirroring_AudioCasting")
        val intent = android.content.Intent(this, Uz_WebMirroringactivity::class.java)
        startActivity(intent)
        // Finishing removes this screen, so back from the mirroring screen does not return here.
        finish()
    }

    /**
     * Only the audio permission, checked by hasStoragePermission, decides the outcome; the reply
     * comes to onRequestPermissionsResult under requestCode.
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
                ), requestCode
            )
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                requestCode
            )
        }
    }

    /**
     * Called from onCreate and only shows the recycler; the list itself is filled in onResume.
     */
    private fun refreshPermissionState() {
        if (hasStoragePermission()) {
            binding.audioListRecycler.visibility = View.VISIBLE
        } else {
            requestMediaPermissions()
        }
    }

    /**
     * Only builds the dialog; a null window throws at the !! and the empty catch skips the
     * transparent background.
     */
    fun showLoadingDialog() {
        loadingDialog = Dialog(this)

        try {
            loadingDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (ex: Exception) {
        }

        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loadingDialog.setContentView(R.layout.loadinggg_dialoug)
    }


    /**
     * Runs on every onResume, sorting the shared list in place with AudioItem.comparator and
     * attaching a new adapter each time.
     */
    fun populateAudioList() {
        try {
            if (audioFiles.isNotEmpty()) {
                binding.audioListRecycler.layoutManager = GridLayoutManager(this, 4)
                Collections.sort(audioFiles, AudioItem.comparator())

                adapter = AudioListAdapter(this, audioFiles, object : AudioListAdapter.AudioClickListener {
                    override fun onAudioSelected(
                        path: String,
                        position: Int,
                        name: String,
                        type: String
                    ) {
                        // The selection is stored in CastState before any session check, so it is
                        // set on every path below.
                        CastState.setMediaType(type)
                        this@AudioActivityForCasting.mediaPath = path
                        CastState.setPosition(position)
                        CastState.setMediaName(name)
                        isActive = true
                        // If castContext never initialized in onCreate, the tap only records the
                        // selection.
                        if (!this@AudioActivityForCasting::castContext.isInitialized) return
                        castSession = castContext.sessionManager.currentCastSession
                        // Attaches again so the session events from a connection made through the
                        // dialog below reach this activity.
                        CastSessionManager.getInstance().attach(this@AudioActivityForCasting, this@AudioActivityForCasting)
                        val session = castSession
                        if (session != null && session.isConnected) {
                            try{

                                loadingDialog.show()
                            }catch (e: Exception){
                                e.printStackTrace()
                            }

                            // Use CoroutineScope and specify the Main (UI) dispatcher
                            CoroutineScope(Dispatchers.Main).launch {
                                delay(1000)
                                loadMediaToCast()
                            }
                        } else {
                            // The route button lets the user connect; onSessionStarted then calls
                            // handleSessionConnected, which loads the mediaPath just set.
                            connectionDialog=Dialog(this@AudioActivityForCasting)
                            try {
                                connectionDialog.window!!.setBackgroundDrawable(
                                    ColorDrawable(
                                        Color.TRANSPARENT
                                    )
                                )
                            } catch (ex: Exception) {
                            }
                            connectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            connectionDialog.setContentView(R.layout.connection_dialog)

                            val btn = connectionDialog.findViewById<MediaRouteButton>(R.id.yes)
                            CastButtonHelper.setUpButton(btn)
                            val newIcon = resources.getDrawable(R.drawable.connect)
                            btn.setRemoteIndicatorDrawable(newIcon)
                            CastButtonHelper.bindContext(this@AudioActivityForCasting)

                            // Closes the dialog 100 ms after the tap.
                            btn.setOnClickListener {
                                CoroutineScope(Dispatchers.Main).launch {
                                    delay(100)
                                    connectionDialog.dismiss()
                                }
                            }

                            val cancel = connectionDialog.findViewById<TextView>(R.id.cancel)
                            cancel.setOnClickListener { connectionDialog.dismiss() }
                            connectionDialog.show()
                        }
                    }
                })

                binding.audioListRecycler.adapter = adapter
                // A cache size equal to the list size keeps every item view cached once it is
                // made.
                binding.audioListRecycler.setItemViewCacheSize(audioFiles.size)
            } else {
                // An empty list shows the no-data layout only when permission is granted; without
                // it the permission views stay as they are.
                if (hasStoragePermission()) {
                    binding.noDataFoundLayout.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Shows the loading dialog while the connection is being made; handleSessionConnected
     * dismisses it.
     */
    override fun onSessionStarting(session: CastSession) {
        try {
            loadingDialog.show()
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        try {
            handleSessionConnected(session)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        try {
            showDisconnectedToast()
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Order matters: the binding and content view come before setupToolbar and findViewById, and
     * showLoadingDialog runs before the cast setup that can trigger session callbacks needing the
     * dialog.
     */
    @Suppress("UNUSED_PARAMETER", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioListBinding.inflate(layoutInflater)
        remoteConfig.applyValue(remoteConfig.readValue())
        setContentView(binding.root)
        
        setupToolbar()

        isActive = false

        goToHomeButton = findViewById(R.id.btnGoToHome)
        startMirroringButton = findViewById(R.id.btnStartMirroring)

        goToHomeButton!!.setOnClickListener { view -> onGoToHomeClick(view) }
        startMirroringButton!!.setOnClickListener { view -> onStartMirroringClick(view) }

        refreshPermissionState()

        binding.askPermissionAgainButton.setOnClickListener { view -> onRequestPermissionClick(view) }
        binding.goToHomeButton.setOnClickListener { view -> onBackClick(view) }

        showLoadingDialog()
        try {
            workManager = WorkManager.getInstance(application)

            sessionManager = CastContext.getSharedInstance(this).sessionManager
            // Task.getResult throws if the task is not yet complete; the catch then leaves
            // castContext uninitialized, which the tap handler and onDestroy check for.
            castContext = CastContext.getSharedInstance(this, executor).result
            castSession = castContext.sessionManager.currentCastSession
            castContext.addCastStateListener(castStateListener)
            CastSessionManager.getInstance().attach(this, this)
            // The device name is recorded only when a session is already connected at creation.
            if (castSession != null && castSession!!.isConnected) {
                val castDevice = castSession!!.castDevice
                CastState.setDeviceName(castDevice!!.friendlyName)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.browse, menu)

        // Assigning the route item here is what lets showCastIntroOverlay pass its isInitialized
        // check.
        this.mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(
            applicationContext, menu!!, R.id.media_route_menu_item
        )

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.media_route_menu_item -> {
                Analytics.logEvent(this, "iconCast_Audio_Activity")
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Removes the listener that onResume adds, so the shared session listener stays registered
     * only while this activity is resumed.
     */
    override fun onPause() {
        super.onPause()
        try {
            sessionManager!!.removeSessionManagerListener(
                CastSessionManager.getInstance().sessionListener, CastSession::class.java
            )
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        // Guards the case where onCreate threw before castContext was assigned.
        if (this::castContext.isInitialized) {
            castContext.removeCastStateListener(castStateListener)
        }
        (executor as? ExecutorService)?.shutdown()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The audio permission decides, as in onResume: READ_MEDIA_AUDIO on API 33+, below that
        // READ_EXTERNAL_STORAGE.
        if (requestCode == this.requestCode && grantResults.isNotEmpty()) {
            if (hasStoragePermission()) {
                binding.noPermissionContainer.visibility = View.GONE
                binding.audioListRecycler.visibility = View.VISIBLE
            } else {
                if (permissionRequestCount >= 2) {
                    Toast.makeText(
                        this,
                        "Turn On required permissions from settings to use this feature!", Toast.LENGTH_LONG
                    ).show()
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    // No result is handled here; when the user returns, onResume checks the
                    // permission again and fills the list.
                    startActivityForResult(intent, 999)
                } else {
                    permissionRequestCount++
                    binding.noPermissionContainer.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        try {
            sessionManager!!.addSessionManagerListener(
                CastSessionManager.getInstance().sessionListener, CastSession::class.java
            )
        }catch (e: Exception){
            e.printStackTrace()
        }

        // Clears a loading dialog left showing, for example after coming back from the player.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        CastState.setActive(true)
        if (hasStoragePermission()) {
            binding.noPermissionContainer.visibility = View.GONE

            // The list is only queried while empty, so the files found on the first load stay in
            // use for later resumes.
            if (audioFiles.isEmpty()) {
                audioFiles = loadAudioFiles(this)
            }
            populateAudioList()

            binding.audioListRecycler.visibility = View.VISIBLE
        }
    }

    /**
     * Takes the IP fresh on each call and stops before enqueuing the worker if it is null. The
     * worker is enqueued before the session check, so it runs even when no session exists.
     */
    fun loadMediaToCast() {
        val ipAddress = MediaServerHelper.getIpAddress(this)
        CastState.setIpAddress(ipAddress)

        if (CastState.getIpAddress() == null) {
            return
        }

        workManager.enqueue(OneTimeWorkRequest.from(CastServiceWorker::class.java))

        val session = castSession ?: return
        val remoteMediaClient = session.remoteMediaClient

        if (remoteMediaClient != null) {
            // Opens PlayerActivity on the first status update and then unregisters, so it fires at
            // most once per load.
            val callback = object : RemoteMediaClient.Callback() {
                override fun onStatusUpdated() {
                    if (isActive) {
                        val playerIntent = Intent(this@AudioActivityForCasting, PlayerActivity::class.java)
                        startActivity(playerIntent)
                    }
                    remoteMediaClient.unregisterCallback(this)
                }
            }

            remoteMediaClient.registerCallback(callback)

            // Autoplay starts the file from position 0.
            remoteMediaClient.load(
                MediaLoadRequestData.Builder()
                    .setMediaInfo(buildMediaInfo())
                    .setAutoplay(true)
                    .setCurrentTime(0)
                    .build()
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClick(view: View) {
        @Suppress("DEPRECATION")
        onBackPressed()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRequestPermissionClick(view: View) {
        requestMediaPermissions()
    }

    private fun onCastStateChanged(state: Int) {
        // Every state other than NO_DEVICES_AVAILABLE tries to show the intro overlay.
        if (state != CastState.NO_DEVICES_AVAILABLE) {
            // Shows the cast intro overlay once the route item exists and is visible.
            showCastIntroOverlay()
        }
    }
}
