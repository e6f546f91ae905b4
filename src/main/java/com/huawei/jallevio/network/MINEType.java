/*
 * Lists the two request body encodings the network module can send, each bound to its full
 * Content-Type text.
 */
package com.huawei.jallevio.network;

/**
 * 请求体的类型：表单或JSON；toString 即请求体的 Content-Type
 */
public enum MINEType {
    MIME_TYPE_FORM("application/x-www-form-urlencoded; charset=utf-8"),
    MIME_TYPE_JSON("application/json; charset=utf-8");

    /**
     * Header text including the utf-8 charset parameter.
     */
    private final String mimeType;

    MINEType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
