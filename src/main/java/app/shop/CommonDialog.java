/*
 * Builds and shows a custom AlertDialog whose layout is chosen by a style constant passed to the
 * constructor. The constructor inflates that layout and finds the views it contains. The caller
 * then fills the public text and listener fields and calls show. show copies those fields into the
 * views, arranges the buttons, attaches the content view and widens the window. show reads the
 * public fields only once, so values assigned after it returns are not applied.
 */
package app.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.hw.vmalldata.R;
import com.android.vmalldata.constant.JallevioDialogConstants;
import com.android.vmalldata.utils.UIUtils;

public final class CommonDialog {
    public CharSequence title;
    public CharSequence message;
    public CharSequence btnOneText;
    public View.OnClickListener btnOneListener;
    public CharSequence btnTwoText;
    public View.OnClickListener btnTwoListener;
    private AlertDialog dialog;
    private String htmlMessage;
    private TextView titleView;
    private TextView messageView;
    private Button btnOne;
    private Button btnTwo;
    private View contentView;
    private Context context;
    /**
     * This style constant is fixed at construction. It decides which view fields exist, and in
     * bindButtons whether the two buttons may be stacked.
     */
    private int dialogType;


    /**
     * Constructor
     *
     * @param context    context
     * @param dialogType current dialog style
     */
    public CommonDialog(Context context, int dialogType) {
        this.context = context;
        this.dialogType = dialogType;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The two with-title styles have a title view. The cart-remove, without-title and
        // guest-login styles have none, so any title is ignored.
        // Any other value leaves every view null.
        switch (this.dialogType) {
            case JallevioDialogConstants.STYLE_TWO_BUTTON_WITH_TITLE:
                contentView = inflater.inflate(R.layout.jallevio_title_dialog, null);
                titleView = contentView.findViewById(R.id.dialog_title);
                messageView = contentView.findViewById(R.id.dialog_message);
                btnOne = contentView.findViewById(R.id.dialog_btn_one);
                btnTwo = contentView.findViewById(R.id.dialog_btn_two);
                break;
            case JallevioDialogConstants.STYLE_TWO_BUTTON_WITH_TITLE_NEW:
                contentView = inflater.inflate(R.layout.jallevio_title_button_dialog, null);
                titleView = contentView.findViewById(R.id.dialog_title);
                messageView = contentView.findViewById(R.id.dialog_message);
                btnOne = contentView.findViewById(R.id.dialog_btn_one);
                btnTwo = contentView.findViewById(R.id.dialog_btn_two);
                break;
            case JallevioDialogConstants.STYLE_TWO_BUTTON_WITHOUT_TITLE:
                contentView = inflater.inflate(R.layout.jallevio_no_title_button_dialog, null);
                messageView = contentView.findViewById(R.id.dialog_message);
                btnOne = contentView.findViewById(R.id.dialog_btn_one);
                btnTwo = contentView.findViewById(R.id.dialog_btn_two);
                break;
            case JallevioDialogConstants.STYLE_CART_REMOVE:
                contentView = inflater.inflate(R.layout.dialog_cart_remove, null);
                messageView = contentView.findViewById(R.id.dialog_message);
                btnOne = contentView.findViewById(R.id.dialog_btn_one);
                btnTwo = contentView.findViewById(R.id.dialog_btn_two);
                break;
            case JallevioDialogConstants.STYLE_GUEST_LOGIN:
                contentView = inflater.inflate(R.layout.dialog_guest_buy, null);
                messageView = contentView.findViewById(R.id.dialog_message);
                btnOne = contentView.findViewById(R.id.dialog_btn_one);
                btnTwo = contentView.findViewById(R.id.dialog_btn_two);
                break;
            default:
                break;
        }
    }

