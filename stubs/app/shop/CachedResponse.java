/*
 * Stand-in for the HiAnalytics SDK's settings entry (not served by any registry here): its flags,
 * the headers sent with its events, and its value and label.
 */
package app.shop;

import java.util.Map;

public final class CachedResponse {
    public ConfigFlags flags;
    public Map<String, String> headers;
    public String value;
    public String label;
}
