/*
 * Drives the IR remote screens under Robolectric and checks what each key hands to
 * ConsumerIrManager.transmit, through a shadow whose static fields say whether an emitter exists
 * and record the last carrier and pattern sent. Tests build the brand picker, the multi-page brand
 * screen or the one-brand host, then wait on the main looper, or poll with short sleeps for work
 * done off it. They then click views and compare the recorded pattern with timings worked out by
 * hand. The shadow's statics outlive each test, so the @Before method resets them, and tests that
 * click several keys clear the pattern before each click.
 */
package com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.universal.smart.tv.remote.control.Model.IRTv_model_class;
import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import database.AppDatabaseHolder;
import database.TaskDao;

import prefs.PreferenceManager2;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrRemotesTest.ShadowIrManager.class)
public class IrRemotesTest {

    /** The phone's IR emitter: Robolectric has none, this one records what it is asked to send. */
    @Implements(ConsumerIrManager.class)
    public static class ShadowIrManager {
        /**
         * Read by hasIrEmitter; set to true before each test, and to false only by the test of the
         * no-emitter fallback.
         */
        static boolean hasEmitter;
        static int carrier;
        static int[] pattern;

        /**
         * An empty constructor, so the shadowed manager is built with no framework state behind
         * it.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected boolean hasIrEmitter() {
            return hasEmitter;
        }

        /**
         * Reports no supported carrier ranges, as an empty array rather than null.
         */
        @Implementation
        protected ConsumerIrManager.CarrierFrequencyRange[] getCarrierFrequencies() {
            return new ConsumerIrManager.CarrierFrequencyRange[0];
        }

        /**
         * Keeps only the latest call: each transmit overwrites both fields, and the array is
         * stored by reference, not copied.
         */
        @Implementation
        protected void transmit(int carrierFrequency, int[] sent) {
            carrier = carrierFrequency;
            pattern = sent;
        }
    }

    /**
     * The shadow's fields are static and so carry over between tests; a null pattern here lets a
     * test tell "nothing sent" apart from a leftover.
     */
    @Before
    public void noTransmissionYet() {
        ShadowIrManager.hasEmitter = true;
        ShadowIrManager.carrier = 0;
        ShadowIrManager.pattern = null;
    }

    /**
     * What ConsumerIrManager.transmit must get for a Pronto code, worked out by hand from its words:
     * each duration word counts cycles of the code's own carrier, word 1 × 0.241246 µs each.
     */
    private static int[] prontoPattern(String pronto) {
        String[] words = pronto.split(" ");
        int carrier = Integer.parseInt(words[1], 16);
        // Words 0 to 3 are the header, with word 1 as the carrier, so every word from index 4 on
        // is one duration and the pattern has words.length − 4 entries.
        int[] pattern = new int[words.length - 4];
        for (int i = 0; i < pattern.length; i++) {
            // Worked example: carrier word 0x68 = 104 and a duration word 0x10 = 16 give round(16
            // × 104 × 0.241246) = round(401.43) = 401 µs. Math.round returns a long, hence the
            // cast.
            pattern[i] = (int) Math.round(Integer.parseInt(words[i + 4], 16) * carrier * 0.241246);
        }
        return pattern;
    }

