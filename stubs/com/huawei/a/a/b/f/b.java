/*
 * Stand-in for the HiAnalytics SDK's HTTP sender (obfuscated as com.huawei.a.a.b.f.b, not served
 * by any registry here). Analytics stay in the process on this machine: send() sends nothing and
 * answers 200, as the collector does for accepted events.
 */
package com.huawei.a.a.b.f;

import java.util.Map;

public final class b {
    private b() {
    }

    /** The answer to one request: code is the HTTP status code. */
    public static final class Response {
        public final int code;

        Response(int code) {
            this.code = code;
        }
    }

    public static Response send(String url, byte[] payload, Map<String, String> headers, String method) {
        return new Response(200);
    }
}
