/*
 * Activity base that hands its lifecycle and UI events to an ActivityLifecycleListener proxy. The
 * proxy comes from the overridable createProxy at the start of onCreate, and every forwarding
 * method null-checks it, so a null proxy turns them all into no-ops. Each callback calls a fixed
 * proxy method whose name need not match: onResume calls the proxy's onPause, onPause calls
 * onStop, onDestroy calls onStart, and onBackPressed calls onDestroy. After content is set, the
 * proxy also supplies the error and alert views, which are kept in fields. On Android 8.0,
 * translucent or floating activities get their requested orientation cleared through reflection
 * before super.onCreate.
 */
package com.android.vmalldata.base.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.vmalldata.utils.Immersion.ImmersionUtil;
import com.android.vmalldata.view.JallevioActionBar;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.shop.ActivityLifecycleListener;
import app.shop.AppLog;
import app.shop.BaseActivity;
import app.shop.ActionHolder;

/**
 * activity基类
 */
public class CommonBaseActivity extends BaseActivity {
    private static final String TAG = "CommonBaseActivity";

    /**
     * 无网络
     */
    public static final int NET_ERROR = 1;
    /**
     * 系统错误
     */
    public static final int SYSTEM_ERROR = 2;

    /**
     * 页面无内容
     */
    public static final int NO_CONTENT_ERROR = 3;

    /** 未登录 */
    public static final int NO_LOG_IN = 4;

    public static final int NO_ERROR = 0;


    /**
     * sharedPerformance实例
     */
    public SharedPerformanceManager spManager;

    protected ActionBar mActionBar;
    /**
     * 错误提示布局
     */
    public LinearLayout mErrorLayout;

    private ActivityLifecycleListener mLifecycleProxy;

    protected RelativeLayout mNetworkErrorAlert;
    protected RelativeLayout mServerErrorAlert;
    protected JallevioActionBar mJallevioActionBar;

    /**
     * After the content is set, the proxy supplies the error views, so mErrorLayout and the alert
     * layouts are filled only from here on.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onProxySetContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onProxySetContentView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android 8.0 rejects a fixed orientation on translucent or floating activities, so the
        // orientation is cleared before super.onCreate runs.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            String message = "AndroidO fixOrientation()：".concat(String.valueOf(result));
            if (message ==  null){
                message = "";
            }
            AppLog.getInstance().info(TAG, message);
        }
        // The order is fixed: create the proxy, call its onSaveInstanceState with the incoming
        // bundle, run super.onCreate, then call its onCreate. Reordering would run proxy calls
        // against a null proxy or before the base class has set up.
        onCreateProxy();
        onProxyCreating(savedInstanceState);
        super.onCreate(savedInstanceState);
        onProxyCreated(savedInstanceState);
        setStatusBar();
        // spManager stays null until onCreate finishes.
        spManager = SharedPerformanceManager.newInstance();

    }

    /**
     * Subclasses can override this to change how the root view fits the system windows.
     */
    protected void setStatusBar() {
        ImmersionUtil.setRootViewFitsSystemWindows(this, true);
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards to the proxy's onPause.
        onProxyResumed();
    }



