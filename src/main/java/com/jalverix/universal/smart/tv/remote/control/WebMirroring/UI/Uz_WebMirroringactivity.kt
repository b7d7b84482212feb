/*
 * Shows a start/stop control for web mirroring whose label and click action follow the latest
 * MirroringStatusMessage that reaches onServiceMessage. Each new status updates the title and
 * replaces its click listener. The listener refuses while another display is attached, shows a
 * premium dialog when the feature is locked, and otherwise starts or stops MirroringService if the
 * device is online. The startActive extra, read in onCreate below Android S or after a granted
 * permission result, makes the first handled status start or stop the service on its own. The
 * permission path also replays the stored status.
 */
package com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.widget.Button
import android.widget.Toast
import config.RemoteConfig
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager
import com.jalverix.universal.smart.tv.remote.control.AdsController.RewardedAdManager
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_ScreenMirroring3
import com.jalverix.universal.smart.tv.remote.control.R
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services.MirroringService
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services.MirroringService.StartMirroringAction
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services.MirroringService.StopMirroringAction
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services.ServiceMessage
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services.ServiceMessage.MirroringStatusMessage
import com.jalverix.universal.smart.tv.remote.control.databinding.ActivityWebappBinding
import state.AppState
import analytics.Analytics

class Uz_WebMirroringactivity : BaseMirroringActivity(R.layout.activity_webapp) {

    /**
     * While true, the next handled status starts or stops the service without a click; it is
     * cleared on that first use.
     */
    private var startActive = false
    /**
     * The status last applied to the UI; an equal status is skipped, and a granted permission
     * result nulls it so the stored one can be handled again.
     */
    private var lastServiceMessage: MirroringStatusMessage? = null

    /**
     * Results with any other request code go to the superclass.
     */
    private val permissionRequestCode = 123
    /**
     * Built during field initialisation, before onCreate runs; its lock and ad flags are read with
     * getBoolean defaulting to true.
     */
    private var preferences = RemoteConfig(this)
    /**
     * Bound on first read from the view with id container; onCreate first reads it after
     * super.onCreate.
     */
    private val binding by viewBinding { activity ->
        ActivityWebappBinding.bind(activity.findViewById(R.id.container))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

    }
    /**
     * Sets AppState.isDisplayConnected to true at the first non-default display not named
     * ScreenStreamVirtualDisplay. For example, displays 0 and 2 give true, while display 0 alone
     * gives false; an empty list leaves the flag unchanged.
     */
    private fun checkMirroringDisplay() {

        val dm = getSystemService(DISPLAY_SERVICE) as DisplayManager
        val displays = dm.displays


        for (display in displays) {


            // Any non-default display other than the stream's own virtual display counts as a mirroring connection
            if (display.displayId != Display.DEFAULT_DISPLAY &&
                display.name != "ScreenStreamVirtualDisplay") {
                AppState.isDisplayConnected =true
                break
            }
            // Reached only for a display that did not match, so the flag ends false unless a later
            // display matches and breaks the loop.
            AppState.isDisplayConnected = false

        }


    }

    /**
     * Only a StopMirroringAction decoded from the intent has an effect; any other action, or none,
     * is ignored.
     */
    private fun handleServiceIntent(intent: Intent) {
        val serviceAction = MirroringService.fromIntent(intent) ?: return

        if (serviceAction is StopMirroringAction) {
            StopMirroringAction.stop(this)
        }
    }


