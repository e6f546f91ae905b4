/*
 * Stand-in for the HiAnalytics SDK's per-service settings (not served by any registry here): the
 * SDK registers one group per service tag in ServiceRegistry; the app reads its entries by name.
 */
package app.shop;

public interface ConfigGroup {
    CachedResponse get(String name);
}
