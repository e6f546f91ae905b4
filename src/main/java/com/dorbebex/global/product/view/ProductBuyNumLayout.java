package com.dorbebex.global.product.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorbebex.global.product.entities.ProductNumChange;

import org.greenrobot.eventbus.EventBus;

import app.shop.IntResultCallback;

/**
 * The purchase popup's quantity picker: minus, the number, plus. The number stays between 1 and
 * the most the shopper may buy (the SKU's stock, capped by the SKU's and the product's purchase
 * limits when set). Each change is posted as a ProductNumChange carrying the popup's code.
 */
public class ProductBuyNumLayout extends LinearLayout implements View.OnClickListener {
    public Button minusButton;
    public Button plusButton;
    public EditText numEditText;
    public TextWatcher textWatcher;
    public IntResultCallback numChangeListener;
    public int inventory;
    public Integer skuLimitedQuantity;
    public Integer productLimitedQuantity;
    private String fCode;
    private int num = 1;

    public ProductBuyNumLayout(Context context) {
        this(context, null);
    }

    public ProductBuyNumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusButton = new Button(context);
        minusButton.setText("-");
        numEditText = new EditText(context);
        numEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        numEditText.setText(String.valueOf(num));
        plusButton = new Button(context);
        plusButton.setText("+");
        addView(minusButton);
        addView(numEditText);
        addView(plusButton);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
                    return;
                }
                int typed = Integer.parseInt(text);
                if (typed != num) {
                    setEditText(typed, false);
                }
            }
        };
        numEditText.addTextChangedListener(textWatcher);
    }

    /** The popup's code, sent with each change so only that popup takes it. */
    public void setFCode(String fCode) {
        this.fCode = fCode;
    }

    public void setEditTextFocusable(boolean focusable) {
        numEditText.setFocusable(focusable);
        numEditText.setFocusableInTouchMode(focusable);
    }

    /** The most the shopper may buy: the stock, capped by the smallest purchase limit set. */
    public int getMaxNum() {
        int max = inventory;
        if (skuLimitedQuantity != null && skuLimitedQuantity > 0) {
            max = Math.min(max, skuLimitedQuantity);
        }
        if (productLimitedQuantity != null && productLimitedQuantity > 0) {
            max = Math.min(max, productLimitedQuantity);
        }
        return Math.max(max, 1);
    }

    /**
     * Shows the number, kept between 1 and the most allowed, and posts the change; with rewrite the
     * text box is written even when the number did not change.
     */
    public void setEditText(int number, boolean rewrite) {
        int clamped = Math.max(1, Math.min(number, getMaxNum()));
        boolean changed = clamped != num;
        num = clamped;
        if (rewrite || changed || number != clamped) {
            numEditText.setText(String.valueOf(num));
        }
        minusButton.setEnabled(num > 1);
        plusButton.setEnabled(num < getMaxNum());
        if (numChangeListener != null) {
            numChangeListener.onResult(num);
        }
        ProductNumChange change = new ProductNumChange();
        change.setfCode(fCode);
        change.setNum(num);
        EventBus.getDefault().post(change);
    }

    public int getNum() {
        return num;
    }

    @Override
    public void onClick(View view) {
        if (view == minusButton) {
            setEditText(num - 1, false);
        } else if (view == plusButton) {
            setEditText(num + 1, false);
        }
    }
}
