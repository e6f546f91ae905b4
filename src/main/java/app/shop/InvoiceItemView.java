/*
 * Renders one invoice form field as a text input and validates its value against the rules in its
 * InvoiceItemBean. The constructor sets the field's label and switches the gstin, pain and
 * VATRegNO ids to upper-case display. isValid runs its checks in a fixed order: required, length,
 * allowed characters, full-pattern match. It stops at the first failure and writes that failure's
 * message into the error view, clearing the view with null text after each check that passes.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.vmalldata.constant.Constants;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.InputCheckUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.InvoiceItemBean;
import com.ixlavik.framework.utils.BaseUtils;

public final class InvoiceItemView extends InvoiceFieldView
{
    private View itemView;
    private TextInputLayout inputLayout;
    private CustomFontTextView errorText;
    private View divider;
    private InvoiceItemBean item2;
    private boolean upperCase = false;

    public InvoiceItemView(Context paramContext, InvoiceItemBean paramInvoiceItemBean, FieldSelectionListener paramFieldSelectionListener)
    {
        super(paramContext, paramInvoiceItemBean, paramFieldSelectionListener);
        this.item2 = paramInvoiceItemBean;
        this.inputLayout = findViewById(R.id.text_input_layout);
        this.editText = findViewById(R.id.et_content);
        this.divider = findViewById(R.id.line);
        this.errorText = findViewById(R.id.error_message);
        this.inputLayout.setHint(InvoiceUtils.getFieldLabel(this.item2.getId()));
        // Tax number fields are shown in upper case
        if (!TextUtils.equals(this.item2 != null ? this.item2.getId() : "", "gstin"))
        {
            if (!TextUtils.equals(this.item2 != null ? this.item2.getId() : "", "pain"))
            {
                if (!TextUtils.equals(this.item2 != null ? this.item2.getId() : "", "VATRegNO")) {
                    return;
                }
            }
        }
        // Reached only when the id is one of the three tax ids; any other id returns early above.
        // The transformation changes only how the text is displayed, not the text held by the
        // field.
        this.upperCase = true;
        this.editText.setTransformationMethod(new InputCheckUtils.UpperCaseTransform());
    }

    @Override
    public final boolean isValid()
    {
        // i, and later j, act as pass flags: 0 means a check failed, and the method returns false
        // at the next test.
        int i = 1;
        // Optional fields pass without any check and leave the error view as it was.
        if (!this.item2.isRequired()) {
            return true;
        }
        String value = getValue();
        if (TextUtils.isEmpty(value))
        {
            value = this.context.getResources().getString(R.string.word_this_is_required);
            // The error view is always left visible. A passed check clears it
            // with null text rather than hiding it.
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(value);
            i = 0;
        }
        else
        {
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(null);
        }
        if (i == 0) {
            return false;
        }
        String str2 = this.item2.getMinlength();
        String maxLength = this.item2.getMaxlength();
        int j;
        // minlength and maxlength must parse as integers, since Integer.valueOf throws otherwise.
        // Both bounds are inclusive.
        if ((value.length() >= Integer.valueOf(str2).intValue()) && (value.length() <= Integer.valueOf(maxLength).intValue()))
        {
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(null);
            j = 1;
        }
        else
        {
            j = 0;
            // The limit text shows a range only when the bounds differ: min 5 and max 10 give
            // 5-10, while 8 and 8 give just 8.
            if (!TextUtils.equals(str2, maxLength)) {
                str2 = str2 + "-" + maxLength;
            }
            str2 = this.context.getResources().getString(R.string.length_limit, str2);
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(str2);
        }
        if (j == 0) {
            return false;
        }
        str2 = this.item2.getRegexp();
        if (str2 != null)
        {
            // A non-empty result is put into the invalid-characters message and fails the check.
            // With a null regexp this step is skipped.
            str2 = BaseUtils.getInvalidCharStr(value, str2);
            if (!TextUtils.isEmpty(str2))
            {
                j = 0;
                str2 = this.context.getResources().getString(R.string.word_invalid_characters, str2);
                this.errorText.setVisibility(View.VISIBLE);
                this.errorText.setText(str2);
            }
            else
            {
                this.errorText.setVisibility(View.VISIBLE);
                this.errorText.setText(null);
            }
        }
        if (j == 0) {
            return false;
        }
        str2 = this.item2.getRegexpRFC();
        if (!TextUtils.isEmpty(str2)) {
            // String.matches requires the whole value to match the pattern, not just part of it.
            // An empty pattern skips this step.
            if (!value.matches(str2))
            {
                j = 0;
                if (!this.upperCase)
                {
                    str2 = this.context.getResources().getString(R.string.enter_valid, this.inputLayout.getHint().toString());
                }
                else
                {
                    // For upper-case tax fields the message depends on the current country. MX and
                    // DE get their own tax wording, and every other country gets the generic
                    // enter-valid message with the field's hint.
                    str2 = Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry());
                    if (TextUtils.equals("MX", str2)) {
                        str2 = this.context.getResources().getString(R.string.verify_tax);
                    } else if (TextUtils.equals("DE", str2)) {
                        str2 = this.context.getResources().getString(R.string.word_invalid_tax_number);
                    } else {
                        str2 = this.context.getResources().getString(R.string.enter_valid, this.inputLayout.getHint().toString());
                    }
                }
                this.errorText.setVisibility(View.VISIBLE);
                this.errorText.setText(str2);
            }
            else
            {
                this.errorText.setVisibility(View.VISIBLE);
                this.errorText.setText(null);
            }
        }
        if (j == 0) {
            return false;
        }
        return true;
    }

    @Override
    public final void initView()
    {
        // Inflating with attachToRoot set to true adds the layout's views as children of this
        // view.
        this.itemView
                = LayoutInflater.from(this.context).inflate(R.layout.invoice_edit_item_view, this, true);
    }
}
