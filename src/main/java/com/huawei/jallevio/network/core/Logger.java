/*
 * Static logging entry points of the network module. They forward to whatever HttpLogger the
 * engine's current HttpConfigs holds, looking it up again on every call, so a logger configured
 * later takes effect. Messages are dropped while no logger is set.
 */
package com.huawei.jallevio.network.core;

import com.huawei.jallevio.network.HttpConfigs;
import com.huawei.jallevio.network.HttpLogger;

/**
 * 网络模块日志：转交给 HttpManager 初始化时配置的 {@link HttpLogger}；未初始化或未配置时不输出。
 */
public final class Logger {
    public static final HttpLogger logger = new HttpLogger() {
        @Override
        public void i(String tag, String msg) {
            // Resolved per message rather than cached, so a null result now does not block later
            // messages once configs exist.
            HttpLogger configured = configured();
            if (configured != null) {
                configured.i(tag, msg);
            }
        }

        @Override
        public void e(String tag, String msg) {
            HttpLogger configured = configured();
            if (configured != null) {
                configured.e(tag, msg);
            }
        }
    };

    private Logger() {
    }

    private static HttpLogger configured() {
        HttpConfigs configs = HttpEngine.getInstance().getConfigs();
        return configs != null ? configs.getLogger() : null;
    }

    public static void i(String tag, String msg) {
        logger.i(tag, msg);
    }

    /**
     * 含敏感信息（如URL）的日志；应用的日志处理器把info日志都按敏感信息处理
     */
    public static void iSec(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        logger.e(tag, msg);
    }

    public static void e(String tag, StackTraceElement[] stackTrace) {
        // Each frame becomes one "\tat frame\n" line, so two frames log two lines; a null array
        // logs an empty message.
        StringBuilder sb = new StringBuilder();
        if (stackTrace != null) {
            for (StackTraceElement element : stackTrace) {
                sb.append("\tat ").append(element).append('\n');
            }
        }
        logger.e(tag, sb.toString());
    }
}
