/*
 * Defines the hotspot states that WifiHotspot maps platform integers onto, plus one shared
 * LiveData for publishing a state.
 */
package app.mirroring.device;

import androidx.lifecycle.MutableLiveData;

public abstract class WifiApStates {

    public static MutableLiveData apStateData =
            new MutableLiveData();

    /**
     * Declaration order matters, because WifiHotspot indexes these constants by the reported
     * integer.
     */
    public enum WifiApState {
        WIFI_AP_STATE_DISABLING,
        WIFI_AP_STATE_DISABLED,
        WIFI_AP_STATE_ENABLING,
        WIFI_AP_STATE_ENABLED,
        WIFI_AP_STATE_FAILED,
    }
}
