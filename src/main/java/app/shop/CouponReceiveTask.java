/*
 * Claims a coupon for an activity code and a batch code and posts the result on the default
 * EventBus. getData calls receiveCoupon, which sends both codes as JSON with a CSRF token and
 * cookies and parses the reply. A failed request, an empty reply or bad JSON gives null, which
 * getData replaces with an empty AddCouponResp, so every call posts an event. When a context is
 * present, the response is stamped with its hash code.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.AddCouponResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class CouponReceiveTask extends BaseHttpTask {
    private String activityCode;
    private String batchCode;

    public CouponReceiveTask(Context context, String activityCode, String batchCode) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/ams/coupon/receive");
        this.activityCode = activityCode;
        this.batchCode = batchCode;
    }

    /**
     * 获取网络请求数据.
     */
    @Override
    public void getData() {
        AddCouponResp couponResp = receiveCoupon();
        if (couponResp == null) {
            // An empty response stands in for null, so subscribers still get an event on failure.
            couponResp = new AddCouponResp();
        }
        // With a null context, the activity hash code is left unset.
        if (context != null) {
            couponResp.setActivityHashcode(context.hashCode());
        }

        EventBus.getDefault().post(couponResp);
    }

    private AddCouponResp receiveCoupon() {
        String result = null;
        try {
            BaseUtils.getCallerClazzName("AddCouponRunnable");
            CSRFConextHolder.setNeedCsrfToken(true);
            RequestParams requestParams = new RequestParams(url);
            requestParams.addParameter("activityCode", activityCode);
            requestParams.addParameter("batchCode", batchCode);
            requestParams.setAsJsonContent(true);
            URLUtils.initCookies(requestParams);
            result = HttpClient.request(requestParams, false, false, String.class);
        } catch (Throwable throwable) {
            AppLog.Companion.error("AddCouponRunnable",
                    "AddCouponRunnable: error");
        }

        AddCouponResp addCouponResp = null;
        // A null or empty result skips parsing and returns null.
        if (!TextUtils.isEmpty(result)) {
            try {
                addCouponResp = gson.fromJson(result, AddCouponResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("AddCouponRunnable", "JsonSyntaxException = ");
            }
        }
        return addCouponResp;
    }
}
