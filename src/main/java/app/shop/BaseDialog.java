package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbebex.global.R;

/**
 * The views of CustomAlertDialog, taken from its layout by dialog type: each type keeps the views
 * it uses and hides the rest. Views of parts no type here has (titles, top and bottom text, item
 * lists, check box, confirm button) stay null, which show() skips.
 * Type 8: message, content and close; 14: message, content, close and one right action; 21:
 * message, WebView, close and two buttons; 22 (the cookie notice, whose callers give its title only):
 * message, the notice's text ending in the cookie policy's link, close and two buttons; 23: as 22
 * with the left button only; any other type: message, content and two buttons.
 */
public class BaseDialog {
    protected Context context;

    protected View contentView;

    protected TextView messageView;

    protected TextView htmlView;

    protected WebView webView;

    protected TextView titleView;

    protected TextView subtitleView;

    protected View titleContainer;

    protected TextView topButton;

    protected TextView bottomView;

    protected TextView confirmButton;

    protected TextView leftButton;

    protected TextView rightButton;

    protected View closeView;

    protected View rightView;

    protected ListView listView;

    protected ListView itemsListView;

    protected CheckBox checkBox;

    public BaseDialog(Context context, int dialogType) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_alert, null);
        messageView = contentView.findViewById(R.id.dialog_message);
        TextView content = contentView.findViewById(R.id.dialog_content);
        WebView web = contentView.findViewById(R.id.dialog_webview);
        View close = contentView.findViewById(R.id.dialog_close);
        TextView left = contentView.findViewById(R.id.dialog_left_button);
        TextView right = contentView.findViewById(R.id.dialog_right_button);
        boolean hasClose = dialogType == 8 || dialogType == 14 || dialogType == 21 || dialogType == 22
                || dialogType == 23;
        boolean hasButtons = dialogType != 8 && dialogType != 14;
        if (dialogType == 21) {
            webView = web;
            content.setVisibility(View.GONE);
        } else {
            htmlView = content;
            web.setVisibility(View.GONE);
        }
        if (dialogType == 22 || dialogType == 23) {
            content.setText(R.string.cookie_policy_dialog_message);
        }
        if (hasClose) {
            closeView = close;
        } else {
            close.setVisibility(View.GONE);
        }
        if (hasButtons) {
            leftButton = left;
        } else {
            left.setVisibility(View.GONE);
        }
        if (dialogType == 14) {
            rightView = right;
        } else if (hasButtons && dialogType != 23) {
            rightButton = right;
        } else {
            right.setVisibility(View.GONE);
        }
    }
}
