/*
 * Fetches coupon details for the codes given in imap and posts the result on the default EventBus.
 * fetchCouponInfo returns the parsed QueryCouponInfoByCodesResp, or null when the request fails,
 * the body is empty or the JSON is malformed. getData replaces null with the object built by
 * dealWithError before posting it.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.entities.QueryCouponInfoByCodesResp;
import com.ixlavik.framework.utils.BaseUtils;

public final class CouponInfoByCodesRequest extends BaseHttpTask<QueryCouponInfoByCodesResp> {

    public CouponInfoByCodesRequest(Context context,ArrayMap<String, String> imap) {
        super(context,URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/coupon/queryCouponInfo", imap));
    }

    @Override
    public final void getData() {
        QueryCouponInfoByCodesResp result = this.fetchCouponInfo();
        if(result == null) {
            result = this.dealWithError(this.httpErrorEntity, new QueryCouponInfoByCodesResp());
        }
        // A parsed response is posted without any success flag being set here; only the null case
        // goes through dealWithError.
        EventBus.getDefault().post(result);
    }

    private QueryCouponInfoByCodesResp fetchCouponInfo(){
        BaseUtils.getCallerClazzName("QueryUserCouponInfoPrdListRunnable");
        Object response;
        try {
            response = HttpClient.get(this.url, URLUtils.getCookiesWithAreaLocal(), String.class);
        }catch(Throwable e){
            AppLog.getInstance().error("QueryUserCouponInfoPrdListRunnable", "exception");
            // A thrown request error becomes an empty body, which skips parsing and ends in null.
            response = "";
        }
        if(!TextUtils.isEmpty(((CharSequence) response))){
            try {
                return this.gson.fromJson(((String) response),QueryCouponInfoByCodesResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("QueryUserCouponInfoPrdListRunnable", "exception");
            }
        }
        return null;
    }
}
