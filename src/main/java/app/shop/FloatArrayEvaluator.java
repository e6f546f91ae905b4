/*
 * Interpolates float arrays element by element for property animations, optionally writing every
 * result into one reused array.
 */
package app.shop;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between float[] values.
 */
public final class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    private float[] point;

    public FloatArrayEvaluator(float[] point) {
        this.point = point;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        // When point is given, it is overwritten on each call and its length sets how many
        // elements are computed.
        float[] calculatedValue = point;
        if (calculatedValue == null) {
            calculatedValue = new float[startValue.length];
        }
        for (int i =0;i < calculatedValue.length ;i++) {
            final float startFloat = startValue[i];
            // Example: fraction 0.25, start 2, end 10 gives 2 + 0.25 × 8 = 4.
            calculatedValue[i] = startFloat + fraction * (endValue[i] - startFloat);
        }
        return calculatedValue;
    }
}
