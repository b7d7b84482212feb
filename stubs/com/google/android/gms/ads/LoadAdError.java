// Stand-in for Google Mobile Ads SDK (play-services-ads) class LoadAdError: every stand-in load answers code 3, "No fill.".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
