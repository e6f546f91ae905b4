/*
 * A Tangram view for a floor's footer that does nothing when bound except remember the cell. A tap
 * anywhere on it reads that cell's params and picks one of two actions.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.vmalldata.utils.JumpActivityUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.jallevio.uikit.R;

import app.shop.MessageCallback;

/**
 * 楼层尾 (cell type "CategoryFooterView", CategoryFooterData): "view more". A floor that pages in
 * place (loadMoreMethodFlag = its dataId) asks the engine's MessageCallback for its next page;
 * otherwise the link opens loadMoreRoute.
 */
public class CategoryFooterView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {

    private BaseCell cell;

    public CategoryFooterView(Context context) {
        this(context, null);
    }

    public CategoryFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.category_footer_view, this);
        // The whole footer is the tap target, not just a child of the inflated layout.
        setOnClickListener(this);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        // The cell is kept because onClick gets no cell of its own. postUnBindView leaves it set,
        // so the field holds the last bound cell.
        this.cell = cell;
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }

    @Override
    public void onClick(View v) {
        String dataId = cell.optStringParam("loadMoreMethodFlag");
        // Paging in place needs both a non-empty flag and a service manager. For example, flag
        // "floor3" sends "floor3" to the callback.
        if (!TextUtils.isEmpty(dataId) && cell.serviceManager != null) {
            MessageCallback callback = cell.serviceManager.getService(MessageCallback.class);
            if (callback != null) {
                callback.onMessage(dataId);
            }
            // Once paging in place is chosen, a missing MessageCallback makes the tap do nothing;
            // it does not fall back to the route.
            return;
        }
        // Reached when the flag is empty or the cell has no service manager.
        JumpActivityUtils.startNativeActivityByUrl(getContext(), cell.optStringParam("loadMoreRoute"));
    }
}
