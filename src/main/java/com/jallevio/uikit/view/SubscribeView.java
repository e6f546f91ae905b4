/*
 * Renders a Tangram card that collects an email address, can require a privacy-terms checkbox,
 * sends the subscription and then shows the result. Tangram calls cellInited to reset the form and
 * postBindView to read the activity code, report fields and privacy statement from the cell. The
 * submit button and the keyboard's Done action both go through validateAndSubmit to submitEmail,
 * which queues a SubscribeEmailTask on HttpClient. The reply comes back later as an
 * InsertNewSubscribeResp on EventBus, and the view receives it only while it is attached to a
 * window. The click handler, the focus listener and validation all read and write the agreed and
 * privacyRequired flags.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.view.CustomFontEditText;
import com.android.vmalldata.view.CustomFontTextView;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.RegexUtil;
import com.huawei.jallevio.data.bean.uikit.AnswerInfo;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.jallevio.uikit.R;
import com.jallevio.uikit.manager.DapMoudleReportManager;
import com.jallevio.uikit.manager.InsertNewSubscribeResp;

import huawei.widget.HwImageView;
import huawei.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

import app.shop.SubscribeEmailTask;
import app.shop.SubscribePresenter;
import app.shop.HttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * SubscribeView  订阅
 */
public class SubscribeView extends LinearLayout implements ITangramViewLifeCycle, View.OnClickListener {
    // 输入框
    private CustomFontEditText emailEdit;

    // 邮件图标
    private HwImageView mailIcon;

    // 邮件文字提示
    private HwTextView mailTextOne;

    // 提交订阅按钮
    private HwTextView submitButton;

    // 重新订阅按钮
    private HwTextView reSubscribeButton;

    // 协议勾选图标
    private HwImageView agreeIcon;

    // 协议文本LinearLayout
    private LinearLayout mailAgreeLayout;

    // 未订阅成功时显示内容的layout
    private LinearLayout subscriptionLayout;

    // 订阅成功是显示的布局
    private LinearLayout successLayout;

    // 显示协议布局
    private LinearLayout agreementLayout;

    // 订阅邮件协议
    private CustomFontTextView mailAgreeText;

    // 输入错误时的提示
    private CustomFontTextView errorText;

    // 空布局，用于控制显示不同时的高度
    private View blankLayout;

    // 底部分割线
    private View divider;

    // 包含输入框和订阅按钮的布局
    private LinearLayout bottomLayout;

    // 协议是否勾选
    private boolean agreed = false;

    // 是否需要 隐私协议后勾选，true:隐私协议 为必填，false：为不必填
    private boolean privacyRequired = false;

    // 输入框焦点监听
    private EmailFocusListener focusListener = new EmailFocusListener();

    // 软键盘action监听
    private SubmitActionListener editorActionListener = new SubmitActionListener();

    // activity_no
    private String activityNo;

    // 用户输入的email
    private String email;

    // presenter
    private SubscribePresenter presenter;

    /**
     * Report fields are copied from the bound cell in postBindView and attached to the
     * submit-click report; before any bind they are null.
     */
    private String pageId;

    private String pageType;

    private String comId;

    private String location;

    /**
     * Holds the link-bearing agreement text captured from the layout in initView. postBindView
     * rebuilds from this copy on every bind, so the privacy prefix is never stacked onto text from
     * an earlier bind.
     */
    private CharSequence agreementText;
    /**
     * 答案列表集合
     */
    private List<AnswerInfo> answerInfos = new ArrayList<>();

    /**
     * Every constructor ends in initView, so child views and listeners exist before Tangram calls
     * any lifecycle method.
     */
    public SubscribeView(Context context) {
        super(context);
        initView();
    }

    public SubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Inflates into this LinearLayout itself; every findViewById lookup below depends on the
        // ids in subscribe_view_layout.
        inflate(getContext(), R.layout.subscribe_view_layout, this);
        emailEdit = findViewById(R.id.subscribe_mail_et);
        mailIcon = findViewById(R.id.mail_icon);
        mailTextOne = findViewById(R.id.subscribe_mail_text_one);
        submitButton = findViewById(R.id.submit_subscription);
        reSubscribeButton = findViewById(R.id.re_subscription);
        agreeIcon = findViewById(R.id.mail_agree_iv);
        mailAgreeLayout = findViewById(R.id.mail_agree_ll);
        subscriptionLayout = findViewById(R.id.subscription_layout);
        successLayout = findViewById(R.id.subscription_success_layout);
        agreementLayout = findViewById(R.id.subscribe_agreement_ll);
        errorText = findViewById(R.id.new_subscription_error_msg);
        mailAgreeText = findViewById(R.id.mail_agree_tv);
        blankLayout = findViewById(R.id.blank_layout);
        divider = findViewById(R.id.new_subscription_divider);
        bottomLayout = findViewById(R.id.subscribe_bottom_ll);
        emailEdit.setOnFocusChangeListener(focusListener);
        emailEdit.setOnEditorActionListener(editorActionListener);
        submitButton.setOnClickListener(this);
        reSubscribeButton.setOnClickListener(this);
        mailAgreeLayout.setOnClickListener(this);
        // 设置文字超链接可点击
        mailAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
        // 保存协议原始文本
        agreementText = mailAgreeText.getText();

