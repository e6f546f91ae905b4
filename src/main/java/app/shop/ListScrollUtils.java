/*
 * Scrolls a ListView and reports whether it can scroll further. On API 19 and later it uses the
 * platform methods, and below that it works it out from the visible child views.
 */
package app.shop;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

public final class ListScrollUtils {

    public static void scrollBy(ListView view, int deltaY) {
        if (Build.VERSION.SDK_INT >= 19) {
            view.scrollListBy(deltaY);
            return;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        if (firstVisiblePosition != -1) {
            View firstView = view.getChildAt(0);
            if (firstView != null) {
                // Re-anchors the first visible item deltaY pixels higher: a top of -10 with deltaY
                // 30 becomes -40, so positive values move toward later items.
                view.setSelectionFromTop(firstVisiblePosition, firstView.getTop() - deltaY);
            }
        }
    }

    public static boolean canScrollList(ListView view, int direction) {
        if (Build.VERSION.SDK_INT >= 19) {
            return view.canScrollList(direction);
        }
        int childCount = view.getChildCount();
        if (childCount == 0) {
            return false;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        if (direction > 0) {
            int bottom = view.getChildAt(childCount - 1).getBottom();
            // Scrolling down is possible when rows exist past the last child (for example first 5
            // plus 8 children against a count of 20) or when the last child ends below the bottom
            // padding.
            return (firstVisiblePosition + childCount < view.getCount()) || (bottom > view.getHeight() - view.getListPaddingBottom());
        }
        return (firstVisiblePosition > 0) || (view.getChildAt(0).getTop() < view.getListPaddingTop());
    }
}
