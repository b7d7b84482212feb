/*
 * Shows a full-screen preview of a remote-control theme and lets the user either apply it or
 * download it first, with the mode chosen by the "state" intent extra read in onCreate. Applying
 * writes the chosen theme to PreferenceManager2, then steps applyDialog through timed stages: a
 * 3-second wait, a tick animation, and 1.2 seconds later an OK button that closes the screen.
 * Downloading asks ThemeViewModel to fetch the names in list while DownloadTimer polls
 * ThemeStorage every 100 ms. When the theme is ready, the done button becomes an apply button;
 * when the poll times out or the download callback fires, it becomes a retry button. Native ads
 * are placed in both progress dialogs through refreshNativeAds, which relies on the dialogs built
 * in onCreate.
 */
package com.jalverix.universal.smart.tv.remote.control.themes

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ThemeViewModel
import config.RemoteConfig
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager
import com.jalverix.universal.smart.tv.remote.control.AdsController.NativeAdLoader
import com.jalverix.universal.smart.tv.remote.control.R
import state.AppState
import analytics.Analytics
import prefs.PreferenceManager2
import storage.ThemeStorage

class PreviewThemeActivity : AppCompatActivity() {

    /**
     * Names of the theme files passed to ThemeViewModel.downloadFiles. The list is filled at the
     * end of onCreate, before any click can start a download.
     */
    lateinit var list: ArrayList<String>
    lateinit var themesViewModel: ThemeViewModel
    lateinit var doneButton: Button
    /**
     * Built by createNoInternetDialog. Its OK button dismisses it and leaves the screen.
     */
    lateinit var noInternetDialog: Dialog
    lateinit var downloadDialog: Dialog
    lateinit var applyDialog: Dialog
    /**
     * Holds the latest DownloadTimer, and each retry replaces it, so onDestroy and the download
     * callback reach only the most recent poll. It stays uninitialized until the first download,
     * which is why onDestroy checks isInitialized.
     */
    lateinit var downloadCheck: CountDownTimer
    private var actionTaken = false
    /**
     * Read from the boolean "from" extra, defaulting to false. Only when it is true does the
     * download-complete OK button go through the interstitial ad manager before closing the
     * dialog.
     */
    var fromExtra = false
        private set

    /**
     * Built with the activity at construction. Its values are fetched in onCreate, before any
     * button that reads them can be pressed.
     */
    val remoteConfig = RemoteConfig(this)


    /**
     * Set when the first load starts and never reset, not even by clearNativeAds, so native ads
     * are requested at most once per activity instance.
     */
    private var adsLoaded = false


    /**
     * Runs on every button action. Ads show only when the user is neither premium nor ad-free, is
     * online, and the "PreviewThemeDialogNative" remote flag is on (default true); otherwise both
     * containers are emptied. For example, if the user goes offline after the first load, the next
     * click clears the ads, and because adsLoaded stays true they are not loaded again.
     */
    fun refreshNativeAds() {
        val shouldShow = !AppState.isPremium
                && !AppState.isAdFree
                && AppState.isOnline(this)
                && remoteConfig.getBoolean("PreviewThemeDialogNative", true)

        if (shouldShow) {
            // Native ads are loaded only once per activity
            if (!adsLoaded) {
                adsLoaded = true
                loadNativeAds()
            }
        } else {
            clearNativeAds()
        }
    }

    /**
     * In both the download and apply dialogs, this starts the shimmer placeholder and shows the
     * native container, then hands each container and its shimmer to NativeAdLoader. Both dialogs
     * use the same view ids, and each lookup is scoped to its own dialog.
     */
    private fun loadNativeAds() {
        val dlShimmer = downloadDialog.findViewById<ShimmerFrameLayout>(R.id.native_shimmer)
        dlShimmer.startShimmer()
        val dlContainer = downloadDialog.findViewById<FrameLayout>(R.id.native_container)
        dlContainer.visibility = View.VISIBLE
        NativeAdLoader.getInstance().load(
            this,
            dlContainer,
            dlShimmer,
            3
        )

        val amShimmer = applyDialog.findViewById<ShimmerFrameLayout>(R.id.native_shimmer)
        amShimmer.startShimmer()
        val amContainer = applyDialog.findViewById<FrameLayout>(R.id.native_container)
        amContainer.visibility = View.VISIBLE
        NativeAdLoader.getInstance().load(
            this,
            amContainer,
            amShimmer,
            3
        )
    }

