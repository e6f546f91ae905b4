/*
 * Two-way lookup between a field's config key and its short item-type id, one enum constant per
 * address field. Each static lookup scans all constants in declaration order and returns the
 * partner string of the first match, or "" when nothing matches.
 */
package com.android.address.dynamicAddress.entities;

import android.text.TextUtils;

public enum AddressConfigEnum implements AddressConfigConstants {
    consignee("address.consignee.format", "consignee"), zipcode(
            "address.zipcode.format", "zipcode"), address("address.address.format",
            "address"), building("address.building.format", "building"), mobile(
            "address.mobile.format", "mobile"), email("address.email.format",
            "email"), state("address.state.format", "state"),city("address.city.format"
            ,"city"),firstname("address.firstname.format","firstname"),
    lastname("address.lastname.format","lastname"),staticcountry("address.staticcountry","staticcountry");

    private String addressConfigKey;
    private String addressTypeId;

    /**
     * Both arguments are non-null literals, so a null lookup argument never matches.
     */
    private AddressConfigEnum(String addressConfigKey, String addressTypeId) {
        this.addressConfigKey = addressConfigKey;
        this.addressTypeId = addressTypeId;
    }

    /**
     * 根据key获取typeId，未找到时返回空字符串
     */
    public static String getConfigValue(String addressConfigKey) {
        // TextUtils.equals treats two nulls as equal, but no stored key is null, so a null key
        // falls through to "". For example, "address.city.format" yields "city".
        for (AddressConfigEnum addressConfig : AddressConfigEnum.values()) {
            if (TextUtils.equals(addressConfigKey, addressConfig.addressConfigKey)) {
                return addressConfig.addressTypeId;
            }
        }
        return "";
    }

    /**
     * 根据typeId获取key，未找到时返回空字符串
     */
    public static String getConfigKey(String addressTypeId) {
        // The reverse lookup gives "staticcountry" → "address.staticcountry", which has no
        // ".format" suffix, unlike every other key.
        for (AddressConfigEnum addressConfig : AddressConfigEnum.values()) {
            if (TextUtils.equals(addressTypeId, addressConfig.addressTypeId)) {
                return addressConfig.addressConfigKey;
            }
        }
        // Unknown ids, including null, get "" rather than null, so callers can test with isEmpty.
        return "";
    }
}
