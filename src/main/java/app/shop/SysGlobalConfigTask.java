/*
 * HTTP task that fetches server-side global configuration for one country and language and caches
 * the values in per-locale preferences. getData first blanks every requested key in that cache. It
 * then calls requestSysGlobalConfig, which sends the keys as a JSON array in a GET request and
 * parses the response. When the response carries a config map, each entry with a non-null value is
 * saved under the cookie.set.switch key. For each such entry the response is also posted on
 * EventBus, with success set to true and the caller's from tag. Otherwise success is set to false
 * and nothing is posted.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.SysGlobalBEConfigResp;
import com.dorbebex.global.common.entities.SystemConfigInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.greenrobot.eventbus.EventBus;

public final class SysGlobalConfigTask extends BaseHttpTask {
    private String country;
    private String lang;
    private String[] configKeys;
    private String from;
    /**
     * This is the only key requested, and the constructor copies it into configKeys.
     */
    private static String[] cookieKeys = new String[]{"cookie.set.switch"};

    public SysGlobalConfigTask(Context context, String baseUrl, String country, String lang, String from) {
        super(context, baseUrl + "/mcp/querySysGlobalBEConfig");
        this.configKeys = new String[cookieKeys.length];
        this.country = country;
        this.lang = lang;
        this.from = from;

        int i = 0;

        // Copies the static keys one element at a time, so each task holds its own array.
        for (String[] keys = cookieKeys; i < keys.length; ++i) {
            this.configKeys[i] = keys[i];
        }

    }

    @Override
    public final void getData() {
        // Clear the cached values before querying them again
        for (int i = 0; i < this.configKeys.length; ++i) {
            // The preference store is chosen by the language with hyphens turned into underscores
            // and the country upper-cased; for example, "en-GB" and "gb" give en_GB and GB. The
            // save below uses the same store.
            GlobalBeConfigPreferences.forCountry(this.lang.replace("-", "_"), this.country.toUpperCase()).saveString(this.configKeys[i], "");
        }

        SysGlobalBEConfigResp sysGlobalBEConfigResp = this.requestSysGlobalConfig();
        // A missing or unparsable response ends here with success false and no event posted.
        if (sysGlobalBEConfigResp == null) {
            sysGlobalBEConfigResp = new SysGlobalBEConfigResp();
        } else {
            Map<String, SystemConfigInfo> systemConfigInfos = sysGlobalBEConfigResp.getSystemConfigInfos();
            if (systemConfigInfos != null) {
                sysGlobalBEConfigResp.setSuccess(Boolean.valueOf(true));
                sysGlobalBEConfigResp.setFrom(this.from);
                Iterator<Entry<String, SystemConfigInfo>> iterator = systemConfigInfos.entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry<String, SystemConfigInfo> entry = iterator.next();
                    String systemConfigKey = entry.getKey();
                    SystemConfigInfo systemConfigInfo = entry.getValue();
                    String systemConfigValue = systemConfigInfo.getSystemConfigValue();
                    if (systemConfigValue != null) {
                        GlobalBeConfigPreferences.forCountry(this.lang.replace("-", "_"), this.country.toUpperCase()).saveString("cookie.set.switch", systemConfigValue);
                        EventBus.getDefault().post(sysGlobalBEConfigResp);
                    }
                }

                return;
            }
        }

        // Reached with a null response or a null config map; the false flag is set on an object
        // that is never posted.
        sysGlobalBEConfigResp.setSuccess(Boolean.valueOf(false));
    }

    private SysGlobalBEConfigResp requestSysGlobalConfig() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        // The keys are sent as a JSON array, for example ["cookie.set.switch"] for the single key.
        params.put("systemConfigKeys", gson.toJson(this.configKeys));
        params.put("lang", this.lang);
        params.put("country", this.country);
        String requestUrl = URLUtils.makeUrl(this.url, params);
        BaseUtils.getCallerClazzName("SysGlobalBEConfigForCookieRunnable");
        String response = HttpClient.get(requestUrl, String.class);
        // An empty or null body and malformed JSON both return null; a parse error is only logged.
        if (!TextUtils.isEmpty(response)) {
            try {
                return gson.fromJson(response, SysGlobalBEConfigResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.LogChannel logChannel = AppLog.companion;
                AppLog.getInstance().error("SysGlobalBEConfigForCookieRunnable", "exception");
            }
        }

        return null;
    }
}
