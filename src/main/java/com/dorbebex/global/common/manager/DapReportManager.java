/*
 * Builds analytics report records and hands them to the HTTP layer. saveReportInfo fills a
 * ReportInfo with user, device, network and environment data plus a caller-supplied content map,
 * wraps it in a one-element list and executes a ReportTask. The other methods each assemble a
 * LinkedHashMap of event-specific keys and pass it to saveReportInfo with a fixed event id string.
 * The single enum constant holds the shared skuCodes and skuGroups lists: reportSkuGroupClick
 * rewrites them to one entry each, and reportSkuGroupEvent replaces them with the caller's lists.
 */
package com.dorbebex.global.common.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.vmalldata.bean.report.ReportInfo;
import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.Utils;
import com.google.gson.Gson;
import com.dorbebex.global.dap.entities.SKUGroupBean;
import com.ixlavik.framework.utils.BuildEx;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.NetUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.jallevio.login.LoginManager;
import com.jallevio.uikit.manager.DapMoudleReportManager;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import app.shop.CartRequestParams;
import app.shop.CpsTracker;
import app.shop.GlobalBeConfigPreferences;
import app.shop.HttpClient;
import app.shop.AppLog;
import app.shop.PayTypeUtils;
import app.shop.PullUpUtils;
import app.shop.ReportTask;
import app.shop.SkuUtils;

public enum DapReportManager {
    /**
     * The single enum constant serves as a process-wide instance; the static methods never touch
     * its lists.
     */
    instance;

    /**
     * Public and mutable, and reportSkuGroupEvent may set it to null or to a list the caller still
     * holds.
     */
    public List<String> skuCodes = new LinkedList<>();
    public List<SKUGroupBean> skuGroups = new LinkedList<>();
    public static DapReportManager getInstance() {
        return DapReportManager.instance;
    }

    public static void saveReportInfo(Context context, String eventId, LinkedHashMap<String, Object> contentMap) {
        ReportInfo reportInfo = new ReportInfo();
        // User and device identifiers are only reported when the analytics cookie switch is on.
        if(GlobalBeConfigPreferences.forCurrentCountry().getBoolean("cookieanalyticalSwitch", false)) {
            // With the switch on but no context, uid and tid are not set at all, while the device
            // and tracking identifiers below are still filled.
            if(context != null) {
                LoginManager.getInstance();
                reportInfo.setUid(LoginManager.getCurrentUid());
                String tid = SharedPerformanceManager.newInstance().getString("TID", "");
                if(TextUtils.isEmpty(tid)) {
                    // Generated only when no tid is stored: a random UUID with its dashes removed,
                    // 32 hex characters, saved so that later reports reuse the same value.
                    tid = UUID.randomUUID().toString().replaceAll("-", "");
                    SharedPerformanceManager.newInstance().saveString("TID", tid);
                }
                reportInfo.setTid(tid);
            }
            reportInfo.setDeviceId(Utils.getIMEI(context));
            reportInfo.setUdid(DapMoudleReportManager.getUdid());
            reportInfo.setCpsId(CpsTracker.getCpsId());
            reportInfo.setWi(CpsTracker.getWi());
        }
        else {
            // With the switch off, each identifier is set to an empty string rather than left
            // unset.
            reportInfo.setUid("");
            reportInfo.setTid("");
            reportInfo.setDeviceId("");
            reportInfo.setUdid("");
            reportInfo.setCpsId("");
            reportInfo.setWi("");
        }
        reportInfo.setActionCode(eventId);
        StringBuilder msg = new StringBuilder();
        msg.append("saveReportInfo eventID=");
        msg.append(eventId);
        AppLog.getInstance().info("DapReportManager", msg.toString());
        reportInfo.setTime(DateUtils.millisToTimeStrByFormat(System.currentTimeMillis()));
        reportInfo.setAppVersionName(CommonUtils.getAppVersionName(context));
        reportInfo.setChannel(Utils.getChannelMsg(context));
        reportInfo.setDeviceType(Build.MODEL);
        reportInfo.setCo(com.ixlavik.framework.utils.CommonUtils.getCountry());
        reportInfo.setDat(Utils.getTimeZone());
        reportInfo.setOs("Android");
        reportInfo.setOsv(Build.VERSION.RELEASE);
        reportInfo.setDm(Build.BRAND);
        reportInfo.setOuv(BuildEx.EMUI_VERSION);
        reportInfo.setSr(UIUtils.getResolution(context));
        reportInfo.setLn(Utils.getLanguage());
        reportInfo.setIa(Utils.getIpAddress(context));
        reportInfo.setWf(Utils.obtainIsWifi());
        // Network type and operator name are filled only when NetUtil reports a SIM, otherwise
        // both are empty strings; a lookup that returns an empty value also falls back to "".
        if(NetUtil.hasSimQ(context)) {
            String str = "";
            reportInfo.setNt(TextUtils.isEmpty(NetUtil.getNetworkState(context)) ? str : NetUtil.getNetworkState(context));
            if(!TextUtils.isEmpty(NetUtil.getCellularOperatorType(context))) {
                str = NetUtil.getCellularOperatorType(context);
            }

            reportInfo.setNn(str);
        }
        else {
            reportInfo.setNt("");
            reportInfo.setNn("");
        }
        reportInfo.setAc(com.ixlavik.framework.utils.CommonUtils.getCountry());
        reportInfo.setContent(contentMap);
        // Each call sends exactly one record, in a new list passed to HttpClient.execute.
        List<ReportInfo> reportList = new LinkedList<>();
        reportList.add(reportInfo);
        HttpClient.execute(new ReportTask(context, reportList));
    }

