/*
 * Caches the current country site and country info read from shared preferences, and serves the
 * site's URLs from that cache. Loading happens once when the enum is first touched, and again
 * whenever getInstance finds either cached value null, which is how resetCache takes effect. The
 * static getters read the cache directly and return an empty string while no site is loaded.
 * syncCsrfTokenHost copies the chosen API host into cookie-shared storage, and when a site is
 * loaded it also copies the WAP host.
 */
package com.android.vmalldata.manager;

import com.ixlavik.framework.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.Site;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import app.shop.BaseApplication;
import app.shop.AppLog;

public enum GlobalDomainManager
{
    instance;
    private static Site site;
    private static CountryInfo countryInfo;

    GlobalDomainManager()
    {
        loadCurrentDomain();
    }

    public static GlobalDomainManager getInstance()
    {
        // Reloads if resetCache cleared the values or an earlier load left one unset; the other
        // getters never trigger this.
        if(site == null || countryInfo == null){
            loadCurrentDomain();
        }
        return instance;
    }

    private static void loadCurrentDomain()
    {
        try
        {
            // If the stored site JSON is malformed, the exception also skips the country lookup,
            // so both fields keep their previous values.
            site =new Gson().fromJson(SharedPerformanceManager.newInstance().
                            getString("CURRENT_COUNTRY_SITE", ""),
                    Site.class);
            countryInfo = CommonUtils.getCountryInfoByBeCode(
                            SharedPerformanceManager.newInstance().
                                    getString("CURRENT_COUNTRY_CODE", ""));
        }
        catch (JsonSyntaxException e)
        {
            AppLog.getInstance().error("GlobalDomainManager","exception");
        }
    }

    /**
     * Only clears; nothing reloads until the next getInstance call.
     */
    public static void resetCache(){
        site=null;
        countryInfo=null;
    }


    public static String syncCsrfTokenHost()
    {
        String openAPIUrl = "";
        // A loaded site wins, and both the WAP host and the API host are stored. With only country
        // info, just CSRFTOKEN_HOST is written. With neither, nothing is stored and an empty
        // string is returned.
        if(site != null){
            openAPIUrl = site.getOpenAPIUrl();
            CookieShareManager.newInstance(BaseApplication.getInstance())
                    .saveString("WAP_CSRFTOKEN_HOST", site.getWapUrl());
            CookieShareManager.newInstance(BaseApplication.getInstance())
                    .saveString("CSRFTOKEN_HOST", openAPIUrl);
        }else if(countryInfo != null){
            openAPIUrl = countryInfo.getOpenAPIUrl();
            AppLog.Companion.debug("GlobalDomainManager", "openAPIUrl = " + openAPIUrl);
            CookieShareManager.newInstance(BaseApplication.getInstance())
                    .saveString("CSRFTOKEN_HOST", openAPIUrl);
        }
        return openAPIUrl;
    }

    public static String getAddressUrl()
    {
        if(site != null){
            return site.getAddressUrl();
        }
        return "";
    }

    public static String getRemarkUrl()
    {
        if(site != null){
            return site.getRemarkUrl();
        }
        return "";
    }


    public static String getWapUrl()
    {
        if(site != null){
            return site.getWapUrl();
        }
        return "";
    }

    public static String getPaymentUrl()
    {
        if(site != null){
            return site.getPaymentUrl();
        }
        return "";
    }

    public static String getWebUrl()
    {
        if(site != null){
            return site.getWebUrl();
        }
        return "";
    }

    public static String getTmsUrl()
    {
        if(site != null){
            return site.getTmsUrl();
        }
        return "";
    }

    public static String getCountryNumPrefix()
    {
        if(site != null){
            return site.getCountryNumPrefix();
        }
        return "";
    }

    /**
     * The site's openAPIUrl, the root of the mcp paths.
     */
    public static String getDomain()
    {
        if(site != null){
            return site.getOpenAPIUrl();
        }
        return "";
    }

    /**
     * The root the content API's relative paths resolve against: the domain with a trailing "/".
     */
    public static String htmlRootUrl()
    {
        // Without a site this yields just "/".
        return getDomain() + "/";
    }

}
