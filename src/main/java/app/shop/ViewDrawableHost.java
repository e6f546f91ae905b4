/*
 * Lets drawable code read and set a view's background, padding, size and enabled or selected state
 * through one interface.
 */
package app.shop;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ViewDrawableHost {
    Drawable getBackgroundDrawable();

    void setBackgroundDrawable(Drawable drawable);

    View getView();

    boolean isEnabled();

    boolean isSelected();

    void setPadding(int left, int top, int right, int bottom);

    void setSize(int width, int height);
}
