/*
 * Screen where the user enters a V-code and a captcha to open a product page. onCreate wires the
 * text watchers and click listeners, each holding this activity, and requests the first captcha.
 * Requests run through HttpClient, and their results come back as EventBus events handled by the
 * onEvent methods on the main thread. A reply carrying 200916 starts native login with a tag, and
 * the LoginEvent subscriber uses that tag to retry either the captcha request or the submit.
 */
package app.shop;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.InputCheckUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.constants.RandomCodeResp;
import com.dorbebex.global.personalCenter.entities.VCodeResponse;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.ScreenShotUtil;
import com.jallevio.login.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * V-code页面
 *
 */
@Route(path = "/page/vcodeactivity")
@ContentView(R.layout.activity_vcode)
public class VCodeActivity extends BaseFragmentActivity {

    private static String logTag = "VCodeActivity";

    /**
     * Passed to startNativeLogin and matched against LoginEvent.getFrom, so each login result is
     * routed back to the step that needed it.
     */
    private static String captchaTag = "login_tag_captcha";
    private static String vcodeTag = "login_tag_vcode";

    /**
     * checkInput passes these as both bounds to isRightLength, so the vcode length is checked
     * against 32 at each end.
     */
    static int minLength = 32;
    static int maxLength = 32;

    /**
     * checkInput accepts the captcha only at exactly this length.
     */
    static int captchaLength = 4;

    /**
     * Its context is the one passed to every request built on this screen.
     */
    ContextHolder presenter;

    //vcode文本框
    @ViewInject(R.id.content)
    EditText accountEdit;

    //use vcode button
    @ViewInject(R.id.tv_use_vcode)
    private TextView useVcodeText;

    //验证码文本框
    @ViewInject(R.id.et_captcha)
    EditText captchaEdit;

    //验证码图片
    @ViewInject(R.id.iv_captcha)
    private ImageView captchaImage;

    //提示信息
    @ViewInject(R.id.error_message)
    TextView errorView;

    //错误线
    @ViewInject(R.id.line)
    View dividerLine;

    //错误提示
    @ViewInject(R.id.capthca_check_hint)
    TextView hintView;

    //一键删除按钮
    @ViewInject(R.id.title)
    TextView clearButton;

    //刷新按钮
    @ViewInject(R.id.iv_captcha_refesh)
    private ImageView refreshButton;

    //什么是 V-code文本
    @ViewInject(R.id.tv_ques)
    private TextView questionView;

    //如何获取 V-code文本
    @ViewInject(R.id.tv_how_to_get)
    private TextView howToGetView;

    //说明dialog
    Dialog howToGetDialog;
    /**
     * Each dialog field is reassigned whenever its click listener builds a dialog, and it is
     * dismissed by that listener's close and cancel listeners.
     */
    Dialog whatIsVcodeDialog;

    private SearchBar searchBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        x.view().inject(this);
        // Registered before the first captcha request, so this activity is already subscribed when
        // the RandomCodeResp reply is posted.
        EventBus.getDefault().register(this);
        presenter = new ContextHolder(this);

        String defaultHint = getResources().getString(R.string.captcha_hint);
        int color = getResources().getColor(R.color.font_color_B1);
        // Starts the hint in its default text and color, the same state the captcha watcher
        // restores on every edit.
        setHint(defaultHint, color);

        //serach bar
        searchBar = findViewById(R.id.search_bar);

        //输入内容显示为小写
        accountEdit.setTransformationMethod(new InputCheckUtils.LowCaseTransform());
        accountEdit.addTextChangedListener(new ClearButtonTextWatcher(this));
        captchaEdit.addTextChangedListener(new CaptchaHintTextWatcher(this));

        //刷新验证码
        refreshButton.setOnClickListener(new RefreshCaptchaClickListener(this));

        //提交事件
        useVcodeText.setOnClickListener(new SubmitClickListener(this));
        questionView.setOnClickListener(new WhatIsVcodeClickListener(this));
        howToGetView.setOnClickListener(new HowToGetClickListener(this));

        //设置重试事件
        mErrorLayout.setOnClickListener(new VCodeRetryClickListener(this));

        // 判断是否有网络
        if (checkAndShowNetWork()) {
            // The first captcha is requested only when checkAndShowNetWork returns true.
            requestCaptcha();
        }
        ScreenShotUtil.setNeedForbidCapture(getWindow(), true);

