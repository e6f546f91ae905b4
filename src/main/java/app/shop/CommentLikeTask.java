/*
 * Sends the request body as JSON to the like endpoint, asking for a CSRF token and adding cookies,
 * then parses the reply into a LikeEntity. The hash code of the activity that asked is stamped on
 * whatever gets posted. This lets subscribers match the reply to that screen.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.LikeEntity;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

/**
 * Sends a like of one comment (pid, commentId, type) and posts the LikeEntity, tagged with the
 * requesting activity's hash code; a failed request posts an entity whose success flag is unset.
 */
public final class CommentLikeTask extends BaseHttpTask {
    private final int activityHashcode;
    private final ArrayMap<String, String> requestBody;

    public CommentLikeTask(Context context, ArrayMap<String, String> requestBody) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/rms/comment/likeComment.json");
        // Only the hash is kept, not the context; it is read once, here.
        this.activityHashcode = context.hashCode();
        this.requestBody = requestBody;
    }

    @Override
    public final void getData() {
        LikeEntity like = null;
        // Set before the request is built, so this call is marked as needing the CSRF token.
        CSRFConextHolder.setNeedCsrfToken(true);
        RequestParams params = new RequestParams(url);
        URLUtils.initCookies(params);
        // An empty parameter name together with setAsJsonContent makes the serialized map the
        // whole request body.
        params.addParameter("", gson.toJson(requestBody));
        params.setAsJsonContent(true);
        String responseJson = HttpClient.request(params, false, false, String.class);
        if (!TextUtils.isEmpty(responseJson)) {
            try {
                like = gson.fromJson(responseJson, LikeEntity.class);
                // success is set only on a parsed entity; the fallback created below keeps the
                // default.
                like.setSuccess(true);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("CommentLikeTask", "JsonSyntaxException");
            }
        }
        if (like == null) {
            like = new LikeEntity();
        }
        // Stamped on both parsed and fallback entities, so every post carries the requester's
        // hash.
        like.setActivityHashcod(activityHashcode);
        EventBus.getDefault().post(like);
    }
}
