/*
 * Static helpers for the app-update flow: startup requests, an optional or forced update prompt, a
 * warning when on mobile data, and starting the APK download. The two static dialog fields and
 * shownActivityHash are shared across calls. The update dialog is tied to the activity whose
 * hashCode was recorded, so a repeat request from that activity is ignored and one from another
 * activity dismisses and replaces it. Downloads start through startDownload or the force dialog;
 * both show a toast instead when UpdateDownloader already has a notification manager, and on API
 * 23+ they require storage permission first. dismissUpdateDialog clears the shared state only when
 * it is given the owning activity.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.EventConstants;
import com.android.vmalldata.utils.PermissionUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.common.entities.UpdateInfo;
import com.dorbebex.global.utils.LocationUtils;
import com.ixlavik.framework.utils.NetUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.R;
import org.greenrobot.eventbus.EventBus;

public final class UpdateDialogs {

    /**
     * Shared by the optional and forced prompts, so showing one dismisses the other when they
     * belong to different activities.
     */
    private static Dialog updateDialog;
    /**
     * hashCode of the activity that owns updateDialog; -1 means no owner.
     */
    private static int shownActivityHash = -1;
    private static Dialog notWifiDialog;
    /**
     * Margin in dp taken off the update dialog's width, converted to pixels at use.
     */
    private static int DIALOG_MARGIN_DP = 40;

    /**
     * A null context does nothing. Otherwise a PageRequest is built for pageType, its type and
     * params go into a CheckVersionTask that is stored back on the request, and the task is
     * executed; initAppState uses page type 5 for the update check.
     */
    public static void openPage(Context context, int pageType) {
        if (context == null) {
            return;
        }
        PageRequest pageRequestOP = new PageRequest(pageType);
        pageRequestOP.task = new CheckVersionTask(context, pageRequestOP.requestType, pageRequestOP.requestParams);
        HttpClient.execute(pageRequestOP.task);
    }

    /**
     * Always refreshes the cached screen size and the location subscribe switch. Only when the
     * "WAP_COUNTRY" preference is false does it fire network requests: system config if
     * loadSystemConfig is set, then template and global settings, then the version check if
     * checkUpdate is set.
     */
    public static void initAppState(Activity activity, boolean checkUpdate, String namePath, boolean loadSystemConfig) {
        Constants.resetScreenWidth(UIUtils.screenWidth(activity));
        Constants.resetScreenHeight(UIUtils.screenHeight(activity));
        if (!SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
            if (loadSystemConfig) {
                HttpClient.execute(new SystemConfigTask(AppContext.getInstance2(), namePath));
            }
            HttpClient.execute(new TemplateRequest(AppContext.getInstance2()));
            HttpClient.execute(new GlobalSettingsTask(AppContext.getInstance2()));
            if (checkUpdate) {
                openPage(activity, 5);
            }
        }
        LocationUtils.setSubscribeSwitch(SharedPerformanceManager.newInstance());
    }

    @SuppressLint("NewApi")
    public static void showUpdateDialog(final Activity activity, String description, final String downloadUrl,
            boolean notifyOnDismiss) {
        if (activity == null) {
            return;
        }
        String text;
        // When a dialog is already showing, it is left alone if it belongs to this activity or if
        // this activity lacks window focus; otherwise it is dismissed, which also runs its dismiss
        // listener.
        if (updateDialog != null && updateDialog.isShowing()) {
            AppLog.getInstance().info("CommonService", "showUpdataDialog is showing");
            if (shownActivityHash == activity.hashCode() || !activity.hasWindowFocus()) {
                return;
            }
            updateDialog.dismiss();
        }
        shownActivityHash = activity.hashCode();
        // A null or empty description falls back to the default update text.
        if (description == null || description.isEmpty()) {
            text = activity.getString(R.string.update_default_desc);
        } else {
            text = description;
        }
        updateDialog = DialogUtils.createTypedDialog(activity, activity.getString(R.string.update_dialog_title), text,
                activity.getString(R.string.update_now), new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        updateDialog.dismiss();
                        // The downloading flag is set before the network check, so it is already
                        // true while the mobile-data warning is open; that dialog's No and Back
                        // paths clear it again.
                        UpdateDownloader.setDownloading(true);
                        if (NetUtil.isMobile()) {
                            //It is now in non-wifi environment, it may cost additional traffic
                            UpdateDialogs.showNotWifiDialog(activity, downloadUrl);
                        } else {
                            UpdateDialogs.startDownload(activity, downloadUrl);
                        }
                    }
                }, activity.getString(R.string.update_ignore), new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        UpdateDownloader.setDownloading(false);
                        updateDialog.dismiss();
                    }
                }, 12);
        // Runs on every dismissal, including replacement by another activity's prompt, and posts
        // an UPDATE_FINISH UpdateInfo with target 5 only when notifyOnDismiss is set.
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                if (notifyOnDismiss) {
                    UpdateInfo updateInfo = new UpdateInfo();
                    updateInfo.setNotifyType(EventConstants.UPDATE_FINISH);
                    updateInfo.setTarget(5);
                    EventBus.getDefault().post(updateInfo);
                }
            }
        });
        WindowManager.LayoutParams attributes = updateDialog.getWindow().getAttributes();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        // Width is the shorter screen side minus 40 dp in pixels, so on a 1080×2340 screen it is
        // 1080 minus that margin, whatever the orientation.
        attributes.width = Math.min(defaultDisplay.getWidth(), defaultDisplay.getHeight())
                - UIUtils.dpToPx(activity, DIALOG_MARGIN_DP);
        updateDialog.getWindow().setAttributes(attributes);
        updateDialog.show();
    }

    /**
     * Builds a new dialog on each call and overwrites notWifiDialog. Yes marks the download as
     * started and downloads; No and Back clear both downloader flags.
     */
    public static void showNotWifiDialog(final Context context, final String downloadUrl) {
        notWifiDialog = DialogUtils.createTypedDialog(context, context.getString(R.string.update_dialog_title),
                context.getResources().getString(R.string.update_apk_not_using_wifi),
                context.getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        UpdateDownloader.setStarted(true);
                        notWifiDialog.dismiss();
                        UpdateDialogs.startDownload(context, downloadUrl);
                    }
                }, context.getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        UpdateDownloader.setDownloading(false);
                        UpdateDownloader.setStarted(false);
                        if (notWifiDialog != null) {
                            notWifiDialog.dismiss();
                        }
                    }
                }, 12);
        notWifiDialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    UpdateDownloader.setDownloading(false);
                    UpdateDownloader.setStarted(false);
                }
                // Returning false leaves Back to the dialog's default handling, so it still closes
                // after the flags are reset.
                return false;
            }
        });
        notWifiDialog.show();
    }

    /**
     * A non-null notificationManager is treated as a download in progress, so only a toast is
     * shown. On API 23+ the context is cast to Activity for the permission check, and the download
     * starts here only if permission is already granted; request code 3 covers the other case.
     */
    public static void startDownload(Context context, String downloadUrl) {//Start download
        if (UpdateDownloader.notificationManager == null) {
            if (Build.VERSION.SDK_INT < 23) {
                UpdateDownloader.downloadApk(context, downloadUrl, new DownloadHandler(context));
            } else if (PermissionUtils.checkPermission((Activity) context, "android.permission.WRITE_EXTERNAL_STORAGE", 3)) {
                UpdateDownloader.downloadApk(context, downloadUrl, new DownloadHandler(context));
            }
        } else {
            ToastUtils.getInstance().showLongToast(context, R.string.downloading_apk);
        }
    }

    /**
     * Requires an activity and a non-empty URL. Unlike the optional prompt, a prompt already
     * showing for the same activity blocks a new one regardless of window focus, and any
     * mobile-data warning is closed first.
     */
    public static void showForceUpdateDialog(final Activity activity, final String downloadUrl) {
        if (activity == null || TextUtils.isEmpty(downloadUrl)) {
            AppLog.getInstance().error("CommonService", "showForceUpdateDialog got error");
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            AppLog.getInstance().info("CommonService", "showForceUpdateDialog is showing");
            if (shownActivityHash == activity.hashCode()) {
                return;
            }
            updateDialog.dismiss();
        }
        if (notWifiDialog != null && notWifiDialog.isShowing()) {
            notWifiDialog.dismiss();
        }
        shownActivityHash = activity.hashCode();
        updateDialog = DialogUtils.createTypedDialog(activity, activity.getString(R.string.about),
                activity.getString(R.string.force_update_notice), activity.getString(R.string.yes), new View.OnClickListener() {
                    // Per-dialog debounce: a click within 2000 ms of the last accepted one is
                    // ignored; for example, with the last accepted click at t=0, a click at t=1500
                    // does nothing and one at t=2500 proceeds.
                    private long lastClickTime = 0L;

                    @Override
                    public final void onClick(View view) {
                        if (2000L < System.currentTimeMillis() - lastClickTime) {
                            lastClickTime = System.currentTimeMillis();
                            if (UpdateDownloader.notificationManager == null) {
                                if (Build.VERSION.SDK_INT < 23) {
                                    UpdateDownloader.downloadApk(activity, downloadUrl, new DownloadHandler(activity));
                                } else if (PermissionUtils.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE", 3)) {
                                    UpdateDownloader.downloadApk(activity, downloadUrl, new DownloadHandler(activity));
                                }
                            } else {
                                ToastUtils.getInstance().showLongToast(activity, R.string.downloading_apk);
                            }
                        }
                    }
                }, activity.getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        updateDialog.dismiss();
                    }
                }, 12);
        // Not cancelable, so Back and outside touches leave it open; only the No button dismisses
        // it.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    /**
     * Does nothing unless the context is the recorded owner. It then resets the ownership, and it
     * clears notWifiDialog only if that dialog is showing.
     */
    public static void dismissUpdateDialog(Context context) {
        if (shownActivityHash == context.hashCode()) {
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog = null;
            shownActivityHash = -1;
            if (notWifiDialog != null && notWifiDialog.isShowing()) {
                notWifiDialog.dismiss();
                notWifiDialog = null;
            }
        }
    }

    /**
     * Clears notWifiDialog only when it is showing; a hidden dialog stays referenced.
     */
    public static void dismissNotWifiDialog() {
        Dialog dialog = notWifiDialog;
        if (dialog != null && dialog.isShowing()) {
            notWifiDialog.dismiss();
            notWifiDialog = null;
        }
    }

    public static boolean isNotWifiDialogShowing() {
        return notWifiDialog != null && notWifiDialog.isShowing();
    }
}
