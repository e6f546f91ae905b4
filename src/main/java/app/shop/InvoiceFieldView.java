/*
 * Base vertical LinearLayout for one invoice form field; a subclass creates an edit text or a text
 * view for it in initView. The shared helpers read and set the field's text, move focus into it,
 * and report focus gains to a FieldSelectionListener.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.constant.InvoiceConstants;
import com.android.vmalldata.view.CustomFontEditText;
import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.order.entities.InvoiceItemBean;

import java.util.List;

public abstract class InvoiceFieldView extends LinearLayout implements InvoiceConstants {
    public Context context;
    protected CustomFontTextView textView;
    protected CustomFontEditText editText;
    protected InvoiceItemBean item;
    protected List<String> options;
    protected FieldSelectionListener listener;

    /**
     * Used for fields backed by an InvoiceItemBean; this is the only constructor that sets item
     * and listener.
     */
    public InvoiceFieldView(Context context, InvoiceItemBean invoiceItemBean,
                            FieldSelectionListener fieldSelectionListener) {
        super(context);
        this.context = context;
        this.item = invoiceItemBean;
        this.listener = fieldSelectionListener;
        setOrientation(LinearLayout.VERTICAL);
        // initView runs during the superclass constructor chain, so a subclass's own field
        // initializers have not run yet when it is called.
        initView();
    }

    /**
     * Option-list variant: item and listener stay null here, so setOnFoucusListener returns
     * without registering anything.
     */
    public InvoiceFieldView(Context context, List<String> options) {
        super(context);
        this.options = options;
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    public abstract void initView();


    public abstract boolean isValid();


    public final String getValue() {
        if (editText != null) {
            if (TextUtils.equals(item.getId(), "gstin")
                    || TextUtils.equals(item.getId(), "pain")
                    || TextUtils.equals(item.getId(), "VATRegNO")) {
                // For the gstin, pain and VATRegNO ids the text is also upper-cased, so " ab12c "
                // becomes "AB12C".
                return editText.getText().toString().trim().toUpperCase();
            } else {
                return editText.getText().toString().trim();
            }
        } else if (textView != null) {
            return textView.getText().toString().trim();
        } else {
            return "";
        }
    }

    public void setTextContent(String content) {
        if (editText != null) {
            editText.setText(content);
        }
        // Both views are updated when a subclass created both of them.
        if (textView != null) {
            textView.setText(content);
        }
    }

    public void setFouces() {
        if (editText != null) {
            // Focusability is turned on before requestFocus, because a view that cannot take focus
            // ignores the request.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        }
    }

    public void setOnFoucusListenerNull() {
        if (editText != null) {
            editText.setOnFocusChangeListener(null);
        }
    }

    public void setOnFoucusListener() {
        if (listener == null) {
            return;
        }
        if (editText != null) {
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public final void onFocusChange(View view, boolean hasFocus) {
                    // Only focus gains are reported; losing focus does nothing.
                    if (hasFocus) {
                        listener.onFieldSelected(InvoiceFieldView.this);
                    }
                }
            });
        }
    }
}
