/*
 * Drives a newsletter signup form by wiring click, text and editor listeners onto views found in
 * the given layout. It sends an AddEmailSubscribeTask once the trimmed email is non-empty, passes
 * RegexUtil's email check, the agree box is ticked and a connection is available. Server replies
 * arrive as InsertNewsletterSubscriberResp events on the main thread and are shown only when their
 * where value equals this form's source. A Placeholder event resets the form. The submit click and
 * the keyboard Done action run the same checks, each writing its message to the result text and
 * colouring the underline.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.ToastUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.InsertNewsletterSubscriberResp;
import com.dorbebex.global.utils.common.KeyboardUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.RegexUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Newsletter email form. The constructor registers on EventBus, so perform() has to run to
 * unregister it.
 */
public class EmailSubscribeViewHolder implements Performable {
    private Context context;
    private EditText emailInput;
    /**
     * Created on the first send and reused for every later one; its context is what each task
     * receives.
     */
    private EmailSubscribeContextHolder contextHolder;
    /**
     * Underline under the input, set to the error colour on a validation failure and back to black
     * otherwise.
     */
    private View errorLine;
    private ImageView agreeIcon;
    private TextView agreeText;
    private LinearLayout agreeLayout;
    private ImageView submitIcon;
    private TextView resultText;
    /**
     * Sent with each request and compared with the reply's where value, so forms with different
     * sources ignore each other's replies.
     */
    private int source;
    /**
     * Whether the agree box is ticked; starts false and is reset by the Placeholder event.
     */
    private boolean agreed = false;
    private AgreeToggleListener agreeListener = new AgreeToggleListener();
    private SendClickListener sendListener = new SendClickListener();
    private EmailTextWatcher emailWatcher = new EmailTextWatcher();
    private EditorActionHandler editorListener = new EditorActionHandler();
    private KeyboardUtils keyboardUtils;

    public EmailSubscribeViewHolder(Context context, View view, int source) {
        this.context = context;
        this.source = source;
        EventBus.getDefault().register(this);
        emailInput = view.findViewById(R.id.et_email_enter);
        errorLine = view.findViewById(R.id.error_tips_line);
        submitIcon = view.findViewById(R.id.iv_enter);
        // 邮箱提交后提示成功或错误
        resultText = view.findViewById(R.id.tv_subscribe_result);
        agreeText = view.findViewById(R.id.email_agree_tv);
        agreeIcon = view.findViewById(R.id.email_agree_iv);
        agreeLayout = view.findViewById(R.id.email_agree_ll);
        agreeLayout.setOnClickListener(agreeListener);
        submitIcon.setOnClickListener(sendListener);
        emailInput.addTextChangedListener(emailWatcher);
        emailInput.setOnEditorActionListener(editorListener);
        // A stored non-empty tip replaces the agree label; an empty or missing one leaves the
        // layout's text.
        String tips = (SharedPerformanceManager.newInstance().getString("OAPK_SUSCRIBE_TIPS",
                ""));
        if (!TextUtils.isEmpty(tips)) {
            agreeText.setText(tips);
        }
        // The context must be an Activity or this cast throws; the layout listener goes on the
        // window's content view, and the callback only logs when the keyboard hides.
        keyboardUtils = new KeyboardUtils(((Activity) this.context).getWindow().getDecorView()
                .findViewById(android.R.id.content), new KeyboardUtils.KeyboardChangeCallback() {
            @Override
            public void onKeyboardShowing() {
            }

            @Override
            public void onKeyboardHiding() {
                AppLog.getInstance().info("EmailSubscribeEvent", "[onKeyboardHiding]");
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsertNewsletterSubscriberResp resp) {
        // Replies for another source are ignored. Codes 1001, 1002 and 1003 select the success,
        // already-subscribed and confirmation texts; any other message, null included, shows the
        // system error text.
        if (resp.getWhere() == source) {
            if (TextUtils.equals(resp.getMsg(), "1001")) {
                resultText.setText(context.getResources().getString(com.jallevio.login.R.string.add_subscribe_success));
            } else if (TextUtils.equals(resp.getMsg(), "1002")) {
                resultText.setText(context.getResources().getString(com.jallevio.login.R.string.add_subscribe_already));
            } else if (TextUtils.equals(resp.getMsg(), "1003")) {
                resultText.setText(context.getResources().getString(com.jallevio.login.R.string.add_subscribe_confirmation));
            } else {
                resultText.setText(context.getResources().getString(com.jallevio.login.R.string.add_subscribe_system_error));
            }
        }
    }

    /**
     * Unregisters from EventBus and detaches the submit, text and editor listeners. The keyboard
     * layout listener is removed from the same content view it was attached to in the constructor.
     */
    @Override
    public final void perform() {
        EventBus.getDefault().unregister(this);
        if (submitIcon != null) {
            submitIcon.setOnClickListener(null);
        }
        sendListener = null;
        if (emailInput != null) {
            // The watcher is removed before emailWatcher is cleared below, because removal needs
            // the same instance that was added.
            emailInput.removeTextChangedListener(emailWatcher);
            emailInput.setOnEditorActionListener(null);
        }
        keyboardUtils.removeGlobalLayoutListener(((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content));
        editorListener = null;
        emailWatcher = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Placeholder placeholder) {
        // Returns the form to its starting state: empty input and result, black underline,
        // unticked box, and the stored tip if there is one.
        resultText.setText(null);
        emailInput.setText(null);
        errorLine.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.black));
        agreed = false;
        agreeIcon.setImageResource(R.drawable.email_checkbox);
        String tips = (SharedPerformanceManager.newInstance().getString("OAPK_SUSCRIBE_TIPS", ""));
        if (!TextUtils.isEmpty(tips)) {
            agreeText.setText(tips);
        }
    }


    final class AgreeToggleListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // Flips agreed and swaps the icon to match; the ticked image comes from the login
            // module's resources, the unticked one from this app's.
            if (!agreed) {
                agreed = true;
                agreeIcon.setImageResource(com.jallevio.login.R.drawable.checkbox_combo_checked);
            } else {
                agreed = false;
                agreeIcon.setImageResource(R.drawable.email_checkbox);
            }
        }
    }

