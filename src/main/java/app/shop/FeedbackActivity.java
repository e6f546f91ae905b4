/*
 * Runs a feedback form where the user picks a type from a dropdown, writes a comment of at least
 * 10 trimmed characters and may attach photos before submitting. A picked photo goes from
 * onActivityResult into an upload task whose result comes back as an UploadImg event. A local path
 * is then shown in the grid and sent on as an UploadFbImageRequest, whose FBUploadImg reply
 * records the server file in feedbackReq. Submitting checks for emoji, then login, then network,
 * and a successful FeedBackResponse closes the page. When login is needed, submitPending records
 * which action the LoginEvent handler resumes.
 */
package app.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.bean.localAlbum.SpaceItemDecoration;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.PermissionUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.AutoLineLayoutManager;
import com.dorbebex.global.personalCenter.entities.FBUploadImg;
import com.dorbebex.global.personalCenter.entities.FeedBackResponse;
import com.dorbebex.global.personalCenter.entities.FeedbackPhoto;
import com.dorbebex.global.personalCenter.entities.FeedbackReq;
import com.dorbebex.global.rma.entities.UploadImg;
import com.dorbebex.global.utils.common.JudgeEmojiUtils;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.jallevio.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * The ContentView layout is applied by the x.view().inject call in onCreate, so views can be
 * looked up only after that call; the Route path lets the router open this page by path.
 */
@ContentView(R.layout.activity_feedback)
@Route(path = "/page/feedbackactivity")
public class FeedbackActivity extends BaseFragmentActivity{

    /**
     * Top bar whose back icon goes through the same exit check as the hardware back key; it also
     * shows the cart count from ShopCartNumEventEntity events.
     */
    private SearchBar searchBar;

    /**
     * 反馈的请求类
     */
    private FeedbackReq feedbackReq;

    /**
     * 待上传的图片
     */
    private UploadImg uploadImg;

    /**
     * 评论上传照片最多个数
     */
    private int maxPhotoCount = 6;

    /**
     * 存放图片的位置
     */
    private List<String> photoPaths;

    /**
     * 用来存放类型的数组
     */
    private List<String> typeNames = new ArrayList<>();

    /**
     * Shares the photoPaths list, so every change to that list is followed by
     * notifyDataSetChanged; its upload and close icons report to ButtonClickListener by view id.
     */
    private UploadImageAdapter photoAdapter;

    private OptionAdapter typeAdapter;

    /**
     * Built only in initTypeSelector after the network check passes; the type_layout click shows
     * it as a dropdown sized to that layout.
     */
    private SpinnerPopupWindow typePopup;

    /**
     * 退出确认的dialog
     */
    public Dialog exitDialog;

    private TextView photoNoteTv;

    /**
     * Shows the image-limit message for upload error type 1 and is cleared when the upload icon is
     * tapped.
     */
    private TextView photoErrorTv;

    private RelativeLayout typeLayout;

    /**
     * Holds the chosen type name; its text watcher sets titleFilled, and submitFeedback sends its
     * text as bzjCode.
     */
    TextView typeValueTv;

    /**
     * Shows the emoji tip; it is hidden with INVISIBLE, which keeps its space so the layout does
     * not jump.
     */
    private TextView commentErrorTv;

    EditText commentEt;

    /**
     * Shows the trimmed comment length against 1000.
     */
    TextView wordCountTv;

    private RecyclerView photoRv;

