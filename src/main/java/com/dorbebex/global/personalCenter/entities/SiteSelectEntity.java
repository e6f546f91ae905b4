package com.dorbebex.global.personalCenter.entities;

import com.ixlavik.framework.entities.CountryInfo;

/**
 * Posted on the event bus when a country was chosen: native or WAP site, and its CountryInfo.
 */
public class SiteSelectEntity {
    private boolean success;
    private boolean isNative;
    private CountryInfo countryInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean isNative) {
        this.isNative = isNative;
    }

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }
}
