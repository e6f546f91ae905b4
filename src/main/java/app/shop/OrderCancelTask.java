package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.dorbebex.global.order.entities.QueryTidRandomResp;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

/**
 * Asks the server to send a message code (the cash-on-delivery OTP) to params' loginName. The
 * reply is posted as a QueryTidRandomResp (result code "1": sent), an empty one when the call
 * fails; ValidateMessageCodeTask checks the code.
 */
public final class OrderCancelTask extends BaseHttpTask<Object> {
    private final ArrayMap<String, String> params;

    public OrderCancelTask(Context context, ArrayMap<String, String> params) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/message/sendMessageCode");
        this.params = params;
    }

    @Override
    public final void getData() {
        QueryTidRandomResp resp = null;
        try {
            CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
            RequestParams requestParams = new RequestParams(this.url);
            requestParams.addParameter("", new Gson().toJson(this.params));
            requestParams.setAsJsonContent(true);
            URLUtils.initCookies(requestParams);
            String data = HttpClient.request(requestParams, String.class);
            if (!TextUtils.isEmpty(data)) {
                resp = gson.fromJson(data, QueryTidRandomResp.class);
            }
        } catch (Throwable ex) {
            AppLog.getInstance().error("SendMessageCodeRunnable", "throwable");
        }
        EventBus.getDefault().post(resp != null ? resp : new QueryTidRandomResp());
    }
}
