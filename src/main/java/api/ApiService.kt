package api

import com.google.gson.annotations.SerializedName
import retrofit2.http.GET

/**
 * The IPTV API (iptv-org). The sources do not record the paths; these are the API's two lists,
 * countries.json and channels.json, whose fields the callers read.
 */
interface ApiService {
    @GET("countries.json")
    suspend fun getAllCountries(): List<CountryResponse>

    @GET("channels.json")
    suspend fun getChannelList(): List<ChannelResponse>

    @GET("countries.json")
    suspend fun getCountries(): List<CountryResponse>
}

/**
 * An entry of countries.json: {name, code, languages[], flag}. The list screen reads the
 * country's code as id (and turns it into the country's name through Locale).
 */
data class CountryResponse(
    @SerializedName("code") val id: String,
    @SerializedName("flag") val flag: String,
    @SerializedName("languages") val languages: List<String>
) {
    val code: String get() = id
}

/** An entry of channels.json: {id, name, country, ...}. */
data class ChannelResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("country") val country: String
)
