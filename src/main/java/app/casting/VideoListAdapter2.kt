/*
 * Lists media items in a dialog layout, one row each with duration, name, name again as a
 * subtitle, and file date. A tap forwards a derived path, the position and the name to the
 * listener, then rebinds all rows. There is no tap gate, network check or lock.
 */
package app.casting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalverix.universal.smart.tv.remote.control.R
import models.AudioItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Lists media items with their duration, file name and file date. A tap forwards the item to this
 * adapter's listener.
 */
class VideoListAdapter2(
    private val context: Context,
    private var AudioListModel: List<AudioItem>,
    private val btnlistener: VideoClickListener
) : RecyclerView.Adapter<VideoListAdapter2.VideoViewHolder>() {


    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val duration : TextView = view.findViewById<TextView>(R.id.duration)
        val videoName : TextView = view.findViewById<TextView>(R.id.name_video)
        val subName : TextView = view.findViewById<TextView>(R.id.sub_name_video)
        val date : TextView = view.findViewById<TextView>(R.id.date_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dialog_audio_list_design, parent, false)
        return VideoViewHolder(view)
    }


    override fun getItemCount() = AudioListModel.size

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = AudioListModel[position]
        holder.duration.text = item.duration
        // Last path segment: "/a/b/clip.mp4" gives "clip.mp4"; fileName and videoName always hold
        // the same text.
        val fileName = item.path.substring(item.path.lastIndexOf("/")+1)
        val videoName = item.path.substring(item.path.lastIndexOf("/")+1)
        holder.videoName.text = item.path.substring(item.path.lastIndexOf("/")+1)
        holder.subName.text = fileName
        // lastModified returns 0 for a missing file, so the date then shows the epoch day in the
        // device's time zone.
        val file = File(AudioListModel[position].path)
        val d = Date(file.lastModified())
        // Day, month and four-digit year joined by colons; a new formatter is made on every bind
        // using the default locale.
        val dateFormat = SimpleDateFormat("dd:MM:yyyy")
        holder.date.text = dateFormat.format(d)


        // The listener keeps the position from bind time; the rebind after each tap refreshes it.
        holder.itemView.setOnClickListener {
            if (btnlistener != null) {
                // Same 20-character offset after the first "/" as the audio list. Paths shorter
                // than that give an empty name.
                val fileName = AudioListModel[position].path.drop(AudioListModel[position].path.indexOf("/")+20)
                btnlistener.onVideoSelected(fileName, position,videoName)
                notifyDataSetChanged()
            }
        }
    }

    interface VideoClickListener {
        fun onVideoSelected(fileName: String, position: Int,videoName: String)
    }
}
