/*
 * Drives a Cast receiver from the phone for video, audio or images, chosen by CastState's media
 * type. Video and audio get transport, seek, volume and list controls; images get a swipeable
 * pager, a thumbnail strip and a slideshow timer. Each control changes CastState's current index
 * and sets currentUrl and currentFileName in the companion. It then calls loadCurrentMedia or
 * loadCurrentImage, which load a MediaInfo pointing at a local server on port 8080 through the
 * session's RemoteMediaClient. A 100 ms coroutine loop and a status listener keep the seek bar and
 * times current, and the loop advances items at the end of playback according to the "mood"
 * preference.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.preference.PreferenceManager
import android.support.v4.media.session.MediaControllerCompat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.casting.AnimationListAdapter
import app.casting.ExpandImageAdapter
import app.casting.VideoListAdapter2
import app.casting.VideoListAdapter
import cast.session.CastSessionCallback
import cast.session.CastSessionManager
import cast.session.CastState
import cast.session.MediaServerHelper
import com.google.android.gms.cast.CastDevice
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
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalverix.universal.smart.tv.remote.control.R
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Notification.CastNotificationService
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Utils.SeekBarCastAwareVolumizer
import config.RemoteConfig
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import models.AudioItem
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * Implements CastSessionCallback, so CastSessionManager can report when a session is starting, has
 * started or has ended. attach() in onCreate passes this instance, and onResume and onPause add
 * and remove the shared session listener on the Cast SessionManager.
 */
@Suppress("DEPRECATION")
class PlayerActivity : AppCompatActivity(), CastSessionCallback {

    private lateinit var castContext: CastContext
    /**
     * Every remote call in this class goes through this session. It is read in onCreate and
     * replaced in onSessionConnected. Most calls reach it through !! inside try blocks, so a
     * missing session shows up as a caught exception.
     */
    private var castSession: CastSession? = null
    /**
     * Kept so showIntroOverlay can remove the previous overlay before building another; the
     * overlay's dismiss listener sets it back to null.
     */
    private var introOverlay: IntroductoryOverlay? = null
    private var sessionManager: SessionManager? = null
    private lateinit var mediaRouteMenuItem: MenuItem
    /**
     * Handle to the progress coroutine. startProgressLoop cancels any existing one first, so at
     * most one loop runs at a time.
     */
    private var updateJob: Job? = null
    private var seekBar: SeekBar? = null
    private var currentTimeText: TextView? = null
    private var endTimeText: TextView? = null
    private var isAutoPlay: Boolean = true
    /**
     * Never reassigned in this class, so the mute button always passes true to setStreamMute.
     */
    private var isStreamMuted: Boolean = true
    private var videoListButton: ImageView? = null
    private var audioListButton: ImageView? = null
    /**
     * Readable from outside but set only here; a new adapter replaces the old one each time the
     * matching bottom sheet opens.
     */
    var videoAdapter: VideoListAdapter? = null
        private set
    var audioAdapter: VideoListAdapter2? = null
        private set
    private var constraintDesign: ConstraintLayout? = null
    private var playBigImage: ImageView? = null
    private var pauseBigImage: ImageView? = null
    private var volumeMuteButton: ImageView? = null
    private var volumeUnmuteButton: ImageView? = null
    private var volumeDownButton: ImageView? = null
    private var volumeUpButton: ImageView? = null
    private var forwardButton: ImageView? = null
    private var backButton: ImageView? = null
    private var replayButton: ImageView? = null
    private var forward10Button: ImageView? = null
    private var itemNameText: TextView? = null
    private var loopModeButton: ImageView? = null
    private var repeatModeButton: ImageView? = null
    private var suffleModeButton: ImageView? = null
    private var mediaControl: ConstraintLayout? = null
    private var horizontalRecyclerView: RecyclerView? = null
    var imageAdapter: ExpandImageAdapter? = null
        private set
    private lateinit var preferences: SharedPreferences
    private var nextImage: ImageView? = null
    private var backImage: ImageView? = null
    private var stopCastingImage: ImageView? = null
    var viewPager: ViewPager2? = null
        private set
    private var toolbar: Toolbar? = null
    private var stopCastingButton: ImageView? = null
    /**
     * Created in showLoadingDialog during onCreate. The session callbacks show and dismiss it, so
     * it must exist before any session event arrives.
     */
    lateinit var loadingDialog: Dialog

    /**
     * Single-thread executor handed to CastContext.getSharedInstance; onDestroy shuts it down.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    /**
     * Main-thread scope that runs the progress loop; cancelling it in onDestroy ends the loop.
     */
    private val scope = MainScope()
    /**
     * The client and listener are kept together so onDestroy removes the listener from the same
     * client it was added to, even if castSession has been replaced since.
     */
    private var statusClient: RemoteMediaClient? = null
    private var statusListener: RemoteMediaClient.Listener? = null
    /**
     * Registered on the client before every load and removed in onDestroy. The load methods
     * unregister it before registering, so it is never added twice.
     */
    private val mediaCallback = object : RemoteMediaClient.Callback() {
        override fun onMetadataUpdated() {
        }
    }
    /**
     * Any state other than NO_DEVICES_AVAILABLE requests the introductory overlay on the cast
     * button.
     */
    private val castStateListener = CastStateListener { state ->
        if (state != CastState.NO_DEVICES_AVAILABLE) {
            showIntroOverlay()
        }
    }
    /**
     * Built during field initialisation with this activity; onCreate then reapplies its current
     * config through setConfig(getConfig()).
     */
    private var remoteConfig = RemoteConfig(this)

    /**
     * Shared by all instances. currentUrl and currentFileName carry the item being cast from the
     * controls to the load methods. The timer and the play/pause views can be read from outside
     * but are set only here. onDestroy clears the views only when they belong to the instance
     * being destroyed.
     */
    companion object {
        // Full path of the current item. currentFileName is cut from it and becomes the request
        // path on the media server.
        var currentUrl: String = ""
        var currentFileName: String = ""

        // Slideshow timer started by the big play button and cancelled by the big pause button and
        // the image stop button.
        var countDownTimer: CountDownTimer? = null
            private set

        var pauseButton: ImageView? = null
            private set
        var playIcon: ImageView? = null
            private set
        var playButton: ImageView? = null
            private set
        var pauseIcon: ImageView? = null
            private set
    }
    private var mediaController: MediaControllerCompat? = null



