/*
 * Drives the splash screen under Robolectric through its Continue button and privacy link. For
 * each mix of privacy checkbox, saved language and subscription, it checks which screen comes
 * next. Each routing test saves its state through RemoteConfig or PurchaseManager before the
 * activity is built, because the route is chosen when Continue is clicked.
 */
package com.jalverix.universal.smart.tv.remote.control.Main;

import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.idle;
import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.jalverix.universal.smart.tv.remote.control.Languages.LanguageActivity;
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote;
import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import config.RemoteConfig;
import purchase.PurchaseManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Builds and fully sets up a fresh splash, sets the privacy checkbox to the given state and
     * clicks Continue. It then idles through the shared helper so that any delayed navigation has
     * run before the caller asserts.
     */
    private SplashActivity continueWithPrivacyBox(boolean ticked) {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.privacy_policy_checkbox)).setChecked(ticked);
        activity.findViewById(R.id.sp_continue).performClick();
        idle(100);
        return activity;
    }

    @Test
    public void continueWithoutPrivacyBoxShowsToastAndStays() {
        SplashActivity activity = continueWithPrivacyBox(false);
        assertEquals("Please check Privacy Policy", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Without the tick, the splash must neither start another screen nor finish, so the user
        // can tick the box and try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstRunFreeUserPassesNoFillInterstitialToLanguageScreen() {
        SplashActivity activity = continueWithPrivacyBox(true);
        Intent next = started(activity, LanguageActivity.class);
        // The default passed here is true, so this only passes if the splash really put the extra
        // with the value false.
        assertFalse(next.getBooleanExtra("notFromSplas", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void freeUserWithLanguageChosenGoesToPaywall() {
        // A saved language name is what separates this case from the first-run one, where the
        // language screen opens instead.
        new RemoteConfig(org.robolectric.RuntimeEnvironment.getApplication()).setLanguageName("en");
        SplashActivity activity = continueWithPrivacyBox(true);
        // The "Splash" value tells the paywall where it was opened from. PaywallTest checks that
        // closing the paywall from this origin leads to the home screen.
        assertEquals("Splash", started(activity, PremiumActivity_TvRemote.class).getStringExtra("checkActivity"));
    }

    @Test
    public void subscriberWithLanguageChosenGoesStraightHome() {
        new RemoteConfig(org.robolectric.RuntimeEnvironment.getApplication()).setLanguageName("en");
        PurchaseManager purchases = new PurchaseManager(org.robolectric.RuntimeEnvironment.getApplication());
        // The subscription is set before the splash is built, so the Continue click already sees a
        // subscriber.
        purchases.setSubscribed(true);
        SplashActivity activity = continueWithPrivacyBox(true);
        assertTrue(started(activity, Choose_tv_type.class) != null && activity.isFinishing());
        purchases.setSubscribed(false); // AppState is process-wide: later tests start from a free user
    }

    @Test
    public void privacyLinkOpensBrowser() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.findViewById(R.id.privacyBtn).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://privacy-policy.example/", browser.getDataString());
    }
}
