/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message as delivered to
 * MyFirebaseMessagingService.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Holds the message's data as delivered.
 */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
