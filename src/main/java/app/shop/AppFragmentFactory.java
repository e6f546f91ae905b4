/*
 * Creates lifecycle listener objects for three factory requests, and each call returns a new
 * instance. The theme-proxy and mine-fragment requests both yield an ActivityThemeProxy, and the
 * common request yields a CommonBaseActivityLifecycleProxy.
 */
package app.shop;

final class AppFragmentFactory implements LifecycleListenerFactory {
    final AppInitializer appInitializer;

    AppFragmentFactory(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public final ActivityLifecycleListener createThemeProxy() {
        return new ActivityThemeProxy();
    }

    @Override
    public final ActivityLifecycleListener createMineFragment() {
        return new ActivityThemeProxy();
    }

    @Override
    public final ActivityLifecycleListener createCommonProxy() {
        return new CommonBaseActivityLifecycleProxy();
    }
}
