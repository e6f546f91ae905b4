/*
 * Sends the given comment fields to the saveComment.json endpoint on the CSRF token host and posts
 * the parsed SaveCommentEntity on the default EventBus. An empty entity is posted instead when the
 * response is empty or is not valid JSON.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.reviews.entities.SaveCommentEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class SaveCommentRequest extends BaseHttpTask<SaveCommentEntity> {
    private ArrayMap<String, String> params;

    public SaveCommentRequest(Context context, ArrayMap<String, String> params) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/rms/comment/saveComment.json");
        this.params = params;
    }

    @Override
    public final void getData() {
        SaveCommentEntity fetchComment = fetchComment();
        if (fetchComment == null) {
            fetchComment = new SaveCommentEntity();
        }
        EventBus.getDefault().post(fetchComment);
    }

    private SaveCommentEntity fetchComment() {
        BaseUtils.getCallerClazzName("SaveCommentRunnable");
        CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
        RequestParams requestParams = new RequestParams(this.url);
        URLUtils.initCookies(requestParams);
        // The whole params map is serialized as one JSON value under an empty parameter name, and
        // the request is marked as JSON content.
        requestParams.addParameter("", this.gson.toJson(this.params));
        requestParams.setAsJsonContent(true);
        String str2 = HttpClient.request(requestParams, false, false, String.class);
        // An empty response or malformed JSON makes this return null, which getData replaces with
        // an empty entity.
        if (!TextUtils.isEmpty(str2)) {
            try {
                return this.gson.fromJson(str2, SaveCommentEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("SaveCommentRunnable", "exception");
            }
        }
        return null;
    }
}
