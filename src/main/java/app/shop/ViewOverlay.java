package app.shop;

import android.view.View;

/**
 * Overlay 操作接口
 */
public interface ViewOverlay extends DrawableCallback {
    /**
     * 移除子View
     *
     * @param view view
     */
    void removeView(View view);

    /**
     * 添加子View
     *
     * @param view view
     */
    void addView(View view);
}