    /**
     * show the dialog
     *
     * @return dialog
     */
    public final AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A null title leaves the title view as the layout defines it. A title of only whitespace,
        // such as "  ", trims to empty and hides the view. Any other title shows the view and sets
        // its text.
        if (title != null && titleView != null) {
            if (!TextUtils.isEmpty(title.toString().trim())) {
                titleView.setVisibility(View.VISIBLE);
                setText(titleView, title);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        // Uses the same rule as the title: null leaves the view untouched, blank hides it, and
        // other text shows it.
        if (message != null && messageView != null) {
            if (!TextUtils.isEmpty(message.toString().trim())) {
                messageView.setVisibility(View.VISIBLE);
                setText(messageView, message);
                // htmlMessage, when set, overwrites the plain text just set. This happens only
                // when message itself is non-blank, because this branch is skipped otherwise.
                if (htmlMessage != null) {
                    messageView.setText(Html.fromHtml(htmlMessage));
                }
            } else {
                messageView.setVisibility(View.GONE);
            }
        }

        // The buttons are bound before the dialog exists. Their text has to be set first, because
        // the stacking check measures button one's text.
        bindButtons();

        dialog = builder.create();
        dialog.show();
        // The custom view is set after show because AlertDialog installs its own layout when it is
        // first shown, and that would replace a view set earlier.
        dialog.setContentView(contentView);
        // Only outside touches are blocked from cancelling. The builder's default cancelable
        // setting is kept, so Back can still close the dialog.
        dialog.setCanceledOnTouchOutside(false);

        adjustDialogWidth();
        return dialog;
    }

    private void bindButtons() {
        // Null texts and listeners are skipped by the helpers, so the layout's own button text
        // stays in place.
        setText(btnOne, btnOneText);
        setClickListener(btnOne, btnOneListener);
        setText(btnTwo, btnTwoText);
        setClickListener(btnTwo, btnTwoListener);
        // For STYLE_TWO_BUTTON_WITH_TITLE_NEW and STYLE_TWO_BUTTON_WITHOUT_TITLE, the buttons are
        // stacked vertically when getLineMaxNumber reports 7 or more for button one's text, or when
        // the remaining width is narrower than one button.
        if (dialogType == JallevioDialogConstants.STYLE_TWO_BUTTON_WITH_TITLE_NEW || dialogType == JallevioDialogConstants.STYLE_TWO_BUTTON_WITHOUT_TITLE) {
            if (UIUtils.getLineMaxNumber(btnOne.getText().toString(),
                    btnOne.getPaint(), btnOne.getMaxWidth()) >= 7) {
                UIUtils.setAgreementVerticalLayout(context, btnOne, btnTwo, 36, 16, 0);
                btnOne.setGravity(Gravity.CENTER);
            } else {
                int padding = context.getResources().getDimensionPixelSize(R.dimen.dialog_padding);
                int offset = context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_offset);
                int width = context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_width);
                // For example, with a 1080 screen, padding 24, offset 16 and width 400, the rest
                // is 1080 - 96 - 16 - 400 = 568, which is at least 400, so the buttons stay side
                // by side. With width 540, the rest is 428 < 540, so they stack.
                int restWidth = UIUtils.screenWidth(context) - 4 * padding - offset - width;
                if (restWidth < width) {
                    UIUtils.setAgreementVerticalLayout(context, btnOne, btnTwo, 36, 16, 0);
                    btnOne.setGravity(Gravity.CENTER);
                }
            }
        }
    }

    /**
     * Null text or a null view is a no-op. This lets styles without a title view share the same
     * calls.
     */
    private void setText(TextView view, CharSequence text) {
        if (text != null && view != null) {
            view.setText(text);
        }
    }

    private void setClickListener(View view, View.OnClickListener listener) {
        if (listener != null && view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * This can only run after show, because before that dialog is null. If dpToPx maps 20dp to
     * 60px, a 1080px screen gives a window 1080 - 120 = 960px wide.
     */
    private void adjustDialogWidth() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 20dp is the dialog Margin
        params.width = UIUtils.screenWidth(context) - 2 * UIUtils.dpToPx(context, 20);
        dialog.getWindow().setAttributes(params);
    }

}
