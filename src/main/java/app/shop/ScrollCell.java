/*
 * Tangram linear scroll cell whose adapter, replaced once the cell is added, makes items without a
 * fixed height wrap their content.
 */
package app.shop;

import android.view.View;
import android.view.ViewGroup;

import com.tmall.wireless.tangram.core.adapter.BinderViewHolder;
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram.structure.cell.LinearScrollCell;

public final class ScrollCell extends LinearScrollCell {
    @Override
    public final void onAdded() {
        super.onAdded();
        // The replacement wraps the same group adapter the base cell uses.
        this.adapter = new ScrollCellAdapter(this.getAdapter());
    }

    public final class ScrollCellAdapter extends LinearScrollCell.Adapter {

        public ScrollCellAdapter(GroupBasicAdapter groupBasicAdapter) {
            super(groupBasicAdapter);
        }

        @Override
        public final void onBindViewHolder(BinderViewHolder binderViewHolder, int i) {
            super.onBindViewHolder(binderViewHolder, i);
            // 高度未确定时改为自适应高度
            View itemView = binderViewHolder.itemView;
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // MATCH_PARENT (-1) and 0 both count as unset and become WRAP_CONTENT (-2); positive
            // pixel heights are kept.
            if (lp.height <= 0) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }
}
