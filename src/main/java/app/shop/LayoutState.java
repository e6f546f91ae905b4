/*
 * Mutable holder for layout-pass state: measured flag, current item and index, sizes, offsets, row
 * count, item list, and a selection that starts at -1.
 */
package app.shop;

import java.util.ArrayList;
import java.util.List;

public final class LayoutState {
    boolean measured;
    LayoutItem current;
    int index;
    public int width;
    public int height;
    int offsetX;
    int offsetY;
    int rowCount;
    int[] sizes = null;
    public int x = 0;
    public int y = 0;
    final List<LayoutItem> items = new ArrayList<>();
    int selected = -1;
}
