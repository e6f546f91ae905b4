/*
 * Builds the getActMsg URL from the caller's query parameters on the CSRF-token host, runs the GET
 * in getData, and posts one object per call: the parsed reply, or a placeholder built from the
 * error.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.messageCenter.GetActMsgResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;

import org.xutils.ex.HttpException;

/**
 * Fetches one page of activity messages and posts the result on the EventBus, as
 * SystemMessageRequest does for system messages. In a WAP country a failed load keeps the
 * server's result code, since the activity page there starts login only on 200916.
 */
public final class LoadMessagesPageRequest extends BaseHttpTask {
    /**
     * Read only on the failure path in getData.
     */
    private final boolean wapCountry;

    LoadMessagesPageRequest(Context context, ArrayMap<String, String> arrayMap, boolean wapCountry) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/message/getActMsg", arrayMap));
        this.wapCountry = wapCountry;
    }

    @Override
    public final void getData() {
        // Null means the GET threw, or the body was empty or not valid JSON.
        GetActMsgResp resp = fetchActivityMessages();
        if (resp == null) {
            // A fresh empty response goes through dealWithError with the error entity, so
            // subscribers still receive a GetActMsgResp on failure.
            resp = (GetActMsgResp) dealWithError(this.httpErrorEntity, new GetActMsgResp());
            // The null check covers failures that left no error entity, such as a parse failure;
            // then the code stays as dealWithError left it.
            if (wapCountry && this.httpErrorEntity != null) {
                resp.setResultCode(this.httpErrorEntity.getResultCode());
            }
        }
        EventBus.getDefault().post(resp);
    }

    private GetActMsgResp fetchActivityMessages() {
        GetActMsgResp resp = null;
        String str = null;
        try {
            // getMcpRequest wraps the URL first; an HttpException hands its result to
            // getHttpError, and any other throwable is only logged.
            str = HttpClient.get(URLUtils.getMcpRequest(this.url), String.class);
        } catch (HttpException e) {
            getHttpError(e.getResult());
        } catch (Throwable e2) {
            AppLog.getInstance().error("ActMsgRunnable", "got ActivityMessageEntity error");
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                resp = this.gson.fromJson(str, GetActMsgResp.class);
            } catch (JsonSyntaxException unused) {
                AppLog.getInstance().error("ActMsgRunnable", "JsonSyntaxException");
            }
        }
        return resp;
    }
}
