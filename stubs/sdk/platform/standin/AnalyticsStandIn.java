/*
 * Stand-in for the analytics and remote config services (IAnalyticsController), installed by both starts.
 */
package sdk.platform.standin;

import com.badlogic.gdx.Gdx;

import core.sdk.platform.IAnalyticsController;

/**
 * Events are logged. A config value comes from the system property "remoteconfig.&lt;key&gt;"
 * when it is set, else the caller's default is returned.
 */
public class AnalyticsStandIn implements IAnalyticsController {
    private static final String TAG = "Analytics";
    private static final String CONFIG_PREFIX = "remoteconfig.";

    @Override
    public void trackCustomEvent(String event) {
        Gdx.app.log(TAG, event);
    }

    @Override
    public String getConfigStringValue(String key, String defaultValue) {
        return System.getProperty(CONFIG_PREFIX + key, defaultValue);
    }

    @Override
    public int getConfigIntValue(String key, int defaultValue) {
        return Integer.getInteger(CONFIG_PREFIX + key, defaultValue);
    }
}
