/*
 * Holds a static name-to-ConfigGroup map shared by every caller, plus a lazily created single
 * instance carrying tracker and config objects.
 */
package app.shop;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ServiceRegistry {
    static Map<String, ConfigGroup> entries = new HashMap<>();
    public AppInfo tracker = new AppInfo();
    public ServiceConfig config = new ServiceConfig();
    private static volatile ServiceRegistry instance;

    private ServiceRegistry() {
    }

    public static void register(String name, ConfigGroup configGroup) {
        // Registering an existing name replaces its group; looking up an unknown name gives null.
        entries.put(name, configGroup);
    }

    public static ConfigGroup lookup(String name) {
        return entries.get(name);
    }

    private static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
    }

    public static ServiceRegistry getInstance() {
        // Unsynchronized fast path on the volatile field; ensureInstance rechecks under the lock
        // so only one instance is built.
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    public static Set<String> names() {
        return entries.keySet();
    }
}
