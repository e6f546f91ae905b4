/*
 * Popup for typing a question about one product and submitting it. A text watcher keeps a live
 * count of the trimmed input and clears any warning once the text is non-blank. submitQuestion
 * checks network, then blank input, then emoji, and shows a toast or inline warning at the first
 * failure. Otherwise it builds a ConsultationInfo from the logged-in account and the product, then
 * runs AddConsultationTask. The touch interceptor swallows presses that land outside the popup's
 * area.
 */
package app.shop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.ConsultationInfo;
import com.dorbebex.global.utils.common.JudgeEmojiUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.jallevio.login.LoginManager;

import org.xutils.common.util.DensityUtil;

public final class SubmitQuestionPopup extends PopupWindow {
    private static final String TAG = "SubmitQAndAPopupWindow";

    Context context;

    TextView askQuestionTitle;

    EditText questionInput;

    LinearLayout submitLayout;

    String productId;

    String productName;

    View divider;

    Button submitButton;

    ImageView closeButton;

    TextView warningText;

    TextView answerCountText;

    /**
     * Latest trimmed length from the text watcher; whitespace-only input counts as 0.
     */
    int textLength;
    LinearLayout submitContentLayout;

    private final int widthMarginDp = 40;

    public SubmitQuestionPopup(final Context context, String productId, String productName) {
        super(context);
        this.context = context;
        this.productId = productId;
        this.productName = productName;
        View view = LayoutInflater.from(context).inflate(R.layout.q_and_a_submit_dialog, null);
        setContentView(view);

        // Screen width less a 40 dp margin converted to pixels. For example, 1080 px at density 3
        // gives 1080 - 120 = 960 px.
        setWidth(UIUtils.screenWidth(context) - (int) (widthMarginDp * DensityUtil.getDensity()));
        setHeight(UIUtils.dpToPx(context, 370f));

        // Focusable so the question field can take keyboard input.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        askQuestionTitle = view.findViewById(R.id.text_ask_question);

        questionInput = view.findViewById(R.id.fb_write_review_et);

        context.getResources().getString(com.jallevio.login.R.string.q_and_a_write_question);
        submitButton = view.findViewById(R.id.btn_submit);
        closeButton = view.findViewById(R.id.im_dialog_close);
        answerCountText = view.findViewById(R.id.answer_count);
        divider = view.findViewById(R.id.line);
        warningText = view.findViewById(R.id.answer_warning);

        submitLayout = view.findViewById(R.id.ll_submit_layout);
        submitContentLayout = view.findViewById(R.id.ll_submit_content_layout);

        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                AppLog.getInstance().info(TAG, "getWidth=" + getWidth() + ";getWidth=" + getHeight());
                AppLog.getInstance().info(TAG, "x=" + x + ";y=" + y);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press outside the popup's own area is consumed. With width 960, x = 960
                    // already counts as outside because the range is half-open.
                    if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
                        return true;
                    }
                }
                // Outside-touch events are also consumed; every other event is left for normal
                // handling.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuestion(TAG);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
        questionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AppLog.getInstance().info(TAG, "beforeTextChanged count=" + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppLog.getInstance().info(TAG, "onTextChanged count=" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                textLength = s.toString().trim().length();
                // Only a non-blank edit clears the warning; emptying the field does not bring it
                // back.
                if (textLength > 0) {
                    warningText.setVisibility(View.GONE);
                    divider.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.font_color_9));
                }
                // The counter shows the trimmed length, so "  hi " shows 2.
                answerCountText.setText(String.format(context
                        .getResources().getString(com.jallevio.login.R.string.q_and_a_answer_count),
                        String.valueOf(s.toString().trim().length())));
            }
        });
        // The screen view is logged when the popup is built, whether or not it is ever shown.
        FireBaseManager.getInstance().logScreenView("AskAQuestionTopUp");
    }

    /**
     * Dismisses through PopupWindow's own dismiss.
     */
    public void closeWindow() {
        super.dismiss();
    }

    public void submitQuestion(String source) {
        // Network is checked first, so an offline user gets the toast even with an empty field.
        if (!BaseUtils.isConnectionAvailable(context)) {
            ToastUtils.getInstance().showImageToast(context, context.getResources().getString(R.string.net_error_toast), null, 0);
            return;
        }
        if (questionInput.getText().toString().trim().length() == 0) {
            showWarning(context.getResources().getString(com.jallevio.login.R.string.q_and_a_submit_warning));
            return;
        }
        if (JudgeEmojiUtils.hasEmoji(questionInput.getText().toString().trim())) {
            showWarning(context.getResources().getString(com.jallevio.login.R.string.q_and_a_emoji_tips));
            return;
        }

        String name = LoginManager.getInstance().getAccountName();
        String uid = LoginManager.getInstance().getCurrentUid();

        ConsultationInfo info = new ConsultationInfo();
        info.setUserId(uid);
        info.setUserName(name);
        info.setProductId(productId);
        info.setType(1);
        // The question is sent untrimmed, although the checks above used trimmed text.
        info.setQuestion(questionInput.getText().toString());
        info.setProductName(productName);

        HttpClient.execute(new AddConsultationTask(context, info));
        // Only callers passing TAG, as the submit button does, get the loading dialog; other
        // callers send without it.
        if (TextUtils.equals(source, TAG)) {
            ProgressDialogUtil.showProgress(context, com.jallevio.login.R.string.loading, true, false);
        }
    }

    private void showWarning(String content) {
        warningText.setText(content);
        warningText.setVisibility(View.VISIBLE);
        // The divider stays in the failure colour until a non-blank edit resets it.
        divider.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.fail_text_color));
    }
}
