// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk) class AppLovinPrivacySettings: the consent call
// only; there is no AppLovin SDK to tell, so it does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
