/*
 * Handles a click on a media row. It logs an analytics event chosen by the adapter's type, then
 * opens the item only if an external display is present. The shared AppState.adCounter decides
 * whether an interstitial comes first. When an ad is shown, AdClosedCallback opens the item after
 * the ad closes; otherwise the adapter's listener is called directly. Without a display, the
 * adapter's no-connection dialog is shown instead.
 */
package app.mirroring.adapters;

import android.view.View;

import analytics.Analytics;

import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager;

import models.AudioItemHolder;

import state.AppState;

class ItemClickListener implements View.OnClickListener {
    final MediaAdapter adapter;
    final AudioItemHolder holder;
    final int position;

    ItemClickListener(MediaAdapter adapter, AudioItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {


        if (adapter.type.equals("Audios")) {
            Analytics.logEvent(adapter.activity, "audiosFolder_ItemClick");
        } else if (adapter.type.equals("Videos")) {
            Analytics.logEvent(adapter.activity, "videosFolder_ItemClick");
        } else {
            Analytics.logEvent(adapter.activity, "imagesFolder_ItemClick");
        }

        if (adapter.hasExternalDisplay(adapter.activity)) {

            // Every third click shows an interstitial before opening the item
            if (AppState.adCounter >= 2) {
                AppState.adCounter = 0;
                InterstitialAdManager.getInstance()
                        .showInterstitialAd(adapter.adHelper.isEnabled("ImageVideoAudioItemInterstitial", true), adapter.activity, new AdClosedCallback(this));
            } else {
                // Trace: counter values 0 and 1 open the item directly and increment. At 2 the
                // counter resets to 0 and an ad precedes the item.
                AppState.adCounter++;
                adapter.listener.onItemSelected(holder, position, adapter.items);
            }
        } else {
            adapter.showNoConnectionDialog(adapter.activity);
        }
    }
}
