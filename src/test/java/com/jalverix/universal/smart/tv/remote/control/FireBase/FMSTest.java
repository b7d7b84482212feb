/*
 * Feeds hand-built RemoteMessage objects to the FMS messaging service and inspects what the shadow
 * NotificationManager recorded. A message that carries a notification title and body becomes a
 * notification with the same title and text, and its content intent starts UZ_Select_tv_Brands_IR.
 * A message without them posts nothing. The second test sends both content intents after two
 * messages, to check that a later notification leaves the earlier one's intent working.
 */
package com.jalverix.universal.smart.tv.remote.control.FireBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FMSTest {
    /**
     * Builds the message from a raw bundle. The gcm.notification keys are what make it a
     * notification message, so a null title leaves a data-only message that has sender and package
     * fields but no notification part.
     */
    private static RemoteMessage message(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "1234567890");
        bundle.putString("package_name", "com.example.other");
        if (title != null) {
            bundle.putString("gcm.notification.title", title);
            bundle.putString("gcm.notification.body", body);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void messageBecomesNotificationOpeningTheIrBrandPicker() {
        // setupService takes the service through its creation before any message is delivered.
        FMS service = Robolectric.setupService(FMS.class);
        service.onMessageReceived(message("New remotes", "Try the IR remotes"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New remotes", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try the IR remotes", shown.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent behind the PendingIntent names the activity it will start.
        assertEquals(UZ_Select_tv_Brands_IR.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void eachOfTwoNotificationsOpensTheBrandPicker() throws Exception {
        FMS service = Robolectric.setupService(FMS.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(message("New remotes", "Try the IR remotes"));
        Notification first = shadowOf(manager).getAllNotifications().get(0);
        service.onMessageReceived(message("New themes", "Try the themes"));
        Notification second = null;
        // The second notification is found by its title, not by its position in the list.
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            if ("New themes".equals(shown.extras.getString(Notification.EXTRA_TITLE))) {
                second = shown;
            }
        }
        assertNotNull(second);

        Application app = RuntimeEnvironment.getApplication();
        // Sending the first intent after the second notification was posted shows that it still
        // opens the picker.
        first.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UZ_Select_tv_Brands_IR.class.getName(), opened.getComponent().getClassName());
        second.contentIntent.send();
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UZ_Select_tv_Brands_IR.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        FMS service = Robolectric.setupService(FMS.class);
        // A null title means the bundle has no notification keys at all.
        service.onMessageReceived(message(null, null));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
