/*
 * Receives connectivity broadcasts, reduces the active network to a connected flag and a coarse
 * type, and passes both to each registered listener. Listeners sit in one static list shared by
 * all receiver instances.
 */
package com.huawei.jallevio.network.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态监听：HttpEngine 为 CONNECTIVITY_ACTION 注册，每次变化把是否可用和网络类型告诉各监听者。
 */
public class NetworkStatusWatcher extends BroadcastReceiver {
    public enum NET_TYPE {
        NONE,
        WIFI,
        MOBILE
    }

    public interface NetworkChangeListener {
        void onNetWorkChange(boolean networkEnable, NET_TYPE networkType);
    }

    /**
     * Copy-on-write, so a listener may be added while onReceive iterates; the loop walks a
     * snapshot taken when it started.
     */
    private static final List<NetworkChangeListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addNetworkChangeListener(NetworkChangeListener listener) {
        // contains uses equals, so adding the same listener twice keeps one entry; null is
        // ignored.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // No active network, or one not yet connected, reports false with NONE.
        boolean enable = info != null && info.isConnected();
        NET_TYPE type = NET_TYPE.NONE;
        if (enable) {
            // Any connected type other than Wi-Fi is reported as MOBILE.
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? NET_TYPE.WIFI : NET_TYPE.MOBILE;
        }
        for (NetworkChangeListener listener : LISTENERS) {
            listener.onNetWorkChange(enable, type);
        }
    }
}
