/*
 * Fetches one page of system messages and posts a GetSysMsgResp on the default EventBus. The page
 * parameters are fixed into the URL at construction. fetchSystemMessage records HTTP errors
 * through getHttpError. When it returns nothing, getData posts what dealWithError makes from the
 * stored httpErrorEntity and an empty response.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.messageCenter.GetSysMsgResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;

import org.xutils.ex.HttpException;

public final class SystemMessageRequest extends BaseHttpTask {
    SystemMessageRequest(Context context, ArrayMap<String, String> arrayMap) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/message/getSysMsg", arrayMap));
    }

    @Override
    public final void getData() {
        GetSysMsgResp fetchSystemMessage = fetchSystemMessage();
        if (fetchSystemMessage == null) {
            fetchSystemMessage = (GetSysMsgResp) dealWithError(this.httpErrorEntity, new GetSysMsgResp());
        }
        EventBus.getDefault().post(fetchSystemMessage);
    }

    private GetSysMsgResp fetchSystemMessage() {
        GetSysMsgResp getSysMsgResp = null;
        String str = null;
        try {
            // Any failure here leaves str null, so parsing is skipped and null is returned.
            str = HttpClient.get(URLUtils.getMcpRequest(this.url), String.class);
        } catch (HttpException e) {
            // An HttpException's result is recorded for getData's error path; other throwables are
            // only logged.
            getHttpError(e.getResult());
        } catch (Throwable e2) {
            AppLog.companion.getInstance().error("SystemMsgRunnable", "got SystemMessageEntity error");
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                getSysMsgResp = this.gson.fromJson(str, GetSysMsgResp.class);
            } catch (JsonSyntaxException unused) {
                AppLog.companion.getInstance().error("SystemMsgRunnable", "JsonSyntaxException");
            }
        }
        return getSysMsgResp;
    }
}
