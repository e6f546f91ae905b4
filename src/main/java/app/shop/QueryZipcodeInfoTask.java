/*
 * Sends a zipcode query to the order service and publishes the result on the default EventBus.
 * queryZipcode fills fixed portal, version and locale fields into the caller's request, posts it
 * as a JSON body, and parses the reply with the inherited gson. getData always posts a response
 * object, empty when the call produced nothing, stamped with fromOrder and the requested zipcode.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.QueryZipcodeInfoReq;
import com.dorbebex.global.order.entities.QueryZipcodeInfoResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class QueryZipcodeInfoTask extends BaseHttpTask<QueryZipcodeInfoResp> {

    private boolean fromOrder;
    private QueryZipcodeInfoReq req;

    public QueryZipcodeInfoTask(Context context, QueryZipcodeInfoReq req, boolean fromOrder) {
        // The endpoint path is appended to the host from syncCsrfTokenHost, which is resolved once
        // at construction.
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/order/queryZipcodeInfo");
        this.req = req;
        this.fromOrder = fromOrder;
    }

    @Override
    public final void getData() {
        QueryZipcodeInfoResp resp = queryZipcode();
        // When the query returns null, an empty response is posted instead, so subscribers always
        // get an event for every call.
        if (null == resp) {
            resp = new QueryZipcodeInfoResp();
        }
        // Stamping fromOrder and the zipcode lets a subscriber tell which query and which caller
        // the event answers.
        resp.setFromOrder(fromOrder);
        resp.setZipCode(req.getZipcode());
        EventBus.getDefault().post(resp);
    }

    private QueryZipcodeInfoResp queryZipcode() {
        QueryZipcodeInfoResp queryZipcodeInfoResp = null;
        // The CSRF flag is set before the request is built and sent.
        CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
        BaseUtils.getCallerClazzName("QueryZipcodeInfoRunnable");
        RequestParams params = URLUtils.getMcpPostRequest(this.url);
        // These setters mutate the caller's req object and overwrite any portal, version, lang or
        // country it already held.
        this.req.setPortal("6");
        this.req.setVersion("71");
        this.req.setLang(CommonUtils.getLanguageAndCountry());
        this.req.setCountry(CommonUtils.getCountry());
        // The whole request is serialized as the JSON body under an empty parameter name.
        params.addParameter("", new Gson().toJson(this.req));
        params.setAsJsonContent(true);
        String str = HttpClient.request(params, false, false, String.class);
        // A null or empty body returns null, which getData turns into an empty response.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            queryZipcodeInfoResp = this.gson.fromJson(str, QueryZipcodeInfoResp.class);
            return queryZipcodeInfoResp;
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("QueryZipcodeInfoRunnable", "exception");
            return queryZipcodeInfoResp;
        }
    }
}
