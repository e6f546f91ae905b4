/*
 * Gathers order-module constants: request and result codes for the address, coupon and invoice
 * screens; order, invoice and payment type codes; order, deposit and payment status values;
 * reasons a product cannot be bought; and keys and fixed values for order, logistics and points
 * requests. Interface fields are implicitly public, static and final, so the repeated modifiers
 * change nothing. Several codes appear twice, once as a String and once as an int with the same
 * number, such as ORDER_TYPE_GUEST_BUY "24" and ORDER_TYPE_GUEST_BUY_ORDER 24. Compare each one
 * with the type it is declared as, because 24 never equals "24".
 */
package com.android.vmalldata.constant;

/**
 * 订单模块常量
 */
public interface OrderConstants {

    /**
     * 标识下单/联系客服的来源
     */
    public static final String SALE_PORTAL_APP = "3";

    /**
     * 跳转订单填写页、满减确认页、期数选择页、优惠券确认页面的请求的判断的ID
     */
    public static final int BILLINGREQUESTCODE = 3;

    /**
     * 跳转订单填写页、优惠券页面请求判断的ID
     */
    public static final int SELECT_COUPON_REQUEST_CODE = 4;

    /**
     * 跳转发票填写页面所携带的请求码
     */
    public static final int INVOICE_SELECT_REQUESTCODE = 5;

    /**
     * 跳转优惠券页面所携带的请求码
     */
    public static final int RESULT_SELECT_COUPON = 3;

    /**
     * CityActivity 页面编译送货地址能够携带的数据
     */
    public static final int SHIPPINGREQDUESTCODE = 2;

    /**
     * 尾款已确定
     */
    public static final int BALANCE_DEFINED = 2;

    /**
     * AddressActivity 页面添加地址能够携带的数据
     */
    public static final int ADD_ADDRESS_REQUEST_CODE = 0;
    /**
     * With ADD_ADDRESS_REQUEST_CODE at 0, the address codes use 0, 1 and 6 to 9, while the
     * shipping, billing, coupon and invoice codes above use 2 to 5, so these request codes are all
     * different. RESULT_SELECT_COUPON, however, equals BILLINGREQUESTCODE at 3.
     */
    public static final int ADD_GUEST_DELIVERY_ADDRESS_REQUEST_CODE = 8;
    public static final int ADD_GUEST_BILLING_ADDRESS_REQUEST_CODE = 9;
    /**
     * ADD_NEW_ADDRESS_REQUEST_CODE (1) is kept apart from ADD_ADDRESS_REQUEST_CODE (0), so one
     * result handler can tell the two add paths apart by request code.
     */
    public static final int ADD_NEW_ADDRESS_REQUEST_CODE = 1;
    /**
     * The guest edit codes (6, 7) sit just below the guest add codes (8, 9): a guest delivery
     * address uses 6 to edit and 8 to add.
     */
    public static final int EDIT_GUEST_DELIVERY_ADDRESS_REQUEST_CODE = 6;
    /**
     * The address-screen result codes below are 2, 4, 5 and 6, which keeps them clear of the
     * platform's RESULT_CANCELED (0) and RESULT_OK (-1).
     */
    public static final int EDIT_GUEST_BILLING_ADDRESS_REQUEST_CODE = 7;

    /**
     * AddressActivity 回传的结果码
     */

    public static final int RESULT_CODE_SELECT_INVOICE = 2;

    /**
     * AddressActivity 回传的结果码
     */
    public static final int RESULT_CODE_PRESS_BACK_FROM_ADDRESS = 4;

    /**
     * AddressActivity 回传的结果码
     */
    public static final int RESULT_CODE_SELECT_ADDRESS = 5;

    /**
     * AddressActivity 回传的结果码
     */
    public static final int RESULT_CODE_SELECT_ADD_ADDRESS = 6;

    /**
     * 账单类型 卖场订单
     */
    public static final String ORDER_TYPE_ORDINARY = "0";
    /**
     * 账单类型 VCode订单
     */
    public static final String ORDER_TYPE_VCODE = "16";

    /**
     * 账单类型 GuestBuy
     */
    public static final String ORDER_TYPE_GUEST_BUY = "24";

    /**
     * 账单类型 Bargain
     */
    public static final String ORDER_TYPE_BARGAIN = "34";


    /**
     * 请求单据里带定金
     */
    public static final String ORDER_TYPE_REQ_DEPOSIT = "18";

