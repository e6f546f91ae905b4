/*
 * Posts the comment-product query params as a JSON body with cookies attached, parses the reply
 * into UserCommentProductdataResp and posts it to subscribers. fetchUserComments returns null for
 * an empty reply or JSON it cannot parse, and getData replaces that null with an empty object.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.reviews.entities.UserCommentProductResp;
import com.dorbebex.global.reviews.entities.UserCommentProductdataResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the params as JSON and always passes a UserCommentProductdataResp, empty on failure, to
 * EventBus.getDefault().post.
 */
public final class UserCommentProductRequest extends BaseHttpTask<UserCommentProductResp> {
    /**
     * Serialized as is into the body; unlike the cart request, no initRequestParams step is
     * applied.
     */
    private ArrayMap<String, String> params;

    public UserCommentProductRequest(Context context, ArrayMap<String, String> params) {
        super(context, buildUrl());
        this.params = params;
    }

    private static String buildUrl() {
        return GlobalDomainManager.getInstance().syncCsrfTokenHost() +
                "/rms/comment/getUserCommentProduct.json";
    }

    @Override
    public final void getData() {
        UserCommentProductdataResp dataResp = fetchUserComments();
        // An empty reply or a parse failure becomes an empty response object here.
        if (dataResp == null) {
            dataResp = new UserCommentProductdataResp();
        }

        EventBus.getDefault().post(dataResp);
    }

    private UserCommentProductdataResp fetchUserComments() {
        BaseUtils.getCallerClazzName("GetUserCommentProductRunnable");
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        RequestParams requestParams = new RequestParams(url);
        URLUtils.initCookies(requestParams);
        // The whole map becomes one JSON string, which is sent as content because
        // setAsJsonContent(true) follows.
        requestParams.addParameter("", gson.toJson(params));
        requestParams.setAsJsonContent(true);
        String result = HttpClient.request(requestParams, false, false, String.class);

        if (!TextUtils.isEmpty(result)) {
            try {
                // Any parse exception is logged and falls through to the null return.
                return gson.fromJson(result, UserCommentProductdataResp.class);
            } catch (Exception exception) {
                AppLog.Companion companion = AppLog.companion;
                companion.getInstance().error("GetUserCommentProductRunnable", "exception");
            }
        }

        return null;
    }
}
