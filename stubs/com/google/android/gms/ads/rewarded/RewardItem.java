/*
 * Stand-in for the Google Mobile Ads SDK's RewardItem: AdsUtils only receives it.
 */
package com.google.android.gms.ads.rewarded;

/**
 * The reward granted by a watched rewarded ad; the app reads nothing from it.
 */
public class RewardItem {
}
