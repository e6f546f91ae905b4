/*
 * Sends one feedback entry, with its text, photos, version, type and channel, to the addFeedback
 * endpoint on the domain from GlobalDomainManager, then posts the outcome on the default EventBus.
 * getData calls submitFeedback, which serializes a CustFeedback into the request JSON and parses
 * the reply. When that yields null, the response built by dealWithError from the base class's
 * httpErrorEntity is posted instead.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.entities.CustFeedback;
import com.dorbebex.global.personalCenter.entities.FeedBackResponse;
import com.dorbebex.global.personalCenter.entities.FeedbackPhoto;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import java.util.List;

import org.xutils.http.RequestParams;

public final class FeedbackUploadTask extends BaseHttpTask {
    private String content;
    private int feedbackChannel;
    private String feedbackType;
    private List<FeedbackPhoto> photos;
    private String version;

    public FeedbackUploadTask(Context context, String content, String version, String feedbackType, int feedbackChannel, List<FeedbackPhoto> photos) {
        // The endpoint is computed once, here, from the domain current at construction.
        super(context, buildUrl());
        this.content = content;
        this.version = version;
        this.feedbackType = feedbackType;
        this.feedbackChannel = feedbackChannel;
        this.photos = photos;
    }

    private static String buildUrl() {
        StringBuilder sb = new StringBuilder();
        GlobalDomainManager.getInstance();
        sb.append(GlobalDomainManager.getDomain());
        sb.append("/mcp/v1/feedback/addFeedback");
        return sb.toString();
    }

    @Override
    public final void getData() {
        FeedBackResponse result = submitFeedback();
        if (result == null) {
            // A null result covers three cases: the request threw, the body was empty, or the body
            // was not valid JSON. dealWithError maps httpErrorEntity onto a fresh
            // FeedBackResponse.
            result = (FeedBackResponse) dealWithError(httpErrorEntity, new FeedBackResponse());
            AppLog.Companion companion = AppLog.Companion;
            AppLog.getInstance().info("BuildFeedbackRunnable", "Feedback failed to upload");
        }
        EventBus.getDefault().post(result);
    }

    private FeedBackResponse submitFeedback() {
        BaseUtils.getCallerClazzName("BuildFeedbackRunnable");
        // Turns on the CSRF-token requirement before the request is built and sent.
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        FeedBackResponse response = null;
        String json = null;
        try {
            CustFeedback feedback = new CustFeedback();
            feedback.setContent(content);
            feedback.setVersion(version);
            feedback.setFeedBackType(feedbackType);
            feedback.setFeedbackChannel(feedbackChannel);
            feedback.setPhotoData(photos);
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            // The feedback is nested as a JSON string under custFeedback inside the common params,
            // and the whole map is then serialized again as the JSON request body.
            params.put("custFeedback", gson.toJson(feedback));
            RequestParams requestParams = new RequestParams(url);
            requestParams.addParameter("", gson.toJson(params));
            requestParams.setAsJsonContent(true);
            URLUtils.initCookies(requestParams);
            // Any exception from building or sending the request is only logged; json stays null,
            // and submitFeedback then returns null.
            json = HttpClient.request(requestParams, false, false, String.class);
        } catch (Throwable th) {
            AppLog.Companion companion = AppLog.Companion;
            AppLog.getInstance().error("BuildFeedbackRunnable", "AddFeedbackRunnable error:");
        }
        // A null or empty body skips parsing and leaves response null.
        if (!TextUtils.isEmpty(json)) {
            try {
                response = gson.fromJson(json, FeedBackResponse.class);
            } catch (JsonSyntaxException e) {
                AppLog.Companion companion2 = AppLog.Companion;
                AppLog.getInstance().error("BuildFeedbackRunnable", "exception");
            }
        }
        return response;
    }
}
