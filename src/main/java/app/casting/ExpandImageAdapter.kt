/*
 * Binds a list of ImageItem rows into a RecyclerView. onCreateViewHolder inflates one row layout
 * and onBindViewHolder hands each row to bindItem. bindItem fills the title, a subtitle derived
 * from the path and a Glide-loaded thumbnail, then sets a click handler. A click derives the same
 * subtitle again and passes it with the position to the ExpandSelectListener, then rebinds all
 * rows.
 */
package app.casting

import android.content.Context
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalverix.universal.smart.tv.remote.control.R
import model.ImageItem

/**
 * Lists images with name and path-derived subtitle. A click reports the derived name to this
 * adapter's listener.
 */
class ExpandImageAdapter(
    private val context: Context,
    private var imageList: List<ImageItem>,
    private val listener: ExpandSelectListener
) :
    RecyclerView.Adapter<ExpandImageAdapter.ExpandViewHolder>() {

    /**
     * Receives the storage-relative path of the clicked row and that row's adapter position.
     */
    interface ExpandSelectListener {
        fun onItemSelected(itemName: String, position: Int)
    }

    inner class ExpandViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.image_list_thumbnail)
        val nameView: TextView = view.findViewById(R.id.name_video)
        val subNameView: TextView = view.findViewById(R.id.sub_name_video)
    }

    /**
     * Reads imageList[position], so position must lie in 0 until getItemCount().
     */
    fun bindItem(holder: ExpandViewHolder, position: Int) {
        val item = imageList[position]
        val imagePath = imageList[position].path
        // Same derivation as the click name. "/storage/emulated/0/Pictures/a.jpg" shows
        // "Pictures/a.jpg". A path outside the storage root is shown whole.
        val imageName: String = imagePath.removePrefix(Environment.getExternalStorageDirectory().path + "/")
        holder.nameView.text = item.name
        holder.subNameView.text = imageName
        Glide.with(context)
            .load(item.thumbnail)
            .into(holder.thumbnail)
        // The lambda captures position as it was when this row was bound.
        holder.itemView.setOnClickListener {
            if (listener != null) {
                val clickedPath = imageList[position].path
                val clickedName: String = clickedPath.removePrefix(Environment.getExternalStorageDirectory().path + "/")
                listener.onItemSelected(clickedName, position)
                // Runs after the listener returns and rebinds every row, which also refreshes each
                // row's captured position.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Inflates with the parent's layout params but with attachToRoot false, because RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.iamge_expand_item_design, parent, false)
        return ExpandViewHolder(view)
    }

    override fun getItemCount(): Int = imageList.size

    override fun onBindViewHolder(holder: ExpandViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
