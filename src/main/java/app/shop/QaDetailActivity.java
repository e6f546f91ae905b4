/*
 * Shows a paged list of questions and answers for one product and lets the user submit a new
 * question once logged in. The launching intent supplies the product id, the product name and an
 * ask-on-open flag. loadConsultations asks CommentLoader for a page, and results come back as
 * EventBus events on the main thread. onEvent(QueryConsultationResp) fills the shared
 * consultationInfos list that the adapter renders, and LoadMoreHandler advances currentPage to
 * fetch the next page. Asking checks network and login first. When login is needed, the LoginEvent
 * tagged with the same "from" string resumes the interrupted action.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.AddConsultationResp;
import com.dorbebex.global.product.entities.ConsultationInfo;
import com.dorbebex.global.product.entities.QueryConsultationResp;
import com.dorbebex.global.product.view.LoadMoreListView;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.jallevio.login.LoginManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the ContentView annotation, and the ViewInject fields stay null until
 * x.view().inject runs in onCreate.
 */
@ContentView(R.layout.activity_qa_detail)
public class QaDetailActivity extends BaseFragmentActivity implements View.OnClickListener
{
    @ViewInject(R.id.back_button_in_qa)
    private ImageView backButton;
    @ViewInject(R.id.btn_ask_question)
    private TextView askQuestionButton;
    @ViewInject(R.id.tv_ask_question)
    private TextView askQuestionText;
    @ViewInject(R.id.load_more_listview)
    private LoadMoreListView loadMoreListView;
    @ViewInject(R.id.no_qa_layout)
    private ViewGroup noQaLayout;
    @ViewInject(R.id.no_error_layout)
    private ViewGroup noErrorLayout;
    /**
     * The adapter holds this same list instance, so responses change it in place and then call
     * notifyDataSetChanged instead of replacing it.
     */
    private ConsultationAdapter adapter;
    private ArrayList<ConsultationInfo> consultationInfos = new ArrayList<>();
    private String productId;
    private String productName;
    /**
     * Pages are 1-based: page 1 replaces the list contents, and any later page is appended.
     */
    private int currentPage = 1;
    /**
     * 总条数
     */
    private int totalCount = 0;
    /**
     * 总页数
     */
    private int totalPages = 0;
    /**
     * 分页条数
     */
    private int pageSize = 1;
    /**
     * Created in showQuestionPopup and null until the first question popup is shown.
     */
    private SubmitQuestionPopup popup;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        // Registration comes before the first loadConsultations call, so the query response event
        // has a subscriber.
        EventBus.getDefault().register(this);
        // Injection must happen before the listener and adapter setup below, which dereferences
        // the injected views.
        x.view().inject(this);
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("Q&AListPage");
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Intent intent = new SafeIntentEx(getIntent());
        productId = intent.getStringExtra("productId");
        productName = intent.getStringExtra("productName");
        // When true, the question flow starts once the window first gains focus (see
        // onWindowFocusChanged).
        askQuestion = intent.getBooleanExtra("askQuestion", false);
        String size = "10";

        try {
            // With the fixed "10" this sets pageSize to 10. The catch would only run for a
            // non-numeric string and would leave pageSize at 1.
            pageSize = Integer.parseInt(size);
        } catch (NumberFormatException e) {
        	AppLog.LogChannel logChannel = AppLog.Companion;
            AppLog.getInstance().error("QAndADetailActivity", "exception");
        }

