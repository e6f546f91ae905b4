/*
 * A single-constant mode that ThreadModeCallback compares against to choose the callback thread.
 */
package com.huawei.jallevio.network;

/**
 * 回调所在线程的模型：MAIN 在主线程回调；未设置时在返回结果的线程回调
 */
public enum ThreadMode {
    MAIN
}