    /**
     * Removes any ad views from the two containers; the containers themselves keep their
     * visibility.
     */
    private fun clearNativeAds() {
        applyDialog.findViewById<FrameLayout>(R.id.native_container).removeAllViews()
        downloadDialog.findViewById<FrameLayout>(R.id.native_container).removeAllViews()

    }





    /**
     * The dialogs are created before the done button is wired, because its handlers show them. For
     * "apply" and "download", the preview image is loaded from the url extra with Glide, while
     * "default" keeps the layout's image. A missing or unknown state leaves the done button with
     * its layout text and no listener.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_theme)
        remoteConfig.values = remoteConfig.fetchValues()
        themesViewModel = ViewModelProvider(this)[ThemeViewModel::class.java]

        val state = intent.getStringExtra("state")
        val url = intent.getStringExtra("url")
        val folder = intent.getStringExtra("folder")
        fromExtra = intent.getBooleanExtra("from", false)

        val backButton: View = findViewById(R.id.uzback_btn)
        backButton.setOnClickListener { view -> onBackButtonClick(view) }

        createApplyDialog()
        createDownloadDialog()
        createNoInternetDialog()

        doneButton = findViewById(R.id.done_button)

        if (state != null) {
            when (state) {
                "default" -> {
                    doneButton.background = getDrawable(R.color.green)
                    doneButton.setText(R.string.apply_theme)
                    doneButton.setOnClickListener { view -> onApplyDefaultClick(view) }
                }
                "apply" -> {
                    doneButton.background = getDrawable(R.color.green)
                    doneButton.setText(R.string.apply_theme)
                    Glide.with(this).load(url).into(
                        findViewById<ImageView>(R.id.preview_image)
                    )
                    doneButton.setOnClickListener { view -> onApplyClick(folder, view) }
                }
                "download" -> {
                    // The red button with download text marks a theme that is not yet on the
                    // device.
                    doneButton.background = getDrawable(R.color.red)
                    doneButton.setText(R.string.donwload_theme)
                    Glide.with(this).load(url).into(
                        findViewById<ImageView>(R.id.preview_image)
                    )
                    doneButton.setOnClickListener { view -> handleDownloadClick(folder, view) }
                }
            }
        }

        // This order is the order in which the names reach downloadFiles.
        list = ArrayList()
        list.add("btn_av")
        list.add("power")
        list.add("mute")
        list.add("ch_updown_background")
        list.add("dpad_background")
        list.add("button_ok")
        list.add("btn_one")
        list.add("btn_two")
        list.add("btn_three")
        list.add("btn_four")
        list.add("btn_five")
        list.add("btn_six")
        list.add("btn_seven")
        list.add("btn_eight")
        list.add("btn_nine")
        list.add("btn_zero")
        list.add("vol_updown_back")
        list.add("index")
        list.add("menu")
        list.add("chanel_list")
        list.add("r_buttton")
        list.add("g_buttton")
        list.add("numpad_buttton")
        list.add("y_buttton")
        list.add("b_buttton")
        list.add("theme_bg_iv")
        list.add("play_pause_btn")
        list.add("gp_back_btn")
        list.add("trackpad_btn")
        list.add("gp_home_btn")
        list.add("mic_stv")
        list.add("dpad_background_smart")
        list.add("pad_bg_stv")
        list.add("remote_transparent")

    }

    /**
     * Each press records actionTaken and refreshes the ads; a null folder extra makes the click do
     * nothing more.
     */
    private fun onApplyClick(folder: String?, view: View) {
        refreshNativeAds()
        actionTaken = true
        if (folder != null) {
            applyTheme(folder)
        }
    }

    private fun handleDownloadClick(folder: String?, view: View) {
        refreshNativeAds()
        actionTaken = true
        if (folder != null) {
            downloadTheme(folder)
        }
    }

