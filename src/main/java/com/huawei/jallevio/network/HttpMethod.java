package com.huawei.jallevio.network;

/**
 * 请求方式；toString 即 HTTP 方法名
 */
public enum HttpMethod {
    GET,
    POST
}
