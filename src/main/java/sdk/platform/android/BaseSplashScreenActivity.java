package sdk.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher activity: opens the AndroidLauncher that sits in the subclass's package, then
 * finishes. The class is found from that package, since the application id differs from it.
 */
public class BaseSplashScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String launcherClassName = getClass().getPackage().getName() + ".AndroidLauncher";
        startActivity(new Intent().setClassName(this, launcherClassName));
        finish();
    }
}
