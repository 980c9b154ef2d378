/*
 * Stand-in for the Google Mobile Ads SDK's AdSize: the member AdsUtils uses.
 */
package com.google.android.gms.ads;

/**
 * A banner size; the stand-in banner shows no ad, so the size only names the format.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
