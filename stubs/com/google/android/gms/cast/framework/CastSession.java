// Stand-in for the Google Cast framework (play-services-cast-framework) class CastSession: a session on one
// CastDevice with its RemoteMediaClient (the stand-in receiver) and a device volume (0.0-1.0, starting at 1.0)
// whose changes reach the Cast.Listeners on the main looper.
package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.List;

public class CastSession extends Session {
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final List<Cast.Listener> castListeners = new ArrayList<>();
    private double volume = 1.0;

    CastSession(CastDevice castDevice, String sessionId) {
        super(sessionId);
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = Math.max(0.0, Math.min(1.0, volume));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Cast.Listener listener : new ArrayList<>(castListeners)) {
                listener.onVolumeChanged();
            }
        });
    }

    public void addCastListener(Cast.Listener listener) {
        castListeners.add(listener);
    }

    public void removeCastListener(Cast.Listener listener) {
        castListeners.remove(listener);
    }
}
