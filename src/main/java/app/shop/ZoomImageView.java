/*
 * Zooms and pans a bitmap with a supplementary matrix applied after a base matrix. After each
 * change, displayMatrix is rebuilt as base followed by supp and applied to the view.
 * setImageBitmap fits the bitmap to the screen, zoomTo clamps the scale and recentres, and onDraw
 * recentres before each draw: the image is centred when smaller than the view and pulled to the
 * edges when larger. Animated zooms and vertical moves post Runnables to the shared handler. A
 * back key press while zoomed past 1 resets the zoom instead of being passed on.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.android.vmalldata.constant.Constants;
import com.ixlavik.framework.utils.StringSplitUtils;

@SuppressLint("ViewConstructor")
public final class ZoomImageView extends ImageView {
    /**
     * This class never changes this matrix after constructing it; every displayed transform is
     * base followed by supp.
     */
    protected Matrix baseMatrix;
    /**
     * Holds all zoom and translation; its x-scale entry is what getScale reports.
     */
    protected Matrix suppMatrix;

    public int imageWidth;
    public int imageHeight;
    public float fitScale;
    protected Handler handler;
    private final Matrix displayMatrix = new Matrix();
    /**
     * Reused buffer for Matrix.getValues, so no array is allocated on each scale read.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Recomputed as half the screen width over the image width on each getScaleFromMatrix call.
     */
    private float minScale;
    private Bitmap bitmap = null;

    /**
     * 新建ZoomImageView
     *
     * @param context Context
     */
    public ZoomImageView(Context context) {
        super(context);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        handler = new Handler();
        setScaleType(ScaleType.MATRIX);
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back-key down and starts tracking it, so onKeyUp receives a tracked
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            // Only a scale above 1 makes back reset the zoom to 1 about the view centre; otherwise
            // the key goes to default handling.
            if (getScaleFromMatrix(suppMatrix) > 1.0F) {
                zoomTo(1.0F, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F);
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        // A null bitmap clears the image and skips sizing, so imageWidth and imageHeight keep
        // their earlier values.
        if (bitmap == null) {
            return;
        }
        imageWidth = this.bitmap.getWidth();
        imageHeight = this.bitmap.getHeight();

        // The fit scale is the smaller of the two screen-to-image ratios. For example, a 1080x1920
        // screen with a 2160x1920 image gives min(0.5, 1) = 0.5.
        fitScale = Math.min((float) Constants.getScreenWidth() / (float) imageWidth, (float) Constants.getScreenHeight() / (float) imageHeight);

        zoomTo(fitScale, (float) Constants.getScreenWidth() / 2.0F, (float) Constants.getScreenHeight() / 2.0F);

        float w = (float) imageWidth * getScaleFromMatrix(suppMatrix);
        float h = (float) imageHeight * getScaleFromMatrix(suppMatrix);
        float deltaX = (float) Constants.getScreenWidth() - w;
        float deltaY = (float) Constants.getScreenHeight() - h;
        // Splits the leftover screen space evenly. Continuing the example, the width fills
        // exactly, so tx is 0, while the height of 960 leaves 960, so ty is 480.
        float tx = deltaX > 0.0F ? deltaX / 2.0F : 0.0F;
        float ty = deltaY > 0.0F ? deltaY / 2.0F : 0.0F;
        suppMatrix.postTranslate(tx, ty);
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    /**
     *  移动图片
     *
     * @param deltaX deltaX
     * @param deltaY deltaY
     */
    public void translateImage(float deltaX, float deltaY) {
        suppMatrix.postTranslate(deltaX, deltaY);
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Recentres on every draw; any exception is logged and that frame is skipped.
            centerImage();
            super.onDraw(canvas);
        } catch (Exception e) {
            AppLog.getInstance().error("JallevioImageView", "Exception: ");
        }
    }


    private void centerImage() {
        if (null == bitmap) {
            return;
        }

        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        Matrix m = displayMatrix;
        // Maps the bitmap bounds through the current transform to get the on-screen rectangle.
        RectF rect = new RectF(0.0f, 0.0f, (float) this.bitmap.getWidth(), (float) this.bitmap.getHeight());

        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0.0F;
        float deltaY = 0.0F;
        float vHeight = (float) this.getHeight();
        // An image shorter than the view is centred: height 400 in a 1000 view with top 100 gives
        // deltaY = 300 - 100 = 200. A taller image is pulled back so no gap shows at the top or
        // bottom edge.
        if (height < vHeight) {
            deltaY = (vHeight - height) / 2.0F - rect.top;
        } else if (rect.top > 0.0F) {
            deltaY = -rect.top;
        } else if (rect.bottom < vHeight) {
            deltaY = (float) this.getHeight() - rect.bottom;
        }

        float vWidth = (float) this.getWidth();
        // Applies the same rule horizontally: centre when narrower than the view, otherwise close
        // any gap at the left or right edge.
        if (width < vWidth) {
            deltaX = (vWidth - width) / 2.0F - rect.left;
        } else if (rect.left > 0.0F) {
            deltaX = -rect.left;
        } else if (rect.right < vWidth) {
            deltaX = vWidth - rect.right;
        }

        translateImage(deltaX, deltaY);
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        this.setImageMatrix(displayMatrix);
    }

    public float getScale() {
        return this.getScaleFromMatrix(suppMatrix);
    }

    /**
     * 获取放大倍数
     *
     * @param matrix Matrix
     * @return float
     */
    private float getScaleFromMatrix(Matrix matrix) {
        matrix.getValues(matrixValues);
        // Side effect: refreshes minScale. For example, screen width 1080 and image width 2160
        // give 0.25.
        minScale = Constants.getScreenWidth() / 2.0F / imageWidth;
        // Index 0 is the matrix's x-scale entry.
        return StringSplitUtils.safeGet(matrixValues, 0);
    }

    /**
     * 放大到指定比例
     *
     * @param scale  float
     * @param focalX float
     * @param focalY float
     */
    public void zoomTo(float scale, float focalX, float focalY) {
        // Clamps to at most 4. minScale comes from the latest earlier getScaleFromMatrix call,
        // since it is refreshed only on the scale read below.
        if (scale > 4.0F) {
            scale = 4.0F;
        } else if (scale < minScale) {
            scale = minScale;
        }

        // Scales relative to the current scale: current 2 and target 3 posts a factor of 1.5 about
        // the focal point.
        float deltaScale = scale / getScaleFromMatrix(suppMatrix);
        suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
        // Recentres right away, so a zoom never leaves the image off-centre or with gaps at the
        // edges.
        centerImage();
    }

    /**
     *  缩放到指定比例(动画)
     *
     * @param scale  float
     * @param focalX float
     * @param focalY float
     */
    public void animateZoomTo(float scale, float focalX, float focalY) {
        float duration = 200.0F;
        // Per-millisecond scale step: going from 1 to 2 gives 0.005. Each frame passes through
        // zoomTo, so the 4 and minScale limits still apply.
        float steps = scale - getScaleFromMatrix(suppMatrix);
        float delta = steps / duration;
        float currentScale = getScaleFromMatrix(suppMatrix);
        long startTime = System.currentTimeMillis();
        handler.post(new ZoomAnimation(this, startTime, currentScale, delta, focalX, focalY));
    }


    /**
     * 上下移动
     *
     * @param deltaY float
     */
    public void animateTranslateY(float deltaY) {
        float duration = 200.0F;
        // Offset per millisecond over 200 ms, passed to TranslateAnimation.
        float steps = deltaY / duration;
        long startTime = System.currentTimeMillis();
        // Each frame moves by steps times the milliseconds since the previous frame, so the total
        // comes to deltaY over 200 ms.
        handler.post(new TranslateAnimation(this, startTime, steps));
    }

}
