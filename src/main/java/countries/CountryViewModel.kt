package countries

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import te.CountryItem
import java.util.Locale

/**
 * ViewModel responsible for managing country data and channel data.
 */
class CountryViewModel : ViewModel() {

    // LiveData for the channels of one country
    private val _countryChannels = MutableLiveData<List<CountryChannel>>()
    /**
     * Exposed read-only; only this class posts values.
     */
    val countryChannels: LiveData<List<CountryChannel>> = _countryChannels

    // LiveData for the country list
    private val _countryList = MutableLiveData<List<CountryItem>>()
    val countryList: LiveData<List<CountryItem>> get() = _countryList

    /**
     * Fetches the country list using Retrofit in the background.
     */
    suspend fun fetchAllCountries(): Result<List<CountryItem>> {
        return try {
            // The request runs in the caller's context; only the mapping below moves to
            // Dispatchers.Default.
            val response = ApiClient.apiService.getAllCountries() // Get data from API

            Result.success(withContext(Dispatchers.Default) { // Process data in background
                // distinctBy keeps the first country of each id, and sorting comes after removing
                // duplicates.
                response.map {
                    CountryItem(
                        id = it.id,
                        flag = getFlagUrl(it.flag),
                        languages = getLanguages(it.languages),
                        name = getCountryName(it.code)
                    )
                }.distinctBy { it.id } // Remove duplicates
                    .sortedBy { it.name } // Sort alphabetically
            })
        } catch (e: Exception) {
            // Any exception becomes a failed Result instead of propagating to the caller.
            Result.failure(e)
        }
    }

    /**
     * Fetches the channels for a specific country.
     */
    suspend fun fetchCountryChannels(countryCode: String): Result<List<CountryChannel>> {
        return try {
            // The two requests run one after the other; either failing fails the whole call.
            val channels = ApiClient.apiService.getChannelList() // Get entire channel list

            val countryNames = ApiClient.apiService.getCountries() // Get country list
            // If two countries share a code, the last one wins.
            val countriesByCode = countryNames.associateBy { it.code }

            // Keep the channels of known countries, in the background
            val countryChannels = withContext(Dispatchers.Default) {
                // Channels whose country is not in the country list are dropped.
                channels
                    .filter { countriesByCode.containsKey(it.country) }
                    .mapNotNull { channel ->
                        countriesByCode[channel.country]?.let { CountryChannel(channel, it) }
                    }
            }

            // Group the channels by country code
            val channelsByCountry = mutableMapOf<String, List<CountryChannel>>()
            // groupBy keeps the order of the channel list within each code.
            channelsByCountry.putAll(countryChannels.groupBy { it.countryCode })
            // An unknown code, or a country with no channels, still succeeds with an empty list.
            Result.success(channelsByCountry[countryCode] ?: emptyList()) // Return channels or an empty list
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Converts a country code to a flag image URL.
     */
    fun getFlagUrl(countryCode: String): String {
        return "https://www.countryflags.io/$countryCode/shiny/64.png"
    }

    /**
     * Extracts the country name based on the country code.
     */
    fun getCountryName(countryCode: String): String {
        // Uses the default locale's language, e.g. "DE" gives "Germany" in an English locale.
        return Locale("", countryCode).displayCountry
    }

    /**
     * Returns the given languages unchanged.
     */
    fun getLanguages(languages: List<String>): List<String> {
        return languages
    }

    /**
     * Loads the channels of a country into [countryChannels].
     */
    fun loadCountryChannels(countryCode: String) {
        viewModelScope.launch {
            // On failure nothing is posted, so countryChannels keeps its previous value.
            fetchCountryChannels(countryCode).onSuccess { c ->
                _countryChannels.postValue(c)
            }
        }
    }

    /**
     * Loads all countries into [countryList].
     */
    fun loadCountries() {
        viewModelScope.launch {
            fetchAllCountries().onSuccess { c ->
                _countryList.setValue(c)
            }
        }
    }
}
