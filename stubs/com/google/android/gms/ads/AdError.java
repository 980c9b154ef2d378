/*
 * Stand-in for the Google Mobile Ads SDK's AdError: the members AdsUtils uses.
 */
package com.google.android.gms.ads;

/**
 * An error reported by a load or a show.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
