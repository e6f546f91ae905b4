/*
 * Resolves theme attributes to colors and derives a disabled color from them. resolveColor and
 * resolveColorStateList read one attribute through a one-slot array and recycle the typed array in
 * finally. resolveDisabledColor uses the attribute's color state list when it is stateful.
 * Otherwise it fades the plain color by the theme's disabledAlpha. The state-set arrays are
 * constants for getColorForState lookups.
 */
package app.shop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import androidx.core.graphics.ColorUtils;

public final class ColorStateUtils {
    /**
     * One TypedValue per thread, reused for the disabledAlpha lookup so that repeated calls don't
     * allocate.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    public static final int[] DISABLED_STATE_SET = {-16842910};
    public static final int[] FOCUSED_STATE_SET = {16842908};
    static final int[] ACTIVATED_STATE_SET = {16843518};
    public static final int[] PRESSED_STATE_SET = {16842919};
    public static final int[] CHECKED_STATE_SET = {16842912};
    static final int[] SELECTED_STATE_SET = {16842913};
    static final int[] NOT_PRESSED_NOT_FOCUSED_STATE_SET = {-16842919, -16842908};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Holds the single attribute id passed to obtainStyledAttributes, so index 0 in the result
     * refers to that attribute.
     */
    private static final int[] scratch = new int[1];

    public static int resolveColor(Context context, int i) {
        scratch[0] = i;
        TintTypedArray obtainStyledAttributes = TintTypedArray.obtainStyledAttributes(context, (AttributeSet) null, scratch);
        try {
            // Returns 0 when the attribute has no color value.
            return obtainStyledAttributes.getColor(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int i) {
        scratch[0] = i;
        TintTypedArray obtainStyledAttributes = TintTypedArray.obtainStyledAttributes(context, (AttributeSet) null, scratch);
        try {
            return obtainStyledAttributes.getColorStateList(0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static int resolveDisabledColor(Context context, int i) {
        TypedValue typedValue;
        int[] iArr = DISABLED_STATE_SET;
        ColorStateList resolveColorStateList = resolveColorStateList(context, i);
        if (resolveColorStateList == null || !resolveColorStateList.isStateful()) {
            // No stateful list: scale the plain color's alpha by the theme's disabledAlpha
            ThreadLocal<TypedValue> threadLocal = typedValueCache;
            TypedValue typedValue2 = threadLocal.get();
            if (typedValue2 == null) {
                typedValue = new TypedValue();
                threadLocal.set(typedValue);
            } else {
                typedValue = typedValue2;
            }
            context.getTheme().resolveAttribute(16842803, typedValue, true);
            float f = typedValue.getFloat();
            int resolveColor = resolveColor(context, i);
            // Example: a color with alpha 255 and a disabledAlpha of 0.5 gives round(127.5) = 128
            // as the new alpha, and the RGB part is kept.
            return ColorUtils.setAlphaComponent(resolveColor, Math.round(((float) Color.alpha(resolveColor)) * f));
        }
        // A stateful list is asked for its disabled color and falls back to its default color when
        // no entry matches.
        return resolveColorStateList.getColorForState(iArr, resolveColorStateList.getDefaultColor());
    }
}
