/*
 * Exercises the home screen's tiles, drawer items and dialogs under Robolectric for a user without
 * a purchase. Each test starts from a fresh home built in @Before. tap clicks a view, lets the
 * looper run for 100 ms and requires an intent for the named screen. The static counters in
 * AppState decide whether a tap reaches its screen or the paywall, and the tests read them back
 * afterwards.
 */
package com.jalverix.universal.smart.tv.remote.control.Main;

import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.idle;
import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.jalverix.universal.smart.tv.remote.control.FireTvImplementation.DiscoverAndroidTvActivity;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_FullApp;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_IrRemote;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_WifiRemote;
import com.jalverix.universal.smart.tv.remote.control.Languages.LanguageActivity;
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.RemoteHistoryNew.MyRemoteActivity;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.ScreenCasting_MainActivity;
import com.jalverix.universal.smart.tv.remote.control.ScreenMirroring.ScreenMirroring_MainActivity;
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI.Uz_WebMirroringactivity;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import purchase.PurchaseManager;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Choose_tv_type home;

    @Before
    public void openHomeAsFreeUser() {
        // A PurchaseManager is created before the home screen, and the premium counter is set to
        // 100, high enough that no tap in the first test is sent to the paywall.
        new PurchaseManager(RuntimeEnvironment.getApplication());
        AppState.premiumScreenCounter = 100;
        home = Robolectric.buildActivity(Choose_tv_type.class).setup().get();
    }

    /**
     * The 100 ms idle lets any launch the click posted run first; the assertion message names the
     * expected screen, so a failure says which tile broke.
     */
    private Intent tap(int id, Class<?> screen) {
        home.findViewById(id).performClick();
        idle(100);
        Intent intent = started(home, screen);
        assertNotNull(screen.getSimpleName(), intent);
        return intent;
    }

    @Test
    public void everyTileOpensItsScreenThroughTheNoFillInterstitial() {
        // Several screens get extras marking where they were opened from, and the paywall gets the
        // name of the screen that opened it in checkActivity.
        assertTrue(tap(R.id.smart_tv_remotes_layout, HowToUse_WifiRemote.class).getBooleanExtra("FirstTimeCheckForWifiRemotes", false));
        assertTrue(tap(R.id.ir_tv_remotes_layout, HowToUse_IrRemote.class).getBooleanExtra("FirstTimeCheckForIrRemotes", false));
        tap(R.id.recentUsed_remotes_layout, MyRemoteActivity.class);
        assertTrue(tap(R.id.themes_choose, Theme_selector_activity.class).getBooleanExtra("from", false));
        tap(R.id.layoutScreenCasting, ScreenCasting_MainActivity.class);
        tap(R.id.layoutScreenMirroring, ScreenMirroring_MainActivity.class);
        tap(R.id.layoutWebMirroring, Uz_WebMirroringactivity.class);
        tap(R.id.FireTv, DiscoverAndroidTvActivity.class);
        assertTrue(tap(R.id.languageButton, LanguageActivity.class).getBooleanExtra("notFromSplas", false));
        assertEquals("Choose_tv_type", tap(R.id.premiumButton, PremiumActivity_TvRemote.class).getStringExtra("checkActivity"));
        assertEquals(4, AppState.navigationCount);
    }

    @Test
    public void premiumCounterSendsEveryFurtherTapToThePaywall() {
        // With the counter at 1, the first tap reaches its screen and the next tap on the same
        // tile opens the paywall, tagged with the tile's id name, while the navigation count stays
        // at 0.
        AppState.premiumScreenCounter = 1;
        tap(R.id.recentUsed_remotes_layout, MyRemoteActivity.class);
        assertEquals("recentUsed_remotes_layout",
                tap(R.id.recentUsed_remotes_layout, PremiumActivity_TvRemote.class).getStringExtra("checkActivity"));
        assertEquals(0, AppState.navigationCount);
    }

    @Test
    public void drawerItemsShareRateLowToFeedbackMailAndShowTheGuide() {
        home.findViewById(R.id.share_layout).performClick();
        // getNextStartedActivity removes the newest launch, so each check below reads only the
        // intent that its own click started.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.jalverix.universal.smart.tv.remote.control"));

        home.findViewById(R.id.rate_us_layout).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        // Choosing img_two and submitting sends a mail intent whose selector is a mailto URI.
        rating.findViewById(R.id.img_two).performClick();
        rating.findViewById(R.id.submit).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("mailto:", mail.getSelector().getDataString());

        // A fresh rating dialog submitted with no star chosen opens the market URI for this
        // package instead.
        home.findViewById(R.id.rate_us_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        tap(R.id.onboarding_layout, HowToUse_FullApp.class);
        assertEquals("Choose_tv_type", tap(R.id.imageDrawerPremium, PremiumActivity_TvRemote.class).getStringExtra("checkActivity"));
        home.findViewById(R.id.privacy_layout).performClick();
        assertEquals("http://privacy-policy.example/", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackWithNoMailAppSaysSo() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, so the feedback click finds no mail app and the toast is
        // shown instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.feed_back).performClick();
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cantFindRemoteDialogAsksForTheModelThenReportsIt() {
        home.findViewById(R.id.cant_FindRemote_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with an empty model field shows the EnterTvModel toast and keeps the dialog
        // open; once text is entered, submitting shows Submited and closes it.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(home.getString(R.string.EnterTvModel), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_remote_brand_id)).setText("Akai 42");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(home.getString(R.string.Submited), ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void backShowsExitDialogWhoseYesClosesTheApp() {
        // Back does not finish at once: it shows the exit dialog, and only exit_yes finishes the
        // activity.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.exit_yes).performClick();
        assertTrue(home.isFinishing());
    }
}
