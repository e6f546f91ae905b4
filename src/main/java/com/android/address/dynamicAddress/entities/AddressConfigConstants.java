/*
 * Shared string keys for the dynamic address form. The "address.*" values name per-field config
 * entries, the item-type values are short field ids, and the remaining values name interactive
 * input modes. The enum in the same package implements this interface and pairs config keys with
 * item-type ids.
 */
package com.android.address.dynamicAddress.entities;

public interface AddressConfigConstants {

	String ADDRESS_FORMAT="address.format";
	String ADDRESS_FIRSTNAME_FORMAT="address.firstname.format";
	String ADDRESS_LASTNAME_FORMAT="address.lastname.format";
	String ADDRESS_STATICCOUNTRY="address.staticcountry";
	/**
	 * These four values name interactive modes rather than fields, and the enum never maps them.
	 */
	String ADDRESS_INTERACTIVE_DROPDOWN="dropdown";
	String ADDRESS_INTERACTIVE_SERACHZIPCODE="serachzipcode";
	String ADDRESS_INTERACTIVE_SERACHZIPCODEFORWEU="serachzipcodeforWEU";
	String ADDRESS_INTERACTIVE_TYPE_TEXT="text";
    String ADDRESS_CITY_FORMAT="address.city.format";
    String ADDRESS_STATE_FORMAT="address.state.format";
    String ADDRESS_ZIPCODE_FORMAT="address.zipcode.format";
    String ADDRESS_CONSIGNEE_FORMAT="address.consignee.format";
    String ADDRESS_ADDRESS_FORMAT="address.address.format";
    String ADDRESS_BUILDING_FORMAT="address.building.format";
    String ADDRESS_MOBILE_FORMAT="address.mobile.format";
    String ADDRESS_EMAIL_FORMAT="address.email.format";

    /**
     * Each value here equals the second constructor argument of the enum constant with the same
     * suffix.
     */
    String ADDRESS_ITEM_TYPE_consignee="consignee";
    String ADDRESS_ITEM_TYPE_zipcode="zipcode";
    String ADDRESS_ITEM_TYPE_address="address";
    String ADDRESS_ITEM_TYPE_building="building";
    String ADDRESS_ITEM_TYPE_mobile="mobile";
    String ADDRESS_ITEM_TYPE_email="email";
    String ADDRESS_ITEM_TYPE_state="state";
    String ADDRESS_ITEM_TYPE_city="city";
    String ADDRESS_ITEM_TYPE_firstname="firstname";
    String ADDRESS_ITEM_TYPE_lastname="lastname";
    String ADDRESS_ITEM_TYPE_staticcountry="staticcountry";
}
