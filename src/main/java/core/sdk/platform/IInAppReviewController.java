package core.sdk.platform;

/**
 * The store's in-app review. No member is used yet.
 */
public interface IInAppReviewController {
}
