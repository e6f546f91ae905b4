/*
 * Decides whether the children attached to a LinearLayoutManager fail to form one gap-free run
 * while some layout transition is still running. It takes each child's start and end edge along
 * the manager's orientation, widened by its margins, and sorts these pairs by start edge. It
 * requires each pair to begin where the previous one ends, then checks the first pair against the
 * last. The result is true only when that check fails or at most one child is attached, and some
 * child view group, at any depth, reports a LayoutTransition that is changing layout.
 */
package app.shop;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.lang.reflect.Array;
import java.util.Arrays;

final class ChildLayoutChecker {
    /**
     * Zero margins on every side, used for children whose layout params carry no margins so their
     * edges are taken as they are.
     */
    private static final ViewGroup.MarginLayoutParams defaultMargins;
    private LinearLayoutManager layoutManager;

    static {
        ViewGroup.MarginLayoutParams marginLayoutParams =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        defaultMargins = marginLayoutParams;
        marginLayoutParams.setMargins(0, 0, 0, 0);
    }

    ChildLayoutChecker(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    final boolean isLayoutSettled() {
        boolean contiguous;
        int childCount = layoutManager.getChildCount();
        check:
        {
            if (childCount != 0) {
                boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
                // Builds an int[childCount][2]; row i holds child i's start edge in column 0 and
                // its end edge in column 1.
                int[][] bounds = (int[][]) Array.newInstance(int.class, new int[]{childCount, 2});
                for (int index = 0; index < childCount; index++) {
                    View view = layoutManager.getChildAt(index);

                    // A null child aborts the check with an exception instead of giving a result.
                    if (view == null)
                        throw new IllegalStateException("null view contained in the view hierarchy");
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams;

                    if (layoutParams instanceof ViewGroup.MarginLayoutParams)
                        marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    else
                        marginLayoutParams = defaultMargins;
                    // The start edge is pushed outward by the leading margin and the end edge by
                    // the trailing one, e.g. a view at left 10 with leftMargin 4 starts at 6.
                    if (horizontal)
                        bounds[index][0] = view.getLeft() - marginLayoutParams.leftMargin;
                    else
                        bounds[index][0] = view.getTop() - marginLayoutParams.topMargin;
                    if (horizontal)
                        bounds[index][1] = view.getRight() + marginLayoutParams.rightMargin;
                    else
                        bounds[index][1] = view.getBottom() + marginLayoutParams.bottomMargin;
                }

                // Sorted by start edge, each child has to begin exactly where the previous one ends
                Arrays.sort(bounds, new ChildRectComparator(this));
                for (int index = 1; index < childCount; index++) {
                    // Any gap or overlap, such as an end of 80 followed by a start of 90, marks
                    // the run as not contiguous.
                    if (bounds[index - 1][1] != bounds[index][0]) {
                        contiguous = false;
                        break check;
                    }
                }

                // The run counts as contiguous only if the first child starts at or before 0 and
                // its own length is at most the last child's end: for [-20,80] and [80,180], -20
                // <= 0 and 100 <= 180, so it passes, while [10,110] and [110,210] fail.
                if (bounds[0][0] <= 0 && bounds[0][1] - bounds[0][0] <= bounds[childCount - 1][1]) {
                    contiguous = true;
                    break check;
                }
                contiguous = false;
                break check;
            }
            // No children counts as contiguous; the result is then false, since no child exists to
            // report a running transition.
            contiguous = true;
        }

        // The child count is read again here; with one child the contiguity result is ignored and
        // only the transition search decides.
        return (!contiguous || layoutManager.getChildCount() <= 1) && hasChangingLayoutChild();
    }

    private boolean hasChangingLayoutChild() {
        // Walks the attached children from last to first and stops at the first one with a
        // changing transition.
        for (int i = layoutManager.getChildCount(); i-- > 0; ) {
            if (isChangingLayout(layoutManager.getChildAt(i)))
                return true;
        }

        return false;
    }

    /**
     * Depth-first search: a plain view gives false, and a group gives true if its own transition
     * or any descendant's is changing.
     */
    private static boolean isChangingLayout(View view) {
        if (!(view instanceof ViewGroup))
            return false;
        ViewGroup viewGroup = (ViewGroup) view;
        LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
        if (layoutTransition != null && layoutTransition.isChangingLayout())
            return true;
        for (int i = viewGroup.getChildCount(); i-- > 0; ) {
            if (isChangingLayout(viewGroup.getChildAt(i)))
                return true;
        }

        return false;
    }
}
