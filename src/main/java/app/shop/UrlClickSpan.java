/*
 * Clickable span for one agreement link: it draws the link text without underline in a fixed
 * colour and, on click, maps the link's URL text to a TemplateShared key, loads that content and
 * shows it in a link dialog stored on the owning OrderTermsView.
 */
package app.shop;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.android.vmalldata.bean.TemplateShared;
import com.android.vmalldata.utils.UIUtils;
import com.jallevio.login.R;

final class UrlClickSpan extends ClickableSpan {
    final OrderTermsView orderTermsView;
    final Context context;
    final URLSpan span;

    UrlClickSpan(OrderTermsView orderTermsView, Context context, URLSpan span) {
        super();
        this.orderTermsView = orderTermsView;
        this.context = context;
        this.span = span;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base styling runs first so the underline and colour it sets can be overridden here.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(context.getResources().getColor(R.color.prd_tab_selected));
    }

    @Override
    public void onClick(View widget) {
        // Rapid repeat taps, as judged by UIUtils.isFastClick(800), are dropped so a quick double
        // tap opens a single dialog.
        if (UIUtils.isFastClick(800)) {
            return;
        }
        if (context != null) {
            String content = "";
            // The URL is used as a label, not a web address; each known label selects one stored
            // template, and any other label leaves content empty, so an empty dialog still
            // appears.
            switch (span.getURL()) {
                case "Terms of Sale":
                    TemplateShared templateShared = TemplateShared.newInstance(context);
                    // An empty string is returned when the template is not stored.
                    content = templateShared.getTemplateContent("seller_description", "");
                    break;
                case "Terms of Use":
                    content = TemplateShared.newInstance(context).getTemplateContent("tac_content", "");
                    break;
                case "Privacy Policy":
                    templateShared = TemplateShared.newInstance(context);
                    content = templateShared.getTemplateContent("pp_content", "");
                    break;
                case "purchase agreement":
                    templateShared = TemplateShared.newInstance(context);
                    content = templateShared.getTemplateContent("purchase_agreement", "");
                    break;
                case "use agreement":
                    templateShared = TemplateShared.newInstance(context);
                    content = templateShared.getTemplateContent("use_agreement", "");
                    break;
                default:
                    break;
            }
            // The new dialog replaces the reference on OrderTermsView, where DismissClickListener
            // looks for it; createLinkDialog may return null, hence the check before show.
            orderTermsView.dialog = DialogUtils.createLinkDialog(context, "", content, new DismissClickListener(this));
            if (orderTermsView.dialog != null) {
                orderTermsView.dialog.show();
            }
        }
    }
}
