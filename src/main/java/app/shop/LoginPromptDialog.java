/*
 * Bottom-anchored dialog over a ProductDetailActivity that offers an underlined login link.
 * Tapping the link starts native login with the source tag add_coupon_login and closes the dialog.
 * The dialog spans the full screen width, wraps its height, does not dim the activity behind it,
 * and closes on back or an outside tap.
 */
package app.shop;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.vmalldata.constant.LoginConstants;
import com.dorbebex.global.R;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.jallevio.login.LoginManager;

public final class LoginPromptDialog extends Dialog {

    private TextView loginTextView;

    ProductDetailActivity activity;

    public LoginPromptDialog(ProductDetailActivity activity) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_product_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        loginTextView = findViewById(R.id.cftv_login);
        String loginString =  activity.getResources().getString(R.string.productdetails_login);
        final SpannableString spanText = new SpannableString(loginString);
        // The underline covers the whole string, from index 0 to its length, so the entire text
        // reads as a link.
        spanText.setSpan(new UnderlineSpan(), 0, loginString.length(), 0);
        loginTextView.setText(spanText);
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager loginManager = LoginManager.getInstance();
                LoginConstants.LoginType loginType = LoginConstants.LoginType.LOGIN_DIRECT;
                // Login is launched from the host activity rather than the dialog, and the dialog
                // dismisses itself right after starting it.
                loginManager.startNativeLogin(activity, "add_coupon_login");
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
