/*
 * Stand-in for the Google Mobile Ads SDK's AdapterStatus: the members AdsUtils calls.
 */
package com.google.android.gms.ads.initialization;

/**
 * One mediation adapter's initialization state.
 */
public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
