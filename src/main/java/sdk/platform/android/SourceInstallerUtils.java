package sdk.platform.android;

import android.content.Context;

/**
 * Tells where the app was installed from.
 */
public class SourceInstallerUtils {
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    /**
     * True unless Google Play installed the app; adb and sideloaded installs have no installer.
     */
    public static boolean isNotSourceInstallFromGooglePlay(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return !GOOGLE_PLAY_PACKAGE.equals(installer);
    }
}
