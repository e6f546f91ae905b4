/*
 * Carries a route result: a status code, an untyped result object and a request ID built at
 * construction. The no-argument constructor leaves status at 0, while the byte constructor sets it
 * to 1 and does not read its argument.
 */
package com.ixlavik.framework.router.model;

import java.io.Serializable;
import java.security.SecureRandom;

import app.shop.AppLog;

public class VMRouteResponse implements Serializable {

    public int status = 0;

    public Object result;

    public String requestId;

    public VMRouteResponse() {
        requestId = generateRequestId();
    }

    public VMRouteResponse(byte flag) {
        this();
        status = 1;
    }

    /**
     * IDs look like "<millis>_<int>", and the int may be negative. If SecureRandom throws, "ERROR"
     * takes its place and an error is logged.
     */
    private static String generateRequestId() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append("_");
        try {
            SecureRandom random = new SecureRandom();
            stringBuilder.append(random.nextInt());
        } catch (Exception e) {
            stringBuilder.append("ERROR");
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error("VMRouteResponse", "catch Exception throw by VMRouteResponse.");
        }
        return stringBuilder.toString();
    }
}
