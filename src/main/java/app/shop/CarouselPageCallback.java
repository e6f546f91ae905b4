/*
 * A ViewPager2 callback that only acts while a page transformer is set. On each scroll it walks
 * the layout manager's attached children and throws an IllegalStateException if any slot returns a
 * null view. Page selection and scroll-state changes are ignored.
 */
package app.shop;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

public final class CarouselPageCallback extends ViewPager2.OnPageChangeCallback {
    private final LinearLayoutManager layoutManager;
    /**
     * While this is null, onPageScrolled returns at once and inspects no children.
     */
    public ViewPager2.PageTransformer listener;

    public CarouselPageCallback(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        if (this.listener == null) {
            return;
        }
        for (int i3 = 0; i3 < this.layoutManager.getChildCount(); i3++) {
            View childAt = this.layoutManager.getChildAt(i3);
            if (childAt != null) {
                this.layoutManager.getPosition(childAt);
            } else {
                // The message reports the failing index and the current child count, for example
                // "pos 2/3".
                throw new IllegalStateException(String.format(Locale.US, "LayoutManager returned a null child at pos %d/%d while transforming pages", new Object[]{Integer.valueOf(i3), Integer.valueOf(this.layoutManager.getChildCount())}));
            }
        }
    }

    @Override
    public final void onPageSelected(int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
