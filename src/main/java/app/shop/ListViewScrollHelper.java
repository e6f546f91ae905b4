/*
 * Lets the AutoScrollListener base drive a ListView. It scrolls the list by a pixel offset through
 * ListScrollUtils, and it reports whether the list can still move in the requested direction.
 */
package app.shop;

import android.widget.ListView;

public class ListViewScrollHelper extends AutoScrollListener {

    private final ListView listView;

    public ListViewScrollHelper(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public final void scrollTargetBy(int offsetY) {
        ListScrollUtils.scrollBy(listView, offsetY);
    }

    /**
     * A positive offset asks to move toward the end of the list and a negative one toward the
     * start; zero returns false. lastPos is one past the last visible adapter position, so with
     * count 10, first visible 7 and 3 children it is 10, and the end is reached once the last
     * child's bottom is at or above the list height. Toward the start, the check is position 0
     * with the first child's top at or below the list top edge.
     */
    @Override
    public final boolean canTargetScrollVertically(int offsetY) {
        ListView list = listView;
        final int count = list.getCount();
        if (count == 0) {
            return false;
        }
        final int childCount = list.getChildCount();
        final int firstPos = list.getFirstVisiblePosition();
        final int lastPos = firstPos + childCount;
        if (offsetY > 0) {
            if (lastPos >= count && list.getChildAt(childCount - 1).getBottom() <= list.getHeight()) {
                return false;
            }
        } else if (offsetY < 0) {
            if (firstPos <= 0 && list.getChildAt(0).getTop() >= 0) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }


}
