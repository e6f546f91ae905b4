/*
 * Classifies a payment callback URL as success, failure or unknown. It first matches a path
 * fragment, then reads a status query parameter. Each of the two recognised URL shapes uses its
 * own parameter name and its own success codes.
 */
package com.dorbebex.global.pay.entities;

import android.net.Uri;

import com.ixlavik.framework.utils.SafeUriUtils;

import app.shop.AppLog;

public class PaymentUtils {
    private static final String TAG = "PaymentUtils";
    public enum PAY_STATUS {
        SUCCESS,
        FAILED,
        UNKNOWN,
    }

    public static PAY_STATUS getPaymentStatus(String autoCallUrl) {
        // UNKNOWN is the result when parsing fails, neither path fragment matches, or the status
        // parameter is absent.
        PAY_STATUS payStatus = PAY_STATUS.UNKNOWN;
        Uri uri = SafeUriUtils.parse(autoCallUrl);
        if (uri == null) {
            return payStatus;
        }

        try {
            // Only the two exact values are mapped here; any other status stays UNKNOWN. Example:
            // .../payment/ips/callback?status=TRADE_FAIL gives FAILED.
            if (autoCallUrl.contains("/payment/ips/callback")) {
                String paymentStatus = uri.getQueryParameter("status");
                if (paymentStatus != null) {
                    if (paymentStatus.equals("TRADE_SUCCESS")) {
                        payStatus = PAY_STATUS.SUCCESS;
                    } else if (paymentStatus.equals("TRADE_FAIL")) {
                        payStatus = PAY_STATUS.FAILED;
                    }
                }
            } else if (autoCallUrl.contains("/payment/callback")) {
                String paymentStatus = uri.getQueryParameter("trade_status");
                if (paymentStatus != null) {
                    // Unlike the ips branch, any present value other than 0, 1 or 5002 counts as
                    // FAILED; for example trade_status=2 gives FAILED and trade_status=5002 gives
                    // SUCCESS.
                    if (paymentStatus.equals("0") || paymentStatus.equals("1")
                            || paymentStatus.equals("5002")) {
                        payStatus = PAY_STATUS.SUCCESS;
                    } else {
                        payStatus = PAY_STATUS.FAILED;
                    }
                }
            }
        } catch (UnsupportedOperationException e) {
            AppLog.getInstance().error(TAG, "UnsupportedOperationException");
        }
        return payStatus;
    }
}
