/*
 * Builds the app's notifications. A failure notice and a bug-report notice go through a shared
 * builder, while the connected notice is built directly with an action button that sends a
 * broadcast. The shared builder makes its notifications high priority and auto-cancelling and
 * picks the tap action from the target intent. Every PendingIntent here uses request code 0 with
 * FLAG_UPDATE_CURRENT.
 */
package tvremote.proto;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.core.app.NotificationCompat;

import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.ClientListenerService;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.UZ_RemoteActivity;

public abstract class NotificationHelper {
    public static int NOTIFICATION_ID_PRIMARY = 370;
    public static int NOTIFICATION_ID_SECONDARY = 369;

    /**
     * The tap action opens an activity only when the intent's component is UZ_RemoteActivity; any
     * other component is started as a service. The intent must name a component, since
     * getComponent() is dereferenced.
     */
    private static Notification buildNotification(Context context, Intent onClickIntent, CharSequence title, CharSequence text) {
        Resources res = context.getResources();
        return new NotificationCompat.Builder(context)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(res.getColor(R.color.remote_input_background))
                .setTicker(title).setContentTitle(title).setContentText(text)
                .setContentIntent(UZ_RemoteActivity.class.getName().equals(onClickIntent.getComponent().getClassName())
                        ? PendingIntent.getActivity(context, 0, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                        : PendingIntent.getService(context, 0, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
    }

    public static Notification createFailedNotification(Context context) {
        return buildNotification(context, new Intent(context, UZ_RemoteActivity.class), context.getText(R.string.title_failed), "");
    }

    /**
     * Tapping opens UZ_RemoteActivity. The action button sends the kill-service broadcast.
     */
    public static Notification createConnectedNotification(Context context, String hostname) {
        String label = context.getString(R.string.app_name);
        // Unlike buildNotification, this sets no auto-cancel or priority, so tapping opens the
        // activity without dismissing the notification. The public visibility shows its full
        // content on the lock screen.
        return new NotificationCompat.Builder(context).setContentTitle(label)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(context.getResources().getColor(R.color.remote_input_background))
                .setContentText(hostname)
                .setContentIntent(createOpenActivityPendingIntent(context))
                .addAction(R.drawable.ic_notifications_remotestop_light, context.getResources().getString(R.string.close_remote_control), createKillServicePendingIntent(context))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();
    }

    private static PendingIntent createOpenActivityPendingIntent(Context context) {
        return PendingIntent.getActivity(context, 0, new Intent(context, UZ_RemoteActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent createKillServicePendingIntent(Context context) {
        // The intent carries only an action string, so it reaches whichever receivers register for
        // that action.
        return PendingIntent.getBroadcast(context, 0, new Intent("com.google.android.tv.remote.KILL_SERVICE"), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static Notification createBugReportNotification(Context context) {
        // A service component, so buildNotification makes the tap start ClientListenerService with
        // the bug_report extra set to cancel.
        Intent startIntent = new Intent(context, ClientListenerService.class)
                .putExtra("com.google.android.tv.remote.bug_report",
                        "cancel");
        return buildNotification(context, startIntent,
                context.getText(R.string.title_capturing),
                context.getText(R.string.cancel_bugreport));
    }
}
