package com.jalverix.universal.smart.tv.remote.control.AdsController;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * Loads and shows a rewarded ad on request. The callback gets true once the ad is closed after
 * the reward was earned, and false when no ad could be loaded or shown or the ad was closed
 * early (callers then fall back to an interstitial or keep the item locked).
 */
public class RewardedAdManager {
    private static RewardedAdManager instance;

    public interface RewardCallback {
        void onResult(boolean rewarded);
    }

    private RewardedAdManager() {
    }

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public void showRewardedAd(Activity activity, RewardCallback callback) {
        RewardedAd.load(activity, activity.getString(R.string.rewarded_ad), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        boolean[] earned = {false};
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                callback.onResult(earned[0]);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                callback.onResult(false);
                            }
                        });
                        ad.show(activity, rewardItem -> earned[0] = true);
                    }
                });
    }
}
