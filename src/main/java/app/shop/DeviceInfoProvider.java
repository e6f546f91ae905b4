/*
 * Concrete subclass of DeviceInfoBase with no members of its own.
 */
package app.shop;

public final class DeviceInfoProvider extends DeviceInfoBase {
}
