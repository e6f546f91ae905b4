/*
 * Looks up a config group by name in the service registry and returns the title from the flags of
 * the entry under the given key, or an empty string when the group, entry or flags are null.
 */
package app.shop;

public abstract class ConfigValueUtils {
    public static String getConfigValue(String groupName, String key) {
        ServiceRegistry.getInstance();
        ConfigGroup group = ServiceRegistry.lookup(groupName);
        CachedResponse response;
        ConfigFlags flags;
        if (group != null && (response = group.get(key)) != null) {
            flags = response.flags;
        } else {
            flags = null;
        }
        if (flags != null) {
            return flags.title;
        }
        return "";
    }
}