    public static void reportPullUp(Context context, SafeIntent safeIntent) {
        LinkedHashMap<String, Object> contentMap = new LinkedHashMap<>();
        contentMap.put("start", "1");
        final int lastPid = SharedPerformanceManager.newInstance().getInt("APPPid", -1);
        final int currentPid = android.os.Process.myPid();
        StringBuilder log = new StringBuilder();
        log.append("lastPid:").append(lastPid).append(" currentProcessId:").append(currentPid);
        AppLog.getInstance().info("PullUpUtils", log.toString());
        // 0: no pid stored yet, 1: process changed, 2: same process
        int type = lastPid < 0 ? 0 : (lastPid == currentPid ? 2 : 1);
        if(lastPid != currentPid) {
            SharedPerformanceManager.newInstance().saveInt("APPPid", currentPid);
        }
        contentMap.put("type", type);
        contentMap.put("pullUpType", PullUpUtils.getPullUpType());
        contentMap.put("pullUpAPP", context.getPackageName());
        // The title is a fixed string only when getPullUpType returns 2, otherwise null;
        // LinkedHashMap accepts the null value.
        contentMap.put("title", PullUpUtils.getPullUpType() == 2 ? "通知栏拉起" : null);
        // The URL is the intent's data URI as text, or an empty string when there is no intent or
        // it has no data.
        contentMap.put("URL", safeIntent != null && safeIntent.getData() != null ? safeIntent.getData().toString() : "");
        saveReportInfo(context, "100000001", contentMap);
    }

    /**
     * Reports a button click with the same content keys as reportSkuGroupClick but a different
     * event id, and leaves the shared SKU lists untouched.
     */
    public static void reportSkuButtonClick(Context context, String productId, CartRequestParams requestParams, String fastOrderBuyBtn) {
        LinkedHashMap<String, Object> contentMap = new LinkedHashMap<>();
        contentMap.put("productId", productId);
        contentMap.put("SKUCode", SkuUtils.getSkuCode(requestParams));
        contentMap.put("buttonId", PayTypeUtils.getPayType(context, fastOrderBuyBtn));
        contentMap.put("buttonName", fastOrderBuyBtn);
        contentMap.put("packageCode", PayTypeUtils.getPriceString(requestParams));
        contentMap.put("packageSKUCode", SkuUtils.getPackageSkuCode(requestParams));
        contentMap.put("colSKU", SkuUtils.getColSku(requestParams));
        contentMap.put("giftSKUCode", SkuUtils.getGiftSkuCode(requestParams));
        contentMap.put("click", "1");
        saveReportInfo(context, "100020201", contentMap);
    }