    final class SendClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            // Hides the keyboard first, then stops at the first failing check: empty input,
            // invalid address, unticked box, no connection. The trimmed text is what gets
            // validated and sent, so surrounding spaces never reach the request.
            CommonUtils.hiddenSoft(context);
            if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                resultText.setText(context.getResources().getString(com.jallevio.login.R.string.enter_an_email));
                errorLine.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.line_error_color));
            } else if (!RegexUtil.isEmailAddress(emailInput.getText().toString().trim())) {
                resultText.setText(context.getResources().getString(com.jallevio.login.R.string.enter_vaild_email));
                errorLine.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.line_error_color));
            } else {
                if (agreed) {
                    if (!BaseUtils.isConnectionAvailable(context)) {
                        // Without a connection only a toast appears; the result text and underline
                        // stay as they were.
                        ToastUtils.getInstance().showImageToast(context, context.getResources().getString(R.string.net_error_toast),
                                null, 0);
                    } else {
                        if (contextHolder == null) {
                            contextHolder = new EmailSubscribeContextHolder(context);
                        }
                        HttpClient.execute(new AddEmailSubscribeTask(contextHolder.context,
                                emailInput.getText().toString().trim(), source));
                    }
                } else {
                    // An unticked box is not shown as an input error: the underline stays black
                    // and the agree tip is shown.
                    errorLine.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.black));
                    resultText.setText(context.getResources().getString(R.string.email_agree_tips));
                }

            }
        }
    }


    final class EmailTextWatcher implements TextWatcher {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Any edit clears the last message and the error colour, so feedback only ever
            // reflects the latest check.
            resultText.setText(null);
            errorLine.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.black));
        }
    }

    public final class EditorActionHandler implements TextView.OnEditorActionListener {

        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action is handled, and returning true consumes it; other actions
            // return false and keep their default handling.
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    CommonUtils.hiddenSoft(context);
                    if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                        resultText.setText(context.getResources().getString(com.jallevio.login.R.string.enter_an_email));
                        errorLine.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.line_error_color));
                    } else {
                        // Validity is tested before the box, as in the submit click, so a ticked
                        // box with an invalid address still gets the invalid-email message.
                        if (RegexUtil.isEmailAddress(emailInput.getText().toString().trim())) {
                            if (agreed) {
                                if (!BaseUtils.isConnectionAvailable(context)) {
                                    ToastUtils.getInstance().showImageToast(context, context.getResources().getString(R.string.net_error_toast),
                                            null, 0);
                                } else {
                                    if (contextHolder == null) {
                                        contextHolder = new EmailSubscribeContextHolder(context);
                                    }
                                    HttpClient.execute(new AddEmailSubscribeTask(contextHolder.context,
                                            emailInput.getText().toString().trim(), source));
                                }
                            } else {
                                errorLine.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.black));
                                resultText.setText(context.getResources().getString(R.string.email_agree_tips));
                            }
                        } else {
                            resultText.setText(context.getResources().getString(com.jallevio.login.R.string.enter_vaild_email));
                            errorLine.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.line_error_color));
                        }
                    }
                    return true;
            }
            return false;
        }
    }
}
