/*
 * Lists the device's images from MediaStore in a four-column grid and casts a chosen image to a
 * Cast receiver by sending it an HTTP URL on this device's IP, port 8080. onCreate builds the
 * view, creates the loading dialog and registers this activity with CastSessionManager, which
 * reports session events back through the CastSessionCallback overrides. onResume fills the shared
 * companion imageList once, then builds the adapter whose selection listener either casts right
 * away when a session is connected or opens a connect dialog. When a session later starts,
 * onCastConnected waits two seconds and casts the stored imagePath. startCasting enqueues
 * CastServiceWorker, loads the MediaInfo, and opens PlayerActivity on the first status update
 * while playerLaunchPending is true.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.casting.ImageCastAdapter
import cast.CastButtonHelper
import cast.session.CastSessionCallback
import cast.session.CastSessionManager
import cast.session.MediaServerHelper
import app.binding.ActivityImageListBinding

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import cast.session.CastState
import com.google.android.gms.cast.framework.IntroductoryOverlay
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.jalverix.universal.smart.tv.remote.control.R
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Server.CastServiceWorker

import model.ImageItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.concurrent.Executors

/**
 * Receives onSessionStarting, onSessionStarted and onSessionEnded from CastSessionManager once
 * attach has been called with this activity as the callback.
 */
class ImageActivityForCasting : AppCompatActivity(), CastSessionCallback {
    private var binding: ActivityImageListBinding? = null
    private var adapter: ImageCastAdapter? = null
    private var castContext: CastContext? = null
    private var sessionManager: SessionManager? = null
    /**
     * Read by the one-shot status callback in startCasting to decide whether PlayerActivity opens.
     * It is set to true on every image selection and set back to false only in onCreate.
     */
    private var playerLaunchPending = false
    private var mediaRouteMenuItem: MenuItem? = null
    /**
     * startCasting returns early while this is null. It is refreshed in onCreate, on each image
     * tap and in onCastConnected.
     */
    private var castSession: CastSession? = null
    private var introOverlay: IntroductoryOverlay? = null
    private var workManager: WorkManager? = null
    private var connectionDialog: Dialog? = null
    /**
     * Created in onCreate by showLoadingDialog, so any getLoadingDialog call made before that
     * throws.
     */
    private var loadingDialog: Dialog? = null
    private var toolbar: Toolbar? = null
    private var goToHomeButton: Button? = null
    private var mirroringButton: Button? = null

    /**
     * Counts denied permission results. Starting at 0, the first denial makes it 1, the second
     * makes it 2, and the third denial opens the app's settings page instead.
     */
    private var permissionRequestCount: Int = 0
    private val permissionRequestCode = 101
    /**
     * An empty value means no image has been picked, and onCastConnected then skips casting.
     */
    private var imagePath: String = ""
    /**
     * Single worker thread passed to CastContext.getSharedInstance for its setup task; it is shut
     * down in onDestroy.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Registered on the CastContext in onCreate and removed in onDestroy.
     */
    private val castStateListener = CastStateListener { state -> onCastStateChanged(this, state) }

    fun setBinding(binding: ActivityImageListBinding) {
        this.binding = binding
    }
    /**
     * Throws UninitializedPropertyAccessException, as a lateinit property would, until onCreate
     * has called setBinding.
     */
    fun getBinding(): ActivityImageListBinding {
        return binding ?: throw UninitializedPropertyAccessException("lateinit property activityImageListActivityBinding has not been initialized")
    }
    fun getCastContext(): CastContext {
        return castContext ?: throw UninitializedPropertyAccessException("lateinit property castContext1 has not been initialized")
    }

