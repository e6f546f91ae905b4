/*
 * Shared cart constants: type codes for gift and new bundle items, the value meaning a switch is
 * on, tax type keys, and the allowed purchase quantity range of 1 to 999.
 */
package com.dorbebex.global.cart.entities;

public class CartConstants {
    public final static String GIFT_TYPE="G";
    public final static String NEW_BUNDLE_TYPE="P";
    public final static String SWITCH_ON="1";
    public final static int BUY_MIN_NUM=1;
    public final static int BUY_MAX_NUM=999;
    public final static String ECO_TAX_TYPE="eco_tax";
    public final static String COPY_TAX_TYPE="copy_tax";
}
