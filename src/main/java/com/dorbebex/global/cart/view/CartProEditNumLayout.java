/*
 * A horizontal quantity stepper with a minus button, a count and a plus button. Clicks on the two
 * button areas move the count between 1 and minLimit, report the new value through listener and
 * then redraw. setEditText sets the count from outside without notifying the listener.
 * refreshNumView keeps the text width and button images matched to the count.
 */
package com.dorbebex.global.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

import app.shop.IntResultCallback;
import app.shop.QuantityEditable;

public class CartProEditNumLayout extends LinearLayout implements QuantityEditable, View.OnClickListener {
    private ImageView decreaseButton;
    private ImageView increaseButton;
    private TextView numText;
    private RelativeLayout decreaseLayout;
    private RelativeLayout increaseLayout;
    /**
     * Current quantity. It starts at 1, and clicks never take it below 1.
     */
    private int num = 1;
    /**
     * Upper cap for increases, despite its name. The constructor sets it to 999 until setMinLimit
     * replaces it.
     */
    private int minLimit;
    /**
     * Receives the new count after each successful step, before the view is redrawn. It may be
     * null.
     */
    public IntResultCallback listener;

    public CartProEditNumLayout(Context context) {
        this(context, (AttributeSet)null);
    }

    public CartProEditNumLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartProEditNumLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(HORIZONTAL);
        // Inflates the row into this view, so the findViewById calls below must come after it.
        this.inflate(context, R.layout.cart_edit_num, this);
        this.minLimit = 999;
        this.decreaseButton = this.findViewById(R.id.decrease);
        this.increaseButton = this.findViewById(R.id.increase);
        this.decreaseLayout = this.findViewById(R.id.decreaselayout);
        this.increaseLayout = this.findViewById(R.id.increaselayout);
        this.numText = this.findViewById(R.id.prd_edit_num);
        // Clicks are registered on the surrounding layouts, so onClick switches on the layout ids,
        // not the image ids.
        this.decreaseLayout.setOnClickListener(this);
        this.increaseLayout.setOnClickListener(this);
        this.numText.setOnClickListener(this);
    }

    public void setMinLimit(int minlimit) {
        this.minLimit = minlimit;
    }

    /**
     * Sets and redraws the count without calling listener, and does not check the value against 1
     * or the cap.
     */
    public void setEditText(int number) {
        this.num = number;
        this.refreshNumView(this.num);
    }

    public void onClick(View v) {
        // Clicks within 800 ms of the previous one are ignored. Without a network connection only
        // an error toast is shown, so the count never changes offline.
        if (!UIUtils.isFastClick(800L)) {
            if (!BaseUtils.isConnectionAvailable(this.getContext())) {
                ToastUtils.getInstance().showImageToast(this.getContext(), this.getResources().getString(R.string.net_error_toast), null, 0);
            } else {
                int id = v.getId();
                if (id == R.id.decreaselayout) {
                    if (this.num > 1) {
                        --this.num;
                        if (this.listener != null) {
                            this.listener.onResult(this.num);
                        }

                        this.refreshNumView(this.num);
                    }
                } else if (id == R.id.increaselayout) {
                    if (this.num < this.minLimit) {
                        ++this.num;
                        if (this.listener != null) {
                            this.listener.onResult(this.num);
                        }

                        this.refreshNumView(this.num);
                    } else if (this.num == this.minLimit) {
                        ToastUtils.getInstance().showImageToast(this.getContext(), this.getResources().getQuantityString(R.plurals.shop_cart_limit_number, this.num, new Object[]{this.num}), null, 0);
                    }
                }

            }
        }
    }

    private void refreshNumView(int number) {
        if (this.numText != null) {
            // Shows the field num, not the parameter. The parameter only drives the button states
            // below.
            this.numText.setText(String.valueOf(this.num));
            // Measuring with unspecified specs gives the text's natural width, which is then fixed
            // as its layout width so the field fits its digits.
            this.numText.measure(0, 0);
            int tempWidth = this.numText.getMeasuredWidth();
            ViewGroup.LayoutParams param = this.numText.getLayoutParams();
            param.width = tempWidth;
            this.numText.setLayoutParams(param);
            // At or above the cap, the plus gets its disabled images. Only the minus ever has
            // setEnabled called, so onClick checks the cap itself.
            if (number >= this.minLimit) {
                this.decreaseButton.setBackgroundResource(R.drawable.prd_buy_qty_enable_cart);
                this.decreaseButton.setImageResource(R.drawable.prd_spec_minus);
                this.increaseButton.setBackgroundResource(R.drawable.prd_buy_qty_disable_cart);
                this.increaseButton.setImageResource(R.drawable.prd_plus_disable);
                this.decreaseButton.setEnabled(true);
            } else {
                this.decreaseButton.setBackgroundResource(R.drawable.prd_buy_qty_enable_cart);
                this.decreaseButton.setImageResource(R.drawable.prd_spec_minus);
                this.increaseButton.setBackgroundResource(R.drawable.prd_buy_qty_enable_cart);
                this.increaseButton.setImageResource(R.drawable.prd_spec_plus);
                this.decreaseButton.setEnabled(true);
            }

            // This runs after the cap check, so a count of 1 always shows a disabled minus, even
            // when the cap is also 1 and the plus looks disabled too.
            if (number == 1) {
                this.decreaseButton.setBackgroundResource(R.drawable.prd_buy_qty_disable_cart);
                this.decreaseButton.setImageResource(R.drawable.prd_minus_disable);
                this.decreaseButton.setEnabled(false);
            }

        }
    }
}
