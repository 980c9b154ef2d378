package core.sdk.platform;

/**
 * Play games services. No member is used yet.
 */
public interface IGooglePlayServicesController {
}
