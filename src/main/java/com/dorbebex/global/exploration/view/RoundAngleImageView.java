/*
 * Image view that rounds its top-left and top-right corners. Each draw renders the normal image
 * into a fresh ARGB bitmap and erases the two corner slivers outside an elliptical arc with a
 * DST_OUT paint. It then copies the bitmap onto the real canvas and recycles it.
 */
package com.dorbebex.global.exploration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorbebex.global.R;

public class RoundAngleImageView extends AppCompatImageView {
    private Paint bitmapPaint;
    private Paint cornerPaint;
    /**
     * These are the radii of the corner ellipse. They hold pixels once initAttributes has run.
     */
    private int radiusX = 10;
    private int radiusY = 10;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        initAttributes(context, attr);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // When inflated from XML, the default of 10 is used as raw pixels. The code-only path
            // below scales it by density, so 10 becomes 30 on a density-3 screen.
            this.radiusX = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, this.radiusX);
            this.radiusY = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, this.radiusY);
            a.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            this.radiusX = (int) (((float) this.radiusX) * density);
            this.radiusY = (int) (((float) this.radiusY) * density);
        }
        this.cornerPaint = new Paint();
        this.cornerPaint.setColor(Color.WHITE);
        this.cornerPaint.setAntiAlias(true);
        // DST_OUT uses only this paint's alpha, so the white fill removes the image completely
        // beneath each corner path.
        this.cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setXfermode(null);
    }

    // Rounds the top-left and top-right corners by cutting them out of an offscreen copy.
    public void draw(Canvas canvas) {
        // createBitmap needs a width and height above zero, so drawing before the view has a size
        // throws.
        Bitmap maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        super.draw(maskCanvas);
        Path path = new Path();
        // The path runs up the left edge to the corner and along the top to radiusX. It then arcs
        // counterclockwise from the ellipse's top point to its left point, so closing it encloses
        // only the area outside the arc.
        path.moveTo(0.0f, (float) this.radiusY);
        path.lineTo(0.0f, 0.0f);
        path.lineTo((float) this.radiusX, 0.0f);
        path.arcTo(new RectF(0.0f, 0.0f, (float) (this.radiusX * 2), (float) (this.radiusY * 2)), -90.0f, -90.0f);
        path.close();
        maskCanvas.drawPath(path, this.cornerPaint);
        Path path2 = new Path();
        path2.moveTo((float) getWidth(), (float) this.radiusY);
        path2.lineTo((float) getWidth(), 0.0f);
        path2.lineTo((float) (getWidth() - this.radiusX), 0.0f);
        // The right corner mirrors the left: the arc starts at the top point and sweeps clockwise
        // to the ellipse's right point.
        path2.arcTo(new RectF((float) (getWidth() - (this.radiusX * 2)), 0.0f, (float) getWidth(), (float) ((this.radiusY * 2) + 0)), -90.0f, 90.0f);
        path2.close();
        maskCanvas.drawPath(path2, this.cornerPaint);
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, this.bitmapPaint);
        maskBitmap.recycle();
    }
}
