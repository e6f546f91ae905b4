package com.jallevio.uikit.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The member-level badge in front of a coupon card's description: the spanned text (e.g.
 * "V2-V5") drawn in textColor, centred on the badge drawable (bounds 0, 0, width, height), which
 * sits levelPadding from the span's start and is followed by spacingWidth of space.
 */
public final class CouponImageSpan extends ImageSpan {

    private final int textColor;

    private final int spacingWidth;

    private final int levelPadding;

    private final int width;

    private final int height;

    public CouponImageSpan(Drawable drawable, int textColor, int spacingWidth, int levelPadding, int width,
            int height) {
        super(drawable);
        this.textColor = textColor;
        this.spacingWidth = spacingWidth;
        this.levelPadding = levelPadding;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return levelPadding + width + spacingWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        float left = x + levelPadding;
        int badgeTop = top + (bottom - top - height) / 2;
        canvas.save();
        canvas.translate(left, badgeTop);
        getDrawable().draw(canvas);
        canvas.restore();
        int oldColor = paint.getColor();
        paint.setColor(textColor);
        float textWidth = paint.measureText(text, start, end);
        canvas.drawText(text, start, end, left + (width - textWidth) / 2, y, paint);
        paint.setColor(oldColor);
    }
}
