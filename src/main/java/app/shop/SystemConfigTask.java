/*
 * Downloads a fixed set of system configuration keys from the querySystemConfig endpoint, stores
 * each returned value in SharedPerformanceManager and posts the SystemConfig on the default
 * EventBus, tagged with the caller's source string. fetchSystemConfig sends the keys as a JSON
 * array, caches a non-empty response for the current country in CountrySitePreferences and falls
 * back to that cache when the response is empty. getData records in HAS_GOTTEN_SYSTEM_CONFIG
 * whether a config map was obtained. Only on success does it blank every requested key and then
 * write the returned values, logging each phase with the source as prefix.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.SystemConfig;
import com.dorbebex.global.common.entities.SystemConfigInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Iterator;
import java.util.Map;

public final class SystemConfigTask extends BaseHttpTask {
    /**
     * Used as the prefix of each log line and copied onto the posted SystemConfig through
     * setIsFrom.
     */
    private String source = "";
    /**
     * This list is both sent as the systemConfigKeys parameter and blanked by clearSavedKeys, so
     * after a successful fetch a key missing from the response is empty, not stale.
     */
    private String[] configKeys = {"OAPP_PRD_DELIVERY", "OAPP_PRD_SOLDBY", "MEDIA.SERVER.IMAGE.ROOT.PATH", "OAPP_POINT_LIMIT", "ENABLE_COD", "COD_ADDITIONAL_CHARGE", "ENABLE_LOGIN_USER_OTP", "ENABLE_LOGIN_USER_CAPTCHA", "OAPP_IDEAL_ENABLED", "NON_DISPLAY_SPEC_ATTRIBUTES", "OAPP_RMA_SUPPORT", "OVERSEA_INVOICE_SUPPORT", "APP_WHITE_LIST", "OVERSEA_POINT_ENABLED_TYPE", "APP_DYNAMIC_STYLE_PATH", "APP_SITE_ID_MAPPING", "APP_ADDR_ZIP_TIPS", "OVERSEA_TAX_DEFAULT", "APP_PAY_OPTION_TEXT", "OAPP_CUSTOMER_SERVICE_URL", "OAPP_COLOR_NAME", "OAPP_COLOR_VALUE", "MAX_COD_ORDER_AMOUNT", "CLIENT_LOGO", "OAPP_ADDRESS_AUTO_FILL", "OAPP_PAY_SWITCH", "OAPP_SUBSCRIBE_SWITCH", "OAPK_DATACOPY_CONTENT", "OAPP_SUPPORT_SPECIAL_TERMINAL", "OAPP_UPPER_LIMIT_AMOUNT_OF_SPECIAL_TERMAL", "OAPP_TIME_FORMAT", "HONOR_CARE_SWITCH", "DISPLAY_MISC_TAX", "OAPK_SUSCRIBE_TIPS"} ;

    public SystemConfigTask(Context context, String src) {
        super(context, buildUrl());
        this.source = src;
    }

    private static String buildUrl() {
        StringBuilder sb = new StringBuilder();
        GlobalDomainManager.getInstance();
        sb.append(GlobalDomainManager.syncCsrfTokenHost());
        sb.append("/mcp/querySystemConfig");
        return sb.toString();
    }

    @Override
    public final void getData() {
        SystemConfig fetchConfig = this.fetchSystemConfig();
        if (fetchConfig != null) {
            Map<String, SystemConfigInfo> systemConfigInfos = fetchConfig.getSystemConfigInfos();
            if (systemConfigInfos != null) {
                fetchConfig.setSuccess(true);
                // The flag is true whenever a config map arrives, including one read from the
                // cached response.
                SharedPerformanceManager.newInstance().saveBoolean("HAS_GOTTEN_SYSTEM_CONFIG", true);
                AppLog.LogChannel logChannel = AppLog.companion;
                String clearStartLog = this.source + ":clear data start";
                String logText = "";
                if (clearStartLog == null) {
                    clearStartLog = logText;
                }
                AppLog.getInstance().info("SystemConfigRunnable", clearStartLog);
                // Clearing happens only after a non-null map has arrived, so a failed fetch leaves
                // the earlier stored values in place.
                clearSavedKeys();
                AppLog.LogChannel logChannel2 = AppLog.companion;
                String clearEndLog = this.source + ":clear data end";
                if (clearEndLog == null) {
                    clearEndLog = logText;
                }
                AppLog.getInstance().info("SystemConfigRunnable", clearEndLog);
                Iterator<Map.Entry<String, SystemConfigInfo>> it = systemConfigInfos.entrySet().iterator();
                AppLog.LogChannel logChannel3 = AppLog.companion;
                String saveStartLog = this.source + ":save data start";
                if (saveStartLog == null) {
                    saveStartLog = logText;
                }
                AppLog.getInstance().info("SystemConfigRunnable", saveStartLog);
                while (it.hasNext()) {
                    Map.Entry<String, SystemConfigInfo> next = it.next();
                    String key = next.getKey();
                    String systemConfigValue = next.getValue().getSystemConfigValue();
                    // A null value is not written, so that key keeps the blank that clearSavedKeys
                    // gave it.
                    if (systemConfigValue != null){
                        SharedPerformanceManager.newInstance().saveString(key, systemConfigValue);
                    }

                }
                AppLog.LogChannel logChannel4 = AppLog.companion;
                String saveEndLog = this.source + ":save data end";
                if (saveEndLog != null) {
                    logText = saveEndLog;
                }
                AppLog.getInstance().info("SystemConfigRunnable", logText);
            } else {
                // A response without a config map leaves the stored values untouched and only
                // clears the flag.
                fetchConfig.setSuccess(false);
                SharedPerformanceManager.newInstance().saveBoolean("HAS_GOTTEN_SYSTEM_CONFIG", false);
            }
        } else {
            // With no response and no usable cache, a placeholder with success false is posted, so
            // subscribers still receive an event.
            SharedPerformanceManager.newInstance().saveBoolean("HAS_GOTTEN_SYSTEM_CONFIG", false);
            SystemConfig systemConfig = new SystemConfig();
            systemConfig.setSuccess(false);
            fetchConfig = systemConfig;
        }
        // The source is set in all three branches before posting.
        fetchConfig.setIsFrom(this.source);
        EventBus.getDefault().post(fetchConfig);
    }


    private SystemConfig fetchSystemConfig() {
        ArrayMap<String, String> initRequestParams = URLUtils.initRequestParams();
        initRequestParams.put("systemConfigKeys", this.gson.toJson(this.configKeys));
        String makeUrl = URLUtils.makeUrl(this.url, initRequestParams);
        BaseUtils.getCallerClazzName("SystemConfigRunnable");
        String configJson = HttpClient.get(makeUrl, String.class);
        // A non-empty response replaces the cached copy for the current country. For example, an
        // empty response with a cached copy parses the cached text, and with the cache also empty
        // the method returns null.
        if (!TextUtils.isEmpty(configJson)) {
            CountrySitePreferences.forCurrentCountry().saveString("systemConfig", configJson);
        } else {
            // Fall back to the last cached response.
            configJson = CountrySitePreferences.forCurrentCountry().getString("systemConfig", "");
        }
        if (!TextUtils.isEmpty(configJson)) {
            try {
                return this.gson.fromJson(configJson, SystemConfig.class);
            } catch (JsonSyntaxException unused) {
                AppLog.LogChannel logChannel = AppLog.companion;
                AppLog.getInstance().error("SystemConfigRunnable", "exception");
                return null;
            }
        } else {
            return null;
        }
    }

    private void clearSavedKeys() {
        for (int i = 0; i < this.configKeys.length; i++) {
            SharedPerformanceManager.newInstance().saveString(this.configKeys[i], "");
        }
    }
}