    @SuppressLint("MissingInflatedId", "CutPasteId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        remoteConfig.setConfig(remoteConfig.getConfig())


        setContentView(R.layout.custom_media_controls)
        // Every view field is looked up here. The listeners, the progress loop and the session
        // callbacks below all dereference these with !!, so this must run right after
        // setContentView.
        bindViews()

        // The dialog is only created here. onSessionStarting shows it, and onSessionConnected
        // dismisses it three seconds after connecting.
        showLoadingDialog()

        // Starts before castSession is read. Until then each tick throws on the null session, and
        // updatePlaybackProgress catches the exception.
        startProgressLoop()

        setupToolbar()

        CastState.setReady(false)

        // Starts the notification service with the START_FOREGROUND action;
        // startNotificationService sends the same intent after later actions.
        val foreGroundService = Intent(this, CastNotificationService::class.java)
        foreGroundService.action = "START_FOREGROUND"
        startService(foreGroundService)


        preferences = PreferenceManager.getDefaultSharedPreferences(this)


        // Receives the same seek bar used for playback progress, plus this activity's lifecycle;
        // the volume buttons below call its volumeUp and volumeDown.
        val helper = SeekBarCastAwareVolumizer(this, lifecycle, seekBar!!)


        val name = CastState.getItemName()
        itemNameText!!.text = name


        // The matched strings are case-sensitive: "video", "Image" and "Audio". Any other value
        // keeps the toolbar title from setupToolbar and leaves both list buttons as the layout
        // defines them.
        when (CastState.getMediaType()) {

            "video" -> {
                supportActionBar?.title = ""+getString(R.string.CastVideo)

                // Only one list button is visible at a time, so the bottom sheet that opens
                // matches the media type.
                audioListButton?.visibility = View.INVISIBLE
                videoListButton?.visibility = View.VISIBLE


            }


            "Image" -> {
                supportActionBar?.title = ""+getString(R.string.CastImage)

                // Images hide the transport controls and the thumbnail strip and show the pager
                // layout instead. setupImageStrip still builds the strip's adapter and wires the
                // next and back image buttons.
                mediaControl!!.visibility = View.GONE
                constraintDesign!!.visibility = View.VISIBLE
                horizontalRecyclerView!!.visibility = View.GONE

                setupImageStrip()



                // Registered before the adapter is set. Selecting a page stores its position in
                // CastState, derives the file name from that image's path and casts it.
                viewPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {


                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }

                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        CastState.setCurrentIndex(position)
                        currentUrl = ImageActivityForCasting.getImageList()[CastState.getCurrentIndex()].path
                        // Keeps the text from 20 characters past the first '/'; a path that does
                        // not reach that far gives an empty name. The result is the name appended
                        // to the server URL in the MediaInfo builders.
                        currentFileName = currentUrl.drop(currentUrl.indexOf("/") + 20)
                        loadCurrentImage()

                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                    }
                })


                val imagesList = ImageActivityForCasting.getImageList()

                val pagerAdapter: AnimationListAdapter = AnimationListAdapter(this, imagesList)


                // The pager opens on CastState's current index without animation.
                viewPager!!.adapter = pagerAdapter
                viewPager!!.setCurrentItem(CastState.getCurrentIndex(), false)

                // Clipping is off and three pages are kept on each side, so neighbouring pages
                // stay drawn beside the current one. The first child is ViewPager2's inner
                // RecyclerView, and its overscroll glow is turned off.
                viewPager!!.clipToPadding = false
                viewPager!!.clipChildren = false
                viewPager!!.offscreenPageLimit = 3
                viewPager!!.getChildAt(0).overScrollMode = ViewPager2.OVER_SCROLL_NEVER

                val compositePageTransformer = CompositePageTransformer()
                // Adds a 40 px gap between pages.
                compositePageTransformer.addTransformer((MarginPageTransformer(40)))
                compositePageTransformer.addTransformer { _, position ->
                    abs(position)
                }

                viewPager!!.setPageTransformer(compositePageTransformer)