    /**
     * 账单类型 GUEST_BUY 传入后台 24
     */
    public static final int ORDER_TYPE_GUEST_BUY_ORDER = 24;

    /**
     * 账单类型 抢购
     */
    public static final int ORDER_TYPE_RUSH_BUY = 17;

    /**
     * 账单类型 误购险
     */
    public static final int ORDER_TYPE_INSURANCE_ORDER = 14;

    /**
     * 账单类型 合约机
     */
    public static final int ORDER_TYPE_NAME_CONTRACT_MACHINE_ORDER = 19;

    /**
     * 账单类型 退换货
     */
    public static final int ORDER_TYPE_RMA = 3;

    /**
     * 定金
     */
    public static final int ORDER_TYPE_DEPOSIT = 18;

    /**
     * 是否支持开发票选项：不支持
     */
    public static final String INVOICE_TYPE_NOT_SUPPORT = "0";

    /**
     * 是否支持开发票选项:纸质发票
     */
    public static final String INVOICE_TYPE_PERSONAL_PAPER = "1";

    /**
     * 是否支持开发票选项:电子发票
     */
    public static final String INVOICE_TYPE_PERSONAL_ELECTRONIC = "50";

    /**
     * 是否支持开发票选项:纸质发票
     */
    public static final String INVOICE_TYPE_BUSINESS_PAPER = "3";

    /**
     * 是否支持开发票选项:电子发票
     */
    public static final String INVOICE_TYPE_BUSINESS_ELECTRONIC = "51";

    /**
     * 提交订单（包括提交预约单）失败，库存不足的错误码
     */
    public static final String ERROR_CODE_PRD_OUT_OF_STOCK = "34204";

    /**
     * 订单列表：订单类型
     */
    public static final String ORDER_LIST_DATA_TYPE = "orderType";

    /**
     * 订单列表：所有订单
     */
    public static final int ORDER_LIST_ALL = 0;

    /**
     * 订单列表：未支付
     */
    public static final int ORDER_LIST_UNPAID = 1;

    /**
     * 订单列表：待发货
     */
    public static final int ORDER_LIST_SHIPPING = 2;

    /**
     * 选中的优惠券code
     */
    public static final String COUPON_CODE_NEED_BUILD_ORDER = "COUPON_CODE_NEED_BUILD_ORDER";

    /**
     * 优惠券页面进入 重组单据key
     */
    public static final String COUPON_PAGE_NEED_BUILD_ORDER = "COUPON_PAGE_NEED_BUILD_ORDER";

    /**
     * 优惠券列表点击选中 重组单据key
     */
    public static final String COUPON_SELECT_NEED_BUILD_ORDER = "COUPON_SELECT_NEED_BUILD_ORDER";

    /**
     * 重新计算优惠券折扣 重组单据key
     */
    public static final String REFRESH_COUPON_DISCOUNT_NEED_BUILD_ORDER = "REFRESH_COUPON_DISCOUNT_NEED_BUILD_ORDER";

    /**
     * 重新计算积分支付 重组单据key
     */
    public static final String REFRESH_POINT_PAY_NEED_BUILD_ORDER = "REFRESH_POINT_PAY_NEED_BUILD_ORDER";

    /**
     * 物流信息 operator logs
     */
    public static final String TRACK_ORDER_OPERATOR_LOGS = "TRACK_ORDER_OPERATOR_LOGS";

    /**
     * 物流信息 logistics logs
     */
    public static final String TRACK_ORDER_LOGISTICS_LOGS = "TRACK_ORDER_LOGISTICS_LOGS";

    /**
     * 可支付尾款标识
     */
    public static final String ORDER_DETAIL_ENABLE_TO_PAY_BALANCE = "1";

    /**
     * 支付尾款相关日期
     */
    public static final String PAY_BALANCE_TIME_OUT = "3";

    /**
     * 按钮状态 key
     */
    public static final String ORDER_DETAIL_PAGE_PAY_BUTTON_STATUS = "order_detail_page_pay_button_status";

    /**
     * 可购买
     */
    public static final int PRD_DISABLE_STATUS_PURCHASE_ENABLE = 0;

    /**
     * 非全部售卖 控制是否可购买 1:该商品已取消销售
     */
    public static final int PRD_DISABLE_STATUS_NOT_IN_SALE = 1;

    /**
     * 2:赠品已过期,&nbsp请选购其他赠品
     */
    public static final int PRD_DISABLE_STATUS_INVALID_GIFT = 2;

