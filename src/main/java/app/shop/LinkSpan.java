/*
 * Clickable span for terms links: it draws without underline in the prd_tab_selected colour, in
 * bold on Huawei builds or in the medium asset font otherwise, and on click opens TermsActivity
 * for its href. Country code and language are read from the activity when clicked, not when the
 * span is made.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import com.android.vmalldata.constant.Constants;

import com.android.vmalldata.constant.Env;
import com.android.vmalldata.utils.UIUtils;
import com.jallevio.login.R;

final class LinkSpan extends ClickableSpan {
    TermsActivity2 activity;

    Context context;

    String url;

    LinkSpan(TermsActivity2 termsActivity, Context context, String url) {
        super();
        this.activity = termsActivity;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        int color =
                context.getResources().getColor(R.color.prd_tab_selected);
        ds.setColor(color);
        // The branch depends only on the build flag, so all links on a build share one style.
        if (Env.IS_HUAWEI) {
            ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            Typeface typeface =
                    Typeface.createFromAsset(context.getAssets(), "fonts/Font_Medium.ttf");
            ds.setTypeface(typeface);
        }
    }

    @Override
    public final void onClick(View v) {
        // A true isFastClick(800) drops the click, so quick repeated taps do not stack pages.
        if (UIUtils.isFastClick(800)) {
            return;
        }
        // With a null context nothing is started.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, TermsActivity.class);
            // "privacy_terms" sends flag TYPE_JALLEVIO_POLICY and "user_terms" sends flag
            // TYPE_USER_AGREEMENT. Any other href starts the page with no flag extra.
            if (TextUtils.equals(url, "privacy_terms")) {
                intent.putExtra("flag", Constants.TYPE_JALLEVIO_POLICY);
            } else if (TextUtils.equals(url, "user_terms")) {
                intent.putExtra("flag", Constants.TYPE_USER_AGREEMENT);
            }
            intent.putExtra("country_code_selected", activity.countryCode);
            intent.putExtra("country_lang_selected", activity.countryLang);
            activity.startActivity(intent);
        }
    }
}
