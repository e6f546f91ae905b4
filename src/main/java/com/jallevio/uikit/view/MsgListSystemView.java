/*
 * Binds one system message card: the superclass binding runs first, then title, formatted send
 * time and content are copied into the views found in initView. The content uses an
 * ExpandableMessageView, and this card shows no icon.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.view.ExpandableMessageView;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.jallevio.uikit.R;

/**
 * MsgListSystemView extends BaseMsgListView
 *
 */
public class MsgListSystemView extends BaseMsgListView {
    private TextView titleView;
    private TextView timeView;
    private ExpandableMessageView contentView;
    private CardView cardView;

    public MsgListSystemView(Context context) {
        super(context);
    }

    public MsgListSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgListSystemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Click and long click on the card are both routed to this view.
     */
    @Override
    final void initView(){
        inflate(context, R.layout.ui_kit_message_system, this);
        contentView = findViewById(R.id.system_msg_content);
        titleView = findViewById(R.id.system_msg_title);
        timeView = findViewById(R.id.system_msg_time);
        cardView = findViewById(R.id.card_view);
        cardView.setOnLongClickListener(this);
        cardView.setOnClickListener(this);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Runs before the inherited title, sendTime and content are read.
        super.postBindView(cell);
        titleView.setText(title);
        timeView.setText(DateUtils.formatMessageSendTimeListAdapterTime(context, sendTime, false));
        contentView.setText(content);
    }


}
