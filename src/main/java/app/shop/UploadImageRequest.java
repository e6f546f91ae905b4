/*
 * Uploads one local image as a multipart request and reports the outcome on the EventBus. getData
 * copies the source to a uniquely named temporary file, attaches that copy, and sends the request
 * through HttpClient with a typed callback. Copy failures, success, error and cancellation all end
 * in onUploadFinished. It deletes the copy, turns a missing result into an entity flagged as an
 * exception, stamps the entity with position and posts it. The callback's onFinished deletes the
 * temporary file again by its path.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.bean.localAlbum.UploadEntity;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * description ：上传图片抽取到这里
 */
public final class UploadImageRequest extends BaseHttpTask<UploadEntity> {

    /**
     * Copied into every entity that onUploadFinished posts.
     */
    private int position;

    private UploadEntity entity;

    private String sourcePath;

    private File outputFile;

    String tempFilePath;

    /**
     * The upload copy keeps the text after the source's last dot as its extension. For example,
     * "/sdcard/a.b.jpg" becomes "temp" plus a random id plus ".jpg" under the app's files directory,
     * so each upload gets its own path.
     */
    public UploadImageRequest(Context context,String sourcePath) {
        super(context, GlobalDomainManager.getInstance().getRemarkUrl() + "/csrf/comment/uploadImage.json");
        this.sourcePath = sourcePath;
        // sourcePath must not be null here. sp is empty only for a path made entirely of dots,
        // such as "..", because split drops trailing empty strings; tempFilePath then stays null.
        String[] sp = this.sourcePath.split("\\.");
        if (sp.length > 0) {
            tempFilePath = context.getFilesDir() + "/temp" + UUID.randomUUID() + "." + sp[sp.length - 1];
        } else {
            AppLog.getInstance().error("UploadImageRunnable","pic format error");
        }

    }

    @Override
    public final void getData() {
        uploadImage();
    }

    /**
     * Routes local failures through onUploadFinished, so they are posted exactly like network
     * failures.
     */
    private void deliverError(){
        entity = new UploadEntity();
        entity.setException(true);
        onUploadFinished(entity);
    }

    final void onUploadFinished(UploadEntity entity) {
        // Removes the copy before posting.
        if (outputFile != null && outputFile.exists()) {
            outputFile.delete();
        }
        // onError and onCancelled pass null, which becomes an entity flagged as an exception.
        if (entity == null) {
            entity = new UploadEntity();
            entity.setException(true);
            AppLog.getInstance().error("UploadImageRunnable","exception");
        }
        entity.setPosition(position);
        EventBus.getDefault().post(entity);
    }


    /**
     * Sends the copy, not the source file, as the multipart "file" part. Always returns null; the
     * outcome arrives only through EventBus.
     */
    private UploadEntity uploadImage() {
        BaseUtils.getCallerClazzName("UploadImageRunnable");
        //UploadImage 接口需要token
        CSRFConextHolder.setNeedCsrfToken(true);
        RequestParams params = new RequestParams(url);
        URLUtils.initCookiesWithAreaLocal(params);
        params.setMultipart(true);
        // An empty or null path posts an error and sends no request.
        if (!TextUtils.isEmpty(sourcePath)) {
            File inputFile = new File(sourcePath);
            outputFile = new File(tempFilePath);
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                // createNewFile returns false if the file already exists, so a leftover file is
                // removed first.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                if (outputFile.createNewFile()) {
                    inChannel = new FileInputStream(inputFile).getChannel();
                    outChannel = new FileOutputStream(outputFile).getChannel();
                    // Copies the source's bytes into the new file, starting at position 0 and
                    // bounded by the source size.
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                    inChannel.close();
                    outChannel.close();
                    // Nulling both channels after a clean close keeps the finally block from
                    // closing them again.
                    inChannel = null;
                    outChannel = null;
                    params.addBodyParameter("file", outputFile);
                } else {
                   deliverError();
                   return null;
                }
            } catch (IOException e) {
                // outputFile is already assigned at this point, so onUploadFinished also deletes
                // any partial copy.
                AppLog.getInstance().error("UploadImageRunnable","got IOException");
                deliverError();
                return null;
            } finally {
                // Closes whichever channel a failure left open; errors from these closes are
                // ignored.
                if (inChannel != null) {
                    try {
                        inChannel.close();
                    } catch (IOException e) {

                    }
                }
                if (outChannel != null) {
                    try {
                        outChannel.close();
                    } catch (IOException e) {

                    }
                }
            }
        } else {
            deliverError();
            return null;
        }
        params.addParameter("userClient", "3");
        params.addHeader("Referer", CommonUtils.getCsrfTokenHost(context));
        HttpClient.request(params, false, false, UploadEntity.class, new Callback.TypedCallback<UploadEntity>() {
            @Override
            public void onSuccess(UploadEntity result) {
                onUploadFinished(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                onUploadFinished(null);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                onUploadFinished(null);
            }

            @Override
            public void onFinished() {
                // Deletes the file by its stored path, on top of the deletion in onUploadFinished.
                File f = new File(tempFilePath);
                f.delete();
            }

            @Override
            public Type getLoadType() {
                return UploadEntity.class;
            }
        });
        return null;
    }

}
