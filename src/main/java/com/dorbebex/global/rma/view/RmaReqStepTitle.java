/*
 * Shows one step header of a multi-step request form: a step badge, a title, an optional subtitle
 * and an edit icon, inflated from a layout into this RelativeLayout. Callers write text straight
 * into the public text views, then call setStatus to pick the badge look and decide whether the
 * subtitle and edit icon show. The subtitle check reads the subtitle's current text, so that text
 * must be set before setStatus is called. Click listeners go to the edit icon, not the whole view.
 */
package com.dorbebex.global.rma.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.global.R;

public class RmaReqStepTitle extends RelativeLayout {
    /**
     * Saved by initView and used for colour lookups in setStatus.
     */
    private Context context;
    public TextView stepText;
    public TextView titleText;
    public TextView subtitleText;
    private ImageView editImage;

    public RmaReqStepTitle(Context context) {
        super(context);
        initView(context);
    }

    public RmaReqStepTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RmaReqStepTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here. Inflating with this view as the root attaches the layout's
     * children to it, so the findViewById lookups below search those children.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.rma_request_step_title, this);
        stepText = findViewById(R.id.rma_req_step_tv);
        titleText = findViewById(R.id.rma_req_step_title_tv);
        subtitleText = findViewById(R.id.rma_req_step_subtitle_tv);
        editImage = findViewById(R.id.rma_req_step_edit_iv);
    }

    /**
     * Status 1 and 2 hide the edit icon and show the subtitle only when it has text. Status 3
     * always hides the subtitle and shows the edit icon. Any other value leaves every view as it
     * is. For example, with an empty subtitle, status 1 hides the subtitle and draws white step
     * text on the executing oval.
     */
    public void setStatus(int status) {
        switch (status) {
            case 1:
                if (TextUtils.isEmpty(subtitleText.getText())) {
                    subtitleText.setVisibility(GONE);
                } else {
                    subtitleText.setVisibility(VISIBLE);
                }
                editImage.setVisibility(GONE);
                stepText.setBackgroundResource(R.drawable.rma_order_oval_executing);
                stepText.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                if (TextUtils.isEmpty(subtitleText.getText())) {
                    subtitleText.setVisibility(GONE);
                } else {
                    subtitleText.setVisibility(VISIBLE);
                }
                editImage.setVisibility(GONE);
                stepText.setBackgroundResource(R.drawable.rma_order_oval_unexecuted);
                stepText.setTextColor(getResources().getColor(R.color.rma_req_step_text_color));
                break;
            case 3:
                subtitleText.setVisibility(GONE);
                editImage.setVisibility(VISIBLE);
                stepText.setBackgroundResource(R.drawable.rma_order_oval_executed);
                stepText.setTextColor(context.getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Overrides the view-wide listener so a click registers only on the edit icon, which setStatus
     * shows just for status 3.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        editImage.setOnClickListener(onClickListener);
    }
}
