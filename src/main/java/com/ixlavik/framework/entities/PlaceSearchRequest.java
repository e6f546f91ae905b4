/*
 * Plain holder for a place search: country code, keywords and session token set one by one, plus a
 * result count read by getCount.
 */
package com.ixlavik.framework.entities;


/**
 * Arguments of a place search.
 */
public class PlaceSearchRequest {
    private String countryCode;
    private String keywords;
    private String sessionToken;
    /**
     * A primitive, so it reads 0 when never assigned.
     */
    private int count;

    public String getCountryCode() {
        return countryCode;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getCount() {
        return count;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