    fun getConnectionDialog(): Dialog {
        return connectionDialog ?: throw UninitializedPropertyAccessException("lateinit property connection_dialog has not been initialized")
    }
    /**
     * The up arrow set here is handled in onOptionsItemSelected, which finishes the activity.
     */
    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setTitle(getString(R.string.CastImage))
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back22)
        }
    }

    fun setConnectionDialog(dialog: Dialog) {
        connectionDialog = dialog
    }

    fun getAdapter(): ImageCastAdapter? {
        return adapter
    }

    fun getLoadingDialog(): Dialog {
        return loadingDialog ?: throw UninitializedPropertyAccessException("lateinit property loadingDialog has not been initialized")
    }

    fun setLoadingDialog(dialog: Dialog) {
        loadingDialog = dialog
    }

    companion object {
        /**
         * Lives in the companion, so it outlasts one activity instance. Images are queried only
         * while it is empty, and a new instance reuses the list already loaded.
         */
        private var imageList: ArrayList<ImageItem> = ArrayList()

        fun getImageList(): ArrayList<ImageItem> {
            return imageList
        }
    }

    /**
     * Removes any overlay already shown, then posts showIntroOverlay to a later pass of this
     * thread's looper, but only once onCreateOptionsMenu has set the cast menu item and that item
     * is visible.
     */
    private fun refreshIntroOverlay() {
        introOverlay?.remove()
        if (mediaRouteMenuItem != null && getMediaRouteMenuItem().isVisible) {
            Handler().post { showIntroOverlay() }
        }
    }

    private fun buildMediaInfo(): MediaInfo {
        val url = "http://${CastState.getIpAddress()}:8080/${Uri.encode(imagePath, "/")}"
        val meta = MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO)
        meta.putString(MediaMetadata.KEY_TITLE, "My Awesome Photo")
        return MediaInfo.Builder(url)
            .setContentType("image/jpeg")
            .setMetadata(meta)
            .build()
    }

    /**
     * Checks the same permission that onRequestPermissionsResult and onResume rely on:
     * READ_MEDIA_IMAGES on API 33 and above, READ_EXTERNAL_STORAGE below.
     */
    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(applicationContext, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(applicationContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Queries every external image with no filter or sort order and appends each file path, used
     * for all four ImageItem fields, to the companion imageList. It returns that same list, so
     * calling it on a non-empty list would append duplicates; onResume calls it only when the list
     * is empty.
     */
    private fun loadImages(activity: Activity): ArrayList<ImageItem> {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )

        val cursor: Cursor? = activity.contentResolver.query(
            collection,
            projection,
            null,
            null,
            null
        )

        // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is missing from
        // the cursor.
        val colData = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        while (cursor.moveToNext()) {
            val path = cursor.getString(colData)
            // Add directly to imageList
            imageList.add(ImageItem(path, path, path, path))
        }
        cursor.close()

        return imageList
    }

    /**
     * The coroutine runs only after its two-second delay, so the castSession assignment below it
     * is already done by the time startCasting reads the session. The delayed block also dismisses
     * the loading dialog that onSessionStarting showed.
     */
    private fun onCastConnected(session: CastSession) {
        try {
            Toast.makeText(this, "" + getString(R.string.ConnectedSuccessfully), Toast.LENGTH_SHORT).show()

            GlobalScope.launch(Dispatchers.Main) {
                delay(2000L)
                getLoadingDialog().dismiss()
                if (imagePath.isNotEmpty()) {
                    startCasting()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        castSession = session
        // Rebuilds the options menu so the cast button reflects the new connection.
        invalidateOptionsMenu()
    }



    /**
     * Leaves castSession unchanged and only notifies the user and refreshes the menu.
     */
    private fun onCastDisconnected() {
        Toast.makeText(
            this,
            "" + getString(R.string.Disconnected),
            Toast.LENGTH_SHORT
        ).show()
        invalidateOptionsMenu()
    }

    /**
     * On API 33 and above it asks for the media, storage and notification permissions together;
     * below that, only for storage. The answer arrives in onRequestPermissionsResult with
     * permissionRequestCode.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    android.Manifest.permission.READ_MEDIA_VIDEO,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_MEDIA_AUDIO,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ),
                permissionRequestCode
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                permissionRequestCode
            )
        }
    }

    /**
     * Called from onCreate. When the permission is already granted, images load in onResume
     * without any prompt.
     */
    private fun checkPermissions() {
        if (!hasStoragePermission()) {
            requestStoragePermission()
        }
    }

    /**
     * The order of steps matters. The IP is resolved first and a null IP stops everything before
     * any work is enqueued. Next the worker is enqueued, then a session is required. Finally a
     * one-shot callback is registered before the load request, so that the first status update
     * caused by the load is seen.
     */
    fun startCasting() {
        CastState.setIpAddress(MediaServerHelper.getIpAddress(this))
        if (CastState.getIpAddress() == null) {
            return
        }

        // A new one-time request is enqueued on every call, including calls that then return early
        // because no session is set.
        workManager!!.enqueue(OneTimeWorkRequest.from(CastServiceWorker::class.java))

        val session = castSession ?: return
        val client = session.remoteMediaClient
        client?.let {
            it.registerCallback(object : RemoteMediaClient.Callback() {
                override fun onStatusUpdated() {
                    if (isPlayerLaunchPending()) {
                        val intent = Intent(this@ImageActivityForCasting, PlayerActivity::class.java)
                        startActivity(intent)
                    }
                    // Unregisters itself after the first status update, so each load causes at
                    // most one PlayerActivity launch.
                    client.unregisterCallback(this)

                }
            }
            )
            // Starts playback at position 0 with autoplay on.
            it.load(
                MediaLoadRequestData.Builder()
                    .setMediaInfo(buildMediaInfo())
                    .setAutoplay(true)
                    .setCurrentTime(0L)
                    .build()
            )
        }
    }

    /**
     * Only builds the dialog. It is shown by onSessionStarting or an image tap, and dismissed by
     * onCastConnected, the tap coroutine or onResume.
     */
    fun showLoadingDialog() {
        setLoadingDialog(Dialog(this))
        try {
            getLoadingDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
        }
        getLoadingDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        getLoadingDialog().setContentView(R.layout.loadinggg_dialoug)
    }

    private var pendingText: String = ""

    /**
     * Builds a new adapter on every call when images exist. With an empty list, the no-data layout
     * is shown only if the permission is granted, so a list that is empty because of a denial does
     * not show it.
     */
    fun setupImageList() {
        try {
            if (imageList.isNotEmpty()) {
                getBinding().imageListRecycler.layoutManager =
                    androidx.recyclerview.widget.GridLayoutManager(this, 4)

                adapter = ImageCastAdapter(
                    this,
                    imageList,
                    object : ImageCastAdapter.ImageSelectListener {

                        override fun onImageSelected(imageName: String, position: Int, type: String) {
                            // Redraws every item on each tap.
                            getAdapter()!!.notifyDataSetChanged()

                            // Save the selected image path
                            setImagePath(imageName)

                            // Save casting state
                            CastState.setMediaType(type)
                            CastState.setSelectedIndex(position)

                            setPlayerLaunchPending(true)

                            // Re-reads the current session, so the connection state at the moment
                            // of the tap decides which branch runs.
                            castSession = getCastContext().sessionManager.currentCastSession

                            // Re-attaches this activity so that the session callbacks reach it for
                            // the connect flow below.
                            CastSessionManager.getInstance().attach(this@ImageActivityForCasting, this@ImageActivityForCasting)

                            // With a live session, the loading dialog is shown for one second and
                            // then casting starts directly.
                            if (castSession != null && castSession!!.isConnected) {
                                try {
                                    getLoadingDialog().show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                GlobalScope.launch(Dispatchers.Main) {
                                    delay(1000L)
                                    getLoadingDialog().dismiss()
                                    this@ImageActivityForCasting.startCasting()
                                }
                                return
                            }

                            // No connected session: show connect dialog
                            setConnectionDialog(Dialog(this@ImageActivityForCasting))
                            try {
                                getConnectionDialog().window!!.setBackgroundDrawable(
                                    ColorDrawable(Color.TRANSPARENT)
                                )
                            } catch (e: Exception) {}

                            getConnectionDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
                            getConnectionDialog().setContentView(R.layout.connection_dialog)

                            val yesBtn = getConnectionDialog().findViewById<MediaRouteButton>(R.id.yes)
                            CastButtonHelper.setUpButton(yesBtn)

                            val icon: Drawable = resources.getDrawable(R.drawable.connect)
                            yesBtn.setRemoteIndicatorDrawable(icon)
                            CastButtonHelper.bindContext(this@ImageActivityForCasting)
                            // This click handler only dismisses the dialog one second later; the
                            // connection result then arrives through onSessionStarting and
                            // onSessionStarted.
                            yesBtn.setOnClickListener { view ->  onConnectClick(this@ImageActivityForCasting,view)}
                            getConnectionDialog().findViewById<TextView>(R.id.cancel).setOnClickListener{ view ->  onCancelClick(this@ImageActivityForCasting,view)}

                            getConnectionDialog().show()
                        }
                        // Dismisses the connection dialog one second after the click, on the main
                        // thread.
                        private fun onConnectClick( activity: ImageActivityForCasting,view: View?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(1000L)
                            activity.getConnectionDialog().dismiss()
                        }
                    }


                        private fun onCancelClick( activity: ImageActivityForCasting,view: View?) {
                        activity.getConnectionDialog().dismiss()
                    }

                    })

                // Apply adapter to RecyclerView
                getBinding().imageListRecycler.adapter = adapter
                // Keeps as many off-screen item views cached as there are images.
                getBinding().imageListRecycler.setItemViewCacheSize(imageList.size)
                adapter!!.notifyDataSetChanged()
            } else {
                if (hasStoragePermission()) {
                    getBinding().noDataFoundLayout.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null session makes session!! throw; the exception is caught and printed, and
     * onCastConnected is skipped.
     */
    override fun onSessionStarted(session: CastSession?, sessionId: String?) {
        try {
            this@ImageActivityForCasting.onCastConnected(session!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog shown here is dismissed two seconds after onSessionStarted, inside
     * onCastConnected.
     */
    override fun onSessionStarting(session: CastSession?) {
        try{

            getLoadingDialog().show()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * The loading dialog is created before the session listener is registered, because
     * onSessionStarting calls getLoadingDialog. Any failure in the Cast setup is caught, and the
     * activity keeps running without that setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBinding(ActivityImageListBinding.inflate(layoutInflater))
        setContentView(getBinding().root)
        checkPermissions()
        showLoadingDialog()
        playerLaunchPending = false
        // Initialize Cast session listeners
        try {
            sessionManager = CastContext.getSharedInstance(this).sessionManager
            sessionManager!!.addSessionManagerListener(
                CastSessionManager.getInstance().sessionListener,
                CastSession::class.java
            )
            CastSessionManager.getInstance().attach(this, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setupToolbar()
        goToHomeButton = findViewById(R.id.btnGoToHome)
        mirroringButton = findViewById(R.id.btnStartMirroring)

        goToHomeButton!!.setOnClickListener {  view ->
            onBackClick(this,view) }
        getBinding().askPermissionAgainButton.setOnClickListener {  view ->  onRetryPermissionClick(this,view)}
        try {
            workManager = WorkManager.getInstance(application)
            // Task.getResult reads the result at once and throws if the task has not completed. In
            // that case the catch skips the rest of this block and castContext stays null.
            setCastContext(CastContext.getSharedInstance(this, executor).result)
            castSession = getCastContext().sessionManager.currentCastSession
            getCastContext().addCastStateListener(castStateListener)
            if (castSession != null && castSession!!.isConnected) {
                // The device name is recorded only when a session is already connected at
                // creation.
                CastState.setDeviceName(castSession!!.castDevice!!.friendlyName)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * setUpMediaRouteButton wires the cast button into the menu and returns its item, which
     * refreshIntroOverlay and showIntroOverlay use.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.browse, menu)
        mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(
            applicationContext,
            menu!!,
            R.id.media_route_menu_item
        )
        return true
    }

    /**
     * Undoes the registrations made in onCreate and onResume. The null-safe calls cover a Cast
     * setup that failed in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        castContext?.removeCastStateListener(castStateListener)
        executor.shutdown()
        sessionManager?.removeSessionManagerListener(
            CastSessionManager.getInstance().sessionListener,
            CastSession::class.java
        )
    }

    /**
     * The media route item is consumed here because the cast button handles its own clicks.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                this.finish()
                true
            }

            R.id.media_route_menu_item -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult( requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The image permission decides, as in onResume: READ_MEDIA_IMAGES on API 33+, below that
        // READ_EXTERNAL_STORAGE.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            if (hasStoragePermission()) {
                getBinding().noPermissionContainer.visibility = View.GONE
                getBinding().imageListRecycler.visibility = View.VISIBLE
            } else {
                // After the user returns from the settings page, the permission is checked again
                // in onResume.
                if (permissionRequestCount >= 2) {
                    Toast.makeText(this, "Turn On required permissions from settings to use this feature!", Toast.LENGTH_LONG).show()
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.setData(uri)
                    startActivityForResult(intent, 999)
                } else {
                    permissionRequestCount = permissionRequestCount + 1
                    getBinding().noPermissionContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The session listener is added again on each resume, and a loading dialog left showing from
     * an earlier step is dismissed.
     */
    override fun onResume() {
        super.onResume()
        try {
            sessionManager!!.addSessionManagerListener(
                CastSessionManager.getInstance().sessionListener,
                CastSession::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss()
        }
        CastState.setScreenActive(true)

        if (hasStoragePermission()){

        getBinding().noPermissionContainer.setVisibility(View.GONE)
        // The first load builds the adapter before the shuffle, so the shuffle reorders a list the
        // adapter already uses. Later resumes rebuild the adapter over the existing list.
        if (imageList.isEmpty()) {
            imageList = loadImages(this)
            setupImageList()
            imageList.shuffle()
        } else {
            setupImageList()
        }
        }

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The error code is ignored, and every session end is reported the same way.
     */
    override fun onSessionEnded(session: CastSession?, error: Int) {
        try {
            this@ImageActivityForCasting.onCastDisconnected()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setImagePath(path:String){
        this.imagePath  = path
    }

    fun setCastContext(castContext: CastContext) {
        this.castContext = castContext
    }

    fun setPlayerLaunchPending(pending: Boolean) {
        playerLaunchPending = pending
    }

    fun isPlayerLaunchPending(): Boolean {
        return playerLaunchPending
    }

    fun getMediaRouteMenuItem(): MenuItem {
        return mediaRouteMenuItem ?: throw UninitializedPropertyAccessException("lateinit property menuItem has not been initialized")
    }

    fun setMediaRouteMenuItem(item: MenuItem) {
        mediaRouteMenuItem = item
    }

    /**
     * setSingleTime limits the overlay to a single showing. The dismissal listener clears the
     * reference so that refreshIntroOverlay does not remove an overlay that is already gone.
     */
    private fun showIntroOverlay() {
        introOverlay = IntroductoryOverlay.Builder(this, getMediaRouteMenuItem())
            .setTitleText("Cast media to device")
            .setSingleTime()
            .setOnOverlayDismissedListener {
                onIntroOverlayDismissed()
            }
            .build()
        if (introOverlay != null) {
            introOverlay!!.show()
        }
    }

    private fun onIntroOverlayDismissed() {
        introOverlay = null
    }

    /**
     * The view argument is ignored; this behaves like the system back action.
     */
    private fun onBackClick(activity: ImageActivityForCasting, view: View?) {
        activity.onBackPressed()
    }

    private fun onRetryPermissionClick(
        activity: ImageActivityForCasting, view: View?
    ) {
        activity.requestStoragePermission()
    }

    /**
     * Every state other than NO_DEVICES_AVAILABLE refreshes the intro overlay on the cast button.
     */
    private fun onCastStateChanged( activity: ImageActivityForCasting, state: Int) {
        if (state != CastState.NO_DEVICES_AVAILABLE) {
            activity.refreshIntroOverlay()
        }
    }

}
