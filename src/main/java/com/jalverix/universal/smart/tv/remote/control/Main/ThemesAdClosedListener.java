/*
 * Runs after the themes interstitial closes and picks the destination. Subscribed or purchased
 * users always reach the theme picker. Free users go through the shared AppState.navigationCount
 * gate, which opens the premium screen once the count reaches premiumScreenCounter and otherwise
 * counts the visit.
 */
package com.jalverix.universal.smart.tv.remote.control.Main;

import android.content.Intent;

import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;

import listeners.AdClosedListener;
import state.AppState;

class ThemesAdClosedListener implements AdClosedListener {
  /**
   * Activity used both as the Intent context and as the launcher for either destination.
   */
  final Choose_tv_type activity;

  @Override
  public void onAdClosed() {
    if (!AppState.subscribed && !AppState.purchased) {
      // Reaching premiumScreenCounter shows the premium screen in place of the themes screen and
      // restarts the count.
      if (AppState.navigationCount >= AppState.premiumScreenCounter) {
        AppState.navigationCount = 0;
        Intent premiumIntent5 = new Intent(activity, PremiumActivity_TvRemote.class);
        premiumIntent5.putExtra("checkActivity", "themes_choose");
        premiumIntent5.setFlags(65536);
        activity.startActivity(premiumIntent5);
      } else {
        AppState.navigationCount++;
        activity.startActivity(new Intent(activity, Theme_selector_activity.class).putExtra("from", true));
      }
    } else {
      activity.startActivity(new Intent(activity, Theme_selector_activity.class).putExtra("from", true));
    }
  }

  ThemesAdClosedListener(Choose_tv_type chooseTvType) {
    activity = chooseTvType;
  }

}
