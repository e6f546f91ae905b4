/*
 * Provides static helpers built around a cached site list. The list lives in one static field and
 * is rebuilt from four stored JSON strings when that field is empty. It backs the country lookup
 * and the site flags such as isEuropeCountry. Other helpers show and hide the soft keyboard, read
 * the app version, build the CSRF token URL and the euid cookie header, pull a CSRF token out of a
 * script body, format server times in the site's format, mask codes and open a mail app. Apart
 * from that cached entity, none of the methods keeps state.
 */
package com.ixlavik.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.utils.common.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.RegionsInfo;
import com.ixlavik.framework.entities.Site;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.shop.SessionCookieUtils;
import app.shop.AppLog;

import org.xutils.http.RequestParams;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * Cached site list shared by every lookup here. It is set directly through setQuerySiteEntity
     * or filled lazily by getSpQuerySiteEntity, and stays null until one of them succeeds.
     */
    private static QuerySiteEntity mQuerySiteEntity;

    public static void setQuerySiteEntity(QuerySiteEntity querySiteEntity) {
        mQuerySiteEntity = querySiteEntity;
    }

    public static QuerySiteEntity getQuerySiteEntity() {
        // Returns the cache when it is set; otherwise it tries to rebuild it from storage, so the
        // result is null only while no complete site data has been stored.
        return CommonUtils.mQuerySiteEntity == null ? getSpQuerySiteEntity() : CommonUtils.mQuerySiteEntity;
    }

    /**
     * Rebuilds the site entity from the four JSON strings kept under the ALL_REGIONS_INFO_* keys,
     * stores it in the cache and returns it. It returns null when any string is missing, or when
     * Gson reports a syntax error.
     */
    private static QuerySiteEntity getSpQuerySiteEntity() {
        List<RegionsInfo> regions = new ArrayList<RegionsInfo>();
        List<Site> allSites = new ArrayList<Site>();
        String siteInfoStr = SharedPerformanceManager.newInstance().getString("ALL_REGIONS_INFO_SITE", "");
        String regionsInfoStr = SharedPerformanceManager.newInstance().getString("ALL_REGIONS_INFO_REGIONS", "");
        String allsitesInfoStr = SharedPerformanceManager.newInstance().getString("ALL_REGIONS_INFO_ALL_SITES", "");
        String systemConfigInfoStr = SharedPerformanceManager.newInstance().getString("ALL_REGIONS_INFO_SYSTEM_CONFIG", "");

        // All four parts are required, so a single empty value, such as a stored site with no
        // regions, yields null rather than a partial entity.
        if (!TextUtils.isEmpty(siteInfoStr) && !TextUtils.isEmpty(regionsInfoStr) && !TextUtils.isEmpty(allsitesInfoStr) && !TextUtils.isEmpty(systemConfigInfoStr)) {
            try {
                Gson gson = new Gson();
                Site site = gson.fromJson(siteInfoStr, Site.class);
                // The system config is parsed into a raw Map, so Gson gives its numbers back as
                // doubles and nested objects as maps.
                Map systemConfig = gson.fromJson(systemConfigInfoStr, Map.class);
                // Regions and all sites are stored as JSON arrays and converted one element at a
                // time.
                JsonArray regionsArray = new JsonParser().parse(regionsInfoStr).getAsJsonArray();
                for (JsonElement item : regionsArray)
                {
                    regions.add(gson.fromJson(item, RegionsInfo.class));
                }
                JsonArray allSitesArray = new JsonParser().parse(allsitesInfoStr).getAsJsonArray();
                for (JsonElement item : allSitesArray)
                {
                    allSites.add(gson.fromJson(item, Site.class));
                }

                // The cache is assigned only after all four strings have parsed, so a syntax error
                // leaves it as it was and the next getQuerySiteEntity call reads storage again.
                mQuerySiteEntity = new QuerySiteEntity();
                mQuerySiteEntity.setSite(site);
                mQuerySiteEntity.setRegions(regions);
                mQuerySiteEntity.setAll_Sites(allSites);
                mQuerySiteEntity.setSystemConfig(systemConfig);
            } catch (JsonSyntaxException e) {
                AppLog.getLogger().error(TAG, "JsonSyntaxException:");
                return null;
            }
        } else {
            return null;
        }
        return mQuerySiteEntity;
    }

    /**
     * 根据BEcode获取getCountryInfo
     */
    public static CountryInfo getCountryInfoByBeCode(String countryBeCode) {
        // Searches every country of every region in list order and returns the first whose country
        // code equals the BE code ignoring case; for example, "de" finds a country stored as "DE".
        // It returns null when there is no site data, no regions or no match, and a null code
        // matches only a country whose code is also null.
        QuerySiteEntity entity = getQuerySiteEntity();
        if (entity == null) {
            return null;
        }
        List<RegionsInfo> regions = entity.getRegions();
        if (BaseUtils.isListEmpty(regions)) {
            return null;
        }
        for (int i = 0; i < regions.size(); i++) {
            RegionsInfo regionsInfo = regions.get(i);
            ArrayList<CountryInfo> countryInfoArrayList = regionsInfo
                    .getCountries();
            for (int j = 0; j < countryInfoArrayList.size(); j++) {
                CountryInfo countryInfo = countryInfoArrayList.get(j);
                if (ignoreCaseEquals(countryInfo.getCountry_code(), countryBeCode)) {
                    return countryInfo;
                }
            }
        }
        return null;
    }

    /**
     * 弹出输入法
     */
    public static void showSoft(final EditText editText) {
        // Asks for the keyboard once, 200 ms after the call, on the Timer's own thread. The task
        // cancels the timer first, so the timer's thread ends after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) editText
                        .getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 200L);
    }

    /**
     * 快速显示输入法
     */
    public static void showSoftFast(Context context) {
        // The context must be an Activity, because it is cast to one to find the focused view;
        // with no focused view nothing is shown.
        InputMethodManager inputMgr = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View cf = ((Activity) context).getCurrentFocus();
        if (cf != null) {
            inputMgr.showSoftInput(cf, 0);
        }
    }

    /**
     * 快速收回输入法
     */
    public static void hiddenSoft(Context context) {
        // As in showSoftFast, the context must be an Activity. The keyboard is hidden through the
        // focused view's window token, and nothing happens when no view has focus.
        InputMethodManager inputMgr = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View cf = ((Activity) context).getCurrentFocus();
        if (cf != null && inputMgr != null) {
            inputMgr.hideSoftInputFromWindow(cf.getWindowToken(), 0);
        }
    }

    public static void hideIme(Activity activity) {
        if (activity == null) {
            return;
        }
        // Hides only when the input method manager reports itself active, and uses the decor
        // view's token, so no focused view is needed. peekDecorView gives null before the window's
        // decor exists, and then nothing is done.
        if (isImeShow(activity)) {
            View view = activity.getWindow().peekDecorView();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager inputmanger = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    public static boolean isImeShow(Context context) {
        // Uses InputMethodManager.isActive() with no view, which reports whether any view is the
        // input method's current target, not whether the keyboard is visible.
        return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }

    public static String getAppVersionName(Context context) {
        // Gives "" when the package lookup fails or the version name is null or empty.
        String versionName = "";
        PackageInfo pi;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            AppLog.getLogger().error(TAG, "saveImage FileNotFoundException");
        }
        return versionName;
    }

    public static int getAppVersionCode(Context context) {
        // Stays 0 when the package lookup throws; otherwise it reads the int versionCode field of
        // PackageInfo.
        int versionCode = 0;
        PackageInfo pi;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            AppLog.getLogger().error(TAG, "saveImage FileNotFoundException");
        }
        return versionCode;
    }

    public static String getCsrfTokenHost(Context context) {
        // Appends a slash to the host stored under CSRFTOKEN_HOST, so a host "abc" gives "abc/",
        // and with nothing stored the result is just "/".
        String csrfTokenHost = CookieShareManager.newInstance(context).getString(
                "CSRFTOKEN_HOST", "");
        return csrfTokenHost + "/";
    }

    public static String getCsrfTokenUrl(Context context) {
        CookieShareManager cookieShareManager = CookieShareManager.newInstance(context);
        // Uses the same stored host as getCsrfTokenHost, followed by the script path and an open
        // query; for example, "abc" gives "abc/csrftoken.js?".
        String url = cookieShareManager.getString("CSRFTOKEN_HOST", "");
        return url + "/csrftoken.js?";
    }

    public static Map<String, String> initEuid(RequestParams params) {
        Map<String, String> headersMap = new HashMap<String, String>();
        // Builds the single cookie "euid=<value>"; a null euid is appended by StringBuffer as the
        // text "null".
        StringBuffer stringBuffer = new StringBuffer();
        String euid = SessionCookieUtils.getEuid();
        stringBuffer.append("euid=");
        stringBuffer.append(euid);
        // When request params are given, their cookie use is switched off and this header is set
        // on them instead. The same header is returned in the map either way, for callers that set
        // headers themselves.
        if (params != null) {
            params.setUseCookie(false);
            params.setHeader("Cookie", stringBuffer.toString());
        }
        headersMap.put("Cookie", stringBuffer.toString());
        return headersMap;
    }

    public static String getCsrfToken(String responseBodyStr) {
        String csrfToken = "";
        if (!TextUtils.isEmpty(responseBodyStr)) {
            // The leading and trailing runs of any character let one match span the whole body.
            // Group 1 captures a double-quoted value of letters, digits and hyphens that follows
            // csrftoken and an equals sign and comes before a semicolon; for example, var
            // csrftoken = "ab-12"; gives ab-12. Without a match the result stays "".
            String pat = "[\\t|\\s|\\S]*csrftoken[\\t|\\s|\\S]*=[\\t|\\s|\\S]*" + "\"([a-zA-Z0-9-]+)\"" + "[\\t|\\s|\\S]*;[\\t|\\s|\\S]*";
            Pattern p = Pattern.compile(pat);
            Matcher matcher = p.matcher(responseBodyStr);
            while (matcher.find()) {
                csrfToken = matcher.group(1);
            }
        }

        return csrfToken;
    }

    public static String getWapCsrfToken(String responseBodyStr) {
        String csrfToken = "";
        if (!TextUtils.isEmpty(responseBodyStr)) {
            // The lookbehind requires "token" right before the optional spaces and colon, which
            // also covers keys ending in token such as csrftoken. For token : "x1", group 1 is x1,
            // and when there are several matches the loop keeps the last one.
            String pat = "(?<=token)\\s*:\\s*\"([^\"]+)\"";
            Pattern p = Pattern.compile(pat);
            Matcher matcher = p.matcher(responseBodyStr);
            while (matcher.find()) {
                csrfToken = matcher.group(1);
            }
        }
        return csrfToken;
    }

    public static boolean ignoreCaseEquals(String s1, String s2) {
        // Null equals only null; otherwise it uses String.equalsIgnoreCase, which returns false
        // for a null second argument.
        if (s1 == null) {
            return s2 == null;
        }
        return s1.equalsIgnoreCase(s2);
    }

    public static boolean ignoreCaseContain(String s1, String s2) {
        // A null text counts as containing only null; otherwise both sides are upper-cased, so
        // "Honor Phone" contains "phone".
        if (s1 == null) {
            return s2 == null;
        }
        return s1.toUpperCase().contains(s2.toUpperCase());
    }


    /**
     * The chosen country's BE code; see URLUtils.getCountry.
     */
    public static String getCountry() {
        return URLUtils.getCountry();
    }

    public static String getLanguageAndCountry() {
        return URLUtils.getLanguageAndCountry();
    }

    /**
     * A server time in the site's format (system config OAPP_TIME_FORMAT); a text that is no
     * time is shown as it is.
     */
    public static String getCustomizedTimeText(Context context, String time) {
        // Text that DateUtils cannot parse is returned unchanged and null becomes ""; a parsed
        // date is passed on as epoch milliseconds.
        Date date = DateUtils.parse(time);
        return date == null ? (time == null ? "" : time) : getCustomizedTimeText(context, date.getTime());
    }

    public static String getCustomizedTimeText(Context context, long time) {
        // Hands the milliseconds to DateUtils as a decimal string, together with the site's time
        // format.
        return DateUtils.getCustomizedPicDateFormat(String.valueOf(time), DateUtils.getSiteTimeFormat());
    }

    /**
     * As getCustomizedTimeText, the date only.
     */
    public static String getCustomizedExploreTimeText(Context context, String time) {
        // Uses the same fallback as getCustomizedTimeText: unparseable text comes back unchanged
        // and null becomes "".
        Date date = DateUtils.parse(time);
        return date == null ? (time == null ? "" : time) : getCustomizedExploreTimeText(context, date.getTime());
    }

    public static String getCustomizedExploreTimeText(Context context, long time) {
        // Differs from the time variant only in using the site's date format.
        return DateUtils.getCustomizedPicDateFormat(String.valueOf(time), DateUtils.getSiteDateFormat());
    }

    /**
     * Every site of the site list, or null before the list is known.
     */
    public static List<Site> getAllSitesInfo() {
        QuerySiteEntity entity = getQuerySiteEntity();
        return entity == null ? null : entity.getAll_Sites();
    }

    private static Site getSiteByBeCode(String beCode) {
        // Returns the first non-null site whose BE code equals the given code ignoring case. It
        // returns null when no list is known, the code is null or nothing matches.
        List<Site> sites = getAllSitesInfo();
        if (sites != null && beCode != null) {
            for (Site site : sites) {
                if (site != null && beCode.equalsIgnoreCase(site.getBeCode())) {
                    return site;
                }
            }
        }
        return null;
    }

    public static boolean isIndia() {
        return "IN".equalsIgnoreCase(getCountry());
    }

    public static boolean isMaLay() {
        // Either code, MY or MYHW, counts, and both are compared ignoring case.
        return "MY".equalsIgnoreCase(getCountry()) || "MYHW".equalsIgnoreCase(getCountry());
    }

    /**
     * The Russian site that sells both brands.
     */
    public static boolean isDoubleRU() {
        return "RUHONOR".equalsIgnoreCase(getCountry());
    }

    /**
     * Whether the chosen site is in the EU (its site entry's isEuropeCountry).
     */
    public static boolean isEuropeCountry() {
        // Looks the chosen country up in the site list. With no site data or no matching site the
        // answer is false, and the flag must be the text "true" in any case.
        Site site = getSiteByBeCode(getCountry());
        return site != null && "true".equalsIgnoreCase(site.getIsEuropeCountry());
    }

    /**
     * Whether the site of this BE code signs the terms twice (EU and non-EU).
     */
    public static boolean isEuropeCountryDouble(String countryCode) {
        // Uses the same lookup as isEuropeCountry but for the given code; a missing site, or any
        // flag text other than "true", gives false.
        Site site = getSiteByBeCode(countryCode);
        return site != null && "true".equalsIgnoreCase(site.getIsEuropeCountryDouble());
    }

    /**
     * Whether the site takes orders for special terminals (system config
     * OAPP_SUPPORT_SPECIAL_TERMINAL).
     */
    public static boolean isSupportSpecialTerminal() {
        String value = SharedPerformanceManager.newInstance().getString("OAPP_SUPPORT_SPECIAL_TERMINAL", "");
        // The stored value counts as on for "true" in any case or for exactly "1"; the default ""
        // and any other value mean off.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * The country to open at start: a notification's country first, then the chosen one, then
     * the detected one; "" when there is none.
     */
    public static String getGoInCountry(String notificationCountry, String currentCountry, String detectedCountry) {
        // Empty strings count as absent, so ("", "DE", "FR") gives "DE" and (null, "", "FR") gives
        // "FR"; only a null detected country turns into "".
        if (!TextUtils.isEmpty(notificationCountry)) {
            return notificationCountry;
        }
        if (!TextUtils.isEmpty(currentCountry)) {
            return currentCountry;
        }
        return detectedCountry == null ? "" : detectedCountry;
    }

    public static boolean indexNotOutOfBounds(List<?> list, int index) {
        // For a list of size 3, indexes 0 to 2 give true, while 3, -1 or a null list give false.
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /**
     * All but the last four characters masked with '*'.
     */
    public static String anonymize4Code(String code) {
        // Null and codes of four or fewer characters come back unchanged, so nothing is masked for
        // them.
        if (code == null || code.length() <= 4) {
            return code;
        }
        StringBuilder sb = new StringBuilder();
        // Appends one '*' per character before the last four, so "12345678" becomes "****5678".
        for (int i = 0; i < code.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(code.substring(code.length() - 4)).toString();
    }

    public static void setImmersionWhite(Activity activity) {
        Utils.setImmersionWhite(activity);
    }

    public static void sendMail(Context context, String email) {
        // Prefixes the address with the mailto: scheme and passes it to sendWapMail.
        sendWapMail(context, "mailto:" + email);
    }

    /**
     * Opens the mail app for a mailto: link.
     */
    public static void sendWapMail(Context context, String mailtoUrl) {
        if (context == null || TextUtils.isEmpty(mailtoUrl)) {
            return;
        }
        // ACTION_SENDTO with a mailto: URI is handled by mail apps. NEW_TASK lets a non-Activity
        // context start it, and a missing mail app is logged instead of thrown.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailtoUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            AppLog.getLogger().error(TAG, "no mail app");
        }
    }
}