        // Starts with the thin, unselected divider, the same style the focus listener applies when
        // the field is not focused.
        setDividerState(divider, true);
        // In dark mode the mail icon and submit button are drawn at 90% opacity.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            mailIcon.setAlpha(0.9f);
            submitButton.setAlpha(0.9f);
        }
    }

    /**
     * Registers for InsertNewSubscribeResp events while attached. The isRegistered check avoids a
     * second register call, which EventBus rejects for the same subscriber.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters on detach, so a response that arrives while the view is detached is not
     * delivered to it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches by view id across three cases. Submit sends a click report and then validates,
     * the agreement row toggles agreed and its icon, and re-subscribe returns from the success
     * layout to an empty, unchecked form with focus and keyboard.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submit_subscription) {
            ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
            reportMoudleBean.setPageId(pageId);
            reportMoudleBean.setPageType(pageType);
            reportMoudleBean.setComName(this.getClass().getSimpleName());
            reportMoudleBean.setComId(comId);
            reportMoudleBean.setLocation(location);
            DapMoudleReportManager.getInstance();
            // The click report carries the page and card fields that postBindView read from the
            // cell.
            DapMoudleReportManager.reportClick(getContext(), "110001001", reportMoudleBean);
            // 提交
            validateAndSubmit();
        } else if (id == R.id.mail_agree_ll) {
            // Each tap flips agreed and swaps the icon between selected and normal.
            if (!agreed) {
                agreed = true;
                agreeIcon.setImageResource(R.drawable.agreement_selected);
            } else {
                agreed = false;
                agreeIcon.setImageResource(R.drawable.agreement_normal);
            }
        } else if (id == R.id.re_subscription) {
            // 显示订阅失败或者未订阅状态布局
            subscriptionLayout.setVisibility(VISIBLE);
            successLayout.setVisibility(GONE);
            // 设置默认订阅文案
            mailTextOne.setText(getContext().getResources().getString(R.string.word_subscribe_to_our_weekly_newsletter));
            //清空文案
            emailEdit.setText("");
            // Focusability is restored before requestFocus so the field can take focus and the
            // soft keyboard opened below has a target.
            emailEdit.setFocusable(true);
            emailEdit.setFocusableInTouchMode(true);
            emailEdit.requestFocus();
            divider.setBackgroundColor(getResources().getColor(R.color.uikit_black));
            //隐藏错误提示
            errorText.setVisibility(GONE);
            agreed = false;
            agreeIcon.setImageResource(R.drawable.agreement_normal);
            // Returns the divider to the thin style, as cellInited does.
            setDividerState(divider, true);
            // 显示输入法
            CommonUtils.showSoft(emailEdit);
        }
    }

    /**
     * Resets the form each time Tangram initialises the cell. The agreement area is hidden and the
     * spacer shown, the error is hidden, the text is cleared and the checkbox is unchecked.
     */
    @Override
    public void cellInited(BaseCell cell) {
        agreementLayout.setVisibility(GONE);
        blankLayout.setVisibility(VISIBLE);
        errorText.setVisibility(GONE);
        emailEdit.setText("");
        divider.setBackgroundColor(getResources().getColor(R.color.uikit_black));
        agreed = false;
        agreeIcon.setImageResource(R.drawable.agreement_normal);
        setDividerState(divider, true);
    }

    /**
     * Reads card parameters from the cell. A non-empty privacyStatement makes the checkbox
     * mandatory and is placed in front of the agreement text, whose URLSpans are replaced by
     * styled ClickableSpans.
     */
    @Override
    public void postBindView(BaseCell cell) {
        String newActivityNo = cell.optStringParam("activityNo");
        String strPrivacy = cell.optStringParam("privacyStatement");
        pageId = cell.optStringParam("relatedPageId");
        pageType = cell.optStringParam("relatedPageType");
        comId = cell.optStringParam("cardId");
        location = cell.optStringParam("cardLocation");

        // 订阅的活动编码
        if (!TextUtils.isEmpty(newActivityNo)) {
            // activityNo is replaced only when the cell supplies a non-empty value, so a cell
            // without one keeps the code from an earlier bind.
            activityNo = newActivityNo;
        }
        // 隐私声明字符串不为空时
        if (!TextUtils.isEmpty(strPrivacy)) {
            privacyRequired = true;
            TextView tv = mailAgreeText;
            CharSequence text = agreementText;
            // Only Spannable text is rewritten. If the layout text carries no spans, mailAgreeText
            // keeps its text and the privacy statement is not added to it.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) text;
                // Span ranges are read from the original sp rather than from style, because
                // clearSpans removes every span from the copy.
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                // 复制文本并清除原有的span，再替换为可点击的span
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();
                // Each URL span becomes a ClickableSpan over the same character range; if there
                // are none, the text is set with no links at all.
                for (URLSpan url : urls) {
                    final Context context = getContext();
                    final String urlItem = url.getURL();
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Links are underlined in the brand color, bold when the Env flag is
                            // set and otherwise in the font loaded from fonts/Font_Medium.ttf in
                            // the assets.
                            super.updateDrawState(ds);
                            //设置文本是否有下划线
                            ds.setUnderlineText(true);
                            ds.setColor(context.getResources().getColor(R.color.brand_color));
                            if (Env.IS_HUAWEI) {
                                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            } else {
                                ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Font_Medium.ttf"));
                            }
                        }

                        @Override
                        public void onClick(View widget) {
                            // 防止用户快速点击多次跳转 重复打开页面
                            if (UIUtils.isFastClick(800L)) {
                                return;
                            }
                            // Opens the policy page for this span's URL with the current country
                            // and language-country values.
                            JumpActivityUtils.jump2Policy(context, urlItem,
                                    com.ixlavik.framework.utils.CommonUtils.getCountry(),
                                    com.ixlavik.framework.utils.CommonUtils.getLanguageAndCountry());
                        }
                    };
                    // 将新的span附在SpannableStringBuilder的对象上面
                    style.setSpan(clickableSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Example: privacyStatement "A " and agreement "B link" give "A B link". append
                // carries style's spans across shifted by the prefix length, so each link still
                // covers its own words.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strPrivacy);
                spannableStringBuilder.append(style);
                tv.setText(spannableStringBuilder);
            }
        }
    }

    /**
     * Nothing is released on unbind; cellInited resets the form instead.
     */
    @Override
    public void postUnBindView(BaseCell cell) {
    }

    /**
     * 校验输入格式是否规范，确认是否提交。
     */
    private void validateAndSubmit() {
        // 隐藏软键盘
        CommonUtils.hiddenSoft(this.getContext());
        // Checks run in order: empty input, then email format, then the privacy checkbox. The
        // first failure shows its message, sets the divider color and returns without submitting;
        // empty and malformed input share the email_enter08 message.
        if (TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
            errorText.setVisibility(VISIBLE);
            errorText.setText(getContext().getResources().getString(R.string.email_enter08));
            // On an email error an unchecked icon is set back to normal, which clears an
            // agreement_error icon left by an earlier privacy failure.
            if (!agreed) {
                agreeIcon.setImageResource(R.drawable.agreement_normal);
            }
            divider.setBackgroundColor(getResources().getColor(R.color.subscription_error_color));
            return;
        } else if (!RegexUtil.isEmailAddress(emailEdit.getText().toString().trim())) {
            errorText.setVisibility(VISIBLE);
            errorText.setText(getContext().getResources().getString(R.string.email_enter08));
            if (!agreed) {
                agreeIcon.setImageResource(R.drawable.agreement_normal);
            }
            divider.setBackgroundColor(getResources().getColor(R.color.subscription_error_color));
            return;
        } else {
            // The checkbox is checked only after the email passes, and only when postBindView
            // found a privacy statement. This failure marks the icon with agreement_error and
            // leaves the divider black.
            if (privacyRequired && !agreed) {
                errorText.setVisibility(VISIBLE);
                errorText.setText(getContext().getResources().getString(R.string.word_please_check_the_privacy_terms));
                agreeIcon.setImageResource(R.drawable.agreement_error);
                divider.setBackgroundColor(getResources().getColor(R.color.uikit_black));
                return;
            }
        }
        // 校验成功，取值，提交。
        email = emailEdit.getText().toString().trim();
        // On success any earlier error state is cleared; the trimmed text stored in email is what
        // submitEmail sends.
        divider.setBackgroundColor(getResources().getColor(R.color.uikit_black));
        errorText.setVisibility(GONE);
        submitEmail();
    }

    /**
     * 提交邮件。
     */
    private void submitEmail() {
        // Without a connection only a toast is shown and no task is queued.
        if (!BaseUtils.isConnectionAvailable(getContext())) {
            // 网络异常提示。
            ToastUtils.getInstance().showImageToast(getContext(), getContext().getResources().getString(R.string.net_error_toast), null, Toast.LENGTH_SHORT);
            return;
        }

        // The presenter is created once, on first submit, and reused; the task receives only its
        // context.
        if (presenter == null) {
            presenter = new SubscribePresenter(getContext());
        }
        // The request result is not returned here; it arrives later through onEvent.
        HttpClient.execute(new SubscribeEmailTask(presenter.context, activityNo, email, answerInfos));
    }

    /**
     * 输入框获得焦点
     */
    final class EmailFocusListener implements OnFocusChangeListener {
        /**
         * Focus shows the expanded form, with the agreement area, thick divider and full border,
         * only when a privacy statement is bound. Without one, or when focus is lost, the compact
         * layout with a thin divider and bottom-only border is used.
         */
        @Override
        public final void onFocusChange(View view, boolean focus) {
            if (focus && privacyRequired) {
                agreementLayout.setVisibility(VISIBLE);
                blankLayout.setVisibility(GONE);
                // 选中订阅状态 分割线变粗
                setDividerState(divider, false);
                // 整个订阅栏选中时，不显示间断，显示整个边框
                emailEdit.setBackgroundResource(R.drawable.bg);
                bottomLayout.setBackgroundResource(R.drawable.bg_ll_top);
            } else {
                agreementLayout.setVisibility(GONE);
                blankLayout.setVisibility(VISIBLE);
                // 未选中时，分割线变细
                setDividerState(divider, true);
                // 整个订阅栏未选中时，显示间断，边框被设置为底部边框
                emailEdit.setBackgroundResource(R.drawable.bg_edit);
                bottomLayout.setBackgroundResource(R.drawable.bg_ll);
            }
        }
    }

    /**
     * 软键盘消息监听
     */
    public final class SubmitActionListener implements TextView.OnEditorActionListener {
        /**
         * Only the Done action submits and consumes the event; other actions return false so the
         * editor's default handling still runs.
         */
        @Override
        public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 输入法动作为 完成时处理
                validateAndSubmit();
                return true;
            }
            return false;
        }
    }

    /**
     * Switches the divider between a 1-pixel uikit_black_eighty line when bSmall is true and a
     * 2-pixel uikit_black line otherwise. The heights are raw pixels, not dp, and the existing
     * LayoutParams are reused so the parent's params type is kept.
     */
    private void setDividerState(View divider, boolean bSmall) {
        if (bSmall) {
            ViewGroup.LayoutParams params = divider.getLayoutParams();
            params.height = 1;
            divider.setLayoutParams(params);
            divider.setBackgroundColor(getResources().getColor(R.color.uikit_black_eighty));
        } else {
            ViewGroup.LayoutParams params = divider.getLayoutParams();
            params.height = 2;
            divider.setLayoutParams(params);
            divider.setBackgroundColor(getResources().getColor(R.color.uikit_black));
        }
    }

    // 邮件订阅消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsertNewSubscribeResp resp) {
        // Runs on the main thread, as the Subscribe annotation requests. Success swaps to the
        // success layout and its description. A failure keeps the form and shows an error chosen
        // by subscribeValue, falling back to the response message for any other value.
        if (resp.isSuccess()) {
            // 隐藏订阅未成功或未订阅状态布局
            subscriptionLayout.setVisibility(GONE);
            // 显示订阅成功的状态布局
            successLayout.setVisibility(VISIBLE);
            mailTextOne.setText(getContext().getResources().getString(R.string.subscribe_description));
        } else {
            // 错误码 23201
            if (TextUtils.equals(resp.subscribeValue, "23201")) {
                errorText.setVisibility(VISIBLE);
                divider.setBackgroundColor(getResources().getColor(R.color.subscription_error_color));
                // 显示已订阅提示
                errorText.setText(getContext().getResources().getString(R.string.email_subscribe));
            }
            // 错误码 23200
            else if (TextUtils.equals(resp.subscribeValue, "23200")) {
                errorText.setVisibility(VISIBLE);
                divider.setBackgroundColor(getResources().getColor(R.color.subscription_error_color));
                // 显示订阅错误提示
                errorText.setText(getContext().getResources().getString(R.string.subscribe_error));
            }
            // 错误码 20053
            else if (TextUtils.equals(resp.subscribeValue, "20053")) {
                errorText.setVisibility(VISIBLE);
                divider.setBackgroundColor(getResources().getColor(R.color.subscription_error_color));
            } else {
                errorText.setVisibility(VISIBLE);
                divider.setBackgroundColor(getResources().getColor(R.color.subscription_error_color));
                errorText.setText(resp.getMsg());
            }
        }
    }
}