    /**
     * downloadTheme swaps this listener in, so pressing the button during a download only shows a
     * toast instead of starting another download.
     */
    private fun onDownloadInProgressClick(view: View) {
        refreshNativeAds()
        actionTaken = true
        Toast.makeText(
            this,
            "Download in progress, Please Wait",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onApplyDefaultClick(view: View) {
        refreshNativeAds()
        actionTaken = true
        applyDefaultTheme()
    }

    private fun onNoInternetOkClick(view: View) {
        // Any exception from dismiss is ignored, so the screen still closes.
        try {
            noInternetDialog.dismiss()
        } catch (ignore: Exception) {
        }
        onBackPressed()
    }

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Theme key 0 with folder "default" selects the built-in theme, while applyTheme writes 2 with
     * the folder name. The preferences are saved at once; the dialog sequence that follows only
     * updates the views and shows a toast.
     */
    private fun applyDefaultTheme() {
        PreferenceManager2.getInstance().putInt("theme key", 0, applicationContext)
        PreferenceManager2.getInstance().putString("theme_pref_folder", "default", this)
        applyDialog.show()
        // Interval and total are both 3000 ms, so onTick does no work and onFinish fires once,
        // after 3 s.
        object : CountDownTimer(3000L, 3000L) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                Toast.makeText(
                    this@PreviewThemeActivity,
                    "" + getString(R.string.ThemeApplied),
                    Toast.LENGTH_SHORT
                ).show()
                // Any failure in these dialog updates is ignored.
                try {
                    val applyText = applyDialog.findViewById<TextView>(R.id.downloading_text)
                    applyText.text = getString(R.string.ThemeApplied)
                    applyDialog.findViewById<View>(R.id.fake_loading).visibility = View.VISIBLE
                    applyDialog.findViewById<View>(R.id.theme_button).visibility = View.GONE
                    val animView =
                        applyDialog.findViewById<LottieAnimationView>(R.id.tick_ok_anim)
                    animView.visibility = View.VISIBLE
                    animView.playAnimation()
                    // The OK button appears 1.2 s after the tick animation starts, about 4.2 s
                    // after the dialog opened.
                    object : CountDownTimer(1200L, 1200L) {
                        override fun onTick(p0: Long) {}

                        override fun onFinish() {
                            applyDialog.findViewById<View>(R.id.fake_loading).visibility = View.GONE
                            applyDialog.findViewById<View>(R.id.ok_btn).visibility = View.VISIBLE
                        }
                    }.start()
                    // The listener is attached at once, although the button only becomes visible
                    // after 1.2 s. Pressing it closes both the dialog and the activity.
                    applyDialog.findViewById<View>(R.id.ok_btn)
                        .setOnClickListener { view ->
                            applyDialog.dismiss()
                            finish()
                        }
                } catch (ignore: Exception) {
                }
            }
        }.start()
    }

