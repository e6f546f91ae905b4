package com.huawei.jallevio.data.bean.uikit;

/**
 * <p>商品组件信息</p>
 *
 */
public class ComponentConfig {
    /**
     * Price and origPrice are held as strings, so no number parsing or rounding happens in this
     * class.
     */
    private String bgColor;
    private String PrdMainImg;//商品主图
    private String PrdName;//商品名称
    private String Price;//价格
    private String origPrice;//原价
    private String Promotion;//促销
    private String favorateRate;//好评率
    private String commentNum;//评论数量
    private String noInventory;//无货
    private String buyIcon;//购买icon
    private String moreSku;//选购更多
    private String tag;//商品标签

}
