/*
 * Runs the screen where the user fills in and submits an RMA request for one order. onCreate reads
 * the order code and apply type from the intent, registers on EventBus, sends a build request and
 * creates section objects that share one CreateRmaOrderReq, the scroll view and sectionListener.
 * Results arrive as EventBus events handled on the main thread: the build result fills reasons,
 * products and address, upload results add photos to the request, and the create result opens the
 * result screen. Result codes that need login start native login with a tag, and the LoginEvent
 * handler re-sends the request for that tag.
 */
package app.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.PermissionUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.dorbebex.global.personalCenter.entities.FBUploadImg;
import com.dorbebex.global.rma.entities.BuildRmaOrder;
import com.dorbebex.global.rma.entities.CreateRmaOrderReq;
import com.dorbebex.global.rma.entities.CreateRmaOrderResp;
import com.dorbebex.global.rma.entities.RmaPhotoInfoVO;
import com.dorbebex.global.rma.entities.RmaProduct;
import com.dorbebex.global.rma.entities.UploadImg;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.jallevio.login.LoginManager;
import com.jallevio.login.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RmaOrderRequestActivity extends BaseFragmentActivity {

    private static final String TAG = "RmaOrderRequestActivity";

    /**
     * Request codes that tie the permission result and the activity results back to the actions
     * handled below.
     */
    private static final int PERMISSION_ALBUM_CODE = 0;

    private static final int REQUEST_GALLERY = 1;

    private static final int REQUEST_ADDRESS_DETAIL = 2;

    /**
     * Login tags passed to startNativeLogin and compared with LoginEvent.getFrom, so the handler
     * knows which request to re-send.
     */
    private static final String BUILD_RMA_ORDER_NEED_LOGIN = "BUILD_RMA_ORDER_NEED_LOGIN";

    private static final String CREATE_RMA_ORDER_NEED_LOGIN = "CREATE_RMA_ORDER_NEED_LOGIN";

    private String orderCode;

    private String applyType;

    /**
     * Shared request object: every section and the photo upload handlers write into it, and it is
     * sent on submit and on a login retry.
     */
    private CreateRmaOrderReq rmaOrderReq;

    private TextView orderCodeView;

    private RmaReasonStep reasonSection;

    private RmaReasonStep reasonStep;

    private RmaChooseProductPage productSection;

    private RmaPickupFragment addressSection;

    private ScrollView scrollView;

    private RmaValidator rmaHelper;

    /**
     * Callbacks the sections use to switch which of them are entered or exited, and to trigger
     * submit or image picking.
     */
    private RmaOrderContext sectionListener = new RmaOrderContext() {
        @Override
        public void showReason() {
            reasonStep.onEnter();
            productSection.onExit();
        }

        @Override
        public void showProduct() {
            productSection.onEnter();
            addressSection.onExit();
        }

        @Override
        public void showProductAndAddress() {
            reasonStep.onExit();
            productSection.onEnter();
            addressSection.onEnter();
        }

        @Override
        public void showReasonAndProduct() {
            reasonStep.onEnter();
            productSection.onEnter();
            addressSection.onExit();
        }

        @Override
        public void tryShowReasonAndAddress() {
            // Reason and address are shown only when the reason step passes validateSubmit;
            // otherwise nothing changes.
            if (reasonStep.validateSubmit()) {
                reasonStep.onEnter();
                productSection.onExit();
                addressSection.onEnter();
            }
        }

        @Override
        public void submitRequest() {
            // Submit needs a valid reason step and a product selection; if either fails, nothing
            // is sent.
            if (reasonStep.validateSubmit() && productSection.checkSelection()) {
                reasonStep.onEnter();
                productSection.onEnter();
                // The problem description must be 5 to 500 characters inclusive. For example, 4
                // characters shows a toast with the limits and 500 sends the request. The toast
                // gets these same bounds as strings.
                if (rmaOrderReq.getProblemDescription().length() >= 5
                        && rmaOrderReq.getProblemDescription().length() <= 500) {
                    HttpClient.execute(new CreateRmaOrderTask(RmaOrderRequestActivity.this, rmaOrderReq));
                } else {
                    String msg = String.format(getString(R.string.rma_order_reason_invalid), "5", "500");
                    ToastUtils.getInstance().showImageToast(RmaOrderRequestActivity.this, msg, null, 0);
                }
            }
        }

        @Override
        public void pickImage() {
            // If this check fails, the album can still open from onRequestPermissionsResult when a
            // grant arrives with PERMISSION_ALBUM_CODE.
            if (PermissionUtils.checkPermission(RmaOrderRequestActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_ALBUM_CODE)) {
                openAlbum();
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dorbebex.global.R.layout.rma_request);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Utils.setImmersionWhite(this);
        // Registration has to happen before any result event can reach the onEvent handlers; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        rmaHelper = new RmaValidator();
        rmaOrderReq = new CreateRmaOrderReq();
        Intent intent = new SafeIntentEx(getIntent());
        orderCode = intent.getStringExtra("orderCode");
        applyType = intent.getStringExtra("applyType");
        // The BuildRmaOrder result is handled in onEvent, which fills the sections that init()
        // creates.
        HttpClient.execute(new BuildRmaOrderTask(this, orderCode, applyType));
        rmaOrderReq.setApplyType(applyType);
        rmaOrderReq.setOrderCode(orderCode);

        // An applyType of "1" logs the return screen name and any other non-null value logs the
        // replace name; null skips logging.
        if (null != applyType) {
            AppLog.getInstance().info(TAG, "applyType != null");
            FireBaseManager.getInstance();
            FireBaseManager.logScreenView(applyType.equals("1") ? "ReturnSubmitPage" : "ReplaceSubmitPage");
        }
        init();
    }

    private void init() {
        scrollView = findViewById(com.dorbebex.global.R.id.sv_view);
        reasonSection = new RmaReasonStep(this, sectionListener, rmaOrderReq, applyType, scrollView);
        reasonSection.initView();
        // Every section gets the same listener, request, apply type and scroll view. reasonStep is
        // the instance the listener and the event handlers use.
        reasonStep = new RmaReasonStep(this, sectionListener, rmaOrderReq, applyType, scrollView);
        reasonStep.initView();
        productSection = new RmaChooseProductPage(this, sectionListener, rmaOrderReq, applyType, scrollView);
        productSection.initViews();
        addressSection = new RmaPickupFragment(this, sectionListener, rmaOrderReq, applyType, scrollView);
        addressSection.initViews();
        orderCodeView = findViewById(com.dorbebex.global.R.id.rma_order_code_tv);
        orderCodeView.setText(orderCode);
    }

    /**
     * Fills reasons, products and address from the built RMA order, or asks for login.
     *
     * @param buildRmaOrder buildRmaOrder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BuildRmaOrder buildRmaOrder) {
        // Codes 200916 and 200917 start native login tagged BUILD_RMA_ORDER_NEED_LOGIN. After a
        // successful login the LoginEvent handler re-sends the build request.
        if ("200916".equals(buildRmaOrder.getResultCode()) || "200917".equals(buildRmaOrder.getResultCode())) {
            LoginManager.getInstance().startNativeLogin(this, BUILD_RMA_ORDER_NEED_LOGIN);
        } else {
            if (buildRmaOrder.isSuccess()) {
                reasonStep.bindReasons(buildRmaOrder.getRepairReasonList());
                List<RmaProduct> products = buildRmaOrder.getProducts();
                // The product list and an empty selection are set only when the server returns
                // products; an empty or null list leaves the section as it is.
                if (!BaseUtils.isListEmpty(products)) {
                    productSection.selectedProducts = new ArrayList<>();
                    productSection.productList = RmaProductConverter.convert(products);
                }
                // A null or non-numeric applyType makes parseInt throw NumberFormatException,
                // which is logged, and the address update is skipped.
                try {
                    addressSection.updateAddressType(Integer.parseInt(applyType), buildRmaOrder.getOrderAddressInfo());
                } catch (NumberFormatException e) {
                    AppLog.getInstance().error(TAG, "NumberFormatException:");
                }
            } else {
                // On failure the toast uses getMsg, or getInfo when the msg is empty, and the page
                // then closes.
                ToastUtils.getInstance().showImageToast(this, BaseUtils.isEmpty(buildRmaOrder.getMsg()) ?
                        buildRmaOrder.getInfo() : buildRmaOrder.getMsg(), null, 0);
                finish();
            }
        }
    }


    /**
     * Retries the pending request after login, or closes the page.
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Login events from other sources are ignored.
        if (!(TextUtils.equals(event.getFrom(), BUILD_RMA_ORDER_NEED_LOGIN)
                || TextUtils.equals(event.getFrom(), CREATE_RMA_ORDER_NEED_LOGIN))) {
            return;
        }

        // Code LOGIN_SERVER_SUCCESS re-sends whichever request needed the login, and LOGIN_FAIL
        // closes the page. Any other code does nothing.
        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            if (TextUtils.equals(event.getFrom(), BUILD_RMA_ORDER_NEED_LOGIN)) {
                HttpClient.execute(new BuildRmaOrderTask(this, orderCode, applyType));
            } else if (TextUtils.equals(event.getFrom(), CREATE_RMA_ORDER_NEED_LOGIN)) {
                HttpClient.execute(new CreateRmaOrderTask(this, rmaOrderReq));
            }

        } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so that events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void openAlbum() {
        // Opens a chooser for any image type under REQUEST_GALLERY. An exception from starting it
        // is only logged.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.choose_album_title)), REQUEST_GALLERY);
        } catch (Exception e) {
            AppLog.getInstance().error(TAG, "UPLOAD_FILE error : ");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns early when the helper reports the results empty; the check below reads only the
        // first grant result.
        if (PermissionUtils.isActivityPermissionResultEmpty(grantResults)) {
            return;
        }
        if (requestCode == PERMISSION_ALBUM_CODE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The incoming intent is wrapped before use, and the wrapped intent is also the one passed
        // to super.
        data = new SafeIntentEx(data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick or address edit changes nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_ADDRESS_DETAIL:

                    // The address comes from the shoppingConfigEntity extra. A missing extra
                    // leaves the address section unchanged.
                    final OrderAddressInfo orderAddressInfo = data.getParcelableExtra("shoppingConfigEntity");
                    if (null != orderAddressInfo) {
                        addressSection.bindAddress(orderAddressInfo);
                    }
                    break;
                case REQUEST_GALLERY:

                    // The picked image is rotated upright, then uploaded with the allowed
                    // extensions in the pipe-separated string. The UploadImg event continues the
                    // flow.
                    final Uri fileUri = ImageUtils.rotateBitmapToUpright(this, data);
                    HttpClient.execute(new UploadImageTask(RmaOrderRequestActivity.this, fileUri, ".jpg|.jpeg|.png|.gif"));
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Handles the result of creating the RMA order.
     *
     * @param rmaOrderResp rmaOrderResp
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateRmaOrderResp rmaOrderResp) {
        // Only 200916 starts login here, tagged CREATE_RMA_ORDER_NEED_LOGIN, so the LoginEvent
        // handler re-sends rmaOrderReq.
        if ("200916".equals(rmaOrderResp.getResultCode())) {
            LoginManager.getInstance().startNativeLogin(this, CREATE_RMA_ORDER_NEED_LOGIN);
        } else {
            if (rmaOrderResp.isSuccess()) {
                // On success the result screen opens with the same applyType and this page closes.
                Intent intent = new Intent(this, RmaResultActivity.class);
                intent.putExtra("applyType", applyType);
                startActivity(intent);
                finish();
            } else {
                String msg = rmaOrderResp.getInfo();
                // An empty info falls back to a generic busy message.
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(com.dorbebex.global.R.string.coupon_system_is_busy);
                }
                ToastUtils.getInstance().showImageToast(this, msg, null, 0);
            }
        }
    }

    /**
     * upload
     *
     * @param uploadImg uploadImg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UploadImg uploadImg) {
        // reasonStep receives every upload result. Only a non-empty path goes on to the second
        // upload.
        reasonStep.onUploadResult(uploadImg);
        if (!TextUtils.isEmpty(uploadImg.getPath())) {
            List<RmaPhotoInfoVO> lists = rmaOrderReq.getRmaPhotoList();
            // The position is the size of the current photo list, or 0 when the list is null
            // or empty. For example, 3 photos give position 3.
            int position = 0;
            if (!BaseUtils.isListEmpty(lists)) {
                position = lists.size();
            }
            // The position travels with the request and comes back in FBUploadImg, where it picks
            // the insert index.
            HttpClient.execute(new UploadFbImageRequest(this, uploadImg.getPath(), position));
        }
    }


    /**
     * Adds the uploaded photo to the request, or drops it from the list on failure.
     *
     * @param fbUploadImg fbUploadImg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FBUploadImg fbUploadImg) {
        // On failure the path is removed from the reason step's selected images and its adapter is
        // refreshed. The request's photo list is not touched.
        if (!fbUploadImg.isSuccess()) {
            reasonStep.selectedImagePaths.remove(fbUploadImg.getPath());
            reasonStep.imageAdapter.notifyDataSetChanged();
            ToastUtils.getInstance().showShortToast(this, fbUploadImg.getMsg());
            return;
        }
        List<RmaPhotoInfoVO> imageList = rmaOrderReq.getRmaPhotoList();
        // A null list is replaced by a new one, which is stored back with setRmaPhotoList.
        if (null == imageList) {
            imageList = new ArrayList<>();
        }
        RmaPhotoInfoVO rmaPhotoInfo = new RmaPhotoInfoVO(fbUploadImg.getPath(), fbUploadImg.getFileName(), fbUploadImg.getFilePath());
        // A position up to the size inserts at that index: with 3 photos, position 2 goes before
        // the third and position 3 appends. A larger position inserts at size minus 1, so with 2
        // photos and position 5 the photo goes at index 1, before the last.
        if (fbUploadImg.getPosition() <= imageList.size()) {
            imageList.add(fbUploadImg.getPosition(), rmaPhotoInfo);
        } else {
            imageList.add(imageList.size() - 1, rmaPhotoInfo);
        }
        rmaOrderReq.setRmaPhotoList(imageList);
    }
}
