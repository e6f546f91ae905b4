/*
 * Posts invoice update fields to the invoice endpoint and publishes the parsed reply on the
 * default EventBus. The map is first passed through URLUtils.initRequestParams, then sent as a
 * JSON body. An HttpException's error body is parsed into the inherited httpErrorEntity, and any
 * other failure is logged. getData always posts a response, falling back to an empty
 * UpdateInvoiceInfoResponse when nothing usable came back.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.UpdateInvoiceInfoResponse;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

public final class UpdateInvoiceInfoTask extends BaseHttpTask {

    private ArrayMap<String, String> params;

    public UpdateInvoiceInfoTask(Context context, ArrayMap<String, String> params) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/uc/invoice/updateInvoiceInfo.json");
        this.params = params;
    }

    @Override
    public final void getData() {
        UpdateInvoiceInfoResponse data = requestUpdateInvoiceInfo();
        // A null result becomes an empty response object, so a subscriber receives an event even
        // on failure.
        if (data == null) {
            data = new UpdateInvoiceInfoResponse();
        }
        EventBus.getDefault().post(data);
    }

    private UpdateInvoiceInfoResponse requestUpdateInvoiceInfo() {
        String message = null;
        BaseUtils.getCallerClazzName("UpdateInvoiceInfoRunnable");
        CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
        try {
            RequestParams loginRequest = URLUtils.getMcpPostRequest(this.url);
            // The params map is converted by initRequestParams and serialized as the JSON body
            // under an empty parameter name.
            loginRequest.addParameter("", gson.toJson(URLUtils.initRequestParams(this.params)));
            loginRequest.setAsJsonContent(true);
            message = HttpClient.request(loginRequest, String.class);
        } catch (HttpException e) {
            // keep the server's error body for the caller
            String result = e.getResult();
            if (!TextUtils.isEmpty(result)) {
                try {
                    // On a parse failure httpErrorEntity is left as it was, and only the log entry
                    // records it.
                    this.httpErrorEntity = gson.fromJson(result, BaseHttpResp.class);
                } catch (JsonSyntaxException e2) {
                    AppLog.getInstance().error("UpdateInvoiceInfoRunnable", "exception");
                }
            }
        } catch (Throwable e) {
            // Any other throwable leaves message null, so the method returns null and getData
            // posts an empty response.
            AppLog.companion.debug("UpdateInvoiceInfoRunnable", "throwable.getMessage()");
        }
        // An empty body after an HttpException also lands here, so the caller sees an empty
        // response alongside httpErrorEntity.
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        try {
            // On malformed JSON this returns null, so getData posts an empty response.
            return gson.fromJson(message, UpdateInvoiceInfoResponse.class);
        } catch (JsonSyntaxException e2) {
            AppLog.getInstance().error("UpdateInvoiceInfoRunnable", "exception");
            return null;
        }
    }
}
