/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service
 * MyFirebaseMessagingService extends, with the callbacks it overrides.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives push messages and token refreshes; the base callbacks do nothing.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