                // Casts whatever currentFileName holds in the companion at this point, before any
                // page change has run.
                loadCurrentImage()
            }





            "Audio" -> {

                supportActionBar?.title = ""+getString(R.string.CastAudio)

                audioListButton?.visibility = View.VISIBLE
                videoListButton?.visibility = View.INVISIBLE

            }

        }


        // Picks up a session that is already connected, if any. With a null session, every remote
        // call below fails inside its own try block.
        castContext = CastContext.getSharedInstance(this, executor).result
        castSession = castContext.sessionManager.currentCastSession
        castContext.addCastStateListener(castStateListener)






        sessionManager = CastContext.getSharedInstance(this).sessionManager
        // Hands this activity to CastSessionManager as its CastSessionCallback, so the session
        // methods at the end of the class receive events.
        CastSessionManager.getInstance().attach(this, this@PlayerActivity)




        // Initialize CastContext from shared instance with executor
        castContext = CastContext.getSharedInstance(this, executor).result

        // Get the current CastSession if available
        castSession = castContext.sessionManager.currentCastSession


        if (castSession != null) {
            // Check if the session is connected
            if (castSession!!.isConnected) {
                // Access the connected CastDevice
                val device: CastDevice = castSession!!.castDevice!!
                // Stores the receiver's friendly name in CastState. Nothing is stored when the
                // session is missing or not connected.
                CastState.setDeviceName(device.friendlyName)

            }
        }

        mediaController = MediaControllerCompat.getMediaController(this)

        // Copies the receiver's current state into both play/pause pairs: the small icons and the
        // larger buttons, which are always switched together. When the receiver is neither playing
        // nor paused, the layout defaults stay.
        if (castSession?.remoteMediaClient?.isPlaying == true) {


            try {
                castSession!!.remoteMediaClient!!.play()
            }catch (e:Exception) {
                e.printStackTrace()
            }

            pauseButton!!.visibility = View.VISIBLE
            playButton!!.visibility = View.INVISIBLE

            pauseIcon!!.visibility = View.VISIBLE
            playIcon!!.visibility = View.INVISIBLE


        } else if (castSession?.remoteMediaClient?.isPaused == true) {

            try {
                castSession!!.remoteMediaClient!!.pause()
            }catch (e:Exception) {
                e.printStackTrace()
            }

            pauseButton!!.visibility = View.INVISIBLE
            playButton!!.visibility = View.VISIBLE

            pauseIcon!!.visibility = View.INVISIBLE
            playIcon!!.visibility = View.VISIBLE

        }


        // Seeds the seek bar before the first status update. Positions and durations are in
        // milliseconds and the bar's max is the duration, so progress 30000 on max 120000 sits a
        // quarter of the way along. Any failure, such as a missing session, is ignored.
        try {
            val seekBarLength = castSession!!.remoteMediaClient!!.streamDuration
            val playbackPosition = castSession!!.remoteMediaClient!!.approximateStreamPosition
            seekBar!!.max = seekBarLength.toInt()
            val formattedTotalDuration = formatTime(seekBarLength)
            seekBar!!.progress = playbackPosition.toInt()
            endTimeText!!.text = formattedTotalDuration
            currentTimeText!!.text = formatTime(playbackPosition)

        }catch (_:Exception) {

        }





        // The small play icon and the large play button do the same thing: resume on the receiver,
        // switch both pairs to show pause, and refresh the notification.
        playIcon!!.setOnClickListener {

            try {
                castSession!!.remoteMediaClient!!.play()
            }catch (e:Exception) {
                e.printStackTrace()
            }

            pauseIcon!!.visibility = View.VISIBLE
            playIcon!!.visibility = View.INVISIBLE

            pauseButton!!.visibility = View.VISIBLE
            playButton!!.visibility = View.INVISIBLE

            startNotificationService()

        }

        playButton!!.setOnClickListener {

            try {
                castSession!!.remoteMediaClient!!.play()
            }catch (e:Exception) {
                e.printStackTrace()
            }

            pauseButton!!.visibility = View.VISIBLE
            playButton!!.visibility = View.INVISIBLE

            pauseIcon!!.visibility = View.VISIBLE
            playIcon!!.visibility = View.INVISIBLE

            startNotificationService()



        }


        // Pause mirrors play: the receiver pauses and both pairs switch back to show play.
        pauseButton!!.setOnClickListener {

            try {
                castSession!!.remoteMediaClient!!.pause()
            }catch (e:Exception) {
                e.printStackTrace()
            }

            pauseButton!!.visibility = View.INVISIBLE
            playButton!!.visibility = View.VISIBLE

            pauseIcon!!.visibility = View.INVISIBLE
            playIcon!!.visibility = View.VISIBLE

            startNotificationService()

            }

        pauseIcon!!.setOnClickListener {

            try {
                castSession!!.remoteMediaClient!!.pause()
            }catch (e:Exception) {
                e.printStackTrace()
            }


            pauseIcon!!.visibility = View.INVISIBLE
            playIcon!!.visibility = View.VISIBLE

            pauseButton!!.visibility = View.INVISIBLE
            playButton!!.visibility = View.VISIBLE


            startNotificationService()




        }








        // Stops the receiver's media, cancels any slideshow timer, leaves the screen and stops the
        // notification service, in that order. All of it sits in one try, so the first failure
        // skips every later step.
        stopCastingImage?.setOnClickListener {
            try {
                if (castSession != null) {
                    val remoteClient: RemoteMediaClient? = castSession!!.remoteMediaClient
                    remoteClient?.stop()

                }
                countDownTimer?.cancel()
                onBackPressed()
                val  foreGroundServiceStopping = Intent(this, CastNotificationService::class.java)
                stopService(foreGroundServiceStopping)
            }catch (_: Exception ) {}

        }


        // isStreamMuted stays true, so this always mutes the receiver. The icons swap first, even
        // if the remote call then fails.
        volumeMuteButton!!.setOnClickListener {

            volumeUnmuteButton!!.visibility = View.VISIBLE
            volumeMuteButton!!.visibility = View.INVISIBLE

            try {
                castSession!!.remoteMediaClient!!.setStreamMute(isStreamMuted)
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }

        // The icons swap back before the unmute call is sent.
        volumeUnmuteButton!!.setOnClickListener {

            try {
                volumeMuteButton!!.visibility = View.VISIBLE
                volumeUnmuteButton!!.visibility = View.INVISIBLE

                castSession!!.remoteMediaClient!!.setStreamMute(false)
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }

        // Turning the volume down also clears any mute, so the mute icon comes back.
        volumeDownButton!!.setOnClickListener {

            helper.volumeDown()

            try {
                castSession!!.remoteMediaClient!!.setStreamMute(false)

            }catch (e:Exception) {
                e.printStackTrace()
            }
            volumeUnmuteButton!!.visibility = View.INVISIBLE
            volumeMuteButton!!.visibility = View.VISIBLE

        }

        // Unmutes first, then lets helper step the volume, then raises the receiver's stream
        // volume directly as described below.
        volumeUpButton!!.setOnClickListener {

            try {

                castSession!!.remoteMediaClient!!.setStreamMute(false)
            }catch (e:Exception) {
                e.printStackTrace()
            }




            volumeUnmuteButton!!.visibility = View.INVISIBLE
            volumeMuteButton!!.visibility = View.VISIBLE

            helper.volumeUp()

            try {
                val currentVolume = castSession!!.remoteMediaClient!!.mediaStatus!!.streamVolume
                // Cast stream volume runs from 0.0 to 1.0, so one tap adds half the range: 0.3
                // becomes 0.8. This follows helper.volumeUp() above.
                val newVolume = currentVolume +0.5
                castSession!!.remoteMediaClient!!.setStreamVolume(newVolume)
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }




        // Seeks 5000 ms back from the last reported position, so at 12000 ms the receiver is sent
        // to 7000 ms. A missing media status throws, and the exception is caught.
        replayButton!!.setOnClickListener {

            try {
                val currentPosition = castSession!!.remoteMediaClient!!.mediaStatus!!.streamPosition
                castSession!!.remoteMediaClient!!.seek(currentPosition - 5 * 1000)
            }catch (e:Exception) {
                e.printStackTrace()
            }

        }

        // Seeks 5000 ms forward from the last reported position, so 12000 ms becomes 17000 ms.
        forward10Button!!.setOnClickListener {

            try {
                val currentPosition = castSession!!.remoteMediaClient!!.mediaStatus!!.streamPosition
                castSession!!.remoteMediaClient!!.seek(currentPosition + 5 * 1000)
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }


        // Starts a new slideshow timer on each tap and stores it in the companion, where the pause
        // and stop buttons can cancel it; the big play and pause images swap.
        playBigImage!!.setOnClickListener {

            countDownTimer = PlayerActivityTimer(this)
            (countDownTimer as CountDownTimer).start()

            playBigImage!!.visibility = View.INVISIBLE
            pauseBigImage!!.visibility = View.VISIBLE

            startNotificationService()
        }

        pauseBigImage!!.setOnClickListener {

            // Stops the slideshow, then casts the image at CastState's current index again, with
            // its name cut from the path in the same way as the page callback.
            countDownTimer!!.cancel()



            currentUrl = ImageActivityForCasting.getImageList()[CastState.getCurrentIndex()].path
            currentFileName = currentUrl.drop(currentUrl.indexOf("/") + 20)

            loadCurrentImage()


            playBigImage!!.visibility = View.VISIBLE
            pauseBigImage!!.visibility = View.INVISIBLE
            startNotificationService()
        }


        // Opens a bottom sheet listing the audio files. Taps on rows go to
        // PlayerActivityVideoClickListener, which receives this activity and the sheet.
        audioListButton!!.setOnClickListener {
            val bottomSheetDialog = BottomSheetDialog(this)

            val dialogView: View =  layoutInflater.inflate(R.layout.bottom_sheet_dialog_audio, null)

            val list: RecyclerView = dialogView.findViewById(R.id.dialog_audio_list_adapter_recyclerview_2)
            list.layoutManager = LinearLayoutManager(this)

            val listOfAudios = AudioActivityForCasting.getAudioFiles()

            // Collections.sort reorders the given list in place using AudioItem's comparator, so
            // row positions in the sheet follow that order.
            Collections.sort(listOfAudios, AudioItem.getComparator())


            audioAdapter = VideoListAdapter2(this, listOfAudios, PlayerActivityVideoClickListener(activity = this, dialog = bottomSheetDialog))

            list.adapter = audioAdapter
            // Caches one view per row, so no row is rebound while scrolling.
            list.setItemViewCacheSize(listOfAudios.size)

            dialogView.findViewById<TextView>(R.id.idBtnDismiss).setOnClickListener { bottomSheetDialog.dismiss() }

            bottomSheetDialog.setCancelable(true)

            bottomSheetDialog.setContentView(dialogView)
            bottomSheetDialog.show()

        }
        // Works like the audio sheet but shows VideoActivityForCasting.videoList unsorted, with
        // PlayerActivityItemClickListener handling taps.
        videoListButton!!.setOnClickListener {
            val bottomSheetDialog = BottomSheetDialog(this)

            val dialogView: View =  layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)

            val list: RecyclerView = dialogView.findViewById(R.id.dialog_video_list_adapter_recyclerview_2)
            list.layoutManager = LinearLayoutManager(this)

            val listOfVideos = VideoActivityForCasting.videoList
            videoAdapter = VideoListAdapter(this, listOfVideos, PlayerActivityItemClickListener(activity = this, dialog = bottomSheetDialog))

            list.adapter = videoAdapter
            list.setItemViewCacheSize(listOfVideos.size)

            dialogView.findViewById<TextView>(R.id.idBtnDismiss).setOnClickListener { bottomSheetDialog.dismiss() }

            bottomSheetDialog.setCancelable(true)

            bottomSheetDialog.setContentView(dialogView)
            bottomSheetDialog.show()

        }

        // The toolbar stop button stops the receiver's media, leaves the screen and stops the
        // notification service. It needs a non-null session; a throw skips the remaining steps.
        stopCastingButton!!.setOnClickListener {
            try {
                castSession!!.remoteMediaClient!!.stop()
                onBackPressed()
                val  foreGroundServiceStopping = Intent(this, CastNotificationService::class.java)
                stopService(foreGroundServiceStopping)
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }


        // Each receiver status update rewrites the bar's max, its progress and both time labels.
        // This also happens while the receiver is paused, when the 100 ms loop leaves the bar
        // alone.
        statusClient = castSession?.remoteMediaClient
        statusListener = object : RemoteMediaClient.Listener {
            override fun onStatusUpdated() {
                val totalDuration = castSession!!.remoteMediaClient!!.streamDuration
                val currentPosition = castSession!!.remoteMediaClient!!.approximateStreamPosition
                seekBar!!.max = totalDuration.toInt()
                val formattedTotalDuration = formatTime(totalDuration)
                seekBar!!.progress = currentPosition.toInt()
                endTimeText!!.text = formattedTotalDuration
                val newCurrentPosition = castSession!!.remoteMediaClient!!.approximateStreamPosition
                currentTimeText!!.text = formatTime(newCurrentPosition)
            }

            override fun onMetadataUpdated() {
            }

            override fun onQueueStatusUpdated() {
            }

            override fun onPreloadStatusUpdated() {
            }

            override fun onSendingRemoteMediaRequest() {
            }

            override fun onAdBreakStatusUpdated() {
            }
        }
        statusListener?.let { statusClient?.addListener(it) }


        // Runs only when no "mood" key exists. Both getString calls then return their defaults,
        // and any string contains the empty string, so repeat_mode is written as the starting
        // mode.
        if (!preferences.contains("mood")) {
            if (preferences.getString("mood","loop_mood").orEmpty().contains("")) {
                if (preferences.getString("mood","suffle_mode").orEmpty().contains("")) {
                    preferences.edit().putString("mood", "repeat_mode").apply()
                }
            }
        }



        // Each mode button switches to the next mode of the cycle
        loopModeButton!!.setOnClickListener {

            // The visible button names the current mode, and tapping it stores the next one,
            // giving the cycle loop, repeat, shuffle, loop. Every mode button also turns
            // auto-advance back on.
            preferences.edit().putString("mood", "repeat_mode").apply()

            loopModeButton!!.visibility = View.INVISIBLE
            suffleModeButton!!.visibility = View.INVISIBLE
            repeatModeButton!!.visibility = View.VISIBLE
            CastState.setAutoNext(true)
        }

        suffleModeButton!!.setOnClickListener {

            preferences.edit().putString("mood", "loop_mood").apply()

            loopModeButton!!.visibility = View.VISIBLE
            suffleModeButton!!.visibility = View.INVISIBLE
            repeatModeButton!!.visibility = View.INVISIBLE
            CastState.setAutoNext(true)

        }
        repeatModeButton!!.setOnClickListener {
            preferences.edit().putString("mood", "suffle_mode").apply()
            loopModeButton!!.visibility = View.INVISIBLE
            suffleModeButton!!.visibility = View.VISIBLE
            repeatModeButton!!.visibility = View.INVISIBLE
            CastState.setAutoNext(true)
        }



        // Shows the button for the stored mode. getString's default applies only when the key is
        // absent, and the block above has written one by now, so for a stored loop_mood,
        // suffle_mode or repeat_mode exactly one of these checks matches. Each match also
        // re-enables auto-advance.
        if (preferences.getString("mood", "loop_mood").orEmpty().contains("loop_mood")) {
            loopModeButton!!.visibility = View.VISIBLE
            suffleModeButton!!.visibility = View.INVISIBLE
            repeatModeButton!!.visibility = View.INVISIBLE
            CastState.setAutoNext(true)
        }
        if (preferences.getString("mood", "suffle_mode").orEmpty().contains("suffle_mode")) {
            loopModeButton!!.visibility = View.INVISIBLE
            suffleModeButton!!.visibility = View.VISIBLE
            repeatModeButton!!.visibility = View.INVISIBLE
            CastState.setAutoNext(true)
        }
        if (preferences.getString("mood", "repeat_mode").orEmpty().contains("repeat_mode")) {
            loopModeButton!!.visibility = View.INVISIBLE
            suffleModeButton!!.visibility = View.INVISIBLE
            repeatModeButton!!.visibility = View.VISIBLE
            CastState.setAutoNext(true)
        }



        // Labels follow every progress change, including those set by the loop. A seek is sent
        // only when the user lets go, so dragging sends no requests to the receiver.
        seekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                currentTimeText!!.text = formatTime(progress.toLong())
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}
            override fun onStopTrackingTouch(bar: SeekBar?) {
                try {
                    castSession!!.remoteMediaClient!!.seek(seekBar!!.progress.toLong())
                }catch (e:Exception) {
                    e.printStackTrace()
                }
            }
        })


        // Stays on the last item rather than wrapping: with 3 items at index 2, the index stays 2
        // and that item loads again. The text after the last '/' goes to CastState as the file
        // name, while currentFileName keeps the longer server path.
        forwardButton!!.setOnClickListener {
            when (CastState.getMediaType()) {
                "video" -> {
                    if (CastState.getCurrentIndex() < VideoActivityForCasting.videoList.size - 1) {
                        CastState.setCurrentIndex(CastState.getCurrentIndex() + 1)
                    }
                    currentUrl = VideoActivityForCasting.videoList[CastState.getCurrentIndex()].path
                    val fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
                    CastState.setFileName(fileName)
                    currentFileName = currentUrl.drop(currentUrl.indexOf("/") + 20)
                    loadCurrentMedia()
                }

                "Audio" -> {
                    if (CastState.getCurrentIndex() < AudioActivityForCasting.getAudioFiles().size - 1) {
                        CastState.setCurrentIndex(CastState.getCurrentIndex() + 1)
                    }
                    currentUrl = AudioActivityForCasting.getAudioFiles()[CastState.getCurrentIndex()].path
                    val fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
                    CastState.setFileName(fileName)
                    currentFileName = currentUrl.drop(currentUrl.indexOf("/") + 20)
                    loadCurrentMedia()
                }
            }
            startNotificationService()
        }

        // Steps back whenever the index is above 0. At index 0 the first item is loaded again.
        backButton!!.setOnClickListener {
            when (CastState.getMediaType()) {
                "video" -> {
                    if (CastState.getCurrentIndex() > 0 || CastState.getCurrentIndex() > VideoActivityForCasting.videoList.size) {
                        CastState.setCurrentIndex(CastState.getCurrentIndex() - 1)
                        currentUrl = VideoActivityForCasting.videoList[CastState.getCurrentIndex()].path
                        val fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
                        CastState.setFileName(fileName)
                        currentFileName = currentUrl.drop(currentUrl.indexOf("/") + 20)
                        loadCurrentMedia()
                        updatePlayPauseIcons()
                    } else {
                        currentUrl = VideoActivityForCasting.videoList[CastState.getCurrentIndex()].path
                        val fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
                        CastState.setFileName(fileName)
                        currentFileName = currentUrl.drop(currentUrl.indexOf("/") + 20)
                        loadCurrentMedia()
                    }
                }

                "Audio" -> {
                    if (CastState.getCurrentIndex() > 0 || CastState.getCurrentIndex() > AudioActivityForCasting.getAudioFiles().size) {
                        CastState.setCurrentIndex(CastState.getCurrentIndex() - 1)
                    }
                    currentUrl = AudioActivityForCasting.getAudioFiles()[CastState.getCurrentIndex()].path
                    val fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
                    CastState.setFileName(fileName)
                    currentFileName = currentUrl.drop(currentUrl.indexOf("/") + 20)
                    loadCurrentMedia()
                }
            }
        }



        // Refreshes the notification once all listeners are wired.
        startNotificationService()

    }

    /**
     * The title set here is replaced by the media-type branch in onCreate for the three known
     * types. The back arrow uses a custom drawable and is handled in onOptionsItemSelected.
     */
    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""+getString(R.string.ScreenCasting2)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back22)

    }

    /**
     * Removes any earlier overlay, then builds a new one only when the cast menu item is
     * initialised and visible. Posting through a Handler on this thread's looper runs the build
     * after the current callback returns. setSingleTime limits the overlay to its first showing.
     */
    private fun showIntroOverlay() {
        introOverlay?.remove()
        if (this::mediaRouteMenuItem.isInitialized && mediaRouteMenuItem.isVisible) {

            Handler().post {
                introOverlay = IntroductoryOverlay.Builder(
                    this, mediaRouteMenuItem)
                    .setTitleText("Cast media to device")
                    .setSingleTime()
                    .setOnOverlayDismissedListener {
                        introOverlay = null
                    }
                    .build()
                introOverlay?.show()
            }
        }
    }


    // START FOREGROUND NOTIFICATION SERVICE
    private fun startNotificationService() {
        // Sends the same START_FOREGROUND intent as onCreate. Calling startService on a running
        // service delivers the intent again rather than starting a second copy.
        val startForeGroundService = Intent(this, CastNotificationService::class.java)
        startForeGroundService.action = "START_FOREGROUND"
        startService(startForeGroundService)
    }


    /**
     * Polls the receiver ten times a second on the main thread. The loop never ends by itself: it
     * stops only through stopProgressLoop or when onDestroy cancels the scope, and delay is the
     * point where cancellation takes effect.
     */
    private fun startProgressLoop() {
        stopProgressLoop() // ensure none running
        updateJob = scope.launch {
            while (true) {
                updatePlaybackProgress()
                delay(100) // ms
            }
        }
    }

    private fun stopProgressLoop() {
        updateJob?.cancel()
        updateJob = null
    }




    /**
     * Builds the receiver request for video and audio. The URL is the server address, port 8080
     * and currentFileName encoded with '/' kept, so Movies/my clip.mp4 becomes
     * Movies/my%20clip.mp4. The file name serves as both title and subtitle, and a subtitle track
     * with id 1 points at the same URL.
     */
    private fun buildVideoMediaInfo(): MediaInfo {
        val mediaUrl = "http://" + CastState.getServerAddress() + ":8080/" + Uri.encode(currentFileName, "/")



        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE,currentFileName )
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, currentFileName)


        val track = MediaTrack.Builder(1, MediaTrack.TYPE_TEXT)
            .setName("English")
            .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
            .setContentId(mediaUrl)
            .setLanguage("en-US")
            .build()

        return MediaInfo.Builder(mediaUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(currentContentType())
            .setMetadata(movieMetadata)
            .setStreamDuration(0)
            .setMediaTracks(listOf(track))
            .build()
    }



    /**
     * Lowercases the text after the last '.' and maps it to a MIME type through the platform
     * table, so clip.MKV looks up mkv. A name with no dot gives an empty extension and the lookup
     * returns null. The fallback is then audio/mpeg for Audio and video/mp4 for everything else.
     */
    private fun currentContentType(): String {
        val extension = currentFileName.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: if (CastState.getMediaType() == "Audio") "audio/mpeg" else "video/mp4"
    }

    /**
     * Uses the same URL scheme as buildVideoMediaInfo. The content type is fixed at image/jpeg
     * whatever the extension, and the title is a fixed string.
     */
    private fun buildImageMediaInfo(): MediaInfo {
        val mediaUrl = "http://" + CastState.getServerAddress() + ":8080/" + Uri.encode(currentFileName, "/")


        val photoMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO)
        photoMetadata.putString(MediaMetadata.KEY_TITLE, "My Awesome Photo")

        return MediaInfo.Builder(mediaUrl)
            .setContentType("image/jpeg")
            .setMetadata(photoMetadata)
            .build()

    }





    // Function to update the SeekBar, current time, and end time
    @SuppressLint("SetTextI18n")
    private fun updatePlaybackProgress() {
        // Any exception, including a null session or client, is caught at the bottom, so a failing
        // tick simply waits for the next one. The item name is refreshed only when nothing above
        // it threw.
        try {
            // The bar and labels move only while the receiver plays or loads the next item; a
            // paused receiver leaves them as the status listener last set them.
            if (castSession!!.remoteMediaClient!!.isPlaying || castSession!!.remoteMediaClient!!.isLoadingNextItem) {



                val totalDuration = castSession!!.remoteMediaClient!!.streamDuration

                val currentPosition = castSession!!.remoteMediaClient!!.approximateStreamPosition

                seekBar!!.max = totalDuration.toInt()
                val formattedTotalDuration = formatTime(totalDuration)

                seekBar!!.progress = currentPosition.toInt()
                endTimeText!!.text = formattedTotalDuration

                currentTimeText!!.text = formatTime(currentPosition)

                // End of item is found by comparing the formatted HH:MM:SS strings, so the test
                // holds throughout the last whole second. With ticks every 100 ms, that can be
                // several ticks in a row. Clearing CastState's auto-next flag before loading
                // allows only one advance. Here only onCreate and the mode buttons set the flag
                // back to true.
                val currentTime = formatTime(currentPosition)
                val totalTime = formatTime(totalDuration)

                // When the current item has finished, move on according to the selected mode
                when (CastState.getMediaType()) {
                    "video" -> {


                        // Repeat mode steps to the next video and wraps after the last, so with 5
                        // videos index 4 goes to 0 and index 1 goes to 2. Here currentFileName
                        // uses substring, which throws on a path shorter than the offset, and the
                        // outer catch absorbs the exception.
                        if (currentTime == totalTime
                            && preferences.getString("mood", "repeat_mode")!!.contains("repeat_mode")
                            && CastState.isAutoNext()) {

                            CastState.setAutoNext(false)

                            if (CastState.getCurrentIndex() < VideoActivityForCasting.videoList.size) {
                                if (CastState.getCurrentIndex() + 1 == VideoActivityForCasting.videoList.size) {
                                    CastState.setCurrentIndex(0)
                                } else {
                                    CastState.setCurrentIndex(CastState.getCurrentIndex() + 1)
                                }
                            }



                            currentUrl = VideoActivityForCasting.videoList[CastState.getCurrentIndex()].path
                            val fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
                            CastState.setFileName(fileName)
                            currentFileName = currentUrl.substring(currentUrl.indexOf("/") + 20)
                            loadCurrentMedia()

                        } else if (currentTime == totalTime
                            && preferences.getString("mood", "loop_mood")!!.contains("loop_mood")
                            && CastState.isAutoNext()) {

                            // Loop mode keeps the index and loads the same video again.
                            CastState.setAutoNext(false)
                            CastState.getCurrentIndex()
                            currentUrl = VideoActivityForCasting.videoList[CastState.getCurrentIndex()].path
                            val fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
                            CastState.setFileName(fileName)
                            currentFileName = currentUrl.substring(currentUrl.indexOf("/") + 20)
                            loadCurrentMedia()


                        } else if (currentTime == totalTime
                            && preferences.getString("mood", "suffle_mode")!!.contains("suffle_mode")
                            && CastState.isAutoNext()) {

                            // Shuffle mode jumps ahead in steps of three. With 10 videos, index 2
                            // goes to 5 and index 7 resets to 0. Index 6 first becomes 9 because 6
                            // + 4 equals the size; then 9 + 4 exceeds 10, so it resets to 0.
                            CastState.setAutoNext(false)
                            if (CastState.getCurrentIndex() + 4 == VideoActivityForCasting.videoList.size) {
                                CastState.setCurrentIndex(CastState.getCurrentIndex() +3)
                            }

                            if (CastState.getCurrentIndex() + 4 > VideoActivityForCasting.videoList.size) {
                                CastState.setCurrentIndex(0)
                            } else {
                                CastState.setCurrentIndex(CastState.getCurrentIndex() +3)
                            }



                            currentUrl = VideoActivityForCasting.videoList[CastState.getCurrentIndex()].path
                            val fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
                            CastState.setFileName(fileName)
                            currentFileName = currentUrl.substring(currentUrl.indexOf("/") + 20)
                            loadCurrentMedia()

                        }



                    }


                    "Audio" -> {



                        // Audio follows the same three mode rules as video, counted against
                        // AudioActivityForCasting.getAudioFiles().
                        if (currentTime == totalTime
                            && preferences.getString("mood", "repeat_mode")!!.contains("repeat_mode")
                            && CastState.isAutoNext()) {

                            CastState.setAutoNext(false)
                            if (CastState.getCurrentIndex() < AudioActivityForCasting.getAudioFiles().size) {
                                if (CastState.getCurrentIndex() + 1 == AudioActivityForCasting.getAudioFiles().size) {
                                    CastState.setCurrentIndex(0)
                                } else {
                                    CastState.setCurrentIndex(CastState.getCurrentIndex() + 1)
                                }
                            }




                            currentUrl = AudioActivityForCasting.getAudioFiles()[CastState.getCurrentIndex()].path
                            val fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
                            CastState.setFileName(fileName)
                            currentFileName = currentUrl.substring(currentUrl.indexOf("/") + 20)
                            loadCurrentMedia()

                        } else if (currentTime == totalTime
                            && preferences.getString("mood", "loop_mood")!!.contains("loop_mood")
                            && CastState.isAutoNext()) {

                            CastState.setAutoNext(false)
                            CastState.getCurrentIndex()
                            currentUrl = AudioActivityForCasting.getAudioFiles()[CastState.getCurrentIndex()].path
                            val fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
                            CastState.setFileName(fileName)
                            currentFileName = currentUrl.substring(currentUrl.indexOf("/") + 20)
                            loadCurrentMedia()


                        } else if (currentTime == totalTime
                            && preferences.getString("mood", "suffle_mode")!!.contains("suffle_mode")
                            && CastState.isAutoNext()) {

                            CastState.setAutoNext(false)

                            if (CastState.getCurrentIndex() + 4 == AudioActivityForCasting.getAudioFiles().size) {
                                CastState.setCurrentIndex(CastState.getCurrentIndex() + 3)
                            }

                            if (CastState.getCurrentIndex() + 4 > AudioActivityForCasting.getAudioFiles().size) {
                                CastState.setCurrentIndex(0)
                            } else {
                                CastState.setCurrentIndex(CastState.getCurrentIndex() + 3)
                            }


                            currentUrl = AudioActivityForCasting.getAudioFiles()[CastState.getCurrentIndex()].path
                            val name = currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
                            CastState.setFileName(name)
                            currentFileName = currentUrl.substring(currentUrl.indexOf("/") + 20)
                            loadCurrentMedia()

                        }


                    }




                }
            }

            preferences.getString("mood", "suffle_mode")
            preferences.getString("mood", "loop_mood")
            preferences.getString("mood", "repeat_mode")

            // Runs on every tick, whether or not anything plays, so a name that CastState changes
            // elsewhere appears within about 100 ms.
            val name = CastState.getItemName()
            itemNameText!!.text = name
        }catch (e:Exception) {
            e.printStackTrace()
        }


    }




    // Helper function to format time from milliseconds to HH:MM:SS
    private fun formatTime(millis: Long): String {
        // Integer division keeps whole units only, so 3723000 ms gives 01:02:03. Hours wrap at 24,
        // so 90000000 ms (25 hours) shows 01:00:00.
        val seconds = (millis / 1000) % 60
        val minutes = (millis / (1000 * 60)) % 60
        val hours = (millis / (1000 * 60 * 60)) % 24
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }



    /**
     * Builds the thumbnail strip and wires the next and back image buttons. Only the Image branch
     * of onCreate calls it, after bindViews.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun setupImageStrip() {
        // reverseLayout is true, so the strip fills from the end: the first image sits at the
        // right edge and later ones extend to the left.
        horizontalRecyclerView!!.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
        imageAdapter = ExpandImageAdapter(this, ImageActivityForCasting.getImageList(), object : ExpandImageAdapter.ExpandSelectListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemSelected(item: String, position: Int) {
                // Stores the string the adapter passes directly as currentFileName, without
                // cutting it from a path as the other controls do. It then rebuilds the pager on
                // the chosen index.
                imageAdapter!!.notifyDataSetChanged()
                currentFileName = item
                CastState.setCurrentIndex(position)


                val adapter = AnimationListAdapter(this@PlayerActivity, ImageActivityForCasting.getImageList())
                viewPager!!.adapter = adapter
                viewPager!!.setCurrentItem(CastState.getCurrentIndex(), false)

                val compositePageTransformer = CompositePageTransformer()
                compositePageTransformer.addTransformer(
                    (MarginPageTransformer(40)))
                compositePageTransformer.addTransformer { _, position ->
                    abs(position)
                }

                viewPager!!.setPageTransformer(compositePageTransformer)

                // GlobalScope ties this coroutine to no lifecycle. On the main dispatcher it runs
                // after the click handler returns, so the pager is rebuilt before the image is
                // cast.
                GlobalScope.launch(Dispatchers.Main) {
                    loadCurrentImage()
                }



            }

        })
        horizontalRecyclerView!!.adapter = imageAdapter
        horizontalRecyclerView!!.setItemViewCacheSize(ImageActivityForCasting.getImageList().size)

        // Next stops at the last image and casts it again instead of wrapping. Otherwise it moves
        // one on, casts, then moves the pager.
        nextImage!!.setOnClickListener {
            if (CastState.getCurrentIndex() < ImageActivityForCasting.getImageList().size -1) {

                CastState.setCurrentIndex(CastState.getCurrentIndex() +1)


                currentUrl = ImageActivityForCasting.getImageList()[CastState.getCurrentIndex()].path
                currentFileName = currentUrl.drop(currentUrl.indexOf("/") + 20)
                loadCurrentImage()
                viewPager!!.setCurrentItem(CastState.getCurrentIndex(), false)


            } else {
                currentUrl = ImageActivityForCasting.getImageList()[CastState.getCurrentIndex()].path
                currentFileName = currentUrl.drop(currentUrl.indexOf("/") + 20)
                loadCurrentImage()

                viewPager!!.setCurrentItem(CastState.getCurrentIndex(), false)


            }
        }
        // Back steps one toward 0 whenever the index is above 0, moving the pager before casting.
        // At index 0 it casts the first image again.
        backImage!!.setOnClickListener {
            if (CastState.getCurrentIndex() >0 || CastState.getCurrentIndex()>ImageActivityForCasting.getImageList().size) {
                CastState.setCurrentIndex(CastState.getCurrentIndex() -1)
                viewPager!!.setCurrentItem(CastState.getCurrentIndex(), false)


                currentUrl = ImageActivityForCasting.getImageList()[CastState.getCurrentIndex()].path
                currentFileName = currentUrl.drop(currentUrl.indexOf("/") + 20)
                loadCurrentImage()

            } else {
                currentUrl = ImageActivityForCasting.getImageList()[CastState.getCurrentIndex()].path
                currentFileName = currentUrl.drop(currentUrl.indexOf("/") + 20)
                loadCurrentImage()
            }


        }


    }



    /**
     * Looks up every control in custom_media_controls. The four play/pause views go into the
     * companion and the rest into instance fields. Views missing from the layout come back null
     * and fail later where they are used with !!.
     */
    private fun bindViews() {
        playIcon = findViewById(R.id.play)
        playButton = findViewById(R.id.play_button)
        pauseIcon = findViewById(R.id.pause)
        pauseButton = findViewById(R.id.pause_button)
        seekBar = findViewById(R.id.seekBarcustom)
        videoListButton = findViewById(R.id.list_player)
        audioListButton = findViewById(R.id.list_player_Audio)
        volumeMuteButton = findViewById(R.id.volume_mute)
        volumeUnmuteButton = findViewById(R.id.volume_unmute)
        volumeUpButton = findViewById(R.id.volume_up)
        volumeDownButton = findViewById(R.id.volume_down)
        replayButton = findViewById(R.id.replay)
        forward10Button = findViewById(R.id.forward_10)
        currentTimeText = findViewById(R.id.time_current)
        endTimeText = findViewById(R.id.end_current)
        forwardButton = findViewById(R.id.forward)
        backButton = findViewById(R.id.back_item)
        loopModeButton = findViewById(R.id.loop_mood)
        stopCastingButton = findViewById(R.id.stop_casting)
        repeatModeButton = findViewById(R.id.repeat_mode)
        suffleModeButton = findViewById(R.id.suffle_mode)
        itemNameText = findViewById(R.id.item_name)
        mediaControl = findViewById(R.id.media_control)
        constraintDesign = findViewById(R.id.constraint_design)
        horizontalRecyclerView = findViewById(R.id.horizental_recycler_view)
        nextImage = findViewById(R.id.next_image)
        backImage = findViewById(R.id.back_image)
        viewPager = findViewById(R.id.viewPager)
        stopCastingImage = findViewById(R.id.stop_casting_image)
        playBigImage = findViewById(R.id.play_iamge)
        pauseBigImage = findViewById(R.id.pause_image)
    }

    /**
     * Inflates the menu and lets CastButtonFactory turn media_route_menu_item into the cast
     * button; returning true shows the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        if (menu != null) {
             CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)

        }
        return true
    }

    /**
     * Home closes only this screen with finish. A tap on the cast item is logged to Analytics and
     * reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {

              finish()
                true
            }
            R.id.media_route_menu_item -> {
                Analytics.logEvent(this, "iconCast_PlayerActivity")
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * Cancelling the scope stops the progress loop, then each listener is removed from the object
     * it was added to. The companion views are cleared only if they still belong to this instance,
     * so a newer PlayerActivity keeps its own.
     */
    override fun onDestroy() {
        scope.cancel()
        (executor as? ExecutorService)?.shutdown()
        castContext.removeCastStateListener(castStateListener)
        statusListener?.let { statusClient?.removeListener(it) }
        castSession?.remoteMediaClient?.unregisterCallback(mediaCallback)
        if (pauseButton?.context === this) {
            pauseButton = null
            playIcon = null
            playButton = null
            pauseIcon = null
        }
        super.onDestroy()
    }

    /**
     * The shared session listener is registered only while this screen is resumed; onResume adds
     * it back.
     */
    override fun onPause() {
        super.onPause()
        sessionManager!!.removeSessionManagerListener(CastSessionManager.getInstance().sessionListener, CastSession::class.java)
    }
    override fun onResume() {
        super.onResume()
        try {
            sessionManager!!.addSessionManagerListener(CastSessionManager.getInstance().sessionListener, CastSession::class.java)

        }catch (e:Exception) {
            e.printStackTrace()
        }
    }



    // Cast the current image to the connected device
    fun loadCurrentImage() {
        // Stores the device address from MediaServerHelper. It then returns without sending
        // anything when CastState has no server address or the session has no client.
        CastState.setDeviceAddress(MediaServerHelper.getAddress(this))
        if (CastState.getServerAddress() == null) return


        val client = castSession?.remoteMediaClient ?: return

        // Removing before adding leaves mediaCallback registered once, however many images are
        // loaded.
        client.unregisterCallback(mediaCallback)
        client.registerCallback(mediaCallback)

        // Autoplays from position 0, so each image appears as soon as the receiver fetches it.
        client.load(
            MediaLoadRequestData.Builder()
                .setMediaInfo(buildImageMediaInfo())
                .setAutoplay(true)
                .setCurrentTime(0)
                .build()
        )
    }




    // Cast the current video or audio item to the connected device
    fun loadCurrentMedia() {

                // Shows the pause controls up front, before the request is sent and whether or not
                // it succeeds.
                updatePlayPauseIcons()

                val name = CastState.getItemName()
                itemNameText!!.text = name
                // Returns without loading when there is no server address or no session; by then
                // the icons and the item name are already updated.
                CastState.setDeviceAddress(MediaServerHelper.getAddress(this))
                if (CastState.getServerAddress() == null) return
                if (castSession == null) return



                try {
                    castSession!!.remoteMediaClient!!.unregisterCallback(mediaCallback)
                    castSession!!.remoteMediaClient!!.registerCallback(mediaCallback)

                    castSession!!.remoteMediaClient!!.load(
                        MediaLoadRequestData.Builder()
                            .setMediaInfo(buildVideoMediaInfo())
                            .setAutoplay(true)
                            .setCurrentTime(0)
                            .build()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                isAutoPlay = true

    }

    /**
     * Puts both pairs in the playing state: pause visible, play hidden.
     */
    private fun updatePlayPauseIcons() {
        pauseIcon!!.visibility = View.VISIBLE
        playIcon!!.visibility = View.INVISIBLE

        pauseButton!!.visibility = View.VISIBLE
        playButton!!.visibility = View.INVISIBLE
    }




    // Dismiss the loading dialog once the app is connected to the remote device
    private fun onSessionConnected(session: CastSession) {

        // The loading dialog closes and the toast appears three seconds later, on this thread's
        // looper. castSession and the menu update immediately.
        try {
            Handler().postDelayed({
                loadingDialog.dismiss()

                val connected = Toast.makeText(this, ""+getString(R.string.ConnectedSuccessfully), Toast.LENGTH_SHORT)
                connected.show()
            }, 3000)
        }catch (e:Exception) {
            e.printStackTrace()
        }

        // From here on, later controls and the progress loop use this session.
        castSession = session
        // Rebuilds the options menu, so the cast button reflects the new connection.
        invalidateOptionsMenu()
    }



    // Show toast when the app disconnected to the remote device
    private fun showDisconnectedToast() {
        Toast.makeText(this, ""+getString(R.string.Disconnected), Toast.LENGTH_SHORT).show()
        invalidateOptionsMenu()
    }


    // Handle session start and end event
    override fun onSessionStarted(session: CastSession?, sessionId: String?) {
        // A null session throws at !! and is caught, so neither the dialog nor castSession
        // changes.
        try {
            onSessionConnected(session!!)

        }catch (e:Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows a toast and refreshes the menu; castSession still refers to the ended session.
     */
    override fun onSessionEnded(session: CastSession?, error: Int) {
        try {
            showDisconnectedToast()
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    override fun onSessionStarting(session: CastSession?) {
        try {
            // The dialog exists at this point because showLoadingDialog runs in onCreate before
            // the activity is attached to CastSessionManager.
            loadingDialog.show()

        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * requestWindowFeature must come before setContentView, so the no-title flag is set first. The
     * transparent background leaves only the layout's own drawing visible.
     */
    fun showLoadingDialog() {

        loadingDialog = Dialog(this)
        try {loadingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e:Exception) {}

        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        loadingDialog.setContentView(R.layout.loadinggg_dialoug)

    }


}
