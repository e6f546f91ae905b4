package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * 空视图 (cell type "EmptyView"): a blank place holder in a page; its size comes from the cell's
 * style. UIKitUtils.mergeJSONArray drops these cells before more data is appended.
 */
public class EmptyView extends View implements ITangramViewLifeCycle {

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
