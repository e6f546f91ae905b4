/*
 * Plain holder for the country code, place id and session token of a place detail query; there are
 * no checks or defaults, so unset fields stay null.
 */
package com.ixlavik.framework.entities;


/**
 * Arguments of a place detail query.
 */
public class PlaceDetailRequest {
    private String countryCode;
    private String placeId;
    private String sessionToken;

    public String getCountryCode() {
        return countryCode;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
