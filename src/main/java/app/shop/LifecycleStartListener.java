/*
 * ResultCallback that starts a PageLifecycle on success and ignores failure.
 */
package app.shop;

final class LifecycleStartListener implements ResultCallback {
    @Override
    public void onSuccess(PageLifecycle pageLifecycle) {
        pageLifecycle.onStart();
    }

    @Override
    public void onFailure(PageLifecycle pageLifecycle) {
    }
}
