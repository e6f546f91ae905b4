/*
 * Deletes one message on the server and reports the outcome on the EventBus. A task is built with
 * a message type and code, plus optional extra data. getData runs requestDeleteMsg, which POSTs
 * them as JSON to the delMsgById endpoint and parses the reply into a MsgDeleteEvent. Any network,
 * HTTP or parse failure ends in null, and getData then posts an empty MsgDeleteEvent instead, so
 * subscribers get one event per run either way.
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
import com.ixlavik.framework.utils.CSRFConextHolder;

import java.util.HashMap;

import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

public final class DeleteMsgTask extends BaseHttpTask {
    /**
     * Optional map attached as the event's item on a parsed reply; only the four-argument
     * constructor sets it, so it stays null otherwise.
     */
    private HashMap<String, Object> extraParams;
    private final String msgCode;
    private final int msgType;

    public DeleteMsgTask(Context context, int i, String str) {
        super(context, buildUrl());
        this.msgType = i;
        this.msgCode = str;
    }

    public DeleteMsgTask(Context context, int i, String str, HashMap<String, Object> map) {
        super(context, buildUrl());
        this.msgType = i;
        this.msgCode = str;
        this.extraParams = map;
    }

    /**
     * The endpoint URL is fixed at construction, using the host returned by
     * GlobalDomainManager.syncCsrfTokenHost().
     */
    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/message/delMsgById";
    }

    @Override
    public final void getData() {
        MsgDeleteEvent msgDeleteEventRequestDeleteMsg = requestDeleteMsg();
        if (msgDeleteEventRequestDeleteMsg != null) {
            // Extra data goes only onto a parsed reply; the empty fallback event posted below
            // carries none.
            if (this.extraParams != null) {
                msgDeleteEventRequestDeleteMsg.item = this.extraParams;
            }
            EventBus.getDefault().post(msgDeleteEventRequestDeleteMsg);
        } else {
            EventBus.getDefault().post(new MsgDeleteEvent());
        }
    }

    private MsgDeleteEvent requestDeleteMsg() {
        String emptyText = "";
        String json;
        try {
            // Marks the request as needing a CSRF token before the request is built.
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
            String requestUrl = this.url;
            ArrayMap<String, String> arrayMapInitRequestParams = URLUtils.initRequestParams();
            RequestParams requestParams = new RequestParams(requestUrl);
            requestParams.setAsJsonContent(true);
            URLUtils.initCookiesWithAreaLocal(requestParams);
            // Type and code are added to the common parameters from URLUtils.initRequestParams,
            // and the whole map is serialized with Gson and added as one parameter of the
            // JSON-content request.
            arrayMapInitRequestParams.put("type", String.valueOf(this.msgType));
            arrayMapInitRequestParams.put("code", this.msgCode);
            requestParams.addParameter("", new Gson().toJson(arrayMapInitRequestParams));
            json = HttpClient.post(requestParams, String.class);
        } catch (HttpException e) {
            getHttpError(e.getResult());
            json = "";
        } catch (Throwable th) {
            AppLog.Companion companion = AppLog.Companion;
            AppLog.getInstance().logError("DeleteMsgRunnable", "got SystemMessageEntity error");
            json = "";
        }
        AppLog.Companion companion = AppLog.Companion;
        AppLog.Companion.log(Boolean.TRUE, "DeleteMsgRunnable", "json = " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                return this.gson.fromJson(json, MsgDeleteEvent.class);
            } catch (JsonSyntaxException e2) {
                AppLog.Companion jsonCompanion = AppLog.Companion;
                String errorLog = new StringBuilder("JsonSyntaxException = ").append(e2.toString()).toString();
                String errorText = errorLog != null ? errorLog : emptyText;
                AppLog.getInstance().logError("DeleteMsgRunnable", errorText);
            }
        }
        return null;
    }
}
