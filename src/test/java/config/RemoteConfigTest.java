package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import prefs.PreferenceManager2;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void flagsKeepTheirDefaultUntilStored() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RemoteConfig config = new RemoteConfig(activity);
        assertTrue(config.getBoolean("MainActivityNative", true));
        assertFalse(config.isEnabled("MainActivityNative", false));

        config.putBoolean("MainActivityNative", false);
        RemoteConfig other = new RemoteConfig(activity);
        assertFalse(other.getRemoteFlag("MainActivityNative", true));
        // One preference file for every helper.
        assertFalse(PreferenceManager2.getInstance().getBoolean("MainActivityNative", true, activity));
    }

    @Test
    public void savedLanguageIsAppliedAsTheLocale() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RemoteConfig config = new RemoteConfig(activity);
        assertTrue(config.shouldShowLanguageScreen());
        assertEquals("en", config.getLanguage());

        config.setLanguageName("fr");
        config.applyLocale(config.getLanguageCode());

        assertFalse(config.shouldShowLanguageScreen());
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("fr", Locale.getDefault().getLanguage());

        config.setSwitchState(true);
        assertTrue(config.shouldShowLanguageScreen());
    }
}
