// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle:vungle-ads) class VunglePrivacySettings: the GDPR
// consent call only; there is no Vungle SDK to tell, so it does nothing.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
    }
}
