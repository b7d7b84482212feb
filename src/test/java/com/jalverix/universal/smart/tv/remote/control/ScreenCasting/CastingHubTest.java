/*
 * Robolectric tests for the casting hub and a video list screen that tap a view by id and check
 * which screen the tap started. Each test calls CastingTestSupport.phone() before building an
 * activity, so storage, permissions, Wi-Fi and Cast state are in place before onCreate runs. The
 * private open helper joins the click to the Intent it started. Intents are taken from the
 * activity's shadow queue in the order the taps happen.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.AudioActivityForCasting;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.ImageActivityForCasting;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.ScreenCasting_MainActivity;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.VideoActivityForCasting;
import com.jalverix.universal.smart.tv.remote.control.WebBrowsing.BrowsersActivity;
import com.jalverix.universal.smart.tv.remote.control.WebBrowsing.BrowsersViewActivity;
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI.Uz_WebMirroringactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastingHubTest {

    @Test
    public void tilesOpenTheListsTheBrowsersAndTheSites() throws Exception {
        CastingTestSupport.phone();
        // setup() takes the activity through create, start and resume, so the tile views are
        // inflated and have their click listeners before the taps.
        ScreenCasting_MainActivity hub = Robolectric.buildActivity(ScreenCasting_MainActivity.class).setup().get();

        assertEquals(VideoActivityForCasting.class.getName(), open(hub, R.id.layoutVideos).getComponent().getClassName());
        assertEquals(ImageActivityForCasting.class.getName(), open(hub, R.id.layoutImages).getComponent().getClassName());
        assertEquals(AudioActivityForCasting.class.getName(), open(hub, R.id.layoutAudios).getComponent().getClassName());
        assertEquals(BrowsersActivity.class.getName(), open(hub, R.id.layoutBrowser).getComponent().getClassName());

        // The YouTube tile opens the in-app browser screen, not a list. The URL travels in the
        // "browserUrl" extra, and "showExitDialog" must be true. The BuzzVideo tile below is
        // checked only for its URL.
        Intent youtube = open(hub, R.id.layoutYoutube);
        assertEquals(BrowsersViewActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("https://www.youtube.com/", youtube.getStringExtra("browserUrl"));
        assertTrue(youtube.getBooleanExtra("showExitDialog", false));
        assertEquals("https://www.buzzvideos.com/", open(hub, R.id.layoutBuzzVideo).getStringExtra("browserUrl"));
    }

    @Test
    public void listScreensOfferWebMirroring() throws Exception {
        CastingTestSupport.phone();
        VideoActivityForCasting videos = Robolectric.buildActivity(VideoActivityForCasting.class).setup().get();
        Intent mirroring = open(videos, R.id.btnStartMirroring);
        assertEquals(Uz_WebMirroringactivity.class.getName(), mirroring.getComponent().getClassName());
        // Besides starting the mirroring screen, the tap finishes the list screen.
        assertTrue(videos.isFinishing());
    }

    /**
     * Clicks the view, then pops the next started Intent from the shadow queue. If the click
     * started nothing, the result is null and the caller's getComponent() throws. Each call
     * consumes one Intent, so each tap must be followed by its own check.
     */
    private static Intent open(android.app.Activity activity, int tile) {
        activity.findViewById(tile).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
