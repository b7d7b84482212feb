/*
 * Checks the recent-remotes screen against a Room database that is refilled before each test. It
 * covers newest-first order, reopening a remote by the kind suffix in its saved name, and deletion
 * down to the empty state. Database work goes through offMain, and the screen's background loading
 * is awaited by polling with waitFor.
 */
package com.jalverix.universal.smart.tv.remote.control.RemoteHistoryNew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.IrMainActivity_MultipleBrand;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.IrMainActivity_OneBrand;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.RokuRemote.ConfigureDeviceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import database.AppDatabaseHolder;
import database.RecentBrand;
import database.TaskDao;

@RunWith(RobolectricTestRunner.class)
public class MyRemoteActivityTest {
    /**
     * The shared Room database from the app-wide holder; it is cleared and refilled before each
     * test.
     */
    private AppDatabase database;

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 15 seconds. Each round advances the main looper by 20 ms and sleeps 20
        // ms of real time, so both posted callbacks and background threads get to run. On timeout
        // it throws an AssertionError, so the test fails instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Room refuses queries on the main thread. */
    static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Before
    public void saveRemotes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        database = AppDatabaseHolder.getInstance(app).getAppDatabase();
        offMain(() -> {
            // Clearing first keeps rows from earlier tests out. The three names are inserted in
            // order, so Akai is the newest.
            database.clearAllTables();
            for (String name : new String[]{"SONY (IR)", "Living Room (Roku)", "Akai (IR)"}) {
                RecentBrand brand = new RecentBrand();
                brand.setName(name);
                database.getTaskDao().insert(brand);
            }
            return null;
        });
    }

    private static View row(RecyclerView list, int position) {
        // Measure specs of 0 mean an unspecified size. The explicit 480 by 2000 layout then binds
        // enough rows for positions 0 to 2.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.ir_tv_name)).getText().toString();
    }

    @Test
    public void listsNewestFirstDeletesAndReopensByKind() throws Exception {
        MyRemoteActivity screen = Robolectric.buildActivity(MyRemoteActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.ir_lv);
        waitFor(() -> list.getAdapter() != null);
        // The list shows insertion order reversed, so the newest insert is at the top.
        assertEquals("Akai (IR)", name(list, 0));
        assertEquals("Living Room (Roku)", name(list, 1));
        assertEquals("SONY (IR)", name(list, 2));

        row(list, 0).performClick();
        Intent multiple = shadowOf(screen).getNextStartedActivity();
        assertEquals(IrMainActivity_MultipleBrand.class.getName(), multiple.getComponent().getClassName());
        // The kind suffix is stripped before the name is passed on. The test expects Akai to open
        // the multiple-brand IR screen and SONY to open the single-brand one.
        assertEquals("Akai", multiple.getStringExtra("brand_name"));
        row(list, 2).performClick();
        Intent single = shadowOf(screen).getNextStartedActivity();
        assertEquals(IrMainActivity_OneBrand.class.getName(), single.getComponent().getClassName());
        assertEquals("SONY", single.getStringExtra("brand_name"));
        row(list, 1).performClick();
        // A "(Roku)" name reopens device setup instead of an IR remote.
        assertEquals(ConfigureDeviceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Deleting the middle row removes "Living Room (Roku)". The deletion runs in the
        // background, so the DAO is polled until two rows remain.
        row(list, 1).findViewById(R.id.delete_ir).performClick();
        TaskDao dao = database.getTaskDao();
        waitFor(() -> {
            try {
                return offMain(dao::getAll).size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The test expects getAll to return the remaining rows oldest first, while the screen's
        // adapter also shrinks to two.
        List<RecentBrand> left = offMain(dao::getAll);
        assertEquals("SONY (IR)", left.get(0).getName());
        assertEquals("Akai (IR)", left.get(1).getName());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingTheLastRemoteShowsTheEmptyState() throws Exception {
        // Replaces the three rows from setup with one, so a single delete empties the list.
        offMain(() -> {
            database.clearAllTables();
            RecentBrand brand = new RecentBrand();
            brand.setName("LG (IR)");
            database.getTaskDao().insert(brand);
            return null;
        });
        MyRemoteActivity screen = Robolectric.buildActivity(MyRemoteActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.ir_lv);
        waitFor(() -> list.getAdapter() != null);
        View empty = screen.findViewById(R.id.layout_no_tv_remote_found);
        assertEquals(View.GONE, empty.getVisibility());
        row(list, 0).findViewById(R.id.delete_ir).performClick();
        // There is no wait here: the empty layout must already be visible when the click returns.
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
