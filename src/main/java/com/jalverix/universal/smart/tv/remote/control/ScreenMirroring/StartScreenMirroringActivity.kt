/*
 * Shows a single start button that sends the user to the system Wi-Fi display or cast settings and
 * then closes this screen. The click checks web mirroring, device support, premium or pro status
 * and the Lock_InnerScreenMirroring flag, in that order. A locked non-premium user gets a dialog
 * offering premium or a rewarded ad, with an interstitial as the fallback when no reward is
 * granted. Remote config is loaded in onCreate before any of its flags are read.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager
import com.jalverix.universal.smart.tv.remote.control.AdsController.RewardedAdManager
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_ScreenMirroring3
import com.jalverix.universal.smart.tv.remote.control.R
import config.RemoteConfig
import state.AppState

class StartScreenMirroringActivity : AppCompatActivity() {

    private var backButton: ImageView? = null
    private var startButton: ConstraintLayout? = null
    private val remoteConfig = RemoteConfig(this@StartScreenMirroringActivity)


    /**
     * Uses the same dialog layout as the hub's pro dialog but has a single target. Both ad
     * outcomes end in openCastSettings followed by finish. The premium button opens the premium
     * screen without finishing this one.
     */
    private fun showPremiumDialog(activity: Activity) {
        val dialog = Dialog(activity, R.style.WideDialog)


        try {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: java.lang.Exception) {
        }

        dialog.setContentView(R.layout.pro_dialoug)

        val btnGetPremium = dialog.findViewById<Button>(R.id.btnGetPremium)
        val btnWatchAd = dialog.findViewById<Button>(R.id.btnWatchAd)


        //get premium
        btnGetPremium.setOnClickListener {
            val i = Intent(activity, PremiumActivity_ScreenMirroring3::class.java)
            i.putExtra("checkActivity", "Choose_tv_type")
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(i)
            dialog.dismiss()
        }


        //watch ad
        btnWatchAd.setOnClickListener {
            // Whether or not the reward is granted, the activity finishes right after
            // openCastSettings, even when that call only showed a toast.
            RewardedAdManager.getInstance().showRewardedAd(this@StartScreenMirroringActivity) { isRewarded ->
                if (isRewarded) {

                    openCastSettings(this@StartScreenMirroringActivity as Context)
                    finish()
                } else {
                    InterstitialAdManager.getInstance().showFullScreenAd(
                        remoteConfig.getBoolean("InterstitialAd_If_RewardedAd_Failed", true),
                        activity as StartScreenMirroringActivity
                    ) {
                        openCastSettings(this@StartScreenMirroringActivity as Context)
                        finish()
                    }

                }
            }
            // The dialog is dismissed as soon as the ad is requested, without waiting for its
            // result.
            dialog.dismiss()
        }

        dialog.show()
    }


    /**
     * Open OS Cast Settings.
     */

    fun openCastSettings(con: Context) {
        // Follows the same order as the hub's openCastSettings: network check, then the Wi-Fi
        // display action, then the cast action. Each failed start moves to the next step, and the
        // last step ends in a toast built on the application context.
        if (AppState.isNetworkAvailable(con)) {
            try {
                val intent = Intent("android.settings.WIFI_DISPLAY_SETTINGS")
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                try {
                    val i = Intent("android.settings.CAST_SETTINGS")
                    startActivity(i)
                } catch (exception: java.lang.Exception) {
                    Toast.makeText(applicationContext, "Device not supported", Toast.LENGTH_LONG)
                        .show()
                }
            }
        } else {
            Toast.makeText(
                this@StartScreenMirroringActivity,
                "Please connect to internet and then try again",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Returns true when either settings action resolves to an activity. resolveActivity returns
     * null for an action that nothing on the device handles.
     */
    fun isCastSupported(): Boolean {
        val intent = Intent("android.settings.CAST_SETTINGS")
        val resolveInfo = applicationContext.packageManager.resolveActivity(intent, 0)
        return resolveInfo != null || applicationContext.packageManager.resolveActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"), 0) != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the flag reads in the start button's listener.
        remoteConfig.setup(remoteConfig.load())
        setContentView(R.layout.start_screen_mirroring_activity)


        backButton = findViewById(R.id.imageBack)
        startButton = findViewById(R.id.buttonStartMirroring)

        backButton!!.setOnClickListener {
            onBackPressed()
        }

        // Example: a non-premium user with Lock_InnerScreenMirroring false skips both the dialog
        // and any ad, going straight to openCastSettings and then finish.
        startButton!!.setOnClickListener {
            if (!AppState.isWebMirroring) {
                Analytics.logEvent(this@StartScreenMirroringActivity, "btnTapHereToConnect_StartMirroringActivity")
                if (isCastSupported()) {
                    if (AppState.isPremium || AppState.isPro) {
                        openCastSettings(this@StartScreenMirroringActivity)
                        finish()
                    } else if (remoteConfig.getBoolean("Lock_InnerScreenMirroring", true)) {
                        showPremiumDialog(this@StartScreenMirroringActivity)
                    } else {
                        openCastSettings(this@StartScreenMirroringActivity)
                        finish()
                    }
                } else {
                    Toast.makeText(this@StartScreenMirroringActivity, "Device not supported", Toast.LENGTH_LONG).show()
                }
            } else {
                Toast.makeText(this@StartScreenMirroringActivity, this@StartScreenMirroringActivity.getString(R.string.DisconnectWithWebMirroringFirst), Toast.LENGTH_SHORT).show()
            }

        }
        // The bounce animation runs once on the start button when the screen is created.
        val myAnim: Animation = AnimationUtils.loadAnimation(this@StartScreenMirroringActivity, R.anim.bounce)
        startButton!!.startAnimation(myAnim)
    }

    override fun onResume() {
        super.onResume()

    }

}
