/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: the members AdsUtils calls.
 */
package com.google.android.gms.ads;

/**
 * An ad request; the app sets no targeting on it.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
