/*
 * Drives the payment-option section of an order screen: it inflates the options layout, looks up
 * its views and wires one radio-group listener, four text watchers and one shared click handler.
 * Picking cash on delivery either marks it verified at once (OTP flag not "1") or reveals a
 * mobile, country-code and optional captcha form. Picking online payment hides that form and
 * clears it. The watchers keep the send-OTP button enabled only while the entered data passes one
 * shared rule. onClick validates the input, then sends OTP requests through PriceHelper or marks
 * cash on delivery verified through the callback.
 */
package app.shop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public final class PaymentOptionsView implements View.OnClickListener {
    /**
     * 支付方式
     */
    private RadioButton onlinePaymentRadio;
    /**
     * 输入otp
     */
    ImageView otpOkIcon;
    EditText otpEdit;
    TextView otpCheckTipText;
    Button verifyOtpButton;
    Button sendOtpButton;
    TextView sendOtpTipText;
    TextView countryCodeLine;
    TextView otpLine;
    TextView otpTip;
    /**
     * 输入验证码
     */
    TextView captchaLine;
    EditText captchaEdit;
    ImageView captchaRefreshIcon;
    ImageView captchaValidIcon;
    TextView captchaErrorText;
    EditText otpMobileEdit;
    TextView mobileNumberTip;
    TextView otpMobileEditButton;
    TextView mobileErrorText;
    TextView mobileLine;
    RelativeLayout captchaLayout;
    RelativeLayout otpLayout;
    LinearLayout codLayout;
    TextView captchaTip;
    RadioGroup paymentRadioGroup;
    LinearLayout otpMobileLayout;
    TextView paymentOptionText;
    RadioButton codRadio;
    private ImageView captchaImage;
    /**
     * Only assigned false by the watchers in this class.
     */
    boolean captchaPassed = false;
    EditText countryCodeEdit;

    /**
     * Receives verification and change notifications. The radio listener calls setCodVerified on
     * it without a null check, so it must be assigned before the user changes the selected option.
     */
    PaymentOptionsCallback paymentCallback;
    /**
     * Value of ENABLE_LOGIN_USER_OTP, read once at construction. Only "1" enables the OTP step;
     * any other value, including the "" default for a missing key, skips it.
     */
    String otpEnabled;
    /**
     * Value of ENABLE_LOGIN_USER_CAPTCHA, read once at construction. Only "1" shows the captcha
     * and makes a matching captcha part of the send-button rule.
     */
    String captchaEnabled;

    Context context;
    /**
     * Built in the constructor from the same context; every OTP send and verify request goes
     * through it.
     */
    private PriceHelper priceHelper;
    /**
     * Trimmed OTP from the most recent verify click. It is set just before the verify request is
     * built.
     */
    String messageCode;

    /**
     * Every view is looked up on rootView after the stub is inflated, so the lookups depend on
     * that inflation having already placed layout_order_payment_options into the hierarchy.
     */
    PaymentOptionsView(Context context, View rootView) {

            this.context = context;
            // The null check lets construction go on without inflating when rootView holds no view
            // with the stub id.
            ViewStub vs = rootView.findViewById(R.id.order_payment_options_view_stub);
            if (vs != null) {
                vs.setLayoutResource(R.layout.layout_order_payment_options);
                vs.inflate();
            }
            priceHelper=new PriceHelper(this.context);
            // Both flags are read once here, so a change to the stored values after construction
            // has no effect on this instance.
            otpEnabled = SharedPerformanceManager.newInstance().getString("ENABLE_LOGIN_USER_OTP", "");
            captchaEnabled = SharedPerformanceManager.newInstance().getString("ENABLE_LOGIN_USER_CAPTCHA", "");
            onlinePaymentRadio = rootView.findViewById(R.id.online_payment_rb);
            codRadio = rootView.findViewById(R.id.cod_rb);
            otpOkIcon = rootView.findViewById(R.id.otp_ok);
            paymentOptionText = rootView.findViewById(R.id.payment_option_tv);
            sendOtpButton = rootView.findViewById(R.id.send_otp_btn);
            verifyOtpButton = rootView.findViewById(R.id.verify_otp_btn);
            captchaEdit = rootView.findViewById(R.id.captcha_edt);
            captchaErrorText = rootView.findViewById(R.id.captcha_check_error);
            otpEdit = rootView.findViewById(R.id.otp_edt);
            otpLine = rootView.findViewById(R.id.opt_line);
            captchaLine = rootView.findViewById(R.id.captcha_line);
            otpMobileEdit = rootView.findViewById(R.id.otp_mobile_edt);
            mobileNumberTip = rootView.findViewById(R.id.mobile_number_tip);
            otpMobileEditButton = rootView.findViewById(R.id.otp_mobile_edit_btn);
            otpTip = rootView.findViewById(R.id.otp_tip);
            mobileErrorText = rootView.findViewById(R.id.mobile_error);
            mobileLine = rootView.findViewById(R.id.mobile_line);
            otpLayout = rootView.findViewById(R.id.otp_layout);
            otpCheckTipText = rootView.findViewById(R.id.otp_check_tip_tv);
            captchaTip = rootView.findViewById(R.id.captcha_tip);
            captchaValidIcon = rootView.findViewById(R.id.captcha_valid_ok);
            captchaLayout = rootView.findViewById(R.id.captcha_layout);
            paymentRadioGroup = rootView.findViewById(R.id.radiogroup);
            otpMobileLayout = rootView.findViewById(R.id.otp_mobile_layout);
            codLayout = rootView.findViewById(R.id.cash_on_delivery_layout);
            captchaImage = rootView.findViewById(R.id.captcha_img);
            captchaRefreshIcon = rootView.findViewById(R.id.captcha_refesh);
            sendOtpTipText = rootView.findViewById(R.id.send_otp_tip_tv);
            countryCodeEdit = rootView.findViewById(R.id.country_code_edt);
            countryCodeLine = rootView.findViewById(R.id.country_code_line);
            // All four clickable views share onClick, which branches on the clicked view's id.
            captchaRefreshIcon.setOnClickListener(this);
            otpMobileEditButton.setOnClickListener(this);
            verifyOtpButton.setOnClickListener(this);
            sendOtpButton.setOnClickListener(this);
            // The online option keeps its layout label unless a non-empty override text is stored.
            String text = SharedPerformanceManager.newInstance().getString("APP_PAY_OPTION_TEXT", "");
            if (!TextUtils.isEmpty(text)) {
                onlinePaymentRadio.setText(text);
            }
            GlobalDomainManager.getInstance();
            // The prefix is captured once so the online-payment branch can write the same default
            // back into the country-code field later.
            final String countryCode=GlobalDomainManager.getCountryNumPrefix();
            if(countryCode!=null){
                countryCodeEdit.setText(countryCode);
            }
            paymentRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        // Verification is reset to false on every switch to cash on delivery. It
                        // becomes true again only here (when OTP is off) or after a captcha-only
                        // success in onClick.
                        case R.id.cod_rb:
                            paymentCallback.setCodVerified(false);
                            // When OTP is off, cash on delivery needs no form: every form part is
                            // hidden and it is marked verified at once.
                            if (!TextUtils.equals(otpEnabled, "1")) {
                                codLayout.setVisibility(View.GONE);
                                paymentCallback.setCodVerified(true);
                                otpMobileLayout.setVisibility(View.GONE);
                                captchaLayout.setVisibility(View.GONE);
                                otpLayout.setVisibility(View.GONE);
                                sendOtpButton.setVisibility(View.GONE);
                                verifyOtpButton.setVisibility(View.GONE);
                            } else {
                                // The send button starts disabled with white text. The watchers
                                // enable it once the shared rule passes.
                                sendOtpButton.setVisibility(View.VISIBLE);
                                sendOtpButton.setEnabled(false);
                                sendOtpButton.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.white));
                                // The mobile row always appears; the captcha row appears only when
                                // the captcha flag is "1".
                                if(TextUtils.equals(captchaEnabled, "1")){
                                    codLayout.setVisibility(View.VISIBLE);
                                    otpMobileLayout.setVisibility(View.VISIBLE);
                                    captchaLayout.setVisibility(View.VISIBLE);
                                }else{
                                    codLayout.setVisibility(View.VISIBLE);
                                    otpMobileLayout.setVisibility(View.VISIBLE);
                                    captchaLayout.setVisibility(View.GONE);
                                }
                                verifyOtpButton.setVisibility(View.GONE);
                                otpLayout.setVisibility(View.GONE);
                                paymentCallback.scrollToBottom();
                            }
                            if (paymentCallback != null) {
                                paymentCallback.onPaymentChanged();
                            }
                            break;
                        // Switching to online payment unverifies cash on delivery and returns the
                        // form to its blank state, so a later switch back starts over.
                        case R.id.online_payment_rb:
                            paymentCallback.setCodVerified(false);
                            codLayout.setVisibility(View.GONE);
                            CommonUtils.hiddenSoft(context);
                            sendOtpTipText.setText(context.getResources().getString(com.jallevio.login.R.string.to_verify_order));
                            otpMobileEditButton.setVisibility(View.GONE);
                            countryCodeLine.setBackgroundResource(com.jallevio.login.R.color.black);
                            otpMobileEdit.getText().clear();
                            otpMobileEdit.setFocusable(true);
                            otpMobileEdit.setFocusableInTouchMode(true);
                            otpMobileEdit.setClickable(true);
                            mobileErrorText.setVisibility(View.GONE);
                            mobileLine.setBackgroundResource(com.jallevio.login.R.color.black);
                            // Clearing fires the captcha watcher with length 0, which hides the
                            // tip and restores the refresh icon.
                            captchaEdit.getText().clear();
                            captchaErrorText.setVisibility(View.GONE);
                            captchaLine.setBackgroundResource(com.jallevio.login.R.color.black);
                            // This overwrites any country code the user typed with the default
                            // prefix, and fires the country-code watcher.
                            if(countryCode!=null){
                                countryCodeEdit.setText(countryCode);
                            }
                            if (paymentCallback != null) {
                                paymentCallback.onPaymentChanged();
                            }
                            break;
                        default:
                            break;
                    }

                }
            });
            // The first captcha bitmap is shown at construction; the text typed into the captcha
            // field is compared against the generator's current code field.
            captchaImage.setImageBitmap(CaptchaGenerator.getInstance().createCaptcha());
            // Reflects captcha entry state in the UI and recomputes whether the send button is
            // enabled.
            captchaEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public final void afterTextChanged(Editable s) {
                    int length = s.toString().length();

                    // Any non-empty entry clears a shown error and restores the black underline
                    // before the match check runs.
                    if (length > 0) {

                        captchaLine.setBackgroundResource(com.jallevio.login.R.color.black);
                        captchaErrorText.setVisibility(View.GONE);

                        captchaTip.setVisibility(View.VISIBLE);
                    } else {
                        captchaTip.setVisibility(View.GONE);

                    }
                    // The match check runs only at exactly four characters, and the comparison is
                    // case-sensitive. For example, "ab1" takes the reset branch, while "ab1c" is
                    // compared against the code.
                    if (length == 4) {
                        String enteredCode = captchaEdit.getText().toString();
                        // The soft keyboard is hidden as soon as four characters are entered,
                        // whether or not they match.
                        CommonUtils.hiddenSoft(context);
                        if (TextUtils.equals(enteredCode, CaptchaGenerator.getInstance().code)) {
                            captchaLine.setBackgroundResource(com.jallevio.login.R.color.black);
                            captchaErrorText.setVisibility(View.GONE);
                            captchaValidIcon.setVisibility(View.VISIBLE);
                            captchaRefreshIcon.setVisibility(View.INVISIBLE);
                            sendOtpButton.setEnabled(true);
                            sendOtpButton.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.font_color_1D));

                        } else {
                            sendOtpButton.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.white));
                            sendOtpButton.setEnabled(false);
                            captchaValidIcon.setVisibility(View.GONE);
                            captchaRefreshIcon.setVisibility(View.VISIBLE);
                            captchaLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                            captchaErrorText.setVisibility(View.VISIBLE);
                            captchaErrorText.setText(context.getResources().getString(com.jallevio.login.R.string.captcha_code_error));

                        }
                    } else {
                        // Any length other than four resets the valid and refresh icons and clears
                        // the error.
                        captchaPassed = false;
                        captchaValidIcon.setVisibility(View.GONE);
                        captchaRefreshIcon.setVisibility(View.VISIBLE);
                        captchaLine.setBackgroundResource(com.jallevio.login.R.color.black);
                        captchaErrorText.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(otpMobileEdit.getText()) || TextUtils.isEmpty(countryCodeEdit.getText())
                            || (TextUtils.equals(captchaEnabled, "1") && !TextUtils.equals(captchaEdit.getText().toString(), CaptchaGenerator.getInstance().code))) {
                        sendOtpButton.setEnabled(false);
                        sendOtpButton.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.white));
                    } else {
                        sendOtpButton.setEnabled(true);
                        sendOtpButton.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.font_color_1D));
                    }


                }
            });
            // Handles mobile-number edits the same way; the send-button rule at the end must stay
            // identical in all three watchers.
            otpMobileEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public final void afterTextChanged(Editable s) {
                    String mobileString = s.toString();
                    int length = mobileString.length();

                    if (length > 0) {
                        mobileErrorText.setVisibility(View.GONE);
                        mobileLine.setBackgroundResource(com.jallevio.login.R.color.black);
                        mobileNumberTip.setVisibility(View.VISIBLE);

                    } else {
                        // An empty number sets the error text but not its visibility. The message
                        // appears only if mobileErrorText is already visible.
                        captchaPassed = false;
                        mobileErrorText.setText(context.getResources().getString(com.jallevio.login.R.string.cod_please_enter_mobile_num));
                        mobileNumberTip.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(otpMobileEdit.getText()) || TextUtils.isEmpty(countryCodeEdit.getText())
                            || (TextUtils.equals(captchaEnabled, "1") && !TextUtils.equals(captchaEdit.getText().toString(), CaptchaGenerator.getInstance().code))) {
                        sendOtpButton.setEnabled(false);
                        sendOtpButton.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.white));
                    } else {
                        sendOtpButton.setEnabled(true);
                        sendOtpButton.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.font_color_1D));
                    }


                }
            });

            // Country-code edits get the same error reset and the same send-button rule as the
            // mobile field.
            countryCodeEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public final void afterTextChanged(Editable s) {
                    String countryCodeString = s.toString();
                    int length = countryCodeString.length();

                    if (length > 0) {
                        mobileErrorText.setVisibility(View.GONE);
                        countryCodeLine.setBackgroundResource(com.jallevio.login.R.color.black);
                    } else {
                        captchaPassed = false;
                        mobileErrorText.setText(context.getResources().getString(com.jallevio.login.R.string.cod_please_enter_mobile_num));
                    }
                    if (TextUtils.isEmpty(otpMobileEdit.getText()) || TextUtils.isEmpty(countryCodeEdit.getText())
                            || (TextUtils.equals(captchaEnabled, "1") && !TextUtils.equals(captchaEdit.getText().toString(), CaptchaGenerator.getInstance().code))) {
                        sendOtpButton.setEnabled(false);
                        sendOtpButton.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.white));
                    } else {
                        sendOtpButton.setEnabled(true);
                        sendOtpButton.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.font_color_1D));
                    }


                }
            });

            // The OTP watcher only toggles its tip and clears the error styling; it never changes
            // button state.
            otpEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public final void afterTextChanged(Editable s) {
                    String otp = s.toString();
                    int length = otp.length();

                    if (length > 0) {
                        otpTip.setVisibility(View.VISIBLE);
                        otpLine.setBackgroundResource(com.jallevio.login.R.color.black);
                        otpCheckTipText.setVisibility(View.INVISIBLE);

                    } else {
                        otpTip.setVisibility(View.GONE);
                    }


                }
            });

    }

    /**
     * Dispatch for the refresh icon, the edit-number button, the send button and the verify
     * button. Each validation failure shows its message and returns, leaving all other state
     * untouched.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.captcha_refesh:
                // Only the image is replaced; any captcha text already typed stays in the field.
                captchaImage.setImageBitmap(CaptchaGenerator.getInstance().createCaptcha());
                break;
            // The edit-number button returns the form from the verify stage to the send stage, so
            // the user can enter a different number.
            case R.id.otp_mobile_edit_btn:

                otpMobileEdit.setFocusable(true);
                otpMobileEdit.setFocusableInTouchMode(true);
                otpMobileEdit.setClickable(true);
                countryCodeEdit.setFocusable(true);
                countryCodeEdit.setFocusableInTouchMode(true);
                countryCodeEdit.setClickable(true);
                otpEdit.setFocusable(true);
                otpEdit.setFocusableInTouchMode(true);
                otpEdit.setClickable(true);

                otpMobileEdit.setText("");
                GlobalDomainManager.getInstance();
                final String countryCode=GlobalDomainManager.getCountryNumPrefix();
                if(countryCode!=null){
                    countryCodeEdit.setText(countryCode);
                }
                otpMobileEditButton.setVisibility(View.GONE);
                sendOtpButton.setVisibility(View.VISIBLE);
                verifyOtpButton.setVisibility(View.GONE);
                sendOtpTipText.setText(context.getResources().getString(com.jallevio.login.R.string.to_verify_order));

                // The mobile field was just emptied, so the send button is disabled here to match
                // what the shared rule would give.
                sendOtpButton.setEnabled(false);
                sendOtpButton.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.white));
                otpTip.setVisibility(View.GONE);
                otpOkIcon.setVisibility(View.INVISIBLE);
                otpLine.setBackgroundResource(com.jallevio.login.R.color.black);
                otpEdit.setText("");
                otpCheckTipText.setVisibility(View.INVISIBLE);
                otpLayout.setVisibility(View.GONE);

                // With the captcha flag on, the captcha row is cleared and shown again with a
                // fresh bitmap, so the user must solve it again before sending.
                if(TextUtils.equals(captchaEnabled, "1")) {
                    captchaEdit.setText("");
                    captchaTip.setVisibility(View.VISIBLE);
                    captchaLayout.setVisibility(View.VISIBLE);
                    captchaImage.setImageBitmap(CaptchaGenerator.getInstance().createCaptcha());
                    captchaValidIcon.setVisibility(View.GONE);
                    captchaRefreshIcon.setVisibility(View.VISIBLE);
                }
                break;

            // Send-button checks run in order: connectivity, non-empty country code, non-empty
            // mobile, numeric country code, numeric mobile. Only the first failure is reported;
            // for example, with both fields empty only the country-code message shows.
            case R.id.send_otp_btn:
                if (!BaseUtils.isConnectionAvailable(context)) {
                    ToastUtils.getInstance().showImageToast(context, context.getResources().getString(R.string.net_error_toast), null, 0);
                    return;

                }
                // Values are trimmed before checking, so input made only of spaces counts as
                // empty.
                String countryCodeString =countryCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(countryCodeString)) {
                    mobileErrorText.setVisibility(View.VISIBLE);
                    mobileErrorText.setText(context.getResources().getString(com.jallevio.login.R.string.cod_please_enter_country_code));
                    countryCodeLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                    return;
                } else {
                    mobileErrorText.setVisibility(View.GONE);
                    countryCodeLine.setBackgroundResource(com.jallevio.login.R.color.black);
                }
                String mobileString = otpMobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobileString)) {
                    mobileErrorText.setVisibility(View.VISIBLE);
                    mobileErrorText.setText(context.getResources().getString(com.jallevio.login.R.string.cod_please_enter_mobile_num));
                    mobileLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                    return;
                } else {
                    mobileErrorText.setVisibility(View.GONE);
                    mobileLine.setBackgroundResource(com.jallevio.login.R.color.black);
                }
                boolean numericCountryCode = BaseUtils.isNumeric(countryCodeString);
                if (!numericCountryCode) {
                    mobileErrorText.setVisibility(View.VISIBLE);
                    mobileErrorText.setText(context.getResources().getString(com.jallevio.login.R.string.please_enter_a_valid_country_code));
                    countryCodeLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                    return;
                } else {
                    mobileErrorText.setVisibility(View.GONE);
                    mobileLine.setBackgroundResource(com.jallevio.login.R.color.black);
                }
                boolean numericMobileNumber = BaseUtils.isNumeric(mobileString);
                if (!numericMobileNumber) {
                    mobileErrorText.setVisibility(View.VISIBLE);
                    mobileErrorText.setText(context.getResources().getString(com.jallevio.login.R.string.please_enter_a_valid_phone_number));
                    mobileLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                    return;
                } else {
                    mobileErrorText.setVisibility(View.GONE);
                    mobileLine.setBackgroundResource(com.jallevio.login.R.color.black);
                }


                // Without the captcha, a valid number sends an OTP only when the OTP flag is "1".
                // Otherwise the click ends here with no further change.
                if (!TextUtils.equals(captchaEnabled, "1")) {
                    if(TextUtils.equals(otpEnabled,"1")){
                        sendOtp();
                    }
                    return;
                }
                String captchaString = captchaEdit.getText().toString();
                if (TextUtils.isEmpty(captchaString)) {
                    captchaLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                    captchaErrorText.setVisibility(View.VISIBLE);
                    captchaErrorText.setText(context.getResources().getString(com.jallevio.login.R.string.please_enter_captcha_code));
                    return;
                }
                // A captcha match with OTP on sends the OTP and stops. With OTP off, the captcha
                // alone verifies cash on delivery: its row is hidden, the edit and verify buttons
                // show, and the callback is told.
                if (TextUtils.equals(captchaString, CaptchaGenerator.getInstance().code)) {
                    captchaLine.setBackgroundResource(com.jallevio.login.R.color.black);
                    captchaErrorText.setVisibility(View.GONE);
                    if(TextUtils.equals(otpEnabled,"1")){
                        sendOtp();
                        return;
                    }
                    otpMobileEditButton.setVisibility(View.VISIBLE);
                    captchaEdit.setText("");
                    captchaTip.setVisibility(View.GONE);
                    captchaLayout.setVisibility(View.GONE);
                    captchaErrorText.setVisibility(View.GONE);
                    sendOtpButton.setVisibility(View.GONE);
                    verifyOtpButton.setVisibility(View.VISIBLE);
                    otpEdit.setText("");
                    otpCheckTipText.setVisibility(View.INVISIBLE);
                    paymentCallback.setCodVerified(true);
                    if (paymentCallback != null) {
                        paymentCallback.onPaymentChanged();
                    }
                    otpLayout.setVisibility(View.GONE);
                } else {
                    captchaLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                    captchaErrorText.setVisibility(View.VISIBLE);
                    captchaErrorText.setText(context.getResources().getString(com.jallevio.login.R.string.captcha_code_error));
                }

                // A captcha mismatch falls through to here after showing its error, leaving the
                // form as it was.
                break;

            // Verify-button checks run in order: connectivity, then a non-empty OTP; only then is
            // the request sent.
            case R.id.verify_otp_btn:
                if (!BaseUtils.isConnectionAvailable(context)) {
                    ToastUtils.getInstance().showImageToast(context, context.getResources().getString(R.string.net_error_toast), null, 0);
                    return;
                }
                // An empty OTP turns the underline and tip text to the fail colour, and the
                // request is not sent.
                if (TextUtils.isEmpty(otpEdit.getText().toString())) {
                    otpLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                    otpCheckTipText.setVisibility(View.VISIBLE);
                    otpCheckTipText.setText(context.getResources().getString(com.jallevio.login.R.string.please_enter_otp));
                    otpCheckTipText.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.fail_text_color));
                    return;
                }else {
                    otpLine.setBackgroundResource(com.jallevio.login.R.color.black);
                    otpCheckTipText.setVisibility(View.INVISIBLE);
                }

                // The login name is the trimmed country code joined directly to the trimmed
                // mobile, with no separator; for example, "44" and "123456" give "44123456".
                String mobileNumber = countryCodeEdit.getText().toString().trim() + otpMobileEdit.getText().toString().trim();
                messageCode = otpEdit.getText().toString().trim();
                // The base parameter map from URLUtils gets two extra keys before it is handed to
                // priceHelper.verifyOtp.
                ArrayMap<String, String> paramsOTP = URLUtils.initRequestParams();
                paramsOTP.put("loginName", mobileNumber); //loginName
                paramsOTP.put("messageCode", messageCode);
                priceHelper.verifyOtp(paramsOTP);
                break;

            default:
                break;

        }
    }
    /**
     * Builds the same joined login name that verification uses and sends it as the only added
     * parameter. The two must stay in the same format for the OTP to match.
     */
    private void sendOtp() {
        String mobileNumber = countryCodeEdit.getText().toString().trim() + otpMobileEdit.getText().toString().trim();
        ArrayMap<String, String> paramsContinueBtn = URLUtils.initRequestParams();
        paramsContinueBtn.put("loginName", mobileNumber); //loginName
        priceHelper.sendOtp(paramsContinueBtn);
    }
    /**
     * Selects the online payment option.
     */
    protected final void selectOnlinePayment() {

        // The option label and the radio group are hidden, so the user cannot switch back to cash
        // on delivery from this view. If checking the online button changes the group's selection,
        // the group listener runs its online-payment branch, which clears the form.
        paymentOptionText.setVisibility(View.GONE);
        paymentRadioGroup.setVisibility(View.GONE);
        onlinePaymentRadio.setChecked(true);
        codRadio.setChecked(false);

    }

}