        askQuestionButton.setOnClickListener(this);
        askQuestionText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        adapter = new ConsultationAdapter(this, consultationInfos);
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setOnLoadMoreListener(loadMoreCallback);
        loadMoreListView.setFootViewDivideLine(false);
        // A tap on the error layout retries. If the screen was opened to ask and the network is
        // up, it clears askQuestion and sets focusHandled, so a later focus change cannot start
        // the flow a second time. The list is reloaded either way.
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (askQuestion && BaseUtils.isConnectionAvailable(QaDetailActivity.this)) {
                    askQuestion = false;
                    focusHandled = true;
                    checkLoginThenAsk();
                }
                loadConsultations();
            }
        });
        // The first page is only requested when the inherited network check passes.
        if (checkAndShowNetWork()) {
            loadConsultations();
        }
    }

    void loadConsultations() {

        // The first page is only requested when productId is non-empty. Later pages pass productId
        // unchecked, and the last argument is true only for page 1.
        if (currentPage == 1) {
            if (!TextUtils.isEmpty(productId)) {
                CommentLoader.load(QaDetailActivity.this, String.valueOf(currentPage), productId, true);
            }
        } else {
            CommentLoader.load(QaDetailActivity.this, String.valueOf(currentPage), productId, false);
        }
    }

    boolean focusHandled;
    boolean askQuestion;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // focusHandled makes this one-shot. Waiting for focus means the popup, which is anchored
        // to askQuestionButton, is shown only once the window is up.
        if (hasFocus && askQuestion && !focusHandled) {
            checkLoginThenAsk();
            focusHandled = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The popup is closed here so it does not stay attached to a destroyed activity.
        if (popup != null && popup.isShowing()) {
            popup.closeWindow();
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_ask_question:
            case R.id.tv_ask_question:
                checkLoginThenAsk();
                break;
            case  R.id.back_button_in_qa:
            	finish();
                break;
            default:
                break;
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryConsultationResp obj){
    	// Without network the response is dropped after hiding the progress dialog.
    	if (!checkAndShowNetWork()){
            ProgressDialogUtil.dismissProgress();
            return;
        }
        ProgressDialogUtil.dismissProgress();
        totalCount = obj.getProductConsultationSum();
        if (totalCount > 0){
            showErrorLayout(NO_ERROR);
            // This is ceiling division. For example, totalCount 25 with pageSize 10 gives (25 + 9)
            // / 10 = 3 pages.
            totalPages = (totalCount + pageSize - 1) / pageSize;
            if (currentPage == 1){
                consultationInfos.clear();
            }
            consultationInfos.addAll(obj.getConsultationInfos());
            adapter.notifyDataSetChanged();
            // The footer is re-armed only while pages remain. On page 3 of 3, setAllLoaded stops
            // further load-more calls. A negative total changes nothing.
            if (currentPage < totalPages){
                loadMoreListView.setLoadCompleted();
            }
            else{
                loadMoreListView.setAllLoaded();
            }
        }else if (totalCount == 0){
            showErrorLayout(NO_CONTENT_ERROR);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddConsultationResp addConsultationResp) {
        // This result code starts a login tagged "fromSubmit" and leaves the popup and progress
        // dialog as they are. A successful login then calls popup.submitQuestion to resubmit.
        if (TextUtils.equals(addConsultationResp.getResultCode(), "200916")) {
            startLogin("fromSubmit");
            return;
        }

        if (popup != null && popup.isShowing()) {
            popup.closeWindow();
        }
        ProgressDialogUtil.dismissProgress();
        if (addConsultationResp.isSuccess()) {
            String toastString = getResources().getString(com.jallevio.login.R.string.q_and_a_submit_success);
            ToastUtils.getInstance().showImageToast(QaDetailActivity.this, toastString);
        } else {
            String toastString = getResources().getString(com.jallevio.login.R.string.q_and_a_submit_fail);
            ToastUtils.getInstance().showImageToast(QaDetailActivity.this, toastString);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Only logins started from this screen are handled. "QAndADetailActivity" comes from
        // checkLoginThenAsk, and "fromSubmit" comes from a rejected submission.
        if (!TextUtils.equals(loginEvent.getFrom(), "QAndADetailActivity")
                && !TextUtils.equals(loginEvent.getFrom(), "fromSubmit")) {
            return;
        }

        // Code LOGIN_SERVER_SUCCESS continues the interrupted action. Code LOGIN_FAIL only
        // dismisses progress, and other codes do nothing.
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            ProgressDialogUtil.dismissProgress();
            if (TextUtils.equals(loginEvent.getFrom(), "fromSubmit")) {
                popup.submitQuestion("fromSubmit");
            } else {

                showQuestionPopup();
                AppLog.LogChannel logChannel = AppLog.Companion;
                AppLog.getInstance().info("QAndADetailActivity", "loginEvent.isSuccess");

            }
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {
            ProgressDialogUtil.dismissProgress();
        }
    }
    
    private void showQuestionPopup() {
        // Clearing the flag keeps the retry handler and the focus handler from opening the flow
        // again.
        askQuestion = false;

        // If a popup is already showing, no second one is stacked on top.
        if (popup != null && popup.isShowing()) {
            return;
        }

        // A popup is not shown on an activity that is finishing.
        if (!isFinishing()) {
        	popup = new SubmitQuestionPopup(this, productId, productName);

            // On dismiss the window alpha goes back to 1, undoing the 0.6 dim set after
            // showAtLocation.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
            // The y offset of -24dp is converted to pixels and lifts the popup above the exact
            // centre.
            popup.showAtLocation(askQuestionButton, Gravity.CENTER, 0, UIUtils.dpToPx(this, -24));
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Offline, only a toast is shown. Otherwise the native login starts, and its result arrives
     * later as a LoginEvent carrying the same from tag.
     */
    private void startLogin(String from) {
        if (!BaseUtils.isConnectionAvailable(this)) {
            String toastString = getResources().getString(R.string.net_error_toast);
            ToastUtils.getInstance().showImageToast(this, toastString, null, Toast.LENGTH_SHORT);
            return;
        }
        LoginManager.getInstance().startNativeLogin(this, from);
    }

    void checkLoginThenAsk() {
        if (!BaseUtils.isConnectionAvailable(this)) {
            String toastString = getResources().getString(R.string.net_error_toast);
            ToastUtils.getInstance().showImageToast(this, toastString, null, Toast.LENGTH_SHORT);
            return;
        }
        // The login state is read for the NATIVE_UP login function. A logged-out user is sent to
        // login and the popup waits for the LoginEvent, while a logged-in user gets the popup at
        // once.
        boolean isLogin = LoginStateChecker.getAccountState(LoginManager.getInstance().context, LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin();
        if (!isLogin) {
            startLogin("QAndADetailActivity");
        } else {
            showQuestionPopup();
        }
    }

    // 0：显示内容布局；3：显示无问答布局；1、2：两者都隐藏
    @Override
    public void showErrorLayout(int header) {
    	// The base class handles its own error views first, and this override then toggles the two
    	// layouts from this screen.
    	super.showErrorLayout(header);
        switch (header) {
            case NET_ERROR:
                noQaLayout.setVisibility(View.GONE);
                noErrorLayout.setVisibility(View.GONE);
                break;
            case NO_ERROR:
                noQaLayout.setVisibility(View.GONE);
                noErrorLayout.setVisibility(View.VISIBLE);
                break;
            case NO_CONTENT_ERROR:
                noQaLayout.setVisibility(View.VISIBLE);
                noErrorLayout.setVisibility(View.GONE);
                break;
            case SYSTEM_ERROR:
                noQaLayout.setVisibility(View.GONE);
                noErrorLayout.setVisibility(View.GONE);
                break;
            // Unlisted codes leave both layouts as they were.
            default:
                break;
        }
    }

    /**
     * Offline, it calls setLoadCompleted without changing the page, so the footer can trigger
     * again. Online, it increments currentPage before loading, so loadConsultations requests the
     * next page with the non-first-page argument.
     */
    private final class LoadMoreHandler implements LoadMoreCallback {

        @Override
        public void onAction() {
            if (!BaseUtils.isConnectionAvailable(QaDetailActivity.this)) {
                String toastString = getResources().getString(R.string.net_error_toast);
                ToastUtils.getInstance().showImageToast(QaDetailActivity.this, toastString, null, Toast.LENGTH_SHORT);
                loadMoreListView.setLoadCompleted();
                return;
            }
            currentPage++;
            loadConsultations();
        }
    }

    /**
     * Field initializers run before onCreate, so the callback exists when it is passed to
     * setOnLoadMoreListener.
     */
    private LoadMoreCallback loadMoreCallback = new LoadMoreHandler();


}
