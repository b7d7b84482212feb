// Stand-in for Google Mobile Ads SDK (play-services-ads) class AdLoadCallback (base of the full-screen load callbacks).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded(AdT ad) {
    }
}
