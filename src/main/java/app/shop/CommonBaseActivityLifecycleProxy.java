/*
 * Shares lifecycle work across base activities through ActivityLifecycleListener callbacks.
 * onCreate registers this object with EventBus and registers a locale receiver and a connectivity
 * receiver; onStart unregisters all three, clears the cached error and action bar views, and
 * removes the activity from LiveActivityManager. Error views are looked up by id in onResume or
 * getViewGroups and switched by onLevelChanged. Update events arrive in onEvent, which stores the
 * download URL in a static field. The connectivity receiver and the permission callback later
 * reuse that URL to offer the mobile-data dialog or to start the APK download.
 */
package app.shop;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.android.vmalldata.base.activity.CommonBaseActivity;

import com.android.vmalldata.constant.EventConstants;
import com.android.vmalldata.utils.ActivityUtils;
import com.android.vmalldata.utils.AppUtils;
import com.android.vmalldata.utils.PermissionUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.view.JallevioActionBar;
import com.dorbebex.global.common.entities.ShowToastEventEntity;
import com.dorbebex.global.common.entities.UpdateInfo;
import com.dorbebex.global.utils.RestartApp;
import com.dorbebex.global.utils.common.LiveActivityManager;
import com.dorbebex.global.utils.common.LocaleChangeReceiver;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.NetUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shared lifecycle handling for base activities: error views, receivers and app update events.
 */
public class CommonBaseActivityLifecycleProxy implements ActivityLifecycleListener {
    private final String TAG = "CommonBaseActivityLifecycleOptProxy";

    /**
     * Static, so it is shared by every proxy instance. It is written only by UPDATE_CLIENT and
     * FORCE_UPDATE_CLIENT events and read by the connectivity receiver and the permission result
     * handler, so it stays null until such an event arrives.
     */
    private static String downloadUrl;

    protected Context context;

    protected LinearLayout errorLayout;

    protected RelativeLayout serverErrorLayout;

    protected RelativeLayout networkErrorLayout;

    int errorState;

    ActionBar defaultActionBar;

    private JallevioActionBar actionBar;

    private Activity activity;

    /**
     * Only key 1 is ever written, set to true when an UPDATE_FINISH event arrives.
     */
    private SparseBooleanArray updateFinished = new SparseBooleanArray();

    /**
     * Set when a broadcast finds no connection and never reset in this class. After the first
     * loss, every later broadcast with a working connection posts the restore-network toast.
     */
    private boolean networkLost = false;

    /**
     * True after onPause and false after onStop. The connectivity receiver offers the mobile-data
     * download dialog only while this is true.
     */
    private boolean resumed = false;

    private SharedPerformanceManager preferences;

