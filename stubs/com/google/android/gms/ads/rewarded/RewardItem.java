// Stand-in for Google Mobile Ads SDK (play-services-ads) interface RewardItem (never handed out here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
