/*
 * Two background HTTP tasks that POST the same return-records query to the CSRF-token host and
 * publish the result on the default EventBus. Each getData calls its fetch method, substitutes an
 * empty response when the fetch yields null, and posts it. Each fetch fills in the request's
 * portal, version, language and country, sends the request as JSON content, and parses the reply
 * with the task's gson. The two tasks differ in the response class they parse into and in the
 * HttpClient method they send with.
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
import com.dorbebex.global.rma.entities.RmaListReq;
import com.dorbebex.global.rma.entities.UserReturnsListEntity;
import com.ixlavik.framework.utils.BaseUtils;

import org.xutils.http.RequestParams;
import com.dorbebex.global.order.entities.QueryUserOrderListInfoResp;

/**
 * Loads the return records list and always posts a non-null UserReturnsListEntity through the
 * EventBus.
 */
public final class RmaListTask extends BaseHttpTask<UserReturnsListEntity> {
    private RmaListReq request;

    public RmaListTask(Context context, RmaListReq request) {
        super(context, "");
        StringBuilder stringBuilder = new StringBuilder();
        GlobalDomainManager.getInstance();
        // The host is read once here, so the task keeps this URL even if the host changes later.
        this.url = stringBuilder.append(GlobalDomainManager.syncCsrfTokenHost()).append("/mcp/queryRmaRecodeList").toString();
        this.request = request;
    }

    @Override
    public void getData() {
        UserReturnsListEntity requestData = fetchRmaList();
        if (requestData == null) {
            requestData = new UserReturnsListEntity();
        }
        EventBus.getDefault().post(requestData);
    }

    private UserReturnsListEntity fetchRmaList() {
        BaseUtils.getCallerClazzName("RmaListRunnable");
        UserReturnsListEntity userReturnsListEntity = null;
        String jsonStr = null;
        try {
            RequestParams params = URLUtils.getMcpPostRequest(url);
            // These setters change the caller's request object before it is serialised, so the
            // caller sees the fixed fields afterwards.
            request.setPortal("6");
            request.setVersion("71");
            request.setLang(CommonUtils.getLanguageAndCountry());
            request.setCountry(CommonUtils.getCountry());
            params.addParameter("", new Gson().toJson(request));
            params.setAsJsonContent(true);
            jsonStr = HttpClient.request(params, String.class);
        } catch (Throwable e) {
            AppLog.getInstance().error("RmaListRunnable", "RmaListRunnable result error");
            if(e.toString().contains("200916")){
                userReturnsListEntity = new UserReturnsListEntity();
                userReturnsListEntity.setLoginError(true);
            }
        }
        // jsonStr is still null when the call threw, so parsing runs only after a successful
        // request. Malformed JSON is logged and leaves the result null.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                userReturnsListEntity = gson.fromJson(jsonStr, UserReturnsListEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("RmaListRunnable", "exception");
            }
        }
        return userReturnsListEntity;
    }

}

/**
 * Queries the same endpoint as RmaListTask but parses into the order-list response type, so
 * subscribers can tell the two results apart by the class of the posted event.
 */
final class RmaOrderListTask extends BaseHttpTask<QueryUserOrderListInfoResp> {
    private RmaListReq request;

    public RmaOrderListTask(Context ctx, RmaListReq params) {
        super(ctx, "");
        this.url = GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/queryRmaRecodeList";
        this.request = params;
    }

    @Override
    public final void getData() {
        QueryUserOrderListInfoResp resp = fetchReturnsList();
        if(resp == null){
            resp = new QueryUserOrderListInfoResp();
        }
        EventBus.getDefault().post(resp);
    }

    private QueryUserOrderListInfoResp fetchReturnsList() {
        String TAG = "OrderReturnsListRunnable";
        BaseUtils.getCallerClazzName(TAG);
        QueryUserOrderListInfoResp result = null;
        String json = null;
        try {
            RequestParams requestParams = URLUtils.getMcpPostRequest(url);
            request.setPortal("6");
            request.setVersion("71");
            request.setLang(CommonUtils.getLanguageAndCountry());
            request.setCountry(CommonUtils.getCountry());
            requestParams.addParameter("", new Gson().toJson(request));
            requestParams.setAsJsonContent(true);
            // Sends with HttpClient.post, whereas RmaListTask uses HttpClient.request.
            json = HttpClient.post(requestParams, String.class);
        } catch (Throwable ex) {
            AppLog.getInstance().error(TAG, "exception");
            // 200916 marks a failed login
            if(ex.toString().contains("200916")){
                result = new QueryUserOrderListInfoResp();
                result.setLoginError(true);
            }
        }
        // Parsing runs only when a body arrived, and a parse failure leaves result null.
        if (!TextUtils.isEmpty(json)) {
            try {
                result = gson.fromJson(json, QueryUserOrderListInfoResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error(TAG, "exception");
            }
        }
        return result;
    }

}