    private LocaleChangeReceiver localeReceiver = null;

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        this.activity = activity;
    }

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        // Undone in onStart together with the two receivers registered below. onEvent receives
        // UpdateInfo posts only while this registration holds.
        EventBus.getDefault().register(this);

        // Compares the density that restoreState saved under "density" with the current one. The
        // default -1 marks a bundle with no saved value, which never triggers a restart. If 3.0
        // was saved and 2.75 is read now, the activity starts DisplayRestartActivity and
        // LiveActivityManager finishes activities.
        if (savedInstanceState != null) {
            float oldDensity = savedInstanceState.getFloat("density", -1);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            if (oldDensity != -1 && oldDensity != displayMetrics.density) {
                // For the one model matched here the code only logs; its message states that the
                // system restarts by itself on that model.
                if (Build.MODEL.equals("OXF-AN00")) {
                    AppLog.getInstance().info(TAG, "OXF-AN00系统自动重启，无须模拟");
                } else {
                    activity.startActivity(new Intent(this.activity, DisplayRestartActivity.class));
                    AppLog.getInstance().info(TAG, "调整了显示模式大小, 模拟重启");
                    LiveActivityManager.getInstance().finishActivity();
                }
            }
        }

        // onEvent uses this to write the is_there_new_version flag and to read isCheckAndDownload.
        preferences = SharedPerformanceManager.newInstance();

        localeReceiver = new LocaleChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        activity.registerReceiver(localeReceiver, intentFilter);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(connectivityReceiver, filter);

        // An app status of 0 triggers a full restart through RestartApp before the rest of the
        // setup runs.
        if (AppUtils.getInstance().getAppStatus() == 0) {
            RestartApp.restartAPP(activity.getApplicationContext());
        }

        activity.getWindow().setBackgroundDrawableResource(R.color.white);
        // The activity stays tracked in LiveActivityManager until onStart removes it.
        LiveActivityManager.getInstance().addActivity(activity);
    }


    @Override
    public final void onPause(Activity activity) {
        resumed = true;
        this.activity = activity;
    }

    @Override
    public final void onStop(Activity activity) {
        resumed = false;
        CommonUtils.hiddenSoft(activity);
    }

    @Override
    public final void onStart(Activity activity) {
        // Each unregisterReceiver call is wrapped separately, because Android throws when a
        // receiver is not registered with that activity. A failure is only logged and does not
        // stop the later cleanup steps.
        EventBus.getDefault().unregister(this);
        try {
            activity.unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            AppLog.getInstance().error(TAG, "Exception: e = ");
        }

        try {
            activity.unregisterReceiver(localeReceiver);
        } catch (Exception e) {
            AppLog.getInstance().error(TAG, "mLocaleChangeReceiver Exception: e = ");
        }

        // Cached view references are cleared here; onResume and getViewGroups look them up again
        // from the activity layout.
        serverErrorLayout = null;
        networkErrorLayout = null;
        errorLayout = null;

        if (actionBar != null) {
            actionBar.setOnJallevioActionBarItemClickListener(null);
            actionBar = null;
        }

        defaultActionBar = null;

        ActivityUtils.ActivityReleaseHW(activity);

        LiveActivityManager.getInstance().removeActivity(activity);
        // Cleared here and set again only by onPause or onSaveInstanceState.
        // onRequestPermissionsResult checks it for null before starting a download.
        this.activity = null;
    }


    @Override
    public final void restoreState(Bundle outState) {

        // Writes the current display density under "density" for onCreate to compare later. The
        // activity field must already be set, for example by onSaveInstanceState or onPause, or
        // the call throws NullPointerException.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        outState.putFloat("density", displayMetrics.density);
    }

    @Override
    public void onOptionsItemSelected(Activity activity,MenuItem item){
        AppLog.getInstance().info(TAG, "onOptionsItemSelected");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Nothing happens when PermissionUtils reports the results empty. Otherwise only the first
        // grant result decides the outcome.
        if (PermissionUtils.isActivityPermissionResultEmpty(grantResults)) {
            return;
        }
        int grantResult = grantResults[0];
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            if (activity != null) {
                AppLog.getInstance().info(TAG, "PERMISSION_GRANTED");
                // Request codes 3 and 4 resume the APK download with the URL kept from the last
                // update event. Progress goes to a DownloadHandler bound to the same activity.
                if (requestCode == 3 || requestCode == 4) {
                    Activity currentActivity = this.activity;
                    UpdateDownloader.downloadApk(currentActivity, downloadUrl, new DownloadHandler(currentActivity));
                }
            }
        } else {
            AppLog.getInstance().info(TAG, "!PERMISSION_GRANTED");
        }
    }

    @Override
    public final void onLevelChanged(int level) {
        // NO_ERROR and NO_CONTENT_ERROR hide all three views. SYSTEM_ERROR shows the container
        // with the server error view, and NET_ERROR shows it with the network error view. Any
        // other level leaves visibility as it was. Each view is null-checked because the lookup
        // may have found none.
        switch (level) {
            case CommonBaseActivity.NO_ERROR:
            case CommonBaseActivity.NO_CONTENT_ERROR:
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                if (serverErrorLayout != null) {
                    serverErrorLayout.setVisibility(View.GONE);
                }
                if (networkErrorLayout != null) {
                    networkErrorLayout.setVisibility(View.GONE);
                }
                break;

            case CommonBaseActivity.SYSTEM_ERROR:
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                if (serverErrorLayout != null) {
                    serverErrorLayout.setVisibility(View.VISIBLE);
                }
                if (networkErrorLayout != null) {
                    networkErrorLayout.setVisibility(View.GONE);
                }
                break;

            case CommonBaseActivity.NET_ERROR:
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                if (serverErrorLayout != null) {
                    serverErrorLayout.setVisibility(View.GONE);
                }
                if (networkErrorLayout != null) {
                    networkErrorLayout.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onResume(final Activity activity) {

        // The two child views are looked up only when the container exists. Without a container,
        // the child fields keep whatever values they held before.
        errorLayout = activity.findViewById(com.dorbebex.global.R.id.error_layout);
        if (errorLayout != null) {
            networkErrorLayout = errorLayout.findViewById(R.id.honor_channel_network_error);
            serverErrorLayout = errorLayout.findViewById(R.id.honor_channel_server_error);
        }
    }


    @Override
    public final ViewGroup[] getViewGroups(Activity activity) {
        // This repeats the lookup from onResume so the returned array reflects the current layout.
        // The order is container, server error, network error, action bar, and any entry may be
        // null.
        errorLayout = activity.findViewById(com.dorbebex.global.R.id.error_layout);
        if (errorLayout != null) {
            networkErrorLayout = errorLayout.findViewById(R.id.honor_channel_network_error);
            serverErrorLayout = errorLayout.findViewById(R.id.honor_channel_server_error);
        }

        return new ViewGroup[]{errorLayout, serverErrorLayout, networkErrorLayout, actionBar};
    }

    /**
     * Ignores everything except connectivity broadcasts. With a working connection it may post the
     * restore toast, then acts only while a download is marked in progress. On mobile data it
     * shows the not-Wi-Fi dialog if that dialog is not already up, resumed is true and the
     * download has not started. On other networks it closes that dialog and starts the download.
     * With no connection it records the loss and clears the started flag, so the dialog can be
     * offered again once the connection returns.
     */
    private BaseReceiver connectivityReceiver = new BaseReceiver() {
        @Override
        public final void onReceiveMsg(final Context context, Intent intent) {
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }

            if (BaseUtils.isConnectionAvailable(context)) {
                if (networkLost) {
                    AppLog.getInstance().info(TAG, "mReceiver network restore");
                    new ShowToastEventEntity(EventConstants.MSG_RESTORE_NETWORK).sendToTarget();
                }
                String info = "Utils.isHasClickUpdate() = " + UpdateDownloader.isDownloading() + "|CommonService.is4GDownloadDialogShowing() = " + UpdateDialogs.isNotWifiDialogShowing() + "|isFront = " + resumed;
                if (info == null) {
                    info = "";
                }
                AppLog.getInstance().info(TAG, info);

                if (UpdateDownloader.isDownloading()) {
                    if (NetUtil.isMobile()) {
                        if (!UpdateDialogs.isNotWifiDialogShowing() && resumed && !UpdateDownloader.isStarted()) {
                            UpdateDialogs.showNotWifiDialog(context, downloadUrl);
                        }
                    } else {
                        UpdateDialogs.dismissNotWifiDialog();
                        UpdateDialogs.startDownload(activity, downloadUrl);
                    }
                }
            } else {
                networkLost = true;
                UpdateDownloader.setStarted(false);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInfo updateInfo) {
        // Only UpdateInfo with target 5 is handled, and UpdateDownloader.deleteApk is called
        // before the notify type is checked. A null event or any other target returns at once.
        if (updateInfo != null && 5 == updateInfo.obtainTarget()) {
            UpdateDownloader.deleteApk(activity);
        } else {
            return;
        }
        switch (updateInfo.obtainNotifyType()) {
            case EventConstants.NOW_NEW:
                // 当前已到最新版本
                AppLog.getInstance().info(TAG, "EventConstants.NOW_NEW");
                // is_there_new_version is set false by NOW_NEW and by both error types, and true
                // only by UPDATE_CLIENT.
                preferences.saveBoolean("is_there_new_version", false);
                ToastUtils.getInstance().showLongToast(activity, R.string.versionEqual);

                break;
            case EventConstants.UPDATE_CLIENT:
                AppLog.getInstance().info(TAG, "EventConstants.UPDATE_CLIENT");
                // 当前有新版本
                preferences.saveBoolean("is_there_new_version", true);
                // Kept in the static field so a later permission grant or connectivity change can
                // start the same download.
                downloadUrl = updateInfo.obtainDownLoadUrl();
                try {
                    // isCheckAndDownload defaults to true when it was never saved. The dialog also
                    // needs a non-null URL and an activity that is not finishing. Any exception
                    // while showing it is logged and dropped.
                    boolean flag = preferences.getBoolean("isCheckAndDownload", true);
                    if (flag && downloadUrl != null) {
                        if (!activity.isFinishing()) {
                            UpdateDialogs.showUpdateDialog(activity,
                                    updateInfo.obtainUpdateDescription(), downloadUrl, true);
                        }
                    }
                } catch (Exception e) {
                    AppLog.getInstance().error(TAG, "Utils.showUpdataDialog is error");
                }
                break;
            case EventConstants.GET_UPDATEINFO_ERROR:
                // 检查更新失败
                AppLog.getInstance().info(TAG, "EventConstants.GET_UPDATEINFO_ERROR");
                preferences.saveBoolean("is_there_new_version", false);
                ToastUtils.getInstance().showLongToast(activity, R.string.get_version_failed);
                break;
            case EventConstants.UPDATE_FINISH:
                // 更新完成
                AppLog.getInstance().info(TAG, "EventConstants.UPDATE_FINISH");
                updateFinished.put(1, true);
                break;
            case EventConstants.GET_VERSION_ERROR:
                AppLog.getInstance().info(TAG, "EventConstants.GET_VERSION_ERROR");
                preferences.saveBoolean("is_there_new_version", false);
                ToastUtils.getInstance().showLongToast(activity, R.string.get_version_error);
                break;
            case EventConstants.FORCE_UPDATE_CLIENT:
                AppLog.getInstance().info(TAG, "EventConstants.FORCE_UPDATE_CLIENT");
                // Unlike UPDATE_CLIENT, this shows the force-update dialog without checking the
                // preference, the URL or whether the activity is finishing.
                downloadUrl = updateInfo.obtainDownLoadUrl();
                try {
                    UpdateDialogs.showForceUpdateDialog(activity, downloadUrl);
                } catch (Exception e) {
                    AppLog.getInstance().error(TAG, "Utils.showUpdataDialog is error");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public final void onDestroy() {
        // While the not-Wi-Fi dialog is still showing, the started flag is cleared, so a later
        // connectivity change can offer the dialog again.
        if (UpdateDialogs.isNotWifiDialogShowing()) {
            UpdateDownloader.setStarted(false);
        }
    }
}
