/*
 * Stand-in for the HiAnalytics SDK's device-info base (not served by any registry here): the app's
 * DeviceInfoProvider adds nothing to it, and nothing in the app reads it.
 */
package app.shop;

public class DeviceInfoBase {
}
