/*
 * Provides one shared instance, created when Holder is first loaded, whose list holds seven fixed
 * route paths that getPathList hands out for login checks on navigation.
 */
package com.jallevio.uikit.utils;

import java.util.ArrayList;

/**
 * 跳转发现登录态拦截帮助类.
 *
 */
public class LoginPathHelper {
    /**
     * Raw list of path strings; getPathList returns this same list, so a change made by one caller
     * is seen by every later caller.
     */
    private ArrayList pathList;
    //单例
    public static LoginPathHelper getInstance() {
        return Holder.instance;
    }
    //单例模式
    public static class Holder {
        private static LoginPathHelper instance = new LoginPathHelper();
    }
    //无参构造函数
    private LoginPathHelper() {
        if (this.pathList == null) {
            pathList = new ArrayList();
            pathList.add("/message/messagecenter");
            pathList.add("/page/couponslist");
            pathList.add("/address/addresslist");
            pathList.add("/page/reviewsactivity");
            pathList.add("/page/vcodeactivity");
            pathList.add("/page/subscriptionsactivity");
            pathList.add("/page/priority");
        }
    }
    //获取登录拦截list
    public ArrayList getPathList() {
        return pathList;
    }
}
