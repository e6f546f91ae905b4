/*
 * Builds and shows a styled AlertDialog from a prepared content view: show fills each view from
 * fields the caller set beforehand, hides parts that have no text, wires click listeners, then
 * creates the dialog and swaps in that content view. The dialogType given to the constructor picks
 * behaviour. With hasHtml, type 21 loads HTML into a WebView and re-fits its height once the page
 * finishes. Type 20 turns every link in the text into a LinkClickSpan, while 22 and 23 convert
 * only links at the end of the text and get a wider window. Dismissing the dialog destroys the
 * WebView and clears its queued messages.
 */
package app.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;

public final class CustomAlertDialog extends BaseDialog implements View.OnClickListener {

    public View.OnClickListener leftButtonListener;

    public View.OnClickListener rightButtonListener;

    public CharSequence leftButtonText;

    public CharSequence rightButtonText;

    public CharSequence message;

    /**
     * Shown in htmlView when show(false) runs, but overwritten there when messageHtml is also set.
     */
    public CharSequence plainMessage;

    /**
     * Read by both branches of show: loaded into the WebView when hasHtml is true, otherwise
     * parsed with Html.fromHtml into htmlView.
     */
    public String messageHtml;

    public View.OnClickListener closeClickListener;

    public View.OnClickListener rightClickListener;

    /**
     * Read by LinkClickSpan, together with countryLang, as extras for the cookie policy screen.
     */
    String countryCode;

    String countryLang;

    /**
     * Called by the items list with a null DialogInterface and the tapped position.
     */
    DialogInterface.OnClickListener itemClickListener;

    /**
     * Null until show creates it; onClick passes it to the button listeners and the item listener
     * dismisses it.
     */
    AlertDialog dialog;

    int dialogType;

    private CharSequence confirmText;

    private CharSequence subtitle;

    private CharSequence[] items;

    private CharSequence titleText;

    private CharSequence topButtonText;

    private CharSequence bottomText;

    private DialogInterface.OnClickListener negativeListener;

    private DialogInterface.OnClickListener lastButtonListener;

    private DialogInterface.OnClickListener positiveListener;

    private AdapterView.OnItemClickListener itemListener;

    private DialogInterface.OnClickListener middleListener;

    /**
     * The default of -1 means no item is pre-checked in single-choice mode.
     */
    private int checkedItem = -1;

    /**
     * The type goes to the base dialog and is also kept here, because show and PageFinishedClient
     * branch on it.
     */
    public CustomAlertDialog(Context context, int dialogType) {
        super(context, dialogType);
        this.dialogType = dialogType;
    }