    public final void reportSkuGroupClick(Context context, String options, String productId, CartRequestParams requestParams, String btnName) {
        // The lists are recreated here because reportSkuGroupEvent can have replaced them with
        // null.
        if(this.skuCodes == null) {
            this.skuCodes = new LinkedList<>();
        }

        if(this.skuGroups == null) {
            this.skuGroups = new LinkedList<>();
        }

        // Clearing first leaves exactly one entry in each list; for example, options "red" with
        // skuCode "123" gives ["red,123"]. Because reportSkuGroupEvent stores the caller's lists
        // by reference, clear also empties those lists. requestParams must not be null, since its
        // skuCode field is read directly.
        this.skuCodes.clear();
        this.skuCodes.add(options + "," + requestParams.skuCode);
        this.skuGroups.clear();
        SKUGroupBean skuGroupBean = new SKUGroupBean();
        skuGroupBean.setColSKU(SkuUtils.getColSku(requestParams));
        skuGroupBean.setGiftSKUCode(SkuUtils.getGiftSkuCode(requestParams));
        skuGroupBean.setPackageCode(PayTypeUtils.getPriceString(requestParams));
        skuGroupBean.setPackageSKUCode(SkuUtils.getPackageSkuCode(requestParams));
        skuGroupBean.setSKUCode(SkuUtils.getSkuCode(requestParams));
        this.skuGroups.add(skuGroupBean);
        final LinkedHashMap<String, Object> contentMap = new LinkedHashMap<>();
        contentMap.put("productId", productId);
        contentMap.put("SKUCode", SkuUtils.getSkuCode(requestParams));
        contentMap.put("buttonId", PayTypeUtils.getPayType(context, btnName));
        contentMap.put("buttonName", btnName);
        contentMap.put("packageCode", PayTypeUtils.getPriceString(requestParams));
        contentMap.put("packageSKUCode", SkuUtils.getPackageSkuCode(requestParams));
        contentMap.put("colSKU", SkuUtils.getColSku(requestParams));
        contentMap.put("giftSKUCode", SkuUtils.getGiftSkuCode(requestParams));
        contentMap.put("click", "1");
        DapReportManager.saveReportInfo(context, "100020401", contentMap);
    }

    public final void reportSkuGroupEvent(Context context, List<String> skuCodes, List<SKUGroupBean> skuGroupBeans, int eventType) {
        // The caller's lists are kept by reference, not copied, so later changes on either side
        // are shared, and null is accepted.
        this.skuCodes = skuCodes;
        this.skuGroups = skuGroupBeans;
        final LinkedHashMap<String, Object> contentMap = new LinkedHashMap<>();
        // Each list is turned into a JSON string by a new Gson; for example, the list a, b becomes
        // the text ["a","b"], and a null list gives a null value.
        contentMap.put("SKUCode", skuCodes != null ? new Gson().toJson(skuCodes) : null);
        contentMap.put("SKUGroup", skuGroupBeans != null ? new Gson().toJson(skuGroupBeans) : null);
        // 1: load event, 2: click event
        if(eventType == 1) {
            contentMap.put("load", "1");
            DapReportManager.saveReportInfo(context, "100030001", contentMap);
        }
        else {
            // Any eventType other than 1 or 2 sends nothing, but the shared lists have already
            // been replaced above.
            if(eventType != 2) {
                return;
            }
            contentMap.put("click", "1");
            DapReportManager.saveReportInfo(context, "100030401", contentMap);
        }
    }
}
