/*
 * Full-screen image viewer that takes an array of image URLs and a start index from the launching
 * intent, shows them in a Gallery, and keeps an "n of total" indicator in step with the selected
 * item. Each selection resets the pinch-zoom state and requests a high-quality bitmap.
 * GalleryImageCallback then posts an AdapterRefreshEvent on the EventBus, and onEvent receives it
 * on the main thread to refresh the adapter. Two-finger gestures resize the selected view
 * directly. Back returns the current position as the result, and onDestroy recycles the adapter's
 * bitmaps, releases its load callbacks and unregisters from the bus.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.utils.ActivityUtils;
import com.android.vmalldata.utils.PermissionUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.AdsGallery;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.StringSplitUtils;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.imageview)
public class GalleryActivity extends BaseFragmentActivity implements View.OnTouchListener {
    @ViewInject(R.id.mygallery)
    private AdsGallery gallery;
    /**
     * True from a second finger landing more than 5 px from the first until a pointer lifts;
     * ACTION_MOVE only zooms while it is set.
     */
    private boolean isZooming = false;
    @ViewInject(R.id.pic_indicater_index)
    private TextView indexIndicator;
    @ViewInject(R.id.pic_indicater_length)
    private TextView lengthIndicator;
    private int imageCount;
    private int currentIndex;
    /**
     * Finger spacing at the last applied zoom step; each applied step moves it to the current
     * spacing, so later steps measure from there.
     */
    private float startDistance = 0;
    private float currentDistance = 0;
    /**
     * Cumulative zoom factor; the selected view is sized to scale × 428 px square, and every
     * selection resets it to 1.
     */
    private float scale = 1;
    private String[] imageUrls;
    private GalleryAdapter imageAdapter;
    private String fromSource = "";

    class AdapterRefreshEvent {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Requested before super.onCreate and view injection, because window features must be set
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // Sets the @ContentView layout and fills the @ViewInject fields; gallery and the
        // indicators are null until this runs.
        x.view().inject(this);
        // Registration happens before the early finish below, so the unregister in onDestroy
        // always has a matching registration.
        EventBus.getDefault().register(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The cached screen size is filled in only while it is still unset (0).
        if (Constants.getScreenWidth() == 0) {
            Constants.resetScreenWidth(UIUtils.screenWidth(this));
        }
        if (Constants.getScreenHeight() == 0) {
            Constants.resetScreenHeight(UIUtils.screenHeight(this));
        }
        Intent safeIntent = new SafeIntentEx(getIntent());
        imageUrls = safeIntent.getStringArrayExtra("imageUrls");
        currentIndex = safeIntent.getIntExtra("index", 0);
        fromSource = safeIntent.getStringExtra("isFrom");
        // A null or empty array finishes at once, leaving imageAdapter null so releaseResources
        // skips the adapter cleanup.
        boolean hasImages = imageUrls != null && imageUrls.length != 0;
        if (!hasImages) {
            finish();
            return;
        }
        imageCount = imageUrls.length;
        imageAdapter = new GalleryAdapter(this, imageUrls);
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);
        gallery.setAdapter(imageAdapter);
        gallery.setOnTouchListener(this);
        gallery.setY(60.0f);
        // The indicator is 1-based: start index 0 shows "1".
        indexIndicator.setText(String.valueOf(currentIndex + 1));
        lengthIndicator.setText(String.valueOf(imageCount));
        gallery.setSelection(currentIndex);
    }

    /**
     * Runs from onDestroy, after the finish animation. Every step is guarded, so a repeated run
     * does nothing.
     */
    private void releaseResources() {
        AppLog.Companion.debug("GalleryActivity", "dispose");
        if (imageAdapter != null) {
            if (imageAdapter.bitmaps != null) {
                for (Bitmap bitmap : imageAdapter.bitmaps) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                imageAdapter.bitmaps = null;
            }
            // Each pending load callback is released before the map is cleared, so none keeps
            // working after the adapter is dropped.
            for (Map.Entry<Integer, BitmapLoadCallback> entry : imageAdapter.callbacks.entrySet()) {
                entry.getValue().release();
            }
            imageAdapter.callbacks.clear();
            imageAdapter = null;
        }
        indexIndicator = null;
        imageUrls = null;
        if (gallery != null) {
            gallery = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is consumed here; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // Returns the last selected position under "index", the same key that opened the
            // gallery at a given image.
            intent.putExtra("index", currentIndex);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onDestroy() {
        AppLog.Companion.debug("GalleryActivity", "onDestroy");
        releaseResources();
        EventBus.getDefault().unregister(this);
        ActivityUtils.ActivityReleaseHW(this);
        super.onDestroy();
    }

    /**
     * Wired by xUtils as the gallery's OnItemSelectedListener. The zoom fields are reset because
     * the newly selected view starts at scale 1, and safeGet fetches the URL for the position. Any
     * Throwable from the load request is logged and swallowed, so the indicator update below still
     * runs.
     */
    @Event(value = {R.id.mygallery}, type = AdapterView.OnItemSelectedListener.class)
    private void onGalleryItemSelected(AdapterView<?> adapterView, View view, int position, long id) {//Switch picture events
        try {
            scale = 1.0f;
            isZooming = false;
            startDistance = 0.0f;
            currentDistance = 0.0f;
            currentIndex = position;
            //Get the high quality image
            ImageUtils.getBitmapHighQualityy(StringSplitUtils.safeGet(imageUrls, currentIndex), new GalleryImageCallback(this));
        } catch (Throwable e) {
            AppLog.getInstance().error("GalleryActivity", "exception");
        }
        // releaseResources nulls indexIndicator, so a late selection after teardown skips the text
        // update.
        if (indexIndicator != null && lengthIndicator != null) {
            indexIndicator.setText(String.valueOf(currentIndex + 1));
            lengthIndicator.setText(String.valueOf(imageCount));
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread even if the image callback fired on
     * another thread, so the adapter is refreshed safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdapterRefreshEvent event) {
        if (imageAdapter != null) {
            AppLog.getInstance().info("GalleryActivity", "NOTIFY_IMAGEADAPTER");
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1, which must both exist; for example, fingers at
     * (0,0) and (3,4) give 5.
     */
    private static float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {//ontouch event
        // Masking strips the pointer index, so a second finger arrives as ACTION_POINTER_DOWN
        // whichever pointer it is.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (isZooming) {
                    currentDistance = spacing(motionEvent);
                    // Spacing under 5 px or unchanged from the baseline is not treated as a zoom
                    // step.
                    if (currentDistance >= 5.0f && (currentDistance - startDistance) != 0.0f) {
                        // Changes of 5 px or less are consumed without resizing, so small jitters
                        // are absorbed until the spacing moves far enough.
                        if (Math.abs(currentDistance - startDistance) > 5.0f) {
                            // The spacing change divided by 428 becomes the zoom delta. For
                            // example, fingers spreading from 100 to 314 px give f = 0.5, so a
                            // scale of 1 becomes 1.5 and the view becomes 642 px square.
                            float f = ((currentDistance - startDistance) / 428.0f);
                            Animation scaleAnimation = new ScaleAnimation(this.scale, this.scale + f, this.scale, this.scale + f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(100);
                            scaleAnimation.setFillAfter(true);
                            scaleAnimation.setFillEnabled(true);
                            this.scale += f;
                            // The selected view is resized through new Gallery layout params
                            // rather than through the animation.
                            gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int) (this.scale * 428.0f), (int) (this.scale * 428.0f)));
                            this.startDistance = this.currentDistance;
                        }
                        // Returning true keeps the gallery from treating a two-finger move as a
                        // scroll.
                        return true;
                    }
                }
                // Single-finger moves fall through to the gallery so swiping between images still
                // works.
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline spacing is taken when the second finger lands; zoom starts only if
                // the fingers are more than 5 px apart.
                this.startDistance = spacing(motionEvent);
                if (this.startDistance > 5.0f) {
                    this.isZooming = true;
                }
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any extra pointer ends zooming; the scale already applied stays until
                // the next selection.
                this.isZooming = false;
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.isActivityPermissionResultEmpty(grantResults)) {
        }
    }
}
