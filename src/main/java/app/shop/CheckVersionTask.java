/*
 * Asks the server for version update info, compares it with the installed app's version code and
 * name, and posts one UpdateInfo on the EventBus. The constructor reads the installed version from
 * the PackageManager. getData then either posts a version error at once or runs getUpdateInfo,
 * which parses the JSON, picks a notify type and may store "is_there_new_version". applyNotifyType
 * stamps the target and type on every result. The manual flag decides whether forced versions are
 * reported and whether non-update outcomes are folded into UPDATE_FINISH.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.vmalldata.constant.EventConstants;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.dorbebex.global.common.entities.ForceUpdateVersion;
import com.dorbebex.global.common.entities.UpdateInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.List;

import org.xutils.http.RequestParams;

public final class CheckVersionTask extends BaseHttpTask {
    private final String tag = "CheckVersionRunable";
    private int target;
    private boolean manualCheck = false;
    private final int statusCode = 0;
    public SharedPerformanceManager preferences;
    private Integer versionCode = 0;
    private String versionName = "";

    public CheckVersionTask(Context context, int target, boolean isManualCheck) {
        // The endpoint URL, shared request parameters included, is fixed here, and getUpdateInfo
        // reuses it unchanged.
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/" + "queryVersionUpdateInfo",
                URLUtils.initRequestParams()));
        this.target = target;
        this.manualCheck = isManualCheck;
        this.preferences = SharedPerformanceManager.newInstance();
        // Without a context the version code stays 0, so getData reports GET_VERSION_ERROR instead
        // of sending a request.
        if (this.context == null) {
            return;
        }
        PackageManager packageManager = this.context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
            this.versionName = packageInfo.versionName;
            this.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            // When the lookup fails, the code stays 0 and the name stays empty, which leads to the
            // same error path in getData.
            AppLog.getInstance().error("CheckVersionRunable", ex.getMessage() == null ? "" : ex.getMessage());
        }
    }

    @Override
    public void getData() {
        // A code of 0 means the installed version could not be read, so a GET_VERSION_ERROR result
        // is posted and the request below is skipped.
        if (Integer.compare(this.versionCode, 0) == 0) {
            preferences.saveBoolean("is_there_new_version", false);
            UpdateInfo noUpdateInfo = applyNotifyType(new UpdateInfo(), EventConstants.GET_VERSION_ERROR);
            EventBus.getDefault().post(noUpdateInfo);
            return;
        }
        UpdateInfo info = getUpdateInfo();
        EventBus.getDefault().post(info);
    }

    /**
     * Never returns null. Order matters: an empty download URL gives NOW_NEW before the forced
     * check runs. Forced versions give FORCE_UPDATE_CLIENT only on automatic checks. Otherwise the
     * result is UPDATE_CLIENT when newer and NOW_NEW when not. A failed request or parse gives
     * GET_UPDATEINFO_ERROR. The NOW_NEW empty-URL and FORCE_UPDATE_CLIENT paths leave the stored
     * new-version flag untouched.
     */
    private UpdateInfo getUpdateInfo() {
        UpdateInfo updateInfo = null;
        String result = null;
        try {
            // 请求
            RequestParams requestParams = new RequestParams(this.url);
            URLUtils.initCookies(requestParams);
            // Any failure, including a thrown Error, leaves result null and falls through to the
            // GET_UPDATEINFO_ERROR branch.
            result = HttpClient.request(requestParams, String.class);
        } catch (Throwable ex) {
            AppLog.getInstance().error(tag, "exception");
        }
        if (result != null) {
            updateInfo = parseUpdateInfo(result, this.gson);
        }
        if (updateInfo != null) {
            // 存在下载地址为空的情况
            if (BaseUtils.isEmpty(updateInfo.obtainDownLoadUrl())) {
                updateInfo = applyNotifyType(updateInfo, EventConstants.NOW_NEW);
            } else if (!manualCheck && isForcedVersion(updateInfo)) {
                updateInfo = applyNotifyType(updateInfo, EventConstants.FORCE_UPDATE_CLIENT);
            } else {
                // 检测是否可用版本,标识是否存在版本
                boolean isCanUpdate = isNewerVersion(updateInfo);
                // The flag is written here and in the error branch only; it is true just when
                // isNewerVersion finds the server build newer.
                preferences.saveBoolean("is_there_new_version", isCanUpdate);
                if (!isCanUpdate) {
                    // 不可用版本
                    updateInfo = applyNotifyType(updateInfo, EventConstants.NOW_NEW);
                } else {
                    updateInfo = applyNotifyType(updateInfo, EventConstants.UPDATE_CLIENT);
                }
            }
        } else {
            updateInfo = applyNotifyType(null, EventConstants.GET_UPDATEINFO_ERROR);
            preferences.saveBoolean("is_there_new_version", false);
        }
        return updateInfo;
    }

    private static UpdateInfo parseUpdateInfo(String result, Gson gson) {
        try {
            if (!BaseUtils.isEmpty(result)) {
                UpdateInfo info = gson.fromJson(result, UpdateInfo.class);
                // A parsed body whose success flag is false is treated the same as no body, and
                // null is returned.
                if (info.isSuccess()) {
                    return info;
                }
            }
        } catch (Exception e) {
            AppLog.getInstance().error("CheckVersionRunable", "exception");
        }
        return null;
    }

    private UpdateInfo applyNotifyType(UpdateInfo updateInfo, int notifyType) {
        // A null input gets a fresh UpdateInfo, so callers can pass a missing result directly;
        // otherwise the object passed in is modified and returned.
        if (updateInfo == null) {
            updateInfo = new UpdateInfo();
        }
        updateInfo.setTarget(target);
        updateInfo.setNotifyType(notifyType);
        // 非手动检查时，56/58/60 统一改为 91
        if ((EventConstants.GET_UPDATEINFO_ERROR == notifyType
                || EventConstants.NOW_NEW == notifyType
                || EventConstants.GET_VERSION_ERROR == notifyType) && !manualCheck) {
            // On automatic checks, errors and already-up-to-date outcomes are all reported as
            // UPDATE_FINISH, while manual checks keep the specific type.
            updateInfo.setNotifyType(EventConstants.UPDATE_FINISH);
        }
        return updateInfo;
    }

    /**
     * 判断是否是强制版本
     */
    private boolean isForcedVersion(UpdateInfo info) {
        List<ForceUpdateVersion> forceUpdateVersionList = info.getForceUpdateVersionList();
        if (forceUpdateVersionList != null && forceUpdateVersionList.size() > 0) {
            for (ForceUpdateVersion forceUpdateVersion : forceUpdateVersionList) {
                if (forceUpdateVersion != null) {
                    String newVersionCode = forceUpdateVersion.getVersionCode();
                    String newVersionName = forceUpdateVersion.getVersionName();
                    try {
                        // An entry matches only when its code, parsed as an int, and its name both
                        // equal the installed ones. For example, installed 120 and "2.1.0" match
                        // an entry of "120" and "2.1.0" but not one of "121" and "2.1.0". A
                        // non-numeric code is logged and that entry is skipped.
                        if (!BaseUtils.isEmpty(newVersionCode) && !BaseUtils.isEmpty(newVersionName) && !BaseUtils.isEmpty(versionName) && versionCode != null && versionCode == Integer.parseInt(newVersionCode)) {
                            if (versionName.equals(newVersionName)) {
                                return true;
                            }
                        }
                    } catch (NumberFormatException exception) {
                        AppLog.getInstance().error(tag, "exception");
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检测是否是可用版本
     */
    private boolean isNewerVersion(UpdateInfo info) {
        try {
            // An empty update description counts as no update, even when the server's code is
            // higher.
            if (BaseUtils.isEmpty(info.obtainUpdateDescription())) {
                return false;
            }
            if (versionCode != null && !BaseUtils.isEmpty(info.getVersionCode())) {
                // The comparison is strictly greater: server "130" against installed 120 gives
                // true, and "120" gives false. An unparsable code ends in false.
                return Integer.parseInt(info.getVersionCode()) > versionCode;
            }
        } catch (NumberFormatException exception) {
        }
        return false;
    }
}
