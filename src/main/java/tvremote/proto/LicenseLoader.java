package tvremote.proto;

import android.content.res.Resources;
import android.os.Handler;

/**
 * LicenseFragment runs this on a separate thread, holding the handler it reports to and the
 * resources it was given.
 */
class LicenseLoader
        implements Runnable {
    private final Handler handler;
    private final Resources resources;

    public LicenseLoader(Handler paramHandler, Resources paramResources) {
        handler = paramHandler;
        resources = paramResources;
    }

    public void run() {
        throw new UnsupportedOperationException("Method not decompiled: com.google.android.tv.remote.LicenseFileLoader.run():void");
    }
}
