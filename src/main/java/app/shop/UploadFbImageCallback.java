/*
 * Receives the result of the image upload and sends every outcome to
 * UploadFbImageRequest.postUploadResult. Success passes the parsed FBUploadImg, while an error or
 * a cancellation passes null, which becomes a failure result. onFinished does nothing.
 */
package app.shop;

import com.dorbebex.global.personalCenter.entities.FBUploadImg;

import java.lang.reflect.Type;

import org.xutils.common.Callback;

final class UploadFbImageCallback implements Callback.TypedCallback<FBUploadImg> {
    final UploadFbImageRequest request;
    
    UploadFbImageCallback(UploadFbImageRequest request) {
        this.request = request;
    }
    
    /**
     * Tells the HTTP layer to parse the response body into an FBUploadImg.
     */
    @Override
    public final Type getLoadType() {
        return FBUploadImg.class;
    }
    
    @Override
    public final void onSuccess(FBUploadImg result) {
        UploadFbImageRequest.postUploadResult(this.request, result);
    }
    
    @Override
    public final void onError(Throwable throwable, boolean isOnCallback) {
        UploadFbImageRequest.postUploadResult(this.request, null);
    }
    
    @Override
    public final void onCancelled(Callback.CancelledException cancelledException) {
        UploadFbImageRequest.postUploadResult(this.request, null);
    }
    
    @Override
    public final void onFinished() {
    }
    
}
