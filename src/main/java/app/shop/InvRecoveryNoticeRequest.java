/*
 * Builds a GET URL for the inventory recovery notice query, runs it, and parses the JSON reply
 * into a QueryInvRecoveryNoticeResp for subscribers. requestNotice makes the network call and does
 * the parsing, and it may return null; getData puts an empty response in its place before posting.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.product.entities.QueryInvRecoveryNoticeResp;

import org.xutils.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the inventory recovery notice and always hands a non-null response to
 * EventBus.getDefault().post.
 */
public final class InvRecoveryNoticeRequest extends BaseHttpTask<QueryInvRecoveryNoticeResp> {
    public InvRecoveryNoticeRequest(Context context, ArrayMap<String, String> params) {
        super(context, buildUrl(params));
    }

    /**
     * URLUtils.makeUrl appends the query parameters to the host plus path, so this request carries
     * no body.
     */
    private static String buildUrl(ArrayMap<String, String> params) {
        String sb = GlobalDomainManager.getInstance().syncCsrfTokenHost() +
                "/mcp/message/queryInvRecoveryNotice";
        return URLUtils.makeUrl(sb, params);
    }

    @Override
    public final void getData() {
        QueryInvRecoveryNoticeResp resp = requestNotice();
        // requestNotice gives null when the call failed without the not-logged-in code, or when
        // the reply was empty or could not be parsed.
        if (resp == null) {
            resp = new QueryInvRecoveryNoticeResp();
        }
        EventBus.getDefault().post(resp);
    }

    private QueryInvRecoveryNoticeResp requestNotice() {
        String result = null;
        QueryInvRecoveryNoticeResp response = null;
        try {
            RequestParams requestParams = new RequestParams(url);
            URLUtils.initCookies(requestParams);
            result = HttpClient.get(requestParams, String.class);
        } catch (Throwable ex) {
            AppLog.Companion companion = AppLog.companion;
            companion.getInstance().error("QueryInvRecoveryNoticeRunnable", "QueryInvRecoveryNoticeResp error");
            // 錯誤碼 200916 表示未登錄
            if (ex.toString() != null && ex.toString().contains("200916")) {
                response = new QueryInvRecoveryNoticeResp();
                response.setNotLogin(true);
            }
        }

        if (!TextUtils.isEmpty(result)) {
            try {
                // This line runs only when the call succeeded, so response is still null here, and
                // a parse failure leaves it null.
                response = gson.fromJson(result, QueryInvRecoveryNoticeResp.class);
            } catch (Exception exception) {
                AppLog.Companion companion = AppLog.companion;
                companion.getInstance().error("QueryInvRecoveryNoticeRunnable", "exception");
            }
        }
        return response;
    }
}
