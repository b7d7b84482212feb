/*
 * Covers the Wi-Fi remote flow in two parts. The platform picker opens a brand list, or the
 * paywall once the free limit is reached. The brand list searches, shows an empty state, opens the
 * remote, records the pick as a recent remote and offers a feedback dialog. The picker is driven
 * by process-wide AppState fields, so each test resets them afterwards. Lists are measured and
 * laid out by hand before rows exist, and background filtering and the Room write are awaited by
 * polling.
 */
package com.jalverix.universal.smart.tv.remote.control.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.RokuRemote.ConfigureDeviceActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.UZ_RemoteActivity;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import database.AppDatabaseHolder;
import database.TaskDao;
import state.AppState;

/** The Wi-Fi platform picker and the brand list with its search, empty state and dialog. */
@RunWith(RobolectricTestRunner.class)
public class WifiRemotePickersTest {

    /**
     * AppState fields are static and outlive a test. A raised counter or a leftover premium flag
     * would change which screen later tests reach.
     */
    @After
    public void resetState() {
        AppState.selectionCount = 0;
        AppState.premiumScreenCounter = 0;
        AppState.isPremium = false;
    }

    /**
     * Idling the main looper after the click lets any posted navigation run before the next
     * started intent is read. Each call takes one intent off the queue of started activities.
     */
    private static Intent click(ChooseTvTypeSecond picker, int button) {
        picker.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void platformsOpenTheirBrandListUntilTheFreeLimit() {
        // Starting the counter at 1 leaves one free platform pick: the test expects Android to
        // open its list and the following Roku pick to hit the paywall.
        AppState.premiumScreenCounter = 1;
        ChooseTvTypeSecond picker = Robolectric.buildActivity(ChooseTvTypeSecond.class).setup().get();

        Intent android = click(picker, R.id.btnAndroidTvRemotes);
        assertEquals(UZ_Select_tv_Brands_smart.class.getName(), android.getComponent().getClassName());
        assertEquals(picker.getString(R.string.AndroidTvRemotes), android.getStringExtra("LcdType"));

        Intent premium = click(picker, R.id.btnRokuTvRemotes);
        assertEquals(PremiumActivity_TvRemote.class.getName(), premium.getComponent().getClassName());
        assertEquals("selectRokuTv", premium.getStringExtra("checkActivity"));

        // With premium set, the counter no longer blocks anything, and WebOS and Samsung both open
        // their brand lists.
        AppState.isPremium = true;
        assertEquals(picker.getString(R.string.WebOsTvRemotes), click(picker, R.id.btnWebOsTvRemotes).getStringExtra("LcdType"));
        assertEquals(picker.getString(R.string.SamsungTvRemotes), click(picker, R.id.btnSamsungTvRemotes).getStringExtra("LcdType"));
    }

    private static UZ_Select_tv_Brands_smart brandList(int label) {
        Intent intent = new Intent().putExtra("LcdType", RuntimeEnvironment.getApplication().getString(label));
        return Robolectric.buildActivity(UZ_Select_tv_Brands_smart.class, intent).setup().get();
    }

    private static RecyclerView laidOut(UZ_Select_tv_Brands_smart list) {
        RecyclerView grid = list.findViewById(R.id.lvProducts);
        // Exact specs of 1080 by 4000 pixels give the grid room to bind its first rows. Without
        // measure and layout no view holders exist, and findViewHolderForAdapterPosition returns
        // null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    private static void search(UZ_Select_tv_Brands_smart list, String text) throws InterruptedException {
        ((EditText) list.findViewById(R.id.etSearch)).setText(text);
        // Fifty rounds of a 10 ms sleep plus a looper idle give the search about half a second of
        // both real time and looper time. This covers filtering that is delayed or runs off the
        // main thread.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void brandListFiltersAndOpensThePlatformsRemote() throws Exception {
        UZ_Select_tv_Brands_smart list = brandList(R.string.AndroidTvRemotes);
        RecyclerView grid = laidOut(list);
        // The auto-connect row and the 161 Android TV brands, each once.
        assertEquals(162, grid.getAdapter().getItemCount());

        search(list, "soni");
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.layoutNoBrandFound).getVisibility());
        // A query that matches nothing empties the list, and it is the only case here that shows
        // the no-brand layout.
        search(list, "zzz");
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layoutNoBrandFound).getVisibility());

        search(list, "");
        // Clearing the search rebinds the grid, so it is laid out again before a row is fetched.
        // Position 1 is the first brand after the auto-connect row.
        laidOut(list);
        TextView sony = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvName);
        assertEquals("SONY", sony.getText().toString());
        sony.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UZ_RemoteActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The chosen brand is kept as the one recent remote (Room, off the main thread).
        TaskDao recent = AppDatabaseHolder.getInstance(list).getAppDatabase().getTaskDao();
        boolean saved = false;
        // The write happens on another thread, so the check polls up to 500 times at 10 ms
        // intervals, about five seconds. Each query runs on its own executor, away from the main
        // thread. The saved name joins the brand and the platform in brackets.
        for (int i = 0; i < 500 && !saved; i++) {
            Thread.sleep(10);
            saved = Executors.newSingleThreadExecutor().submit(() -> recent.findByName("SONY (Android)") != null).get();
        }
        assertTrue(saved);

        UZ_Select_tv_Brands_smart roku = brandList(R.string.RokuTvRemotes);
        assertEquals(19, laidOut(roku).getAdapter().getItemCount());
        // The Roku list's auto-connect button skips brand choice: it opens device setup and closes
        // the list.
        roku.findViewById(R.id.autoConnectWithTv).performClick();
        assertEquals(ConfigureDeviceActivity.class.getName(), shadowOf(roku).getNextStartedActivity().getComponent().getClassName());
        assertTrue(roku.isFinishing());
    }

    @Test
    public void noRemoteDialogAsksForTheModel() {
        UZ_Select_tv_Brands_smart list = brandList(R.string.SamsungTvRemotes);
        list.findViewById(R.id.feedBackButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with the model field empty must show the prompt toast and keep the dialog
        // open. With the field filled, the confirmation toast shows and the dialog is dismissed.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(list.getString(R.string.EnterTvModel), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_remote_brand_id)).setText("Frame 2024");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(list.getString(R.string.Submited), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
