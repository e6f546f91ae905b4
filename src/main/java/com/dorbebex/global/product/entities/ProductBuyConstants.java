/*
 * Defines int codes for buy-button states, a custom mode and service product types.
 */
package com.dorbebex.global.product.entities;

public class ProductBuyConstants {
    // 定制模式
    public static final int CUSTOM_MODE = 12;
    // 普通
    public static final int STATUS_NORMAL = 1;
    // 预约
    public static final int STATUS_BOOK = 7;
    // 加入关注
    public static final int STATUS_CARE_FOR = 4;
    public static final int STATUS_DBANK = 2;
    // 新品
    public static final int STATUS_NEW = 3;
    // 无按钮
    public static final int STATUS_NO_BUTTON = 5;
    // 服务产品类型定义

    public static final int SERVICE_PRODUCT_TYPE_EXTENDED = 1;
    // 延保
    public static final int STATUE_EXTENDED_WARRANTY = 6;
    /**
     * Shares 6 with STATUE_EXTENDED_WARRANTY, and SERVICE_PRODUCT_TYPE_EXTENDED shares 1 with
     * STATUS_NORMAL, so a raw value only has meaning within its own group.
     */
    public static final int SERVICE_PRODUCT_TYPE_SCREEN = 6;
    public static final int STATUS_RUSH_BUY = 8;
    // 提醒购买
    public static final int STATUS_SALE_REMINDER = 9;
    // 定时购买
    public static final int STATUS_TIMING_TO_BUY = 10;
    public static final int SERVICE_PRODUCT_TYPE_PRO = 15;
}
