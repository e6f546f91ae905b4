package com.android.vmalldata.utils.image;

import android.graphics.Bitmap;

/**
 * Receives a bitmap that ImageUtils loaded.
 */
public interface ImageCallback {
    void onPostResult(Bitmap bitmap);
}
