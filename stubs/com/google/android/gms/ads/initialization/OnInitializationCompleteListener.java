/*
 * Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener, as AdsUtils implements it.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
