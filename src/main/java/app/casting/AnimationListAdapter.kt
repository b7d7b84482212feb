/*
 * Shows each ImageItem of the given list as a centre-cropped image that Glide loads from its
 * imageUrl. RecyclerView inflates img_viewitem for each row through onCreateViewHolder, and
 * onBindViewHolder hands the position to bindAnimation, which reads imageList directly.
 */
package app.casting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalverix.universal.smart.tv.remote.control.R
import model.ImageItem

class AnimationListAdapter(private val context: Context, private val imageList: ArrayList<ImageItem>) : RecyclerView.Adapter<AnimationListAdapter.AnimationViewHolder>() {

    inner class AnimationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * img_viewitem must contain a view with this id or the non-null property throws.
         */
        val imageView: ImageView = view.findViewById(R.id.image_view)
    }

    /**
     * position must be below imageList.size; Glide loads into the recycled holder's ImageView and
     * replaces any earlier request on that view.
     */
    fun bindAnimation(holder : AnimationViewHolder , position: Int) {

        Glide.with(context)
            .load(imageList[position].imageUrl)
            .centerCrop()
            .into(holder.imageView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimationViewHolder= AnimationViewHolder(LayoutInflater.from(parent.context) .inflate(R.layout.img_viewitem, parent, false))

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: AnimationViewHolder, position: Int) {
        bindAnimation(holder,position)
    }
}
