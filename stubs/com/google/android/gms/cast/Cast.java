// Stand-in for the Google Cast SDK (play-services-cast) class Cast: only its Listener (device volume changes).
package com.google.android.gms.cast;

public final class Cast {
    private Cast() {
    }

    public abstract static class Listener {
        public void onVolumeChanged() {
        }
    }
}
