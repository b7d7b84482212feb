/*
 * Shows a preview of a remote theme with a single action button whose colour, label and click
 * handler move between a download state, a downloading state and an apply state. onCreate reads
 * the intent extras to pick the starting state, then builds three full-screen dialogs that cannot
 * be cancelled and the list of theme keys. Starting a download launches a DownloadProgressTimer
 * that polls for the theme files alongside the view model's download; when the files are found the
 * button turns into an apply button, and when the timer runs out or the callback arrives it goes
 * back to download. Applying a theme writes it to AppPrefs, shows the apply dialog and fills in
 * the completion view three seconds later. Every action click also starts one native ad load, and
 * the loaded ad is placed in both dialogs.
 */
package com.jalverix.universal.smart.tv.remote.control

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.jalverix.universal.smart.tv.remote.control.download.DownloadChecker
import com.jalverix.universal.smart.tv.remote.control.tv_remote.ads.AdListener
import com.jalverix.universal.smart.tv.remote.control.tv_remote.ads.AdLoader
import com.jalverix.universal.smart.tv.remote.control.tv_remote.ads.PermissionHelper
import com.jalverix.universal.smart.tv.remote.control.tv_remote.adviews.NativeAdPopulator
import com.jalverix.universal.smart.tv.remote.control.tv_remote.prefs.AppPrefs

class PreviewThemeActivity : AppCompatActivity() {
    private var loadingAd = false
    lateinit var noInternetDialog: Dialog
    lateinit var doneButton: Button
    /**
     * Assigned only in startDownload, which is why onDestroy checks isInitialized before
     * cancelling it.
     */
    lateinit var downloadCheck: CountDownTimer
    private var downloadRequested = false
    /**
     * Comes from the "from" intent extra. When true, the OK button of the download dialog goes
     * through PermissionHelper before the dialog closes.
     */
    var fromSource = false
        private set
    /**
     * Gates the failure toast in DownloadProgressTimer.onFinish and is cleared the first time that
     * toast shows.
     */
    private var toastAllowed = true

    lateinit var applyDialog: Dialog
    lateinit var downloadDialog: Dialog
    lateinit var nativeAd: NativeAd
    /**
     * Holds the 34 names that onCreate adds; they are passed to downloadTheme together with the
     * folder.
     */
    lateinit var themeKeys: ArrayList<String>
    lateinit var themesViewModel: ThemesViewModel

