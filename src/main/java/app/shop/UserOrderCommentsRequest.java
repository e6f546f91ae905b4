/*
 * Sends paramMap as JSON to the order-and-product comments path on the host from
 * GlobalDomainManager.syncCsrfTokenHost, and parses the reply into a UserOrderAndPrdCommentEntity.
 * An empty reply or malformed JSON yields null. Before posting, getData stamps the entity with the
 * context's hashCode when a context is present, which lets a receiver tell which context issued
 * the request.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.UserOrderAndPrdCommentEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

/**
 * Fetches the user's order and product comments and posts them through EventBus. Receivers
 * always get an entity, which is empty on failure.
 */
public final class UserOrderCommentsRequest extends BaseHttpTask {
    private ArrayMap<String, String> paramMap;

    public UserOrderCommentsRequest(Context context, ArrayMap<String, String> arrayMap) {
        super(context, buildUrl());
        this.paramMap = arrayMap;
    }

    private static String buildUrl() {
        StringBuilder sb = new StringBuilder();
        GlobalDomainManager.getInstance();
        sb.append(GlobalDomainManager.syncCsrfTokenHost());
        sb.append("/rms/comment/getUserOrderAndPrdComments.json");
        return sb.toString();
    }

    @Override
    public final void getData() {
        UserOrderAndPrdCommentEntity fetchEntity = fetchEntity();
        if (fetchEntity == null) {
            fetchEntity = new UserOrderAndPrdCommentEntity();
        }
        // A null context skips stamping, so the entity carries only its default hash.
        if (this.context != null) {
            fetchEntity.setActivityHashcode(this.context.hashCode());
        }
        EventBus.getDefault().post(fetchEntity);
    }

    private UserOrderAndPrdCommentEntity fetchEntity() {
        UserOrderAndPrdCommentEntity userOrderAndPrdCommentEntity;
        BaseUtils.getCallerClazzName("UserOrderAndPrdCommentsRunnable");
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        RequestParams requestParams = new RequestParams(this.url);
        URLUtils.initCookies(requestParams);
        // paramMap goes as a single JSON object under an empty parameter name, sent as JSON
        // content.
        requestParams.addParameter("", this.gson.toJson(this.paramMap));
        requestParams.setAsJsonContent(true);
        String str = HttpClient.request(requestParams, false, false, String.class);
        // A null or empty reply skips parsing and returns null.
        if (!TextUtils.isEmpty(str)) {
            try {
                userOrderAndPrdCommentEntity = this.gson.fromJson(str, UserOrderAndPrdCommentEntity.class);
                return userOrderAndPrdCommentEntity;
            } catch (JsonSyntaxException unused) {
                // The parse failure is logged without its cause, and the method then returns null.
                AppLog.getInstance().error("UserOrderAndPrdCommentsRunnable", "exception");
            }
        }
        userOrderAndPrdCommentEntity = null;
        return userOrderAndPrdCommentEntity;
    }
}
