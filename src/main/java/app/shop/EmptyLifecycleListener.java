/*
 * No-op ResultLifecycle whose start, stop and destroy callbacks all do nothing.
 */
package app.shop;

final class EmptyLifecycleListener implements ResultLifecycle {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