    // Polls every 100 ms whether the theme files are present; gives up after 30 s
    private inner class DownloadProgressTimer(
        private val themeFolder: String,
        private val activity: PreviewThemeActivity
    ) :
        CountDownTimer(30000L, 100L) {
        /**
         * Runs after 30 s with no files found, or immediately when cancelDownloadCheck calls it.
         * It puts the button back into the red download state, so the next click starts the whole
         * download again.
         */
        override fun onFinish() {
            activity.runOnUiThread(Runnable {
                activity.doneButton.setBackground(activity.getDrawable(R.color.red))
                activity.doneButton.setText(R.string.donwload_theme)
                // Closing the dialog is wrapped so that a failure there still lets the button
                // reset and the toast below run.
                try {
                    activity.downloadDialog.dismiss()
                } catch (ignored: Exception) {
                }

                // While toastAllowed stays false, later failures reset the button without showing
                // another toast.
                if (activity.toastAllowed) {
                    Toast.makeText(
                        activity,
                        "Could not download",
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.toastAllowed = false
                    DownloadFailedTimer(activity).start()
                }
                // Each retry calls startDownload again, which creates and starts a new timer for
                // the same folder.
                activity.doneButton.setOnClickListener(View.OnClickListener { view: View? ->
                    activity.requestNativeAd()
                    activity.downloadRequested = true
                    activity.startDownload(themeFolder)
                })
            })
        }

        override fun onTick(millisUntilFinished: Long) {
            // Checked on every tick, so a finished download is noticed within about 100 ms of the
            // files appearing on disk.
            if (DownloadChecker.ThemeFileChecker.isThemeDownloaded(themeFolder, activity)) {
                // Any exception while updating the dialog is swallowed so that the button switch
                // and the timer cancel below still run.
                try {
                    (activity.downloadDialog.findViewById<View>(R.id.downloading_text) as TextView).setText(
                        "Download Complete"
                    )
                    activity.downloadDialog.findViewById<View>(R.id.fake_loading)
                        .setVisibility(View.VISIBLE)
                    activity.downloadDialog.findViewById<View>(R.id.theme_button)
                        .setVisibility(View.GONE)
                    (activity.downloadDialog.findViewById<View>(R.id.tick_ok_anim) as LottieAnimationView).setVisibility(
                        View.VISIBLE
                    )
                    (activity.downloadDialog.findViewById<View>(R.id.tick_ok_anim) as LottieAnimationView).playAnimation()
                    DownloadCompleteTimer(activity).start()
                    // When opened with the "from" extra, the dialog closes only from the
                    // PermissionHelper callback; otherwise OK closes it directly.
                    activity.downloadDialog.findViewById<View>(R.id.ok_btn)
                        .setOnClickListener(View.OnClickListener { view: View? ->
                            if (activity.fromSource) {
                                PermissionHelper.getInstance().request(
                                    true,
                                    activity
                                ) { activity.downloadDialog.dismiss() }
                            } else {
                                activity.downloadDialog.dismiss()
                            }
                        })
                } catch (ignored: Exception) {
                }

                // From here on, the button applies the downloaded folder instead of downloading
                // it.
                activity.doneButton.setText(
                    activity.getString(
                        R.string.apply_theme
                    )
                )
                activity.doneButton.setBackground(activity.getDrawable(R.color.green))
                activity.doneButton.setOnClickListener(View.OnClickListener { view: View? ->
                    activity.requestNativeAd()
                    activity.downloadRequested = true
                    activity.applyTheme(themeFolder)
                })
                // cancel stops further ticks without calling onFinish, so a completed download
                // never reaches the failure branch. Without it, the check and the dialog updates
                // would repeat every 100 ms until the 30 s ran out.
                activity.downloadCheck.cancel()
            }
        }
    }

    private fun startDownload(themeFolder: String) {
        // The timer is started and stored before downloadTheme is called, so downloadCheck is
        // already set if the completion callback runs before downloadTheme returns.
        downloadCheck = DownloadProgressTimer(themeFolder, this).start()
        // The callback routes through cancelDownloadCheck, which applies the onFinish button and
        // toast handling and then stops polling.
        themesViewModel.downloadTheme(
            themeFolder,
            themeKeys, this
        ) { this.cancelDownloadCheck() }
        downloadDialog.show()
        doneButton.setText("Downloading")
        doneButton.setBackground(getDrawable(R.color.colorAccent))
        // While downloading, the button only requests the ad and shows a toast, so it cannot start
        // a second download.
        doneButton.setOnClickListener(View.OnClickListener { view: View? ->
            this.onDownloadInProgressClick(
                view
            )
        })
    }

    /**
     * Calling onFinish by hand applies the download-state button, the dismissal and the one-time
     * toast right away. cancel then stops the remaining ticks.
     */
    private fun cancelDownloadCheck() {
        if (downloadCheck != null) {
            downloadCheck.onFinish()
            downloadCheck.cancel()
        }
    }

    private fun onDownloadInProgressClick(view: View?) {
        requestNativeAd()
        this.downloadRequested = true
        Toast.makeText(this, "Download in progress, Please Wait", Toast.LENGTH_SHORT).show()
    }

    // Requests the native ad only once per activity
    fun requestNativeAd() {
        if (this.loadingAd) {
            return
        }
        // Set before the load starts and never cleared in this class, so a failed load is not
        // retried.
        this.loadingAd = true
        // The ad unit id comes from the native_ad string resource.
        AdLoader(this).loadNativeAd(getString(R.string.native_ad), object : AdListener() {
            // On failure, both dialogs' ad frames are emptied.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                this@PreviewThemeActivity.hideNativeAds()
            }


            override fun onAdLoaded(nativeAd: NativeAd?) {
                if (nativeAd != null) {
                    this@PreviewThemeActivity.nativeAd = nativeAd
                    this@PreviewThemeActivity.showNativeAds()
                }
            }
        })
    }

