/*
 * HTTP task that fetches the user's coupon list and posts a UserCouponEntity on the default
 * EventBus. The request parameters are encoded into the URL at construction. The type entry from
 * the request map is kept and set on the posted entity, so subscribers can tell which coupon list
 * a result belongs to. A parsed response is marked successful; on failure, an empty entity is
 * passed through dealWithError with the stored HTTP error entity.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.entities.UserCouponEntity;
import com.ixlavik.framework.utils.BaseUtils;

public final class UserCouponRequest extends BaseHttpTask<UserCouponEntity> {
    private String couponType;

    public UserCouponRequest(Context context, ArrayMap<String, String> arrayMap) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/queryUserCouponList", arrayMap));
        // ArrayMap.get gives null when the map has no type entry, and the posted entity then
        // carries a null coupon type.
        this.couponType = arrayMap.get("type");
    }

    @Override
    public void getData() {
        UserCouponEntity entity = fetchCoupons();
        if (entity == null) {
            entity = dealWithError(this.httpErrorEntity, new UserCouponEntity());
        } else {
            entity.setSuccess(true);
        }
        entity.setCouponType(this.couponType);
        EventBus.getDefault().post(entity);
    }

    private UserCouponEntity fetchCoupons() {
        BaseUtils.getCallerClazzName("QueryUserCouponListRunnable");
        // The body starts empty, so a failed request skips parsing and falls through to the null
        // return.
        String str = "";
        try {
            // The cookies from URLUtils.getCookiesWithAreaLocal are sent with the request, and the
            // body is read as a String.
            str = HttpClient.get(this.url, URLUtils.getCookiesWithAreaLocal(), String.class);
        } catch (Throwable e) {
            AppLog.Companion companion = AppLog.companion;
            AppLog.getInstance().error("QueryUserCouponListRunnable", "exception");
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                return this.gson.fromJson(str, UserCouponEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.Companion companion2 = AppLog.companion;
                AppLog.getInstance().error("QueryUserCouponListRunnable", "exception");
            }
        }
        return null;
    }
}
