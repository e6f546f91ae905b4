/*
 * LinearLayout that fades its children out toward chosen edges. Each child is drawn into its own
 * layer, and strips painted with a vertical gradient and DST_OUT blending then erase its pixels
 * near the edges. One gradient, built in onSizeChanged from y 0 to fadeSize, serves all four
 * edges. drawChild rotates the canvas about the view's centre to carry that top strip to the
 * bottom, start or end edge. The sizes stored in onSizeChanged feed this geometry, so drawChild
 * relies on them having been set.
 */
package com.dorbebex.global.exploration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorbebex.global.R;

public class EdgeFadeLayout extends LinearLayout {
    /**
     * The gradient runs from opaque white at the edge to fully transparent at fadeSize. DST_OUT
     * uses only the alpha, so content is erased completely at the edge and left untouched past the
     * strip.
     */
    private static final int[] gradientColors = {-1, 0};
    private Paint fadePaint;
    private int direction;
    private float fadeSize;
    private int viewHeight;
    private int viewWidth;

    public EdgeFadeLayout(Context context) {
        this(context, null);
    }

    public EdgeFadeLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public EdgeFadeLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fadePaint.setStyle(android.graphics.Paint.Style.FILL);
        this.fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.EdgeFadeLayout);
        // The direction defaults to 0 (every edge).
        this.direction = a.getInt(R.styleable.EdgeFadeLayout_fadeDirection, 0);
        // Without the attribute, the strip is as deep as the font12 dimension, in pixels.
        this.fadeSize = a.getDimension(R.styleable.EdgeFadeLayout_fadeSize, (float) context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.font12));
        a.recycle();
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.fadePaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, this.fadeSize, gradientColors, null, Shader.TileMode.CLAMP));
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * The view is redrawn only when the flags change. Pass 0 to fade every edge.
     */
    public void setDirection(int direction) {
        if (direction != this.direction) {
            this.direction = direction;
            invalidate();
        }
    }

    // Direction bit flags: 1 top, 2 bottom, 4 start, 8 end; 0 fades every edge.
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Each child is drawn into its own offscreen layer, so DST_OUT
        // erases only that child's pixels and nothing beneath the view.
        int layer = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), null, Canvas.ALL_SAVE_FLAG);
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (this.direction == 0 || (this.direction & 1) != 0) {
            canvas.drawRect(0.0f, 0.0f, (float) this.viewWidth, this.fadeSize, this.fadePaint);
        }
        if (this.direction == 0 || (this.direction & 2) != 0) {
            int saved = canvas.save();
            // A half turn about the centre maps the top strip onto the bottom edge.
            canvas.rotate(180.0f, ((float) this.viewWidth) * 0.5f, ((float) this.viewHeight) * 0.5f);
            canvas.drawRect(0.0f, 0.0f, (float) this.viewWidth, this.fadeSize, this.fadePaint);
            canvas.restoreToCount(saved);
        }
        // A quarter turn swaps the axes, so each side strip is shifted by half the size difference
        // and widened by that amount at both ends. For example, a 400 by 100 view gives tx of -150
        // and a rectangle from 150 to 250. That is 100 pixels long, and after rotation it runs
        // along the 100-pixel side edge.
        int tx = (this.viewHeight - this.viewWidth) >> 1;
        int saved2;
        if (this.direction == 0 || (this.direction & 4) != 0) {
            saved2 = canvas.save();
            // In LTR the start edge is the left edge, reached by 270°. In RTL it is reached by 90°.
            canvas.rotate(getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? 270.0f : 90.0f, ((float) this.viewWidth) * 0.5f, ((float) this.viewHeight) * 0.5f);
            canvas.translate(0.0f, (float) (tx - 1));
            canvas.drawRect((float) (0 - tx), 0.0f, (float) (this.viewWidth + tx), this.fadeSize, this.fadePaint);
            canvas.restoreToCount(saved2);
        }
        if (this.direction == 0 || (this.direction & 8) != 0) {
            saved2 = canvas.save();
            canvas.rotate(getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? 90.0f : 270.0f, ((float) this.viewWidth) * 0.5f, ((float) this.viewHeight) * 0.5f);
            canvas.translate(0.0f, (float) (tx - 1));
            canvas.drawRect((float) (0 - tx), 0.0f, (float) (this.viewWidth + tx), this.fadeSize, this.fadePaint);
            canvas.restoreToCount(saved2);
        }
        canvas.restoreToCount(layer);
        return more;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
