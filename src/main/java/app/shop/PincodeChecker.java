/*
 * Shows a pincode delivery check on a product page and the seller dialog, sending the entered code
 * as a zipcode query and filling in the result when a response arrives over EventBus. Taps on the
 * check, change, seller and close views all go through one shared click listener. A valid numeric
 * code is sent through PriceHelper, and onEvent later swaps the input row for the result row. The
 * view fields must be bound before any click or event arrives. perform is the teardown step: it
 * closes the seller dialog and stops event delivery.
 */
package app.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.TemplateShared;
import com.android.vmalldata.utils.ToastUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.QueryZipcodeInfoReq;
import com.dorbebex.global.order.entities.QueryZipcodeInfoResp;
import com.dorbebex.global.order.entities.ZipcodeInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PincodeChecker implements Performable {
    Context context;
    TextView clearButton;
    LinearLayout checkLayout;
    TextView titleText;
    TextView hintText;
    TextView promptText;
    LinearLayout checkPanel;
    TextView checkingText;
    LinearLayout pincodeInputLayout;
    TextView pincodeTitle;
    TextView pincodeUnderline;
    EditText pincodeInput;
    TextView pincodeErrorText;
    LinearLayout pincodeResultLayout;
    TextView pincodeUpText;
    TextView changeButton;
    LinearLayout deliveryInfoLayout;
    ImageView deliveryIcon;
    TextView deliveryDaysText;
    LinearLayout codInfoLayout;
    ImageView codAvailableIcon;
    TextView locationCheckText;
    LinearLayout deliveryUnavailableLayout;
    ImageView extraIcon;
    LinearLayout rootLayout;
    /**
     * Created on the first seller tap and reused after that, so a later tap shows the same dialog
     * instead of building a new one.
     */
    private Dialog soldByDialog;
    /**
     * Routes each tap by view id. The close icon, the check and change links, the submit button
     * and the seller row all share this one listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public final void onClick(View v) {
            if (R.id.dialog_close_iv == v.getId()) {
                if (soldByDialog != null) {
                    soldByDialog.dismiss();
                }
            } else if (R.id.check_available == v.getId()) {
                checkingText.setVisibility(View.GONE);
                pincodeInputLayout.setVisibility(View.VISIBLE);
            } else if (R.id.check_pincode == v.getId()) {
                // Stops offline before touching the input, so the error underline is not changed
                // when there is no network.
                if (!BaseUtils.isConnectionAvailable(context)) {
                    ToastUtils.getInstance().showImageToast(context, context.getResources().getString(R.string.net_error_toast), null, 0);
                    return;
                }
                // hide the soft keyboard before validating the input
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // This cast requires context to be an Activity, or the check tap throws
                // ClassCastException.
                View view = ((Activity) context).getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                String pinCode = pincodeInput.getText().toString();
                // Validation order matters: the empty check must run first, because the "[0-9]*"
                // pattern also accepts an empty string.
                if (TextUtils.isEmpty(pinCode)) {
                    pincodeUnderline.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                    pincodeErrorText.setVisibility(View.VISIBLE);
                    pincodeErrorText.setText(context.getResources().getString(com.jallevio.login.R.string.please_enter_a_pincode));
                } else if (!isNumeric(pinCode)) {
                    pincodeUnderline.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                    pincodeErrorText.setVisibility(View.VISIBLE);
                    pincodeErrorText.setText(context.getResources().getString(com.jallevio.login.R.string.pin_code_error));
                } else {
                    pincodeUnderline.setBackgroundResource(com.jallevio.login.R.color.divided_line);
                    pincodeErrorText.setVisibility(View.GONE);
                    // The reply is not returned here; it comes back later through onEvent. The
                    // false argument is what the response is checked against with isFromOrder
                    // there.
                    QueryZipcodeInfoReq req = new QueryZipcodeInfoReq(pinCode.trim());
                    new PriceHelper(context).query(req, false);
                }
            } else if (R.id.pincode_change == v.getId()) {
                pincodeInputLayout.setVisibility(View.VISIBLE);
                pincodeResultLayout.setVisibility(View.GONE);
                // Clearing the text also fires the text watcher's empty branch, which hides the
                // clear button.
                pincodeInput.setText("");
                pincodeUnderline.setBackgroundResource(com.jallevio.login.R.color.divided_line);
                pincodeErrorText.setVisibility(View.GONE);
            } else if (R.id.prd_config_soldby == v.getId()) {
                TemplateShared templateShared = TemplateShared.newInstance(context);
                // With no seller description template the tap does nothing and no dialog is built.
                String content = templateShared.getTemplateContent("oapp_seller_description", "");
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (null == soldByDialog) {
                    soldByDialog = DialogUtils.createLinkDialog(context,
                            context.getString(com.jallevio.login.R.string.prd_sold_by), content, this);
                }
                soldByDialog.show();

            }
        }
    };

    PincodeChecker(Context context) {
        this.context = context;
    }

    /**
     * Requires the whole string to be ASCII digits: "110001" gives true, while "11 00" or "11a"
     * give false. The pattern is compiled again on every call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Runs on the main thread, which lets it change views directly. It only receives events while
     * this object is registered on the default bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final QueryZipcodeInfoResp resp) {
        // Responses flagged as coming from the order flow are left to other subscribers.
        if (resp.isFromOrder()) {
            return;
        }
        checkingText.setVisibility(View.GONE);
        pincodeInputLayout.setVisibility(View.GONE);
        pincodeResultLayout.setVisibility(View.VISIBLE);
        // The result heading repeats the code still in the input field, not a value from the
        // response.
        pincodeUpText.setText(context.getResources().getString(com.jallevio.login.R.string.pin_code_up_s, pincodeInput.getText().toString()));
        ZipcodeInfo info = resp.getZipcodeInfo();
        if (info != null) {
            String deliverDays = info.getDeliveryDays();
            String deliveryAvailable = info.getDeliveryAvailable();
            String codAvailable = info.getCodAvailable();
            // If either delivery or cash on delivery is "Y", both rows are shown, each with its
            // own ok or fail icon. When neither is "Y", or there is no info at all, only the
            // unavailable layout is shown.
            if (TextUtils.equals(deliveryAvailable, "Y") || TextUtils.equals(codAvailable, "Y")) {
                deliveryInfoLayout.setVisibility(View.VISIBLE);
                codInfoLayout.setVisibility(View.VISIBLE);
                deliveryUnavailableLayout.setVisibility(View.GONE);
                if (TextUtils.equals(deliveryAvailable, "Y")) {
                    deliveryIcon.setImageResource(R.drawable.cod_ok);
                    // Delivery days is a numeric string. For example "3" is parsed once to choose
                    // the plural form and again to fill the placeholder, giving the three-day
                    // text.
                    deliveryDaysText.setText(context.getResources().getQuantityString(R.plurals.shipment_day01,
                            Integer.valueOf(deliverDays), Integer.valueOf(deliverDays)));
                } else {
                    deliveryIcon.setImageResource(R.drawable.cod_fail);
                    if (!TextUtils.isEmpty(deliverDays)) {
                        deliveryDaysText.setText(context.getResources().getQuantityString(R.plurals.shipment_day01,
                                Integer.valueOf(deliverDays), Integer.valueOf(deliverDays)));
                    } else {
                        deliveryDaysText.setText("");
                    }
                }
                if (TextUtils.equals(codAvailable, "Y")) {
                    codAvailableIcon.setImageResource(R.drawable.cod_ok);
                    locationCheckText.setText(context.getResources().getString(com.jallevio.login.R.string.pincode_check_loction));
                } else {
                    codAvailableIcon.setImageResource(R.drawable.cod_fail);
                    locationCheckText.setText(context.getResources().getString(com.jallevio.login.R.string.pincode_check_not_loction));
                }
            } else {
                deliveryInfoLayout.setVisibility(View.GONE);
                codInfoLayout.setVisibility(View.GONE);
                deliveryUnavailableLayout.setVisibility(View.VISIBLE);
            }
        } else {
            deliveryInfoLayout.setVisibility(View.GONE);
            codInfoLayout.setVisibility(View.GONE);
            deliveryUnavailableLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void perform() {
        if (soldByDialog != null) {
            soldByDialog.dismiss();
        }
        // After this, onEvent gets no more zipcode responses, so call it when the page goes away.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attached to the pincode input. It keeps the clear button and the error state in step with
     * what has been typed.
     */
    static final class PincodeTextWatcher implements TextWatcher {
        final PincodeChecker checker;
        PincodeTextWatcher(PincodeChecker owner) {
            checker = owner;
        }
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Resizes the input to 12dip on every edit, including the clearing done by the change
            // link.
            checker.pincodeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        }

        public final void afterTextChanged(Editable editable) {
            if (editable.toString().length() > 0) {
                checker.clearButton.setVisibility(View.VISIBLE);
            } else {
                checker.clearButton.setVisibility(View.GONE);
                checker.pincodeUnderline.setBackgroundResource(com.jallevio.login.R.color.divided_line);
                checker.pincodeErrorText.setVisibility(View.GONE);
            }
        }

        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }
}
