/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError: the type AdsUtils's load callbacks take.
 */
package com.google.android.gms.ads;

/**
 * An error reported by a failed load.
 */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