    private fun onBackButtonClick(view: View?) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The "finishonbp" flag is written as true before each close of this screen.
        AppPrefs.getInstance().putBoolean("finishonbp", true, this)
        if (this.downloadRequested) {
            finish()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // downloadCheck exists only after a download has started. Cancelling it keeps its
        // callbacks from touching the dialogs and button once the activity is gone.
        if (::downloadCheck.isInitialized) {
            downloadCheck.cancel()
        }
        super.onDestroy()
    }

    private fun onApplyClick(view: View?) {
        requestNativeAd()
        this.downloadRequested = true
        applyDefaultTheme()
    }

    /**
     * A null folder extra means the click only requests the ad and sets the flag.
     */
    private fun onApplyFolderClick(folderx: String?, view: View?) {
        requestNativeAd()
        this.downloadRequested = true
        if (folderx != null) {
            applyTheme(folderx)
        }
    }

    /**
     * As with applying, a missing folder extra leaves the button's state unchanged.
     */
    private fun onDownloadFolderClick(folderx: String?, view: View?) {
        requestNativeAd()
        this.downloadRequested = true
        if (folderx != null) {
            startDownload(folderx)
        }
    }

    private fun showNativeAds() {
        // Two separate ad views are inflated because a view can have only one parent, and each
        // dialog needs its own.
        val unifiedNativeAdView: NativeAdView =
            layoutInflater.inflate(R.layout.ad_unified_main, null, false) as NativeAdView
        NativeAdPopulator.populate(nativeAd, unifiedNativeAdView)
        // Frames are cleared before adding, so a repeated populate does not stack ads.
        downloadDialog.findViewById<FrameLayout>(R.id.adview_fram).removeAllViews()
        downloadDialog.findViewById<FrameLayout>(R.id.adview_fram)
            .addView(unifiedNativeAdView)
        val unifiedNativeAdView2: NativeAdView =
            layoutInflater.inflate(R.layout.ad_unified_main, null, false) as NativeAdView
        NativeAdPopulator.populate(nativeAd, unifiedNativeAdView2)
        applyDialog.findViewById<FrameLayout>(R.id.adview_fram).removeAllViews()
        applyDialog.findViewById<FrameLayout>(R.id.adview_fram).addView(unifiedNativeAdView2)
    }

    private fun hideNativeAds() {
        applyDialog.findViewById<FrameLayout>(R.id.adview_fram).removeAllViews()
        downloadDialog.findViewById<FrameLayout>(R.id.adview_fram).removeAllViews()
    }

    private fun applyDefaultTheme() {
        // Stores 0 under "theme key" and "default" as the folder; applyTheme stores 2 and the
        // chosen folder instead.
        AppPrefs.getInstance().putInt("theme key", 0, getApplicationContext())
        AppPrefs.getInstance().putString("theme_pref_folder", "default", this)
        applyDialog.show()
        // With the interval equal to the total, the timer serves as a single 3-second delay:
        // onTick does nothing and onFinish fills in the completion view.
        object : CountDownTimer(3000L, 3000L) {
            override fun onTick(j: Long) {
            }

            override fun onFinish() {
                // Only the default path shows a "Theme Applied" toast; applyTheme updates the
                // dialog text alone.
                Toast.makeText(
                    this@PreviewThemeActivity,
                    "Theme Applied",
                    Toast.LENGTH_SHORT
                ).show()
                try {
                    (applyDialog.findViewById<View>(R.id.downloading_text) as TextView).setText(
                        "Theme Applied"
                    )
                    applyDialog.findViewById<View>(R.id.fake_loading)
                        .setVisibility(View.VISIBLE)
                    applyDialog.findViewById<View>(R.id.theme_button).setVisibility(View.GONE)
                    (applyDialog.findViewById<View>(R.id.tick_ok_anim) as LottieAnimationView).setVisibility(
                        View.VISIBLE
                    )
                    (applyDialog.findViewById<View>(R.id.tick_ok_anim) as LottieAnimationView).playAnimation()
                    DefaultThemeAppliedTimer(this@PreviewThemeActivity).start()
                    // OK closes both the dialog and the activity, so the screen ends after any
                    // apply.
                    applyDialog.findViewById<View>(R.id.ok_btn)
                        .setOnClickListener {
                            applyDialog.dismiss()
                            this@PreviewThemeActivity.finish()
                        }
                } catch (ignored: java.lang.Exception) {
                }
            }
        }.start()
    }

