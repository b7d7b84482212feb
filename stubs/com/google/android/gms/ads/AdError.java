// Stand-in for Google Mobile Ads SDK (play-services-ads) class AdError.
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message, String domain) {
    }
}
