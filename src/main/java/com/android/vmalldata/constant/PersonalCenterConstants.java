/*
 * Names the string entries of the personal center, such as the order lists, points, addresses and
 * profile.
 */
package com.android.vmalldata.constant;

public class PersonalCenterConstants {

    /**
     * 个人中心
     */
    public static final String ORDERDETAIL = "order_detail";

    /**
     * ORDER_LIST_UNPAID, ORDER_LIST_SHIPPING and ORDER_LIST_ALL are strings here but ints of the
     * same name in OrderConstants, so using both sets needs qualified names.
     */
    public static final String ORDER_LIST_UNPAID = "unpaid";

    public static final String ORDER_LIST_SHIPPING = "shipping";

    public static final String ORDER_LIST_ALL = "all_order";

    public static final String ORDER_LIST_RETURN = "return";

    public static final String HONOR_CARE = "honor_care";

    public static final String HONOR_CARE_URL = "honor_care_url";

    public static final String POINTS = "points";

    public static final String ADDRESS = "address";

    public static final String PRIORITY = "priority";

    public static final String PROFILE = "profile";

    public static final String MARK = "mark";
}
