/*
 * Animator TypeEvaluator that moves each edge of a Rect in a straight line between two Rects. When
 * given a Rect at construction, it overwrites and returns that same instance on every call instead
 * of creating a new one.
 */
package app.shop;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * 【功能描述】Rect评估器
 *
 */
public final class RectEvaluator
    implements TypeEvaluator {
    private Rect reusableRect;

    public final Object evaluate(final float fraction, final Object startValue, final Object endValue) {
        Rect startRect = (Rect) startValue;
        Rect endRect = (Rect) endValue;
        // Each edge is start + (end - start) * fraction, cut toward zero by the cast, so a left
        // edge going from 0 to 10 at fraction 0.25 gives 2.
        final int left = startRect.left + (int) ((endRect.left - startRect.left) * fraction);
        final int top = startRect.top + (int) ((endRect.top - startRect.top) * fraction);
        final int right = startRect.right + (int) ((endRect.right - startRect.right) * fraction);
        final int bottom = startRect.bottom + (int) ((endRect.bottom - startRect.bottom) * fraction);
        if (reusableRect == null) {
            return new Rect(left, top, right, bottom);
        }
        reusableRect.set(left, top, right, bottom);
        return reusableRect;
    }

    /**
     * 构造方法
     */
    public RectEvaluator() {
    }

    /**
     * 构造方法
     *
     * @param reuseRect 对象
     */
    public RectEvaluator(final Rect reuseRect) {
        reusableRect = reuseRect;
    }
}
