/*
 * Requests the payment configuration from the pay/queryPaymentConf endpoint and posts the parsed
 * PaymentMethodInfo on the default EventBus. When fetchPaymentInfo returns null, getData posts a
 * newly constructed PaymentMethodInfo instead. That covers a failed request, an empty body and
 * unparseable JSON, so subscribers receive an event in each of these cases.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.pay.entities.PaymentMethodInfo;

import org.xutils.ex.HttpException;

public final class PaymentInfoTask extends BaseHttpTask {
    private static String logTag = "PaymentInfoRunnable";

    public PaymentInfoTask(Context context) {
        super(context, buildUrl());
    }

    private static String buildUrl() {
        StringBuilder sb = new StringBuilder();
        GlobalDomainManager.getInstance();
        sb.append(GlobalDomainManager.syncCsrfTokenHost());
        sb.append("/mcp/pay/queryPaymentConf");
        return sb.toString();
    }

    @Override
    public final void getData() {
        PaymentMethodInfo fetchPaymentInfo = this.fetchPaymentInfo();
        if (fetchPaymentInfo == null) {
            fetchPaymentInfo = new PaymentMethodInfo();
        }
        EventBus.getDefault().post(fetchPaymentInfo);
    }

    private PaymentMethodInfo fetchPaymentInfo() {
        String tag = "";
        String json = tag;
        try {
            String params = HttpClient.get(URLUtils.getMcpRequest(this.url), String.class);
            json = params;
        } catch (HttpException e) {
            // The error response body goes to getHttpError from BaseHttpTask. json stays empty, so
            // the method ends by returning null.
            getHttpError(e.getResult());
        } catch (Throwable th) {
            AppLog.LogChannel logChannel = AppLog.companion;
            String currentTag = logTag;
            // logTag is a static field that is not final, so the empty tag is used only if it has
            // been set to null.
            if (currentTag != null) {
                tag = currentTag;
            }
            AppLog.getInstance().error(tag, "exception");
        }
        // Only a non-empty body is parsed. A parse failure is logged and falls through to the null
        // return.
        if (!TextUtils.isEmpty(json)) {
            try {
                return this.gson.fromJson(json, PaymentMethodInfo.class);
            } catch (JsonSyntaxException unused) {
                AppLog.LogChannel logChannel2 = AppLog.companion;
                String currentTag = logTag;
                if (currentTag != null) {
                    tag = currentTag;
                }
                AppLog.getInstance().error(tag, "exception");
            }
        }
        return null;
    }
}
