/*
 * Image span that centres its bitmap vertically on the text line: getSize reserves the height and
 * draw positions the image.
 */
package app.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 创建一个垂直居中的图片ImageSpan
 *
 */

public final class CenteredImageSpan extends ImageSpan {

    /**
     * @param context context
     * @param bitmap  bitmap
     */
    public CenteredImageSpan(Context context, Bitmap bitmap) {

        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // The metrics are rewritten only when the layout asks, i.e. when fm is non-null. The top
        // sits half the image height plus a quarter of the font height above the baseline. For
        // example, font top -30 and bottom 8 with a 40 px image gives 38/4 = 9, so top -29 and
        // bottom 11.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;

            int centerY = fontHeight / 4;
            int bottom = halfDrHeight - centerY;

            fm.top = fm.ascent = -(halfDrHeight + centerY);
            fm.bottom = bottom;
            fm.descent = bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable b = getDrawable();
        canvas.save();
        // Places the image midway between the line's top and bottom; e.g. top 0, bottom 40 and
        // image bottom 30 shift it down by 5 px.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
