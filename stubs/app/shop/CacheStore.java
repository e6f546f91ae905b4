/*
 * Stand-in for the HiAnalytics SDK's settings lookup (not served by any registry here): the entry
 * of a service tag's group, as ServiceRegistry holds it.
 */
package app.shop;

final class CacheStore {
    private CacheStore() {
    }

    static CachedResponse lookup(String tag, String name) {
        ConfigGroup group = ServiceRegistry.lookup(tag);
        return group != null ? group.get(name) : null;
    }
}
