/*
 * Receives the finished high-quality bitmap and, without using the bitmap itself, posts an
 * AdapterRefreshEvent so the gallery refreshes its adapter on the main thread.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.graphics.Bitmap;

import com.android.vmalldata.utils.image.ImageCallback;

final class GalleryImageCallback implements ImageCallback {
    final GalleryActivity activity;

    GalleryImageCallback(GalleryActivity galleryActivityOP) {
        this.activity = galleryActivityOP;
    }

    @Override
    public final void onPostResult(Bitmap bitmap) {
        EventBus.getDefault().post(activity.new AdapterRefreshEvent());
    }
}
