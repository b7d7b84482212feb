/*
 * Shows a screen for ending screen mirroring: one button just closes it, the other sends the user
 * to the system wireless-display settings to disconnect. The disconnect path is refused while web
 * mirroring is active, and needs one of the two settings actions to resolve on the device. Users
 * who are neither premium nor subscribed may be gated by a remote flag. If so, a dialog offers
 * either the premium screen or an ad, and the settings open after the ad. openWifiDisplaySettings
 * requires Wi-Fi first, then tries WIFI_DISPLAY_SETTINGS before CAST_SETTINGS.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

import config.RemoteConfig
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager
import com.jalverix.universal.smart.tv.remote.control.AdsController.RewardedAdManager
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_ScreenMirroring3
import com.jalverix.universal.smart.tv.remote.control.R
import state.AppState
import analytics.Analytics

class StopScreenMirroringActivity : AppCompatActivity() {
    private lateinit var keepConnectedButton: Button
    private lateinit var disconnectButton: Button
    private val remoteConfig = RemoteConfig(this)

    /**
     * On API 23 and up, true only when the active network has the Wi-Fi transport. Below 23, it
     * returns true for any connected active network, whatever its transport.
     */
    private fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.activeNetwork
        } else {
            null
        }
        val capabilities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            network?.let { connectivityManager.getNetworkCapabilities(it) }
        } else {
            null
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } else {
            connectivityManager.activeNetworkInfo?.isConnected ?: false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ------------- Remote Config
        remoteConfig.applySettings(remoteConfig.readSettings())

        // Keeps a reference to this activity for the click lambdas below.
        val activity = this
        setContentView(R.layout.activity_stop_screen_mirroring)

        keepConnectedButton = findViewById(R.id.buttonKeepMeConnected)
        keepConnectedButton.setOnClickListener { view ->
            Analytics.logEvent(activity, "infoActivity_KeepMeConnected")
            finish() // Navigate back to the previous screen
        }

        disconnectButton = findViewById(R.id.buttonDisconnect)
        disconnectButton.setOnClickListener { view ->

            if (!AppState.isWebMirroring) {

                Analytics.logEvent(activity, "infoActivity_StopMirroring")
                // The availability check accepts either screen that openWifiDisplaySettings opens:
                // WIFI_DISPLAY_SETTINGS first, CAST_SETTINGS as the fallback.
                if (isCastSettingsAvailable() || applicationContext.packageManager.resolveActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"), 0) != null) {
                    // Premium or subscribed users skip the gate and go straight to settings.
                    if (!AppState.isPremium && !AppState.isSubscribed) {

                        // true is passed as the fallback value for this flag.
                        if (remoteConfig.getBoolean("Lock_InnerScreenMirroring", true)) {
                            // The activity stays open here; settings are opened only from the
                            // dialog's ad callbacks.
                            showPremiumDialog(this)
                        } else {
                            openWifiDisplaySettings((activity))

                            // Finishes even when openWifiDisplaySettings only showed a toast,
                            // because that method returns no result.
                            finish()
                        }

                    } else {
                        openWifiDisplaySettings((activity))

                        finish()
                    }
                } else {
                    // Reached when neither CAST_SETTINGS nor WIFI_DISPLAY_SETTINGS resolves to an
                    // activity.
                    Toast.makeText(this, "Device not supported", Toast.LENGTH_LONG).show()
                }
            } else {
                // Disconnecting is blocked while AppState reports web mirroring.
                Toast.makeText(
                    this,
                    "" + getString(R.string.DisconnectWithWebMirroringFirst),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    /**
     * The context argument is used only for the Wi-Fi check; the intents are always started from
     * this activity. A failing start of the first action, for example when no activity handles it,
     * drops through to the second. If both fail, a toast is shown.
     */
    fun openWifiDisplaySettings(context: Context) {
        // Ensure the user is connected to Wi-Fi
        if (isWifiConnected(context)) {
            try {
                // Prefer WIFI_DISPLAY_SETTINGS
                val intent = Intent("android.settings.WIFI_DISPLAY_SETTINGS")
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()

                try {
                    // Fall back to CAST_SETTINGS
                    val castIntent = Intent("android.settings.CAST_SETTINGS")
                    startActivity(castIntent)
                } catch (ex: Exception) {
                    Toast.makeText(
                        applicationContext,
                        "Device not supported",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } else {
            Toast.makeText(this, "Connect to WIFI first!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * resolveActivity returns null when no installed activity handles the action.
     */
    fun isCastSettingsAvailable(): Boolean {
        val intent = Intent("android.settings.CAST_SETTINGS")
        return applicationContext.packageManager.resolveActivity(intent, 0) != null
    }

    override fun onResume() {
        super.onResume()
    }


    // Dialog functions

    private fun showPremiumDialog(activity: Activity) {
        // A new dialog is built on each call, so each use of the disconnect button gets a fresh
        // set of listeners.
        val dialog = Dialog(activity, R.style.WideDialog)

        try {
            // A transparent window background lets the layout's own shape show; any failure is
            // ignored and the default background stays.
            dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
        } catch (e: Exception) {
        }


        dialog.setContentView(R.layout.pro_dialoug)

        val buttonGetPremium = dialog.findViewById<Button>(R.id.btnGetPremium)
        buttonGetPremium.setOnClickListener {
            val intent = Intent(activity, PremiumActivity_ScreenMirroring3::class.java)
            // Passes a "checkActivity" value to the premium screen, which reads it on its side.
            intent.putExtra("checkActivity", "Choose_tv_type")
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            dialog.dismiss()
        }

        val buttonWatchAd = dialog.findViewById<Button>(R.id.btnWatchAd)
        buttonWatchAd.setOnClickListener {

            // A reward opens the settings right away. Without a reward, an interstitial is
            // requested with a remote flag, and its completion callback opens the settings anyway.
            // So both branches end in openWifiDisplaySettings and finish.
            RewardedAdManager.getInstance().showRewardedAd(this) { isRewarded: Boolean ->
                if (isRewarded) {

                    openWifiDisplaySettings((this))

                    finish()

                } else {

                    InterstitialAdManager.getInstance().showFullScreenAd(
                        remoteConfig.getBoolean("InterstitialAd_If_RewardedAd_Failed", true),
                        this
                    ) {

                        openWifiDisplaySettings((this))

                        finish()

                    }

                }
            }

            // Dismissed as soon as the ad is requested, before its callback runs.
            dialog.dismiss()
        }

        dialog.show()
    }

}
