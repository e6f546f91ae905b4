/*
 * Checks an image picked by Uri before upload and posts an UploadImg on the default EventBus
 * carrying either the resolved file path or an error type. No network gives type 3, a file above
 * the 8 MB limit gives 1, and a suffix for which checkSuffix returns true gives 2. An unresolvable
 * path, a path that fails checkPathValid, or a size check that throws gives neither a path nor an
 * error type.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.rma.entities.UploadImg;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.FileUtils;

import java.io.IOException;

/**
 *
 * Class: UploadImageTask
 * Description: checks a picked image before upload and posts the result
 *
 **/
public final class UploadImageTask extends BaseHttpTask {

    /**
     * Image uri
     **/
    private Uri imageUri;

    private String suffix;

    public UploadImageTask(Context context, Uri uri, String option) {
        // This task reads a local file and sends no request, so no URL is passed.
        super(context, null);
        imageUri = uri;
        suffix = option;
    }

    @Override
    public void getData() {
        final UploadImg imgData = buildUploadImage();
        EventBus.getDefault().post(imgData);
    }

    private UploadImg buildUploadImage() {
        final UploadImg imgData = new UploadImg();
        if (!BaseUtils.isConnectionAvailable(context)) {
            // no network
            imgData.setErrType(3);
            return imgData;
        }

        // The real file path is tried first, and the absolute image path is the fallback when it
        // comes back empty.
        String path = PathUtils.getRealFilePath(context, imageUri);
        if (TextUtils.isEmpty(path)) {
            path = PathUtils.getImageAbsolutePath(context, imageUri);
        }
        if (!TextUtils.isEmpty(path)) {
            if (FileUtils.checkPathValid(path)) {
                boolean fileValid = false;
                try {
                    // The limit is 1024 * 1024 * 8 = 8,388,608 bytes; a true result lets the file
                    // go on to the suffix check.
                    fileValid = FileUtils.checkFileSize(path, 1024 * 1024 * 8L);
                } catch (IOException e) {
                    String message = e.getMessage();
                    if (message == null) {
                        message = "";
                    }
                    AppLog.getInstance().error("FILE SIZE UNCORRECT", message);
                    // Returning here leaves the result without a path or an error type.
                    return imgData;
                }
                if (fileValid) {
                    // The path is set only when checkSuffix returns false; a true result marks the
                    // suffix as rejected.
                    if (!FileUtils.checkSuffix(path, suffix)) {
                        imgData.setPath(path);
                    } else {
                        // rejected suffix
                        imgData.setErrType(2);
                    }
                } else {
                    // file too large
                    imgData.setErrType(1);
                }
            }
        }

        return imgData;
    }
}
