/*
 * A Tangram view for a floor's header that fills the title and decides whether to show the "more"
 * link each time a cell is bound. The route is copied out of the cell at bind time so the click
 * handler can use it.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.JumpActivityUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.jallevio.uikit.R;

/**
 * 楼层头 (cell type "CategoryHeaderView", CategoryHeaderData): the floor's title and, when the
 * floor has a loadMoreRoute, a "more" link that opens it.
 */
public class CategoryHeaderView extends RelativeLayout implements ITangramViewLifeCycle, View.OnClickListener {

    private TextView titleView;

    private TextView moreView;

    private String loadMoreRoute;

    public CategoryHeaderView(Context context) {
        this(context, null);
    }

    public CategoryHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.category_header_view, this);
        titleView = findViewById(R.id.category_header_title);
        moreView = findViewById(R.id.category_header_more);
        // Only the "more" link responds to taps; the title and the rest of the header do not.
        moreView.setOnClickListener(this);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        titleView.setText(cell.optStringParam("title"));
        // Stored in a field because onClick has no access to the cell.
        loadMoreRoute = cell.optStringParam("loadMoreRoute");
        // A null or empty route hides the link, so taps reach onClick only while a non-empty route
        // is bound.
        moreView.setVisibility(TextUtils.isEmpty(loadMoreRoute) ? GONE : VISIBLE);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }

    @Override
    public void onClick(View v) {
        JumpActivityUtils.startNativeActivityByUrl(getContext(), loadMoreRoute);
    }
}
