package app.shop;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Reads a Bundle that may be null or hold values that can't be read (a bad parcel from another
 * app): such a value reads as absent instead of throwing.
 */
public final class BundleReader {
    private static final String TAG = "BundleReader";

    private final Bundle bundle;

    public BundleReader(Bundle bundle) {
        this.bundle = bundle;
    }

    public Object get(String key) {
        try {
            return bundle == null ? null : bundle.get(key);
        } catch (RuntimeException e) {
            AppLog.getInstance().error(TAG, "get exception");
            return null;
        }
    }

    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getList(String key) {
        Object value = get(key);
        return value instanceof ArrayList ? (ArrayList<T>) value : null;
    }
}
