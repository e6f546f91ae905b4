/*
 * Draws a filled circle in a settable color, with an optional outline ring when the view is
 * selected. The circle is centred at half the view height on both axes. If each color channel is
 * above 240, the color counts as near-white: it gets a thin gray outline and a gray selection
 * ring. Any other color draws its ring in the circle's own color. The ring's rectangle is rebuilt
 * only in the constructor and setRadius, so a radius change must go through setRadius for the ring
 * to follow.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.xutils.common.util.DensityUtil;

public class CircleView extends View {

    private boolean selected = false;
    /**
     * Radius in dp, converted to pixels at each draw through DensityUtil.dip2px.
     */
    private float radius = 11.5f;
    private final int FULL_ANGLE = 360;
    // extra space added around the circle when sizing the selection ring
    private float ringPadding = 2;
    private final Paint paint;
    private RectF mRingRect;
    private int colorCircle;

    private static final int WHITE_COLOR = Color.rgb(255, 255, 255);
    private static final int STROKE_COLOR = Color.rgb(99, 99, 99);

    public CircleView(Context context) {
        this(context,null);
    }
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        colorCircle = WHITE_COLOR;
        // Side of the ring's bounding box in dp: radius plus 1dp plus the padding, doubled. With
        // the defaults, (11.5 + 1 + 2) * 2 = 29dp, so the box runs from 1dp to 29dp on both axes.
        final float outSize = (radius+1f+ringPadding)*2f;
        mRingRect = new RectF(DensityUtil.dip2px(1), DensityUtil.dip2px(1), DensityUtil.dip2px(outSize),
                DensityUtil.dip2px(outSize));
    }

    public void setRadius(float radius) {
        this.radius = radius;
        final float outSize = (radius+1f+ringPadding)*2f;
        mRingRect = new RectF(DensityUtil.dip2px(1), DensityUtil.dip2px(1), DensityUtil.dip2px(outSize),
                DensityUtil.dip2px(outSize));
    }

    public void setColorCircle(int color) {
        colorCircle = color;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        // Redraw so the ring appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The x centre also uses half the height, so the circle lines up with the ring box only
        // when its centre sits at that square offset.
        int middleHeignt = getHeight() / 2;
        float r = DensityUtil.dip2px(radius);
        // Near-white test: red, green and blue must each exceed 240. For example, 245/250/255
        // counts as white, but 255/255/200 does not.
        boolean isWhite = Color.red(colorCircle) > 240 && Color.green(colorCircle) > 240 && Color.blue(colorCircle) > 240;
        if(isWhite){
            if(selected){
                paint.setStrokeWidth(DensityUtil.dip2px(1));
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(STROKE_COLOR);
                canvas.drawArc(mRingRect, 0, FULL_ANGLE, false, paint);
            }
            // The fill is drawn after the ring, so it paints over any part of the ring that falls
            // inside the circle.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorCircle);
            canvas.drawCircle(middleHeignt, middleHeignt, r, paint);
            // A 0.5dp gray stroke over the fill, so a near-white circle still has a visible edge.
            paint.setStrokeWidth(DensityUtil.dip2px(0.5f));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(STROKE_COLOR);
            canvas.drawCircle(middleHeignt, middleHeignt, r, paint);
        }else {
            if (selected) {
                paint.setStrokeWidth(DensityUtil.dip2px(1));
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(colorCircle);
                canvas.drawArc(mRingRect, 0, FULL_ANGLE, false, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorCircle);
            canvas.drawCircle(middleHeignt, middleHeignt, r, paint);
        }
    }
}
