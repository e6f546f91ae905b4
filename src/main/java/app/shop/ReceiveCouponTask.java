/*
 * Claims a coupon batch for an activity and hands the parsed reply to the CouponCallback given at
 * construction. getData passes the callback a response even when the request failed or its reply
 * could not be parsed, substituting an empty AddCouponResp. When a context exists, it also stamps
 * that response with the context's hash code.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.bean.AddCouponResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

/**
 * 领取优惠券
 */
public final class ReceiveCouponTask extends BaseHttpTask {
    /**
     * This must be non-null, because getData calls it without a check.
     */
    CouponCallback callback;
    private String activityCode;
    private String batchCode;

    /***
     * 领取优惠券
     *
     * @param context
     * @param activityCode
     * @param batchCode
     * @param callback
     */
    public ReceiveCouponTask(Context context, String activityCode, String batchCode, CouponCallback callback) {
        super(context, new StringBuilder().append(GlobalDomainManager.getInstance().syncCsrfTokenHost())
                .append("/ams/coupon/receive").toString());
        this.activityCode = activityCode;
        this.batchCode = batchCode;
        this.callback = callback;
    }

    @Override
    public void getData() {
        AddCouponResp resp = requestCoupon();
        if (resp == null) {
            resp = new AddCouponResp();
        }
        if (context != null) {
            // The response carries the hash code of the context that started the task, and it
            // stays unset when context is null.
            resp.setActivityHashcode(context.hashCode());
        }
        callback.onCouponAdded(resp);
    }

    private AddCouponResp requestCoupon() {
        String result = null;
        try {
            BaseUtils.getCallerClazzName("AddCouponCallBackRunnable");
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
            RequestParams params = new RequestParams(url);
            params.addParameter("activityCode", activityCode);
            params.addParameter("batchCode", batchCode);
            // activityCode and batchCode are sent as a JSON body, with cookies added by
            // URLUtils.initCookies.
            params.setAsJsonContent(true);
            URLUtils.initCookies(params);

            result = HttpClient.request(params, false, false, String.class);

        } catch (Throwable e) {
            // Any Throwable leaves result null, so null is returned and getData hands the callback
            // an empty response.
            AppLog.Companion.debug("AddCouponCallBackRunnable", "AddCouponCallBackRunnable: error");
        }

        AddCouponResp resp = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                resp = gson.fromJson(result, AddCouponResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("AddCouponCallBackRunnable", "JsonSyntaxException = ");
            }
        }
        return resp;
    }
}
