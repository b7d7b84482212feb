// Stand-in for the Samsung Smart View (MultiScreen) SDK's Service (com.samsung.multiscreen.Service), which the
// app had as obfuscated wd.i_2: a TV found by Search. Only the members the app calls.
package com.samsung.multiscreen;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class Service {
    private final String id;
    private final String name;
    private final Uri uri;

    Service(String id, String name, Uri uri) {
        this.id = id;
        this.name = name;
        this.uri = uri;
    }

    public static Search search(Context context) {
        return new Search(context);
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    /** Reports the TV's Device (its address) on the main thread. */
    public void getDeviceInfo(Result<Device> result) {
        new Handler(Looper.getMainLooper()).post(() -> result.onSuccess(new Device(uri.getHost())));
    }
}
