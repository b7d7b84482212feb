/*
 * Serves as the screen-casting start screen. Its tiles open web pages, the browser list and the
 * local video, image and audio pickers, each logging an analytics event first. It picks one ad
 * placement from remote-config flags. For Cast, onCreate builds a loading dialog and registers
 * with CastSessionManager. onSessionStarting shows the dialog, onSessionStarted hides it three
 * seconds later with a toast, and onSessionEnded shows a disconnect toast. The shared session
 * listener is attached to the SessionManager only between onResume and onPause.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import analytics.Analytics
import cast.session.CastSessionCallback
import cast.session.CastSessionManager
import cast.session.CastState
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.jalverix.universal.smart.tv.remote.control.AdsController.BannerAdManager
import com.jalverix.universal.smart.tv.remote.control.AdsController.NativeAdLoader
import com.jalverix.universal.smart.tv.remote.control.R
import com.jalverix.universal.smart.tv.remote.control.WebBrowsing.BrowsersActivity
import com.jalverix.universal.smart.tv.remote.control.WebBrowsing.BrowsersViewActivity
import config.RemoteConfig
import app.binding.MediaSelectionBinding
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import state.AppState

class ScreenCasting_MainActivity : AppCompatActivity(), CastSessionCallback {

    lateinit var activityMediaSelectionBinding: MediaSelectionBinding

    /**
     * Built, not shown, by showLoadingDialog in onCreate before the Cast callback is attached.
     * onSessionStarting shows it and onSessionConnected dismisses it.
     */
    lateinit var loadingDialog: Dialog
    private var toolbar: Toolbar? = null
    /**
     * Read from the SessionManager in onCreate and replaced by the new session in
     * onSessionConnected.
     */
    private var castSession: CastSession? = null
    private var sessionManager: SessionManager? = null
    // Shimmer Container
    private var shimmerContainer: ShimmerFrameLayout? = null

    // Native + Banner
    private var nativeContainer: FrameLayout? = null
    private var bannerContainer: FrameLayout? = null
    private var adsLayout: LinearLayout? = null

    lateinit var castContext: CastContext

    private var sessionEnabled = true
    private var remoteConfig = RemoteConfig(this)
    /**
     * Single-thread executor handed to the CastContext lookup in onCreate and shut down in
     * onDestroy. The cast there holds because newSingleThreadExecutor returns an ExecutorService.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * The session is stored and the menu rebuilt at once. The dialog dismissal and the success
     * toast wait 3000 ms, so the cast button updates before the dialog closes.
     */
    private fun onSessionConnected(session: CastSession) {
        try {
            Handler().postDelayed({
                // The delayed runnable may run after the activity is finishing or destroyed. In
                // that case the dialog and toast are skipped.
                if (isFinishing || isDestroyed) return@postDelayed
                loadingDialog.dismiss()
                Toast.makeText(this, "" + getString(R.string.ConnectedSuccessfully), Toast.LENGTH_SHORT).show()
            }, 3000)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        castSession = session
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, re-wiring the
        // media route button.
        invalidateOptionsMenu()
    }

    private fun showDisconnectedMessage() {
        Toast.makeText(this, "" + getString(R.string.Disconnected), Toast.LENGTH_SHORT).show()
        invalidateOptionsMenu()
    }

    /**
     * The two web shortcuts open BrowsersViewActivity with a fixed browserUrl, ask it to show an
     * exit dialog and suppress the transition animation.
     */
    private fun openBuzzVideo(activity: ScreenCasting_MainActivity, view: View) {
        Analytics.logEvent(activity, "btnBuzzVideo_ScreenCasting_Activity")
        val intent = Intent(activity, BrowsersViewActivity::class.java)
        intent.putExtra("browserUrl", "https://www.buzzvideos.com/")
        intent.putExtra("showExitDialog", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivity(intent)
    }

    private fun openYoutube(activity: ScreenCasting_MainActivity, view: View) {
        Analytics.logEvent(activity, "btnYoutube_ScreenCasting_Activity")
        val intent = Intent(activity, BrowsersViewActivity::class.java)
        intent.putExtra("browserUrl", "https://www.youtube.com/")
        intent.putExtra("showExitDialog", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivity(intent)
    }

    /**
     * The browser list and the three media pickers get a plain intent with no extras. Each entry
     * logs its own event name before starting.
     */
    private fun openBrowsers(activity: ScreenCasting_MainActivity, view: View) {
        Analytics.logEvent(activity, "btnBrowsers_ScreenCasting_Activity")
        val intent = Intent(activity, BrowsersActivity::class.java)
        activity.startActivity(intent)
    }

    private fun openVideos(activity: ScreenCasting_MainActivity, view: View) {
        Analytics.logEvent(activity, "btnVideos_ScreenCasting_Activity")
        val intent = Intent(activity, VideoActivityForCasting::class.java)
        activity.startActivity(intent)
    }

    private fun openImages(activity: ScreenCasting_MainActivity, view: View) {
        Analytics.logEvent(activity, "btnImages_ScreenCasting_Activity")
        val intent = Intent(activity, ImageActivityForCasting::class.java)
        activity.startActivity(intent)
    }

    private fun openAudios(activity: ScreenCasting_MainActivity, view: View) {
        Analytics.logEvent(activity, "btnAudios_ScreenCasting_Activity")
        val intent = Intent(activity, AudioActivityForCasting::class.java)
        activity.startActivity(intent)
    }

    /**
     * Each action-bar step is skipped when no support action bar exists. The back arrow set here
     * reports android.R.id.home, which onOptionsItemSelected answers with finish.
     */
    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.title = "" + getString(R.string.ScreenCasting2)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back22)
        }
    }

    /**
     * Each call builds a new dialog and replaces the previous instance, without showing it.
     */
    fun showLoadingDialog() {
        loadingDialog = Dialog(this)
        try {
            loadingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (ignore: Exception) {
        }
        // Android requires requestWindowFeature before content is set, so this must stay ahead of
        // setContentView.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loadingDialog.setContentView(R.layout.loadinggg_dialoug)
    }

    /**
     * A null session makes the !! throw and the catch only logs it. Then neither the delayed
     * dismissal nor the session store happens.
     */
    override fun onSessionStarted(session: CastSession?, sessionId: String?) {
        try {
            onSessionConnected(session!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onSessionStarting(session: CastSession?) {
        try {
            loadingDialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityMediaSelectionBinding = MediaSelectionBinding.inflate(layoutInflater)
        val root = activityMediaSelectionBinding.root

        remoteConfig.setup(remoteConfig.settings)
        setContentView(root)
        sessionEnabled = true

        setupToolbar()

        adsLayout = findViewById(R.id.ads_layout)
        // Banner
        bannerContainer = findViewById(R.id.bannar_container)
        shimmerContainer = findViewById(R.id.native_shimmer)
        nativeContainer = findViewById(R.id.native_container)
        // Shimmer Container
        val bannarShimmerContainer = findViewById<ShimmerFrameLayout>(R.id.bannar_shimmer)
        bannarShimmerContainer.startShimmer()

        // ---------------- ADS ----------------
          if (!AppState.isPremium && !AppState.isAdFree && AppState.isOnline(this)) {

              // Ads appear only when the user is neither premium nor ad-free and AppState reports
              // online. The banner flag wins, so if both flags are on only the banner loads.
              // Example: banner off and native on shows the native container, hides the banner,
              // and calls loadNative with 3 as its last argument.
              if (remoteConfig.isEnabled("ScreenCasting_ActivityBanner",true)) {
                  adsLayout!!.visibility = View.VISIBLE
                  bannerContainer!!.visibility = View.VISIBLE
                  nativeContainer!!.visibility = View.GONE

                  BannerAdManager(this).loadBanner(
                      bannerContainer,
                      bannarShimmerContainer
                  )

              } else if (remoteConfig.isEnabled("ScreenCasting_ActivityNative",true)) {
                  adsLayout!!.visibility = View.VISIBLE
                  bannerContainer!!.visibility = View.GONE
                  nativeContainer!!.visibility = View.VISIBLE

                  NativeAdLoader.getInstance().loadNative(
                      this,
                      nativeContainer!!,
                      shimmerContainer!!,
                      3
                  )

              } else {
                  // With neither flag on, the whole ad area is hidden, as in the no-ads branch
                  // below.
                  adsLayout!!.visibility = View.GONE
                  bannerContainer!!.visibility = View.GONE
                  nativeContainer!!.visibility = View.GONE
              }

        } else {
            adsLayout!!.visibility = View.GONE
            bannerContainer!!.visibility = View.GONE
            nativeContainer!!.visibility = View.GONE
        }

        // Loading
        showLoadingDialog()
        // All Cast setup sits in one try, so an exception at any step skips the rest, including
        // the attach and the device-name lookup.
        try {
            sessionManager = CastContext.getSharedInstance(this).sessionManager
            // .result reads the Task from getSharedInstance. It throws if the task has not
            // completed, which lands in the catch below.
            castContext = CastContext.getSharedInstance(this, executor).result
            castSession = castContext.sessionManager.currentCastSession

            // The activity is passed both as context and as the CastSessionCallback whose
            // overrides below handle session events.
            CastSessionManager.getInstance().attach(this, this)
            if (castSession != null && castSession!!.isConnected) {
                // The device name goes into shared state only when a session was already connected
                // as the screen opened. The !! assumes such a session has a device.
                CastState.castDeviceName = castSession!!.castDevice!!.friendlyName
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Each tile forwards to its open method, which logs an event and then starts the target
        // screen.
        activityMediaSelectionBinding.layoutBuzzVideo.setOnClickListener {
            openBuzzVideo(this, it)
        }

        activityMediaSelectionBinding.layoutYoutube.setOnClickListener {
            openYoutube(this, it)
        }

        activityMediaSelectionBinding.layoutBrowser.setOnClickListener {
            openBrowsers(this, it)
        }

        activityMediaSelectionBinding.layoutVideos.setOnClickListener {
            openVideos(this, it)
        }

        activityMediaSelectionBinding.layoutImages.setOnClickListener {
            openImages(this, it)
        }

        activityMediaSelectionBinding.layoutAudios.setOnClickListener {
            openAudios(this, it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.cast_menu, menu)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        sessionEnabled = true
        (executor as ExecutorService).shutdown()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow and the cast icon count as handled; any other item goes to the
        // superclass.
        var retVal = true
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            R.id.media_route_menu_item -> {
                Analytics.logEvent(this, "iconCast_ScreenCastingMain_Activity")
            }

            else -> {
                retVal = super.onOptionsItemSelected(item)
            }
        }
        return retVal
    }

    override fun onPause() {
        super.onPause()
        try {
            // Removes the same shared listener that onResume adds, keeping the pair balanced. A
            // null sessionManager makes the !! throw, which is only logged.
            sessionManager!!.removeSessionManagerListener(CastSessionManager.getInstance().sessionListener, CastSession::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            sessionManager!!.addSessionManagerListener(CastSessionManager.getInstance().sessionListener, CastSession::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The error code is not examined. Every session end shows the same disconnect toast and
     * refreshes the menu.
     */
    override fun onSessionEnded(session: CastSession?, error: Int) {
        try {
            showDisconnectedMessage()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
