package analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs app events to Firebase Analytics. */
public class Analytics {
    /** Firebase drops event names longer than this. */
    private static final int MAX_NAME_LENGTH = 40;

    private Analytics() {
    }

    /**
     * Event names are built from user text (brand names, languages, complaints), so characters
     * Firebase does not accept become '_' and the name is cut to Firebase's length limit.
     */
    public static void logEvent(Context context, String eventName) {
        String name = eventName.replaceAll("[^A-Za-z0-9_]", "_");
        if (name.length() > MAX_NAME_LENGTH) {
            name = name.substring(0, MAX_NAME_LENGTH);
        }
        FirebaseAnalytics.getInstance(context).logEvent(name, null);
    }

    /** Logs which mediation network served an ad, e.g. "openad_" + adapter class name. */
    public static void logAdSource(Context context, String source) {
        logEvent(context, source);
    }
}
