package app.shop;

import java.lang.reflect.Method;

/**
 * The JVM host's stand-in for ARouter's Gradle plugin: on a device the plugin makes
 * LogisticsCenter.loadRouterMap() call register(...) for each route table arouter-compiler
 * generated; here the host calls that same register hook for arouter-api's tables and this app's
 * (-AAROUTER_MODULE_NAME=app) before ARouter.init runs.
 */
public final class RouteTables {
    private static final String[] TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Interceptors$$app"};

    private RouteTables() {
    }

    public static void load() throws ReflectiveOperationException {
        Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                .getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String table : TABLES) {
            String name = "com.alibaba.android.arouter.routes." + table;
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue; // a module with no routes of that kind has no table
            }
            register.invoke(null, name);
        }
    }
}
