package com.huawei.jallevio.network;

/**
 * 网络日志处理器，由应用通过 {@link HttpConfigs#setLogger} 提供
 */
public interface HttpLogger {
    void i(String tag, String msg);

    void e(String tag, String msg);
}
