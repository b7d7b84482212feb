/*
 * Opens screens that sit outside the main flow and checks each one's single job. Onboarding pages
 * through to the home screen, the restart helper relaunches the splash, a test screen renders, and
 * the update notice saves its opt-out and opens the Android TV remote. Preferences are read back
 * through PreferenceManager2 with a default of true, so a false result proves the screen wrote the
 * value.
 */
package com.jalverix.universal.smart.tv.remote.control;

import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.started;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalverix.universal.smart.tv.remote.control.Main.Choose_tv_type;
import com.jalverix.universal.smart.tv.remote.control.Main.CloseAndStartNewActivity;
import com.jalverix.universal.smart.tv.remote.control.Main.PreSplashActivity;
import com.jalverix.universal.smart.tv.remote.control.Main.SplashActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.New_update_android_tv;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.UZ_RemoteActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.testing.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceManager2;

@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {
    @Test
    public void onboardingThreePagesThenLiveHome() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        View next = activity.findViewById(R.id.next_btn);
        // Two taps move through the first pages. The test expects the third page to be visible
        // before the last tap, which leaves onboarding.
        next.performClick();
        next.performClick();
        assertTrue(activity.findViewById(R.id.three).getVisibility() == View.VISIBLE);
        next.performClick();
        // The last tap must both clear the "firsttime" flag and open the home screen.
        assertFalse(PreferenceManager2.getInstance().getBoolean("firsttime", true, activity));
        assertNotNull(started(activity, Choose_tv_type.class));
    }

    @Test
    public void restartHelperOpensSplashAndClosesTheTask() {
        // The restart intent comes from PreSplashActivity's helper, so the test covers the intent
        // it builds as well as the screen that handles it.
        android.content.Intent restart = PreSplashActivity.getCloseAndStartNewIntent(RuntimeEnvironment.getApplication());
        CloseAndStartNewActivity activity = Robolectric.buildActivity(CloseAndStartNewActivity.class, restart).setup().get();
        assertNotNull(started(activity, SplashActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testScreenRuns() {
        // Only checks that the screen sets up without throwing and that its window is shown.
        assertTrue(Robolectric.buildActivity(TestActivity.class).setup().get().getWindow().getDecorView().isShown());
    }

    @Test
    public void updateNoticeTickedTurnsTheWarningOffAndOpensTheRemote() {
        New_update_android_tv notice = Robolectric.buildActivity(New_update_android_tv.class).setup().get();
        // Ticking the box before OK is what turns the update warning off. The preference key is
        // read from a string resource, the same way the screen reads it.
        notice.findViewById(R.id.check_box).performClick();
        notice.findViewById(R.id.okay_button).performClick();
        assertFalse(PreferenceManager2.getInstance().getBoolean(notice.getString(R.string.show_update_warning_key), true, notice));
        assertNotNull(started(notice, UZ_RemoteActivity.class));
        assertTrue(notice.isFinishing());
    }
}
