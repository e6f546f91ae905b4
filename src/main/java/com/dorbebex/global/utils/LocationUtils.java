/*
 * Static helpers that find a CountryInfo in the site configuration from
 * CommonUtils.getQuerySiteEntity or in a passed region list, cache the chosen Site in
 * SharedPerformanceManager, manage one FCM topic subscription per country, and reset
 * domain-related caches. Every lookup walks regions and then their countries and returns the first
 * match, or null when the configuration or list is missing. findNativeSite calls
 * getCountryInfoByBePath to store dap_url, and setSubscribeSwitch calls getLocalFcmTopic.
 * unSubscribeFCMTopic reads the "CURRENT_FCM_TOPIC" key that setSubscribeSwitch writes, so both
 * should be given the same preference store.
 */
package com.dorbebex.global.utils;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import app.shop.AgreementStateStore;
import app.shop.AppContainer;
import app.shop.AppLog;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.image.PathUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.litepage.manager.LiteInterceptJumpManager;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.RegionsInfo;
import com.ixlavik.framework.entities.Site;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {

    public static final int OPEN_GPS_SWITCH = 887;
    public static final String TAG = "LocationUtils";

    /**
     * Only the GPS provider is checked, so network-based location being on still returns false.
     */
    public static boolean isGPSOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static CountryInfo findCountryInfo(String be_path, String am_path, List<RegionsInfo> listRegion) {
        if (BaseUtils.isListEmpty(listRegion)) {
            return null;
        }
        // The code to match is chosen in order: am_path if non-empty, else the code mapped from
        // be_path, else be_path itself. For example, with am_path "" and a mapping that yields "",
        // the raw be_path is compared.
        String countryCode = am_path;
        if (TextUtils.isEmpty(am_path)){
            countryCode = Constants.Country.getBeCodeByCountryCode(be_path);
        }
        String beCode = TextUtils.isEmpty(countryCode) ? be_path : countryCode;
        AppLog.getInstance().info(TAG, "got final beCode = " + beCode);
        for (int i = 0; i < listRegion.size(); i++) {
            RegionsInfo regionsInfo = listRegion.get(i);
            // Regions without countries are skipped instead of failing the search.
            if (BaseUtils.isListEmpty(regionsInfo.getCountries())) {
                continue;
            }
            for (int j = 0; j < regionsInfo.getCountries().size(); j++) {
                CountryInfo countryInfo = regionsInfo.getCountries().get(j);
                // Countries with an empty code never match. The comparison ignores case.
                if (!TextUtils.isEmpty(countryInfo.getCountry_code())
                    && CommonUtils.ignoreCaseEquals(countryInfo.getCountry_code(), beCode)) {
                    AppLog.getInstance().info(TAG, "got matched country");
                    return countryInfo;
                }
            }
        }
        return null;
    }

    /**
     * 找到本机定位后能匹配到的国家对应的DAP并缓存住
     * @param being_code 本机定位获取到的国家being_code
     * @param siteInfos 本地的国家列表
     */
    public static void findNativeSite(String being_code, List<Site> siteInfos) {
        if (BaseUtils.isListEmpty(siteInfos)) {
            return;
        }

        // Nothing is cached unless the device's current country counts as native.
        if (!Constants.isNativeCountryCode(com.ixlavik.framework.utils.CommonUtils.getCountry())) {
            return;
        }

        SharedPerformanceManager share = SharedPerformanceManager.newInstance();

        for (int i = 0; i < siteInfos.size(); i++) {
            // Unlike the lookups below, this match is exact and case-sensitive, and null sites are
            // skipped.
            if (null != siteInfos.get(i) && TextUtils.equals(siteInfos.get(i).getCountry(), being_code)) {
                String json = "";
                // If Gson throws JsonSyntaxException, json keeps its initial value and the writes
                // below still run.
                try {
                    json = new Gson().toJson(siteInfos.get(i));
                } catch (JsonSyntaxException e) {
                    AppLog.getInstance().error(TAG, "onEvent JsonSyntaxException:");
                }
                share.saveBoolean("WAP_COUNTRY", false);
                share.saveString(being_code, json);// 缓存国家信息
                share.saveString("CURRENT_COUNTRY_SITE", json);
                share.saveString("CURRENT_LANG", siteInfos.get(i).getLang());
                share.saveString("CURRENT_COUNTRY_CODE", being_code);
                // dap_url is written only when a configured country has this be_path. Otherwise
                // any previously stored dap_url stays.
                CountryInfo countryInfo = getCountryInfoByBePath(being_code);
                if (null != countryInfo){
                    share.saveString("dap_url", countryInfo.getDap_url());
                }
                // Only the first matching site is cached.
                return;
            }
        }
    }

    private static String getLocalFcmTopic(String country) {
        CountryInfo info = getLocalCountryInfo(country);
        return null != info? info.getFcm_topic() : null;
    }

    public static String getLocalCountryName(String country) {
        CountryInfo info = getLocalCountryInfo(country);
        return null != info? info.getCountry_name() : null;
    }

    public static CountryInfo getCountryInfoByBePath(String be_path) {
        QuerySiteEntity querySite = com.ixlavik.framework.utils.CommonUtils.getQuerySiteEntity();
        if (querySite == null) {
            return null;
        }
        List<RegionsInfo> listRegion = querySite.getRegions();
        if (BaseUtils.isListEmpty(listRegion)) {
            return null;
        }
        for (int i = 0; i < listRegion.size(); i++) {
            ArrayList<CountryInfo> countryInfoArrayList = listRegion.get(i).getCountries();
            for (int j = 0; j < countryInfoArrayList.size(); j++) {
                // Matches be_path ignoring case, whereas getLocalCountryInfo matches country_code.
                if (CommonUtils.ignoreCaseEquals(countryInfoArrayList.get(j).getBe_path(), be_path)) {
                    return countryInfoArrayList.get(j);
                }
            }
        }
        return null;
    }

    public static CountryInfo getLocalCountryInfo(String country) {
        QuerySiteEntity querySite = com.ixlavik.framework.utils.CommonUtils.getQuerySiteEntity();
        if (querySite == null) {
            return null;
        }
        List<RegionsInfo> listRegion = querySite.getRegions();
        if (BaseUtils.isListEmpty(listRegion)) {
            return null;
        }
        for (int i = 0; i < listRegion.size(); i++) {
            ArrayList<CountryInfo> countryInfoArrayList = listRegion.get(i).getCountries();
            for (int j = 0; j < countryInfoArrayList.size(); j++) {
                // Uses CommonUtils.ignoreCaseContain rather than equality, so the first country in
                // region order that satisfies it wins, even if a later one fits more closely.
                if (CommonUtils.ignoreCaseContain(countryInfoArrayList.get(j).getCountry_code(), country)) {
                    return countryInfoArrayList.get(j);
                }
            }
        }
        return null;
    }

    public static CountryInfo getLocalCountryInfoByUrl(String domain) {
        QuerySiteEntity querySite = com.ixlavik.framework.utils.CommonUtils.getQuerySiteEntity();
        if (querySite == null) {
            return null;
        }
        List<RegionsInfo> listRegion = querySite.getRegions();
        if (BaseUtils.isListEmpty(listRegion)) {
            return null;
        }
        for (int i = 0; i < listRegion.size(); i++) {
            ArrayList<CountryInfo> countryInfoArrayList = listRegion.get(i).getCountries();
            for (int j = 0; j < countryInfoArrayList.size(); j++) {
                String url = countryInfoArrayList.get(j).getCountry_url();
                if (!TextUtils.isEmpty(url) && url.startsWith(domain)) {
                    return countryInfoArrayList.get(j);
                }
            }
        }
        return null;
    }

    public static void setSubscribeSwitch(SharedPerformanceManager manager) {
        String country = com.ixlavik.framework.utils.CommonUtils.getCountry();
        String fcmTopic = getLocalFcmTopic(country);
        // With no topic configured for the current country, the method returns without subscribing
        // or unsubscribing.
        if (TextUtils.isEmpty(fcmTopic)) {
            return;
        }
        // subscribe only if the stored agreement state of this country allows notifications
        AgreementStateStore agreementStore = AppContainer.Holder.agreementStore;
        boolean isSubscribe = !TextUtils.isEmpty(country) && agreementStore.agreementStates != null
                && agreementStore.agreementStates.containsKey(country)
                && agreementStore.agreementStates.get(country).isNeedReceivingNotification();
        if (isSubscribe) {
            // The topic is stored only on subscribe, so unSubscribeFCMTopic can later find it.
            manager.saveString("CURRENT_FCM_TOPIC", fcmTopic);
            FirebaseMessaging.getInstance().subscribeToTopic(fcmTopic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(fcmTopic);
        }
    }

    public static void unSubscribeFCMTopic(SharedPerformanceManager manager) {
        // The stored topic is not cleared after unsubscribing, so calling this again sends the
        // unsubscribe again.
        String currentFcmTopic = manager.getString("CURRENT_FCM_TOPIC", "");
        if (!TextUtils.isEmpty(currentFcmTopic)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(currentFcmTopic);
        }
    }

    /**
     * Resets the domain cache, the lite-page jump state and the PathUtils instance together, so
     * later lookups start fresh.
     */
    public static void clearDomainInfo() {
        GlobalDomainManager.getInstance().resetCache();
        LiteInterceptJumpManager.getInstance().reset();
        PathUtils.destroyInstance();
    }

    public static String modifyCountryLangStr(String country) {
        if (!TextUtils.isEmpty(country)) {
            // Turns a tag such as "en-GB" into "en_GB". Null or empty input gives "".
            return country.replace("-", "_");
        } else {
            return "";
        }
    }
}
