/*
 * Fills each row of dialog_video_list_design from a VideoItem: duration, name, a trimmed path, the
 * file's last-modified date and a Glide thumbnail, with a Lottie animation shown until the
 * thumbnail is ready. onBindViewHolder delegates to bindItem, which also wires the row click to
 * handleItemClick. That passes the trimmed path, the bind-time position and the file name to the
 * ItemClickListener, then redraws all rows. The videoItem and result fields are overwritten on
 * every bind, so they hold the values of the row bound last.
 */
package app.casting

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.jalverix.universal.smart.tv.remote.control.R
import com.bumptech.glide.load.engine.GlideException
import models.VideoItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class VideoListAdapter(
    private val context: Context,
    private var videoModelList: ArrayList<VideoItem>,
    private val btnlistener: ItemClickListener
) : RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>() {
    private lateinit var videoItem: VideoItem

    /**
     * Trimmed path of the most recently bound row, shown in subNameView; reading it before the
     * first bind throws UninitializedPropertyAccessException.
     */
    lateinit var result: String

    /**
     * Receives the trimmed path, the adapter position captured at bind time and the file name
     * after the last slash.
     */
    interface ItemClickListener {
        fun onItemClick(name: String, position: Int, itemName: String)
    }

    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnailView: ImageView = view.findViewById(R.id.video_list_thumbnail)
        val durationView: TextView = view.findViewById(R.id.duration)
        val nameView: TextView = view.findViewById(R.id.name_video)
        val subNameView: TextView = view.findViewById(R.id.sub_name_video)
        val loadingAnimation: LottieAnimationView = view.findViewById(R.id.loading_animation)
        val dateView: TextView = view.findViewById(R.id.date_item)
    }

    private fun handleItemClick(position: Int, itemName: String, view: View) {
        if (btnlistener != null) {
            // Path with the 20 characters after its first slash dropped; empty when it is shorter
            btnlistener.onItemClick(
                videoModelList[position].path.substring(
                    (videoModelList[position].path.indexOf("/") + 20)
                        .coerceAtMost(videoModelList[position].path.length)
                ), position, itemName
            )
            notifyDataSetChanged()
        }
    }

    /**
     * Hides the row's loading animation once Glide has the thumbnail. Returning false in both
     * callbacks lets Glide still set the drawable or error on the target, and on failure the
     * animation stays visible.
     */
    class ThumbnailLoadListener(private val holder: VideoViewHolder) : RequestListener<Drawable> {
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dialog_video_list_design, parent, false)
        return VideoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return videoModelList.size
    }

    fun bindItem(holder: VideoViewHolder, position: Int) {
        videoItem = videoModelList[position]
        holder.durationView.text = videoItem.duration
        // Text after the last slash, e.g. "/storage/emulated/0/Movies/a.mp4" gives "a.mp4"; a path
        // without a slash is kept whole, since -1 + 1 is 0.
        val itemName = videoItem.path
            .substring(videoItem.path.lastIndexOf("/") + 1)
        // Drops the first slash and the 19 characters after it, e.g.
        // "/storage/emulated/0/Movies/a.mp4" gives "Movies/a.mp4". Empty when the path is too
        // short.
        result = videoModelList[position].path.substring(
            (videoModelList[position].path.indexOf("/") + 20)
                .coerceAtMost(videoModelList[position].path.length)
        )

        holder.nameView.text = videoItem.name
        holder.subNameView.text = result

        val file = File(videoModelList[position].path)
        // File.lastModified returns 0 for a missing or unreadable file, which is then formatted as
        // the epoch date in the local time zone.
        val lastModifiedAt = file.lastModified()

        val date = Date(lastModifiedAt)
        val formattedDate = SimpleDateFormat("dd:MM:yyyy").format(date)

        holder.dateView.text = formattedDate

        Glide.with(context)
            .load(videoItem.thumbnailUrl).into(holder.thumbnailView)

        // Load again with a listener that hides the loading animation once ready
        holder.loadingAnimation.visibility = View.VISIBLE
        Glide.with(context)
            .load(videoItem.thumbnailUrl)
            .listener(VideoListAdapter.ThumbnailLoadListener(holder))
            .into(holder.thumbnailView)

        // position is captured at bind time, so a click reports the index the row had when it was
        // last bound.
        holder.itemView.setOnClickListener { view: View ->
            handleItemClick(
                position, itemName, view
            )
        }

    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
