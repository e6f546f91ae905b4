package app.shop;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * ViewGroupOverlay 的包裝，用於添加和移除視圖與 Drawable
 */
public class ViewOverlayWrapper implements ViewOverlay {
    /**
     * 容器的 Overlay
     */
    private final ViewGroupOverlay overlay;

    /**
     * @param group 容器
     */
    public ViewOverlayWrapper(ViewGroup group) {
        // The overlay is fetched once. Its children are drawn over the group but are not laid out
        // by it.
        this.overlay = group.getOverlay();
    }

    /**
     * 添加 Drawable 到 Overlay
     *
     * @param placeholder Drawable
     */
    @Override
    public void onPlaceholderSet(Drawable placeholder) {
        // The placeholder is added here and removed in onResourceReady. The same Drawable instance
        // must arrive there to be removed.
        overlay.add(placeholder);
    }

    /**
     * 從 Overlay 移除 Drawable
     *
     * @param resource Drawable
     */
    @Override
    public void onResourceReady(Drawable resource) {
        overlay.remove(resource);
    }

    /**
     * 添加視圖
     * @param view 视图
     */
    @Override
    public void addView(View view) {
        overlay.add(view);
    }

    /**
     * 移除視圖
     * @param view 视图
     */
    @Override
    public void removeView(View view) {
        overlay.remove(view);
    }

}
