/*
 * Binds a picture-and-text message card from a Tangram cell, extending BaseMsgListView, whose
 * fields (sendTime, title, content, serviceType, picUrl, ineffectTime, msgType) it reads after the
 * superclass bind. serviceType picks either a fixed drawable or the message picture, with a
 * no-picture placeholder when the type is empty or the picture URL is missing. A message past its
 * ineffectTime is shown at half opacity with an end label and ignores taps. An ActivityMsg always
 * shows its own picture or the placeholder, whatever serviceType chose.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.jallevio.uikit.R;
import com.jallevio.uikit.utils.UIKitUtils;

public class MsgListFirstView extends BaseMsgListView  {

    private CardView cardView;
    private TextView timeView;
    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private TextView activityEndView;
    public MsgListFirstView(Context context) {
        super(context);
    }

    public MsgListFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgListFirstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the card layout and wires taps on the card to this view's onClick.
     */
    @Override
    final void initView() {
        inflate(context, R.layout.ui_kit_message_pic_text_item, this);
        cardView = findViewById(R.id.card_view);
        cardView.setOnClickListener(this);
        timeView = findViewById(R.id.system_msg_time);
        imageView = findViewById(R.id.image_msg);
        activityEndView = findViewById(R.id.activity_end_text);
        titleView = findViewById(R.id.system_msg_title);
        contentView = findViewById(R.id.system_msg_content);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // The superclass bind runs first; every inherited field read below is used only after it
        // returns.
        super.postBindView(cell);
        timeView.setText(DateUtils.formatMessageSendTimeListAdapterTime(context,  sendTime, false));
        titleView.setText(title);
        contentView.setText(content);
        if (!TextUtils.isEmpty(this.serviceType)) {
            String type = this.serviceType;
            int iconCase = -1;
            // Maps serviceType to iconCase: the hash selects a case and equals confirms the exact
            // text. For example "10" hashes to 49 * 31 + 48 = 1567 and gives iconCase 5. A type
            // not listed, such as "5", leaves iconCase -1, and no image is set by the switch
            // below.
            switch(type.hashCode()) {
                case 49:
                    if (type.equals("1")) {
                        iconCase = 6;
                    }
                    break;
                case 50:
                    if (type.equals("2")) {
                        iconCase = 8;
                    }
                    break;
                case 51:
                    if (type.equals("3")) {
                        iconCase = 9;
                    }
                    break;
                case 52:
                    if (type.equals("4")) {
                        iconCase = 4;
                    }
                    break;
                case 54:
                    if (type.equals("6")) {
                        iconCase = 10;
                    }
                    break;
                case 55:
                    if (type.equals("7")) {
                        iconCase = 3;
                    }
                    break;
                case 1567:
                    if (type.equals("10")) {
                        iconCase = 5;
                    }
                    break;
                case 1568:
                    if (type.equals("11")) {
                        iconCase = 1;
                    }
                    break;
                case 1569:
                    if (type.equals("12")) {
                        iconCase = 0;
                    }
                    break;
                case 1571:
                    if (type.equals("14")) {
                        iconCase = 7;
                    }
                    break;
                case 1572:
                    if (type.equals("15")) {
                        iconCase = 2;
                    }
            }

            // Cases 5 and 6 ("10" and "1") share the notification drawable; cases 8 to 10 ("2",
            // "3" and "6") show the message picture.
            switch(iconCase) {
                case 0:
                    imageView.setImageDrawable(this.context.getResources().getDrawable(
                            R.drawable.coins));
                    break;
                case 1:
                    this.imageView
                            .setImageDrawable(this.context.getResources().getDrawable(
                                    R.drawable.coupons));
                    break;
                case 2:
                    this.imageView.setImageDrawable(this.context.getResources().getDrawable(
                            R.drawable.group));
                    break;
                case 3:
                    this.imageView.setImageDrawable(
                            this.context.getResources().getDrawable(R.drawable.vip));
                    break;
                case 4:
                    this.imageView.setImageDrawable(this.context.getResources().getDrawable(
                            R.drawable.evalution));
                    break;
                case 5:
                case 6:
                    this.imageView.setImageDrawable(this.context
                            .getResources().getDrawable(R.drawable.notification));
                    break;
                case 7:
                    this.imageView.setImageDrawable(this.context.getResources().getDrawable(
                            R.drawable.forward));
                    break;
                case 8:
                case 9:
                case 10:
                    // With no picture URL, these types fall back to the same placeholder used for
                    // an empty serviceType.
                    if (!TextUtils.isEmpty(this.picUrl)) {
                        ImageUtils.bindImageForBanner(this.imageView, picUrl, true);
                    } else {
                        this.imageView.setImageDrawable(this.context.getResources().getDrawable(
                                R.drawable.icon_no_pic));
                    }
                    break;
            }
        } else {
            this.imageView.setImageDrawable(this.context.getResources().getDrawable(
                    R.drawable.icon_no_pic));
        }
        // The fade and the end label are set both ways on every bind, so a reused card does not
        // stay faded after showing an expired message.
        if (UIKitUtils.isOverTime(this.ineffectTime)) {
            this.imageView.setAlpha(0.5F);
            this.activityEndView.setVisibility(VISIBLE);
        } else {
            this.imageView.setAlpha(1.0F);
            this.activityEndView.setVisibility(GONE);
        }
        // Runs after the serviceType switch so that an ActivityMsg's picture replaces any drawable
        // chosen there.
        if (TextUtils.equals(this.msgType, "ActivityMsg")) {
            if (TextUtils.isEmpty(this.picUrl)) {
                this.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_no_pic));
            } else {
                ImageUtils.bindImageForBanner(this.imageView, this.picUrl, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on a message past its ineffectTime are dropped before the superclass handles them.
        if (UIKitUtils.isOverTime(this.ineffectTime)) {
            return;
        }
        super.onClick(v);
    }
}
