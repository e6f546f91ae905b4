/*
 * Defines the integer event codes passed around for cart merging, tab highlighting, login and
 * logout, network recovery, client update and download, and page jumps. Each value in this class
 * is different from the rest, so a single switch can dispatch any of these events without overlap.
 * The values are not declared in numeric order, so check the whole list before choosing a new
 * code.
 */
package com.android.vmalldata.constant;

public class EventConstants {
    /**
     * 合并购物车
     */
    public static final int MARGE_SHOPPINGCART = 1;
    /**
     * 购物车事件
     */
    public static final int TAB_SHOPCART = 111;
    /**
     * 底部高亮标记
     */
    public static final int TAB_CATEGORY = 119;
    /**
     * 首页、用户中心、单页进入时 标记高亮
     */
    public static final int TAB_INDEX = 18;
    /**
     * TAB_INDEX, TAB_USERCENTER and SINGLEPAGE take the consecutive codes 18, 19 and 20, while the
     * other tab codes sit far off at 111 and 119.
     */
    public static final int TAB_USERCENTER = 19;
    public static final int SINGLEPAGE = 20;

    /**
     * 登录成功
     */
    public static final int LOGIN_SDK = 21;

    /**
     * 跳转登陆
     */
    public static final int ACCOUNT_LOGIN = 13;

    /**
     * 退出登陆
     */
    public static final int EXIT = 12;

    /**
     * 延迟的事件
     */
    public static final int TAB_DELAY_EVENT = 48;


    /**
     * 网络恢复的事件
     */
    public static final int MSG_RESTORE_NETWORK = 53;

    /**
     * 更新事件相关
     */
    public static final int UPDATE_CLIENT = 55;
    /**
     * The update-flow results run 55 to 60 in a row after UPDATE_CLIENT, with FORCE_UPDATE_CLIENT
     * apart at 62.
     */
    public static final int GET_UPDATEINFO_ERROR = 56;
    public static final int DOWN_ERROR = 57;
    public static final int NOW_NEW = 58;
    public static final int APK_NOT_EXISTS = 59;// 安装包不存在
    public static final int GET_VERSION_ERROR = 60;
    /**
     * 强制更新
     */
    public static final int FORCE_UPDATE_CLIENT = 62;

    /**
     * 订单详情页
     */
    public static final int PAGE_ORDERDETAIL = 72;

    /**
     * 显示/取消 下载进度条
     */
    public static final int DOWN_PROGRESS_UPDATE = 76;

    /**
     * 清除下载通知
     */
    public static final int CLEAR_DOWNLOAD_NOTIFY = 77;

    /**
     * 网络连接失败
     */
    public static final int FAIL_TO_CONNECT_NET = 28;

    /**
     * 下载更新完成状态
     */
    public static final int UPDATE_FINISH = 91;

    /**
     * 磁盘空间不足
     */
    public static final int DISK_FULL = 93;

    /**
     * shareactivity中如果包含该flag则直接跳转在线客服页面
     */
    public static final int ONLINE_SEVICE_FLAG = 94;

    /**
     * H5页面index问题
     */
    public static final int LOCAL_CONTENT_CHANNEL = 128;

    /**
     * 专属配置页
     */
    public static final int PAGE_HONOR_CLUB = 130;
    /**
     * 促销码会场进入事件
     */
    public static final int HURRY_CODE_IN = 1001;
    /**
     * 促销码会场离开事件
     */
    public static final int HURRY_CODE_OUT = 1002;
}
