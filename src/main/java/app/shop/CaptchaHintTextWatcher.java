/*
 * Resets the captcha hint to its default text and normal color on every edit of the captcha field,
 * so a red error hint set by checkInput or by a wrong-captcha response goes away as soon as the
 * user types.
 */
package app.shop;

import android.text.Editable;
import android.text.TextWatcher;

import com.jallevio.login.R;

/**
 * 恢复默认hint
 */
final class CaptchaHintTextWatcher implements TextWatcher {
    final VCodeActivity activity;

    CaptchaHintTextWatcher(VCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        String defaultHint = activity.getResources().getString(R.string.captcha_hint);

        int color = activity.getResources().getColor(R.color.font_color_B1);
        activity.setHint(defaultHint, color);
    }
}
