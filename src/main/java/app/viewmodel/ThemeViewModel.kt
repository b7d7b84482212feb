/*
 * Fetches the theme catalogue through Retrofit into LiveData and downloads a theme's PNG files
 * through ThemeStorage. Work is launched on one coroutine scope that is built on the main
 * dispatcher with a SupervisorJob, and onCleared cancels that scope. Results and failures reach
 * the UI through themesResult and errorMessage, while download outcomes go to the
 * ThemeDownloadListener passed by the caller.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalverix.universal.smart.tv.remote.control.themes.model.BaseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tf.ThemeDownloadListener
import xf.ThemeApi
import xf.ThemeApiClient
import storage.ThemeStorage
import java.util.ArrayList

class ThemeViewModel: ViewModel() {

    /**
     * Typed Any, so observers must cast the BaseModel body themselves.
     */
    val themesResult = MutableLiveData<Any>()
    val errorMessage = MutableLiveData<String>()

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the other launches on this
     * scope.
     */
    private val job = SupervisorJob()
    private val scope by lazy {
        // The main dispatcher is what allows the LiveData value assignments in the catch block
        // below, because setValue must run on the main thread.
        CoroutineScope(job + Dispatchers.Main) // UI-safe
    }

    /**
     * Returns "clear" on every path, so callers learn about failures only through the listener.
     */
    private fun downloadThemeFiles(
        folderName: String?,
        files: ArrayList<String>,
        context: Context,
        themeDownloadListener: ThemeDownloadListener
    ) : String {

        // Each name becomes a PNG under the folder, e.g. folder "dark" and file "bg" fetch
        // ".../jalverix/uz_tv_remote_themes/dark/bg.png" and save it as "bg.png".
        files.forEach {  file ->

            try {
                ThemeStorage.download(
                    ThemeApiClient.getBaseUrl(context)+"jalverix/uz_tv_remote_themes/$folderName/$file.png",
                    context,
                    "$file.png",
                    folderName,
                    themeDownloadListener
                )
            } catch (e: Exception) {
                // onError fires once, and the early return skips every file after the first one
                // that throws.
                themeDownloadListener.onError()
                return "clear"
            }
        }
        return "clear"
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    fun downloadFiles(
        folderName: String?,
        filesList: ArrayList<String>,
         context: Context,
         listener: ThemeDownloadListener
    )
    {
        scope.launch {
            // With a null folder nothing is downloaded and the listener is never called.
            folderName?.let {
                downloadThemeFiles(folderName,filesList,context,listener)
            }

        }
    }

    fun fetchThemes(base_url: String) {

        scope.launch {
            try {
                // If getRetrofit returns null, the !! below throws, and the catch turns that into
                // the error message.
                val api = ThemeApiClient.getRetrofit(base_url)?.create(ThemeApi::class.java)
                // enqueue returns at once, so this try only covers building the call; later
                // outcomes arrive through the callbacks, which Retrofit on Android delivers on the
                // main thread.
                api!!.themes?.enqueue(object : Callback<BaseModel> {
                    override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                        // A null body, as with a non-2xx response, leaves both LiveData values
                        // unchanged.
                        if (response.body() != null ){
                            themesResult.value = response.body()
                        }
                    }

                    override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                        errorMessage.value = "Oops! Something Went Wrong, Are you connected to the internet?"
                    }
                })

            }catch (e:Exception){
                e.printStackTrace()
                errorMessage.value = "Oops! Something Went Wrong, Are you connected to the internet?"
            }

        }

    }

}
