/*
 * Fetches the user's coupon count over HTTP and posts the outcome on the default EventBus. getData
 * calls fetchCouponCount, which returns a parsed CouponCountEntity or null. A null result is
 * replaced by whatever dealWithError builds, and each completed getData call then posts exactly
 * one event.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.entities.CouponCountEntity;
import com.dorbebex.global.personalCenter.entities.UserCouponEntity;
import com.ixlavik.framework.utils.BaseUtils;

public final class CouponCountRequest extends BaseHttpTask<UserCouponEntity> {
    public CouponCountRequest(Context context,ArrayMap<String, String> imap) {
        // The URL is built once here from the CSRF-token host, the fixed path and the query pairs
        // in imap.
        super(context,URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/queryUserCouponCnt", imap));
    }

    @Override
    public final void getData() {
        BaseHttpResp result = this.fetchCouponCount();
        if(result == null) {
            result = this.dealWithError(this.httpErrorEntity,new CouponCountEntity());
        } else {
            // Only a response that was parsed from a non-empty body is marked successful before
            // posting.
            result.setSuccess(true);
        }
        EventBus.getDefault().post(result);
    }

    private CouponCountEntity fetchCouponCount(){
        BaseUtils.getCallerClazzName("QueryUserCouponCntRunnable");
        Object response;
        try {
            response = HttpClient.get(this.url, URLUtils.getCookiesWithAreaLocal(), String.class);
        }catch(Throwable e) {
            AppLog.Companion.debug("QueryUserCouponCntRunnable", "exception");
            // Any throwable from the request becomes an empty body, so the method skips parsing
            // and returns null.
            response = "";
        }
        // TextUtils.isEmpty treats null as empty too, so a null body also ends in null.
        if(!TextUtils.isEmpty(((CharSequence) response))){
            try {
                return this.gson.fromJson(((String) response), CouponCountEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("QueryUserCouponCntRunnable", "exception");
            }
        }
        return null;
    }

}
