/*
 * Uploads a local image file as the multipart field "imgFile" to the web host. The outcome comes
 * back through UploadFbImageCallback rather than from getData. postUploadResult then posts an
 * FBUploadImg on the default EventBus, stamped with the list position and file path given to the
 * constructor. A failed or cancelled upload is turned into a result with success false and a
 * network error message.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.personalCenter.entities.FBUploadImg;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.CommonUtils;
import com.jallevio.login.R;

import java.io.File;

import org.xutils.http.RequestParams;

public final class UploadFbImageRequest extends BaseHttpTask {
    String filePath;
    int position;
    
    public UploadFbImageRequest(Context context, String filePath, int position) {
        super(context, buildUrl());
        this.filePath = filePath;
        this.position = position;
    }

    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.getWebUrl() + "/member/exchange/newUploadImg.json";
    }

    @Override
    public final void getData() {
        File file = new File(this.filePath);
        BaseUtils.getCallerClazzName("UploadFBImgRunnable");
        // The request carries the stored cookies and a Referer set to the CSRF token host, and it
        // is marked as multipart so the file goes in the form body.
        RequestParams requestParams = new RequestParams(this.url);
        URLUtils.initCookies(requestParams);
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("imgFile", file);
        requestParams.addHeader("Referer", CommonUtils.getCsrfTokenHost(this.context));
        // The CSRF flag is set immediately before the request is sent, so the request is issued
        // with it in place.
        CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
        HttpClient.request(requestParams, false, false, FBUploadImg.class, new UploadFbImageCallback(this));
    }

    // a null result means the upload failed or was cancelled
    static void postUploadResult(UploadFbImageRequest request, FBUploadImg result) {
        // A missing result is replaced by a failure result with the localized network error
        // message, so subscribers never receive null.
        if (result == null) {
            result = new FBUploadImg();
            result.setSuccess(false);
            result.setMsg(request.context.getString(R.string.feedback_upload_img_net_error));
        }
        // The position and the local path are set on every result so subscribers can match it to
        // the picked file's slot.
        result.setPosition(request.position);
        result.setPath(request.filePath);
        EventBus.getDefault().post(result);
    }
}
