/*
 * Robolectric tests for the push service. One starts the launcher activity, delivers an empty
 * message and checks that the latest toast is the token put into a string resource's format. The
 * other sets the build's manufacturer and model and checks the device name the service builds from
 * them.
 */
package com.dalrenex.phase10;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Push messages, and the device name rule. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushMessageToastsTheToken() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(new Bundle()));
        // Read after the message is handled, from the same Task API; getResult throws unless the
        // task has already completed.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(launcher.getString(R.string.msg_token_fmt, token), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceNameDropsTheManufacturerOnlyWhenTheModelStartsWithIt() {
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Google pixel 7");
        // The model begins with the manufacturer, so the manufacturer is not added again, and this
        // expects the lower-case word capitalised.
        assertEquals("Google Pixel 7", MyFirebaseMessagingService.getDeviceName());
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G973F");
        // The model does not begin with the manufacturer, so the capitalised manufacturer is put
        // in front.
        assertEquals("Samsung SM-G973F", MyFirebaseMessagingService.getDeviceName());
    }
}
