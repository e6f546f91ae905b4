/*
 * Stand-in for the pager indicator library's navigator helper (MagicIndicator, not served by any
 * registry here): it follows the pager's scroll and selection and tells its listener which title
 * is entered, left, scrolled and selected.
 */
package app.shop;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

final class ScrollPositionHelper {
    /** Hears the titles' changes as the pager moves. */
    interface PositionChangeListener {
        void onItemEnter(int index);

        void onItemLeave(int index);

        void onItemScroll(int index, float positionOffset, boolean leftToRight, boolean indicatorSticky);

        void onItemSelected(int index);
    }

    /** The titles entered so far, by index. */
    final SparseBooleanArray itemStates = new SparseBooleanArray();
    /** The last scroll offset seen for each title, by index. */
    final SparseArray<Float> itemOffsets = new SparseArray<>();
    int totalCount;
    int currentIndex;
    int scrollState;
    private float lastPositionSum;
    private final PositionChangeListener listener;

    ScrollPositionHelper(PositionChangeListener listener) {
        this.listener = listener;
    }

    void onPageScrolled(int position, float positionOffset) {
        float positionSum = position + positionOffset;
        boolean leftToRight = positionSum >= lastPositionSum;
        lastPositionSum = positionSum;
        itemOffsets.put(position, positionOffset);
        listener.onItemScroll(position, positionOffset, leftToRight, false);
    }

    void onPageSelected(int index) {
        if (itemStates.get(currentIndex) && currentIndex != index) {
            itemStates.delete(currentIndex);
            listener.onItemLeave(currentIndex);
        }
        currentIndex = index;
        if (!itemStates.get(index)) {
            itemStates.put(index, true);
            listener.onItemEnter(index);
        }
        listener.onItemSelected(index);
    }
}
