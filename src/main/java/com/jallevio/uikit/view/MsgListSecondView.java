/*
 * Binds one message-list card: the superclass binding runs first, then the inherited send time,
 * title and content fill three text views, and the inherited serviceType picks the icon. initView
 * inflates the card layout and sends both click and long click on the card to this view. The icon
 * is a fixed drawable for most listed types, a banner image loaded from picUrl for types 2, 3 and
 * 6, or the no-picture drawable as a fallback.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.jallevio.uikit.R;

public class MsgListSecondView extends BaseMsgListView {
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private ImageView imageView;
    private CardView cardView;

    public MsgListSecondView(Context context) {
        super(context);
    }

    public MsgListSecondView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgListSecondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    final void initView(){
        inflate(context, R.layout.ui_kit_common_message_list_item, this);
        cardView = findViewById(R.id.rl_item);
        cardView.setOnClickListener(this);
        cardView.setOnLongClickListener(this);
        timeView = findViewById(R.id.system_msg_time);
        imageView = findViewById(R.id.image_msg);
        titleView = findViewById(R.id.system_msg_title);
        contentView = findViewById(R.id.system_msg_content);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // The superclass binding runs before any inherited field below is read.
        super.postBindView(cell);
        timeView.setText(DateUtils.formatMessageSendTimeListAdapterTime(context, sendTime, false));
        titleView.setText(title);
        contentView.setText(content);
        // A null or empty serviceType skips the switch and falls through to the no-picture
        // drawable. Inside the switch, each fixed-icon case returns at once. Types 2, 3 and 6 only
        // return when picUrl is non-empty; otherwise they break to the fallback, so "6" with an
        // empty picUrl shows icon_no_pic. An unlisted non-empty type returns without touching
        // imageView, so the view keeps whatever drawable it already held.
        if (!TextUtils.isEmpty(serviceType)) {
            switch (serviceType) {
                case "1":
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.notification));
                    return;
                case "4":
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.evalution));
                    return;
                case "6":
                    if (!TextUtils.isEmpty(picUrl)) {
                        ImageUtils.bindImageForBanner(imageView, picUrl, true);
                        return;
                    }
                    break;
                case "7":
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.vip));
                    return;
                case "10":
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.notification));
                    return;
                case "11":
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.coupons));
                    return;
                case "15":
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.group));
                    return;
                case "2":
                case "3":
                    if (!TextUtils.isEmpty(picUrl)) {
                        ImageUtils.bindImageForBanner(imageView, picUrl, true);
                        return;
                    }
                    break;
                case "12":
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.coins));
                    return;
                case "14":
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.forward));
                    return;
                default:
                    return;
            }
        }
        // 无类型或图片地址为空时显示默认图
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_no_pic));
    }
}
