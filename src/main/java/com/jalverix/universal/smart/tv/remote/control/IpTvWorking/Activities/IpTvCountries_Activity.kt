/*
 * Shows the IPTV country list in a two-column grid with a search box that filters it. onCreate
 * shows the progress bar, subscribes to CountryViewModel's countryList, and then calls
 * loadCountries. Each emission hides the progress bar, shows the grid and builds a new
 * CountryAdapter.
 */
package com.jalverix.universal.smart.tv.remote.control.IpTvWorking.Activities

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.SearchView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CountryAdapter
import com.jalverix.universal.smart.tv.remote.control.R
import countries.CountryViewModel

class IpTvCountries_Activity : AppCompatActivity() {

    private var countriesRecycler: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private lateinit var searchCountry: SearchView
    private lateinit var countryAdapter: CountryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ip_tv_countries)

        val viewModel by viewModels<CountryViewModel>()

        searchCountry = findViewById(R.id.searchCountry)
        countriesRecycler = findViewById(R.id.countries_recycler)
        progressBar = findViewById(R.id.progressBar)

        showLoading()

        countriesRecycler!!.layoutManager = GridLayoutManager(this, 2)

        // Each emission replaces countryAdapter. An earlier query stays in the search box but is
        // not applied to the new adapter until the text changes.
        viewModel.countryList.observe(this) { countryList ->
            showCountries()
            countryAdapter = CountryAdapter(this, countryList)
            countriesRecycler!!.adapter = countryAdapter
        }

        viewModel.loadCountries()

        searchCountry.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // The qualified reference checks the activity's lateinit field. Before the first
                // list arrives, the query is dropped rather than touching an uninitialized
                // adapter.
                if (this@IpTvCountries_Activity::countryAdapter.isInitialized) {
                    countryAdapter.filter.filter(newText)
                }
                return false
            }
        })

    }

    private fun showCountries() {
        progressBar!!.visibility = View.GONE
        countriesRecycler!!.visibility = View.VISIBLE
    }

    private fun showLoading() {
        progressBar!!.visibility = View.VISIBLE
        countriesRecycler!!.visibility = View.GONE
    }


}
