/*
 * Activity base that uses the shared action holder's mine-fragment proxy in place of the common
 * one, and adds a network check that raises the no-network error level.
 */
package com.android.vmalldata.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.ixlavik.framework.utils.BaseUtils;

import app.shop.ActivityLifecycleListener;
import app.shop.ActionHolder;

public class BaseFragmentActivity extends CommonBaseActivity {

    /**
     * Set by the shop DC page, so the web page's own title replaces the bar title.
     */
    protected boolean isFromShopDc = false;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @return boolean
     */
    public boolean checkAndShowNetWork() {
        // 检查网络状态
        boolean netConnect = BaseUtils.isConnectionAvailable(BaseFragmentActivity.this);
        // With no connection the proxy receives NET_ERROR through showErrorLayout. Nothing is
        // shown if no proxy was created.
        if (!netConnect) {
            showErrorLayout(NET_ERROR);
        }
        return netConnect;
    }


    /**
     * Called from CommonBaseActivity.onCreate before super.onCreate, so the proxy already exists
     * when the lifecycle forwarding starts.
     */
    @Override
    protected ActivityLifecycleListener createProxy() {

        return ActionHolder.Singleton.getInstance().footerHandler.createMineFragment();

    }

    /**
     * T is inferred at the call site without a check here; a wrong type fails with
     * ClassCastException where the result is used.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
