package app.shop;

import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

/**
 * Asks the server to send a message code (the cash-on-delivery OTP) to params' loginName. Nothing
 * is posted: the code comes by message, and ValidateMessageCodeTask checks it.
 */
public final class OrderCancelTask extends BaseHttpTask<Object> {
    private final ArrayMap<String, String> params;

    public OrderCancelTask(Context context, ArrayMap<String, String> params) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/message/sendMessageCode");
        this.params = params;
    }

    @Override
    public final void getData() {
        try {
            CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
            RequestParams requestParams = new RequestParams(this.url);
            requestParams.addParameter("", new Gson().toJson(this.params));
            requestParams.setAsJsonContent(true);
            URLUtils.initCookies(requestParams);
            HttpClient.request(requestParams, String.class);
        } catch (Throwable ex) {
            AppLog.getInstance().error("SendMessageCodeRunnable", "throwable");
        }
    }
}
