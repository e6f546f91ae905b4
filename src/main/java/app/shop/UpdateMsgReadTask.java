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

/**
 * Marks the messages of one type as read. An UpdateMsgReadEvent is posted only on success; a
 * failure posts nothing at all.
 */
public final class UpdateMsgReadTask extends BaseHttpTask {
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
        if (updateMsgReadResultRequestUpdateMsgRead != null && updateMsgReadResultRequestUpdateMsgRead.success) {
            EventBus.getDefault().post(new UpdateMsgReadEvent(this.msgType, updateMsgReadResultRequestUpdateMsgRead));
        }
    }

    /**
     * Returns null on an HTTP error (after passing it to getHttpError), on any other exception, on
     * an empty body or on unparsable JSON.
     */
    private UpdateMsgResp requestUpdateMsgRead() {
        String str2 = "";
        String str;
        try {
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
            String str3 = this.url;
            ArrayMap<String, String> arrayMapInitRequestParams = URLUtils.initRequestParams();
            RequestParams requestParams = new RequestParams(str3);
            requestParams.setAsJsonContent(true);
            URLUtils.initCookiesWithAreaLocal(requestParams);
            // Fixed portal and version values plus the locale fields are added on top of the base
            // parameters. ArrayMap.put replaces any entry already stored under the same key.
            arrayMapInitRequestParams.put("portal", "6");
            arrayMapInitRequestParams.put("version", "71");
            arrayMapInitRequestParams.put("lang", CommonUtils.getLanguageAndCountry());
            arrayMapInitRequestParams.put("country", CommonUtils.getCountry());
            arrayMapInitRequestParams.put("type", String.valueOf(this.msgType));
            // The whole body is this map as JSON, added under an empty parameter name, as in
            // DeleteMsgTask.
            requestParams.addParameter("", new Gson().toJson(arrayMapInitRequestParams));
            str = HttpClient.post(requestParams, String.class);
        } catch (HttpException e) {
            getHttpError(e.getResult());
            str = "";
        } catch (Throwable th) {
            AppLog.Companion companion = AppLog.Companion;
            AppLog.getInstance().logError("UpdateMsgTypeReadRunnable", "got SystemMessageEntity error");
            str = "";
        }
        AppLog.Companion companion = AppLog.Companion;
        AppLog.Companion.log(Boolean.TRUE, "UpdateMsgTypeReadRunnable", "json = " + str);
        if (!TextUtils.isEmpty(str)) {
            try {
                return this.gson.fromJson(str, UpdateMsgResp.class);
            } catch (JsonSyntaxException e2) {
                AppLog.Companion jsonCompanion = AppLog.Companion;
                String str6 = new StringBuilder("JsonSyntaxException = ").append(e2.toString()).toString();
                String str7 = str6 != null ? str6 : str2;
                AppLog.getInstance().logError("UpdateMsgTypeReadRunnable", str7);
            }
        }
        return null;
    }
}
