// Stand-in for Google Mobile Ads SDK (play-services-ads) interface AdapterStatus (no adapter reports here).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
