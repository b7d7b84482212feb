// Stand-in for the InMobi mediation adapter for Google Mobile Ads (com.google.ads.mediation:inmobi) class
// InMobiConsent: the GDPR consent call only; there is no InMobi SDK to tell, so it does nothing.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public class InMobiConsent {
    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consentObj) {
    }
}
