/*
 * Sends a comment as JSON to the comment-adding endpoint on the CSRF token host and posts the
 * parsed reply on the default EventBus. getData runs sendComment and puts an empty response in
 * place of a missing one. If there is a context, it stamps the response with that context's hash
 * code so subscribers can match it to the requesting screen. An event is posted even when sending
 * or parsing fails.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.reviews.entities.AddCommentResponse;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class AddCommentRequest extends BaseHttpTask<AddCommentResponse> {
    private ArrayMap<String, String> commentFields;

    public AddCommentRequest(Context context, ArrayMap<String, String> arrayMap) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/rms/comment/addComment");
        this.commentFields = arrayMap;
    }

    @Override
    public final void getData() {
        AddCommentResponse sendComment = sendComment();
        if (sendComment == null) {
            sendComment = new AddCommentResponse();
        }
        if (this.context != null) {
            sendComment.setActivityHashCode(this.context.hashCode());
        }
        EventBus.getDefault().post(sendComment);
    }

    private AddCommentResponse sendComment() {
        BaseUtils.getCallerClazzName("AddCommentRunnable");
        // Marks the request as needing a CSRF token before the params are built and sent.
        CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
        RequestParams requestParams = new RequestParams(this.url);
        URLUtils.initCookies(requestParams);
        // The whole field map becomes one JSON string under an empty parameter name, and
        // setAsJsonContent marks the body as JSON.
        requestParams.addParameter("", this.gson.toJson(this.commentFields));
        requestParams.setAsJsonContent(true);
        String str = HttpClient.request(requestParams, false, false, String.class);
        // An empty reply and malformed JSON both return null, which getData turns into an empty
        // response.
        if (!TextUtils.isEmpty(str)) {
            try {
                return this.gson.fromJson(str, AddCommentResponse.class);
            } catch (JsonSyntaxException unused2) {
                AppLog.companion.getInstance().error("AddCommentRunnable", "exception");
            }
        }
        return null;
    }
}
