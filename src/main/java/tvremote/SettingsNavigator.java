/*
 * Opens the system app-details screen for this app's own package.
 */
package tvremote;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings.
 */
public final class SettingsNavigator {

    private SettingsNavigator() {
    }

    public static void open(Activity activity) {
        // The "package:" URI picks which app's page opens; getPackageName makes it this one.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
