/*
 * Sets up the order-terms checkbox row inside a given root view: it inflates the terms layout from
 * a ViewStub, makes the whole row toggle the checked flag, and renders a URL-decoded HTML
 * agreement whose links are replaced by UrlClickSpan instances. Those spans and
 * DismissClickListener read and write the package-visible dialog field to open and close a terms
 * dialog.
 */
package app.shop;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorbebex.global.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/* 下单协议确认视图项 */
public final class OrderTermsView {
    private Context context;
    /**
     * The agreement state; the checkbox only mirrors it and changes solely through the row click.
     */
    boolean checked = false;
    private TextView termsText;
    CheckBox termsCheckBox;
    private RelativeLayout termsCheckLayout;
    Dialog dialog;
    private ScrollView scrollView;
    /**
     * Stays false within this class, so bindViews uses the standard stub and agreement string.
     */
    private boolean honorCareMode = false;

    /**
     *
     * @param context 上下文
     * @param view 根视图
     * @param scrollView 滚动视图
     */
    public OrderTermsView(Context context, View view, ScrollView scrollView) {
        super();
        this.context = context;
        this.scrollView = scrollView;
        bindViews(view);
    }

    private void bindViews(View view) {
        // 下单协议布局
        ViewStub checkTermView;
        if (honorCareMode) {
            checkTermView = view.findViewById(R.id.order_honor_care_terms_checkbox_view_stub);
        } else {
            checkTermView = view.findViewById(R.id.order_terms_checkbox_view_stub);
        }
        // An inflated ViewStub removes itself from the hierarchy, so on a view that was already
        // set up the lookup returns null and inflation is skipped.
        if (checkTermView != null) {
            checkTermView.setLayoutResource(R.layout.layout_order_check_terms);
            checkTermView.inflate();
        }

        termsText = view.findViewById(R.id.terms_tv);
        termsCheckBox = view.findViewById(R.id.terms_checkbox);
        // The checkbox ignores touches so clicks reach the row layout, keeping checked and the box
        // state in step.
        termsCheckBox.setClickable(false);
        termsCheckBox.setFocusable(false);
        termsCheckLayout = view.findViewById(R.id.terms_checkbox_layout);
        termsCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                termsCheckBox.setChecked(checked);
            }
        });
        String agreement = context.getString(honorCareMode ? R.string.honor_care_agreement_term: com.jallevio.login.R.string.order_confirm_agreement_checkbox_tip_new);
        try {
            // URLDecoder turns percent escapes back into markup, e.g. "%3Ca" into "<a", and also
            // turns "+" into a space; on failure the undecoded string is kept and only logged.
            agreement = URLDecoder.decode(agreement, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppLog.getInstance().error("OrderCheckTermsEvent", "UnsupportedEncodingException");
        }
        termsText.setText(Html.fromHtml(agreement));
        // LinkMovementMethod is what routes taps on the text to a span's onClick.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // 开始设置点击跳转点击事件
        CharSequence text = termsText.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            // Collect the links, copy the text, drop every span (including styling from Html),
            // then re-add only click spans over each link's original range.
            int end = text.length();
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
            stylesBuilder.clearSpans();
            for (int i = 0; i < urlSpans.length; i++) {
                URLSpan urlSpan = urlSpans[i];
                UrlClickSpan clickSpan = new UrlClickSpan(this, context, urlSpan);
                // SPAN_EXCLUSIVE_INCLUSIVE stretches the span over text later inserted at its end;
                // the link's URL string goes to UrlClickSpan to choose the dialog content.
                stylesBuilder.setSpan(clickSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            termsText.setText(stylesBuilder);
        }
    }
}
