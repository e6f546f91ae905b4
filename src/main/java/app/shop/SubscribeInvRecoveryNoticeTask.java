/*
 * Sends a subscription request for a stock recovery notice, with the request map as a JSON body,
 * and posts the parsed response on the default EventBus. Failures never stop the post. Any
 * Throwable while sending and any JSON syntax error are logged, and getData then posts an empty
 * response object instead. The body is serialized with a new Gson, while the reply is parsed with
 * the task's inherited gson.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.SubscribeInvRecoveryNoticeResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class SubscribeInvRecoveryNoticeTask extends BaseHttpTask<SubscribeInvRecoveryNoticeResp> {
    private ArrayMap<String, String> requestBody;

    /**
     * Package-private, so only classes in this package can create the task.
     */
    SubscribeInvRecoveryNoticeTask(Context context, ArrayMap<String, String> requestBody) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/message/subscribeInvRecoveryNotice");
        this.requestBody = requestBody;
    }

    public final void getData() {
        SubscribeInvRecoveryNoticeResp fetchRecoveryNotice = fetchRecoveryNotice();
        if (fetchRecoveryNotice == null) {
            fetchRecoveryNotice = new SubscribeInvRecoveryNoticeResp();
        }
        EventBus.getDefault().post(fetchRecoveryNotice);
    }

    private SubscribeInvRecoveryNoticeResp fetchRecoveryNotice() {
        SubscribeInvRecoveryNoticeResp subscribeInvRecoveryNoticeResp = null;
        String str;
        try {
            // Any throw from here through the request, including one while building the
            // parameters, lands in the catch below and leaves the response string null.
            CSRFConextHolder.setNeedCsrfToken(true);
            RequestParams commentParams = new RequestParams(url);
            commentParams.addParameter("", new Gson().toJson(requestBody));
            commentParams.setAsJsonContent(true);
            URLUtils.initCookies(commentParams);
            BaseUtils.getCallerClazzName("SubscribeInvRecoveryNoticeRunnable");
            str = HttpClient.request(commentParams, String.class);
        } catch (Throwable th) {
            AppLog.Companion companion = AppLog.companion;
            AppLog.getInstance().error("SubscribeInvRecoveryNoticeRunnable", "SubscribeInvRecoveryNoticeResp error");
            str = null;
        }
        // An empty or null reply skips parsing, so null is returned and getData posts a fresh
        // response.
        if (!TextUtils.isEmpty(str)) {
            try {
                subscribeInvRecoveryNoticeResp = gson.fromJson(str, SubscribeInvRecoveryNoticeResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.Companion companion = AppLog.companion;
                AppLog.getInstance().error("SubscribeInvRecoveryNoticeRunnable", "exception");
            }
        }
        return subscribeInvRecoveryNoticeResp;
    }
}