    @Override
    public void onPause() {
        super.onPause();
        // Forwards to the proxy's onStop.
        onProxyPaused();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards to the proxy's onStart.
        onProxyDestroyed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed and forwards to the proxy's onDestroy.
        onProxyBackPressed();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onProxyRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards outState to the proxy's restoreState.
        onProxySaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The proxy sees the item before the base class, and the return value always comes from
        // super.
        onProxyOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * 根据错误类型显示界面
     *
     * @param level int 错误类型
     */
    public void showErrorLayout(int level) {
        // Only forwards the level (NET_ERROR, SYSTEM_ERROR, NO_CONTENT_ERROR, NO_LOG_IN or
        // NO_ERROR); what gets shown is up to the proxy.
        if (mLifecycleProxy != null) {
            mLifecycleProxy.onLevelChanged(level);
        }
    }

    /**
     * Default proxy from the shared action holder; subclasses override this to supply another.
     */
    protected ActivityLifecycleListener createProxy() {

        return ActionHolder.Singleton.getInstance().footerHandler.createCommonProxy();
    }

    private void onCreateProxy() {
        mLifecycleProxy = createProxy();
    }

    private void onProxyCreating(Bundle savedInstanceState) {
        // The proxy's onSaveInstanceState receives the creation bundle, which may be null on a
        // fresh start.
        if (mLifecycleProxy != null) {
            mLifecycleProxy.onSaveInstanceState(this, savedInstanceState);
        }
    }

    private void onProxyCreated(Bundle savedInstanceState) {
        if (mLifecycleProxy != null) {
            mLifecycleProxy.onCreate(this, savedInstanceState);
        }
    }

    private void onProxyResumed() {
        if (mLifecycleProxy != null) {
            mLifecycleProxy.onPause(this);
        }
    }

    private void onProxyPaused() {
        if (mLifecycleProxy != null) {
            mLifecycleProxy.onStop(this);
        }
    }

    private void onProxyDestroyed() {
        if (mLifecycleProxy != null) {
            mLifecycleProxy.onStart(this);
        }
    }

    private void onProxySetContentView() {
        if (mLifecycleProxy != null) {
            // Expects at least three views in a fixed order: index 0 the LinearLayout error
            // layout, 1 the server alert, 2 the network alert. A shorter array or other view types
            // throw here.
            ViewGroup[] vgArr = mLifecycleProxy.getViewGroups(this);
            mErrorLayout = (LinearLayout)vgArr[0];
            mServerErrorAlert = (RelativeLayout)vgArr[1];
            mNetworkErrorAlert = (RelativeLayout)vgArr[2];
            AppLog.getInstance().info(TAG, "TODO");

        }
    }

    private void onProxyBackPressed() {
        if ( mLifecycleProxy != null) {
            mLifecycleProxy.onDestroy();
        }
    }

    private void onProxyRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        if (mLifecycleProxy != null) {
            // The permissions array is not passed on, only the request code and results.
            mLifecycleProxy.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    private void onProxySaveInstanceState(Bundle outState) {
        if (mLifecycleProxy != null) {
            mLifecycleProxy.restoreState(outState);
        }
    }

    private void onProxyOptionsItemSelected(MenuItem item) {
        if (mLifecycleProxy != null) {
            mLifecycleProxy.onOptionsItemSelected(this, item);
        }
    }

    /**
     * Despite its name, this only forwards to the proxy's onResume.
     */
    public void setErrorLayout() {
        if (mLifecycleProxy != null) {
            mLifecycleProxy.onResume(this);
        }
    }

    /**
     * Only takes effect after setContentView has filled mErrorLayout; called earlier, the listener
     * is dropped.
     */
    public void setErrorLayoutClickListener(View.OnClickListener listener) {
        if (mErrorLayout != null){
            mErrorLayout.setOnClickListener(listener);
        }
    }


    /**
     * Reads the internal Window styleable array and calls ActivityInfo.isTranslucentOrFloating
     * through reflection. Any failure is logged and yields false, and the TypedArray is recycled
     * in every case.
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        TypedArray ta = null;
        try {
            int[] styleable = (int[]) Class.forName("com.android.internal.R$styleable")
                .getField("Window").get(null);
            ta = obtainStyledAttributes(styleable);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            String message = "isTranslucentOrFloating :" + e.getMessage();
            if (message ==  null){
                message = "";
            }
            AppLog.getInstance().info(TAG, message);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        return result;
    }

    /**
     * Sets the activity's own ActivityInfo.screenOrientation to -1 (unspecified). Returns false
     * and logs if the field cannot be reached.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            String message = "fixOrientation :" + e.getMessage();
            if (message ==  null){
                message = "";
            }
            AppLog.getInstance().info(TAG, message);
        }
        return false;
    }


    /**
     * True only while the activity is neither destroyed nor finishing, so callbacks can check it
     * before touching views.
     */
    public boolean canUpdateView() {
        return !isDestroyed() && !isFinishing();

    }

}
