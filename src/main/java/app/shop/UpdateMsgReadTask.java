/*
 * Sends a mark-as-read request for one message type and announces success on the EventBus. getData
 * calls requestUpdateMsgRead, which POSTs a JSON body to the updateMsgRead endpoint and parses the
 * reply into UpdateMsgResp. An UpdateMsgReadEvent carrying the type and reply is posted only when
 * the reply parsed and its success flag is true.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.messageCenter.UpdateMsgResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

public final class UpdateMsgReadTask extends BaseHttpTask {
    /**
     * Message type sent as the type parameter and carried in the posted event.
     */
    private final int msgType;

    public UpdateMsgReadTask(Context context, int i) {
        super(context, buildUrl());
        this.msgType = i;
    }

    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/message/updateMsgRead";
    }

    @Override
    public final void getData() {
        UpdateMsgResp updateMsgReadResultRequestUpdateMsgRead = requestUpdateMsgRead();
        // Failed requests and replies without success post no event at all.
        if (updateMsgReadResultRequestUpdateMsgRead != null && updateMsgReadResultRequestUpdateMsgRead.success) {
            EventBus.getDefault().post(new UpdateMsgReadEvent(this.msgType, updateMsgReadResultRequestUpdateMsgRead));
        }
    }

    private UpdateMsgResp requestUpdateMsgRead() {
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
            // Fixed portal and version values plus the device language and country are added to
            // the common parameters, followed by the type. The map is then serialized with Gson
            // and added as one parameter of the JSON-content request.
            arrayMapInitRequestParams.put("portal", "6");
            arrayMapInitRequestParams.put("version", "71");
            arrayMapInitRequestParams.put("lang", CommonUtils.getLanguageAndCountry());
            arrayMapInitRequestParams.put("country", CommonUtils.getCountry());
            arrayMapInitRequestParams.put("type", String.valueOf(this.msgType));
            requestParams.addParameter("", new Gson().toJson(arrayMapInitRequestParams));
            json = HttpClient.post(requestParams, String.class);
        } catch (HttpException e) {
            getHttpError(e.getResult());
            json = "";
        } catch (Throwable th) {
            AppLog.Companion companion = AppLog.Companion;
            AppLog.getInstance().logError("UpdateMsgTypeReadRunnable", "got SystemMessageEntity error");
            json = "";
        }
        AppLog.Companion companion = AppLog.Companion;
        AppLog.Companion.log(Boolean.TRUE, "UpdateMsgTypeReadRunnable", "json = " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                return this.gson.fromJson(json, UpdateMsgResp.class);
            } catch (JsonSyntaxException e2) {
                AppLog.Companion jsonCompanion = AppLog.Companion;
                String errorLog = new StringBuilder("JsonSyntaxException = ").append(e2.toString()).toString();
                String errorText = errorLog != null ? errorLog : emptyText;
                AppLog.getInstance().logError("UpdateMsgTypeReadRunnable", errorText);
            }
        }
        return null;
    }
}
