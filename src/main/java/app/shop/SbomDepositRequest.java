/*
 * Runs one GET with the common request parameters plus sbomCode and parses the JSON into a
 * response. It stamps the response with the SKU and the context hash and posts it on the default
 * EventBus, whether or not the call worked.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.QuerySbomDepositActivityResp;

/**
 * Queries the deposit activity of one SKU and posts the QuerySbomDepositActivityResp, tagged with
 * the SKU code and the requesting context's hash code; a failed request posts an empty response.
 */
final class SbomDepositRequest extends BaseHttpTask {
    private final int activityHashcode;
    private final String sbomCode;

    SbomDepositRequest(Context context, String sbomCode) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/querySbomDepositActivity");
        // Only the context's hash code is kept, not the context, so subscribers can match a
        // response to the screen that asked for it.
        this.activityHashcode = context.hashCode();
        this.sbomCode = sbomCode;
    }

    @Override
    public final void getData() {
        QuerySbomDepositActivityResp resp = null;
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("sbomCode", sbomCode);
        String json = HttpClient.get(URLUtils.makeUrl(url, params), String.class);
        // An empty or null body skips parsing and falls through to the empty response below.
        if (!TextUtils.isEmpty(json)) {
            try {
                resp = gson.fromJson(json, QuerySbomDepositActivityResp.class);
                // success is set only here, after a parse without a syntax error. The empty
                // fallback never sets it.
                resp.setSuccess(true);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("SbomDepositRequest", "JsonSyntaxException");
            }
        }
        // Reached on an empty body or a JsonSyntaxException, so each request still ends in exactly
        // one posted event.
        if (resp == null) {
            resp = new QuerySbomDepositActivityResp();
        }
        resp.setSbomCode(sbomCode);
        resp.setActivityHashcode(activityHashcode);
        EventBus.getDefault().post(resp);
    }
}
