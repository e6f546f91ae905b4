/*
 * Keeps the activity's clear button in step with the vcode field: the button is shown while the
 * field holds any text and hidden when the field is empty.
 */
package app.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonTextWatcher implements TextWatcher {

    final VCodeActivity activity;

    ClearButtonTextWatcher(VCodeActivity suggestionsActivity) {
        this.activity = suggestionsActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so nothing shifts
            // when the field empties.
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
