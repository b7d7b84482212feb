/*
 * Shows image thumbnails in a RecyclerView and turns a tap into a cast request for the listener.
 * Each bind starts a Glide load whose GlideThumbnailListener hides that row's loading animation
 * once the image is ready. Each bind also sets a click handler that acts only when
 * CastState.isReady() is true. Without Wi-Fi the click shows a dialog linking to Wi-Fi settings.
 * Otherwise, for users who are neither premium nor subscribed, the remote lock flag on and a
 * connected cast session lead to a dialog offering the premium screen or a rewarded ad. Every path
 * that reaches the listener passes a name cut from the item path, the position and "Image", then
 * rebinds all rows.
 */
package app.casting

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
import model.ImageItem
import state.AppState

/**
 * activity is the Glide scope, the owner of both dialogs and the launcher for the settings and
 * premium screens; it must also be an AppCompatActivity for the interstitial fallback cast.
 */
class ImageCastAdapter(
    private val activity: Activity,
    private var imageList: List<ImageItem>,
    private val listener: ImageSelectListener
) : RecyclerView.Adapter<ImageCastAdapter.ImageViewHolder>() {

    /**
     * Reassigned on every showNoNetworkDialog call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var noNetworkDialog: Dialog
    /**
     * Supplies the flags Lock_ImageItems_ScreenCasting and InterstitialAd_If_RewardedAd_Failed,
     * each read with true as the fallback argument.
     */
    private var preferences = RemoteConfig(activity)

    /**
     * Receives the derived name, the row position and a type tag, which this adapter always sets
     * to "Image".
     */
    interface ImageSelectListener {
        fun onImageSelected(imageName:String,position: Int, type: String)
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.image_list_thumbnail)
        val loadingAnimation: LottieAnimationView =
            view.findViewById(R.id.loading_animation)
    }



    /**
     * On API 23 and later, returns true only for an active network with Wi-Fi transport, so mobile
     * data alone counts as unavailable. On older versions, any connected active network counts.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
    }

    /**
     * Builds a new dialog on each call and stores it in noNetworkDialog.
     */
    fun showNoNetworkDialog(context: Context) {
        noNetworkDialog = Dialog(context)
        try {
            // The window!! access or the background call may throw; the exception is swallowed and
            // the dialog still shows, just without the transparent background.
            noNetworkDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (_: Exception) {
        }
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content is set.
        noNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        noNetworkDialog.setContentView(R.layout.network_not_availble)

        val connectWifiButton = noNetworkDialog.findViewById<Button>(R.id.connect_wifi_button)
        // Opens the system Wi-Fi settings from the given context and closes the dialog.
        connectWifiButton.setOnClickListener {
            context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            noNetworkDialog.dismiss()
        }

        noNetworkDialog.show()
    }
    /**
     * Keeps one row's holder so that row's loading animation can be hidden when its thumbnail
     * arrives.
     */
    class GlideThumbnailListener(
        private val holder: ImageViewHolder
    ) : RequestListener<Drawable> {

        /**
         * Returning false leaves failure handling to Glide, and the loading animation stays
         * visible.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // INVISIBLE keeps the animation's layout space, so the row does not change size.
            // Returning false lets Glide put the drawable into the target itself.
            holder.loadingAnimation.visibility = View.INVISIBLE
            return false
        }
    }

    /**
     * Reads imageList[position], so position must be valid; the click lambda captures this
     * bind-time position.
     */
    fun bindImage(holder: ImageViewHolder, position: Int) {
        val item = imageList[position]
        // An exception while starting the load is printed and skipped, leaving the row without a
        // thumbnail and with its animation showing.
        try {
            Glide.with(activity)
                .load(item.thumbnail)
                .listener(GlideThumbnailListener(holder))
                .into(holder.thumbnail)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.itemView.setOnClickListener {
            // A tap does nothing unless CastState.isReady() returns true.
            listener?.let { validListener ->
                if (CastState.isReady()) {
                    // Without Wi-Fi as judged by isNetworkAvailable, only the dialog appears and
                    // nothing reaches the listener.
                    if (!isNetworkAvailable(activity)) {
                        showNoNetworkDialog(activity)
                    } else {
                        val castContext = CastContext.getSharedInstance(activity)
                        // The current session may be null when nothing is casting; the null check
                        // below covers that case.
                        val castSession = castContext.sessionManager.currentCastSession
                        // Only users who are neither premium nor subscribed reach the lock check.
                        if (!AppState.isPremium && !AppState.isSubscribed) {
                            if (preferences.getBoolean(
                                    "Lock_ImageItems_ScreenCasting", true)
                            ) {
                                // With the lock on, a connected session sends the tap through the
                                // premium-or-ad dialog. With no connected session, the name is
                                // sent at once.
                                if (castSession != null && castSession.isConnected())
                                {
                                    showCastDialog(activity, position)
                                } else {
                                    val imagePath = imageList[position].path
                                    // Drops 20 characters after the first '/'. For
                                    // "/storage/emulated/0/Pictures/a.jpg", indexOf is 0 and
                                    // drop(20) gives "Pictures/a.jpg". A path shorter than
                                    // that offset gives an empty name.
                                    val imageName: String = imagePath.drop(imagePath.indexOf("/")+20)
                                    validListener.onImageSelected(imageName,position, "Image")
                                    // Rebinds every row.
                                    notifyDataSetChanged()
                                }
                            } else {
                        // Lock flag off: the name is sent without the dialog, using the same
                        // 20-character cut.
                        val imagePath = imageList[position].path
                        val imageName: String = imagePath.drop(imagePath.indexOf("/")+20)
                                validListener.onImageSelected(imageName,position, "Image")
                                notifyDataSetChanged()
                            }
                        } else {
                        // Premium or subscribed users: the name is sent directly.
                        val imagePath = imageList[position].path
                        val imageName: String = imagePath.drop(imagePath.indexOf("/")+20)
                            validListener.onImageSelected(imageName,position, "Image")
                            notifyDataSetChanged()
                        }
                    }
                }
            }

        }
    }

    /**
     * A new dialog is built on each tap. Get Premium opens PremiumActivity_TvRemote with extra
     * checkActivity set to "Choose_tv_type" and no transition animation.
     */
    private fun showCastDialog(activity: Activity, position: Int) {
        val dialog = Dialog(activity, R.style.WideDialog)
        try {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (_: Exception) {
        }
        dialog.setContentView(R.layout.pro_dialoug)

        dialog.findViewById<Button>(R.id.btnGetPremium).setOnClickListener { view: View? ->
            val intent = Intent(activity, PremiumActivity_TvRemote::class.java)
            intent.putExtra("checkActivity", "Choose_tv_type")
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
            dialog.dismiss()
        }

        dialog.findViewById<Button>(R.id.btnWatchAd).setOnClickListener { view: View? ->
            RewardedAdManager.getInstance().showRewardedAd(
                activity
            ) { success ->
                if (success) {
                    // A successful reward sends the row's name exactly as an unlocked tap would.
                    val imagePath = imageList[position].path
                    val imageName: String = imagePath.drop(imagePath.indexOf("/")+20)
                    listener.onImageSelected(imageName, position, "Image")
                    notifyDataSetChanged()
                } else {
                    // If the rewarded ad fails, an interstitial is requested, gated by the remote
                    // flag, and its callback sends the name.
                    InterstitialAdManager.getInstance().showFullScreenAd(
                        preferences.getBoolean("InterstitialAd_If_RewardedAd_Failed", true), activity as AppCompatActivity
                    ) {
                        val imagePath = imageList[position].path
                        val imageName: String = imagePath.drop(imagePath.indexOf("/")+20)
                        listener.onImageSelected(imageName, position, "Image")
                        notifyDataSetChanged()
                    }
                }
            }

            // dismiss runs right after the showRewardedAd call, while the name is sent from its
            // callback.
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.image_list_design, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int = imageList.size

    /**
     * Delegates to bindImage, so every rebind from notifyDataSetChanged resets the click handler
     * and restarts the thumbnail load.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        bindImage(holder, position)
    }
}
