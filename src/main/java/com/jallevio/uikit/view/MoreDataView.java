package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.jallevio.uikit.R;

/**
 * 加载更多 (cell type "moreDataView"): the last row of a page while more of it is loading; the
 * page replaces it when the next part arrives.
 */
public class MoreDataView extends FrameLayout implements ITangramViewLifeCycle {

    public MoreDataView(Context context) {
        this(context, null);
    }

    public MoreDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.more_data_view, this);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
