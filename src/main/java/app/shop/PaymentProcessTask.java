/*
 * Submits a PaymentRequest as a JSON POST to the v1/paymentProcess endpoint and posts the parsed
 * PaymentRespInfo on the default EventBus. The constructor keeps the caller's request object.
 * processPayment sets portal, version, language and country on that object before serializing it,
 * so the caller's object is changed by each call. A null result from processPayment is replaced
 * with an empty PaymentRespInfo before posting. On an HTTP error, the error body is stored in
 * httpErrorEntity if it parses.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.pay.entities.PaymentRequest;
import com.dorbebex.global.pay.entities.PaymentRespInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

public final class PaymentProcessTask extends BaseHttpTask {
    private PaymentRequest request;

    public PaymentProcessTask(Context context, PaymentRequest request) {
        super(context, buildUrl());
        this.request = request;
    }

    private static String buildUrl() {
        StringBuilder sb = new StringBuilder();
        GlobalDomainManager.getInstance();
        sb.append(GlobalDomainManager.syncCsrfTokenHost());
        sb.append("/mcp/v1/paymentProcess");
        return sb.toString();
    }

    @Override
    public final void getData() {
        PaymentRespInfo processPayment = this.processPayment();
        if (processPayment == null) {
            processPayment = new PaymentRespInfo();
        }
        EventBus.getDefault().post(processPayment);
    }

    private PaymentRespInfo processPayment() {
        String str = "";
        BaseUtils.getCallerClazzName("PaymentProcessRunnable");
        // This is set before the POST request is built and sent.
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        String str2 = str;
        try {
            RequestParams mcpPostRequest = URLUtils.getMcpPostRequest(this.url);
            // These setters run on every call and overwrite any portal, version, language or
            // country the caller set.
            this.request.setPortal("6");
            this.request.setVersion("71");
            this.request.setLang(CommonUtils.getLanguageAndCountry());
            this.request.setCountry(CommonUtils.getCountry());
            // The body is produced by a newly created default Gson, not the inherited this.gson,
            // so any configuration on that instance does not apply to the request.
            mcpPostRequest.addParameter(str, new Gson().toJson(this.request));
            // Marks the parameters to be sent as a JSON body rather than as form fields.
            mcpPostRequest.setAsJsonContent(true);
            String str3 = HttpClient.post(mcpPostRequest, String.class);
            str2 = str3;
        } catch (HttpException e) {
            // Only a non-empty error body is parsed into httpErrorEntity. str2 stays empty, so the
            // method still returns null.
            if (!TextUtils.isEmpty(e.getResult())) {
                try {
                    this.httpErrorEntity = this.gson.fromJson(e.getResult(), BaseHttpResp.class);
                } catch (JsonSyntaxException unused) {
                    AppLog.LogChannel logChannel = AppLog.companion;
                    AppLog.getInstance().error("PaymentProcessRunnable", "exception");
                }
            }
        } catch (Throwable th) {
            AppLog.LogChannel logChannel2 = AppLog.companion;
            AppLog.LogChannel.debug("PaymentProcessRunnable", "throwable.getMessage()");
        }
        // An empty body, left by either catch branch or by the server, returns null without
        // parsing.
        if (!TextUtils.isEmpty(str2)) {
            try {
                return this.gson.fromJson(str2, PaymentRespInfo.class);
            } catch (JsonSyntaxException unused2) {
                AppLog.LogChannel logChannel3 = AppLog.companion;
                AppLog.getInstance().error("PaymentProcessRunnable", "exception");
                return null;
            }
        } else {
            return null;
        }
    }
}
