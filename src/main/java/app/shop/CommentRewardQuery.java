/*
 * Queries the comment reward for one order and posts the outcome to the default EventBus. getData
 * calls queryReward, which sets the CSRF flag, sends orderCode and the qualified-query flag as a
 * JSON body to the appraisePrize path on the CSRF-token host, and parses the reply into
 * ResCommentReward. When the request throws, the reply is empty, or its JSON is malformed,
 * queryReward returns null and getData posts a new ResCommentReward with query tag 0 instead.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.commentReward.entities.ResCommentReward;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class CommentRewardQuery extends BaseHttpTask {

    /**
     * Stamped onto a parsed response; fallback results get 0 instead.
     */
    private final int queryTag;
    private final int qualifiedQuery;
    private final String orderCode;

    public CommentRewardQuery(Context context, String orderCode, int qualifiedQuery, int queryTag) {
        // buildUrl is static because it must run inside the super call, before any instance field
        // exists.
        super(context, buildUrl());
        this.orderCode = orderCode;
        this.qualifiedQuery = qualifiedQuery;
        this.queryTag = queryTag;
    }

    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost()
                + "/ams/prize/appraisePrize";
    }

    @Override
    public void getData() {
        ResCommentReward resQueryCommentReward = queryReward();
        if (resQueryCommentReward == null) {
            resQueryCommentReward = new ResCommentReward();
            resQueryCommentReward.setQueryTag(0);
        }
        EventBus.getDefault().post(resQueryCommentReward);
    }

    private ResCommentReward queryReward() {
        ResCommentReward resQueryCommentReward = null;
        String queryRsp = "";
        try {
            BaseUtils.getCallerClazzName("QueryCommentRewardRunnable");
            CSRFConextHolder.setNeedCsrfToken(true);
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            params.put("orderCode", orderCode);
            params.put("isQualifiedQuery", String.valueOf(qualifiedQuery));
            RequestParams requestParams = new RequestParams(url);
            // The full parameter map is serialized to JSON and sent as the body, with
            // setAsJsonContent marking it as JSON.
            requestParams.addParameter("", gson.toJson(URLUtils.initRequestParams(params)));
            requestParams.setAsJsonContent(true);
            URLUtils.initCookies(requestParams);
            queryRsp = HttpClient.request(requestParams, false, false, String.class);
        } catch (Throwable t) {
            AppLog.getInstance().error("QueryCommentRewardRunnable", "QueryCommentRewardRunnable error");
        }
        // Still empty when the request threw or returned nothing, leaving the result null.
        if (!TextUtils.isEmpty(queryRsp)) {
            try {
                resQueryCommentReward = gson.fromJson(queryRsp, ResCommentReward.class);
                resQueryCommentReward.setQueryTag(queryTag);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("QueryCommentRewardRunnable", "exception");
            }
        }
        return resQueryCommentReward;
    }
}
