/*
 * Firebase Cloud Messaging service that, for each incoming message, asks for the current
 * registration token and, once that asynchronous request completes, logs the token and shows it in
 * a short toast on the launcher activity. A refreshed token is only logged before being passed to
 * the superclass. getDeviceName and its capitalize helper build a readable device label from
 * Build.MANUFACTURER and Build.MODEL.
 */
package com.dalrenex.phase10;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import sdk.platform.android.BaseAndroidLauncher;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private FirebaseAuth mAuth;
    public static final String NODE_USERS = "users";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        mAuth = FirebaseAuth.getInstance();

        // getToken returns at once; the listener runs later, so the token is only available inside
        // onComplete.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the exception is logged as a warning and no toast is shown.
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log and toast
                        String msg = getString(R.string.msg_token_fmt, token);
                        Log.d("TAG", msg);
                        Toast.makeText(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance), msg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onNewToken(String token) {
        Log.d("TAG", "Refreshed token: " + token);
        super.onNewToken(token);
    }

    /**
     * Avoids repeating the brand: manufacturer "Google" with model "Pixel 7" gives "Google Pixel
     * 7", while a model that already starts with the manufacturer is used alone. The startsWith
     * check is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Uppercases the first letter of each whitespace-separated word and leaves every other
     * character unchanged; null or empty input is returned as it is.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            // Non-letters keep the flag set, so "1abc" becomes "1Abc".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }
}
