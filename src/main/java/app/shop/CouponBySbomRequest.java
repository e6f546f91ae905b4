/*
 * Fetches coupons for one SBOM code over HTTP and posts the parsed response on the default
 * EventBus. The URL is fixed at construction. getData runs fetchCoupon and posts an empty response
 * instead when that yields nothing. If a context was given, it tags the response with that
 * context's hash code before posting.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.QueryCouponBySbomReq;
import com.dorbebex.global.product.entities.QueryCouponBySbomResp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * QueryCouponRunnable
 *
 */
public final class CouponBySbomRequest extends BaseHttpTask {
    private Context context;
    private String sbom;

    /**
     * constructor
     *
     * @param context context
     * @param sbom    sbom
     */
    public CouponBySbomRequest(Context context, String sbom) {
        super(context, buildUrl());
        // Context may be null; getData then skips the hash-code tag.
        this.context = context;
        this.sbom = sbom;
    }

    /**
     * Builds the request url on the current global domain.
     *
     * @return request url
     */
    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/ams/coupon/queryCouponBySbom";
    }

    @Override
    public void getData() {
        QueryCouponBySbomResp resp = fetchCoupon();
        // Null covers any thrown failure during the request, a null or empty body, and malformed
        // JSON. In each case an empty response object is posted.
        if (resp == null) {
            resp = new QueryCouponBySbomResp();
        }
        if (context != null) {
            resp.setActivityHashcode(context.hashCode());
        }
        EventBus.getDefault().post(resp);
    }

    private QueryCouponBySbomResp fetchCoupon() {
        String result = null;
        try {
            List<String> productIds = new ArrayList<>();
            productIds.add(sbom);
            QueryCouponBySbomReq request = new QueryCouponBySbomReq();
            request.setSbom(productIds);
            request.setIsFilterRepeat(1);
            request.setIsReturnDiscount(1);
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            // The query sends the single sbom with the fixed flags isFilterRepeat=1,
            // isReturnDiscount=1 and channel=3, plus the device model.
            params.put("sbom", sbom);
            params.put("isFilterRepeat", "1");
            params.put("isReturnDiscount", "1");
            params.put("channel", "3");
            params.put("modelType", Build.MODEL);
            RequestParams requestParams = new RequestParams(URLUtils.makeUrl(url, params));
            // Cookies are attached to the request parameters before the GET is sent.
            URLUtils.initCookies(requestParams);
            result = HttpClient.get(requestParams, String.class);
        } catch (Throwable ex) {
            // Every failure, HTTP errors included, is only logged here and leaves result null.
            AppLog.getInstance().error("QueryCouponRunnable", "QueryCouponRunnable");
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                // Uses the gson instance inherited from the base task rather than a local one.
                return gson.fromJson(result, QueryCouponBySbomResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("QueryCouponRunnable", "JsonSyntaxException");
            }
        }
        return null;
    }
}
