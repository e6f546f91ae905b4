/*
 * Holds three display-state codes, 0 to 2, and returns the coin value that the country lookup
 * gives for the current country.
 */
package com.android.vmalldata.constant;

import com.ixlavik.framework.utils.CommonUtils;

public class RecommendConstans {

    public static final int CANSHOW = 0;
    public static final int SHOWHOT = 1;
    public static final int SHOWNEW = 2;

    public static String getPayIcon() {
        String curCountryCode = CommonUtils.getCountry();
        return Constants.Country.getCoinByCountryCode(curCountryCode);
    }
}
