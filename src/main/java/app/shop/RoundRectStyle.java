/*
 * Sets the static draw callback on RoundRectDrawable, replacing any earlier one, to draw with
 * Canvas.drawRoundRect using the same radius on both axes.
 */
package app.shop;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectStyle extends RoundRectDelegate {
    @Override
    public void initializeStatics() {
        RoundRectDrawable.drawCallback = new RoundRectDrawable.DrawCallback() {
            @Override
            public void draw(Canvas canvas, RectF rect, float radius, Paint paint) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        };
    }
}
