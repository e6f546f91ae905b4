package app.shop;

/**
 * Callback with no arguments and no result, fired when an action happens.
 */
public interface LoadMoreCallback {
    void onAction();
}
