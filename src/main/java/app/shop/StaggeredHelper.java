package app.shop;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;

/**
 * The layout of StaggeredLayoutCard: vlayout's staggered grid with the card's column count and
 * gaps. The card sets the fields; column takes effect in prepareLayout, the gaps at the next
 * layout pass.
 */
public class StaggeredHelper extends StaggeredGridLayoutHelper {

    public boolean hasHeader;

    public boolean hasFooter;

    public int column;

    public int vGap;

    public int hGap;

    /**
     * One lane per column.
     */
    public void prepareLayout() {
        setLane(column);
    }

    @Override
    public void beforeLayout(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutManagerHelper helper) {
        setHGap(hGap);
        setVGap(vGap);
        super.beforeLayout(recycler, state, helper);
    }
}
