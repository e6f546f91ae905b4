/*
 * Callback pair reporting success or failure, each handing back a PageLifecycle.
 */
package app.shop;

public interface ResultCallback {

    void onSuccess(PageLifecycle resource);

    void onFailure(PageLifecycle resource);
}
