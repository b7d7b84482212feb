/*
 * Shows the screen-mirroring hub: a device-connection tile, image, video and audio tiles, and an
 * optional native ad. Each tile click checks the AppState premium and pro flags first. Next it
 * checks a remote-config lock flag, which routes to the upgrade-or-watch-ad dialog. Otherwise it
 * requests an interstitial before opening the target screen. The shared AppState.isMirroring flag
 * is recomputed from the system display list in onCreate and onResume. It decides the connection
 * tile's label and whether the unlocked path opens the start or the stop screen.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager
import com.jalverix.universal.smart.tv.remote.control.AdsController.NativeAdLoader
import com.jalverix.universal.smart.tv.remote.control.AdsController.RewardedAdManager
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_ScreenMirroring3
import com.jalverix.universal.smart.tv.remote.control.R
import config.RemoteConfig
import state.AppState

class ScreenMirroring_MainActivity : AppCompatActivity() {
    /**
     * Built with this activity when the object is constructed, but the config is only loaded in
     * onCreate via setup(load()), so no getBoolean call should run before that point.
     */
    private val remoteConfig = RemoteConfig(this)

    private var imageDeviceConnection: ImageView? = null

    private var layoutImages: ConstraintLayout? = null

    private var layoutVideos: ConstraintLayout? = null

    private var layoutAudios: ConstraintLayout? = null

    private var layoutDeviceConnection: ConstraintLayout? = null

    private var imageBack: ImageView? = null

    private var deviceTextView: TextView? = null


    /**
     * Sets AppState.isMirroring to true as soon as any display other than the default one, and not
     * named ScreenStreamVirtualDisplay, is found, and to false otherwise. Example: for displays
     * [default, a second display with id 2], the first pass sets false and the second sets true
     * and stops. With only the default display the flag ends false. An empty array leaves the flag
     * untouched because the loop body never runs.
     */
    private fun detectDisplays() {
        val displayManager = getSystemService(DISPLAY_SERVICE) as DisplayManager
        val displays = displayManager.displays
        for (display in displays) {
            // A display with exactly this name is handled like the default display and never marks
            // mirroring.
            if (display.displayId != Display.DEFAULT_DISPLAY && display.name != "ScreenStreamVirtualDisplay") {
                AppState.isMirroring = true
                // Breaking here keeps a default display listed later from resetting the flag to
                // false.
                break
            } else {
                AppState.isMirroring = false
            }
        }
    }


    /**
     * Offers premium or a rewarded ad for one locked item. The type value chooses what opens after
     * the ad: screenMirroring, images, videos or audios. Any other value only shows an error
     * toast. The activity parameter is used only as an intent context; every launch goes through
     * this activity's startActivity.
     */
    private fun showProDialog(activity: Activity, type: String) {
        val dialog = Dialog(activity, R.style.WideDialog)


        try {
            // Any failure here, including a null window hitting !!, is swallowed, and the dialog
            // keeps its default background.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
        }

        dialog.setContentView(R.layout.pro_dialoug)

        val btnWatchAd = dialog.findViewById<Button>(R.id.btnWatchAd)
        val btnGetPremium = dialog.findViewById<Button>(R.id.btnGetPremium)

        btnGetPremium.setOnClickListener {
            val i = Intent(activity, PremiumActivity_ScreenMirroring3::class.java)
            i.putExtra("checkActivity", "Choose_tv_type")
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(i)
            dialog.dismiss()
        }
        val activityContext: Context = this
        btnWatchAd.setOnClickListener {


            // The callback's flag chooses between opening the target at once and first asking
            // InterstitialAdManager for a full-screen ad. Both branches repeat the same when on
            // type, so any change to the targets must be made in both places.
            RewardedAdManager.getInstance().showRewardedAd(this) { isRewarded ->
                if (isRewarded) {
                    when (type) {
                        "screenMirroring" -> {
                            openCastSettings(activityContext)
                        }

                        "images" -> {
                            startActivity(
                                Intent(
                                    activityContext,
                                    ImagesFolderActivityForMirroring::class.java
                                )
                            )
                        }

                        "videos" -> {
                            startActivity(
                                Intent(
                                    activityContext,
                                    VideosFolderActivityForMirroring::class.java
                                )
                            )
                        }

                        "audios" -> {
                            startActivity(
                                Intent(
                                    activityContext,
                                    AudiosFolderActivityForMirroring::class.java
                                )
                            )
                        }

                        else -> {
                            Toast.makeText(
                                activityContext,
                                "Something went wrong.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    // Used when no reward is granted. The InterstitialAd_If_RewardedAd_Failed flag
                    // (default true) is passed through, and the trailing lambda opens the target.
                    InterstitialAdManager.getInstance().showFullScreenAd(
                        remoteConfig.getBoolean(
                            "InterstitialAd_If_RewardedAd_Failed", true
                        ), this@ScreenMirroring_MainActivity
                    ) {
                        when (type) {
                            "screenMirroring" -> {
                                openCastSettings(activityContext)
                            }

                            "images" -> {
                                startActivity(
                                    Intent(
                                        activityContext,
                                        ImagesFolderActivityForMirroring::class.java
                                    )
                                )
                            }

                            "videos" -> {
                                startActivity(
                                    Intent(
                                        activityContext,
                                        VideosFolderActivityForMirroring::class.java
                                    )
                                )
                            }

                            "audios" -> {
                                startActivity(
                                    Intent(
                                        activityContext,
                                        AudiosFolderActivityForMirroring::class.java
                                    )
                                )
                            }

                            else -> {
                                Toast.makeText(
                                    activityContext,
                                    "Something went wrong.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                }
            }
            // The dialog is dismissed as soon as the ad is requested, so it closes without waiting
            // for the ad's result.
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * Re-enables the three media tiles. Any exception, such as a null view hitting !! if bindViews
     * has not run, is swallowed. This is called from onResume.
     */
    fun enableButtons() {
        try {

            layoutImages!!.isEnabled = true
            layoutVideos!!.isEnabled = true
            layoutAudios!!.isEnabled = true

        } catch (e: Exception) {
        }
    }


    /**
     * Requires a network before anything else. It then tries the Wi-Fi display settings action and
     * falls back to the cast settings action. startActivity throws ActivityNotFoundException when
     * no app handles an action, which moves the flow to the next try and finally to the "Device
     * not supported" toast. The context parameter is used only for the network check.
     */
    fun openCastSettings(context: Context) {
        if (!AppState.isNetworkAvailable(context)) {
            Toast.makeText(
                this,
                "Please connect to internet and then try again",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        try {
            val intent = Intent("android.settings.WIFI_DISPLAY_SETTINGS")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val i = Intent("android.settings.CAST_SETTINGS")
                startActivity(i)
            } catch (exception: Exception) {
                Toast.makeText(
                    this,
                    "Device not supported",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Must run after setContentView and before enableButtons or any listener setup, since those
     * dereference these fields with !!.
     */
    fun bindViews() {
        imageDeviceConnection = findViewById(R.id.imageDeviceConnection)
        layoutImages = findViewById(R.id.layoutImages)
        layoutDeviceConnection = findViewById(R.id.layoutDeviceConnection)
        layoutVideos = findViewById(R.id.layoutVideos)
        layoutAudios = findViewById(R.id.layoutAudios)
    }

    /**
     * Gates the mirroring buttons on the two settings actions openCastSettings opens, Wi-Fi display
     * or cast. resolveActivity returns null when nothing on the device handles one.
     */
    fun isCastSupported(): Boolean {
        val intent = Intent("android.settings.CAST_SETTINGS")
        val resolveInfo = applicationContext.packageManager.resolveActivity(intent, 0)
        return resolveInfo != null || applicationContext.packageManager.resolveActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"), 0) != null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads and applies remote config before any getBoolean call in this method, the click
        // handlers or onResume.
        remoteConfig.setup(remoteConfig.load())
        setContentView(R.layout.screenmirroring_mainactivity)


        imageBack = findViewById(R.id.imageBack)
        deviceTextView = findViewById(R.id.textViewDevice)
        bindViews()

        // Seeds AppState.isMirroring at creation; onResume recomputes it every time the screen
        // returns.
        detectDisplays()


        imageBack!!.setOnClickListener {
            onBackPressed()
        }

        val shimmerFrameLayout = findViewById<ShimmerFrameLayout>(R.id.native_shimmer)
        shimmerFrameLayout.startShimmer()
        val nativeAdContainer = findViewById<FrameLayout>(R.id.native_container)
        val myadzlayout = findViewById<LinearLayout>(R.id.adz_layout)

        // The ad block shows only when the user is neither premium nor pro, a network is
        // available, and ScreenMirroringMainNative is on (default true). Otherwise the whole ad
        // layout is hidden.
        if (!AppState.isPremium && !AppState.isPro && AppState.isNetworkAvailable(this@ScreenMirroring_MainActivity) && remoteConfig.getBoolean(
                "ScreenMirroringMainNative", true
            )
        ) {
            myadzlayout.visibility = View.VISIBLE
            NativeAdLoader.getInstance().load(
                this@ScreenMirroring_MainActivity,
                nativeAdContainer,
                shimmerFrameLayout,
                3
            )

        } else {
            myadzlayout.visibility = View.GONE
        }
        val activity: AppCompatActivity = this
        // Each media tile follows the same order. Premium or pro opens the folder screen directly.
        // Otherwise, if its Lock_ flag is on (default true), showProDialog opens. Otherwise the
        // tile's own interstitial flag is passed to showFullScreenAd, whose lambda opens the
        // folder screen. Example: a non-premium user with Lock_ImageItems false takes the
        // ImagesScreenMirrorInterstitial path.
        layoutImages!!.setOnClickListener {
            Analytics.logEvent(activity, "Images_ScreenMirrorActivity")
            if (AppState.isPremium || AppState.isPro) {
                startActivity(
                    Intent(
                        activity,
                        ImagesFolderActivityForMirroring::class.java
                    )
                )
            } else if (remoteConfig.getBoolean("Lock_ImageItems", true)) {
                showProDialog(this, "images")
            } else {
                InterstitialAdManager.getInstance().showFullScreenAd(
                    remoteConfig.getBoolean(
                        "ImagesScreenMirrorInterstitial",
                        true
                    ), this
                ) {
                    startActivity(
                        Intent(
                            activity,
                            ImagesFolderActivityForMirroring::class.java
                        )
                    )
                }

            }
        }

        layoutVideos!!.setOnClickListener {
            Analytics.logEvent(activity, "Videos_ScreenMirrorActivity")
            if (AppState.isPremium || AppState.isPro) {
                startActivity(
                    Intent(
                        activity,
                        VideosFolderActivityForMirroring::class.java
                    )
                )
            } else if (remoteConfig.getBoolean("Lock_VideoItems", true)) {
                showProDialog(this, "videos")
            } else {
                InterstitialAdManager.getInstance().showFullScreenAd(
                    remoteConfig.getBoolean(
                        "VideosScreenMirrorInterstitial",
                        true
                    ), this
                ) {
                    startActivity(
                        Intent(
                            activity,
                            VideosFolderActivityForMirroring::class.java
                        )
                    )
                }


            }
        }


        layoutAudios!!.setOnClickListener {
            Analytics.logEvent(activity, "Audios_ScreenMirrorActivity")
            if (AppState.isPremium || AppState.isPro) {
                startActivity(
                    Intent(
                        activity,
                        AudiosFolderActivityForMirroring::class.java
                    )
                )
            } else if (remoteConfig.getBoolean("Lock_AudioItems", true)) {
                showProDialog(this@ScreenMirroring_MainActivity, "audios")
            } else {
                InterstitialAdManager.getInstance().showFullScreenAd(
                    remoteConfig.getBoolean(
                        "AudiosScreenMirrorInterstitial",
                        true
                    ), this
                ) {
                    startActivity(
                        Intent(
                            activity,
                            AudiosFolderActivityForMirroring::class.java
                        )
                    )
                }

            }
        }

        // The connection tile does nothing but toast while AppState.isWebMirroring is set. It
        // shows "Device not supported" when isCastSupported finds neither settings screen.
        layoutDeviceConnection!!.setOnClickListener {
            if (!AppState.isWebMirroring) {
                Analytics.logEvent(activity, "ScreenMirror_ScreenMirrorActivity")
                if (isCastSupported()) {
                    // Premium or pro users, and the dialog's screenMirroring case, go straight to
                    // the system settings. Only the unlocked non-premium path goes through the
                    // start or stop screen.
                    if (AppState.isPremium || AppState.isPro) {
                        openCastSettings(activity)
                    } else if (remoteConfig.getBoolean("Lock_ScreenMirroring", true)) {
                        showProDialog(this, "screenMirroring")
                    } else {
                        InterstitialAdManager.getInstance().showFullScreenAd(
                            remoteConfig.getBoolean(
                                "StartScreenMirrorInterstitial",
                                true
                            ), this
                        ) {
                            // Reads the flag last set by detectDisplays, so an external display
                            // seen at the last onCreate or onResume sends the user to the stop
                            // screen instead.
                            if (AppState.isMirroring) {
                                startActivity(
                                    Intent(
                                        activity,
                                        StopScreenMirroringActivity::class.java
                                    )
                                )
                            } else {
                                startActivity(
                                    Intent(
                                        activity,
                                        StartScreenMirroringActivity::class.java
                                    )
                                )
                            }
                        }

                    }
                } else {
                    Toast.makeText(
                        this,
                        "Device not supported",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                Toast.makeText(
                    this@ScreenMirroring_MainActivity,
                    "" + getString(R.string.DisconnectWithWebMirroringFirst),
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

        val myAnim: Animation =
            AnimationUtils.loadAnimation(this@ScreenMirroring_MainActivity, R.anim.bounce)
        // The bounce animation runs once on the connection tile when the screen is created.
        layoutDeviceConnection!!.startAnimation(myAnim)

    }

    /**
     * Recomputing here picks up any display change made while another screen, such as the system
     * settings, was in front.
     */
    override fun onResume() {
        super.onResume()
        enableButtons()
        detectDisplays()

        // Picks one of four labels from the lock flag and the mirroring state. Locked and
        // mirroring shows TapheretoDisconnect, and locked and idle shows Tapheretoconnect.
        // Unlocked and mirroring shows stop_mirroring, and unlocked and idle shows StartMirroring.
        if (remoteConfig.getBoolean("Lock_ScreenMirroring", true)) {
            if (AppState.isMirroring) {
                this@ScreenMirroring_MainActivity.deviceTextView!!.setText(
                    "" + this@ScreenMirroring_MainActivity.getString(
                        R.string.TapheretoDisconnect
                    )
                )
            } else {
                this@ScreenMirroring_MainActivity.deviceTextView!!.setText(
                    "" + this@ScreenMirroring_MainActivity.getString(
                        R.string.Tapheretoconnect
                    )
                )
            }
        } else {
            if (AppState.isMirroring) {
                this@ScreenMirroring_MainActivity.deviceTextView!!.setText(
                    "" + this@ScreenMirroring_MainActivity.getString(
                        R.string.stop_mirroring
                    )
                )
            } else {
                this@ScreenMirroring_MainActivity.deviceTextView!!.setText(
                    "" + this@ScreenMirroring_MainActivity.getString(
                        R.string.StartMirroring
                    )
                )
            }
        }
    }
}