    /**
     * 登录成功后是提交反馈（true）还是上传图片（false）的标识
     */
    private boolean submitPending;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view, so it must run after super.onCreate and before any findViewById
        // call below.
        x.view().inject(this);
        Utils.setImmersionWhite(this);
        // Registers the @Subscribe handlers for upload, login, feedback and cart events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        feedbackPresenter = new FeedbackPresenter();
        feedbackReq = new FeedbackReq();
        searchBar = findViewById(R.id.search_bar);
        searchBar.setOnClickBackIconListener(new SearchBar.OnClickBackIconListener() {
            @Override
            public void onBackClick() {
                // A GONE error layout means the form is loaded, so leaving asks for confirmation;
                // while the error layout is showing, the page simply closes.
                if (mErrorLayout.getVisibility() == View.GONE){
                    showExitDialog(FeedbackActivity.this);
                }else {
                    finish();
                }
            }
        });
        typeValueTv = findViewById(R.id.tv_value);
        typeLayout = findViewById(R.id.type_layout);
        commentErrorTv = findViewById(R.id.fb_error_comment);
        wordCountTv = findViewById(R.id.fb_words_count_tv);
        photoPaths = new ArrayList<>();
        submitBtn = findViewById(R.id.submit_feedback);
        photoRv = findViewById(R.id.fb_write_review_choose_edit_rv);
        photoNoteTv = findViewById(R.id.upload_image_note_tv);
        photoErrorTv = findViewById(R.id.fb_error_photo);
        initPhotoRv();
        commentEt = findViewById(R.id.fb_write_review_et);
        photoAdapter = new UploadImageAdapter(this,photoPaths,new ButtonClickListener());
        photoRv.setAdapter(photoAdapter);
        // The hint is formatted with 10, the same minimum the comment watcher checks.
        commentEt.setHint(getResources().getString(R.string.feedback_write_comment_hint,10));
        typeValueTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The popup writes only non-empty type names, so the first selection sets
                // titleFilled; the button is enabled only when both flags hold.
                if (!TextUtils.isEmpty(typeValueTv.getText())){
                   titleFilled = true;
                }
                submitBtn.setEnabled(titleFilled && commentValid);
            }
        });
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Computed here, before afterTextChanged reads it; for example "  short  " trims to
               // 5 characters and fails, while ten letters pass.
               commentValid  = !TextUtils.isEmpty(commentEt.getText()) && commentEt.getText().toString().trim().length() >= 10;
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the trimmed text, so "hello " shows 5.
                wordCountTv.setText(String.format(getResources().getString(R.string.review_limit),  String.valueOf( s.toString().trim().length()),"1000"));
                submitBtn.setEnabled(titleFilled && commentValid);
            }
        });
        commentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from taking the gesture so the multi-line comment box
                // can scroll itself; returning false keeps normal touch handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries loading the type selector only once the network check passes.
                if (checkAndShowNetWork()){
                    initTypeSelector();
                }
            }
        });
        // Both listeners dispatch on view id, so one listener class serves the submit button, the
        // type row and the photo grid icons.
        submitBtn.setOnClickListener(new ButtonClickListener());
        typeLayout.setOnClickListener(new ButtonClickListener());
        initTypeSelector();
        // Logs a screen view for analytics.
        FireBaseManager.getInstance().logScreenView("FeedbackPage");
    }

    /**
     * 初始化下拉选框
     */
    void initTypeSelector() {
        // Without network nothing is built; the error layout click calls this method again.
        if (!checkAndShowNetWork()){
            return;
        }
        // Hiding the error layout makes back and the back icon ask for confirmation.
        showErrorLayout(NO_ERROR);
        photoNoteTv.setText(getString(R.string.feedback_photo_title, 4));
        // The order added here defines the positions TypeSelectListener receives.
        typeNames.add(getString(R.string.feedback_type_product));
        typeNames.add(getString(R.string.feedback_type_service));
        typeNames.add(getString(R.string.feedback_type_campaign));
        typeNames.add(getString(R.string.feedback_type_website));
        typeNames.add(getString(R.string.feedback_type_other));
        typeAdapter = new OptionAdapter(this, typeNames);
        typeAdapter.setData(typeNames);
        typePopup = new SpinnerPopupWindow(this);
        typePopup.setAdapter(typeAdapter);
        typePopup.setOnItemSelectedListener(new TypeSelectListener());
    }

    /**
     * Both flags must be true for the submit button to be enabled.
     */
    private boolean titleFilled = false;
    boolean commentValid = false;

    Button submitBtn;
    private FeedbackPresenter feedbackPresenter;

    /**
     * Maps a popup position to a type name; setting the text triggers the type watcher in
     * onCreate.
     */
    private class TypeSelectListener implements OptionAdapter.OnOptionSelectedListener {
        @Override
        public void onOptionSelected(int position) {
            // Out-of-range positions are ignored.
            if (BaseUtils.checkListPositionExistence(typeNames, position)) {
                typeValueTv.setText(typeNames.get(position));
            }
        }
    }

    private void initPhotoRv() {
        // The same font20 dimension is used as spacing in the layout manager and in the item
        // decoration.
        int cBonds = (int) getResources().getDimension(R.dimen.font20);
        AutoLineLayoutManager layoutManager = new AutoLineLayoutManager(cBonds);
        layoutManager.setAutoMeasureEnabled(true);
        photoRv.setLayoutManager(layoutManager);
        photoRv.addItemDecoration(new SpaceItemDecoration(0, cBonds));
    }

    /**
     * Request code 0 matches the check in onRequestPermissionsResult, which opens the picker once
     * the storage permission is granted.
     */
    private OnFinishedCallback permissionCallback = new OnFinishedCallback() {
        @Override
        public void onFinished() {
            if (PermissionUtils.checkPermission(FeedbackActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE", 0)) {
                pickImageFromAlbum();
            }
        }
    };

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.upload_iv:
                    // Cleared so that a login started during a photo upload resumes the upload
                    // rather than the submission.
                    submitPending = false;
                    // Ignores taps within 800 ms of the previous one.
                    if (UIUtils.isFastClick(800)) {
                        return;
                    }
                    permissionCallback.onFinished();
                    photoErrorTv.setText("");
                    break;
                case R.id.type_layout:
                    typePopup.setWidth(typeLayout.getWidth());
                    typePopup.showAsDropDown(typeLayout);
                    break;
                case R.id.submit_feedback:
                    // Set so that a login completing later resumes submitFeedback.
                    submitPending = true;
                    String commentEtText = commentEt.getText().toString().trim();
                    // Emoji are rejected on the trimmed text before any login or network step.
                    if (JudgeEmojiUtils.hasEmoji(commentEtText)) {
                        commentErrorTv.setVisibility(View.VISIBLE);
                        commentErrorTv.setText(getString(R.string.q_and_a_emoji_tips));
                        break;
                    }
                    commentErrorTv.setVisibility(View.INVISIBLE);
                    LoginManager loginManager = LoginManager.getInstance();
                    boolean isCurrentLogin = LoginStateFactory.getLoginState(loginManager.context, LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin();
                    if (isCurrentLogin) {
                        submitFeedback();
                    } else {
                        startLogin();
                    }
                    break;
                case R.id.close_iv:
                    // getTag returns Object, so this removes the path by value, not by index.
                    photoPaths.remove(view.getTag());
                    photoAdapter.notifyDataSetChanged();
                    // Also drops the matching uploaded photo from the request, so it is not
                    // submitted.
                    if (!BaseUtils.isEmpty(String.valueOf(view.getTag()))){
                       feedbackReq.removeUrl(String.valueOf(view.getTag()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Request code 1 is the one onActivityResult accepts; a failure to start the picker is logged,
     * not rethrown.
     */
    private void pickImageFromAlbum() {
        try {
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
            intentFromGallery.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intentFromGallery, getResources().getString(R.string.choose_album_title)),
                    1);
        } catch (Exception e) {
            AppLog.getInstance().error("FeedbackActivity", "UPLOAD_FILE error");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (RESULT_OK == resultCode && requestCode == 1) {
            // The image is rotated upright first; the upload task accepts only the listed
            // extensions and reports back through an UploadImg event.
            Uri photoUri = ImageUtils.rotateBitmapToUpright(this,data);
            HttpClient.execute(new UploadImageTask(this, photoUri, ".jpg|.jpeg|.png|.gif"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key follows the same rule as the search bar back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mErrorLayout.getVisibility() == View.GONE){
                showExitDialog(this);
            }else {
                finish();
            }
        }
        return false;
    }

    /**
     * The confirm action dismisses and finishes the given activity, and cancel only dismisses;
     * both lambdas read exitDialog, which is assigned before either can run.
     */
    final void showExitDialog(Activity activity) {
        exitDialog = DialogUtils.createTypedDialog(activity,
                activity.getString(R.string.exit_dialog_title), activity.getString(R.string.exit_desc),
                activity.getString(R.string.exit_feedback),
                view -> {
                    exitDialog.dismiss();
                    activity.finish();
                }, activity.getString(com.jallevio.uikit.R.string.cancel_dialog),
                view -> exitDialog.dismiss(), 15);
    }

    private void startLogin() {
        // This id is the "from" value the LoginEvent handler checks, so login results for other
        // pages are ignored.
        String pageId = "FeedbackActivity";
        // With no network a toast is shown and login is not started.
        if (!BaseUtils.isConnectionAvailable(this)) {
            ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.net_error_toast), null, 0);
        } else {
            LoginManager.getInstance().startNativeLogin(this,pageId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns before grantResults[0] is read when the result array is empty.
        if (PermissionUtils.isActivityPermissionResultEmpty(grantResults)) {
            return;
        }
        // Code 0 is the request code passed by permissionCallback.
        if (requestCode == 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromAlbum();
            }
        }
    }

    private void submitFeedback() {
        // Collects the trimmed comment, the app version, the chosen type text, the photo limit of
        // 6 and the photos already confirmed by the server.
        String comment = commentEt.getText().toString().trim();
        String versionName = getAppVersionName(this);
        String bzjCode = typeValueTv.getText().toString();
        int maxNumberOfPhotos = maxPhotoCount;
        List<FeedbackPhoto> fbPhotoList = feedbackReq.getFbPhotoList();
        // The reply arrives as a FeedBackResponse event.
        if (BaseUtils.isConnectionAvailable(this)) {
            FeedbackPresenter presenter = new FeedbackPresenter(this);
            HttpClient.execute(new FeedbackUploadTask(presenter.context, comment, versionName, bzjCode, maxNumberOfPhotos, fbPhotoList));
        } else {
            ToastUtils.getInstance().showImageToast(this, getString(R.string.error_network_title), null, 0);
        }
    }

    /**
     * Returns null when the package lookup fails.
     */
    private static String getAppVersionName(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.getInstance().error("FeedbackActivity", "GET_VERSION error");
        }
        return versionName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadImg uploadImg) {
        // Kept so a login that completes later can retry uploading this path.
        this.uploadImg = uploadImg;
        // An empty path means the local upload failed, and errType picks the message: 1 the image
        // limit text, 2 a format toast, 3 a network toast.
        if (TextUtils.isEmpty(uploadImg.getPath())) {
            int errType = uploadImg.getErrType();
            if (errType == 1) {
                photoErrorTv.setText(getResources().getQuantityString(R.plurals.image_limit, 4,
                        5, 4, 5));
            } else if (errType == 2) {
                ToastUtils.getInstance().showShortToast(this, getString(R.string.feedback_upload_img_format_error));
            } else if (errType == 3) {
                ToastUtils.getInstance().showShortToast(this, getString(R.string.feedback_upload_img_net_error));
            }
        } else {

            // The photo is shown before the server accepts it; a failed server reply removes it
            // again.
            photoPaths.add(uploadImg.getPath());
            photoAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(uploadImg.getPath())) {
            List<FeedbackPhoto> fbPhotoList = feedbackReq.getFbPhotoList();
            // The target index is the last index of the confirmed list, or 0 when it is empty;
            // with 3 photos it is 2, and the reply inserts at that index.
            int position = 0;
            if (!BaseUtils.isListEmpty(fbPhotoList)) {
                position = fbPhotoList.size()-1;
            }

            String imgUrl = uploadImg.getPath();
            HttpClient.execute(new UploadFbImageRequest(this, imgUrl, position));
        }
    }

    /**
     * Read by the login-failure branch to remove the photo whose upload asked for login.
     */
    private FBUploadImg lastUploadResult;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FBUploadImg uploadImgResponse){
        lastUploadResult =  uploadImgResponse;
        // A "login" code means the upload needs a session; the LoginEvent handler resumes the
        // upload afterwards.
        if (uploadImgResponse.getCode() != null && uploadImgResponse.getCode().equals("login")) {
            startLogin();
            return;
        }
        // On failure the local photo is removed and the server message shown.
        if (!uploadImgResponse.isSuccess()) {
            photoPaths.remove(uploadImgResponse.getPath());
            photoAdapter.notifyDataSetChanged();
            ToastUtils.getInstance().showShortToast(this, uploadImgResponse.getMsg());
            return;
        }
        List<FeedbackPhoto> fbPhotoList = feedbackReq.getFbPhotoList();
        if (fbPhotoList == null) {
            fbPhotoList = new ArrayList<>();
        }
        FeedbackPhoto photo = new FeedbackPhoto(uploadImgResponse.getPath(), uploadImgResponse.getFileName(),
                uploadImgResponse.getFilePath());
        // List.add throws for an index above size, so a larger position falls back to size-1, or
        // 0; with 2 photos and position 5 the photo goes in at index 1.
        if (uploadImgResponse.getPosition() <= fbPhotoList.size()) {
            fbPhotoList.add(uploadImgResponse.getPosition(), photo);
        } else {
            fbPhotoList.add(Math.max(fbPhotoList.size() - 1, 0), photo);
        }
        feedbackReq.setFbPhotoList(fbPhotoList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Only events tagged by startLogin on this page are handled.
        if (!loginEvent.getFrom().equals("FeedbackActivity")){
            return;
        }
        // The LOGIN_SERVER_SUCCESS branch resumes whichever action started the login. The
        // LOGIN_FAIL branch only cleans up.
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            if (submitPending) {
                submitFeedback();
            } else {
                // Retries the stored UploadImg path at position 0.
                ProgressDialogUtil.dismissProgress();
                String imgUrl = uploadImg.getPath();
                HttpClient.execute(new UploadFbImageRequest(this, imgUrl, 0));
            }
            AppLog.getInstance().info("FeedbackActivity", "loginEvent.isSuccess");

        } else if(loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL){
            AppLog.getInstance().info("FeedbackActivity","!loginEvent.isSuccess");
            if (!submitPending) {
                // Removes the photo whose upload triggered the login, since it cannot be uploaded
                // without a session.
                photoPaths.remove(lastUploadResult.getPath());
                photoAdapter.notifyDataSetChanged();
            }
            ProgressDialogUtil.dismissProgress();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedBackResponse feedBackResponse) {
        // The progress dialog is closed for any response; only success shows a toast and closes
        // the form, so a failure leaves it for another try.
        ProgressDialogUtil.dismissProgress();
        if (feedBackResponse.isSuccess()) {
            ToastUtils.getInstance().showImageToast(this, getString(R.string.feedback_submitted_successfully), null, 0);
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity cartNumEventEntity){
        // Stores the new cart count and shows it in the search bar.
        CartNumberManager.getInstance().setCartNumber(cartNumEventEntity.obtainCartnum());
        searchBar.updateCartNumberView(cartNumEventEntity.obtainCartnum());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog left open so it does not outlive the page; unregistering
        // pairs with the register call in onCreate.
        ProgressDialogUtil.dismissProgress();
        EventBus.getDefault().unregister(this);
    }
}
