/*
 * HTTP task that sends a map of review comment fields as JSON to the comment update endpoint on
 * the global domain and announces the outcome on the default EventBus. getData drives the flow:
 * requestComment enables the CSRF token, adds cookies, sends the serialized map and parses the
 * reply, then getData posts the parsed entity.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.reviews.entities.UpdateCommentEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.greenrobot.eventbus.EventBus;

import org.xutils.http.RequestParams;

/**
 * 更新评论任务的实现
 */
public final class UpdateCommentRequest extends BaseHttpTask {
    /**
     * 评论参数
     */
    private ArrayMap<String, String> commentFields;

    /**
     * 初始化 更新评论需要的信息
     */
    public UpdateCommentRequest(Context context, ArrayMap<String, String> stringStringArrayMap) {
        // buildUrl is static because it runs inside the super call, before this object's fields
        // are set.
        super(context, buildUrl());
        this.commentFields = stringStringArrayMap;
    }

    /**
     * 拼接更新评论的地址
     */
    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.getDomain() + "/rms/comment/updateComment.json";
    }

    @Override
    public final void getData() {
        UpdateCommentEntity updateComment = requestComment();
        // Subscribers always receive an UpdateCommentEntity, even when the request or parsing
        // failed.
        if (updateComment == null) {
            updateComment = new UpdateCommentEntity();
        }

        EventBus.getDefault().post(updateComment);
    }

    /**
     * 请求更新评论
     *
     * @return 更新结果，失败时为null
     */
    private UpdateCommentEntity requestComment() {
        BaseUtils.getCallerClazzName("UpdateCommentRunnable");
        // The CSRF flag is set before the request is built so the call carries the token.
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        RequestParams params = new RequestParams(url);
        URLUtils.initCookies(params);
        String json = gson.toJson(commentFields);
        params.addParameter("", json);
        params.setAsJsonContent(true);
        String result = HttpClient.request(params, false, false, String.class);
        // Empty responses and malformed JSON both end in null; only the parse failure is logged.
        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, UpdateCommentEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("UpdateCommentRunnable", "exception");
            }
        }
        return null;
    }
}
