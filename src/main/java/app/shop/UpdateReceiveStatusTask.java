/*
 * Sends a message receive-status update. The constructor keeps the caller's parameter map and the
 * endpoint URL; getData adds portal, version, language and country, sends the map as JSON content
 * with cookies while the CSRF token flag is set, and requests the URL through HttpClient. Whether
 * the request succeeds or fails, it then posts an UpdateMsgResp and runs a
 * MessageCenterRefreshEvent.
 */
package app.shop;

import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.bean.messageCenter.UpdateMsgResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public final class UpdateReceiveStatusTask extends BaseHttpTask {

    /**
     * The caller's map, which getData extends in place.
     */
    private ArrayMap<String, String> parameters;

    UpdateReceiveStatusTask(Context context, ArrayMap<String, String> params) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/message/updateReceiveStatus");
        this.parameters = params;
    }

    @Override
    public final void getData() {
        try {
            // Set before the request is built, so that the request carries a CSRF token.
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
            RequestParams request = new RequestParams(url);

            parameters.put("portal", "6");
            parameters.put("version", "71");
            parameters.put("lang", CommonUtils.getLanguageAndCountry());
            parameters.put("country", CommonUtils.getCountry());

            String req = "";
            Gson gson = new Gson();
            String jsonReq = gson.toJson(parameters);
            request.addParameter(req, jsonReq);
            request.setAsJsonContent(true);
            URLUtils.initCookies(request);
            BaseUtils.getCallerClazzName("UpdateMsgRunnable");
            HttpClient.request(request, String.class);

        } catch (Throwable throwable) {
            // Any failure is only logged; the events below still go out.
            AppLog.getInstance().error("UpdateMsgRunnable", "got UpdateMsgStatusResp error");
        }
        // An empty UpdateMsgResp is posted after every attempt, so subscribers cannot tell from it
        // whether the update succeeded.
        EventBus.getDefault().post(new UpdateMsgResp());

        HttpClient.execute(new MessageCenterRefreshEvent(context));
    }

}
