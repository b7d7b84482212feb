package storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tf.ThemeDownloadListener;

/**
 * A downloaded theme: the button images under {@code <filesDir>/<folder>/<name>.png}, which
 * app.ui.ThemeHelper reads when "theme key" is 2.
 */
public class ThemeStorage {
    /** The images every theme has (the list the theme screens download). */
    public static final List<String> THEME_FILES = Arrays.asList("btn_av", "power", "mute", "ch_updown_background",
            "dpad_background", "button_ok", "btn_one", "btn_two", "btn_three", "btn_four", "btn_five", "btn_six",
            "btn_seven", "btn_eight", "btn_nine", "btn_zero", "vol_updown_back", "index", "menu", "chanel_list",
            "r_buttton", "g_buttton", "numpad_buttton", "y_buttton", "b_buttton", "theme_bg_iv", "play_pause_btn",
            "gp_back_btn", "trackpad_btn", "gp_home_btn", "mic_stv", "dpad_background_smart", "pad_bg_stv",
            "remote_transparent");

    public static final ThemeStorage instance = new ThemeStorage();

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Downloads one file in the background into {@code <filesDir>/<folder>/<fileName>}; a failed
     * request or an error answer calls {@code listener.onError()}.
     */
    public static void download(String url, Context context, String fileName, String folder, ThemeDownloadListener listener) {
        File target = new File(new File(context.getFilesDir(), folder), fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        listener.onError();
                        return;
                    }
                    target.getParentFile().mkdirs();
                    // Written beside the target and renamed, so a half-written file never counts
                    // as downloaded.
                    File part = new File(target.getPath() + ".part");
                    try (InputStream in = answer.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!part.renameTo(target)) {
                        listener.onError();
                    }
                } catch (IOException e) {
                    listener.onError();
                }
            }
        });
    }

    /** True when every theme image of the folder is on the device. */
    public static boolean isThemeDownloaded(String folder, Context context) {
        File dir = new File(context.getFilesDir(), folder);
        for (String name : THEME_FILES) {
            if (!new File(dir, name + ".png").isFile()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isThemeReady(String folder, Context context) {
        return isThemeDownloaded(folder, context);
    }

    public boolean isDownloaded(String folder, Context context) {
        return isThemeDownloaded(folder, context);
    }
}
