/*
 * Gathers shopping-cart constants: page states, request and operation codes, item type tags,
 * reasons an item cannot be bought, cart event codes, and keys and fixed values for cart requests
 * and replies. Values are grouped by use and are not unique across groups, so compare a value only
 * with the constants of its own group.
 */
package com.android.vmalldata.constant;

public class ShopCartConstans {
    /**
     * 添加商品超限错误码
     */
    public static final String ADD_PRD_TOO_FULL = "TV0004";
    //0-普通状态 1-无数据 2服务器异常
    public static final int SHOPCART_NORMAL = 0;

    /**
     * The page states run from 0 to 2. NET_ERROR, at 3, has the same value as GET_SHOPCART_NUMBER,
     * so a handler that sees 3 cannot tell the two apart by value alone.
     */
    public static final int SHOPCART_NO_DATA = 1;

    public static final int SHOPCART_SERVER_ERROR = 2;
    //请求失败
    public static final int NET_ERROR = 3;
    //添加购物车
    public static final int ADD_SHOPCART = 6;

    public static final int CALCULATE_PRICE = 5;

    public static final int GET_SHOPCART_NUMBER = 3;

    //购物车更新
    public static final int SHOPCART_UPDATE = 7;
    //延保：S1 意外：S6 CAREU：S15;
    public static final String ITEMTYPE_EXTEND = "S1";

    /**
     * Item type tags are strings, and the numbers in the service tags match the ints below: "S1"
     * matches EXTEND_TYPE 1, "S6" matches ACCIDENT_TYPE 6 and "S15" matches CAREU_TYPE 15.
     */
    public static final String ITEMTYPE_GIFT = "G";

    public static final String ITEMTYPE_DEFAULT = "S0";

    public static final String ITEMTYPE_ACCIDENT = "S6";

    public static final String ITEMTYPE_CAREU = "S15";

    public static final String ITEMTYPE_BUNDLE = "B";

    //推荐类型：优选;
    public static final String ITEMTYPE_PREFERE = "20"; // 20优选
    //推荐类型：推荐;
    public static final String ITEMTYPE_RECOMMDED = "21"; // 21推荐


    /**
     * OPERATION_PACKAGE is the string "P", while the operation codes below are ints (1 add, 2
     * modify, 3 delete, 4 number), declared out of numeric order.
     */
    public static final String OPERATION_PACKAGE = "P";

    public static final int OPERATION_ADD = 1;

    public static final int OPERATION_DEL = 3;

    public static final int OPERATION_MOD = 2;

    public static final int OPERATION_NUM = 4;


    public static final int UPDATE_TYPE_EXTEND = 9;

    public static final int UPDATE_TYPE_DEL_GIFT = 10;

    /**
     * 获取优惠券type
     */
    public static final int TYPE_GET_COUPON = 0;

    /**
     * 优惠券列表完成按钮type
     */
    public static final int TYPE_DONE = 1;

    /**
     * Continues the coupon-list types 0 and 1, but has the same value, 9, as UPDATE_TYPE_EXTEND.
     */
    public static final int REFRESH_TO_DONE = 9;  //refresh时自动完成的type

    //购物车主商品可选购附件商品的标签；购物车主商品不可选购附件商品的标签
    /**
     * 主商品在售
     */
    public static final int INVALIDCAUSEREASON_DEFAULT = 0;
    /**
     * 不销售
     */
    public static final int INVALIDCAUSEREASON_NOT_BUY = 1;
    /**
     * 非赠品
     */
    public static final int INVALIDCAUSEREASON_UNLESS_GIFT = 2;
    /**
     * 非服务产品
     */
    public static final int INVALIDCAUSEREASON_UNLESS_SERVICE = 3;
    /**
     * 非加购商品
     */
    public static final int INVALIDCAUSEREASON_UNLESS_ADDBUY = 4;
    /**
     * 非抢购商品
     */
    public static final int INVALIDCAUSEREASON_NOT_BUY_RUSHBUY = 5;

    /**
     * 库存不足
     */
    public static final int INVALIDCAUSEREASON_UNDERSTOCK = 6;
    /**
     * 购买超限
     */
    public static final int INVALIDCAUSEREASON_MORE_THAN_PURCHASE = 7;