    /**
     * Advances the paused main looper's clock by the given time and runs every task posted to run
     * by then.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 500 rounds of a 10 ms sleep plus 10 ms of looper time, about five seconds of
     * each, until the picker sets an adapter. The sleep lets a load on another thread finish, and
     * the idle delivers its result. It returns the list either way.
     */
    private static RecyclerView brandList(UZ_Select_tv_Brands_IR picker) throws InterruptedException {
        RecyclerView list = picker.findViewById(R.id.lvProducts);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            idleFor(10);
        }
        return list;
    }

    /**
     * Finds the row whose name text equals label exactly, case included, and clicks it. Returns
     * the intent that click started, or throws AssertionError if no row matches.
     */
    private static Intent pick(UZ_Select_tv_Brands_IR picker, String label) throws InterruptedException {
        RecyclerView list = brandList(picker);
        // A RecyclerView only creates views for rows that fit, so the list is laid out 200000 px
        // tall to bring every brand row in as a child before the search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tvName);
            if (label.equals(((android.widget.TextView) name).getText().toString())) {
                name.performClick();
                // getNextStartedActivity removes the intent from the queue, so a second pick reads
                // only its own launch.
                return shadowOf(picker).getNextStartedActivity();
            }
        }
        throw new AssertionError(label + " not listed");
    }

    @Test
    public void pickingABrandOpensItsRemoteScreenWithTheBrandName() throws Exception {
        UZ_Select_tv_Brands_IR picker = Robolectric.buildActivity(UZ_Select_tv_Brands_IR.class).setup().get();
        // The database outlives a test class; start without the rows other tests left.
        TaskDao recent = AppDatabaseHolder.getInstance(picker).getAppDatabase().getTaskDao();
        // deleteAll runs on a worker thread, and get() blocks until it is done, so the picks below
        // start from an empty table.
        Executors.newSingleThreadExecutor().submit(recent::deleteAll).get();

        // One label opens the multi-page screen and the other opens the one-brand screen; both
        // pass the label on as brand_name.
        Intent many = pick(picker, "Pioneer");
        assertEquals(IrMainActivity_MultipleBrand.class.getName(), many.getComponent().getClassName());
        assertEquals("Pioneer", many.getStringExtra("brand_name"));

        Intent one = pick(picker, "SONY");
        assertEquals(IrMainActivity_OneBrand.class.getName(), one.getComponent().getClassName());
        assertEquals("SONY", one.getStringExtra("brand_name"));

        // The last choice is the one recent remote (Room, read off the main thread as Room wants).
        boolean saved = false;
        // Polls up to 500 times, 10 ms apart, because the row is written asynchronously; each
        // query runs on its own single-thread executor, for the same reason as deleteAll.
        for (int i = 0; i < 500 && !saved; i++) {
            Thread.sleep(10);
            saved = Executors.newSingleThreadExecutor().submit(() -> recent.findByName("SONY (IR)") != null).get();
        }
        assertTrue(saved);
        assertEquals(1, (int) Executors.newSingleThreadExecutor().submit(() -> recent.getAll().size()).get());
    }

    @Test
    public void powerOnABrandPageSendsThatPagesCode() {
        Intent intent = new Intent().putExtra("brand_name", "Pioneer");
        IrMainActivity_MultipleBrand screen = Robolectric.buildActivity(IrMainActivity_MultipleBrand.class, intent).setup().get();
        // Half a second of looper time lets the pager fill its pages before the adapter is read.
        idleFor(500);
        assertEquals(2, screen.pagerAdapter.getCount());
        assertEquals("PIONEER GENERIC", screen.pagerAdapter.getPageTitle(0));

        // requireView throws if page 0 has no view yet, so this relies on the pager having
        // attached it during the idle above.
        screen.pagerAdapter.getItem(0).requireView().findViewById(R.id.power).performClick();

        // PIONEER GENERIC is app/remote/IrRemoteFragment32; its power key in its Pronto table:
        String power = "0000 0068 0000 0022 0168 00b4 0016 0016 0016 0043 0016 0016 0016 0043 0016 0016 0016 0043 0016 0016 0016 0043 0016 0043 0016 0016 0016 0043 0016 0016 0016 0043 0016 0016 0016 0043 0016 0016 0016 0016 0016 0016 0016 0043 0016 0043 0016 0043 0016 0016 0016 0016 0016 0016 0016 0043 0016 0043 0016 0016 0016 0016 0016 0016 0016 0043 0016 0043 0016 0043 0016 03dd";
        assertEquals(39857, ShadowIrManager.carrier); // 1000000 / (0x68 * 0.241246)
        assertArrayEquals(prontoPattern(power), ShadowIrManager.pattern);
        // The same click also vibrates for 100 ms, as read from the shadow Vibrator.
        assertEquals(100, shadowOf(screen.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void rcaKeysAreTimedByTheirOwn57KHzCarrier() {
        Intent intent = new Intent().putExtra("brand_name", "RCA");
        IrMainActivity_MultipleBrand screen = Robolectric.buildActivity(IrMainActivity_MultipleBrand.class, intent).setup().get();
        idleFor(500);
        assertEquals("RCA GENERIC", screen.pagerAdapter.getPageTitle(0));

        screen.pagerAdapter.getItem(0).requireView().findViewById(R.id.power).performClick();

        // RCA GENERIC is app/remote/RemoteControlFragment10; its power code starts
        // "0000 0048 0022 0002 0204 0101 001F 0061": carrier word 0x48 = 72, so one cycle lasts
        // 72 * 0.241246 = 17.37 µs, and 0x204 = 516 cycles last 8962.8 µs, sent as 8962.
        assertEquals(57571, ShadowIrManager.carrier);
        // The carrier 57571 is 1000000 / 17.37 µs. Only the first four durations are compared:
        // 0x101 = 257 cycles give 4464.02, 0x1F = 31 give 538.46 and 0x61 = 97 give 1684.86, so
        // each value is cut to a whole number rather than rounded as prontoPattern does.
        assertArrayEquals(new int[] {8962, 4464, 538, 1684}, Arrays.copyOf(ShadowIrManager.pattern, 4));
    }

    @Test
    public void eachDigitKeySendsItsOwnCode() {
        Intent intent = new Intent().putExtra("brand_name", "NEC");
        IrMainActivity_MultipleBrand screen = Robolectric.buildActivity(IrMainActivity_MultipleBrand.class, intent).setup().get();
        idleFor(500);
        assertEquals("NEC 3", screen.pagerAdapter.getPageTitle(2));
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // Jumping to the third page with no smooth scroll makes the pager create that fragment's
        // view, and this idle lets it attach before requireView is called.
        idleFor(500);
        View page = screen.pagerAdapter.getItem(2).requireView();

        // NEC 3 is app/remote/RemoteFragment24, an RC-5 table whose digit keys are commands 0 to 9.
        int[] digits = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
                R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};
        // Patterns are keyed by Arrays.toString because arrays compare by identity. Equal patterns
        // collapse into one entry, so ten entries prove that no two digits send the same code.
        Set<String> sent = new HashSet<>();
        for (int digit : digits) {
            // Cleared before each click, so a key that sends nothing fails assertNotNull instead
            // of passing on the previous key's pattern.
            ShadowIrManager.pattern = null;
            page.findViewById(digit).performClick();
            assertNotNull(ShadowIrManager.pattern);
            sent.add(Arrays.toString(ShadowIrManager.pattern));
        }
        assertEquals(digits.length, sent.size());
    }

    /** Shows remote on a one-brand screen and returns its view. */
    private static View showRemote(Fragment remote) {
        // Each call builds a fresh one-brand host, so remotes shown one after another never share
        // a screen.
        IrMainActivity_OneBrand host = Robolectric.buildActivity(IrMainActivity_OneBrand.class,
                new Intent().putExtra("brand_name", "SONY")).setup().get();
        // commitNow runs the replace at once, so requireView below already has a view to return.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.ir_remote_container, remote).commitNow();
        return remote.requireView();
    }

    @Test
    public void avKeySendsOneWholeFrameWithNoEmptySlice() {
        View page = showRemote(new app.remote.RemoteControlFragment7());

        page.findViewById(R.id.btn_av).performClick();

        // One frame: lead-in pair, 32 bits, stop and gap. ConsumerIrManager refuses a slice of 0.
        assertEquals(68, ShadowIrManager.pattern.length);
        for (int slice : ShadowIrManager.pattern) {
            assertTrue(slice > 0);
        }
    }

    @Test
    public void eachArrowKeyAndOkSendTheirOwnCode() {
        int[] keys = {R.id.button_up, R.id.button_down, R.id.button_left, R.id.button_right, R.id.button_ok};
        for (Fragment remote : new Fragment[] {new app.remote.RemoteFragment29(), new app.remote.TvRemoteFragment11()}) {
            View page = showRemote(remote);
            Set<String> sent = new HashSet<>();
            for (int key : keys) {
                ShadowIrManager.pattern = null;
                page.findViewById(key).performClick();
                assertNotNull(ShadowIrManager.pattern);
                sent.add(Arrays.toString(ShadowIrManager.pattern));
            }
            // The class name in the message shows which of the two fragments repeated a code.
            assertEquals(remote.getClass().getName(), keys.length, sent.size());
        }
    }

    @Test
    public void backFromTheThemeScreenThePagesAreRebuiltInTheChosenSkin() {
        Intent intent = new Intent().putExtra("brand_name", "Pioneer");
        // The controller is kept so the test can drive the activity's lifecycle by hand.
        ActivityController<IrMainActivity_MultipleBrand> controller = Robolectric.buildActivity(IrMainActivity_MultipleBrand.class, intent).setup();
        idleFor(500);
        Fragment before = controller.get().pagerAdapter.getItem(0);

        // Stored while the screen is open, so the new skin can take effect only through the
        // rebuild that follows a return to it.
        PreferenceManager2.getInstance().putInt("theme key", 3, controller.get());
        // Stop, restart and resume, as when the user comes back from another screen; the idle then
        // lets the rebuild finish.
        controller.pause().stop().restart().start().resume();
        idleFor(500);

        Fragment after = controller.get().pagerAdapter.getItem(0);
        // A different fragment at page 0, with the old one no longer added, shows that the pages
        // were replaced rather than restyled in place.
        assertTrue(before != after && !before.isAdded());
        assertEquals(0xFF0D47A1, ((ColorDrawable) after.requireView().getBackground()).getColor()); // activity_fragment_blue_skin
        // The power click proves the rebuilt page still transmits.
        after.requireView().findViewById(R.id.power).performClick();
        assertNotNull(ShadowIrManager.pattern);
    }

    @Test
    public void leavingWithin200MsOfResumingRebuildsNoPagesOnTheClosedScreen() {
        Intent intent = new Intent().putExtra("brand_name", "Pioneer");
        ActivityController<IrMainActivity_MultipleBrand> controller = Robolectric.buildActivity(IrMainActivity_MultipleBrand.class, intent).setup();
        idleFor(500);
        IrMainActivity_MultipleBrand.BrandPagerAdapter before = controller.get().pagerAdapter;

        // Resume and then destroy with no looper time between, so any work the resume posted can
        // only run after the screen is closed. The adapter staying the same object shows that no
        // pages were rebuilt.
        controller.pause().stop().restart().start().resume();
        controller.pause().stop().destroy();
        idleFor(500);

        assertTrue(before == controller.get().pagerAdapter);
    }

    @Test
    public void withoutAnEmitterTheFallbackIsShownOnceAndNothingIsSent() {
        // Set before the screen is built, so the screen sees no emitter from the start.
        ShadowIrManager.hasEmitter = false;
        Intent intent = new Intent().putExtra("brand_name", "SONY");
        IrMainActivity_OneBrand screen = Robolectric.buildActivity(IrMainActivity_OneBrand.class, intent).setup().get();

        screen.findViewById(R.id.power).performClick();
        // Two taps but only one shown dialog: the fallback appears once, and no pattern reaches
        // the shadow.
        screen.findViewById(R.id.power).performClick();

        assertNull(ShadowIrManager.pattern);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.ir_no_emitter), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void numpadKeySwapsTheArrowPadForTheDigits() {
        Intent intent = new Intent().putExtra("brand_name", "SONY");
        IrMainActivity_OneBrand screen = Robolectric.buildActivity(IrMainActivity_OneBrand.class, intent).setup().get();
        View arrows = screen.findViewById(R.id.uz_buttons_layout_up_down);
        View digits = screen.findViewById(R.id.numbers_layout);

        // The numpad key toggles: one tap hides the arrow pad and shows the digits, and a second
        // tap restores both.
        screen.findViewById(R.id.numpad_buttton).performClick();
        assertEquals(View.GONE, arrows.getVisibility());
        assertEquals(View.VISIBLE, digits.getVisibility());

        screen.findViewById(R.id.numpad_buttton).performClick();
        assertEquals(View.VISIBLE, arrows.getVisibility());
        assertEquals(View.GONE, digits.getVisibility());
    }

    @Test
    public void searchKeepsTheBrandsStartingWithTheTextAndSaysWhenNoneDo() throws Exception {
        UZ_Select_tv_Brands_IR picker = Robolectric.buildActivity(UZ_Select_tv_Brands_IR.class).setup().get();
        RecyclerView list = brandList(picker);
        // 136 is the unfiltered row count; the waits below end as soon as the count moves away
        // from it.
        assertEquals(136, list.getAdapter().getItemCount());

        ((EditText) picker.findViewById(R.id.etSearch)).setText("so");
        // Filtering finishes off the main thread, so this polls with sleeps and looper time until
        // the count changes or about five seconds pass.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 136; i++) {
            Thread.sleep(10);
            idleFor(10);
        }
        assertEquals(2, list.getAdapter().getItemCount()); // Soniq, SONY

        ((EditText) picker.findViewById(R.id.etSearch)).setText("qq");
        // Text that matches no brand empties the list, and the picker then shows its not-found
        // view.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != 0; i++) {
            Thread.sleep(10);
            idleFor(10);
        }
        assertEquals(View.VISIBLE, picker.findViewById(R.id.not_found).getVisibility());
    }

    @Test
    public void searchTextTypedWhileTheBrandsLoadIsApplied() throws Exception {
        // The brand list loads in an AsyncTask; hold it back until the user has typed.
        List<Runnable> loads = new ArrayList<>();
        // overrideExecutor sends every AsyncTask's work into the list instead of running it, so
        // the typing below happens before any brand is loaded.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        UZ_Select_tv_Brands_IR picker = Robolectric.buildActivity(UZ_Select_tv_Brands_IR.class).setup().get();
        ((EditText) picker.findViewById(R.id.etSearch)).setText("so");
        // Running the held loads on the test thread finishes loading only after the text was set;
        // a result that ignored the text would leave 136 rows.
        for (Runnable load : loads) {
            load.run();
        }

        RecyclerView list = brandList(picker);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 136; i++) {
            Thread.sleep(10);
            idleFor(10);
        }
        assertEquals(2, list.getAdapter().getItemCount()); // Soniq, SONY
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDownloadedThemeDrawsThePageFromItsPngFiles() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The theme settings and the PNG are written before the screen is built, so they are in
        // place when it draws its buttons.
        PreferenceManager2.getInstance().putInt("theme key", 2, context);
        PreferenceManager2.getInstance().putString("theme_pref_folder", "neon", context);
        File folder = new File(context.getFilesDir(), "neon");
        folder.mkdirs();
        // Only power.png is written, as a 4×4 bitmap, so power_bg gets an image while mute_bg,
        // which has no file, stays empty.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "power.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent().putExtra("brand_name", "SONY");
        IrMainActivity_OneBrand screen = Robolectric.buildActivity(IrMainActivity_OneBrand.class, intent).setup().get();

        ImageView powerBackground = screen.findViewById(R.id.power_bg);
        assertNotNull(powerBackground.getDrawable());
        assertNull(((ImageView) screen.findViewById(R.id.mute_bg)).getDrawable());
    }

    @Test
    public void everyBrandThePickerListsOpensARemoteThatSendsPower() throws Exception {
        UZ_Select_tv_Brands_IR picker = Robolectric.buildActivity(UZ_Select_tv_Brands_IR.class).setup().get();
        brandList(picker);
        // brands is private, so it is read by reflection after brandList has waited for the load.
        Field listed = UZ_Select_tv_Brands_IR.class.getDeclaredField("brands");
        listed.setAccessible(true);
        // A LinkedHashSet drops repeated remote classes and keeps them in first-seen order, so the
        // second loop clicks each distinct class once, in a fixed order.
        Set<Class<?>> remotes = new LinkedHashSet<>();
        int pages = 0, singleBrands = 0;
        for (Object item : (List<?>) listed.get(picker)) {
            IRTv_model_class brand = (IRTv_model_class) item;
            // A type of 1 marks a brand with one remote, taken straight from remoteFor without
            // building a screen; any other type gets a multi-page screen, and all of its pages are
            // collected.
            if (brand.type == 1) {
                Fragment remote = IrMainActivity_OneBrand.remoteFor(brand.label);
                assertNotNull(brand.label, remote);
                singleBrands++;
                remotes.add(remote.getClass());
                continue;
            }
            IrMainActivity_MultipleBrand screen = Robolectric.buildActivity(IrMainActivity_MultipleBrand.class,
                    new Intent().putExtra("brand_name", brand.label)).setup().get();
            idleFor(300);
            assertTrue(brand.label, screen.pagerAdapter.getCount() > 0);
            // pages is incremented alongside i, so it counts every page across all multi-page
            // brands.
            for (int i = 0; i < screen.pagerAdapter.getCount(); i++, pages++) {
                remotes.add(screen.pagerAdapter.getItem(i).getClass());
            }
        }
        // These are the expected totals for the listed brands: all pages, the brands with one
        // remote, and the distinct remote classes.
        assertEquals(144, pages);
        assertEquals(89, singleBrands);
        assertEquals(139, remotes.size()); // every app/remote fragment and remote/RemoteInputFragment

        IrMainActivity_OneBrand host = Robolectric.buildActivity(IrMainActivity_OneBrand.class,
                new Intent().putExtra("brand_name", "SONY")).setup().get();
        // One host serves every class, and each replace swaps the previous remote out. The pattern
        // is cleared before each click, so every class must send its own power code.
        for (Class<?> remote : remotes) {
            Fragment page = (Fragment) remote.getDeclaredConstructor().newInstance();
            host.getSupportFragmentManager().beginTransaction().replace(R.id.ir_remote_container, page).commitNow();
            ShadowIrManager.pattern = null;
            page.requireView().findViewById(R.id.power).performClick();
            assertNotNull(remote.getName(), ShadowIrManager.pattern);
        }
    }
}
