package app.ads;

import android.app.Activity;

/** Receives the host Activity. */
public interface ActivityAware {
    /**
     * Implementers get the Activity itself rather than a plain Context.
     */
    void attach(Activity activity);
}
