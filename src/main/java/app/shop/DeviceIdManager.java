/*
 * Singleton that supplies a persistent device UUID and reads cached configuration values. getUuid
 * checks the in-memory tracker first, then shared preferences, and only then generates and stores
 * a new id, so an id survives restarts once written. ConfigDeviceInfo resolves its group key and
 * entry name through ServiceRegistry on every call and returns fields of the entry's ConfigFlags.
 * It falls back to empty strings or zero bits when the group, entry or flags are missing.
 * Preference access goes through the public context field.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdManager {
    /**
     * Created lazily in getInstance under the class lock.
     */
    private static DeviceIdManager ccp_instance;
    public Context context;

    /**
     * Describes one configuration entry, identified by the group key and entry name given at
     * construction; nothing is cached, so each getter reflects the registry at call time.
     */
    public static final class ConfigDeviceInfo extends DeviceInfo {
        String key;
        String name;

        public final String computeHash(String input) {
            com.huawei.a.a.b.a.b.getInstance();
            // getInstance is called only for its side effect; its result is not used, and hashing
            // goes through the static sha256 helper.
            return com.huawei.a.a.b.a.b.sha256(input);
        }

        /**
         * Group lookup, then entry lookup. A null group, entry or flags object yields "" rather
         * than null.
         */
        public final String getCategory() {
            String groupKey = this.key;
            String entryName = this.name;
            String fallback = "";
            ServiceRegistry.getInstance();
            ConfigGroup group = ServiceRegistry.lookup(groupKey);
            CachedResponse response;
            ConfigFlags configFlags;
            if (group != null && (response = group.get(entryName)) != null) {
                configFlags = response.flags;
            } else {
                configFlags = null;
            }
            if (configFlags != null) {
                return configFlags.category;
            }
            return fallback;
        }

        /**
         * Same lookup chain as getCategory, returning the title field instead.
         */
        public final String getTitle() {
            String groupKey = this.key;
            String entryName = this.name;
            String fallback = "";
            ServiceRegistry.getInstance();
            ConfigGroup group = ServiceRegistry.lookup(groupKey);
            CachedResponse response;
            ConfigFlags configFlags;
            if (group != null && (response = group.get(entryName)) != null) {
                configFlags = response.flags;
            } else {
                configFlags = null;
            }
            if (configFlags != null) {
                return configFlags.title;
            }
            return fallback;
        }

        /**
         * Same lookup chain as getCategory, returning the description field instead.
         */
        public final String getDescription() {
            String groupKey = this.key;
            String entryName = this.name;
            String fallback = "";
            ServiceRegistry.getInstance();
            ConfigGroup group = ServiceRegistry.lookup(groupKey);
            CachedResponse response;
            ConfigFlags configFlags;
            if (group != null && (response = group.get(entryName)) != null) {
                configFlags = response.flags;
            } else {
                configFlags = null;
            }
            if (configFlags != null) {
                return configFlags.description;
            }
            return fallback;
        }

        // Combines the three switches of the entry into bits 4, 2 and 1; each lookup is done anew.
        public final int getFlags() {
            ServiceRegistry.getInstance();
            ConfigGroup group = ServiceRegistry.lookup(this.key);
            CachedResponse response;
            ConfigFlags configFlags;
            if (group != null && (response = group.get(this.name)) != null) {
                configFlags = response.flags;
            } else {
                configFlags = null;
            }
            // Example: highFlag true, midFlag false and lowFlag true give 4 | 1 = 5, while a
            // missing group or entry gives 0.
            int flags = (configFlags != null && configFlags.highFlag) ? 4 : 0;

            ServiceRegistry.getInstance();
            ConfigGroup group2 = ServiceRegistry.lookup(this.key);
            CachedResponse response2;
            ConfigFlags configFlags2;
            if (group2 != null && (response2 = group2.get(this.name)) != null) {
                configFlags2 = response2.flags;
            } else {
                configFlags2 = null;
            }
            if (configFlags2 != null && configFlags2.midFlag) {
                flags |= 2;
            }

            ServiceRegistry.getInstance();
            ConfigGroup group3 = ServiceRegistry.lookup(this.key);
            ConfigFlags configFlags3 = null;
            if (group3 != null) {
                CachedResponse response3 = group3.get(this.name);
                if (response3 != null) {
                    configFlags3 = response3.flags;
                }
            }
            return flags | (configFlags3 == null || !configFlags3.lowFlag ? 0 : 1);
        }

        public ConfigDeviceInfo(String groupKey, String entryName) {
            this.key = groupKey;
            this.name = entryName;
        }
    }

    // Returns the in-memory UUID, falling back to the stored one and creating it once if missing.
    public final String getUuid(boolean enabled) {
        // Both the read and the write use the "uuid" key in this preferences file, so they must
        // stay in step.
        String prefsName = "global_v2";
        // With enabled false, no id is read, created or stored.
        if (!enabled) {
            return "";
        }
        // The tracker copy is the process-wide cache, checked before any preference access.
        String uuid = ServiceRegistry.getInstance().tracker.uuid;
        if (TextUtils.isEmpty(uuid)) {
            uuid = SharedPrefsUtil.getString(this.context, prefsName, "uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                // Removing the four dashes from the standard 36-character form leaves 32 hex
                // characters.
                uuid = UUID.randomUUID().toString().replace("-", "");
                SharedPrefsUtil.putString(this.context, prefsName, "uuid", uuid);
            }
            // Stored on the tracker so that later calls return without touching preferences.
            ServiceRegistry.getInstance().tracker.uuid = uuid;
        }
        return uuid;
    }

    /**
     * Returns "" only when no cached response exists; a present response's value is returned as it
     * is.
     */
    public static String getValue(String tag, String name) {
        CachedResponse response = CacheStore.lookup(tag, name);
        if (response != null) {
            return response.value;
        }
        return "";
    }

    /**
     * Same lookup as getValue, returning the label field of the cached response.
     */
    public static String getLabel(String tag, String name) {
        CachedResponse response = CacheStore.lookup(tag, name);
        if (response != null) {
            return response.label;
        }
        return "";
    }

    public static DeviceIdManager getInstance() {
        DeviceIdManager deviceIdManager;
        // Locking on the class object makes concurrent first calls share one instance.
        synchronized (DeviceIdManager.class) {
            if (ccp_instance == null) {
                ccp_instance = new DeviceIdManager();
            }
            deviceIdManager = ccp_instance;
        }
        return deviceIdManager;
    }
}
