package tvremote.proto;

import android.content.res.Resources;
import android.os.Handler;

import com.jalverix.universal.smart.tv.remote.control.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * LicenseFragment runs this on a separate thread, holding the handler it reports to and the
 * resources it was given.
 */
class LicenseLoader
        implements Runnable {
    private final Handler handler;
    private final Resources resources;

    public LicenseLoader(Handler handler, Resources resources) {
        this.handler = handler;
        this.resources = resources;
    }

    /**
     * Reads the licence page bundled as a raw resource and posts it as what 0 with the HTML in
     * obj; a read failure posts what 1.
     */
    public void run() {
        try (InputStream in = resources.openRawResource(R.raw.open_source_licenses)) {
            ByteArrayOutputStream html = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                html.write(buffer, 0, count);
            }
            handler.obtainMessage(0, html.toString("UTF-8")).sendToTarget();
        } catch (IOException | Resources.NotFoundException e) {
            handler.obtainMessage(1).sendToTarget();
        }
    }
}
