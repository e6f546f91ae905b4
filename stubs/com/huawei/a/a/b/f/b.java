/*
 * Stand-in for the HiAnalytics SDK's HTTP sender (obfuscated as com.huawei.a.a.b.f.b, not served
 * by any registry here). Analytics stay in the process on this machine: ǃ sends nothing and
 * answers 200, as the collector does for accepted events.
 */
package com.huawei.a.a.b.f;

import java.util.Map;

public final class b {
    private b() {
    }

    /** The answer to one request: ι is the HTTP status code. */
    public static final class Response {
        public final int ι;

        Response(int code) {
            ι = code;
        }
    }

    public static Response ǃ(String url, byte[] payload, Map<String, String> headers, String method) {
        return new Response(200);
    }
}
