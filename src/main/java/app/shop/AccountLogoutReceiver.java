/*
 * Handles the account-removal broadcast for the account currently logged in. When the removed user
 * id matches the last stored uid, it saves that user's agreement states, deletes the stored login
 * keys and uids, clears account data, notifications and search history, and then ends on one of
 * two paths. If the re-login flag is set, it resets the flag and posts a re-login event. Otherwise
 * it logs out from the server, records the push token and posts a logout event. Broadcasts with an
 * empty or different uid return before any state is changed.
 */
package app.shop;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.vmalldata.constant.LoginConstants;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.cloudservice.CloudAccountManager;
import com.jallevio.login.LoginManager;
import com.jallevio.login.entities.LoginEventEntity;
import com.jallevio.login.entities.ReLoginEvent;
import com.jallevio.login.manager.PushTokenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帐号退出广播接收器
 *
 */
public final class AccountLogoutReceiver extends BaseReceiver {
    private final String logTag = "AccountReceiver";
    private SharedPerformanceManager sharedPerformance;

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        AppLog.getInstance().info(logTag, "退出登录1");
        if (context == null || intent == null) {
            AppLog.getInstance().info(logTag, "no context or intent");
            return;
        }
        // Assigned on every broadcast, but the cleanup below works on a separate local instance
        // declared further down.
        sharedPerformance = SharedPerformanceManager.newInstance();
        // 此处应用触发了帐号退出广播，需要执行的一些动作
        if ("com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(intent.getAction())) {
            String uid = intent.getStringExtra("userId");
            String currentUid = LoginManager.getInstance().getLastUid();
            // Example: a broadcast for uid "A" while the last uid is "B" returns here, as does an
            // empty uid, so one account's removal cannot clear another account's session.
            if (BaseUtils.isEmpty(uid) || !uid.equals(currentUid)) {
                return;
            }

            AppLog.getInstance().info(logTag, "退出登录校验成功");

            // 保存协议的状态信息
            AgreementStateStore preserver = AppContainer.Holder.agreementStore;
            // Agreement state goes into a per-uid store, so it is kept apart from the global login
            // keys deleted below.
            SharedPerformanceManager agreementPreferences = UserPreferences.forUid(uid);
            Map stateMap = preserver.agreementStates;
            if (stateMap != null) {
                // Only the map's values are saved, as a list; the keys are dropped.
                ArrayList stateList = new ArrayList<>(stateMap.values());
                if (!BaseUtils.isListEmpty(stateList)) {
                    String stateJson;
                    try {
                        // If serialization throws JsonSyntaxException, an empty string is still
                        // written under the key instead of skipping the save.
                        stateJson = new Gson().toJson(stateList, List.class);
                    } catch (JsonSyntaxException e) {
                        AppLog.getInstance().error("AgreementStatePreserverWrapper", "savAccountInfo");
                        stateJson = "";
                    }
                    agreementPreferences.saveString("NATIVE_SITES_AGREEMENT_STATE_LIST", stateJson);
                }
            }

            // This local shadows the field; the null check covers the factory returning null.
            SharedPerformanceManager sharedPerformance = SharedPerformanceManager.newInstance();
            if (sharedPerformance != null) {
                sharedPerformance.deleteValue("uid");
                sharedPerformance.deleteValue("accessToken");
                sharedPerformance.deleteValue("is_auto_login");
                sharedPerformance.deleteValue("key_cross_site_login");
                sharedPerformance.deleteValue("login_status");
                sharedPerformance.deleteValue("key_last_logged_in_time");
            }
            // The uid list is cleared and an empty uid is saved, so no uid is left as the current
            // login after this point.
            LoginManager.getInstance().clearAllUids();
            LoginManager.getInstance().saveUid("");
            // 清除本地帐号数据
            CloudAccountManager.clearAccountData(context);


            // 清除当前所有消息通知
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }

            SearchHistory.clear();


            // 判断是否需要重新登录

            if (LoginManager.getInstance().isReLogin()) {
                AppLog.getInstance().info(logTag, "account reLogin");
                // 重置reLogin标识
                LoginManager.getInstance().resetReLogin();
                ReLoginEvent reLoginEventEntity = new ReLoginEvent();
                reLoginEventEntity.sendToTarget();
            } else {
                AppLog.getInstance().info(logTag, "account logout");
                LoginManager.getInstance().logoutFromServer(context.getApplicationContext());

                // 注销pushToken
                PushTokenManager.getInstance().recordUnlistedPushToken(context, "3");
                // The logout event is tagged as SDK-initiated for its listeners.
                LoginEventEntity loginEventEntity = new LoginEventEntity(LoginConstants.LOGOUT_BY_SDK);
                loginEventEntity.sendToTarget();
            }
        }

    }
}
