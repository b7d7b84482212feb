// Stand-in for Google Mobile Ads SDK (play-services-ads) interface RewardItem.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
