/*
 * Binds theme items to RecyclerView rows, each showing one of three action states, a name and a
 * thumbnail. The state comes from the item's isSelected flag, ThemeStorage's downloaded check on
 * its folder and whether its name contains "default". Thumbnails load from a local file when one
 * exists; otherwise they load from a remote URL and are passed to ThemeFileHelper.saveHeaderImage.
 * Taps reach OnThemeClickListener unless the item is already selected.
 */
package themes.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jalverix.universal.smart.tv.remote.control.R
import com.jalverix.universal.smart.tv.remote.control.themes.model.ThemesAdapterModel
import files.ThemeFileHelper
import storage.ThemeStorage
import xf.ThemeApiClient
import java.io.File

/**
 * Every element of arraylist is cast to ThemesAdapterModel when bound or tapped, so any other type
 * throws ClassCastException; context is cast to Activity once an image arrives.
 */
class ThemesAdapter(
    private val context: Context,
    private val arraylist: ArrayList<*>,
    private val listener: OnThemeClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the adapter position of a tapped thumbnail whose item is not selected.
     */
    interface OnThemeClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * On success the listener takes over display: it hides progressBar and sets the drawable
     * itself on the UI thread.
     */
    fun loadImage(url: String, imageView: ImageView, progressBar: LottieAnimationView) {
        Glide.with(context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                // Returning false leaves failure handling to Glide; progressBar is not hidden
                // here, so it stays visible after a failed load.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    (context as Activity).runOnUiThread {
                        progressBar.visibility = View.GONE
                        imageView.setImageDrawable(resource)
                    }
                    // True tells Glide the resource was handled, so Glide does not set it on the
                    // target a second time.
                    return true
                }
            })
            .into(imageView)
    }

    /**
     * Same flow as loadImage, except the delivered drawable is also passed to
     * ThemeFileHelper.saveHeaderImage under headerPath, which bindTheme sets to the thumbnail name
     * it uses for the local file check.
     */
    fun loadImageWithHeader(url: String, headerPath: String, imageView: ImageView, progressBar: LottieAnimationView) {
        Glide.with(context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    (context as Activity).runOnUiThread {
                        progressBar.visibility = View.GONE
                        imageView.setImageDrawable(resource)
                        ThemeFileHelper.saveHeaderImage(context, headerPath, resource)
                    }
                    return true
                }
            })
            .into(imageView)
    }

    /**
     * Picks one action layout per row, setting all three visibilities so recycled holders lose
     * their old state. Example: selected shows appliedLayout; unselected and downloaded shows
     * applyLayout; otherwise downloadLayout.
     */
    fun bindTheme(holder: ViewHolder, position: Int) {
        when {
            (arraylist[position] as ThemesAdapterModel).isSelected -> {
                holder.applyLayout.visibility = View.GONE
                holder.downloadLayout.visibility = View.GONE
                holder.appliedLayout.visibility = View.VISIBLE
            }

            else -> {
                holder.appliedLayout.visibility = View.GONE
                // The !! throws if themeFolder is null; it is only read for unselected items.
                val themeFolder = (arraylist[position] as ThemesAdapterModel).model.themeFolder!!
                when {
                    ThemeStorage.isThemeDownloaded(themeFolder, context) -> {
                        holder.applyLayout.visibility = View.VISIBLE
                        holder.downloadLayout.visibility = View.GONE
                    }

                    else -> {
                        holder.applyLayout.visibility = View.GONE
                        holder.downloadLayout.visibility = View.VISIBLE
                    }
                }
                // A case-sensitive substring match: any name containing "default" is forced to the
                // apply state even when not downloaded.
                if ((arraylist[position] as ThemesAdapterModel).model.themeName.contains("default")) {
                    holder.applyLayout.visibility = View.VISIBLE
                    holder.downloadLayout.visibility = View.GONE //for default theme
                }
            }
        }

        holder.themeNameView.text = (arraylist[position] as ThemesAdapterModel).model.themeName

        val loadingAnim = CircularProgressDrawable(context).apply {
            setStrokeWidth(5f)
            setCenterRadius(30f)
            start()
        }
        loadingAnim.stop()

        // The default theme uses a bundled drawable and returns before the thumbnail lookup, so
        // its thumbnail field is never read.
        if ((arraylist[position] as ThemesAdapterModel).model.themeName.contains("default")) {
            Glide.with(context)
                .load(R.drawable.default_skin)
                .into(holder.thumbView)
            holder.loadingAnim.visibility = View.GONE
            return
        }

        holder.loadingAnim.visibility = View.VISIBLE
        val imagePath = (arraylist[position] as ThemesAdapterModel).model.thumbnail
        // The URL joins the base URL from ThemeApiClient, a fixed folder path and the thumbnail
        // name.
        val url: String = ThemeApiClient.getBaseUrl(context) + "sampleco/sc_tv_remote_themes/" + imagePath
        // The !! throws if a non-default theme has no thumbnail.
        val localImagePath = ThemeFileHelper.getThumbnailPath(context, imagePath!!)
        // A local copy wins; only a missing file triggers the remote load that also saves the
        // image.
        when {
            File(localImagePath).exists() -> {
                loadImage(localImagePath, holder.thumbView, holder.loadingAnim)
            }

            else -> {
                loadImageWithHeader(url, imagePath, holder.thumbView, holder.loadingAnim)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.themes_item, parent, false)
        return ViewHolder(view, listener, arraylist)
    }

    override fun getItemCount(): Int = arraylist.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindTheme(holder as ViewHolder, position)
    }

    inner class ViewHolder(itemView: View, private val listener: OnThemeClickListener, private val myarrayList: ArrayList<*>) :
        RecyclerView.ViewHolder(itemView) {
        val thumbView: ImageView = itemView.findViewById(R.id.theme_thumb)
        val checkDefaultView: ImageView = itemView.findViewById(R.id.check_default)
        val themeNameView = itemView.findViewById<TextView>(R.id.theme_name)
        val loadingAnim = itemView.findViewById<LottieAnimationView>(R.id.loading_anim)
        val appliedLayout = itemView.findViewById<View>(R.id.applied_layout)
        val downloadLayout = itemView.findViewById<View>(R.id.download_layout)
        val applyLayout = itemView.findViewById<View>(R.id.apply_layout)

        init {
            // adapterPosition is read at tap time, so the check and the callback use the row's
            // current position rather than the one it was bound at.
            thumbView.setOnClickListener {
                if ((arraylist[adapterPosition] as ThemesAdapterModel).isSelected) {
                    Toast.makeText(context, "" + context.getString(R.string.ThemeAlreadyApplied), Toast.LENGTH_SHORT).show()
                } else {
                    listener.onItemClick(adapterPosition)
                }
            }
        }
    }
}
