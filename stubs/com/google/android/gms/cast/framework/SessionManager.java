// Stand-in for the Google Cast framework (play-services-cast-framework) class SessionManager.
// In the real SDK a session starts when the user picks a device in the Cast dialog of the MediaRouteButton;
// nothing offers devices here, so startSession(CastDevice) -- NOT a member of the real SDK -- is the one way
// in: a test, or a receiver discovery, calls it. It makes a CastSession on that device current and tells the
// listeners onSessionStarting then onSessionStarted (and the CastContext's state listeners CONNECTED), on the
// calling thread; endCurrentSession does the reverse (onSessionEnding, onSessionEnded with error 0).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionManager {
    private final CastContext castContext;
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentCastSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }

    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    /** Not in the real SDK (see the file header): makes a session on the device current. */
    public CastSession startSession(CastDevice device) {
        endCurrentSession(true);
        CastSession session = new CastSession(device, UUID.randomUUID().toString());
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        currentCastSession = session;
        session.setConnected(true);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, session.getSessionId());
        }
        castContext.onCastStateChanged(CastState.CONNECTED);
        return session;
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentCastSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        if (stopCasting) {
            session.getRemoteMediaClient().stop();
        }
        currentCastSession = null;
        session.setConnected(false);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
        castContext.onCastStateChanged(CastState.NOT_CONNECTED);
    }
}
