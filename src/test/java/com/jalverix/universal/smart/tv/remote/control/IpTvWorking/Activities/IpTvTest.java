/*
 * Runs the IPTV country and channel screens against a local API server, whose base URL is set on
 * ApiClient before any screen loads. Lists arrive asynchronously, so each step waits until the
 * RecyclerView has an adapter or the expected item count. rowText forces a layout so that a row's
 * text can be read. One test types queries before the lists exist and only checks that both
 * screens still get their lists; the other filters the country grid, opens a country and filters
 * its channels.
 */
package com.jalverix.universal.smart.tv.remote.control.IpTvWorking.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import countries.ApiClient;
import standin.iptv.IptvApiServer;

@RunWith(RobolectricTestRunner.class)
public class IpTvTest {
    /**
     * Shared by all tests and started once in startApi.
     */
    private static IptvApiServer server;

    /**
     * Polls for at most 15 seconds of wall time, advancing the main looper by 20 ms and sleeping
     * 20 ms in each round, so the HTTP calls can finish.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @BeforeClass
    public static void startApi() throws Exception {
        server = new IptvApiServer();
    }

    /**
     * A RecyclerView outside a real window has no view holders until it is measured and laid out.
     * The 4000-pixel height leaves room for the rows the tests read.
     */
    private static String rowText(RecyclerView list, int position, int textId) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void typingBeforeTheListsArriveLeavesTheScreensRunning() throws Exception {
        ApiClient.INSTANCE.setBASE_URL(server.getBaseUrl());
        // A list reaches the screen only once it has started, so the search box is typed in before any list exists.
        ActivityController<IpTvCountries_Activity> countries = Robolectric.buildActivity(IpTvCountries_Activity.class).create();
        ((SearchView) countries.get().findViewById(R.id.searchCountry)).setQuery("GER", false);
        // The query is already in the box when the screen starts, so the list arrives while a
        // filter is set. The test only waits for the adapter, which shows the screen survives this
        // order.
        countries.start().resume().visible();
        RecyclerView grid = countries.get().findViewById(R.id.countries_recycler);
        waitFor(() -> grid.getAdapter() != null);

        // The channel screen takes its country from the countryCode extra.
        Intent intent = new Intent(countries.get(), IpTvChannals_Activity.class).putExtra("countryCode", "DE");
        ActivityController<IpTvChannals_Activity> channels = Robolectric.buildActivity(IpTvChannals_Activity.class, intent).create();
        ((SearchView) channels.get().findViewById(R.id.searchChannel)).setQuery("zdf", false);
        channels.start().resume().visible();
        RecyclerView list = channels.get().findViewById(R.id.channals_recycler);
        waitFor(() -> list.getAdapter() != null);
    }

    @Test
    public void countriesWithSearchOpenAChannelListWithSearch() throws Exception {
        // The client is built once per run, at its first request.
        ApiClient.INSTANCE.setBASE_URL(server.getBaseUrl());
        IpTvCountries_Activity countries = Robolectric.buildActivity(IpTvCountries_Activity.class).setup().get();
        RecyclerView grid = countries.findViewById(R.id.countries_recycler);
        waitFor(() -> grid.getAdapter() != null);
        // The server offers four countries. Row 0's text is compared exactly, including its
        // prefix.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("\uD83C\uDDEB\uD83C\uDDF7 France", rowText(grid, 0, R.id.ic_countryname));

        ((SearchView) countries.findViewById(R.id.searchCountry)).setQuery("GER", false);
        // Typing "GER" narrows the grid to the single row for Germany.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("\uD83C\uDDE9\uD83C\uDDEA Germany", rowText(grid, 0, R.id.ic_countryname));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(countries).getNextStartedActivity();
        // Tapping the row passes the country's code, DE, to the channel screen.
        assertEquals("DE", opened.getStringExtra("countryCode"));

        // The started intent itself launches the channel screen, so the screen gets exactly what
        // the tap sent.
        IpTvChannals_Activity channels = Robolectric.buildActivity(IpTvChannals_Activity.class, opened).setup().get();
        RecyclerView list = channels.findViewById(R.id.channals_recycler);
        waitFor(() -> list.getAdapter() != null);
        // DE has two channels, with Das Erste listed first. The query "zdf" then leaves only ZDF.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Das Erste", rowText(list, 0, R.id.ic_channalsname));
        ((SearchView) channels.findViewById(R.id.searchChannel)).setQuery("zdf", false);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("ZDF", rowText(list, 0, R.id.ic_channalsname));
    }
}
