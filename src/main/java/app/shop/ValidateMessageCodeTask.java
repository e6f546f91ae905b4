/*
 * Validates a message code by posting the caller's parameter map as JSON and publishing the parsed
 * reply on the default EventBus. The reply is parsed into ValidateMessageCodeReq, the task's type
 * parameter. getData always posts one, empty if the call failed or returned nothing, and stamps it
 * with the loginName captured from the map at construction.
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
import com.dorbebex.global.order.entities.ValidateMessageCodeReq;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class ValidateMessageCodeTask extends BaseHttpTask<ValidateMessageCodeReq> {

    private ArrayMap<String, String> params;
    private String loginName = "";

    public ValidateMessageCodeTask(Context context, ArrayMap<String, String> params) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/message/validateMessageCode");
        // loginName is read once here, so changing the map afterwards does not affect the value
        // posted with the result.
        this.loginName = params.get("loginName");
        this.params = params;
    }

    @Override
    public final void getData() {
        ValidateMessageCodeReq resp = requestValidateMessageCode();
        if (null == resp) {
            resp = new ValidateMessageCodeReq();
        }
        resp.setLoginName(this.loginName);
        EventBus.getDefault().post(resp);
    }

    private ValidateMessageCodeReq requestValidateMessageCode() {
        ValidateMessageCodeReq resultBean = null;
        String message = null;
        try {
            CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
            // Unlike tasks built from getMcpPostRequest, this one creates plain RequestParams and
            // attaches cookies through URLUtils.initCookies before sending.
            RequestParams loginRequest = new RequestParams(this.url);
            // The entire map, loginName included, becomes the JSON body under an empty parameter
            // name.
            loginRequest.addParameter("", new Gson().toJson(this.params));
            loginRequest.setAsJsonContent(true);
            URLUtils.initCookies(loginRequest);
            BaseUtils.getCallerClazzName("ValidateMessageCodeRunnable");
            message = HttpClient.request(loginRequest, String.class);
        } catch (Throwable ex) {
            AppLog.companion.debug("ValidateMessageCodeRunnable", "throwable");
        }
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        try {
            resultBean = this.gson.fromJson(message, ValidateMessageCodeReq.class);
            return resultBean;
        } catch (JsonSyntaxException e) {
            // On malformed JSON the result stays null and is returned as null.
            AppLog.getInstance().error("ValidateMessageCodeRunnable", "exception");
            return resultBean;
        }
    }
}
