package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.QueryUserOrderListInfoResp;
import com.dorbebex.global.rma.entities.RmaListReq;
import com.ixlavik.framework.utils.BaseUtils;

import org.xutils.http.RequestParams;

import app.shop.xk;

public final class RmaListTask extends BaseHttpTask<QueryUserOrderListInfoResp> {
    private RmaListReq request;

    /**
     * The base class receives an empty URL. The endpoint assigned on the next line is the one the
     * request uses.
     */
    public RmaListTask(Context ctx, RmaListReq params) {
        super(ctx, "");
        this.url = GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/queryRmaRecodeList";
        this.request = params;
    }

    @Override
    public final void getData() {
        // A failed request yields an empty response rather than null.
        QueryUserOrderListInfoResp resp = fetchReturnsList();
        if(resp == null){
            resp = new QueryUserOrderListInfoResp();
        }
        xk.ɩ().ı(resp);
    }

    private QueryUserOrderListInfoResp fetchReturnsList() {
        String TAG = "OrderReturnsListRunnable";
        BaseUtils.getCallerClazzName(TAG);
        QueryUserOrderListInfoResp result = null;
        String json = null;
        try {
            RequestParams requestParams = URLUtils.getMcpPostRequest(url);
            // These writes change the caller's request object, overwriting portal, version,
            // language and country on every call.
            request.setPortal("6");
            request.setVersion("71");
            request.setLang(CommonUtils.getLanguageAndCountry());
            request.setCountry(CommonUtils.getCountry());
            requestParams.addParameter("", new Gson().toJson(request));
            requestParams.setAsJsonContent(true);
            json = TaskRunner.post(requestParams, String.class);
        } catch (Throwable ex) {
            AppLog.getInstance().error(TAG, "exception");
            // 200916 marks a failed login
            if(ex.toString().contains("200916")){
                result = new QueryUserOrderListInfoResp();
                result.setLoginError(true);
            }
        }
        // A parsed body replaces any result set in the catch block.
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
