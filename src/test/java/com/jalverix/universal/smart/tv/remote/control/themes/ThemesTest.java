/*
 * Robolectric tests of the theme screens against a local ThemeServer. setUp stores the server's
 * base URL in preferences, Theme_selector_activity fetches and lists the themes, and
 * PreviewThemeActivity downloads a theme into the app's files dir through ThemeStorage and applies
 * it. Applying writes the "theme key" index and the "theme_pref_folder" preference. Fetches and
 * downloads finish asynchronously, so waitFor polls while advancing the main looper. The server is
 * stopped after each test.
 */
package com.jalverix.universal.smart.tv.remote.control.themes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.themes.model.ThemesAdapterModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import prefs.PreferenceManager2;
import standin.themes.ThemeServer;
import storage.ThemeStorage;
import xf.ThemeApiClient;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    private ThemeServer server;
    private Context app;

    /**
     * Polls for up to 15 seconds. Each round advances the main looper clock by 20 ms, running
     * posted and due delayed work, then sleeps 20 ms of real time so background threads can
     * deliver results, and it throws AssertionError on timeout.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new ThemeServer();
        app = RuntimeEnvironment.getApplication();
        // Stored under ThemeApiClient.BASE_URL_SETTING before any screen is built, so the screens
        // built later fetch from this test's server.
        PreferenceManager2.getInstance().putString(ThemeApiClient.BASE_URL_SETTING, server.getBaseUrl(), app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent previewOf(String folder, String state) {
        return new Intent(app, PreviewThemeActivity.class).putExtra("state", state).putExtra("folder", folder)
                .putExtra("url", server.getBaseUrl() + "examplevendor/tv_remote_themes/" + folder + ".png");
    }

    @Test
    public void listsThemesDefaultFirstThenDownloadsAndAppliesOne() throws Exception {
        Theme_selector_activity list = Robolectric.buildActivity(Theme_selector_activity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.themes_recyclerview);
        // Waiting for both the adapter and the holder at position 1 means the fetch has returned
        // and a row after the default one is bound.
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null);
        // Three rows: the default theme first, then the server's themes, with neon at position 1.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("default", ((ThemesAdapterModel) list.themeItems.get(0)).getModel().getThemeFolder());
        // With no saved folder preference, the default row is the selected one.
        assertTrue(((ThemesAdapterModel) list.themeItems.get(0)).isSelected());
        assertEquals("neon", ((ThemesAdapterModel) list.themeItems.get(1)).getModel().getThemeFolder());

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.theme_thumb).performClick();
        Intent preview = shadowOf(list).getNextStartedActivity();
        // A theme not yet downloaded opens its preview in the "download" state, with a URL built
        // the same way previewOf builds it.
        assertEquals("download", preview.getStringExtra("state"));
        assertEquals("neon", preview.getStringExtra("folder"));
        assertEquals(server.getBaseUrl() + "examplevendor/tv_remote_themes/neon.png", preview.getStringExtra("url"));

        PreviewThemeActivity screen = Robolectric.buildActivity(PreviewThemeActivity.class, preview).setup().get();
        Button done = screen.findViewById(R.id.done_button);
        done.performClick();
        // The button label changing to apply_theme marks the end of the download, and the second
        // click below then applies the theme.
        waitFor(() -> done.getText().toString().equals(screen.getString(R.string.apply_theme)));
        assertTrue(ThemeStorage.isThemeDownloaded("neon", screen));
        byte[] power = Files.readAllBytes(new File(screen.getFilesDir(), "neon/power.png").toPath());
        // The stored power icon must equal the app's own drawable file byte for byte, and the
        // backdrop must equal the server's solid PNG for neon.
        assertArrayEquals(Files.readAllBytes(new File("src/main/res/drawable/power.png").toPath()), power);
        byte[] backdrop = Files.readAllBytes(new File(screen.getFilesDir(), "neon/theme_bg_iv.png").toPath());
        assertArrayEquals(ThemeServer.solidPng(ThemeServer.THEMES.get("neon")), backdrop);

        done.performClick();
        assertEquals(2, PreferenceManager2.getInstance().getInt("theme key", 0, app));
        assertEquals("neon", PreferenceManager2.getInstance().getString("theme_pref_folder", "default", app));
    }

    @Test
    public void gridShowsAppliedDownloadedAndNewThemes() throws Exception {
        // Neon is marked as applied only by its folder name. Ocean counts as downloaded because
        // every name in THEME_FILES is written as a PNG into files/ocean.
        PreferenceManager2.getInstance().putString("theme_pref_folder", "neon", app);
        File ocean = new File(app.getFilesDir(), "ocean");
        ocean.mkdirs();
        for (String name : ThemeStorage.THEME_FILES) {
            Files.write(new File(ocean, name + ".png").toPath(), ThemeServer.solidPng(ThemeServer.THEMES.get("ocean")));
        }
        Theme_selector_activity list = Robolectric.buildActivity(Theme_selector_activity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.themes_recyclerview);
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(2) != null);
        View neon = grid.findViewHolderForAdapterPosition(1).itemView;
        View downloaded = grid.findViewHolderForAdapterPosition(2).itemView;
        // The applied theme shows its applied badge, while the downloaded one shows apply and
        // hides download.
        assertEquals(View.VISIBLE, neon.findViewById(R.id.applied_layout).getVisibility());
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.apply_layout).getVisibility());
        assertEquals(View.GONE, downloaded.findViewById(R.id.download_layout).getVisibility());

        // Tapping the applied theme only shows a toast, but tapping a downloaded one opens its
        // preview in the "apply" state.
        neon.findViewById(R.id.theme_thumb).performClick();
        assertEquals(list.getString(R.string.ThemeAlreadyApplied), ShadowToast.getTextOfLatestToast());
        downloaded.findViewById(R.id.theme_thumb).performClick();
        assertEquals("apply", shadowOf(list).getNextStartedActivity().getStringExtra("state"));
    }

    @Test
    public void rotationListsEachThemeOnce() throws Exception {
        ActivityController<Theme_selector_activity> controller = Robolectric.buildActivity(Theme_selector_activity.class).setup();
        // Waits for the first fetch, so the view model holds a result before the screen is
        // recreated.
        waitFor(() -> controller.get().themeItems.size() == 3);
        // The view model outlives the rotation: it gives its kept answer to the new screen, then the new fetch answers.
        int[] answers = {0};
        controller.get().themesViewModel.getThemesResult().observeForever(value -> answers[0]++);
        controller.recreate();
        waitFor(() -> answers[0] == 2);
        Theme_selector_activity list = controller.get();
        // Two answers but still three rows: the new screen rebuilds its list rather than appending
        // the second answer.
        assertEquals(3, list.themeItems.size());
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.themes_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void backFromAPreviewKeepsTheListOpenUntilAPreviewCloses() throws Exception {
        ActivityController<Theme_selector_activity> controller = Robolectric.buildActivity(Theme_selector_activity.class).setup();
        Theme_selector_activity list = controller.get();
        RecyclerView grid = list.findViewById(R.id.themes_recyclerview);
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null);

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.theme_thumb).performClick();
        // The list is paused and stopped as if the preview covered it, and a preview closed with
        // back lets the list resume without finishing.
        controller.pause().stop();
        Robolectric.buildActivity(PreviewThemeActivity.class, shadowOf(list).getNextStartedActivity()).setup().get().onBackPressed();
        controller.start().resume();
        assertFalse(list.isFinishing());
        // The user leaves the app and comes back.
        controller.pause().stop().start().resume();
        assertFalse(list.isFinishing());

        // A preview that applies a theme closes itself without the back flag, and the list closes too.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.theme_thumb).performClick();
        // This second preview is never built, so nothing closes it with back and the list finishes
        // on resume. The earlier plain leave-and-return shows that resuming alone does not finish
        // it.
        controller.pause().stop().start().resume();
        assertTrue(list.isFinishing());
    }

    @Test
    public void appliesTheDefaultTheme() {
        PreferenceManager2.getInstance().putInt("theme key", 2, app);
        PreferenceManager2.getInstance().putString("theme_pref_folder", "neon", app);
        // A null folder is allowed in the "default" state. Applying it must overwrite the neon
        // values stored above.
        PreviewThemeActivity screen = Robolectric.buildActivity(PreviewThemeActivity.class, previewOf(null, "default")).setup().get();
        screen.findViewById(R.id.done_button).performClick();
        // The default of 2 makes this fail if the key were removed rather than set to 0.
        assertEquals(0, PreferenceManager2.getInstance().getInt("theme key", 2, app));
        assertEquals("default", PreferenceManager2.getInstance().getString("theme_pref_folder", "", app));
    }

    @Test
    public void missingThemeFilesGiveRetry() throws Exception {
        // "gone" is a folder for which the server serves no files, so the download fails.
        PreviewThemeActivity screen = Robolectric.buildActivity(PreviewThemeActivity.class, previewOf("gone", "download")).setup().get();
        Button done = screen.findViewById(R.id.done_button);
        done.performClick();
        waitFor(() -> "Could not download".equals(ShadowToast.getTextOfLatestToast()));
        // The button returns to the download label (resource donwload_theme), so the user can
        // retry, and the failed theme does not count as downloaded.
        assertEquals(screen.getString(R.string.donwload_theme), done.getText().toString());
        assertFalse(ThemeStorage.isThemeDownloaded("gone", screen));
    }

    @Test
    public void unreachableHostShowsNoInternetDialog() throws Exception {
        // Stopping the server before the screen opens makes the fetch fail, and the OK button of
        // the no-internet dialog closes the list.
        server.stop();
        Theme_selector_activity list = Robolectric.buildActivity(Theme_selector_activity.class).setup().get();
        waitFor(() -> list.noInternetDialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(list.isFinishing());
    }
}
