// Stand-in for the Mintegral SDK (com.mbridge.msdk) interface MBridgeSDK: the consent call only.
package com.mbridge.msdk;

import android.content.Context;

public interface MBridgeSDK {
    void setConsentStatus(Context context, int status);
}