        FireBaseManager.getInstance().logScreenView("V-CodePage");
    }

    //请求V-code结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VCodeResponse response) {
        //解析请求结果
        String toastText = "";
        boolean getNewCaptcha = true;
        // A response with no result code is ignored, with no captcha refresh and no toast.
        if (TextUtils.isEmpty(response.getResultCode())) {
            return;
        }
        // Each code that sets a toast text leaves getNewCaptcha true, so the used captcha is
        // replaced. For example, 8506 sets the used-status text, fetches a new captcha, then shows
        // the toast. The codes 0 and 200916 and any unknown code leave the captcha as it is.
        switch (response.getResultCode()) {
            case "0":
                getNewCaptcha = false;
                // The product and SKU from the response open the detail page, flagged as coming
                // from here, and this screen closes.
                VMPostcard postcard = new VMPostcard("/page/productdetail");
                postcard.bundle.putBoolean("isFromVCode", true);
                postcard.bundle.putString("prdId", response.getProductId());
                postcard.bundle.putString("skuCode", response.getSkuCode());
                JumpActivityUtils.startActivityByIntent(this, postcard);
                finish();
                break;
            case "8504":
                toastText = getResources().getString(R.string.vcode_status_expired);
                break;
            case "8505":
                toastText = getResources().getString(R.string.vcode_status_frozen);
                break;
            case "8506":
                toastText = getResources().getString(R.string.vcode_status_used);
                break;
            case "8508":
                toastText = getResources().getString(R.string.vcode_status_not_start);
                break;
            case "8503":
                toastText = getResources().getString(R.string.vcode_status_not_exist);
                break;
            case "50050":
                toastText = getResources().getString(R.string.vcode_status_max_error);
                break;
            // A wrong captcha shows a red hint instead of a toast, because toastText stays empty, and
            // still fetches a new captcha.
            case "50035":
                String defaultHint = getResources().getString(R.string.please_enter_correct_captcha);
                int color = getResources().getColor(R.color.fail_text_color);
                setHint(defaultHint, color);
                break;
            case "200916":
                // Once login succeeds, the LoginEvent subscriber sees vcodeTag and clicks submit
                // again.
                LoginManager.getInstance().startNativeLogin(this, vcodeTag);
                getNewCaptcha = false;
                break;
            default:
                getNewCaptcha = false;
                break;
        }

        //获取验证码,showtoast
        if (getNewCaptcha) {
            requestCaptcha();
        }
        if (!TextUtils.isEmpty(toastText)) {
            ToastUtils.getInstance().showImageToast(this, toastText, null, 0);
        }
    }

    //请求login结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        String from = loginEvent.getFrom();
        if (vcodeTag.equals(from) || captchaTag.equals(from)) {
            // LOGIN_SERVER_SUCCESS with captchaTag re-requests the captcha. LOGIN_FAIL finishes the
            // page for either tag.
            if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
                if (vcodeTag.equals(from)) {
                    // performClick runs SubmitClickListener, which checks the network and the
                    // input again before resending.
                    useVcodeText.performClick();
                    return;
                }
                if (captchaTag.equals(from)) {
                    requestCaptcha();
                    return;
                }
            } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {
                finish();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RandomCodeResp response) {
        // This check comes before the payload check, so a login-required reply starts login
        // instead of showing the system error layout.
        if (response.getResultCode() != null && response.getResultCode().equals("200916")) {
            LoginManager.getInstance().startNativeLogin(this, captchaTag);
            return;
        }
        // A non-null payload hides the error layout even when it decodes to nothing; in that case
        // the null bitmap clears the image view.
        if (response.payload != null) {
            showErrorLayout(NO_ERROR);
            Bitmap image = decodeBitmap(response.payload);
            captchaImage.setImageBitmap(image);
        } else {
            showErrorLayout(SYSTEM_ERROR);
        }
    }

    /**
     * Returns null for an empty array or when decoding throws; BitmapFactory also returns null for
     * bytes it cannot decode.
     */
    private static Bitmap decodeBitmap(byte[] payload) {
        Bitmap bitmap = null;
        try {
            if (payload.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(payload, 0, payload.length);
            }
        } catch (Exception e) {
            AppLog.Companion.error(logTag, "Bytes2Bimap error");
        }
        return bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus keeps delivering events to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity shopCartNumEventEntity) {
        // Stores the count in the shared manager and shows it in this screen's search bar.
        CartNumberManager.getInstance().setCartNumber(shopCartNumEventEntity.obtainCartnum());
        searchBar.updateCartNumberView(shopCartNumEventEntity.obtainCartnum());
    }

    /**
     * Returns at once; the image arrives later in onEvent(RandomCodeResp).
     */
    void requestCaptcha() {
        HttpClient.execute(new RandomCodeRequest(presenter.context));
    }

    /**
     * Checks the vcode field and then the captcha field, setting an error message or hint for
     * each, and returns true only when both pass. Both checks always run, so one submit updates
     * both fields. For example, a valid vcode with captcha "ab" shows the correct-captcha hint in
     * the fail color and returns false.
     */
    boolean checkInput() {
        boolean flag1 = true;
        boolean flag2 = false;
        //检查vcode框
        String defaultHint = getResources().getString(R.string.please_enter_vcode);
        if (InputCheckUtils.isNotEmpty(accountEdit, errorView, defaultHint, dividerLine)) {
            defaultHint = getResources().getString(R.string.please_enter_correct_vcode);
            flag1 = InputCheckUtils.isRightLength(accountEdit, errorView, minLength, maxLength,
                    defaultHint, dividerLine);
        } else {
            flag1 = false;
        }

        //检查验证码输入框
        int length = captchaEdit.getText().toString().length();
        // A length above captchaLength matches no branch, so flag2 stays false and the hint is
        // left unchanged.
        if (length == captchaLength) {
            flag2 = true;
            defaultHint = getResources().getString(R.string.captcha_hint);
            int color = getResources().getColor(R.color.font_color_B1);
            setHint(defaultHint, color);
        } else if (length > 0 && length < captchaLength) {
            flag2 = false;
            defaultHint = getResources().getString(R.string.please_enter_correct_captcha);
            int color = getResources().getColor(R.color.fail_text_color);
            setHint(defaultHint, color);
        } else if (length == 0) {
            flag2 = false;
            defaultHint = getResources().getString(R.string.please_enter_captcha);
            int color = getResources().getColor(R.color.fail_text_color);
            setHint(defaultHint, color);
        }

        return flag1 & flag2;
    }

    /**
     * Called by checkInput, by the VCodeResponse handler and by CaptchaHintTextWatcher; color is a
     * resolved color value, not a resource id.
     */
    void setHint(String text, int color) {
        hintView.setTextColor(color);
        hintView.setText(text);
    }
}
