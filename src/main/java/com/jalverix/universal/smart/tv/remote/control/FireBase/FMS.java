/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens the TV brand selection screen. onMessageReceived stores the message and its data payload
 * in fields, reads a package name and two image URLs from that payload, and fetches each image
 * with downloadBitmap on the calling thread. It then passes the notification payload's title and
 * body to showNotification, which sets up the channel, the tap intent and the notification itself.
 */
package com.jalverix.universal.smart.tv.remote.control.FireBase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;

public class FMS extends FirebaseMessagingService {



    /**
     * Returns the decoded image, or null when connecting or reading throws IOException;
     * BitmapFactory.decodeStream also yields null when the bytes are not a decodable image. The
     * finally block disconnects in every case, including after a successful return. The call
     * blocks until the download ends, so it must not run on the main thread.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * State filled by onMessageReceived for the message being handled; each new message overwrites
     * it.
     */
    RemoteMessage remoteMessage;
    Map data;
    String packageName = null;
    String iconUrl, bannerUrl;
    Bitmap iconBitmap, bannerBitmap;


    private void showNotification(String title, String message) {
        Intent intent = new Intent(this, UZ_Select_tv_Brands_IR.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. The intent can
        // fire more than once, so every notification that shares it still opens the screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // The app name serves as both the channel id and the channel's display name, so every push
        // goes to one channel.
        String channelId = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this for every message is allowed.
            NotificationChannel channel = new NotificationChannel(channelId,
                    getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        Random random = new Random();
        // nextInt(971) gives 0 to 970, so ids fall between 28 and 998. Different ids let several
        // pushes stay on screen at once, but two pushes can draw the same id, and then the later
        // one replaces the earlier.
        int notifyId = random.nextInt(999 - 28) + 28;
        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {

    }

    /**
     * Reads the package name and image URLs from the data payload, downloads the images
     * and shows the notification's title and body.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        try {
            this.remoteMessage = remoteMessage;
            data = remoteMessage.getData();
            // These fields are cleared first so that, if reading the payload throws, they hold
            // null rather than the previous message's values, and no download is attempted.
            iconBitmap = null;
            bannerBitmap = null;
            iconUrl = null;
            bannerUrl = null;

            try {
                // A missing key gives null, which skips the matching download below.
                packageName = (String) data.get("package_name");
                iconUrl = (String) data.get("app_icon");
                bannerUrl = (String) data.get("app_banner");

            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }

            if (bannerUrl != null) {
                bannerBitmap = downloadBitmap(bannerUrl);
            }

            if (iconUrl != null) {
                iconBitmap = downloadBitmap(iconUrl);
            }

            // getNotification() returns null for a data-only message; the resulting
            // NullPointerException lands in the outer catch and no notification is shown.
            showNotification(this.remoteMessage.getNotification().getTitle(), this.remoteMessage.getNotification().getBody());

        } catch (Exception ex) {

        }
    }
}
