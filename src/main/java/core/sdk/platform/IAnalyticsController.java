package core.sdk.platform;

/**
 * Event tracking and remote config values.
 */
public interface IAnalyticsController {
    void trackCustomEvent(String eventName);

    /**
     * The remote value of key, or defaultValue when there is none.
     */
    String getConfigStringValue(String key, String defaultValue);

    int getConfigIntValue(String key, int defaultValue);
}
