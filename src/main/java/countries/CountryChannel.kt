package countries

import api.ChannelResponse
import api.CountryResponse

/** A channel joined with its country. */
data class CountryChannel(val channel: ChannelResponse, val country: CountryResponse) {
    val countryCode: String get() = country.code

    /** The text a channel row shows. */
    fun describe(): String? = channel.name
}
