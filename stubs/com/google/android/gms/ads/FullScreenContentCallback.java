/*
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: the callbacks AdsUtils overrides.
 */
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad's show, in order: shown, then dismissed.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
