/*
 * Queries the user's point-balance detail with a JSON-content POST whose query string holds the
 * caller's parameters, then posts an entity on the default EventBus. A parsed reply is marked
 * successful; otherwise getData passes the inherited httpErrorEntity and a fresh entity to
 * dealWithError and posts what it returns.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.points.entities.UserPointBalanceDetailEntity;
import com.ixlavik.framework.utils.BaseUtils;

import org.xutils.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

public final class PointBalanceDetailTask extends BaseHttpTask {

    public PointBalanceDetailTask(Context ctx,ArrayMap<String,String> params) {
        // The parameters are merged into the URL here; the POST adds nothing to its body.
        super(ctx, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/queryUserPointBalanceDetail",params));
    }

    @Override
    public final void getData() {
        UserPointBalanceDetailEntity resp = fetchBalanceDetail();
        if(resp != null){
            resp.setSuccess(true);
        }else {
            resp = (UserPointBalanceDetailEntity)dealWithError(httpErrorEntity, new UserPointBalanceDetailEntity());
        }
        EventBus.getDefault().post(resp);
    }

    private UserPointBalanceDetailEntity fetchBalanceDetail() {
        String TAG = "QueryUserPointBalanceDetailRunnable";
        BaseUtils.getCallerClazzName(TAG);
        UserPointBalanceDetailEntity result = null;
        // Starts as "" so a failed post and an empty reply both skip parsing.
        String json = "";
        try {
            RequestParams params = URLUtils.getMcpPostRequest(url);
            params.setAsJsonContent(true);
            // Cookies are attached after the JSON flag and before the post.
            URLUtils.initCookies(params);
            json = HttpClient.post(params, String.class);
        } catch (Throwable ex) {
            AppLog.logger.warn(TAG, "exception");
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                result = gson.fromJson(json, UserPointBalanceDetailEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.logger.warn(TAG, "exception");
            }
        }

        return result;
    }

}
