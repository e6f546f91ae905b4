package app.shop;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.RestrictTo;

/**
 * @className TintableView
 * @description Accepts a tint color, tint list and tint mode.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TintableView {
    /**
     * Sets <code>tintList</code> tintList
     *
     * @param tintList tintList
     */
    void setTintList(ColorStateList tintList);

    /**
     * Sets <code>tintMode</code> tintMode
     *
     * @param tintMode tintMode
     */
    void setTintMode(PorterDuff.Mode tintMode);

    /**
     * Sets <code>color</code> color
     *
     * @param color color
     */
    void setTint(int color);
}
