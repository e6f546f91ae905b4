package app.shop;

import android.text.Editable;
import android.text.TextWatcher;

import com.jallevio.login.R;

/**
 * Watches the pincode field to show or hide the clear button and reset the error styling.
 */
final class PincodeChecker$4 implements TextWatcher {
    final PincodeChecker checker;
    PincodeChecker$4(PincodeChecker owner) {
        checker = owner;
    }
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 12dp.
        checker.pincodeInput.setTextSize(1, 12f);
    }

    public final void afterTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            checker.clearButton.setVisibility(0);
        } else {
            checker.clearButton.setVisibility(8);
            checker.pincodeUnderline.setBackgroundResource(R.color.divided_line);
            checker.pincodeErrorText.setVisibility(8);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