    /**
     * The start or stop choice uses isMirroring as it was when the dialog opened, and runs only
     * after the ad callback and an online check pass.
     */
    private fun showPremiumDialog(activity: Activity,isMirroring: Boolean) {
        val dialog = Dialog(activity, R.style.WideDialog)
        // A failure while making the background transparent is swallowed, so the dialog is still
        // shown.
        try {
            dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        } catch (e: Exception) {

        }
        dialog.setContentView(R.layout.pro_dialoug)

        dialog.findViewById<Button>(R.id.btnGetPremium).setOnClickListener {
            val intent = Intent(activity, PremiumActivity_ScreenMirroring3::class.java)
            intent.putExtra("checkActivity", "Choose_tv_type")
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            dialog.dismiss()
        }

        dialog.findViewById<android.widget.Button>(R.id.btnWatchAd).setOnClickListener {
          RewardedAdManager.getInstance().showRewardedAd(this) { rewardEarned ->
                   if (rewardEarned) {
                       if (AppState.isInternetConnected(this)) {
                           if (!isMirroring) {
                               StartMirroringAction.start(this)
                           } else {
                               StopMirroringAction.stop(this)
                           }
                       }else{
                           Toast.makeText(this, "Please connect to internet and then try again", Toast.LENGTH_SHORT).show()
                       }

                   } else {
                       // When no reward was earned, the InterstitialAd_If_RewardedAd_Failed flag
                       // (default true) is passed to the interstitial call; its callback repeats
                       // the online check and toggle.
                       InterstitialAdManager.getInstance().showFullScreenAd(preferences.getBoolean(
                           "InterstitialAd_If_RewardedAd_Failed", true),this){

                           if (AppState.isInternetConnected(this)) {
                               if (!isMirroring) {
                                   StartMirroringAction.start(this)
                               } else {
                                   StopMirroringAction.stop(this)
                               }
                           }else{
                               Toast.makeText(this, "Please connect to internet and then try again", Toast.LENGTH_SHORT).show()
                           }
                       }
                   }


           }
            // Dismissed right after the ad is requested, without waiting for the ad's result.
            dialog.dismiss()
        }



        dialog.show()
    }
    override fun onServiceMessage(message: ServiceMessage) {
        super.onServiceMessage(message)

        if (message is MirroringStatusMessage) {
            // A status equal to the last handled one is dropped, so repeats do not reapply the
            // label, listener or startActive action.
            if (lastServiceMessage == message) {
                return
            }

            binding.titleText.text = if (message.isMirroring) {
                getString(R.string.stop_mirroring)
            } else {
                getString(R.string.StartMirroring)
            }

            // startActive is cleared after its first use, so only the first status handled once
            // the extra is read starts or stops the service.
            if (startActive) {
                startActive = false
                // Toggles against the reported state: not mirroring starts the service, mirroring
                // stops it; the label is set before the next status arrives.
                if (!message.isMirroring) {
                    AppState.isStopRequested=false
                    StartMirroringAction.start(this)
                    binding.titleText.text = getString(R.string.stop_mirroring)
                } else {
                    AppState.isStopRequested=true
                    StopMirroringAction.stop(this)
                    binding.titleText.text = getString(R.string.StartMirroring)

                }
            }

            // Replaced on every new status, so the listener acts on that message's isMirroring.
            binding.titleText.setOnClickListener {


                // Refreshes the connected-display flag just before deciding; a connected display
                // blocks both start and stop.
                checkMirroringDisplay()
                if (AppState.isDisplayConnected){//is display connect
                    Toast.makeText(this, ""+getString(R.string.DisconnectWithScreenMirroringFirst), Toast.LENGTH_SHORT).show()
                }
                else{
                    Analytics.logEvent(this, "button_WebMirroring_WebMirroringActivity")

                    when {

              // The lock applies only to non-premium users while no interstitial is showing, and
              // only if Lock_WebMirroring is true (default true).
              AppState.isPremiumUser.not() && AppState.isInterstitialShowing.not() &&preferences.getBoolean("Lock_WebMirroring",true)-> {
                showPremiumDialog(this,message.isMirroring)
            }

            AppState.isInternetConnected(this) -> {
                if (!message.isMirroring) {
                    AppState.isStopRequested=false
                    StartMirroringAction.start(this)
                } else {
                    AppState.isStopRequested=true
                    StopMirroringAction.stop(this)
                }
            }

                        else -> {
                            Toast.makeText(this, "Please connect to internet and then try again", Toast.LENGTH_SHORT).show()
                        }
                        }
                }
            }

            // Recorded only after handling, so the duplicate check compares against the last
            // status that got this far.
            lastServiceMessage = message
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Below Android S the config and the startActive extra are taken at creation; on S and
        // above only a granted permission result takes them.
        if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.S) {

            preferences.applyConfig(preferences.getConfig())
            startActive = intent.getBooleanExtra("startActive", false)

            handleServiceIntent(intent)
        }



        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }




    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {

            // An empty grantResults or a denial leaves the config, startActive and the stored
            // status unchanged.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                preferences.applyConfig(preferences.getConfig())
                startActive = intent.getBooleanExtra("startActive", false)
                // The status that arrived at onStart, before the extra was read, is handled again.
                if (startActive) lastServiceMessage?.let { lastServiceMessage = null; onServiceMessage(it) }

                handleServiceIntent(intent)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }



    override fun onBackPressed() {
        super.onBackPressed()
    }
}
