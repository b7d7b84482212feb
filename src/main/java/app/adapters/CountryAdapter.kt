package app.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalverix.universal.smart.tv.remote.control.IpTvWorking.Activities.IpTvChannals_Activity
import com.jalverix.universal.smart.tv.remote.control.R
import te.CountryItem

class CountryAdapter(
    private val activity: Activity,
    private val countryList: List<CountryItem>
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>(), Filterable {

    /**
     * Begins as the full list, so everything shows until a filter result replaces it.
     */
    private var filteredCountries: List<CountryItem> = countryList

    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.ic_countryname)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.aa_country_item, parent, false)
        return CountryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = filteredCountries[position]

        // The flag comes from the code alone, so two countries with the same code get the same
        // flag.
        val flagEmoji = getFlagEmoji(country.countryCode)
        holder.nameView.text = "$flagEmoji ${country.name}"

        // The listener is set again on every bind because holders are recycled; each click uses
        // the country bound at that moment.
        holder.itemView.setOnClickListener {

            var intent = Intent(activity, IpTvChannals_Activity::class.java)
            // The channel screen receives only the code, under the key "countryCode".
            intent.putExtra("countryCode", country.countryCode)
            activity.startActivity(intent)

        }
    }

    // Maps each ASCII capital letter of the code to its regional indicator symbol
    fun getFlagEmoji(countryCode: String): String {
        // Needs at least two characters, and only the first two are used. For "US", 'U' is 0x55,
        // so 0x55 - 0x41 = 20 and 20 + 0x1F1E6 = 0x1F1FA; 'S' gives 18 and 0x1F1F8.
        val firstLetter = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6
        val secondLetter = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6
        // Both code points are above 0xFFFF, so toChars returns a surrogate pair for each letter.
        return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val query = constraint?.toString()?.lowercase()
                val results = FilterResults()

                val filtered = if (query.isNullOrEmpty()) {
                    countryList
                } else {
                    // Only the name is searched, so typing a country code matches nothing unless
                    // the name contains those letters.
                    countryList.filter {
                        it.name.lowercase().contains(query)
                    }
                }

                results.values = filtered
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Both branches of performFiltering store a List of countries, which makes this
                // cast hold.
                filteredCountries = results?.values as List<CountryItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = filteredCountries.size
}