    /**
     * 购物车更新失败
     */
    public static final int UPDATE_FAIL_EVENT = 100;

    /**
     * 加入购物车事件
     */
    public static final int CART_ADD_EVENT = 101;

    /**
     * 合并购物车事件
     */
    public static final int CART_MARGIN_EVENT = 102;

    /**
     * 更新数量
     */

    public static final int CART_NUMBER_EVENT = 103;

    /**
     * 判断是否需要合并购物车
     */

    public static final String NEED_MARGIN = "margin_shop";

    /**
     * 合并购物车请求
     */
    public static final int MARGIN_SHOPCART = 11;
    /*****************购物车Event事件******************/

    /**
     * 套餐编码
     */
    public static final String PACKAGE_CODE = "package_code";

    /**
     * Same "3" as OrderConstants.SALE_PORTAL_APP; it is the value that goes with the SALEPORTAL
     * key below.
     */
    public static final String SALEPORTAL_VALUE = "3";

    /**
     * The analytics codes are 1 for add and 0 for delete, unlike OPERATION_DEL, which is 3.
     */
    public static final int HIANALYTICS_OPERATE_ADD = 1;

    public static final int HIANALYTICS_OPERATE_DEL = 0;

    public static final String INTERNAL_PURCHASE = "internal_purchase";

    /**
     * This is the text "false", not a boolean, so it is compared as a string.
     */
    public static final String INTERNAL_PURCHASE_VALUE = "false";

    /**
     * UC交易回传数据
     */
    public static final String CARTJSON = "cartjson";

    public static final String SALECHANNEL = "saleChannel";

    public static final String SALECHANNEL_VALUE = "1001";

    /**
     * 主商品编码键
     */
    public static final String MAIN_SBOMCODE = "mainSbomCode";

    /**
     * 是否选中键
     */
    public static final String SELECTED = "selected";

    /**
     * 是否结算键
     */
    public static final String NEEDRESULTSET = "needResultset";

    /**
     * 需要返回结算结果
     */
    public static final String NEEDRESULT = "1";

    /**
     * 销售门户
     */
    public static final String SALEPORTAL = "salePortal";

    /**
     * 服务端给过来的成功码
     */
    public static final String SUCCESS_CODE = "0";

    /**
     * 返回码
     */
    public static final String RET_CODE = "retcode";

    /**
     * 购物车返回对象
     */
    public static final String CARTVO = "cartVO";

    /**
     * MESSAGE, SUCCESS, CARTINFO and CARTNUMBER are key names like RET_CODE; a retcode equal to
     * SUCCESS_CODE "0" marks success.
     */
    public static final String MESSAGE = "msg";

    public static final String SUCCESS = "success";

    public static final String CARTINFO = "cartInfo";

    public static final String CARTNUMBER = "cartNumber";

    /**
     * 编辑状态
     */

    public static final int STATE_EDIT = 1;

    public static final int STATE_NORMAL = 0;

    /**
     * 延保
     */
    public static final int EXTEND_TYPE = 1;

    public static final int ACCIDENT_TYPE = 6;

    /**
     * CART_PRODUCT_EXTEND "6" and CART_PRODUCT_ACCIDENT "7" do not follow the S-tag numbers, where
     * 6 means accident, so the two sets cannot be swapped.
     */
    public static final String CART_PRODUCT_EXTEND = "6";

    public static final String CART_PRODUCT_ACCIDENT = "7";

    public static final int CAREU_TYPE = 15;

    /**
     * 删除购物车商品
     */
    public static final int TYPE_DEL_CART_PRO = 8;

    public static final int TYPE_GET_PRO_EXTEND = 4;

    /**
     * 优惠券：满减优惠券
     */
    public static final int COMMON_MINUS_COUPON = 1;
    /**
     * 优惠券：普通特价优惠券
     */
    public static final int COMMON_SALE_COUPON = 2;
    /**
     * 优惠券：包邮优惠券
     */
    public static final int FREE_SHIPPING_COUPON = 3;

}
