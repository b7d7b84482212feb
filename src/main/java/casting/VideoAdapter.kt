/*
 * Fills a RecyclerView grid with video thumbnails and turns a tap on one into a call to
 * OnVideoSelectListener, passing a file name cut from the item's path, the position, the item's
 * name and the type "video". A tap does anything only while CastState reports an active state; it
 * then checks the network and shows the no-network dialog if that check fails. When the user is
 * not premium, no interstitial is showing and the remote flag "Lock_VideoItems_ScreenCasting" is
 * true, a connected Cast session leads to the unlock dialog, where a premium screen or a rewarded
 * ad (with an interstitial fallback) releases the video. Every path that selects a video then
 * calls notifyDataSetChanged, which rebinds all rows.
 */
package casting

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cast.session.CastState
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.cast.framework.CastContext
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager
import com.jalverix.universal.smart.tv.remote.control.AdsController.RewardedAdManager
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote
import com.jalverix.universal.smart.tv.remote.control.R
import config.RemoteConfig
import models.VideoItem
import state.AppState

/**
 * The activity is also used to start activities, show dialogs and check the network.
 */
class VideoAdapter(
    private val context: Activity,
    private var videoModelList: List<VideoItem>,
    private val btnlistener: OnVideoSelectListener
) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    /**
     * Rewritten on every bind, so it holds the trimmed name of whichever row was bound last, not
     * of the row that was tapped.
     */
    lateinit var currentVideoName: String
    /**
     * Assigned only inside showNoNetworkDialog, so reading it before the first call throws
     * UninitializedPropertyAccessException; each call replaces it with a new dialog.
     */
    lateinit var noNetworkDialog: Dialog

    /**
     * Read for two flags below, each with a default of true when no remote value is set.
     */
    private var remoteConfig = RemoteConfig(context)

    // On API 23+ only a Wi-Fi connection counts
    private fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no active network, or no capabilities for it, the result is false.
            val network = connectivityManager.activeNetwork ?: return false
            val actNw = connectivityManager.getNetworkCapabilities(network) ?: return false
            // A cellular or ethernet connection returns false here.
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } else {
            // Below API 23, any connected network type counts, and a null network info gives
            // false.
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo?.isConnected == true
        }
    }


    /**
     * Builds a new dialog on each call; its button opens the system Wi-Fi settings and then closes
     * the dialog.
     */
    fun showNoNetworkDialog(context: Context) {
        noNetworkDialog = Dialog(context)
        try {
            // A null window makes the `!!` throw; the empty catch lets the dialog still show, with
            // its default background.
            noNetworkDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
        }
        // requestWindowFeature must come before setContentView, or Android throws.
        noNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        noNetworkDialog.setContentView(R.layout.network_not_availble)

        noNetworkDialog.findViewById<Button>(R.id.connect_wifi_button)
            .setOnClickListener {
                context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                noNetworkDialog.dismiss()
            }

        noNetworkDialog.show()
    }

    /**
     * Offers two ways to release a locked video: the premium screen, or a rewarded ad whose
     * outcome decides what happens next.
     */
    private fun showUnlockDialog(activity: Activity, position: Int, videoName: String) {
        val dialog = Dialog(activity, R.style.WideDialog).apply {
            try {
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            } catch (e: Exception) {
            }
            setContentView(R.layout.pro_dialoug)
        }

        dialog.findViewById<Button>(R.id.btnGetPremium).setOnClickListener {
            val intent = Intent(activity, PremiumActivity_TvRemote::class.java)
            intent.putExtra("checkActivity", "Choose_tv_type")
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
            dialog.dismiss()
        }

        dialog.findViewById<Button>(R.id.btnWatchAd).setOnClickListener {

            // The callback's flag selects the branch: true selects the video at the position
            // captured when the dialog was built, false falls back to an interstitial.
            RewardedAdManager.getInstance().showRewardedAd(activity) { success ->
                if (success) {
                    val mediaPath = videoModelList[position].path
                    // The file name starts 20 characters past the first '/'. For "/x" followed by
                    // 30 characters, it keeps the last 11. With no '/', indexOf gives -1 and it
                    // starts at index 19. A shorter path gives an empty name.
                    val fileName = mediaPath.drop(mediaPath.indexOf("/") + 20)
                    btnlistener.onVideoSelected(fileName, position, videoName, "video")
                    notifyDataSetChanged()
                } else {
                    // The remote flag "InterstitialAd_If_RewardedAd_Failed" (default true) is
                    // passed on, and the cast throws ClassCastException if the activity is not an
                    // AppCompatActivity; the lambda repeats the same selection as the success
                    // branch.
                    InterstitialAdManager.getInstance().showInterstitialAd(
                        remoteConfig.getBoolean(
                            "InterstitialAd_If_RewardedAd_Failed",
                            true
                        ),
                        activity as AppCompatActivity
                    ) {
                        val mediaPath = videoModelList[position].path
                        val fileName = mediaPath.drop(mediaPath.indexOf("/") + 20)
                        btnlistener.onVideoSelected(fileName, position, videoName, "video")
                        notifyDataSetChanged()
                    }
                }
            }


            // Closes the dialog right after asking for the ad, so the ad's result is handled only
            // by the callbacks above.
            dialog.dismiss()
        }

        dialog.show()
    }

    fun bindItem(holder: VideoViewHolder, position: Int) {
        val video = videoModelList[position]
        currentVideoName = videoModelList[position].path
        // Same trimming as on selection: for "/" followed by 25 characters, 20 are dropped after
        // the slash and the last 6 remain.
        currentVideoName = currentVideoName.drop(currentVideoName.indexOf("/") + 20)

        // ThumbnailLoadListener hides the row's loading animation once the image is ready.
        Glide.with(context).load(video.thumbnail)
            .listener(ThumbnailLoadListener(holder))
            .into(holder.thumbnail)

        holder.itemView.setOnClickListener {
            if (btnlistener != null) {
                // When the cast state is not active, a tap does nothing.
                if (CastState.state.isActive()) {
                    if (!isNetworkConnected(context)) {
                        showNoNetworkDialog(context)
                    } else {
                        val castContext = CastContext.getSharedInstance(context)
                        val castSession = castContext.sessionManager.currentCastSession

                        // Check if the user is premium or if any ad is showing
                        if (!AppState.isPremium && !AppState.isInterstitialShowing && remoteConfig.getBoolean(
                                "Lock_VideoItems_ScreenCasting",
                                true
                            )
                        ) {
                            // Only a connected Cast session triggers the unlock dialog; without
                            // one, the video is selected directly.
                            if (castSession != null && castSession.isConnected) {
                                showUnlockDialog(context, position, video.name)
                            } else {
                                val mediaPath = videoModelList[position].path
                                val fileName = mediaPath.drop(mediaPath.indexOf("/") + 20)
                                btnlistener.onVideoSelected(fileName, position, video.name, "video")
                                notifyDataSetChanged()
                            }
                        } else {
                            // Premium users, a showing interstitial, or the lock flag set to false
                            // all skip the lock.
                            val mediaPath = videoModelList[position].path
                            val fileName = mediaPath.drop(mediaPath.indexOf("/") + 20)
                            btnlistener.onVideoSelected(fileName, position, video.name, "video")
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }


    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.video_grid_list_design, parent, false)
        return VideoViewHolder(view)
    }

    override fun getItemCount(): Int = videoModelList.size

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Looks up the thumbnail and loading animation once per holder, so binding does no view
     * lookups.
     */
    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = itemView.findViewById(R.id.video_list_thumbnail)
        val loadingAnimation: LottieAnimationView =
            itemView.findViewById(R.id.loading_animation)
    }

    /**
     * Returning false from both callbacks leaves Glide to put the image or error drawable on the
     * target itself; on failure the loading animation stays visible.
     */
    class ThumbnailLoadListener(private val holder: VideoViewHolder) :
        RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            holder.loadingAnimation.visibility = View.INVISIBLE
            return false
        }
    }

    interface OnVideoSelectListener {
        fun onVideoSelected(fileName: String, position: Int, videoName: String, type: String)
    }
}
