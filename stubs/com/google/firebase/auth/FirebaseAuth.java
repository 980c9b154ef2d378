/*
 * Stand-in for Firebase Authentication's FirebaseAuth: MyFirebaseMessagingService only gets the instance.
 */
package com.google.firebase.auth;

/**
 * The single authentication entry point of the app; no one signs in through it.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