    /**
     * Logs for example "Theme_Applied_neon" for the folder "neon". The sequence matches
     * applyDefaultTheme without the toast, and ApplyFakeLoadingTimer handles the 1.2 s step.
     */
    private fun applyTheme(folder: String) {
        Analytics.logEvent(this, "Theme_Applied_$folder")
        PreferenceManager2.getInstance().putInt("theme key", 2, applicationContext)
        PreferenceManager2.getInstance().putString("theme_pref_folder", folder, this)
        applyDialog.show()
        object : CountDownTimer(3000L, 3000L) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                try {
                    val applyText = applyDialog.findViewById<TextView>(R.id.downloading_text)
                    applyText.text = getString(R.string.ThemeApplied)
                    applyDialog.findViewById<View>(R.id.fake_loading).visibility = View.VISIBLE
                    applyDialog.findViewById<View>(R.id.theme_button).visibility = View.GONE
                    val animView =
                        applyDialog.findViewById<LottieAnimationView>(R.id.tick_ok_anim)
                    animView.visibility = View.VISIBLE
                    animView.playAnimation()
                    ApplyFakeLoadingTimer(this@PreviewThemeActivity).start()
                    applyDialog.findViewById<View>(R.id.ok_btn)
                        .setOnClickListener { view ->
                            applyDialog.dismiss()
                            finish()
                        }
                } catch (ignore: Exception) {
                }
            }
        }.start()
    }

    /**
     * Final apply step: after 1.2 s it hides the progress view and shows OK.
     */
    private class ApplyFakeLoadingTimer(private val activity: PreviewThemeActivity) :
        CountDownTimer(1200L, 1200L) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            activity.applyDialog.findViewById<View>(R.id.fake_loading).visibility = View.GONE
            activity.applyDialog.findViewById<View>(R.id.ok_btn).visibility = View.VISIBLE
        }
    }

    /**
     * Stores "finishonbp" as true, then finishes whether or not actionTaken is set.
     */
    override fun onBackPressed() {
        PreferenceManager2.getInstance().putBoolean("finishonbp", true, this)
        if (actionTaken) {
            finish()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Cancelling the current poll stops further ticks from touching the dialogs of a destroyed
        // activity.
        if (::downloadCheck.isInitialized) {
            downloadCheck.cancel()
        }
        super.onDestroy()
    }

    /**
     * The window is full screen with a transparent background, so only the layout's own content is
     * drawn. It is not cancelable, so back presses and outside touches do not close it; its OK
     * button does.
     */
    private fun createApplyDialog() {
        applyDialog = Dialog(this)
        applyDialog.setContentView(R.layout.applyingthemedialog)
        if (applyDialog.window != null) {
            // The dialog fills the screen in both dimensions.
            applyDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        try {
            applyDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (ignore: Exception) {
        }
        applyDialog.setCancelable(false)
    }

    /**
     * Uses the same window setup as applyDialog, here for download progress.
     */
    private fun createDownloadDialog() {
        downloadDialog = Dialog(this)
        downloadDialog.setContentView(R.layout.download_dialog)
        if (downloadDialog.window != null) {
            downloadDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        try {
            downloadDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (ignore: Exception) {
        }
        downloadDialog.setCancelable(false)
    }

    private fun createNoInternetDialog() {
        noInternetDialog = Dialog(this)
        noInternetDialog.setContentView(R.layout.no_internet_dialog)
        if (noInternetDialog.window != null) {
            noInternetDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        try {
            noInternetDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (ignore: Exception) {
        }
        // This OK button is the only way out of this non-cancelable dialog.
        noInternetDialog.findViewById<View>(R.id.ok_btn)
            .setOnClickListener { view -> onNoInternetOkClick(view) }
        noInternetDialog.setCancelable(false)
    }

    /**
     * Logs Theme_Downloaded_<folder>, starts polling, then requests the files. The timer is stored
     * in downloadCheck before downloadFiles is called because the completion lambda reads it. When
     * that lambda runs, it calls the timer's onFinish directly, which puts the button into the
     * retry state, and then cancels polling.
     */
    private fun downloadTheme(folder: String) {
        Analytics.logEvent(this, "Theme_Downloaded_$folder")
        val downloadTimer = DownloadTimer(folder, this)
        downloadTimer.start()
        downloadCheck = downloadTimer
        themesViewModel.downloadFiles(folder, list, this) {
            if (downloadCheck != null) {
                downloadCheck.onFinish()
                downloadCheck.cancel()
            }
        }
        downloadDialog.show()
        // While the download runs, a press on the done button only shows a toast.
        doneButton.text = "Downloading"
        doneButton.background = getDrawable(R.color.colorAccent)
        doneButton.setOnClickListener { view -> onDownloadInProgressClick(view) }
    }

    // Polls every 100 ms for up to 30 s until the theme files are ready
    private class DownloadTimer(
        private val folder: String,
        private val activity: PreviewThemeActivity
    ) :
        CountDownTimer(30000L, 100L) {
        /**
         * With a 30000 ms total and a 100 ms interval, the folder is checked up to about 300
         * times. Once ThemeStorage reports it ready, the dialog shows its completion state and the
         * poll cancels itself, so this block runs once per download.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (ThemeStorage.isThemeReady(folder, activity)) {
                try {
                    val downloadingText =
                        activity.downloadDialog.findViewById<TextView>(R.id.downloading_text)
                    downloadingText.text = activity.getString(R.string.DownloadComplete)
                    activity.downloadDialog.findViewById<View>(R.id.fake_loading).visibility =
                        View.VISIBLE
                    activity.downloadDialog.findViewById<View>(R.id.theme_button).visibility =
                        View.GONE
                    val animView =
                        activity.downloadDialog.findViewById<LottieAnimationView>(R.id.tick_ok_anim)
                    animView.visibility = View.VISIBLE
                    animView.playAnimation()
                    // OK becomes visible 1.2 s after the tick animation starts.
                    DownloadCompleteTimer(activity).start()
                    activity.downloadDialog.findViewById<View>(R.id.ok_btn)
                        .setOnClickListener { view ->
                            if (activity.fromExtra) {
                                // The "PreviewThemeInterstitial" flag (default true) is handed to
                                // the ad manager, and the dialog closes in its callback rather
                                // than immediately.
                                val show = activity.remoteConfig.getBoolean("PreviewThemeInterstitial", true)
                                InterstitialAdManager.getInstance().showInterstitialAd(
                                    show, activity
                                ) { activity.downloadDialog.dismiss() }
                            } else {
                                activity.downloadDialog.dismiss()
                            }
                        }
                } catch (e: Exception) {
                }
                // This sits outside the try, so the done button switches to apply even if the
                // dialog updates failed.
                activity.doneButton.setText(activity.getString(R.string.apply_theme))
                activity.doneButton.background = activity.getDrawable(R.color.green)
                activity.doneButton.setOnClickListener { view -> onApplyButtonClick(view) }
                // Cancelling stops further ticks and also the 30 s onFinish.
                activity.downloadCheck.cancel()
            }
        }

        /**
         * Runs either when 30 s pass without the theme becoming ready or when the download
         * callback calls it. runOnUiThread keeps the view changes on the main thread whichever
         * thread makes the call.
         */
        override fun onFinish() {
            activity.runOnUiThread {
                activity.doneButton.background = activity.getDrawable(R.color.red)
                activity.doneButton.setText(R.string.donwload_theme)
                try {
                    activity.downloadDialog.dismiss()
                } catch (ignore: Exception) {
                }
                // The toast is throttled. For example, two failures within 2 s produce one toast,
                // and ErrorResetTimer allows it again afterwards.
                if (activity.errorToastEnabled) {
                    Toast.makeText(activity, "Could not download", Toast.LENGTH_SHORT).show()
                    activity.errorToastEnabled = false
                    ErrorResetTimer(activity).start()
                }
                // A retry calls downloadTheme again, which creates a new timer that replaces
                // downloadCheck.
                activity.doneButton.setOnClickListener { view -> onRetryClick(view) }
            }
        }

        /**
         * Applies the theme from the same folder this timer was polling.
         */
        private fun onApplyButtonClick(view: View) {
            activity.refreshNativeAds()
            activity.actionTaken = true
            activity.applyTheme(folder)
        }

        private fun onRetryClick(view: View) {
            activity.refreshNativeAds()
            activity.actionTaken = true
            activity.downloadTheme(folder)
        }
    }

    /**
     * Final download step: after 1.2 s it hides the progress view and shows OK.
     */
    private class DownloadCompleteTimer(private val activity: PreviewThemeActivity) :
        CountDownTimer(1200L, 1200L) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            activity.downloadDialog.findViewById<View>(R.id.fake_loading).visibility = View.GONE
            activity.downloadDialog.findViewById<View>(R.id.ok_btn).visibility = View.VISIBLE
        }
    }

    /**
     * True while the failure toast may be shown. Each toast clears it, and ErrorResetTimer
     * restores it 2 s later.
     */
    private var errorToastEnabled = true

    // Allows the "Could not download" toast again after two seconds
    private class ErrorResetTimer(private val activity: PreviewThemeActivity) :
        CountDownTimer(2000L, 2000L) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            activity.errorToastEnabled = true
        }
    }
}
