/*
 * Stand-in for the Google Mobile Ads SDK's banner AdView: a plain Android View that takes the
 * calls AdsUtils makes and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner view. Its size, unit id, loads and lifecycle calls have nothing to act on here.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
