/*
 * Robolectric tests of the browsing hub and the web-view screen it launches. A grid tile or a
 * search term becomes an Intent to BrowsersViewActivity that carries the URL under "browserUrl"
 * and a "showExitDialog" flag, and that flag decides whether back leaves the web view at once or
 * asks first. The mirror icon is checked against which settings screens the package manager can
 * resolve. Each test builds its own activity, so the tests share no state.
 */
package com.jalverix.universal.smart.tv.remote.control.WebBrowsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowsersActivityTest {

    @Test
    public void siteTileOpensItsUrlInTheWebView() {
        BrowsersActivity activity = Robolectric.buildActivity(BrowsersActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.lang_recycler_id);
        // The grid must hold exactly 16 site tiles, so changing the tile list means changing this
        // count.
        assertEquals(16, grid.getAdapter().getItemCount());

        // A fixed 1080x1920 measure and layout makes the RecyclerView bind its first child before
        // getChildAt(0) reads it.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowsersViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.instagram.com/", opened.getStringExtra("browserUrl"));
        // The default of true means this passes only if the extra is present and false: a tile
        // from the grid opens a page that back leaves without a dialog, as the end of this test
        // shows.
        assertFalse(opened.getBooleanExtra("showExitDialog", true));

        // Building the view screen from the captured Intent checks that the receiving side reads
        // the same "browserUrl" extra and loads it.
        BrowsersViewActivity view = Robolectric.buildActivity(BrowsersViewActivity.class, opened).setup().get();
        WebView webView = view.findViewById(R.id.web);
        assertEquals("https://www.instagram.com/", shadowOf(webView).getLastLoadedUrl());
        view.onBackPressed();
        assertTrue(view.isFinishing());
    }

    @Test
    public void searchOpensGoogleWithTheEncodedTerm() {
        BrowsersActivity activity = Robolectric.buildActivity(BrowsersActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("smart tv");
        // IME_ACTION_DONE stands for the keyboard's done key, and the expected URL shows the space
        // encoded as %20, not as a plus sign.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.google.com/search?q=smart%20tv", opened.getStringExtra("browserUrl"));
    }

    @Test
    public void mirrorIconOpensWirelessDisplaySettingsOnlyWhereASettingsScreenExists() {
        BrowsersActivity activity = Robolectric.buildActivity(BrowsersActivity.class).setup().get();
        activity.findViewById(R.id.imgMirror).performClick();
        // With no activity registered for either settings action, the click only shows the toast
        // and starts nothing.
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        ResolveInfo castSettings = new ResolveInfo();
        castSettings.activityInfo = new ActivityInfo();
        castSettings.activityInfo.packageName = "com.android.settings";
        castSettings.activityInfo.name = "CastSettings";
        // Only CAST_SETTINGS is made resolvable here, yet the action started is
        // WIFI_DISPLAY_SETTINGS, so the action looked up to decide support is not the one that
        // gets launched.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.CAST_SETTINGS"), castSettings);
        activity.findViewById(R.id.imgMirror).performClick();
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aPhoneWithOnlyTheWirelessDisplaySettingsGetsThem() {
        BrowsersActivity activity = Robolectric.buildActivity(BrowsersActivity.class).setup().get();
        ResolveInfo wifiDisplay = new ResolveInfo();
        wifiDisplay.activityInfo = new ActivityInfo();
        wifiDisplay.activityInfo.packageName = "com.android.settings";
        wifiDisplay.activityInfo.name = "WifiDisplaySettings";
        // Here only WIFI_DISPLAY_SETTINGS resolves, and the click still launches it, so either
        // registered settings screen counts as support.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.WIFI_DISPLAY_SETTINGS"), wifiDisplay);
        activity.findViewById(R.id.imgMirror).performClick();
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backAsksBeforeLeavingTheBrowsersAndTheHubSites() {
        BrowsersActivity activity = Robolectric.buildActivity(BrowsersActivity.class).setup().get();
        activity.onBackPressed();
        // Back on the hub does not finish it by itself: it shows a dialog, and only that dialog's
        // exit button finishes the screen.
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());

        // This page is opened with showExitDialog true, unlike a tile from the grid, so back must
        // ask before leaving.
        Intent hubSite = new Intent().putExtra("browserUrl", "https://www.youtube.com/").putExtra("showExitDialog", true);
        BrowsersViewActivity view = Robolectric.buildActivity(BrowsersViewActivity.class, hubSite).setup().get();
        view.onBackPressed();
        // Idling runs the work the back press posted to the main thread, so the latest dialog
        // exists before it is used.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isFinishing());
        // Cancel in the dialog leaves the web view open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(view.isFinishing());
    }
}
