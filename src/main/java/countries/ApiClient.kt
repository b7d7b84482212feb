package countries

import api.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * Retrofit requires a base URL ending in '/'; endpoint paths resolve against it. A setting:
     * a run or test may point it at another host (a stand-in) before the first request.
     */
    var BASE_URL = "https://iptv-org.github.io/api/"

    // Create an instance of the ApiService interface
    val apiService: ApiService by lazy {
        // Built once, on the first access of apiService.
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create()) // Add GsonConverterFactory for JSON parsing
            .build()
            .create(ApiService::class.java)
    }
}
