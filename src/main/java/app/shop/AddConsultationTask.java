/*
 * Sends one consultation record to the addConsultationInfo path on the CSRF token host and
 * publishes the outcome on the default EventBus. The URL is fixed when the task is built. getData
 * runs requestAddConsultation, which returns the parsed AddConsultationResp or null. A null result
 * is swapped for whatever dealWithError returns, so subscribers get an AddConsultationResp event
 * whether the request worked or not.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.AddConsultationResp;
import com.dorbebex.global.product.entities.ConsultationInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts one consultation and passes the response, or an error-filled one, to
 * EventBus.getDefault().post.
 */
public final class AddConsultationTask extends BaseHttpTask {
    /**
     * Serialized into the request body each time requestAddConsultation runs, so changes made to
     * it before getData are the ones sent.
     */
    ConsultationInfo consultationInfo;

    public AddConsultationTask(Context context, ConsultationInfo consultationInfo) {
        super(context, buildConsultationUrl());
        this.consultationInfo = consultationInfo;
    }

    /**
     * Static so the URL can be computed inside the super(...) call, before any field of this
     * object is set.
     */
    private static String buildConsultationUrl() {
        StringBuilder sb = new StringBuilder();
        GlobalDomainManager.getInstance();
        return sb.append(GlobalDomainManager.syncCsrfTokenHost()).append("/mcp/v1/consultation/addConsultationInfo").toString();
    }

    @Override
    public final void getData() {
        AddConsultationResp dealWithError;
        AddConsultationResp requestAddConsultation = requestAddConsultation();
        // Null stands for a failed request, an empty body and unparseable JSON alike. It is
        // replaced by what dealWithError returns for httpErrorEntity, a base-class field this
        // class never sets, and a fresh empty response.
        if (requestAddConsultation == null) {
            dealWithError = (AddConsultationResp) dealWithError(httpErrorEntity, new AddConsultationResp());
        } else {
            dealWithError = requestAddConsultation;
        }
        EventBus.getDefault().post(dealWithError);
    }

    private AddConsultationResp requestAddConsultation() {
        String result;
        AddConsultationResp addConsultationResp = null;
        try {
            CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
            String str = this.url;
            ArrayMap<String, String> initRequestParams = URLUtils.initRequestParams();
            RequestParams requestParams = new RequestParams(str);
            requestParams.setAsJsonContent(true);
            URLUtils.initCookiesWithAreaLocal(requestParams);
            initRequestParams.put("portal", "6");
            initRequestParams.put("version", "71");
            initRequestParams.put("lang", CommonUtils.getLanguageAndCountry());
            initRequestParams.put("country", CommonUtils.getCountry());
            // consultationInfo goes into the map as a JSON string, so it is encoded twice: the
            // body looks like {"portal":"6",...,"consultationInfo":"{\"field\":...}"}.
            initRequestParams.put("consultationInfo", new Gson().toJson(this.consultationInfo));
            requestParams.addParameter("", new Gson().toJson(initRequestParams));
            BaseUtils.getCallerClazzName("AddConsultationInfoRunnable");
            result = HttpClient.request(requestParams, String.class);
        } catch (Throwable e) {
            // Any failure while building or sending the request is logged and turned into a null
            // result, which getData treats as an error.
            AppLog.Companion companion = AppLog.Companion;
            AppLog.getInstance().info("AddConsultationInfoRunnable", "AddConsultationInfoRunnable error");
            result = null;
        }
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            // A body that is not valid JSON for AddConsultationResp is logged and leaves the
            // result null.
            addConsultationResp = new Gson().fromJson(result, AddConsultationResp.class);
        } catch (JsonSyntaxException e) {
            AppLog.Companion companion2 = AppLog.Companion;
            AppLog.getInstance().info("AddConsultationInfoRunnable", "JsonSyntaxException");
        }
        return addConsultationResp;
    }
}
