package app.shop;

/**
 * Makes the lifecycle proxy a base activity forwards its callbacks to (ActionHolder.footerHandler).
 */
public interface LifecycleListenerFactory {
    ActivityLifecycleListener createThemeProxy();

    ActivityLifecycleListener createMineFragment();

    ActivityLifecycleListener createCommonProxy();
}
