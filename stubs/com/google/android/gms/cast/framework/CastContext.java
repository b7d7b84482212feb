// Stand-in for the Google Cast framework (com.google.android.gms:play-services-cast-framework) class CastContext:
// one shared instance holding the SessionManager. The OptionsProvider named in the manifest is not read.
// Cast state listeners hear CONNECTED when a session starts and NOT_CONNECTED when it ends.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> castStateListeners = new ArrayList<>();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        return Tasks.forResult(getSharedInstance(context));
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    void onCastStateChanged(int newState) {
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(newState);
        }
    }
}
