/*
 * Walks the first-run flow and captures each screen. save lets pending UI work run, draws the
 * window's decor view into a bitmap and writes it as a numbered PNG; follow drains started intents
 * until it finds one for this app's package, builds that activity with the intent, saves it and
 * returns it. The shot counter is shared across calls, so file numbers follow the order screens
 * are reached.
 */
package com.jalverix.universal.smart.tv.remote.control;

import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;

import com.jalverix.universal.smart.tv.remote.control.Main.Choose_tv_type;
import com.jalverix.universal.smart.tv.remote.control.Main.PreSplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: launches PreSplashActivity, ticks the privacy box, goes on to the home screen the way a
 * first-time free user does, and saves a PNG of each screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartTour {
    /**
     * Incremented before each file name is built, so the first screen is saved as
     * 01_<ActivityName>.png.
     */
    private int shot;

    private void save(Activity activity) throws IOException {
        // Runs 300 ms of posted work so the screen has laid out and drawn its content before
        // capture.
        idle(300);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, e.g. target/screens/03_<ActivityName>.png
        // for the third screen.
        File out = new File(String.format("target/screens/%02d_%s.png", ++shot, activity.getClass().getSimpleName()));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** Starts the screen the given activity opened last (skipping system intents) and saves it. */
    private Activity follow(Activity from) throws Exception {
        idle(100);
        Intent intent;
        // Skips intents with no component or another package, such as permission requests; an
        // empty queue makes getNextStartedActivity return null and the test ends with an
        // exception.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(from.getPackageName()));
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed on so the next screen receives the extras set by the previous one.
        Activity next = Robolectric.buildActivity(screen, intent).setup().get();
        save(next);
        return next;
    }

    @Test
    public void fromLauncherToHome() throws Exception {
        Activity activity = Robolectric.buildActivity(PreSplashActivity.class).setup().get();
        save(activity);
        // Advances the clock 1.5 s before looking for the screen the pre-splash started.
        idle(1500);
        activity = follow(activity);                                  // splash
        ((CheckBox) activity.findViewById(R.id.privacy_policy_checkbox)).setChecked(true);
        activity.findViewById(R.id.sp_continue).performClick();
        activity = follow(activity);                                  // language
        activity.findViewById(R.id.applyLanguage).performClick();
        activity = follow(activity);                                  // how-to tour
        activity.findViewById(R.id.skip_text_id).performClick();
        activity = follow(activity);                                  // paywall
        activity.findViewById(R.id.premiumCross).performClick();
        activity = follow(activity);                                  // home
        // The walk must end on Choose_tv_type.
        assertEquals(Choose_tv_type.class, activity.getClass());
    }
}
