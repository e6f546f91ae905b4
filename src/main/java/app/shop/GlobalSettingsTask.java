/*
 * Fetches back-end configuration values for a fixed key list from the querySysGlobalBEConfig
 * endpoint and stores each returned value in SharedPerformanceManager under its own key. getData
 * first blanks every requested key and then calls fetchGlobalConfig. That method sends the keys as
 * a JSON array in the systemConfigKeys query parameter, stores the raw response text in
 * GlobalBeConfigPreferences for the current country and parses it into a SysGlobalBEConfigResp.
 * After a run, a key that the response leaves out or returns with a null value stays blank.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.address.dynamicAddress.entities.AddressConfigConstants;
import com.android.vmalldata.constant.InvoiceConstants;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.SysGlobalBEConfigResp;
import com.dorbebex.global.common.entities.SystemConfigInfo;
import com.dorbebex.global.order.entities.OrderConfigConstants;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Map;

public final class GlobalSettingsTask extends BaseHttpTask implements InvoiceConstants, AddressConfigConstants, OrderConfigConstants {
    private static String[] invoiceKeys = {"invoice.fields", "invoice.gstin.format", "invoice.pain.format", "invoice.companyname.format", "invoice.companyaddress.format", "invoice.phonenumber.format", "invoice.emailID.format", "invoice.use.format", "invoice.VATRegNO.format", "invoice.comRegNo.format", "invoice.useFields"} ;
    private static String[] addressKeys = {"address.format", "address.consignee.format", "address.zipcode.format", "address.address.format", "address.building.format", "address.mobile.format", "address.email.format", "address.state.format", "address.city.format", "address.firstname.format", "address.lastname.format", "address.staticcountry"} ;
    private static String[] orderKeys = {"order.orderid.anonymization"} ;
    private static String[] globalKeys = {"DEFAULT_SEARCH_WORD", "APP_SHARE_DOWNLOADURL", "OVERSEA_POINT_ENABLED", "ENABLE_GUEST_CHECKOUT"} ;
    /**
     * Holds the 11 invoice keys, then the order key, then the 4 global keys, 16 in all. The same
     * list is sent in the request and blanked before each fetch.
     */
    private String[] configKeys = mergeArrays(invoiceKeys, orderKeys, globalKeys);

    public GlobalSettingsTask(Context context) {
        // The URL comes from a static helper because nothing on the instance may be used before
        // the superclass constructor runs.
        super(context, buildUrl());
    }

    private static String buildUrl() {
        StringBuilder sb = new StringBuilder();
        GlobalDomainManager.getInstance();
        sb.append(GlobalDomainManager.syncCsrfTokenHost());
        sb.append("/mcp/querySysGlobalBEConfig");
        return sb.toString();
    }

    @Override
    public final void getData() {
        // Blanking first means that no key keeps a value from an earlier run when this fetch fails
        // or leaves that key out.
        for (int i = 0; i < this.configKeys.length; i++) {
            SharedPerformanceManager.newInstance().saveString(this.configKeys[i], "");
        }
        SysGlobalBEConfigResp fetchGlobalConfig = fetchGlobalConfig();
        // A null result gets a placeholder object here, so the setSuccess(false) call at the end
        // has something to mark.
        if (fetchGlobalConfig == null) {
            fetchGlobalConfig = new SysGlobalBEConfigResp();
        } else {
            Map<String, SystemConfigInfo> systemConfigInfos = fetchGlobalConfig.getSystemConfigInfos();
            if (systemConfigInfos != null) {
                // Success depends only on the response carrying a non-null config map, even if
                // that map is empty.
                fetchGlobalConfig.setSuccess(true);
                for (Map.Entry<String, SystemConfigInfo> entry : systemConfigInfos.entrySet()) {
                    String key = entry.getKey();
                    String systemConfigValue = entry.getValue().getSystemConfigValue();
                    // A key whose value is null is not written, so it keeps the blank it was given
                    // at the start of getData.
                    if (systemConfigValue != null) {
                        SharedPerformanceManager.newInstance().saveString(key, systemConfigValue);
                    }
                }
                // Returning here skips the setSuccess(false) call that the null paths reach.
                return;
            }
        }
        fetchGlobalConfig.setSuccess(false);
    }


    private SysGlobalBEConfigResp fetchGlobalConfig() {
        ArrayMap<String, String> initRequestParams = URLUtils.initRequestParams();
        // Gson serializes the key array as a JSON array string, for example ["invoice.fields", …],
        // which becomes one query parameter.
        initRequestParams.put("systemConfigKeys", this.gson.toJson(this.configKeys));
        String makeUrl = URLUtils.makeUrl(this.url, initRequestParams);
        BaseUtils.getCallerClazzName("SystemConfigRunnable");
        String json = HttpClient.get(makeUrl, String.class);
        // The stored text is replaced on every call, and an empty response stores an empty string,
        // so the preference never keeps an older response.
        if (!TextUtils.isEmpty(json)) {
            GlobalBeConfigPreferences.forCurrentCountry().saveString("global_be_config", json);
        } else {
            GlobalBeConfigPreferences.forCurrentCountry().saveString("global_be_config", "");
        }
        if (!TextUtils.isEmpty(json)) {
            // Malformed JSON is logged and treated like an empty response, returning null.
            try {
                return this.gson.fromJson(json, SysGlobalBEConfigResp.class);
            } catch (JsonSyntaxException unused) {
                AppLog.LogChannel logChannel = AppLog.companion;
                AppLog.getInstance().error("SystemConfigRunnable", "exception");
                return null;
            }
        } else {
            return null;
        }
    }

    // Concatenates the first three given arrays into one.
    private static String[] mergeArrays(String[]... strArr) {
        String[] merged = new String[0];
        int totalLength = 0;

        try {
            // Only the first three arrays are read. With fewer than three, the exception is caught
            // and logged and the empty array is returned.
            for (int i2 = 0; i2 < 3; i2++) {
                totalLength += strArr[i2].length;
            }
            merged = new String[totalLength];
            int offset = 0;
            for (int i4 = 0; i4 < 3; i4++) {
                if (i4 > 0) {
                    // Each offset is the sum of the lengths before it. With lengths 11, 1 and 4
                    // the copies start at 0, 11 and 12, filling all 16 slots.
                    offset += strArr[i4 - 1].length;
                }
                System.arraycopy(strArr[i4], 0, merged, offset, strArr[i4].length);
            }
        } catch (Exception unused) {
            AppLog.LogChannel logChannel = AppLog.companion;
            AppLog.getInstance().error("SystemConfigRunnable", "SysGlobalBEConfigRunnable mergeArrays exception!!!");
        }
        return merged;
    }
}
