/*
 * Splash activity whose behavior is inherited from BaseSplashScreenActivity.
 */
package com.dalrenex.phase10;

import sdk.platform.android.BaseSplashScreenActivity;

public class SplashScreenActivity extends BaseSplashScreenActivity {

}