    /**
     * Views are filled before builder.create, and setContentView runs only after dialog.show. The
     * width is applied last, once the content view is in place. Fields must be set before this
     * call, since each is read only once here.
     */
    public AlertDialog show(boolean hasHtml) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);

        // Trimmed text decides visibility: a message of only spaces hides the view, so no empty
        // gap shows. A null message leaves the view as the layout has it.
        if (message != null && messageView != null) {
            if (!TextUtils.isEmpty(message.toString().trim())) {
                messageView.setVisibility(View.VISIBLE);
                TextView messageTextView = messageView;
                CharSequence messageCharSequence = message;
                if (messageCharSequence != null && messageTextView != null) {
                    messageTextView.setText(messageCharSequence);
                }
            } else {
                messageView.setVisibility(View.GONE);
            }
        }

        setupTitles();
        setupTopButton();
        setupBottomText();
        if (hasHtml) {
            // For type 21 the client set below replaces any WebViewClient that bindClients
            // installed, so it must come after bindClients for the height fit to run.
            WebViewHelper webViewHelper = new WebViewHelper(context, webView);
            webViewHelper.bindClients();
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            WebViewHelper.loadHtml(webView, messageHtml);
            if (21 == dialogType) {
                WebView webView = this.webView;
                if (webView.getContext() != null) {
                    webView.setWebViewClient(new PageFinishedClient(webView.getContext()));
                }
            }
        } else {
            TextView plainMessageTextView = htmlView;
            CharSequence plainMessageCharSequence = plainMessage;
            if (plainMessageCharSequence != null && plainMessageTextView != null) {
                plainMessageTextView.setText(plainMessageCharSequence);
            }
            // When messageHtml is set it overwrites the plainMessage text just set, and the link
            // handling below works on the URLSpans that Html.fromHtml produces.
            if (messageHtml != null) {
                htmlView.setText(Html.fromHtml(messageHtml));
            }
            // Type 20 rewrites every link, while 22 and 23 rewrite only links reaching into the
            // last two characters.
            if (this.dialogType == 20) {
                linkifyUrls(context, htmlView);
            }

            if (this.dialogType == 22) {
                linkifyLastUrls(context, htmlView);
            }
            if (this.dialogType == 23) {
                linkifyLastUrls(context, htmlView);
            }
        }

        // Does nothing unless items were given.
        setupItems();

        TextView confirmTextView = confirmButton;
        CharSequence confirmCharSequence = confirmText;
        if (confirmCharSequence != null && confirmTextView != null) {
            confirmTextView.setText(confirmCharSequence);
        }
        // Confirm clicks go to this class's onClick, which acts only on the ids it lists.
        View confirmView = confirmButton;
        if (confirmView != null) {
            confirmView.setOnClickListener(this);
        }

        // Close and right views get the caller's listeners directly rather than this class's
        // onClick. With no listener set, they keep whatever the layout gave them.
        View closeView = this.closeView;
        View.OnClickListener closeClickListenerCharSequence = closeClickListener;
        if (closeClickListenerCharSequence != null && closeView != null) {
            closeView.setOnClickListener(closeClickListenerCharSequence);
        }

        View rightView = this.rightView;
        View.OnClickListener rightClickListenerClose = rightClickListener;
        if (rightClickListenerClose != null && rightView != null) {
            rightView.setOnClickListener(rightClickListenerClose);
        }

        if (listView != null && itemListener != null) {
            listView.setOnItemClickListener(itemListener);
        }

        setupBottomButtons();

        // Touching outside the dialog does not close it because of
        // setCanceledOnTouchOutside(false).
        dialog = builder.create();
        dialog.show();
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        // On dismiss the WebView is destroyed and any messages still queued on its handler, such
        // as a pending WebViewLayoutUpdater, are removed. The field is then nulled so
        // PageFinishedClient's null check skips later callbacks.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                if (webView != null) {
                    WebViewHelper.destroyWebView(webView);
                    Handler handler = webView.getHandler();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    webView = null;
                }
            }
        });
        // Types 22 and 23 subtract 20 dp from the screen width once, and every other type
        // subtracts it on both sides.
        if (this.dialogType != 22 && this.dialogType != 23) {
            setWidthWithPadding();
        } else {
            setWidthWithSinglePadding();
        }
        return dialog;
    }

    /**
     * Sets the top button's text and routes its clicks to onClick. With no topButtonText the
     * button is hidden, though its listener is still attached.
     */
    private void setupTopButton() {
        TextView topButtonTextView = topButton;
        CharSequence topButtonCharSequence = topButtonText;
        if (topButtonCharSequence != null && topButtonTextView != null) {
            topButtonTextView.setText(topButtonCharSequence);
        }
        View topButtonView = this.topButton;
        if (topButtonView != null) {
            topButtonView.setOnClickListener(this);
        }

        if (topButtonText == null && null != topButtonView) {
            topButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * With bottomText set, the bottom view shows it and becomes clickable with this class as
     * listener; otherwise the view is hidden. The text is set before any null check, so bottomView
     * must exist whenever bottomText is given.
     */
    private void setupBottomText() {
        if (bottomText != null) {
            bottomView.setText(bottomText);
            View bottomView = this.bottomView;
            if (bottomView != null) {
                bottomView.setOnClickListener(this);
            }
            if (this.bottomView != null) {
                this.bottomView.setClickable(true);
            }
        } else {
            View bottomView = this.bottomView;
            if (bottomView != null) {
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapter layout follows the list's choice mode: single choice uses the check-item layout
     * and pre-checks checkedItem unless it is -1. Any tap calls itemClickListener and then
     * dismisses the dialog. For this to work, itemClickListener must be set whenever items is, and
     * dialog is created later in show, before any tap can occur.
     */
    private void setupItems() {
        if (items == null) {
            return;
        }

        if (AbsListView.CHOICE_MODE_SINGLE == itemsListView.getChoiceMode()) {
            ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<CharSequence>(context, R.layout.dialog_list_check_items, android.R.id.text1, items);
            itemsListView.setAdapter(arrayAdapter);
            if (-1 != checkedItem) {
                itemsListView.setItemChecked(checkedItem, true);
            }
        } else {
            ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<CharSequence>(context, R.layout.dialog_list_items, android.R.id.text1, items);
            itemsListView.setAdapter(arrayAdapter);
        }

        itemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickListener.onClick(null, position);
                dialog.dismiss();
            }
        });
    }

    /**
     * Left and right buttons take the caller's text and listeners directly, and a field left null
     * keeps the layout's text or no listener. Unlike the top button, neither is hidden here.
     */
    private void setupBottomButtons() {
        TextView leftButtonTextView = this.leftButton;
        CharSequence leftButtonCharSequence = leftButtonText;
        if (leftButtonCharSequence != null && leftButtonTextView != null) {
            leftButtonTextView.setText(leftButtonCharSequence);
        }
        View leftButtonView = this.leftButton;
        View.OnClickListener leftButtonClickListener = leftButtonListener;
        if (leftButtonClickListener != null && leftButtonView != null) {
            leftButtonView.setOnClickListener(leftButtonClickListener);
        }

        TextView rightButtonTextView = rightButton;
        CharSequence rightButtonCharSequence = rightButtonText;
        if (rightButtonCharSequence != null && rightButtonTextView != null) {
            rightButtonTextView.setText(rightButtonCharSequence);
        }
        View rightButtonView = this.rightButton;
        View.OnClickListener rightButtonClickListener = this.rightButtonListener;
        if (rightButtonClickListener != null && rightButtonView != null) {
            rightButtonView.setOnClickListener(rightButtonClickListener);
        }
    }

    /**
     * No title hides the title view, and also hides the whole container when there is no subtitle
     * either. No subtitle hides the subtitle view. Example: with only a subtitle, the container
     * stays visible showing just the subtitle. Both views route clicks to onClick, which ignores
     * their ids.
     */
    private void setupTitles() {
        TextView titleTextView = this.titleView;
        CharSequence titleCharSequence = titleText;
        if (titleCharSequence != null && titleTextView != null) {
            titleTextView.setText(titleCharSequence);
        }
        View titleView = this.titleView;
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }

        TextView subtitleTextView = this.subtitleView;
        CharSequence subtitleCharSequence = subtitle;
        if (subtitleCharSequence != null && subtitleTextView != null) {
            subtitleTextView.setText(subtitleCharSequence);
        }
        View subtitleView = this.subtitleView;
        if (subtitleView != null) {
            subtitleView.setOnClickListener(this);
        }

        if (titleText == null) {
            View titleCharView = this.titleView;
            if (titleCharView != null) {
                titleCharView.setVisibility(View.GONE);
            }
            if (subtitle == null) {
                View titleContainerView = this.titleContainer;
                if (titleContainerView != null) {
                    titleContainerView.setVisibility(View.GONE);
                }
            }
        }
        if (subtitle == null) {
            View subtitleViews = this.subtitleView;
            if (subtitleViews != null) {
                subtitleViews.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches by view id. The last, middle and positive buttons report BUTTON_POSITIVE and the
     * negative button reports BUTTON_NEGATIVE, each to its own listener with this dialog. The
     * panel id from the login resources toggles checkBox instead, and any other id does nothing.
     * The listener for an id must be set before that view can be clicked.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId != R.id.button_last) {
            if (viewId != com.jallevio.login.R.id.customPanel) {
                switch (viewId) {
                    case R.id.button_middle:
                        middleListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        break;
                    case R.id.button_negative:
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        break;
                    case R.id.button_positive:
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        break;
                    default:
                        break;
                }
            } else {
                checkBox.setChecked(!checkBox.isChecked());
            }
        } else {
            lastButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * Leaves 20 dp on each side. Example: on a 1080 px screen where 20 dp converts to 60 px, the
     * width is 1080 - 120 = 960 px.
     */
    private void setWidthWithPadding() {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = UIUtils.screenWidth(context) - 2 * UIUtils.dpToPx(context, 20f);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Leaves 20 dp in total. With the same numbers as above, the width is 1080 - 60 = 1020 px.
     */
    private void setWidthWithSinglePadding() {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = UIUtils.screenWidth(context) - UIUtils.dpToPx(context, 20f);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Installed only for type 21. Once the page has loaded, it posts the height fit to the
     * WebView's handler, so the fit runs on a later turn of the message loop rather than inside
     * this callback. The webView and contentView checks cover the field being nulled on dismiss.
     */
    final class PageFinishedClient extends BaseWebViewClient {
        public PageFinishedClient(Context context) {
            super(context);
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // 内容过长(超过屏幕高度)时调整WebView布局
            if (21 == dialogType
                    && CustomAlertDialog.this.webView != null && contentView != null) {
                Handler handler = CustomAlertDialog.this.webView.getHandler();
                if (handler != null) {
                    handler.post(new WebViewLayoutUpdater(CustomAlertDialog.this));
                }
            }

        }
    }

    /**
     * Replaces each URLSpan with a LinkClickSpan over the same range, so taps open in-app screens
     * instead of the default URLSpan action. setMovementMethod runs first: it makes the TextView
     * hold its text as Spannable, which the check below needs, and lets the spans receive taps.
     * clearSpans drops every other span, such as bold styling from Html.fromHtml.
     */
    private void linkifyUrls(Context context, TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            URLSpan[] urlSpans = ((Spannable) text).getSpans(0, end, URLSpan.class);

            SpannableStringBuilder spanStr = new SpannableStringBuilder(text);
            spanStr.clearSpans();
            // Start and end positions are read from the original text, because spanStr has no
            // spans left after clearSpans.
            for (int i = 0; i < urlSpans.length; i++) {
                URLSpan urlSpan = urlSpans[i];
                String url = urlSpan.getURL();
                final LinkClickSpan linkClickSpan = new LinkClickSpan(this, context, url);
                spanStr.setSpan(linkClickSpan, ((Spannable) text).getSpanStart(urlSpan), ((Spannable) text).getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spanStr);
        }
    }

    /**
     * 映射Span
     *
     * @param context 上下文
     * @param view    TextView
     */
    private void linkifyLastUrls(Context context, TextView view) {
        // Works like linkifyUrls, but keeps as links only the URLSpans that overlap the last two
        // characters. Every other span, earlier links included, is lost to clearSpans. Example:
        // for a 40-character text the query covers positions 38 to 40, so only a link reaching
        // that range survives.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            // last 2 character
            URLSpan[] urlSpans = ((Spannable) text).getSpans(end - 2, end, URLSpan.class);

            SpannableStringBuilder spanStr = new SpannableStringBuilder(text);
            spanStr.clearSpans();
            for (int i = 0; i < urlSpans.length; i++) {
                URLSpan urlSpan = urlSpans[i];
                String url = urlSpan.getURL();
                final LinkClickSpan linkClickSpan = new LinkClickSpan(this, context, url);
                spanStr.setSpan(linkClickSpan, ((Spannable) text).getSpanStart(urlSpan),
                        ((Spannable) text).getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(spanStr);
        }
    }
}
