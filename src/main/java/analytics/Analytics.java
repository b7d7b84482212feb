package analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs app events to Firebase Analytics. */
public class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, String eventName) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, null);
    }

    /** Logs which mediation network served an ad, e.g. "openad_" + adapter class name. */
    public static void logAdSource(Context context, String source) {
        logEvent(context, source);
    }
}
