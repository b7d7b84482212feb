/*
 * Shows audio files in a list by file name and decides what a tap does. Each tap first passes a
 * shared two-second gate, then runs only while casting is enabled and Wi-Fi is up, otherwise it
 * opens a dialog that leads to Wi-Fi settings. Items stay locked for users who are neither premium
 * nor subscribed, when the remote flag is on and a cast session is connected. A locked tap opens a
 * dialog offering the premium screen or a rewarded ad. Every tap that gets through ends the same
 * way: a derived path goes to the listener and all rows are rebound.
 */
package app.casting

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cast.session.CastState
import com.google.android.gms.cast.framework.CastContext
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager
import com.jalverix.universal.smart.tv.remote.control.AdsController.RewardedAdManager
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote
import com.jalverix.universal.smart.tv.remote.control.R
import config.RemoteConfig
import models.AudioItem
import state.AppState

/**
 * Lists audio items by file name. A tap passes a trimmed path to this adapter's listener, but only
 * while casting is enabled, Wi-Fi is up, and any premium lock allows it.
 */
class AudioListAdapter(
    private val context: Activity,
    private var AudioListModel: List<AudioItem>,
    private val btnlistener: AudioClickListener,

    ) : RecyclerView.Adapter<AudioListAdapter.AudioViewHolder>() {
    /**
     * Source of the two flags read here, "Lock_AudioItems_ScreenCasting" and
     * "InterstitialAd_If_RewardedAd_Failed", both read with a default of true.
     */
    private val prefs = RemoteConfig(context)
    /**
     * Replaced by each showNoNetworkDialog call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var noNetworkDialog: Dialog



    /**
     * One gate shared by every row: a tap clears it and the handler sets it again after 2000 ms,
     * so any tap on any row within that window is ignored.
     */
    private var clickEnabled = true
    /**
     * Bound to the main looper so the reset runs on the UI thread, the same thread as the click
     * listeners that read the flag.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The type argument is always "Audio" from this adapter.
     */
    interface AudioClickListener {
        fun onAudioSelected(
            fileName: String,
            position: Int,
            audioName: String,
            type: String
        )
    }
    /**
     * On API 23 and above, returns true only when the active network has Wi-Fi transport, so
     * mobile data alone gives false; on older releases any connected network counts.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Use newer API for API level 23 (Marshmallow) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No active network, or no capabilities for it, both count as unavailable.
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities =
                connectivityManager.getNetworkCapabilities(network) ?: return false
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

        } else {
            // Fallback for older APIs
            @Suppress("DEPRECATION")
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected
        }
    }

    /**
     * Builds a fresh dialog on every call; its button opens the system Wi-Fi settings and closes
     * the dialog.
     */
    fun showNoNetworkDialog(context: Context) {
        noNetworkDialog = Dialog(context)
        try {
            // The window can be null; the exception is swallowed and the dialog keeps its default
            // background.
            noNetworkDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
        }

        // Must run before setContentView, since window features cannot be requested after content
        // is added.
        noNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        noNetworkDialog.setContentView(R.layout.network_not_availble)

        noNetworkDialog.findViewById<Button>(R.id.connect_wifi_button).setOnClickListener {
            val wifiIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
            context.startActivity(wifiIntent)
            noNetworkDialog.dismiss()
        }

        noNetworkDialog.show()
    }

    /**
     * position indexes AudioListModel again when the ad finishes, not when the dialog opens.
     */
    private fun showPremiumDialog(activity: Activity, position: Int, audioName: String) {
        val dialog = Dialog(activity, R.style.WideDialog)

        try {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
        }
        dialog.setContentView(R.layout.pro_dialoug)

        val btnGetPremium = dialog.findViewById<Button>(R.id.btnGetPremium)


        btnGetPremium.setOnClickListener {
            val intent = Intent(activity, PremiumActivity_TvRemote::class.java).apply {
                putExtra("checkActivity", "Choose_tv_type")
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            activity.startActivity(intent)
            dialog.dismiss()

        }

        dialog.findViewById<Button>(R.id.btnWatchAd).setOnClickListener {
            // Both outcomes forward the item from inside an ad callback, so the listener is
            // reached only when the ad manager invokes that callback.
            RewardedAdManager.getInstance().showRewardedAd(activity) { success ->
                if (success) {
                    // Drops the first 20 characters after the first "/". For
                    // "/storage/emulated/0/Music/a.mp3", indexOf gives 0, so the result is
                    // "Music/a.mp3". Shorter paths give an empty name.
                    val fileName = AudioListModel[position].path.drop(AudioListModel[position].path.indexOf("/")+20)
                    btnlistener.onAudioSelected(fileName, position,audioName,"Audio")
                    notifyDataSetChanged()
                } else {
                    // When the rewarded ad fails, falls back to an interstitial, whose first
                    // argument is the remote flag (default true).
                    InterstitialAdManager.getInstance()
                        .showFullScreenAd(prefs.getBoolean("InterstitialAd_If_RewardedAd_Failed",true),
                            activity as AppCompatActivity
                        ) {
                            val fileName = AudioListModel[position].path.drop(AudioListModel[position].path.indexOf("/")+20)
                            btnlistener.onAudioSelected(fileName, position,audioName,"Audio")
                            notifyDataSetChanged()
                        }

                }

            }
            // Closes the dialog right after the ad is requested, without waiting for its result.
            dialog.dismiss()
        }



        dialog.show()

    }


    inner class AudioViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val fileName : TextView = view.findViewById(R.id.fileName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.audio_list_design, parent, false)
        return AudioViewHolder(view)
    }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        val item = AudioListModel[position]
        // Text after the last "/": "/storage/emulated/0/Music/a.mp3" gives "a.mp3"; with no slash,
        // lastIndexOf is -1 and the whole path is shown.
        val audioName = item.path.substring(item.path.lastIndexOf("/")+1)
        holder.fileName.text = item.path.substring(item.path.lastIndexOf("/")+1)

        holder.itemView.setOnClickListener {
            if (clickEnabled) {
                clickEnabled = false
                handler.postDelayed({ clickEnabled = true }, 2000) // 2 seconds delay

                if (btnlistener != null) {
                    // With casting disabled a tap only arms the two-second gate and does nothing
                    // else.
                    if (CastState.instance.isEnabled()){
                        if (!isNetworkAvailable(context)) {
                            showNoNetworkDialog(context)
                        } else {
                            val castContext = CastContext.getSharedInstance(context)
                            // The session is read only to decide whether a locked item must show
                            // the premium dialog.
                            val currentSession = castContext.sessionManager.currentCastSession
                            // The lock applies only when the user is neither premium nor
                            // subscribed and the flag is true.
                            if (!AppState.isPremium &&
                                !AppState.isSubscribed &&
                                prefs.getBoolean("Lock_AudioItems_ScreenCasting", true)
                            ){
                                // Locked items are blocked only while a cast session is connected;
                                // otherwise the tap goes through like an unlocked one.
                                if (currentSession != null && currentSession.isConnected) {
                                    showPremiumDialog(context,position,audioName)
                                }else {
                                    val fileName = AudioListModel[position].path.drop(AudioListModel[position].path.indexOf("/")+20)
                                    btnlistener.onAudioSelected(fileName, position,audioName,"Audio")
                                    // Rebinds every row, which also replaces each row's click
                                    // listener.
                                    notifyDataSetChanged()
                                }
                            }else {
                                val fileName = AudioListModel[position].path.drop(AudioListModel[position].path.indexOf("/")+20)
                                btnlistener.onAudioSelected(fileName, position,audioName,"Audio")
                                notifyDataSetChanged()
                            }


                        }
                    }
                }}
        }




    }

    override fun getItemCount() = AudioListModel.size



    }
