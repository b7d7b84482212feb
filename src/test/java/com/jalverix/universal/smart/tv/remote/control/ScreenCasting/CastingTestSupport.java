package com.jalverix.universal.smart.tv.remote.control.ScreenCasting;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** Phone set-up for the casting tests: media files with MediaStore rows, Wi-Fi at 127.0.0.1, a Cast session. */
public final class CastingTestSupport {
    /**
     * The app cuts media paths 20 characters after their first '/', the length of "/storage/emulated/0/";
     * the test storage root has that length too (19 characters plus the slash).
     */
    public static final File STORAGE_ROOT = new File("/tmp/cast-test-root");

    private static final List<String[]> ROWS = new ArrayList<>();

    private CastingTestSupport() {
    }

    /**
     * Storage mounted at STORAGE_ROOT, media permissions granted, Wi-Fi connected with address 127.0.0.1,
     * no Cast session, WorkManager initialized once (Robolectric's ApplicationInfo has no process name, so WorkManager is told
     * which process runs work). Workers run on one thread: the first cast worker's file server keeps it for the
     * other tests and later workers wait behind it, as two workers started at once would both bind port 8080 and the
     * app exits the process when a bind fails.
     */
    public static Application phone() throws IOException {
        ROWS.clear();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE_ROOT.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        // The Cast stand-in's shared context outlives a test: start without a session.
        CastContext.getSharedInstance(app).getSessionManager().endCurrentSession(true);
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName())
                    .setExecutor(Executors.newSingleThreadExecutor()).build());
        }
        return app;
    }

    /** Writes a media file under the storage root and adds its MediaStore row ("video", "images" or "audio"). */
    public static String addMedia(String table, String relativePath, byte[] content) throws IOException {
        File file = new File(STORAGE_ROOT, relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        ROWS.add(new String[] {table, file.getPath(), file.getName(), String.valueOf(ROWS.size() + 1)});
        return file.getPath();
    }

    public static CastSession connectCastDevice(String name) {
        return CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager()
                .startSession(new CastDevice(name));
    }

    /** Lays the list out and taps its row. */
    public static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).performClick();
    }

    /** MediaStore stand-in: the rows added above, DATA / DISPLAY_NAME / _ID filled, other columns empty. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : new String[] {MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns._ID};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String[] row : ROWS) {
                if (!uri.getPathSegments().contains(row[0])) {
                    continue;
                }
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    if (columns[i].equals(MediaStore.MediaColumns.DATA)) {
                        values[i] = row[1];
                    } else if (columns[i].equals(MediaStore.MediaColumns.DISPLAY_NAME)) {
                        values[i] = row[2];
                    } else if (columns[i].equals(MediaStore.MediaColumns._ID)) {
                        values[i] = row[3];
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
