package app.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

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
        checker.pincodeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
    }

    public final void afterTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            checker.clearButton.setVisibility(View.VISIBLE);
        } else {
            checker.clearButton.setVisibility(View.GONE);
            checker.pincodeUnderline.setBackgroundResource(R.color.divided_line);
            checker.pincodeErrorText.setVisibility(View.GONE);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
