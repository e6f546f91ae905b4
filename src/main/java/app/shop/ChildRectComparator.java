/*
 * Orders the start/end pairs used by ChildLayoutChecker by start edge, ascending.
 */
package app.shop;

import java.util.Comparator;

final class ChildRectComparator implements Comparator<int[]> {
    final ChildLayoutChecker checker;

    ChildRectComparator(ChildLayoutChecker checker) {
        this.checker = checker;
    }

    @Override
    public final int compare(int[] first, int[] second) {
        // A negative result puts first ahead: starts -20 and 80 give -100.
        return first[0] - second[0];
    }
}
