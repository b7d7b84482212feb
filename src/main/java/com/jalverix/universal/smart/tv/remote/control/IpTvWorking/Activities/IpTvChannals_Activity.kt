/*
 * Lists IPTV channels for the country code passed in the launching intent, with a search box that
 * filters them. onCreate shows the progress bar, subscribes to CountryViewModel's countryChannels,
 * and then asks the view model to load that country. Each emission swaps the progress bar for the
 * list and builds a fresh ChannelAdapter.
 */
package com.jalverix.universal.smart.tv.remote.control.IpTvWorking.Activities

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.SearchView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ChannelAdapter
import com.jalverix.universal.smart.tv.remote.control.R
import countries.CountryViewModel

class IpTvChannals_Activity : AppCompatActivity() {

    var channelsRecycler: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private lateinit var searchChannels: SearchView
    private lateinit var matchedChannelAdapter: ChannelAdapter
    private var countryCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ip_tv_channals)

        // The countryCode extra is required: the !! at loadCountryChannels throws if the caller left it
        // out.
        countryCode = intent.getStringExtra("countryCode")
        searchChannels = findViewById(R.id.searchChannel)
        progressBar = findViewById(R.id.progressBar)
        channelsRecycler = findViewById(R.id.channals_recycler)
        channelsRecycler!!.layoutManager = LinearLayoutManager(this)

        // Show loading initially
        showLoading()

        val viewModel by viewModels<CountryViewModel>()

        // Every emission replaces the adapter. A query already typed stays in the search box but
        // is not applied to the new list until the text changes again.
        viewModel.countryChannels
            .observe(this) { matchedChannels ->
                showContentOf()
                matchedChannelAdapter = ChannelAdapter(this, matchedChannels)
                channelsRecycler!!.adapter = matchedChannelAdapter
            }

        // Load channels for selected country
        viewModel.loadCountryChannels(countryCode!!)

        // Search listener
        searchChannels.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to SearchView; filtering happens only on text
            // changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Text typed before the first emission would otherwise reach an uninitialized
                // lateinit adapter, so those changes are ignored until the channels arrive.
                if (::matchedChannelAdapter.isInitialized) {
                    matchedChannelAdapter.filter.filter(newText)
                }
                return false
            }
        })
    }

    private fun showContentOf() {
        progressBar!!.visibility = View.GONE
        channelsRecycler!!.visibility = View.VISIBLE
    }

    private fun showLoading() {
        progressBar!!.visibility = View.VISIBLE
        channelsRecycler!!.visibility = View.GONE
    }
}
