/*
 * Numeric style codes for choosing a dialog's layout, plus one spacing value in dp. All style
 * values are distinct, so a switch over them never matches two cases.
 */
package com.android.vmalldata.constant;

public class JallevioDialogConstants {
    //形状
    public static final int STYLE_HAVE_TITLE = 0;//带title
    public static final int STYLE_NO_TITLE = 1;//不带title
    public static final int STYLE_HAVE_LIST = 2;//是否展示列表
    public static final int STYLE_SERVICES_PROTOCOLS = 3;//服务与协议

    public static final int STYLE_NO_TITLE_THREE_BUTTON = 4;//不带title，有3个按钮
    public static final int STYLE_NO_TITLE_ONE_BUTTON = 5;//不带title，有1个按钮
    public static final int STYLE_HAVE_TITLE_NO_CHECKBOX = 6;//带title，没有checkBox
    public static final int STYLE_NO_TITLE_TWO_BUTTON = 7;//不带title，有2个按钮
    public static final int STYLE_NO_BUTTON = 8;//没有按钮

    public static final int STYLE_CART_REMOVE = 9;//购物车删除
    public static final int STYLE_TITLE_ICON_TWO_BUTTON = 10;//上有图标，有标题，有2个按钮
    public static final int STYLE_TWO_BUTTON_WITHOUT_TITLE = 11;//有2个按钮，无标题
    public static final int STYLE_TWO_BUTTON_WITH_TITLE = 12;//有2个按钮，有标题
    public static final int STYLE_TWO_BUTTON_WITH_TITLE_NEW = 13;//有2个按钮，有标题
    public static final int STYLE_VCODE = 14;//发送验证码弹窗
    public static final int STYLE_FEEDBACK = 15;//意见反馈提交失败弹窗
    public static final int STYLE_UNSUBSCRIBE = 16;//退订
    public static final int STYLE_POINT_RULE = 17;//积分规则
    public static final int STYLE_GUEST_LOGIN = 18;//游客登陆
    public static final int STYLE_DELETE_ORDER = 19;//删除订单

    public static final int STYLE_TERMS_UPDATE = 20;//服务协议更新
    public static final int STYLE_COOKIE = 22;//其他地区cookie
    public static final int STYLE_COOKIE_EU = 23;//欧/英 cookie

    /**
     * Fills value 21, between STYLE_TERMS_UPDATE (20) and STYLE_COOKIE (22), even though it is
     * declared after them.
     */
    public static final int STYLE_PDP_TERMS = 21;//产品升级协议弹窗

    //左右留空20dp
    public static final int LEFT_RIGHT_SPACE = 20;
}
