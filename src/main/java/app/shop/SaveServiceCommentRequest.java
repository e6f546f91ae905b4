/*
 * Builds its URL at construction from GlobalDomainManager.syncCsrfTokenHost plus a fixed save
 * path. requestComment flags the call as needing a CSRF token, adds cookies, sends commentMap as
 * JSON and parses a non-empty reply with Gson. An empty reply or malformed JSON comes back as
 * null, which getData swaps for a new entity before posting.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.reviews.entities.SaveServiceCommentEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

/**
 * Sends a service comment and posts the parsed reply through EventBus. A failed call posts
 * an empty entity.
 */
public final class SaveServiceCommentRequest extends BaseHttpTask<SaveServiceCommentEntity> {
    private ArrayMap<String, String> commentMap;

    public SaveServiceCommentRequest(Context context, ArrayMap<String, String> arrayMap) {
        super(context, buildUrl());
        this.commentMap = arrayMap;
    }

    /**
     * The host is read once, when the request object is constructed.
     */
    private static String buildUrl() {
        StringBuilder sb = new StringBuilder();
        GlobalDomainManager.getInstance();
        sb.append(GlobalDomainManager.syncCsrfTokenHost());
        sb.append("/rms/comment/saveServiceComment");
        return sb.toString();
    }

    @Override
    public final void getData() {
        SaveServiceCommentEntity requestComment = requestComment();
        if (requestComment == null) {
            requestComment = new SaveServiceCommentEntity();
        }
        EventBus.getDefault().post(requestComment);
    }

    private SaveServiceCommentEntity requestComment() {
        SaveServiceCommentEntity saveServiceCommentEntity;
        BaseUtils.getCallerClazzName("SaveServiceCommentRunnable");
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        RequestParams requestParams = new RequestParams(this.url);
        URLUtils.initCookies(requestParams);
        // The whole map is serialized to one JSON object under an empty parameter name, with the
        // request marked as JSON content.
        requestParams.addParameter("", this.gson.toJson(this.commentMap));
        requestParams.setAsJsonContent(true);
        String str = HttpClient.request(requestParams, false, false, String.class);
        // TextUtils.isEmpty treats null and empty replies alike, and both skip parsing.
        if (!TextUtils.isEmpty(str)) {
            try {
                saveServiceCommentEntity = this.gson.fromJson(str, SaveServiceCommentEntity.class);
                return saveServiceCommentEntity;
            } catch (JsonSyntaxException unused) {
                AppLog.getInstance().error("SaveServiceCommentRunnable", "exception");
            }
        }
        saveServiceCommentEntity = null;
        return saveServiceCommentEntity;
    }
}
