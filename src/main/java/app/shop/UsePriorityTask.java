/*
 * Sends a priority code and its verification code to the usePriority endpoint and posts the parsed
 * VCodeResponse on the default EventBus. The URL is built at construction from the CSRF-token
 * host. getData runs the request and posts either the parsed reply or a substitute response with
 * result code "-1" when the request returns no body or the body can't be parsed.
 */
package app.shop;

import android.content.Context;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.entities.VCodeRequest;
import com.dorbebex.global.personalCenter.entities.VCodeResponse;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

public final class UsePriorityTask extends BaseHttpTask {

    private static String TAG = "UseVCodeRunnable";
    private String priorityCode;
    private String verifyCode;
    public UsePriorityTask(Context context,
                             String priorityCode,
                             String verifyCode) {
        super(context, priorityUrl());
        this.priorityCode = priorityCode;
        this.verifyCode = verifyCode;
    }

    private static String priorityUrl() {
        return GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/priority/usePriority";
    }

    @Override
    public final void getData() {
        VCodeResponse vCodeResponse = fetchVCodeResponse();
        if (vCodeResponse == null) {
            vCodeResponse = new VCodeResponse();
            vCodeResponse.setResultCode("-1");
        }
        EventBus.getDefault().post(vCodeResponse);
    }


    private VCodeResponse fetchVCodeResponse() {
        BaseUtils.getCallerClazzName(TAG);
        // The CSRF token flag is set before the request parameters are built for this call.
        CSRFConextHolder.setNeedCsrfToken(true);
        RequestParams params = URLUtils.getMcpPostRequest(url);
        VCodeRequest vCodeRequest = new VCodeRequest();
        vCodeRequest.setCountry(CommonUtils.getCountry());
        vCodeRequest.setLang(CommonUtils.getLanguageAndCountry());
        // Portal and version are fixed values sent with the country, language and codes.
        vCodeRequest.setPortal("6");
        vCodeRequest.setVersion("71");
        vCodeRequest.setPriorityCode(priorityCode);
        vCodeRequest.setVerifyCode(verifyCode);
        String param = gson.toJson(vCodeRequest);
        // The JSON body is added under an empty parameter name and then marked as JSON content.
        params.addParameter("", param);
        params.setAsJsonContent(true);
        // A null body skips parsing and leads to the null return below.
        String data = HttpClient.request(params, false, true, String.class);
        if (data != null) {
            try {
                return gson.fromJson(data, VCodeResponse.class);
            } catch (JsonSyntaxException e) {
                // A parse failure is only logged and then handled the same as an empty reply.
                AppLog.getInstance().info(TAG, " getHttpData()" + e.getMessage());
            }
        }
        return null;
    }
}
