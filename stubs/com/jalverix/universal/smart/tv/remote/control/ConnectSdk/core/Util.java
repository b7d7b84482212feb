// Stand-in for the Connect SDK (LG, Apache-2.0) class com.connectsdk.core.Util, as the app's own copy under
// ConnectSdk.core names it: runs a Runnable on the main thread.
package com.jalverix.universal.smart.tv.remote.control.ConnectSdk.core;

import android.os.Handler;
import android.os.Looper;

public final class Util {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private Util() {
    }

    public static void runOnUI(Runnable runnable) {
        handler.post(runnable);
    }
}