    /**
     * Called from the start state "apply" and from the button that replaces it after a download
     * completes, with the folder name saved as the active theme.
     */
    private fun applyTheme(folderTheme: String) {
        AppPrefs.getInstance().putInt("theme key", 2, getApplicationContext())
        AppPrefs.getInstance().putString("theme_pref_folder", folderTheme, this)
        applyDialog.show()
        object : CountDownTimer(3000L, 3000L) {
            override fun onTick(j: Long) {
            }

            override fun onFinish() {
                try {
                    (applyDialog.findViewById<View>(R.id.downloading_text) as TextView).setText(
                        "Theme Applied"
                    )
                    applyDialog.findViewById<View>(R.id.fake_loading)
                        .setVisibility(View.VISIBLE)
                    applyDialog.findViewById<View>(R.id.theme_button).setVisibility(View.GONE)
                    (applyDialog.findViewById<View>(R.id.tick_ok_anim) as LottieAnimationView).setVisibility(
                        View.VISIBLE
                    )
                    (applyDialog.findViewById<View>(R.id.tick_ok_anim) as LottieAnimationView).playAnimation()
                    // The rest mirrors applyDefaultTheme, apart from the timer class and the
                    // missing toast.
                    ThemeAppliedTimer(this@PreviewThemeActivity).start()
                    applyDialog.findViewById<View>(R.id.ok_btn)
                        .setOnClickListener(View.OnClickListener { view: View? ->
                            applyDialog.dismiss()
                            this@PreviewThemeActivity.finish()
                        })
                } catch (ignored: java.lang.Exception) {
                }
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_theme)
        this.themesViewModel = ViewModelProvider(this).get(
            ThemesViewModel::class.java
        )
        // "state" chooses the button mode, "url" is the preview image and "folder" is the theme
        // folder passed to apply and download.
        val state = this.intent.getStringExtra("state")
        val url = this.intent.getStringExtra("url")
        val folderx = this.intent.getStringExtra("folder")
        this.fromSource = this.intent.getBooleanExtra("from", false)
        findViewById<View>(R.id.uzback_btn).setOnClickListener { view: View? ->
            this.onBackButtonClick(
                view
            )
        }
        // The dialogs are built before any listener can fire, because the click handlers and the
        // ad callbacks look up views inside them.
        createApplyDialog()
        createDownloadDialog()
        createNoInternetDialog()
        this.doneButton = findViewById<View>(R.id.done_button) as Button
        // A missing or unrecognised state leaves the button with its layout look and no click
        // listener.
        if (state != null) {
            when (state) {
                "apply" -> {
                    doneButton.setBackground(getDrawable(R.color.green))
                    doneButton.setText(R.string.apply_theme)
                    // Glide loads the preview from the "url" extra; the "default" branch loads no
                    // image.
                    Glide.with(this).load(url)
                        .into(findViewById<View>(R.id.preview_image) as ImageView)
                    doneButton.setOnClickListener(View.OnClickListener { view: View? ->
                        onApplyFolderClick(
                            folderx,
                            view
                        )
                    })
                }

                "download" -> {
                    doneButton.setBackground(getDrawable(R.color.red))
                    doneButton.setText(R.string.donwload_theme)
                    Glide.with(this).load(url)
                        .into(findViewById<View>(R.id.preview_image) as ImageView)
                    doneButton.setOnClickListener(View.OnClickListener { view: View? ->
                        onDownloadFolderClick(
                            folderx,
                            view
                        )
                    })
                }

                "default" -> {
                    doneButton.setBackground(getDrawable(R.color.green))
                    doneButton.setText(R.string.apply_theme)
                    doneButton.setOnClickListener(View.OnClickListener { view: View? ->
                        onApplyClick(
                            view
                        )
                    })
                }
            }
        }
        // Filled after the listeners are set, but before any click can run, since clicks arrive
        // only after onCreate returns.
        this.themeKeys = ArrayList<String>()
        themeKeys.add("btn_av")
        themeKeys.add("power")
        themeKeys.add("mute")
        themeKeys.add("ch_updown_background")
        themeKeys.add("dpad_background")
        themeKeys.add("button_ok")
        themeKeys.add("btn_one")
        themeKeys.add("btn_two")
        themeKeys.add("btn_three")
        themeKeys.add("btn_four")
        themeKeys.add("btn_five")
        themeKeys.add("btn_six")
        themeKeys.add("btn_seven")
        themeKeys.add("btn_eight")
        themeKeys.add("btn_nine")
        themeKeys.add("btn_zero")
        themeKeys.add("vol_updown_back")
        themeKeys.add("index")
        themeKeys.add("menu")
        themeKeys.add("chanel_list")
        themeKeys.add("r_buttton")
        themeKeys.add("g_buttton")
        themeKeys.add("numpad_buttton")
        themeKeys.add("y_buttton")
        themeKeys.add("b_buttton")
        themeKeys.add("theme_bg_iv")
        themeKeys.add("play_pause_btn")
        themeKeys.add("gp_back_btn")
        themeKeys.add("trackpad_btn")
        themeKeys.add("gp_home_btn")
        themeKeys.add("mic_stv")
        themeKeys.add("dpad_background_smart")
        themeKeys.add("pad_bg_stv")
        themeKeys.add("remote_transparent")
    }

    private fun createApplyDialog() {
        this.applyDialog = Dialog(this)
        applyDialog.setContentView(R.layout.applyingthemedialog)
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog fills the screen in both
        // directions.
        if (applyDialog.getWindow() != null) {
            applyDialog.getWindow()!!.setLayout(-1, -1)
        }
        try {
            // ColorDrawable(0) is fully transparent, so only the dialog layout's own background
            // shows.
            applyDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        } catch (ignored: java.lang.Exception) {
        }
        // The dialog cannot be closed with back or an outside tap; only the OK handlers and the
        // timers dismiss it.
        applyDialog.setCancelable(false)
    }

    private fun createDownloadDialog() {
        this.downloadDialog = Dialog(this)
        downloadDialog.setContentView(R.layout.download_dialog)
        if (downloadDialog.getWindow() != null) {
            downloadDialog.getWindow()!!.setLayout(-1, -1)
        }
        try {
            downloadDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        } catch (ignored: java.lang.Exception) {
        }
        downloadDialog.setCancelable(false)
    }

    private fun createNoInternetDialog() {
        this.noInternetDialog = Dialog(this)
        noInternetDialog.setContentView(R.layout.no_internet_dialog)
        if (noInternetDialog.getWindow() != null) {
            noInternetDialog.getWindow()!!.setLayout(-1, -1)
        }
        try {
            noInternetDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        } catch (ignored: java.lang.Exception) {
        }
        // This dialog's OK button leaves the whole screen rather than only closing the dialog.
        noInternetDialog.findViewById<View>(R.id.ok_btn)
            .setOnClickListener(View.OnClickListener { view: View? -> onNoInternetOkClick(view) })
        noInternetDialog.setCancelable(false)
    }

    /**
     * Dismissal is wrapped so that onBackPressed still runs, which writes "finishonbp" and
     * finishes the activity.
     */
    private fun onNoInternetOkClick(view: View?) {
        try {
            noInternetDialog.dismiss()
        } catch (ignored: java.lang.Exception) {
        }
        onBackPressed()
    }
}
