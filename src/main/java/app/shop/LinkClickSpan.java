/*
 * Clickable span that CustomAlertDialog places over links in its text. It draws without underline
 * in a fixed colour. On tap it opens an in-app screen chosen by the link's key rather than loading
 * the URL.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import com.android.vmalldata.constant.Constants;

import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.UIUtils;
import com.jallevio.login.R;

final class LinkClickSpan extends ClickableSpan {
    final Context context;

    final String url;
    /**
     * Kept only to read the dialog's country fields for the cookie screen.
     */
    final CustomAlertDialog owner;

    LinkClickSpan(CustomAlertDialog owner, Context context, String url) {
        this.owner = owner;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
        paint.setColor(context.getResources().getColor(R.color.coupon_corlor3));
    }

    @Override
    public final void onClick(View widget) {
        // Repeated taps are filtered by UIUtils.isFastClick with an 800 ms window.
        if (UIUtils.isFastClick(800L)) {
            return;
        }
        if (context != null) {
            // The "privacy_cookie" key opens the cookie policy screen with the code and language
            // stored on the owning dialog. Every other key opens the terms screen.
            if (TextUtils.equals(url, "privacy_cookie")) {
                Intent intent = new Intent();
                intent.setClass(context, CookiePolicyActivity.class);
                intent.putExtra("country_code", owner.countryCode);
                intent.putExtra("country_lang", owner.countryLang);

                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, TermsActivity.class);
                // flag TYPE_JALLEVIO_POLICY means privacy terms and TYPE_USER_AGREEMENT user terms;
                // any other key sends no flag. The country extras here come from CommonUtils, not
                // from the dialog.
                if (TextUtils.equals(url, "privacy_terms")) {
                    intent.putExtra("flag", Constants.TYPE_JALLEVIO_POLICY);
                } else if (TextUtils.equals(url, "user_terms")) {
                    intent.putExtra("flag", Constants.TYPE_USER_AGREEMENT);
                }
                intent.putExtra("country_code_selected", CommonUtils.getCountry());
                intent.putExtra("country_lang_selected", CommonUtils.getLanguageAndCountry());
                context.startActivity(intent);
            }
        }
    }
}
