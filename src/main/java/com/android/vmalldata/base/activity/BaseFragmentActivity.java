package com.android.vmalldata.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.ixlavik.framework.utils.BaseUtils;

import app.shop.ActivityLifecycleListener;
import app.shop.TrackerHolder;

public class BaseFragmentActivity extends CommonBaseActivity {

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
        if (!netConnect) {
            showErrorLayout(NET_ERROR);
        }
        return netConnect;
    }


    /**
     * Used instead of the base listener. It is called from CommonBaseActivity.onCreate before
     * super.onCreate, so it must not rely on activity state.
     */
    @Override
    protected ActivityLifecycleListener createProxy() {

        return TrackerHolder.Singleton.getInstance().footerHandler.createFragmentListener();

    }
}
