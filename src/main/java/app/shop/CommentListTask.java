/*
 * Fetches a list of product comments by sending the request map as a JSON body and parsing the
 * reply with Gson. getData runs the request, copies this task's settings onto the result and posts
 * it on the default EventBus. Subscribers get exactly one event per call, even when the request or
 * parsing fails. verifyBuyer, usedInProduct and activityHashcode are plain fields that callers
 * must set before getData, since the constructor does not take them.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.CommentDataEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class CommentListTask extends BaseHttpTask {
    boolean usedInProduct;
    int activityHashcode;
    private int commentDataType;
    private ArrayMap<String, String> requestBody;
    boolean verifyBuyer;

    public CommentListTask(Context context, ArrayMap<String, String> requestBody, int commentDataType) {
        // The host is read once here, so the URL stays fixed for the life of the task.
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/rms/comment/getCommentList.json");
        this.commentDataType = commentDataType;
        this.requestBody = requestBody;
    }

    public final void getData() {
        CommentDataEntity fetchCommentData = fetchCommentData();
        if (fetchCommentData == null) {
            // On failure an empty entity is posted instead, and this class sets no success flag on
            // it.
            fetchCommentData = new CommentDataEntity();
        }
        fetchCommentData.setVerifyBuyer(this.verifyBuyer);
        fetchCommentData.setCurrentCommentDataType(this.commentDataType);
        fetchCommentData.setUsedInProduct(this.usedInProduct);
        fetchCommentData.setActivityHashcode(this.activityHashcode);
        EventBus.getDefault().post(fetchCommentData);
    }

    private CommentDataEntity fetchCommentData() {
        BaseUtils.getCallerClazzName("RemarkEvaluateRunnable");

        // The CSRF flag is set before the request is built and sent.
        CSRFConextHolder.setNeedCsrfToken(true);
        RequestParams comemntParams = new RequestParams(url);
        URLUtils.initCookies(comemntParams);
        // The whole map is serialized once and sent as the JSON content.
        comemntParams.addParameter("", gson.toJson(requestBody));
        comemntParams.setAsJsonContent(true);
        String responseJson = HttpClient.request(comemntParams, false, false, String.class);
        if (!TextUtils.isEmpty(responseJson)) {
            try {
                CommentDataEntity commentData = gson.fromJson(responseJson, CommentDataEntity.class);
                // success is marked only after a parse that raised no exception.
                commentData.setSuccess(true);
                return commentData;
            } catch (JsonSyntaxException e) {
                AppLog.Companion companion = AppLog.companion;
                AppLog.getInstance().error("RemarkEvaluateRunnable", "exception");
            }
        }
        return null;
    }
}
