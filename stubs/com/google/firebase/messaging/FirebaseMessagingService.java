// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging) class FirebaseMessagingService:
// a plain android.app.Service; nothing delivers messages here, so tests call onMessageReceived / onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