    /**
     * 3:产品型号过期，该服务无法使用
     */
    public static final int PRD_DISABLE_STATUS_INVALID_SERVICE_PRDS = 3;

    /**
     * 4:套件过期，请选购其他套件
     */
    public static final int PRD_DISABLE_STATUS_INVALID_INCREASE_PURCHASE = 4;

    /**
     * 未到售卖时间
     */
    public static final int PRD_DISABLE_STATUS_NOT_IN_SALE_TIME = 5;

    /**
     * 6 :下单库存不足
     */
    public static final int PRD_DISABLE_STATUS_OUT_OF_STOCK = 6;

    /**
     * 7 :下单参与活动超限
     */
    public static final int PRD_DISABLE_STATUS_EXCEEDED_PURCHASE_LIMIT = 7;

    /**
     * 8: 本次订单中参与活动的总数量超限
     */
    public static final int PRD_DISABLE_STATUS_EXCEEDED_IN_APP_PURCHASE_LIMIT = 8;

    /**
     * 9:下单请求用户收货信息与登陆用户信息不符
     */
    public static final int SALE_PORTAL_NO_MATCH = 9;

    /**
     * 10:产品套餐售卖状态不可用
     */
    public static final int PRD_DISABLE_STATUS_INVALID_PACKAGE = 10;

    /**
     * 12:您所在地区不能购买本商品
     */
    public static final int PRD_DISABLE_STATUS_RESTRICTED_REGIONAL_SALES = 12;

    /**
     * 订单列表：订单状态 •	1:待处理，2 :待初审 ，3:审核通过，4:初审未通过，5:配送中，6:已签收，7:已完成，8:已取消 ，9:已出库
     * 10:部分出库 ，11:部分签收，12:付款未成功待支付，13:订单取消已退款，14:用户拒绝订单，15:物流丢失 ，16:待用户取消确认
     */
    public static final int ORDER_STATUS_PENDING = 1;
    /**
     * Together with PENDING, the status values cover 1 to 17 with no gaps: 1 to 16 as in the list
     * above, plus MODIFIED_PROCESSING at 17. CANCELLED_AND_REFUND (13) is declared between 8 and
     * 9.
     */
    public static final int ORDER_STATUS_WAITING_APPROVING = 2;
    public static final int ORDER_STATUS_APPROVED = 3; // 待付款
    /**
     * NOT_APPROVED (4) comes right after APPROVED (3) but is a rejection, so a larger status value
     * does not mean a later stage.
     */
    public static final int ORDER_STATUS_NOT_APPROVED = 4;
    public static final int ORDER_STATUS_WAITING_DELIVERY = 5; // 待收货
    public static final int ORDER_STATUS_SHIPPED = 6; // 待评价
    public static final int ORDER_STATUS_COMPLETED = 7;
    /**
     * ORDER_CANCLED (8) and ORDER_CLOSED (12) further down repeat the values of CANCELLED and
     * PAYMENT_CLOSED, so either name matches the same status.
     */
    public static final int ORDER_STATUS_CANCELLED = 8;
    /**
     * Cancelled with refund (13) is a different value from plain cancelled (8), so a test for
     * cancellation by value must list both.
     */
    public static final int ORDER_STATUS_CANCELLED_AND_REFUND = 13;
    /**
     * Leaving the warehouse has a whole form (9) and a partial form (10), and shipped has a
     * partial form (11) alongside 6.
     */
    public static final int ORDER_STATUS_OUTING_WAREHOUSE = 9;
    public static final int ORDER_STATUS_PART_PRDS_OUTING_WAREHOUSE = 10;
    public static final int ORDER_STATUS_PART_PRDS_SHIPPED = 11;
    public static final int ORDER_STATUS_PAYMENT_CLOSED = 12;
    public static final int ORDER_STATUS_USER_REJECTED = 14;  //这个是用户拒签 待退款
    public static final int ORDER_STATUS_LOGISTICS_LOST = 15;
    public static final int ORDER_STATUS_CANCELLING = 16;
    public static final int ORDER_STATUS_MODIFIED_PROCESSING = 17;


    /**
     * 定金支付状态
     */
    public static final int ORDER_DETAIL_DEPOSIT_HAS_PAID = 1;
    /**
     * Deposit states use 1 for fully paid, 2 for waiting to pay and 3 for partly paid.
     */
    public static final int ORDER_DETAIL_DEPOSIT_WATING_FOR_PAY = 2;
    public static final int ORDER_DETAIL_DEPOSIT_PART_PAID = 3;

