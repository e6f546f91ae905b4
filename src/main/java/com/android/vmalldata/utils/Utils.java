/*
 * Static helpers that report device and environment values: time zone, language, model, brand,
 * Wi-Fi state, a masked IPv4 address, the version code, a reflected device id, a channel value and
 * an encrypted device id. getChannelMsg and getIMEI both use SharedPerformanceManager as a cache.
 * The first value they compute is saved under PACKAGE_CHANNEL or DID, and later calls return it
 * without recomputing. Most failures are caught and replaced by a fallback: 8 for the time zone
 * and an empty string for the string helpers.
 */
package com.android.vmalldata.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.BuildEx;
import com.ixlavik.framework.utils.NetUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

import app.shop.AppLog;
import app.shop.BaseApplication;
import app.shop.BundleReader;

public class Utils {

    private static final String TAG = "BaseUtils";

    /**
     * Preference key under which getIMEI stores the encrypted device id.
     */
    private static final String DID = "DID";

    /**
     * Preference key under which getChannelMsg stores the channel value read from the manifest
     * metadata.
     */
    private static final String PACKAGE_CHANNEL = "PACKAGE_CHANNEL";

    /**
     * @return 时区偏移（小时），出错时返回8
     * @category get time zone
     */
    public static int getTimeZone() {
        try {
            // ZONE_OFFSET is the raw offset from UTC in milliseconds and excludes daylight saving.
            // Integer division truncates toward zero, so UTC+5:30 (19,800,000 ms) gives 5 and
            // UTC-3 gives -3.
            int zone = Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET)
                    / (60 * 60 * 1000);
            AppLog.getLogger().info(TAG, "zone:" + zone);
            return zone;
        } catch (Exception e) {
            return 8;
        }
    }


    /**
     * @category get Language
     */
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();

        if (language != null) {
            return language;
        }
        return "";
    }

    /**
     * @category 是否为EMUI系统
     */
    public static boolean isEmui() {
        try {
            String emuiVersion = BuildEx.EMUI_VERSION;
            // Both sides are lowercased, so the check is a case-insensitive substring match on the
            // version string.
            if (!TextUtils.isEmpty(emuiVersion) && emuiVersion.toLowerCase().contains("EmotionUI".toLowerCase())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * @category getUdid
     */
    public static String obtainUdid() {
        String udid = "";
        // The method is looked up and invoked by reflection, so the code still runs where the
        // class is absent. Each listed failure is logged and leaves udid as "".
        try {
            // 2 通过反射获取系统的硬件信息
            Class<?> buildExClass = Class.forName("com.huawei.android.os.BuildEx");
            // 3 通过反射获取方法
            Method getUDID = buildExClass.getMethod("getUDID");
            // 4获取手机的udid
            udid = (String) getUDID.invoke(null);
        } catch (ClassNotFoundException e) {
            AppLog.getLogger().error(TAG, "obtainUdId:ClassNotFoundException=" + e);
        } catch (InvocationTargetException e) {
            AppLog.getLogger().error(TAG, "obtainUdId:InvocationTargetException=" + e);
        } catch (IllegalAccessException e) {
            AppLog.getLogger().error(TAG, "obtainUdId:IllegalAccessException=" + e);
        } catch (NoSuchMethodException e) {
            AppLog.getLogger().error(TAG, "obtainUdId:NoSuchMethodException=" + e);
        }
        return udid;
    }

    /**
     * @category 获取系统型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * @category 获取手机品牌
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * @category 获取应用市场渠道消息
     */
    public static String getChannelMsg(Context context) {
        //是否可以统一从配置文件读取
        String channelMsg = SharedPerformanceManager.newInstance().getString(PACKAGE_CHANNEL, "");
        // A non-empty cached value wins, so the manifest is read at most until one read succeeds.
        if (!TextUtils.isEmpty(channelMsg)) {
            return channelMsg;
        }

        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            BundleReader reader = new BundleReader(info.metaData);
            channelMsg = reader.getString("CHANNEL");
            // The value read from the CHANNEL metadata is cached even if it is empty. Because of
            // the empty check above, an empty cached value is re-read on the next call.
            SharedPerformanceManager.newInstance().saveString(PACKAGE_CHANNEL, channelMsg);
        } catch (Exception e) {
            AppLog.getLogger().error(TAG, "getChannelMsg error");
        }
        return channelMsg;
    }

    /**
     * @param context
     * @return 加密后的设备标识
     */
    public static String getIMEI(Context context) {
        //优先从本地缓存中获取设备id
        String encryptDeviceId = SharedPerformanceManager.newInstance().getString(DID, "");
        // A cached id is returned even when context is null.
        if (!TextUtils.isEmpty(encryptDeviceId)) {
            return encryptDeviceId;
        } else {
            // With no cache and a null context, the method returns "" and caches nothing.
            if (context == null) {
                return "";
            }
            String androidID = "";
            try {
                androidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                AppLog.getLogger().error(TAG, "getIMEI:Exception = " + "BaseUtils.getIMEI");
            }
            // With no usable ANDROID_ID, a random UUID is used instead. It is stable only because
            // the encrypted result is cached below.
            if (TextUtils.isEmpty(androidID)) {
                androidID = UUID.randomUUID().toString();
            }
            encryptDeviceId = BaseUtils.encrypt(androidID);
            // After this save, every later call returns this same value from the cache.
            SharedPerformanceManager.newInstance().saveString(DID, encryptDeviceId);
            return encryptDeviceId;
        }

    }

    /**
     * @category 获取IPv4地址，最后一段以*代替
     */
    public static String getIpAddress(Context context)  {


        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            NetworkInfo info = NetUtil.getConnectivityManager().getActiveNetworkInfo();

            // netType starts at 0, so when there is no available network the method does not take
            // the Wi-Fi branch and scans the interfaces instead.
            int netType = 0;
            if (info != null && info.isAvailable()) {

                netType = info.getType();

            }
            if (netType == ConnectivityManager.TYPE_WIFI) {

                // If the network is reported as Wi-Fi but Wi-Fi is turned off, the method returns
                // "" rather than scanning the interfaces.
                if (!wifiManager.isWifiEnabled()) {
                    return "";
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return intToIp(wifiInfo.getIpAddress());

            } else {
                try {
                    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface nif = en.nextElement();
                        Enumeration<InetAddress> inet = nif.getInetAddresses();
                        while (inet.hasMoreElements()) {
                            InetAddress ip = inet.nextElement();
                            if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                                String ipaddr = ip.getHostAddress();
                                if(ipaddr.lastIndexOf(".") > 0){
                                    ipaddr = ipaddr.substring(0,ipaddr.lastIndexOf("."))+".*";
                                }

                                return ipaddr;
                            }
                        }
                    }
                } catch (Exception e) {
                    return "";
                }
            }
        } catch (Exception e) {

            return "";
        }
        // Reached only when no interface has a non-loopback IPv4 address.
        return "";

    }

    /**
     * @category getVersionCode版本号
     */
    public static String getVersionCode() {
        // Returns "" when there is no PackageManager or when the package lookup throws.
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        if (pm == null) {
            return "";
        }
        String version = "";
        PackageManager manager = BaseApplication.getInstance().getPackageManager();
        try {
            PackageInfo info = null;
            info = manager.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            version = String.valueOf(info.versionCode);
        } catch (Exception e) {
            AppLog.getLogger().error(TAG, "getVersionCode error");
        }
        return version;
    }

    /**
     * Reads the low byte first, so 0x0101A8C0 gives 192.168.1.*. Only three octets are printed and
     * the fourth is always masked.
     */
    private static String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) +
                ".*";
    }

    /**
     * @category 返回wifi标识 1-wifi下 0不是wifi下
     */
    public static String obtainIsWifi() {
        // Returns the flag as the string "1" or "0", not as a boolean.
        if (NetUtil.isWifi()) {
            return "1";
        } else {
            return "0";

        }
    }

}
