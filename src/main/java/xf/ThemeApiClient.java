package xf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalverix.universal.smart.tv.remote.control.R;

import prefs.PreferenceManager2;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit for the theme host. */
public class ThemeApiClient {
    /** Setting that points the theme host elsewhere (a stand-in); R.string.base_url otherwise. */
    public static final String BASE_URL_SETTING = "theme_base_url";

    private ThemeApiClient() {
    }

    /**
     * Answers are delivered on the main thread, as Retrofit does on Android (it picks that
     * executor only when it sees the Dalvik VM, so it is set here for every host).
     */
    public static Retrofit getRetrofit(String baseUrl) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /** The theme host's base URL, ending in '/'. */
    public static String getBaseUrl(Context context) {
        return PreferenceManager2.getInstance().getString(BASE_URL_SETTING, context.getString(R.string.base_url), context);
    }
}