    /**
     * 支付状态
     */
    public static final int PAYMENT_STATUS_HAVE_PAID_ALL = 1;
    /**
     * Payment states 1 to 3 mean the same as the deposit states above, and 4 (payment in progress)
     * has no deposit counterpart, so code that treats both sets alike must handle 4 separately.
     */
    public static final int PAYMENT_STATUS_NO_PAY = 2;
    public static final int PAYMENT_STATUS_HAVE_PAID_PART = 3;
    public static final int PAYMENT_STATUS_PAYMENT_DEALING = 4;

    /**
     * 支付方式：货到付款
     */
    public static final String PAYMENT_TYPE_COD = "3";
    /**
     * The int twin of PAYMENT_TYPE_COD "3"; a payment type held as an int must match this one
     * instead.
     */
    public static final int PAYMENT_TYPE_COD_INTEGER = 3;


    /**
     * 1 可退货
     */
    public static final int ORDER_CANCEL_REASON = 1;
    /**
     * 1 可取消
     */
    public static final int ORDER_CANCEL_ALIVE = 1;
    /**
     * 尾款确认状态
     */
    public static final int ORDER_DETAIL_BALANCE_IS_SURE = 1;
    /**
     * 8:取消订单
     */
    public static final int ORDER_CANCLED = 8;
    /**
     * 12:订单关闭
     */
    public static final int ORDER_CLOSED = 12;
    /**
     * 订单详情页面的request Code
     */
    public static final int ORDER_DETAIL_REQ_CODE = 100;
    /**
     * 订单详情页面的result code , 用于判断返回标识
     */
    public static final int ORDER_DETAIL_RESULT_CODE = 101;

    /**
     * 订单详情页面的key,用于标识订单已取消
     */
    public static final String ORDER_DETAIL_CANCELED_KEY = "ORDER_DETAIL_CANCELED_KEY";

    /**
     * 订单金额
     */
    public static final String ORDER_PRICE = "orderPrice";

    /*-支持退货-*/
    /**
     * 支持仅退货
     */
    public static final String RMA_SUPPORT_ONLY_RETURN = "1";
    /**
     * 支持仅换
     */
    public static final String RMA_SUPPORT_ONLY_REPLACE = "2";
    /**
     * 支持退货和换货都支持
     */
    public static final String RMA_SUPPORT_ALL = "3";

    /**
     * OptType and invoiceInfo are key names, not values, and their exact case must be kept when
     * writing or reading the entries.
     */
    public static final String ORDER_INVOICE_OPT_TYPE = "OptType";
    public static final String ORDER_INVOICE_INFO = "invoiceInfo";

    /**
     * 仓库id
     */
    public static final String DELIVERY_ID = "deliveryID";

    /**
     * 仓库id 值 全部
     */
    public static final String DELIVERY_ID_ALL = "0";

    /**
     * 城市id
     */
    public static final String CITY_ID = "cityid";

    /**
     * 重量
     */
    public static final String TOTAL_WEIGHT = "totalWeight";

    /**
     * 配送地址邮编
     */
    public static final String SHIPPING_ADDRESS_ZIP_CODE = "shippingAddressZipCode";

    /**
     * 积分相关常量
     */

    /**
     * 请求参数为积分查询
     */
    public static final String ORDER_POINT_IF_HIS_DETAIL = "ifHisDetail";
    /**
     * 不请求积分查询历史信息
     */
    public static final String ORDER_POINT_NO_HIS_DETAIL = "0";
    /**
     * 每页条数
     */
    public static final String ORDER_POINT_PAGE_SIZE = "pageSize";
    /**
     * 积分查询历史信息每次不超过三条
     */
    public static final String ORDER_POINT_PAGE_SIZE_THREE = "3";
    /**
     * 第几页
     */
    public static final String ORDER_POINT_PAGE_NUM = "pageNum";
    /**
     * 积分查询历史信息第一页
     */
    public static final String ORDER_POINT_PAGE_NUM_FIRST_PAGE = "1";

    /**
     * 用于标识积分是在下单页面使用，还是在抽奖页面使用
     */
    public static final String POINT_ENABLED_WHEN_CREATING_ORDER = "1";

    /**
     * 用于标识积分是在下单页面使用，还是在抽奖页面使用
     */
    public static final String POINT_ENABLED_WHEN_LOTTERY = "2";


}
