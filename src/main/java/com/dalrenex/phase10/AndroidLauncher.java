/*
 * Android entry activity; all of its launch behavior is inherited from BaseAndroidLauncher.
 */
package com.dalrenex.phase10;

import sdk.platform.android.BaseAndroidLauncher;

public class AndroidLauncher extends BaseAndroidLauncher {

}
