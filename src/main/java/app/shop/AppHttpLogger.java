/*
 * Adapts the network library's logger to the app log. Info lines go to AppLog.Companion.info with
 * the sensitive flag on. Error lines are built into a LogEvent here, carrying the pid, thread id
 * and process name, and are handed to the log worker.
 */
package app.shop;

import com.android.logmaker.beans.LogEvent;
import com.android.logmaker.constants.LogLevel;
import com.android.logmaker.constants.LogSensitiveFlag;
import com.huawei.jallevio.network.HttpLogger;

final class AppHttpLogger implements HttpLogger {
    final AppInitializer appInitializer;

    AppHttpLogger(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public final void i(String tag, String msg) {
        AppLog.Companion.info(Boolean.TRUE, tag, msg);
    }

    @Override
    public final void e(String tag, String msg) {
        // sensitive is always TRUE here, so autoFlag ends up true and every error event carries
        // the auto sensitive flag.
        Boolean sensitive = Boolean.TRUE;
        String logTag;
        // A null tag or message becomes an empty string, so the LogEvent never carries null text.
        if (tag != null) {
            logTag = tag;
        } else {
            logTag = "";
        }
        String logMsg;
        if (msg != null) {
            logMsg = msg;
        } else {
            logMsg = "";
        }
        boolean autoFlag = false;
        if (sensitive != null) {
            autoFlag = sensitive;
        }
        AppLog appLog = AppLog.getInstance();
        // Error entries are only dispatched while logging is enabled
        if (appLog.enabled) {
            int flag = autoFlag ? LogSensitiveFlag.INSTANCE.getFLAG_AUTO() : LogSensitiveFlag.INSTANCE.getFLAG_NONE();
            int level = LogLevel.INSTANCE.getERROR();
            long pid = android.os.Process.myPid();
            long threadId = Thread.currentThread().getId();
            LogEvent event = new LogEvent(logTag, level, logMsg, pid, threadId, appLog.processName, flag);
            // When no worker is attached, the event is dropped silently.
            LogFlowThread logListener = appLog.logWorker;
            if (logListener != null) {
                logListener.onLogout(event);
            }
        }
    }
}
