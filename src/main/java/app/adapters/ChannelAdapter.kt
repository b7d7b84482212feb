/*
 * Shows channels in a RecyclerView, each row labelled with the text from describe(), and narrows
 * the rows through a Filter. matchedChannels stays the full source list and filteredChannels is
 * what the rows are bound from. performFiltering builds a new list from the full source, and
 * publishResults swaps that list in and redraws every row.
 */
package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalverix.universal.smart.tv.remote.control.R
import countries.CountryChannel as ChannelItem

class ChannelAdapter(
    private val activity: Activity,
    private val matchedChannels: List<ChannelItem>
) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>(), Filterable {

    /**
     * Starts as the same list as the source, so every channel shows before any filtering;
     * filtering replaces this reference and never changes matchedChannels.
     */
    private var filteredChannels: List<ChannelItem> = matchedChannels

    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.ic_channalsname)
        val logoView: ImageView = itemView.findViewById(R.id.ic_channalslogo)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.aa_channal_item, parent, false)
        return ChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        // Positions index the filtered list, which stays in range because getItemCount reports
        // that same list's size.
        val channel = filteredChannels[position]

        holder.nameView.text = channel.describe()!!
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // The query is lowercased here and the name below, so matching ignores case.
                val query = constraint?.toString()?.lowercase()
                val results = FilterResults()

                // A null or empty query restores the complete source list.
                val newChannels = if (query.isNullOrEmpty()) {
                    matchedChannels
                } else {
                    val filtered = mutableListOf<ChannelItem>()
                    for (channel in matchedChannels) {
                        val name = channel.describe()

                        // This is a substring match anywhere in the name, e.g. query "ne" keeps
                        // "News" and "Channel One".
                        if (name!!.lowercase().contains(query)) {
                            filtered.add(channel)
                        }
                    }
                    filtered
                }

                results.values = newChannels
                return results
            }

            /**
             * Filter calls this after performFiltering, and the cast holds because both branches
             * there store a List of channels.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                filteredChannels = results?.values as List<ChannelItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = filteredChannels.size
}
