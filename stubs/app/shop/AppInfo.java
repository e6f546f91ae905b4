/*
 * Stand-in for the HiAnalytics SDK's app record (not served by any registry here): the ids and
 * version its sender puts in request headers, and the device ids it caches.
 */
package app.shop;

public final class AppInfo {
    public String appId;
    public String defaultAppId;
    public String version;
    public String serialNumber;
    public String uuid;
}
