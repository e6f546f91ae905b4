/*
 * Runs the checkout page: it reads the order items and order flags from the launching intent, asks
 * the server to price the order through priceHelper, and rebuilds the page from each
 * BuildOrderInfo reply, which the onEvent subscribers receive on the main thread. The selected
 * addresses, delivery method, coupon code, autoUseCoupon and the point-pay switch are shared
 * fields that fillOrderRequest copies into every pricing request and into the final create-order
 * request. Each page section is created once and cached as a tag on checkOutBodyLayout, so later
 * replies only rebind it. After placeOrder passes validation, the CreateOrderInfo reply clears the
 * bought cart lines and opens either the payment page or the cash-on-delivery result page. The
 * activity registers with EventBus before it sends any request and unregisters in onDestroy.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.GiftVO;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.SingleProductVO;
import com.android.vmalldata.bean.addresss.GetAddressListResponse;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.constant.OrderConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.CoinUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.android.vmalldata.view.SearchBar;
import com.google.gson.Gson;
import com.dorbebex.global.R;
import com.dorbebex.global.cart.view.MyListView;
import com.dorbebex.global.common.manager.DapReportManager;
import com.dorbebex.global.order.entities.BaseVatInvoice;
import com.dorbebex.global.order.entities.BuildOrderInfo;
import com.dorbebex.global.order.entities.ConfirmVO;
import com.dorbebex.global.order.entities.CouponArg;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.order.entities.CreateOrderInfo;
import com.dorbebex.global.order.entities.GetSubscriberStatusResp;
import com.dorbebex.global.order.entities.InvoiceInfoVO;
import com.dorbebex.global.order.entities.NeedBuildOrderEvent;
import com.dorbebex.global.order.entities.OrderDeliveryModeResponse;
import com.dorbebex.global.order.entities.OrderRequest;
import com.dorbebex.global.order.entities.QueryInvoiceListResponse;
import com.dorbebex.global.order.entities.QueryTidRandomResp;
import com.dorbebex.global.order.entities.QueryZipcodeInfoReq;
import com.dorbebex.global.order.entities.QueryZipcodeInfoResp;
import com.dorbebex.global.order.entities.ShipmentModeInfo;
import com.dorbebex.global.order.entities.TaxpayInvoiceInfoVO;
import com.dorbebex.global.order.entities.UserInvoiceInfoVO;
import com.dorbebex.global.order.entities.ValidateMessageCodeReq;
import com.dorbebex.global.order.entities.ZipcodeInfo;
import com.dorbebex.global.points.entities.UserPointBalanceDetailEntity;
import com.dorbebex.global.product.entities.ClickCartEvent;
import com.dorbebex.global.product.entities.ShowCouponPopupWindowEvent;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.constants.AddressConstants;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.ScreenShotUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.jallevio.login.LoginManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the ContentView annotation and is applied when org.xutils.x.view().inject
 * runs in onCreate. The activity also acts as the coupon popup's CouponChosenListener and as the
 * typed-coupon CouponCallback, so both coupon inputs call back into it and start a new pricing
 * request.
 */
@ContentView(R.layout.ordercheckout_layout)
public class OrderCheckOutActivity
    extends BaseFragmentActivity
    implements CouponPopupWindow.CouponChosenListener, CouponController.CouponCallback {
    /**
     * Passed as the origin tag to startNativeLogin, so the LoginEvent handler can ignore logins
     * that other pages started. It is also used as the log tag.
     */
    private String logTag = "OrderCheckOutActivity";

    /**
     * This and the other ViewInject fields stay null until inject runs in onCreate, so nothing may
     * touch them before that call.
     */
    @ViewInject(R.id.title_bar)
    private SearchBar titleBar;

    @ViewInject(R.id.order_scroll_view)
    private ScrollView orderScrollView;

    @ViewInject(R.id.check_out_body_layout)
    private RelativeLayout checkOutBodyLayout;

    @ViewInject(R.id.no_address_ll_view)
    LinearLayout noAddressLayout;

    @ViewInject(R.id.shipping_method_add_address_message)
    private TextView shippingAddAddressMessage;

    @ViewInject(R.id.shipping_method_layout)
    private LinearLayout shippingMethodLayout;

    @ViewInject(R.id.shipping_method_list_view)
    MyListView shippingMethodListView;

    @ViewInject(R.id.line_under_shipping)
    private ImageView lineUnderShipping;

    @ViewInject(R.id.refresh_layout)
    private LinearLayout refreshLayout;

    /**
     * The refresh text, the network-error view and the server-error view use ids from the login
     * module's R class, not from this module's R.
     */
    @ViewInject(com.jallevio.login.R.id.refresh)
    private TextView refreshTextView;

    @ViewInject(R.id.system_busy_layout)
    private RelativeLayout systemBusyLayout;

    @ViewInject(com.jallevio.login.R.id.honor_channel_network_error)
    private RelativeLayout networkErrorLayout;

    @ViewInject(com.jallevio.login.R.id.honor_channel_server_error)
    private RelativeLayout serverErrorLayout;

    /**
     * Dim overlay. It is made visible while a coupon popup is open and hidden again when the popup
     * is dismissed.
     */
    @ViewInject(R.id.view_cover)
    private View coverView;

    @ViewInject(R.id.fl_layout)
    View contentLayout;

    @ViewInject(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Shows the payable amount, or the deposit text for deposit products. Its text is forwarded to
     * the payment page as totalCashPay.
     */
    @ViewInject(R.id.total_price)
    private Button totalPriceButton;

    /**
     * Created in loadData. It sends the pricing, delivery-mode, zip-code, subscription, invoice
     * and create-order requests, and their replies come back to the onEvent handlers.
     */
    private PriceHelper priceHelper;

    /**
     * Set from the intent. For cart checkouts the item delete ids are copied in onCreate, the cart
     * lines are deleted after a successful order, and the page closes after a plain login.
     */
    private boolean isFromCart;

    /**
     * Only chooses order type "16" in fillOrderRequest, and only when no earlier order-type case
     * matches.
     */
    private boolean isVCodeOrder;

    /**
     * Intent flag only. Cash on delivery is offered only when the ENABLE_COD switch also equals
     * "1" (see isCodEnabled).
     */
    private boolean isCod;

    /**
     * Set through the payment callback after OTP or captcha checks pass. validateOrder blocks COD
     * orders until it is true, and submitOrder then sends payment type "3" with the message code
     * and loginName.
     */
    private boolean isCodVerified;

    /**
     * Sent as the IMEI code, and only for isTcs orders.
     */
    private String snCode;

    /**
     * The coupon code that pricing and submit requests carry. It is taken from a section, replaced
     * by the server's used coupon on each successful reply, and cleared when a typed code is
     * rejected.
     */
    private String selectedCouponCode;

    // 地址相关
    private AddressSectionView addressSection;

    /**
     * Price breakdown section. dispatchTouchEvent uses it to close its tax popup, and
     * refreshPointPay uses it to show or hide the point deduction.
     */
    private OrderPriceSection priceCalculationView;

    // Delivery methods on the confirmation page
    private ShippingMethodAdapter orderItemAdapter;

    /**
     * Click handler for the delivery-method rows. The row's tag must hold a ShipmentModeInfo,
     * otherwise the click does nothing; a valid click stores the method and prices the order
     * again.
     */
    private View.OnClickListener footerClickListener;

    /**
     * Products section. It is bound once and afterwards only receives new product lists and a new
     * total.
     */
    private OrderSummaryEvent orderSummarySection;

    /**
     * Point-pay switch. It is null for guest checkouts and for isTcs checkouts, and
     * refreshPointPay and submitOrder read its pointEnabled flag.
     */
    private PointPaySection pointPaySection;

    /**
     * Created only when the subscriber status reply says the user is not subscribed.
     * requestMessageCode reads its checked flag.
     */
    private NotificationSection notificationSection;

    /**
     * Coupon picker. It exists only for logged-in, non-isTcs checkouts, and buildOrder reads its
     * selectedCouponCode for the coupon-select tags.
     */
    private CouponSelector couponSection;

    // 输入优惠券模块
    private CouponController couponCodeSection;

    /**
     * Cached on checkOutBodyLayout under sold_by_event, so the view is created only once.
     */
    private SoldByView soldByView;

    /**
     * Invoice section. Its invoiceType decides whether carrier invoices go into requests and
     * whether validateOrder asks for a business invoice.
     */
    private InvoiceSection invoiceSection;

    /**
     * Terms checkbox. It exists only in European countries, and validateOrder refuses to submit
     * until it is checked.
     */
    private OrderTermsView termsSection;

    /**
     * Cash-on-delivery options. It is created only after a zip-code reply reports COD as
     * available; its codRadio decides payment type "3" in pricing requests.
     */
    private PaymentOptionsView codPaymentSection;

    /**
     * A non-empty value makes the order type "34", and the automatic coupon flag then comes from
     * enableAutoCoupon.
     */
    private String bargainActivityCode = "";

    /**
     * Compared with the exact text "true" to preset the point switch, and only for bargain orders.
     */
    private String enablePointFlag = "";

    /**
     * Read with Boolean.valueOf, so only "true" in any letter case gives true; null or any other
     * text gives false.
     */
    private String enableAutoCoupon = "";

    /**
     * Only its context is used, as the context for the point balance request.
     */
    private ContextHolder orderHistoryManager;

    /**
     * Set when order creation answers with code 200916 and login starts. After a successful login,
     * placeOrder runs again instead of reloading the page.
     */
    private boolean isPendingLoginBuy = false;

    /**
     * Items to price and buy, replaced by the intent's list in onCreate. When the remove-item
     * dialog's remove button is used, the list is refilled with the items the server returned.
     */
    private ArrayList<OrderItemReqArgg> orderItemArgs = new ArrayList<>();

    /**
     * Stays -1 unless the intent supplies a type. It is compared with PRODUCT_TYPE_DEPOSIT for the
     * deposit pricing, text and order type.
     */
    private int productType = -1;

    /**
     * Latest successful point balance reply. refreshPointPay shows point pay only after both this
     * and a buildOrderInfo are present.
     */
    private UserPointBalanceDetailEntity userPointBalance;

    /**
     * Read from the intent. It removes the point-pay and coupon sections, sends snCode with order
     * type "14", and can hide the shipping block when the invoice section is invoice-only.
     */
    boolean isTcs = false;

    /**
     * Last successful pricing reply. refreshPointPay reads it, and guest payments forward it as
     * JSON.
     */
    private BuildOrderInfo buildOrderInfo;

    /**
     * Replaced by the lists from each pricing reply. The popup and the coupon page read them.
     */
    private List<CouponInfo> effectiveCoupons = new ArrayList<>();

    private List<CouponInfo> invalidCoupons = new ArrayList<>();

    /**
     * The server's applied coupon. Its kind picks which coupon section to read when the payment
     * option changes, and it is cleared when the user chooses no coupon.
     */
    private CouponInfo usedCouponInfo;

    /**
     * Cash amount from the last reply. It is compared with MAX_COD_ORDER_AMOUNT to decide whether
     * cash on delivery may be offered.
     */
    private BigDecimal cashPay;

    /**
     * True until the first delivery-mode reply, and set back to true by the remove-item dialog.
     * While true, every pricing request enables points, pointPayAmount comes from the reply, and
     * delivery modes are loaded if the list is empty.
     */
    private boolean isPointPayEnabled = true;

    /**
     * Point deduction from the server. It is added back into orderPriceText while
     * isPointPayEnabled is true.
     */
    private float pointPayAmount = 0.0F;

    /**
     * Bottom coupon popup. It is refreshed with the current lists after every successful reply and
     * whenever it is opened.
     */
    private CouponPopupWindow couponPopupSection;

    /**
     * Saved-address ids that members send with each request. Guests send full addresses instead.
     */
    String addressId = "";

    String billingAddressId = "";

    /**
     * Starts true so the server may apply a coupon by itself. Any coupon action by the user, and
     * any NeedBuildOrderEvent, turns it off.
     */
    private boolean autoUseCoupon = true;

    private boolean isGuestBuy = false;

    /**
     * Passed to PaySwitchRouter when the payment intent is built.
     */
    private String payType = "1";

    /**
     * Set by the subscriber status reply. requestMessageCode reads it once the notification box is
     * checked.
     */
    private GetSubscriberStatusResp subscriberStatus;

    /**
     * Cash pay, or the deposit amount, rounded to two decimals. It is shown on the total button
     * and checked against the special-terminal limit.
     */
    private double payableAmount;

    /**
     * Never reassigned in this class. It is forwarded as order_checkout_to_pay.
     */
    private boolean checkoutToPay = true;

    /**
     * True only when the intent asked for COD and the ENABLE_COD switch equals "1".
     */
    private boolean isCodEnabled = false;

    /**
     * Taken from each successful reply. A coupon is attached to requests only when both this and
     * the coupon code are non-empty.
     */
    private String carrierCode;

    /**
     * Total weight from the last reply. It is sent to the delivery-mode query.
     */
    String totalWeight;

    /**
     * Layout params of contentLayout. resizeContentLayout writes their height directly.
     */
    ViewGroup.LayoutParams bodyLayoutParams;

    //Deliverymethods
    List<ShipmentModeInfo> deliveryModes = new ArrayList<>();

    /**
     * Bottom of the visible window frame at the last layout pass. It stays 0 until the first pass,
     * and KeyboardLayoutListener skips the show/hide logic while it is 0.
     */
    int lastVisibleBottom;

    /**
     * Business invoice details. They come from the invoice picker result or from the last matching
     * invoice in an invoice list reply.
     */
    BaseVatInvoice vatInvoice;

    int checkoutStep;

    /**
     * Chosen delivery method id and name. They default to the first mode in the delivery-mode
     * reply and change when a row is clicked.
     */
    String deliveryId;

    String deliveryName;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Guest shipping address, kept locally because guests have no saved ids. The guest address
     * editors fill it in.
     */
    OrderAddressInfo shippingAddress;

    /**
     * Member shipping address. It may come from the server reply or from the address list page,
     * and it supplies the zip code and city for delivery modes.
     */
    OrderAddressInfo selectedShippingAddress = null;

    int retryCount = 0;

    /**
     * Goods price without the delivery fee, derived in the BuildOrderInfo handler and sent as
     * orderPrice to the delivery-mode query.
     */
    private String orderPriceText;

    /**
     * Set when the user chooses no coupon. usedCouponInfo is then cleared before the popup is
     * refreshed.
     */
    private boolean isNoCouponSelected = false;

    /**
     * Kind values compared with usedCouponInfo.getKind(). A match picks the typed-code tag or the
     * selector tag when the payment option changes.
     */
    String couponCodeKind = "0";

    String couponSelectKind = "1";

    /**
     * Makes begin_checkout fire once per page.
     */
    private boolean checkoutStartReported = false;

    /**
     * Guards against double submission. It is cleared when placing starts and set back on every
     * path that does not lead to a successful order.
     */
    private boolean canPlaceOrder = true;

    private OrderAddressInfo selectedBillingAddress = null;

    OrderAddressInfo billingAddress;

    /**
     * Addresses the server chose for this order in the last reply. They take over the selected
     * ones unless the user has picked different ids.
     */
    private OrderAddressInfo billingAddressFromServer = null;

    private OrderAddressInfo deliveryAddressFromServer = null;

    /**
     * Saved-address list from the address reply. It is handed to the address section on each bind.
     */
    private List<OrderAddressInfo> addressList = null;

    int lastRequestCode = Integer.MIN_VALUE;

    boolean needRefresh = false;

    boolean isRefreshing = false;

    /**
     * Dialog listing items that cannot be bought. It is dismissed in onDestroy if it still exists.
     */
    private Dialog removeItemDialog;

    /**
     * Login name returned by OTP validation. It is sent with verified COD orders.
     */
    private String loginName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks screen capture of the window while it shows order and payment details.
        ScreenShotUtil.setNeedForbidCapture(getWindow(), true);
        Utils.setImmersionWhite(this);
        SafeIntentEx intent = new SafeIntentEx(getIntent());
        // The extras are read before injection and before any request, because loadData and
        // fillOrderRequest depend on them.
        isFromCart = intent.getBooleanExtra("isFromCart", false);
        isVCodeOrder = intent.getBooleanExtra("isVCodeOrder", false);
        orderItemArgs = intent.getParcelableArrayListExtra("orderItemReqArgs");
        isCod = intent.getBooleanExtra("iscod", false);
        productType = intent.getIntExtra("productType", -1);
        enablePointFlag = intent.getStringExtra("enablePoint");
        enableAutoCoupon = intent.getStringExtra("enableAutoCoupon");
        bargainActivityCode = intent.getStringExtra("bargainActivityCode");
        isGuestBuy = intent.getBooleanExtra("isGuest", false);
        isTcs = intent.getBooleanExtra("isTcs", false);
        snCode = intent.getStringExtra("sn");
        // For cart orders each item copies its delete id into its properties. After a successful
        // order, getItemDelIdFromItemProp reads them back to build the cart deletion request.
        if (isFromCart && !BaseUtils.isListEmpty(orderItemArgs)) {
            for (OrderItemReqArgg argg : orderItemArgs) {
                argg.copyItemDelIdToItemProp();
            }
        }

        // Cash on delivery needs both the intent flag and the stored switch. For example,
        // iscod=true with ENABLE_COD "0" or empty gives isCodEnabled false.
        String codFeatureSwitch = SharedPerformanceManager.newInstance().getString("ENABLE_COD", "");
        isCodEnabled = isCod && TextUtils.equals(codFeatureSwitch, "1");
        // Registration happens before loadData sends any request, so no reply event can arrive
        // unheard.
        EventBus.getDefault().register(this);
        // Injection must come before the lines below, since they use checkOutBodyLayout,
        // shippingMethodListView and the other injected views.
        org.xutils.x.view().inject(this);
        // A change in the invoice section only prices the order again with an empty tag; the
        // callback ignores its vat and areaCode arguments.
        invoiceSection =
            new InvoiceSection(this, checkOutBodyLayout, isTcs, (vat, areaCode) -> buildOrder(""));
        footerClickListener = view -> {
            Object tag = view.getTag();
            if (tag instanceof ShipmentModeInfo) {
                ShipmentModeInfo modeInfo = (ShipmentModeInfo) tag;
                deliveryId = String.valueOf(modeInfo.getDeliveryId());
                deliveryName = modeInfo.getDeliveryName();
                buildOrder("");
            }
        };
        orderItemAdapter = new ShippingMethodAdapter(this, deliveryModes, footerClickListener);
        shippingMethodListView.setAdapter(orderItemAdapter);
        soldByView = (SoldByView) checkOutBodyLayout.getTag(R.id.sold_by_event);
        if (soldByView == null) {
            soldByView = new SoldByView(this, checkOutBodyLayout);
            checkOutBodyLayout.setTag(R.id.sold_by_event, soldByView);
        }

        // Guests get no header icons and no point section. isTcs checkouts get no point section.
        // Only other member checkouts create PointPaySection.
        if (isGuestBuy) {
            titleBar.setRightIconsGone();
        } else if (!isTcs) {
            pointPaySection = new PointPaySection(this, checkOutBodyLayout);
            pointPaySection.listener = new PointPaySection.PointPayListener() {
                @Override
                public final void onPointPayChanged() {
                    if (!isGuestBuy) {
                        buildOrder("");
                    }
                }
            };
            // For bargain orders the point switch starts on only when the intent's enablePoint is
            // exactly "true".
            if (!TextUtils.isEmpty(bargainActivityCode)) {
                pointPaySection.pointEnabled = TextUtils.equals(enablePointFlag, "true");
            }
        }

        // Any touch on the scroll view hides the soft keyboard if a view has focus. Returning
        // false lets the scroll view still handle the touch.
        orderScrollView.setOnTouchListener((v, event) -> {
            View focused = getCurrentFocus();
            if (focused != null) {
                InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
            }
            return false;
        });
        // The popup receives the list objects that exist now. Each reply replaces these fields, so
        // the popup is updated through updateCoupons rather than through these references.
        couponPopupSection =
            new CouponPopupWindow(this, effectiveCoupons, invalidCoupons, coverView);
        couponPopupSection.listener = this;
        View contentLayout = this.contentLayout;
        // The listener watches the visible window frame to notice the soft keyboard and resize the
        // content.
        keyboardLayoutListener = new KeyboardLayoutListener(contentLayout);
        contentLayout.getViewTreeObserver()
            .addOnGlobalLayoutListener(keyboardLayoutListener);
        // Kept so resizeContentLayout can set the height on these same params.
        bodyLayoutParams = contentLayout.getLayoutParams();
        loadData();
        DapReportManager.getInstance();
        LinkedHashMap<String, Object> orderLoadPageParams = new LinkedHashMap<>();
        orderLoadPageParams.put("load", "1");
        // Page-load report, sent with load "1" under its event id.
        DapReportManager.saveReportInfo(this, "100040001", orderLoadPageParams);
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("OrderCheckOutPage");
    }

    /**
     * Starts loading the page: it shows the progress dialog and requests the address list, whose
     * reply starts the first pricing request. Members also get the email subscription query and,
     * when point pay is open, the point balance. It is called from onCreate, from the refresh
     * button and after a login that needs a reload, and it creates a new priceHelper each time.
     */
    private void loadData() {
        orderHistoryManager = new ContextHolder(this);
        priceHelper = new PriceHelper(this);
        ProgressDialogUtil.showProgress(this, com.jallevio.login.R.string.loading);
        refreshLayout.setVisibility(View.INVISIBLE);
        HttpClient.execute(new DeliveryAddressListTask(this, "address_list"));
        if (!isGuestBuy) {
            queryEmailInfo();
            if (pointPaySection != null && PointPaySection.isPointPayOpen()) {
                loadOrderHistory();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetAddressListResponse addressListResponse) {
        // The reply is used only when its from value equals this activity's hashCode, so address
        // lists requested by other pages are ignored. Pricing starts even when the list request
        // failed.
        if (addressListResponse != null && addressListResponse.getFrom() == this.hashCode()) {
            buildOrder("");
            if (!"0".equals(addressListResponse.getCode())
                || !addressListResponse.isSuccess()) {
                return;
            }
            addressList = addressListResponse.getAddressInfoList();
            // The list is bound here only while the server has not supplied a delivery address and
            // the address section already exists. Otherwise the pricing reply binds the addresses.
            if (addressList.size() > 0 && deliveryAddressFromServer == null
                && addressSection != null) {
                addressSection.inflateAndBind(checkOutBodyLayout, selectedShippingAddress,
                    selectedBillingAddress, addressList);
            }
        }
    }

    /**
     * Replaces the checkout body with the network-error view and the refresh button.
     */
    private void showNetworkError() {
        ProgressDialogUtil.dismissProgress();
        refreshLayout.setVisibility(View.VISIBLE);
        checkOutBodyLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
        serverErrorLayout.setVisibility(View.GONE);
        refreshTextView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDeliveryModeResponse orderDeliveryModeResponse) {
        // An empty or missing mode list changes nothing and starts no pricing request.
        if (orderDeliveryModeResponse != null && !BaseUtils.isListEmpty(
            orderDeliveryModeResponse.getDeliveryModeInfos())) {
            List<ShipmentModeInfo> deliveryModeInfos =
                orderDeliveryModeResponse.getDeliveryModeInfos();
            if (deliveryModeInfos != null && deliveryModeInfos.size() > 0) {
                if (deliveryModes != null) {
                    deliveryModes.clear();
                }

                if (!BaseUtils.isListEmpty(deliveryModeInfos)) {
                    deliveryModes.addAll(deliveryModeInfos);
                }

                orderItemAdapter.notifyDataSetChanged();
                // The first mode becomes the default delivery method, and any earlier choice is
                // discarded.
                deliveryId = String.valueOf(deliveryModes.get(0)
                    .getDeliveryId());
                deliveryName = deliveryModes.get(0)
                    .getDeliveryName();
            }

            // From now on points follow the section's switch instead of being forced on. This also
            // stops loadDeliveryModes from being called again by the pricing reply.
            isPointPayEnabled = false;
            buildOrder("");
        }
    }

    /**
     * Only logins started from this page are handled, since they carry logTag. Code
     * LOGIN_SERVER_SUCCESS closes a cart checkout, retries a pending order, or reloads the page.
     * Code LOGIN_FAIL closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        if (this.logTag.equals(loginEvent.from)) {
            if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
                if (isFromCart && !isPendingLoginBuy) {
                    finish();
                } else if (isPendingLoginBuy) {
                    isPendingLoginBuy = false;
                    // A login started by order creation sends the order again, followed by the
                    // notification subscription.
                    placeOrder();
                    requestMessageCode();
                } else {
                    loadData();
                }
            } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {
                ProgressDialogUtil.dismissProgress();
                finish();
            }
        }

    }

    /**
     * Asks for the delivery modes that fit the current weight, goods price and address. Guests use
     * the local shippingAddress and members use selectedShippingAddress. Without an address, no
     * zip code or city is sent. The reply arrives as OrderDeliveryModeResponse.
     */
    private void loadDeliveryModes() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("deliveryID", "0");
        params.put("totalWeight", totalWeight);
        params.put("orderPrice", orderPriceText);
        if (isGuestBuy) {
            if (shippingAddress != null) {
                params.put("shippingAddressZipCode", shippingAddress.getPinCode());
                params.put("cityid", shippingAddress.getCity());
            }
        } else if (selectedShippingAddress != null) {
            params.put("shippingAddressZipCode", selectedShippingAddress.getPinCode());
            params.put("cityid", selectedShippingAddress.getCity());
        }
        priceHelper.queryDeliveryModes(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String couponCode) {
        // Any String posted on the default bus reaches this handler, which only logs it.
        String code = couponCode == null ? "" : couponCode;
        AppLog.getInstance().info("couponCode=====", code);
    }

    /**
     * The tag decides where the coupon code comes from: the selector (also what the coupon page
     * chose), or the typed code. Any other tag sends the last selectedCouponCode again.
     */
    private void buildOrder(String tag) {
        if ((tag.equals("COUPON_SELECT_NEED_BUILD_ORDER") || tag.equals("REFRESH_COUPON_DISCOUNT_NEED_BUILD_ORDER")) && couponSection != null) {
            if (!isGuestBuy) {
                selectedCouponCode = couponSection.selectedCouponCode;
            }
        } else if (tag.equals("COUPON_CODE_NEED_BUILD_ORDER") && couponCodeSection != null) {
            selectedCouponCode = couponCodeSection.appliedCode;
        }

        // With an empty or other tag, the coupon code sent is the last value of
        // selectedCouponCode.
        buildOrderRequest(tag, selectedCouponCode);
    }

    /**
     * Builds and sends one pricing request. The tag is echoed back in the reply's invokedBy, and
     * the BuildOrderInfo handler uses it to decide what to refresh.
     */
    private void buildOrderRequest(String tag, String couponCode) {
        OrderRequest orderRequest = new OrderRequest();
        orderRequest.setInvokedBy(tag);
        orderRequest.setGuestBuy(isGuestBuy);
        fillOrderRequest(orderRequest, couponCode);
        orderRequest.setEnablePoint(isEnablePoint(tag));
        boolean isCod = false;
        if (codPaymentSection != null && codPaymentSection.codRadio != null) {
            isCod = codPaymentSection.codRadio
                .isChecked();
        }

        // Pricing uses payment type "3" whenever the COD radio is checked, even before OTP
        // verification, so the price includes COD terms.
        if (isCod) {
            orderRequest.setPaymentType("3");   //支付方式 payementtype
        }

        priceHelper.requestBuildOrder(orderRequest);
    }

    /**
     * Decides the enablePoint value for pricing. Example: with isPointPayEnabled false, the
     * section switch off and tag REFRESH_POINT_PAY_NEED_BUILD_ORDER, the result is true, so a
     * refresh pass always learns the possible point deduction.
     */
    private boolean isEnablePoint(String tag) {
        boolean enablePoint = false;
        if (isPointPayEnabled) {
            enablePoint = true;
        } else {
            if (pointPaySection != null) {
                enablePoint = pointPaySection.pointEnabled;
            }

            if (TextUtils.equals(tag, "REFRESH_POINT_PAY_NEED_BUILD_ORDER")) {
                enablePoint = true;
            }
        }

        return enablePoint;
    }

    /**
     * Requests the first page of three point balance records. The reply arrives as
     * UserPointBalanceDetailEntity.
     */
    private void loadOrderHistory() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("pageSize", "3");
        params.put("pageNum", "1");
        params.put("ifHisDetail", "0");
        ContextHolder historyManager = orderHistoryManager;
        HttpClient.execute(new PointBalanceDetailTask(historyManager.context, params));
    }

    /**
     * Runs only in European countries. Guests send their shipping email when they have one, and
     * members send an empty email. The reply arrives as GetSubscriberStatusResp.
     */
    private void queryEmailInfo() {
        if (CommonUtils.isEuropeCountry()) {
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            if (isGuestBuy) {
                if (shippingAddress != null && !TextUtils.isEmpty(shippingAddress.getEmail())) {
                    params.put("email", shippingAddress.getEmail());
                }
            } else {
                params.put("email", "");
            }

            priceHelper.querySubscriberStatus(params);
        }

    }

    /**
     * Returns true only when the order may be submitted. An unverified COD order always fails and
     * marks its empty fields; otherwise the terms must be accepted, and business invoices of type
     * "3" or "51" need a vatInvoice and must stay under the special-terminal limit.
     */
    private boolean validateOrder() {
        boolean isCod = false;
        if (codPaymentSection != null && codPaymentSection.codRadio != null) {
            isCod = codPaymentSection.codRadio
                .isChecked();
        }

        // Every check in this branch only marks fields in error. The branch returns false even
        // when all fields are filled, because the user still has to complete verification.
        if (isCod && !isCodVerified) {
            PaymentOptionsView paymentSection = codPaymentSection;
            if (paymentSection.otpLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(paymentSection.otpEdit.getText())) {
                paymentSection.otpCheckTipText.setVisibility(View.VISIBLE);
                paymentSection.otpCheckTipText.setText(paymentSection.context.getResources()
                    .getString(com.jallevio.login.R.string.please_enter_otp));
                paymentSection.otpCheckTipText.setTextColor(paymentSection.context.getResources()
                    .getColor(com.jallevio.login.R.color.fail_text_color));
                paymentSection.otpLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
            }
            if (TextUtils.isEmpty(paymentSection.countryCodeEdit.getText())) {
                paymentSection.mobileErrorText.setVisibility(View.VISIBLE);
                paymentSection.mobileErrorText.setText(paymentSection.context.getResources()
                    .getString(com.jallevio.login.R.string.cod_please_enter_country_code));
                paymentSection.countryCodeLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
            }
            if (TextUtils.isEmpty(paymentSection.otpMobileEdit.getText())) {
                paymentSection.mobileErrorText.setVisibility(View.VISIBLE);
                paymentSection.mobileErrorText.setText(paymentSection.context.getResources()
                    .getString(com.jallevio.login.R.string.cod_please_enter_mobile_num));
                paymentSection.mobileLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
            }
            if (paymentSection.captchaLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(paymentSection.captchaEdit.getText())) {
                    paymentSection.captchaLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                    paymentSection.captchaErrorText.setVisibility(View.VISIBLE);
                    paymentSection.captchaErrorText.setText(paymentSection.context.getResources()
                        .getString(com.jallevio.login.R.string.please_enter_captcha_code));
                } else if (!TextUtils.equals(paymentSection.captchaEdit.getText().toString(),
                    CaptchaGenerator.getInstance().code)) {
                    paymentSection.captchaLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
                    paymentSection.captchaErrorText.setVisibility(View.VISIBLE);
                    paymentSection.captchaErrorText.setText(paymentSection.context.getResources()
                        .getString(com.jallevio.login.R.string.captcha_code_error));
                }
            }
            // When no field error is shown and the captcha has not passed, the remaining step is
            // the OTP, so a toast asks the user to verify it.
            if (!paymentSection.captchaPassed && paymentSection.mobileErrorText.getVisibility() == View.GONE
                && paymentSection.captchaErrorText.getVisibility() == View.GONE) {
                ToastUtils.getInstance()
                    .showImageToast(paymentSection.context,
                        paymentSection.context.getResources()
                            .getString(com.jallevio.login.R.string.cod_please_verify_otp), null, 0);
            }
            return false;
        } else {
            if (termsSection != null && !termsSection.checked) {
                // Scrolls to the bottom of the order.
                orderScrollView.fullScroll(View.FOCUS_DOWN);
                ToastUtils.getInstance()
                    .showImageToastSingle(this,
                        getResources().getString(
                            com.jallevio.login.R.string.order_confirm_pls_agree_terms_toast),
                        null, 0);
                return false;
            } else {
                boolean isCadis = false;
                boolean isSpecialTerminal = false;
                if (invoiceSection != null) {
                    isCadis = invoiceSection.businessInvoiceEnabled || invoiceSection.newBusinessInvoiceEnabled;
                    isSpecialTerminal = TextUtils.equals(invoiceSection.invoiceType, "3")
                        || TextUtils.equals(invoiceSection.invoiceType, "51");
                }
                // Only a business invoice of a special type ("3" or "51") needs the checks below;
                // every other case passes.
                if (!isCadis || !isSpecialTerminal) {
                    return true;
                } else {
                    if (CommonUtils.isSupportSpecialTerminal()) {
                        String upperLimitAmountOfSpecialTermal =
                            spManager.getString("OAPP_UPPER_LIMIT_AMOUNT_OF_SPECIAL_TERMAL", "");
                        // An empty limit skips the check. Example: with a limit of "5000" and
                        // payableAmount 5000.00, greaterOrEqual holds and the order is refused.
                        if (!TextUtils.isEmpty(upperLimitAmountOfSpecialTermal)) {
                            double amount = BaseUtils.string2Double(upperLimitAmountOfSpecialTermal);
                            if (BaseUtils.greaterOrEqual(payableAmount, amount)) {
                                String alert = getResources().getString(R.string.order_confirm_upper_to_amount);
                                ToastUtils.getInstance()
                                    .showImageToastSingle(this, alert, null, 0);
                                return false;
                            }
                        }
                    }
                    if (this.vatInvoice == null) {
                        ToastUtils.getInstance()
                            .showImageToastSingle(this,
                                getResources().getString(R.string.order_confirm_fulfill_business_invoice),
                                null, 0);
                        return false;
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Reports the order-placed click with the reported SKU codes and groups as JSON, builds the
     * create-order request and sends it. The reply arrives as CreateOrderInfo. Unlike pricing
     * requests, it takes enablePoint only from the section's switch.
     */
    private void submitOrder() {

        DapReportManager instance = DapReportManager.getInstance();
        LinkedHashMap<String, Object> orderPlacedParams = new LinkedHashMap<>();
        String skucodes = null;
        if (instance.skuCodes != null) {
            skucodes = new Gson().toJson(instance.skuCodes);
        }

        String skugroups = null;
        if (instance.skuGroups != null) {
            skugroups = new Gson().toJson(instance.skuGroups);
        }

        orderPlacedParams.put("SKUCode", skucodes);
        orderPlacedParams.put("SKUGroup", skugroups);
        orderPlacedParams.put("click", "1");
        DapReportManager.saveReportInfo(this, "100040101", orderPlacedParams);
        OrderRequest orderRequest = new OrderRequest();
        orderRequest.setGuestBuy(isGuestBuy);
        if (invoiceSection != null && !TextUtils.isEmpty(invoiceSection.invoiceType)) {
            if (isGuestBuy) {
                orderRequest.setCarrierInvoiceVOs(InvoiceUtils.buildCarrierInvoices(
                    carrierCode, vatInvoice, shippingAddress, invoiceSection.invoiceType));
            } else {
                orderRequest.setCarrierInvoiceVOs(InvoiceUtils.buildCarrierInvoices(
                    carrierCode, vatInvoice, selectedShippingAddress, invoiceSection.invoiceType));
            }
        }

        if (pointPaySection != null) {
            orderRequest.setEnablePoint(pointPaySection.pointEnabled);
        }

        fillOrderRequest(orderRequest, selectedCouponCode);
        // COD is marked on the order only after verification, which also attaches the OTP message
        // code and the verified loginName when they are present.
        if (isCodVerified) {
            orderRequest.setPaymentType("3");
            if (!TextUtils.isEmpty(codPaymentSection.messageCode)) {
                orderRequest.setMessageCode(codPaymentSection.messageCode);
            }

            if (!TextUtils.isEmpty(loginName)) {
                orderRequest.setLoginName(loginName);
            }
        }

        priceHelper.createOrder(orderRequest);
        FireBaseManager.getInstance()
            .logCheckout("checkout_progress", 3L);
    }

    /**
     * Copies the shared checkout state into a request. The order type is chosen by the first case
     * that matches, in this order: bargain, deposit, guest, isTcs, and then the normal or V-code
     * order. For example, a guest bargain order gets "34" because the bargain case is checked
     * first.
     */
    private void fillOrderRequest(OrderRequest orderRequest, String selectedCouponCode) {
        if (!TextUtils.isEmpty(bargainActivityCode)) {
            orderRequest.setBargainActivityCode(bargainActivityCode);
            orderRequest.setOrderType("34");
            orderRequest.setAutoUseCoupon(Boolean.valueOf(enableAutoCoupon));
        } else if (productType == Constants.PRODUCT_TYPE_DEPOSIT) {
            orderRequest.setOrderType("18");
            orderRequest.setAutoUseCoupon(autoUseCoupon);
        } else if (isGuestBuy) {
            orderRequest.setOrderType("24");
        } else if (isTcs) {
            orderRequest.setImeiCode(snCode);
            orderRequest.setOrderType("14");
        } else {
            if (isVCodeOrder) {
                orderRequest.setOrderType("16");
            } else {
                orderRequest.setOrderType("0");
            }

            orderRequest.setAutoUseCoupon(autoUseCoupon);
        }

        if (invoiceSection != null && !TextUtils.isEmpty(invoiceSection.invoiceType)) {
            orderRequest.setCarrierInvoiceVOs(
                InvoiceUtils.buildCarrierInvoices(carrierCode, vatInvoice,
                    isGuestBuy ? shippingAddress : selectedShippingAddress,
                    invoiceSection.invoiceType));
        }
        orderRequest.setOrderItemReqArgs(orderItemArgs);
        String countryCode = CommonUtils.getCountry();
        String orderSouce = Constants.Country.getOrderSourceByCountryCode(countryCode);
        orderRequest.setOrderSouce(orderSouce);
        // Before the first successful reply carrierCode is null, so the first pricing request
        // never carries a coupon.
        if (!TextUtils.isEmpty(selectedCouponCode) && !TextUtils.isEmpty(carrierCode)) {
            CouponArg discountCouponInfoVO = new CouponArg();
            discountCouponInfoVO.setCarrierCode(carrierCode);
            discountCouponInfoVO.setCouponCode(selectedCouponCode);
            ArrayList<CouponArg> discountCouponList = new ArrayList<>();
            discountCouponList.add(discountCouponInfoVO);
            orderRequest.setCouponList(discountCouponList);
        }

        orderRequest.setSalePortal("3");
        orderRequest.setDeliveryMethod(deliveryId);
        orderRequest.setDeliveryName(deliveryName);
        // A stored default tax argument is sent only when it is non-empty.
        if (!TextUtils.isEmpty(spManager.getString("OVERSEA_TAX_DEFAULT", ""))) {
            orderRequest.setTaxReqArg(spManager.getString("OVERSEA_TAX_DEFAULT", ""));
        }

        // Guests send the full address objects, while members send only saved-address ids.
        if (isGuestBuy) {
            orderRequest.setDeliveryAddress(shippingAddress);
            orderRequest.setBillingAddress(billingAddress);
        } else {
            orderRequest.setAddressID(addressId);
            orderRequest.setBillingAddressID(billingAddressId);
        }

    }

    @Event({
        R.id.place_order, R.id.no_address_cancle_iv, R.id.refresh_layout
    })
    private void onClick(View view) {
        // Clicks within 800 ms of the last one are ignored.
        if (!UIUtils.isFastClick(800L)) {
            int id = view.getId();
            if (id != R.id.no_address_cancle_iv) {
                if (id != R.id.place_order) {
                    if (id == R.id.refresh_layout) {
                        loadData();
                    }
                } else if (canPlaceOrder) {
                    canPlaceOrder = false;
                    placeOrder();
                    requestMessageCode();
                }
            } else {
                // The close icon only hides the no-address notice.
                noAddressLayout.setVisibility(View.GONE);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowCouponPopupWindowEvent event) {

        // Events aimed at another activity instance are ignored.
        if (event.getActivityHashcode() != this.hashCode()) {
            return;
        }
        if (couponPopupSection == null) {
            return;
        }
        View contentLayout = this.contentLayout;
        CouponPopupWindow popupSection = this.couponPopupSection;

        // The popup opens only when its anchor is hidden, it is not already showing and the
        // content is visible. It is shifted up by its own height so that it rises from the bottom
        // of contentLayout.
        if (popupSection.anchorView.getVisibility() != View.VISIBLE
            && !popupSection.popupWindow.isShowing()
            && contentLayout.getVisibility() == View.VISIBLE) {
            // The posted event comes back to this activity's ClickCartEvent handler, which
            // animates the cover in.
            ClickCartEvent clickCartEvent = new ClickCartEvent();
            clickCartEvent.setFatherCode("OrderCheckOutAcitvity");
            clickCartEvent.setShowSkuInfoView(true);
            EventBus.getDefault()
                .post(clickCartEvent);
            popupSection.popupWindow
                .showAsDropDown(contentLayout, 0,
                    -popupSection.popupWindow.getHeight());
        }

        if (isNoCouponSelected) {
            usedCouponInfo = null;
        }

        couponPopupSection.updateCoupons(effectiveCoupons, invalidCoupons, usedCouponInfo);
    }

    /**
     * Handles every pricing reply, using the echoed tag. A rejected typed coupon only shows an
     * error, and COUPON_PAGE replies only start a point refresh. REFRESH_POINT_PAY replies update
     * only the point amount. A login-required code starts login, and any other non-empty code
     * closes the page. Otherwise a success rebuilds every section from the first ConfirmVO.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuildOrderInfo buildOrderInfo) {
        if (buildOrderInfo == null) {
            return;
        }

        boolean isOccur = false;
        if (!buildOrderInfo.isSuccess() && TextUtils
            .equals(buildOrderInfo.getInvokedBy(), "COUPON_CODE_NEED_BUILD_ORDER")) {

            // A rejected typed coupon leaves the rest of the page as it was, and only the code
            // field shows the error.
            CouponController codeSection = couponCodeSection;
            String couponErrorString;
            // A result code that does not parse as an int is treated as unknown.
            // Each known code maps to its own coupon message, and any other code falls back to the
            // generic can-not-use text.
            switch (parseResultCode(buildOrderInfo.getResultCode())) {
                case 34100:
                    couponErrorString = codeSection.host.getResources()
                        .getString(R.string.coupon_system_is_busy);
                    break;
                case 34208:
                    couponErrorString = codeSection.host.getResources()
                        .getString(
                            com.jallevio.login.R.string.coupon_outside_the_valid_date_range);
                    break;
                case 34209:
                    couponErrorString = codeSection.host.getResources()
                        .getString(
                            com.jallevio.login.R.string.coupon_order_can_be_purchased_using);
                    break;
                case 34210:
                    couponErrorString = codeSection.host.getResources()
                        .getString(
                            com.jallevio.login.R.string.coupon_amount_cannot_be_larger);
                    break;
                case 34211:
                    couponErrorString = codeSection.host.getResources()
                        .getString(
                            com.jallevio.login.R.string.coupon_are_not_available_for_this_order);
                    break;
                case 34217:
                    couponErrorString = codeSection.host.getResources()
                        .getString(
                            com.jallevio.login.R.string.coupon_not_your_own_coupon);
                    break;
                case 34218:
                    couponErrorString = codeSection.host.getResources()
                        .getString(com.jallevio.login.R.string.coupon_can_not_use);
                    break;
                case 34221:
                    couponErrorString = codeSection.host.getResources()
                        .getString(com.jallevio.login.R.string.coupon_has_been_used);
                    break;
                case 34330:
                    couponErrorString = codeSection.host.getResources()
                        .getString(
                            com.jallevio.login.R.string.coupon_no_any_coupon_is_available);
                    break;
                case 34333:
                    couponErrorString = codeSection.host.getResources()
                        .getString(
                            com.jallevio.login.R.string.coupon_has_exceeded_the_limit);
                    break;
                case 34334:
                    couponErrorString = codeSection.host.getResources()
                        .getString(com.jallevio.login.R.string.coupon_products_use_limit);
                    break;
                default:
                    couponErrorString = codeSection.host.getResources()
                        .getString(com.jallevio.login.R.string.coupon_can_not_use);
            }

            // When the chosen resource string is empty the field is left as it is and only a log
            // line is written.
            if (!TextUtils.isEmpty(couponErrorString)) {
                codeSection.errorText.setText(couponErrorString);
                codeSection.errorText.setVisibility(View.VISIBLE);
                codeSection.divider.setBackgroundColor(
                    codeSection.host.getResources().getColor(com.jallevio.login.R.color.fail_text_color));
            } else {
                AppLog.Companion.debug("CouponCodeEvent", "errorMsg is empty!");
            }

            // Clearing the code keeps later pricing requests from sending the rejected coupon
            // again.
            selectedCouponCode = "";
            couponCodeSection.appliedCode = selectedCouponCode;
            return;
        } else if (TextUtils.equals(buildOrderInfo.getInvokedBy(), "COUPON_PAGE_NEED_BUILD_ORDER")) {
            // A reply to a coupon-page choice is not rendered. Members instead start a point
            // refresh, and that reply goes through the REFRESH_POINT_PAY branch below.
            if (!isGuestBuy) {
                buildOrder("REFRESH_POINT_PAY_NEED_BUILD_ORDER");
            }

            return;
        }

        if (!isGuestBuy) {
            if (TextUtils.equals(buildOrderInfo.getInvokedBy(),
                "REFRESH_COUPON_DISCOUNT_NEED_BUILD_ORDER")) {
                // After a coupon discount refresh, a point refresh follows when point pay is open.
                // This reply still goes on to rebuild the page below.
                if (pointPaySection != null && PointPaySection.isPointPayOpen()) {
                    buildOrder("REFRESH_POINT_PAY_NEED_BUILD_ORDER");
                }
            }

            if (TextUtils.equals(buildOrderInfo.getInvokedBy(),
                "REFRESH_POINT_PAY_NEED_BUILD_ORDER")) {
                // A point refresh reply only updates pointPayAmount and the point views. Nothing
                // else on the page is redrawn.
                if (!BaseUtils.isListEmpty(buildOrderInfo.getConfirmVOLists())) {
                    pointPayAmount =
                        buildOrderInfo.getConfirmVOLists().get(0).getPointPay();
                    refreshPointPay();
                }

                return;
            }
        }

        // This code starts login with logTag as the origin. A code that is not empty and not this
        // one shows the server's info and closes the page.
        if (TextUtils.equals(buildOrderInfo.getResultCode(), "200916")) {
            LoginManager.getInstance()
                .startNativeLogin(this, logTag);
            isOccur = true;
        } else if (TextUtils.isEmpty(buildOrderInfo.getResultCode())) {
            isOccur = false;
        } else {
            if (!TextUtils.isEmpty(buildOrderInfo.getInfo())) {
                ToastUtils.getInstance()
                    .showImageToast(this, buildOrderInfo.getInfo(), null, 0);
            }

            finish();
            isOccur = true;
        }

        if (!isOccur) {
            if (buildOrderInfo.isSuccess()) {
                this.buildOrderInfo = buildOrderInfo;
                ProgressDialogUtil.dismissProgress();
                checkOutBodyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                systemBusyLayout.setVisibility(View.GONE);
                if (!BaseUtils.isListEmpty(buildOrderInfo.getConfirmVOLists())) {
                    ConfirmVO confirmVO = buildOrderInfo.getConfirmVOLists().get(0);
                    // orderPriceText is derived only when both cash pay and delivery fee are
                    // present. Deposit products with a fixed price use deposit + balance -
                    // delivery fee; for example 100 + 400 - 20 gives "480".
                    if (confirmVO.getCashPay() != null && confirmVO.getDeliveryFee() != null) {
                        cashPay = confirmVO.getCashPay();
                        SingleProductVO singleProductVO =
                            PriceHelper.getFirstProduct(confirmVO);
                        if (productType == Constants.PRODUCT_TYPE_DEPOSIT && singleProductVO
                            .isPriceDefinite()) {
                            BigDecimal zeroPrice = new BigDecimal(0);
                            BigDecimal aftDisPrice = zeroPrice;
                            if (confirmVO.getBalanceAmount() != null
                                && confirmVO.getDepositAmount() != null) {
                                aftDisPrice = confirmVO.getDepositAmount()
                                    .add(confirmVO.getBalanceAmount())
                                    .subtract(confirmVO.getDeliveryFee());
                            }
                            this.orderPriceText = String.valueOf(aftDisPrice);
                        } else if (isPointPayEnabled) {
                            this.orderPriceText = String.valueOf(
                                confirmVO.getCashPay().subtract(confirmVO.getDeliveryFee())
                                    .add(new BigDecimal(pointPayAmount)));
                        } else {
                            this.orderPriceText = String.valueOf(
                                confirmVO.getCashPay().subtract(confirmVO.getDeliveryFee()));
                        }
                    }

                    totalWeight = confirmVO.getTotalWeight();
                    if (!isGuestBuy) {
                        deliveryAddressFromServer = buildOrderInfo.getOrderDeliveryAddress();
                        billingAddressFromServer = buildOrderInfo.getOrderBillingAddressInfo();
                        if (deliveryAddressFromServer != null
                            && billingAddressFromServer != null) {
                            // The server's delivery address replaces the current one only when
                            // nothing is selected yet or the ids match. Example: if the user
                            // picked id 7 and the server returns id 5, id 7 stays and addressId is
                            // unchanged.
                            if (selectedShippingAddress == null ||
                            selectedShippingAddress.getId()
                                .equals(deliveryAddressFromServer.getId())) {
                                selectedShippingAddress = deliveryAddressFromServer;
                                addressId = selectedShippingAddress.getId()
                                    .toString();
                            }

                            if (selectedBillingAddress == null ||
                            selectedBillingAddress.getId()
                                .equals(billingAddressFromServer.getId())) {
                                selectedBillingAddress = billingAddressFromServer;
                                billingAddressId = selectedBillingAddress.getId()
                                    .toString();
                            }
                        } else if (billingAddressFromServer == null
                            && deliveryAddressFromServer != null) {
                            selectedShippingAddress = deliveryAddressFromServer;
                            addressId = selectedShippingAddress.getId()
                                .toString();
                            billingAddressId = selectedShippingAddress.getId()
                                .toString();
                        } else if (deliveryAddressFromServer == null && billingAddressFromServer != null) {
                            selectedShippingAddress = deliveryAddressFromServer;
                            selectedBillingAddress = billingAddressFromServer;
                            billingAddressId = selectedBillingAddress.getId()
                                .toString();
                        }

                        // COD needs a member shipping address and the COD switch. Example: with
                        // MAX_COD_ORDER_AMOUNT "1000", a cash pay of 1200 compares as 1 and only
                        // online payment remains, while 1000 compares as 0 and the zip code is
                        // checked. An empty limit always leads to the zip check.
                        if (selectedShippingAddress != null && isCodEnabled) {
                            String maxCodOrderAmount = spManager.getString("MAX_COD_ORDER_AMOUNT", "");
                            boolean maxCodOrderCondition =
                                !TextUtils.isEmpty(maxCodOrderAmount) && cashPay.compareTo(
                                    new BigDecimal(maxCodOrderAmount)) == 1;
                            if (!maxCodOrderCondition) {
                                // Only a non-empty pin code is queried. The reply arrives as
                                // QueryZipcodeInfoResp, and the true argument marks it as asked by
                                // this order page.
                                if (!TextUtils.isEmpty(selectedShippingAddress.getPinCode())) {
                                    QueryZipcodeInfoReq zipcodeInfoReq =
                                        new QueryZipcodeInfoReq(selectedShippingAddress.getPinCode()
                                            .trim());
                                    priceHelper.queryZipcodeInfo(zipcodeInfoReq, true);
                                }
                            } else if (codPaymentSection != null) {
                                codPaymentSection.selectOnlinePayment();
                            }
                        } else if (codPaymentSection != null) {
                            codPaymentSection.selectOnlinePayment();
                        }
                    }

                    // The address section is created and bound once. Its listener routes each user
                    // action to the matching address page, and later replies only rebind it.
                    addressSection = (AddressSectionView) checkOutBodyLayout.getTag(R.id.order_address_event);
                    if (addressSection == null) {
                        addressSection = new AddressSectionView(this, isGuestBuy);
                        checkOutBodyLayout.setTag(R.id.order_address_event, addressSection);
                        // Guests bind the local addresses, and members bind the selected ones.
                        if (isGuestBuy) {
                            addressSection.inflateAndBind(checkOutBodyLayout, shippingAddress,
                                billingAddress, addressList);
                        } else {
                            addressSection.inflateAndBind(checkOutBodyLayout, selectedShippingAddress,
                                selectedBillingAddress, addressList);
                        }

                        addressSection.listener =
                            new AddressSectionView.AddressListener() {
                                @Override
                                public final void onEditGuestAddress(int requestCode,
                                    OrderAddressInfo addressInfo) {
                                    openGuestAddressEditor(requestCode, addressInfo);
                                }

                                @Override
                                public final void onSelectAddress(int requestCode,
                                    AddressConstants.ADDRESS_TYPE addressType, String selectedId) {
                                    openAddressList(requestCode, addressType, selectedId);
                                }

                                @Override
                                public final void onAddShippingAndBillingAddress() {
                                    addShippingAndBillingAddress();
                                }

                                @Override
                                public final void onAddAddress() {
                                    addAddress();
                                }
                            };
                    } else if (isGuestBuy) {
                        addressSection.bindAddresses(checkOutBodyLayout, shippingAddress,
                            billingAddress, addressList);
                    } else {
                        addressSection.bindAddresses(checkOutBodyLayout, selectedShippingAddress,
                            selectedBillingAddress, addressList);
                    }

                    // isOccur is reused here to mean the addresses are complete: either both
                    // member addresses or both guest addresses are set. Only then is the shipping
                    // method list shown.
                    if ((selectedShippingAddress == null || selectedBillingAddress == null) &&
                    (shippingAddress == null || billingAddress == null)) {
                        //地址信息不完整
                        isOccur = false;
                    } else {
                        isOccur = true;
                    }

                    if (isOccur) {
                        shippingAddAddressMessage.setVisibility(View.GONE);
                        shippingMethodListView.setVisibility(View.VISIBLE);
                        // isTcs invoice-only checkouts hide the shipping block and its divider.
                        if (isTcs) {
                            if (invoiceSection.invoiceOnly || invoiceSection.newInvoiceOnly) {
                                shippingMethodLayout.setVisibility(View.GONE);
                                lineUnderShipping.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Delivery modes are fetched only while the list is empty and points are still
                    // forced on. In practice this means the first reply, or a reply after the
                    // remove-item dialog reset that state.
                    if (deliveryModes != null && deliveryModes.size() <= 0 && isPointPayEnabled) {
                        loadDeliveryModes();
                    }

                    priceCalculationView = (OrderPriceSection) checkOutBodyLayout.getTag(R.id.order_price_calculation_event);
                    if (priceCalculationView == null) {
                        priceCalculationView = new OrderPriceSection(this, productType);
                        checkOutBodyLayout.setTag(R.id.order_price_calculation_event, priceCalculationView);
                        // The section is told whether the shipping list is visible, and it renders
                        // the prices from the first ConfirmVO.
                        priceCalculationView.bind(checkOutBodyLayout, confirmVO,
                            shippingMethodListView.getVisibility() == View.VISIBLE);
                    } else {
                        priceCalculationView.render(confirmVO,
                            shippingMethodListView.getVisibility() == View.VISIBLE);
                    }

                    OrderPriceSection priceSection = priceCalculationView;

                    confirmVO.getSinglePrdList();
                    String isDisplayMsic = SharedPerformanceManager.newInstance().getString("DISPLAY_MISC_TAX", "");
                    // The tax-law tip shows only when DISPLAY_MISC_TAX is exactly "1".
                    if (TextUtils.equals(isDisplayMsic, "1")) {
                        priceSection.taxLawTipText.setVisibility(View.VISIBLE);
                    } else {
                        priceSection.taxLawTipText.setVisibility(View.GONE);
                    }

                    // isOccur is reused again, now to mean COD is selected. Example: with
                    // COD_ADDITIONAL_CHARGE "49.995", scale 2 with rounding mode 4 (half up) gives
                    // 50.00, which is passed to CoinUtils.getCoin with the pattern "#,##0.00".
                    if (isCodEnabled && codPaymentSection != null) {
                        isOccur = false;
                        if (codPaymentSection.codRadio != null && codPaymentSection.codRadio.isChecked()) {
                            isOccur = true;
                        }

                        if (isOccur) {
                            String codCharge = SharedPerformanceManager.newInstance()
                                .getString("COD_ADDITIONAL_CHARGE", "");
                            // An empty or "0" charge leaves the COD total container as it was.
                            if (!TextUtils.isEmpty(codCharge)
                                && !TextUtils.equals(codCharge, "0")) {
                                priceSection.codTotalContainer.setVisibility(View.VISIBLE);
                                BigDecimal codChargeDecimal = BigDecimal.valueOf(Double.valueOf(codCharge));
                                priceSection.codPriceText.setText(CoinUtils.getCoin(
                                    codChargeDecimal.setScale(2, 4).doubleValue(), "#,##0.00"));
                            }
                        } else {
                            priceSection.codTotalContainer.setVisibility(View.GONE);
                        }
                    }

                    if (!isGuestBuy) {
                        // The reply's point amount is taken only while points are forced on.
                        // Otherwise the value from the last point refresh is kept.
                        if (isPointPayEnabled) {
                            pointPayAmount = confirmVO.getPointPay();
                        }

                        refreshPointPay();
                    }

                    // Deposit products show and pay only the rounded deposit amount, and a missing
                    // deposit amount gives 0.00. The shipping adapter is marked as free shipping,
                    // with the charge waived only when the price is fixed.
                    if (productType == Constants.PRODUCT_TYPE_DEPOSIT) {
                        if (confirmVO.getDepositAmount() != null) {
                            payableAmount = confirmVO.getDepositAmount()
                                .setScale(2, 4)
                                .doubleValue();
                        } else {
                            payableAmount = 0.0D;
                        }

                        String depositNum = CoinUtils.getCoin(payableAmount, "#,##0.00");
                        totalPriceButton.setText(String.format(
                            getResources().getString(
                                com.jallevio.login.R.string.order_confirm_deposit_num), depositNum));
                        ShippingMethodAdapter shippingAdapter = orderItemAdapter;
                        boolean priceDefinite = PriceHelper.getFirstProduct(confirmVO).isPriceDefinite();
                        shippingAdapter.freeShipping = true;
                        shippingAdapter.shippingChargeWaived = priceDefinite;
                    } else {
                        // Other products pay the cash amount rounded half up to two decimals; for
                        // example 199.995 becomes 200.00.
                        payableAmount = confirmVO.getCashPay().setScale(2, 4)
                            .doubleValue();
                        totalPriceButton.setText(CoinUtils.getCoin(payableAmount, "#,##0.00"));
                    }

                    effectiveCoupons = buildOrderInfo.getConfirmVOLists().get(0).getEffectiveCoupons();
                    invalidCoupons = buildOrderInfo.getConfirmVOLists().get(0).getInvalidCoupons();
                    usedCouponInfo = buildOrderInfo.getConfirmVOLists().get(0).getUsedCouponInfo();

                    // A coupon that the server applied by itself becomes the code sent with later
                    // requests.
                    if (usedCouponInfo != null && usedCouponInfo.getCouponCode() != null) {
                        selectedCouponCode = usedCouponInfo.getCouponCode();
                    }

                    couponPopupSection.updateCoupons(effectiveCoupons, invalidCoupons, usedCouponInfo);

                    // The coupon picker appears only for non-isTcs checkouts with a current native
                    // login.
                    if (!isTcs && LoginStateChecker.getLoginState(LoginManager.getInstance().context,
                            LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin()) {
                        couponSection = (CouponSelector) checkOutBodyLayout.getTag(R.id.order_coupon_event);
                        if (couponSection == null) {
                            couponSection = new CouponSelector(this, productType,
                                effectiveCoupons, coverView);
                            checkOutBodyLayout.setTag(R.id.order_coupon_event, couponSection);
                            CouponSelector selector = couponSection;
                            View bodyView = checkOutBodyLayout;
                            ViewStub couponStub = bodyView.findViewById(R.id.order_coupon_view_stub);
                            // An inflated ViewStub takes itself out of the hierarchy, so the stub
                            // lookup returns null afterwards and inflation happens only once.
                            if (couponStub != null) {
                                couponStub.setLayoutResource(R.layout.layout_order_coupon);
                                couponStub.inflate();
                            }
                            selector.couponContainer = bodyView.findViewById(R.id.order_coupon_layout);
                            selector.usedCouponLayout = bodyView.findViewById(R.id.coupon_layout);
                            selector.couponLayout = bodyView.findViewById(R.id.coupon_apply_layout);
                            selector.couponRemoveText = bodyView.findViewById(R.id.coupon_remove_tv);
                            selector.congratulationsText = bodyView.findViewById(R.id.congratulations_tv);
                            selector.usedCouponText = bodyView.findViewById(R.id.coupon_code_des);
                            selector.usedCouponLayout.setOnClickListener(selector.clickListener);
                            selector.couponLayout.setOnClickListener(v -> openCouponPage());
                            selector.bindConfirmData(confirmVO);
                            couponSection.couponPopup =
                                new CouponPopup() {
                                    // Choosing no coupon also clears the used coupon. Any change
                                    // turns off automatic coupons and prices the order with the
                                    // coupon-page tag, whose reply only starts a point refresh.
                                    @Override
                                    public final void onCouponStateChanged(boolean noCoupon) {
                                        isNoCouponSelected = noCoupon;
                                        if (noCoupon) {
                                            usedCouponInfo = null;
                                        }
                                        autoUseCoupon = false;
                                        buildOrder("COUPON_PAGE_NEED_BUILD_ORDER");
                                    }

                                    @Override
                                    public final void onPopupShown() {
                                        coverView.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public final void onPopupDismissed() {
                                        coverView.setVisibility(View.GONE);
                                    }
                                };
                        } else {
                            couponSection.bindConfirmData(confirmVO);
                        }
                    }

                    // The typed-coupon section is created, wired to its views and refreshed the
                    // first time. Later replies only refresh it.
                    if (!isTcs) {
                        couponCodeSection = (CouponController) checkOutBodyLayout.getTag(R.id.order_coupon_code_event);
                        if (couponCodeSection == null) {
                            couponCodeSection = new CouponController(this, productType);
                            couponCodeSection.callback = this;
                            checkOutBodyLayout.setTag(R.id.order_coupon_code_event, couponCodeSection);
                            CouponController controller = couponCodeSection;
                            View bodyView = checkOutBodyLayout;
                            ViewStub codeStub = bodyView.findViewById(R.id.order_coupon_view_coupon_code);
                            if (codeStub != null) {
                                codeStub.setLayoutResource(R.layout.layout_order_coupon_code);
                                codeStub.inflate();
                            }
                            controller.couponSection = bodyView.findViewById(R.id.order_coupon_code_layout);
                            controller.appliedLayout = bodyView.findViewById(R.id.coupon_code_layout);
                            controller.appliedCodeText = bodyView.findViewById(R.id.coupon_code);
                            controller.couponDescText = bodyView.findViewById(R.id.coupon_code_des_tv);
                            controller.applyText = bodyView.findViewById(R.id.coupon_code_apply_tv);
                            controller.codeInput = bodyView.findViewById(R.id.discount_coupon_edit_text);
                            controller.inputLayout = bodyView.findViewById(R.id.coupon_code_apply_layout);
                            controller.noCouponText = bodyView.findViewById(R.id.discount_no_coupon_tv);
                            controller.errorText = bodyView.findViewById(R.id.error_msg_tv);
                            controller.divider = bodyView.findViewById(R.id.devider_line);
                            controller.removeText = bodyView.findViewById(R.id.coupon_code_remove_tv);
                            controller.inputLayout.setOnClickListener(controller);
                            controller.removeText.setOnClickListener(controller);
                            // The controller handles its own input and remove clicks and reports
                            // new codes through onCouponChanged.
                            controller.refresh(confirmVO);
                        } else {
                            couponCodeSection.refresh(confirmVO);
                        }
                    }

                    orderSummarySection = (OrderSummaryEvent) checkOutBodyLayout.getTag(R.id.order_summary_event);
                    OrderSummaryEvent summarySection = orderSummarySection;
                    // The summary is bound once. Later replies replace its product lists,
                    // recompute the total and refresh its adapter.
                    if (summarySection == null) {
                        orderSummarySection = new OrderSummaryEvent(this);
                        checkOutBodyLayout.setTag(R.id.order_summary_event,
                            orderSummarySection);
                        orderSummarySection.bind(checkOutBodyLayout, confirmVO,
                            productType, false);
                    } else {
                        summarySection.setProductLists(confirmVO.getSinglePrdList(),
                            confirmVO.getPackagePrdList());
                        summarySection.refreshTotal();
                        if (summarySection.adapter != null) {
                            summarySection.adapter.notifyDataSetChanged();
                        }
                    }

                    // The terms box is created only in European countries, and validateOrder
                    // checks it only when it exists.
                    if (CommonUtils.isEuropeCountry()) {
                        termsSection = (OrderTermsView) checkOutBodyLayout.getTag(R.id.order_check_terms_event);
                        if (termsSection == null) {
                            termsSection = new OrderTermsView(this, checkOutBodyLayout, orderScrollView);
                            checkOutBodyLayout.setTag(R.id.order_check_terms_event, termsSection);
                        }
                    }

                    carrierCode = buildOrderInfo.getConfirmVOLists().get(0).getCarrierCode();
                    // begin_checkout is reported once, from the first successful reply after
                    // points stop being forced on, that is after the delivery-mode reply. If an
                    // address is already bound, checkout progress step 2 follows.
                    if (!isPointPayEnabled && !checkoutStartReported) {
                        FireBaseManager.getInstance();
                        List<ConfirmVO> confirmVOLists = buildOrderInfo.getConfirmVOLists();
                        Bundle params = null;
                        if (BaseUtils.isListEmpty(confirmVOLists)) {
                            String tag = logTag;
                            AppLog.getInstance()
                                .error(tag == null ? "" : tag, "got uploadCheckoutStart dataSource is null");
                        } else {
                            params = new Bundle();
                            params.putParcelableArrayList("items", buildCheckoutItems(confirmVOLists));
                            params.putLong("checkout_step", 1L);
                        }
                        FireBaseManager.logEvent("begin_checkout", params);
                        if (addressSection.addressBound) {
                            FireBaseManager.getInstance()
                                .logCheckout("checkout_progress", 2L);
                        }
                        checkoutStartReported = true;
                    }
                } else {

                    AppLog.Companion.debug(logTag, "订单请求交易计算返回为空: ");
                    // An empty confirm list shows the system-busy view when a connection exists,
                    // otherwise the network error.
                    if (BaseUtils.isConnectionAvailable(this)) {
                        ProgressDialogUtil.dismissProgress();
                        checkOutBodyLayout.setVisibility(View.GONE);
                        networkErrorLayout.setVisibility(View.GONE);
                        systemBusyLayout.setVisibility(View.VISIBLE);
                    } else {
                        showNetworkError();
                    }
                }
            } else if ("34218".equals(buildOrderInfo.getCode())) {
                ToastUtils.getInstance()
                    .showImageToast(this, buildOrderInfo.getMsg(), null, 0);
            } else {
                setErrorLayout();
            }

        }
    }

    /**
     * Flattens the order for analytics, in this order: each single product followed by its gifts,
     * then for each package its sub-products (tagged with the package SKU), its gifts and the
     * package itself last. Example: a package with two sub-products and one gift adds four
     * bundles. The list is also stored on FireBaseManager.
     */
    private ArrayList<Bundle> buildCheckoutItems(List<ConfirmVO> confirmVOLists) {
        ArrayList<Bundle> items = new ArrayList<>();
        for (ConfirmVO confirmVO : confirmVOLists) {
            if (!BaseUtils.isListEmpty(confirmVO.getSinglePrdList())) {
                for (SingleProductVO product : confirmVO.getSinglePrdList()) {
                    items.add(buildProductBundle(product));
                    List<GiftVO> giftList = product.getGiftList();
                    if (!BaseUtils.isListEmpty(giftList)) {
                        for (GiftVO gift : giftList) {
                            items.add(buildGiftBundle(gift, product.getSkuCode(), product.getQuantity()));
                        }
                    }
                }
            }
            if (!BaseUtils.isListEmpty(confirmVO.getPackagePrdList())) {
                for (SingleProductVO packageProduct : confirmVO.getPackagePrdList()) {
                    Bundle packageBundle = buildProductBundle(packageProduct);
                    List<GiftVO> giftList = packageProduct.getGiftList();
                    List<SingleProductVO> subOrderItemVOs = packageProduct.getSubOrderItemVOs();
                    if (!BaseUtils.isListEmpty(subOrderItemVOs)) {
                        for (SingleProductVO subProduct : subOrderItemVOs) {
                            String ownerSkuCode = packageProduct.getSkuCode();
                            Bundle subBundle = buildProductBundle(subProduct);
                            subBundle.putString("product_owner", ownerSkuCode);
                            items.add(subBundle);
                        }
                    }
                    if (!BaseUtils.isListEmpty(giftList)) {
                        for (GiftVO gift : giftList) {
                            items.add(buildGiftBundle(gift, packageProduct.getSkuCode(), packageProduct.getQuantity()));
                        }
                    }
                    items.add(packageBundle);
                }
            }
        }
        FireBaseManager.getInstance().items = items;
        return items;
    }

    private Bundle buildProductBundle(SingleProductVO product) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", product.getName());
        bundle.putString("item_id", product.getSkuCode());
        // A missing SKU price is sent as zero through orZero.
        bundle.putDouble("price", FireBaseManager.orZero(product.getSkuPrice()).doubleValue());
        bundle.putString("currency", Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
        bundle.putString("item_brand", "undefined");
        bundle.putString("item_variant", "undefined");
        try {
            // A quantity that is not an integer leaves the quantity key out and only logs the
            // error.
            bundle.putInt("quantity", Integer.parseInt(product.getQuantity()));
        } catch (NumberFormatException e) {
            String tag = logTag;
            AppLog.getInstance().error(tag == null ? "" : tag, "NumberFormatException:");
        }
        return bundle;
    }

    /**
     * Gifts are reported with the price "0.0" and their owner's SKU. The quantity is the gift
     * count times the owner's count; for example 2 × 3 gives 6. If either value is not an integer,
     * the quantity key is left out.
     */
    private Bundle buildGiftBundle(GiftVO gift, String ownerSkuCode, String ownerQuantity) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", gift.getName());
        bundle.putString("item_id", gift.getGiftCode());
        bundle.putString("price", "0.0");
        bundle.putString("currency", Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
        bundle.putString("item_brand", "undefined");
        bundle.putString("item_variant", "undefined");
        bundle.putString("product_owner", ownerSkuCode);
        try {
            bundle.putInt("quantity", Integer.parseInt(gift.getQuantity()) * Integer.parseInt(ownerQuantity));
        } catch (NumberFormatException e) {
            String tag = logTag;
            AppLog.getInstance().error(tag == null ? "" : tag, "NumberFormatException:");
        }
        return bundle;
    }

    /**
     * Returns -1 for any value that is not an integer, including null, because Integer.parseInt
     * throws NumberFormatException for both. The switch then falls to its default message.
     */
    private static int parseResultCode(String resultCode) {
        try {
            return Integer.parseInt(resultCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPointBalanceDetailEntity entity) {
        // Failed balance replies are ignored, and the previous balance stays in place.
        if (entity.isSuccess()) {
            userPointBalance = entity;
            refreshPointPay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetSubscriberStatusResp resp) {
        subscriberStatus = resp;
        // Subscribed users get the notification section hidden. For others it is created on the
        // first reply and shown on later replies.
        if (resp.isSubscriberd()) {
            if (notificationSection != null) {
                notificationSection.notificationLayout.setVisibility(View.GONE);
            }
        } else {
            notificationSection = (NotificationSection) checkOutBodyLayout.getTag(R.id.order_check_notification_event);
            if (notificationSection == null) {
                notificationSection = new NotificationSection(this, checkOutBodyLayout);
                checkOutBodyLayout.setTag(R.id.order_check_notification_event, notificationSection);
                return;
            }
            notificationSection.show();
        }
    }

    /**
     * Shows the server-error view with refresh when a connection exists, otherwise the network
     * error.
     */
    @Override
    public void setErrorLayout() {
        if (BaseUtils.isConnectionAvailable(this)) {
            ProgressDialogUtil.dismissProgress();
            refreshLayout.setVisibility(View.VISIBLE);
            checkOutBodyLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.GONE);
            serverErrorLayout.setVisibility(View.VISIBLE);
            refreshTextView.setVisibility(View.VISIBLE);
            return;
        }
        showNetworkError();
    }

    /**
     * Point pay appears only when the last reply allows points and a balance is known. Otherwise
     * the price section's point row is hidden.
     */
    private void refreshPointPay() {
        if (buildOrderInfo != null && buildOrderInfo.isEnablePoint()
            && userPointBalance != null) {
            if (priceCalculationView != null) {
                priceCalculationView.setPointPay(pointPaySection.pointEnabled, pointPayAmount);
            }

            pointPaySection.bind(buildOrderInfo, userPointBalance, productType == Constants.PRODUCT_TYPE_DEPOSIT);
        } else if (priceCalculationView != null) {  //设置积分抵扣是否显示
            priceCalculationView.pointPayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the create-order reply. Code 200916 starts login and sets isPendingLoginBuy so the
     * order is retried afterwards. Any other code shows its info and unlocks the button. A success
     * with order codes finishes the purchase, and a success without them offers the remove-item
     * dialog or a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateOrderInfo createOrderInfo) {
        if (TextUtils.equals(createOrderInfo.getResultCode(), "200916")) {
            isPendingLoginBuy = true;
            canPlaceOrder = true;  //可以付款
            LoginManager.getInstance()
                .startNativeLogin(this, this.logTag);
        } else {
            isPendingLoginBuy = false;
            if (!TextUtils.isEmpty(createOrderInfo.getResultCode())) {
                if (!TextUtils.isEmpty(createOrderInfo.getInfo())) {
                    ToastUtils.getInstance()
                        .showImageToast(this, createOrderInfo.getInfo(), null, 0);
                }

                canPlaceOrder = true;     //点击付款之后订单的返回状态值有误
            } else {
                if (createOrderInfo.isSuccess()) {
                    // Members who chose a business invoice save it with the order's carrier code
                    // after the order succeeds.
                    if (vatInvoice != null && !isGuestBuy && invoiceSection != null) {
                        ArrayMap<String, String> params = URLUtils.initRequestParams();
                        InvoiceInfoVO invoice = new InvoiceInfoVO();
                        invoice.setInvoiceType(invoiceSection.invoiceType);
                        invoice.setCarrierCode(carrierCode);
                        invoice.setCompany(vatInvoice.getCompanyName());
                        TaxpayInvoiceInfoVO taxpayInvoiceInfoVO = new TaxpayInvoiceInfoVO(vatInvoice);
                        invoice.setTaxpayInvoiceInfo(taxpayInvoiceInfoVO);
                        params.put("invoiceInfo", new Gson().toJson(invoice));
                        params.put("invoiceInfo", new Gson().toJson(invoice));
                        priceHelper.saveInvoiceInfo(params);
                    }

                    if (createOrderInfo.getOrderCodes() != null) {
                        List orderItemArgs;
                        // For cart orders the delete ids copied in onCreate are read back,
                        // skipping empty ones, and sent as a JSON list in mainItemIds so the
                        // bought cart lines are removed.
                        if (isFromCart && this.orderItemArgs != null) {
                            orderItemArgs = new ArrayList();

                            for (OrderItemReqArgg main : this.orderItemArgs) {
                                String str = main.getItemDelIdFromItemProp();
                                if (!TextUtils.isEmpty(str)) {
                                    orderItemArgs.add(str);
                                }
                            }

                            if (!BaseUtils.isListEmpty(orderItemArgs)) {
                                ArrayMap<String, String> params = URLUtils.initRequestParams();
                                String content = new Gson().toJson(orderItemArgs);
                                params.put("mainItemIds", content);
                                RequestSigner signer = new RequestSigner(this);
                                boolean fromCart = isFromCart;
                                RequestSigner.sign(params);
                                HttpClient.execute(new DeleteCartItemsTask(signer.context, params, fromCart));
                            }
                        }

                        String orderCode = createOrderInfo.getOrderCodes();
                        // Verified COD orders skip payment and open the result page with iscod
                        // "1", status "true" and the order code as out_trade_no.
                        if (isCodVerified) {
                            HashMap<String, String> paymentResult = new HashMap<>();
                            paymentResult.put("iscod", "1");
                            paymentResult.put("payment_result_status", "true");
                            paymentResult.put("out_trade_no", orderCode);
                            Intent intent = new Intent(this, PaymentResultActivity.class);
                            intent.putExtra("payment_result_info", paymentResult);
                            intent.putExtra("productType", productType);
                            this.startActivity(intent);
                        } else {
                            AppLog.Companion.debug(logTag, "创建订单成功");
                            Intent payIntent = PaySwitchRouter.createPayIntent(this, isGuestBuy, payType);
                            payIntent.putExtra("orderCode", orderCode);
                            payIntent.putExtra("totalCashPay", totalPriceButton.getText());
                            payIntent.putExtra("order_checkout_to_pay", checkoutToPay);
                            // Guests have no saved addresses, so the payment page receives the
                            // whole pricing reply with the guest addresses attached.
                            if (isGuestBuy) {
                                buildOrderInfo.setGuestDeliveryAddress(shippingAddress);
                                buildOrderInfo.setGuestBillingAddress(billingAddress);
                                String buildOrderInfoJson = new Gson().toJson(buildOrderInfo);
                                payIntent.putExtra("buildOrderInfo", buildOrderInfoJson);
                            }

                            payIntent.putExtra("isGuestBuy", isGuestBuy);
                            payIntent.putExtra("productType", productType);
                            this.startActivity(payIntent);
                        }

                        // Logged-in users get their cart info and cart count refreshed before the
                        // page closes.
                        if (LoginStateChecker.getLoginState(LoginManager.getInstance().context,
                            LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin()) {
                            ArrayMap<String, String> params = URLUtils.initRequestParams();
                            params.put("type", "0");
                            priceHelper.refreshCartInfo(params);
                            CartNumberManager.getInstance();
                            CartNumberManager.getShopCartNumber(this);
                        }

                        finish();
                        return;
                    }

                    AppLog.Companion.debug(logTag, "创建订单失败");
                    canPlaceOrder = true;
                    // A failed create that returns confirm data means some items cannot be bought,
                    // so the dialog lets the user remove them.
                    if (!BaseUtils.isListEmpty(
                        createOrderInfo.getConfirmVOLists())) {
                        showRemoveItemDialog(createOrderInfo);
                    } else {
                        ToastUtils.getInstance()
                            .showImageToast(this, this.getResources().getString(
                                com.jallevio.login.R.string.order_create_failed),
                                null, 0);
                    }
                } else {
                    canPlaceOrder = true;
                    AppLog.Companion.debug(logTag, "订单请求交易计算返回为空: ");
                    if (BaseUtils.isConnectionAvailable(this)) {
                        ProgressDialogUtil.dismissProgress();
                        checkOutBodyLayout.setVisibility(View.GONE);
                        networkErrorLayout.setVisibility(View.GONE);
                        systemBusyLayout.setVisibility(View.VISIBLE);
                    } else {
                        showNetworkError();
                    }
                }

            }

        }
    }

    /**
     * Lists the products that the server marked for removal. If the server also returned items
     * that can still be bought, the title says the following items are unavailable and a remove
     * button is offered; otherwise it says all items are unavailable and only back or close
     * remain.
     */
    private void showRemoveItemDialog(CreateOrderInfo createOrderInfo) {
        CreateOrderInfo.ConfirmVOListsBean confirmVOListsBean =
            createOrderInfo.getConfirmVOLists().get(0);
        List orderItemArg = confirmVOListsBean.getOrderItemArg();
        AlertDialog.Builder builder =
            new AlertDialog.Builder(this, R.style.Dialog);
        LayoutInflater layoutInflater =
            (LayoutInflater) this.getSystemService("layout_inflater");
        View view =
            layoutInflater.inflate(R.layout.check_out_remove_item_layout,
                null);
        TextView removeDialogTitle =
            view.findViewById(R.id.remove_item_title);
        TextView goBackText = view.findViewById(R.id.go_back_tv);
        TextView removeText = view.findViewById(R.id.remove_item_tv);
        ImageView closeIcon = view.findViewById(R.id.dialog_close_iv);
        LinearLayout needRemoveLayout =
            view.findViewById(R.id.need_remove_layout);
        needRemoveLayout.removeAllViews();
        List<CreateOrderInfo.ConfirmVOListsBean.NeedRemoveProductBean> needRemoveProduct =
            confirmVOListsBean.getNeedRemoveProduct();
        if (!BaseUtils.isListEmpty(needRemoveProduct)) {
            for (CreateOrderInfo.ConfirmVOListsBean.NeedRemoveProductBean next : needRemoveProduct) {
                View removeItemLayout =
                    layoutInflater.inflate(R.layout.check_need_remove_item, null);
                TextView removeItemTitle =
                    removeItemLayout.findViewById(R.id.need_remove_item_title);
                removeItemTitle.setText(next.getName());
                TextView removeItemQty = removeItemLayout.findViewById(R.id.need_remove_item_qty);
                String removeItemQtyString = this.getResources().getString(com.jallevio.login.R.string.order_detail_product_quantity);
                removeItemQty.setText(String.format(removeItemQtyString, String.valueOf(next.getQuantity())));
                ImageView removeItemIcon = removeItemLayout.findViewById(R.id.need_remove_item_iv);
                String finalUrl = PathUtils.getImageRealPath(next.getPhotoPath(), next.getPhotoName());
                ImageUtils.bindRadiusImage(removeItemIcon, finalUrl, true);
                needRemoveLayout.addView(removeItemLayout);
            }
        }

        if (orderItemArg != null && orderItemArg.size() > 0) {
            removeDialogTitle.setText(com.jallevio.login.R.string.following_item_not_available);
            removeText.setVisibility(View.VISIBLE);
        } else {
            removeDialogTitle.setText(com.jallevio.login.R.string.all_item_not_available);
            removeText.setVisibility(View.GONE);
        }

        builder.setCancelable(false);
        // setContentView runs after show(), once the dialog has built its own layout, so the
        // custom view replaces that layout.
        removeItemDialog = builder.create();
        removeItemDialog.getWindow()
            .setBackgroundDrawableResource(com.jallevio.login.R.color.transparent);
        this.removeItemDialog.show();
        removeItemDialog.setContentView(view);
        removeItemDialog.getWindow()
            .setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params =
            this.removeItemDialog.getWindow().getAttributes();
        // The width is the screen width less twice dpToPx(20). For example, if dpToPx(20) gives
        // 60, a 1080 px screen gives 960.
        params.width =
            UIUtils.screenWidth(this) - UIUtils.dpToPx(this, 20.0F) * 2;
        params.height = UIUtils.screenHeight(this);
        removeItemDialog.getWindow().setAttributes(params);
        goBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OrderCheckOutActivity.this.finish();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (removeItemDialog != null) {
                    removeItemDialog.dismiss();
                }
            }
        });
        removeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (UIUtils.isFastClick(800L)) {
                    return;
                }

                // Remove keeps only the items the server returned and prices them again.
                if (orderItemArg != null && orderItemArg.size() > 0) {
                    orderItemArgs.clear();
                    orderItemArgs.addAll(orderItemArg);
                }

                // The reset runs only when the coupon picker exists: coupons go back to automatic,
                // points are forced on again, and the address and delivery choices are cleared.
                // The delivery list is emptied so the next reply loads it again.
                if (couponSection != null) {
                    couponSection.selectedCouponCode = "";
                    autoUseCoupon = true;
                    isPointPayEnabled = true;
                    addressId = "";
                    billingAddressId = "";
                    deliveryName = "";
                    deliveryId = "";
                    deliveryModes.clear();
                }

                buildOrder("");
                if (removeItemDialog != null) {
                    removeItemDialog.dismiss();
                }
            }
        });
    }

    /**
     * While the address section shows its add-address layout, the page scrolls to the top and the
     * order is not sent. Otherwise the order is submitted only if validateOrder passes, and a
     * failed validation unlocks the button.
     */
    private void placeOrder() {
        noAddressLayout.setVisibility(View.GONE);
        if (addressSection == null || addressSection.shippingLayout == null
            || addressSection.shippingLayout.addAddressLayout.getVisibility() != View.VISIBLE) {
            if (!validateOrder()) {
                canPlaceOrder = true;
            } else {
                submitOrder();
            }

        } else {
            canPlaceOrder = true;
            orderScrollView.smoothScrollTo(0, 0);
            ToastUtils.getInstance()
                .showShortToast(this,
                    getResources().getString(com.jallevio.login.R.string.place_order_no_address));
        }
    }

    private void requestMessageCode() {
        // Subscribes only when the notification box is checked and the last status reply said not
        // subscribed. Guests need a shipping email for this, and members pass null.
        if (notificationSection != null && notificationSection.checked && !subscriberStatus
            .isSubscriberd()) {
            if (isGuestBuy) {
                if (shippingAddress != null
                    && !TextUtils.isEmpty(shippingAddress.getEmail())) {
                    priceHelper.subscribeNotification(shippingAddress.getEmail());
                }
            } else {
                priceHelper.subscribeNotification((String) null);
            }

        }
    }

    /**
     * A null data intent is ignored entirely. The add-address request codes are the ones that
     * addAddress and addShippingAndBillingAddress pass when they start the address pages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            SafeIntentEx safeIntentEx = new SafeIntentEx(data);
            // Result code 1 comes back from the add-address pages. A plain add only prices the
            // order again, and an add of shipping and billing applies the returned address to
            // both.
            if (resultCode == 1) {
                if (requestCode == OrderConstants.ADD_ADDRESS_REQUEST_CODE) {
                    AppLog.Companion.debug(logTag, "添加地址成功");
                    buildOrder("");
                } else if (requestCode == OrderConstants.ADD_NEW_ADDRESS_REQUEST_CODE) {
                    AppLog.Companion.debug(logTag, "添加新地址成功");
                    applySelectedAddress(safeIntentEx);
                }

                if (!addressSection.addressBound) {
                    FireBaseManager.getInstance()
                        .logCheckout("checkout_progress", 2L);
                    addressSection.addressBound = true;
                }
            } else if (requestCode != OrderConstants.SELECT_COUPON_REQUEST_CODE || resultCode != OrderConstants.RESULT_SELECT_COUPON) {
                if (resultCode == OrderConstants.RESULT_CODE_SELECT_ADDRESS) {
                    if (!addressSection.addressBound) {
                        FireBaseManager.getInstance()
                            .logCheckout("checkout_progress", 2L);
                        addressSection.addressBound = true;
                    }

                    OrderAddressInfo selectedAddress =
                        (OrderAddressInfo) safeIntentEx.getParcelableExtra("mSelectConfigEntity");
                    if (selectedAddress == null) {
                        // When no address came back, a billing selection still prices the order
                        // again, while a shipping selection does nothing.
                        if (requestCode == OrderConstants.BILLINGREQUESTCODE) {
                            buildOrder("");
                        }

                        return;
                    }

                    // Choosing a shipping address also makes it the billing address. The delivery
                    // modes are then fetched again for the new zip code.
                    if (requestCode == OrderConstants.SHIPPINGREQDUESTCODE) {
                        addressId = selectedAddress.getId().toString();
                        selectedShippingAddress = selectedAddress;
                        billingAddressId = selectedAddress.getId().toString();
                        selectedBillingAddress = selectedAddress;
                        if (addressSection != null) {
                            addressSection.bindAddresses(checkOutBodyLayout,
                                PriceHelper.prepareAddress(selectedAddress, false),
                                selectedBillingAddress, addressList);
                        }

                        buildOrder("");
                        loadDeliveryModes();
                    } else if (requestCode == OrderConstants.BILLINGREQUESTCODE) {
                        // Choosing a billing address leaves the shipping address unchanged. The
                        // billing address is shown with prepareAddress's flag set to true.
                        billingAddressId = selectedAddress.getId().toString();
                        selectedBillingAddress = selectedAddress;
                        if (addressSection != null) {
                            addressSection.bindAddresses(checkOutBodyLayout,
                                selectedShippingAddress,
                                PriceHelper.prepareAddress(selectedAddress, true),
                                addressList);
                        }

                        buildOrder("");
                        loadDeliveryModes();
                    }
                } else if (resultCode == OrderConstants.RESULT_CODE_SELECT_ADD_ADDRESS) {
                    if (!addressSection.addressBound) {
                        FireBaseManager.getInstance()
                            .logCheckout("checkout_progress", 2L);
                        addressSection.addressBound = true;
                    }

                    applySelectedAddress(safeIntentEx);
                } else if (resultCode == OrderConstants.RESULT_CODE_SELECT_INVOICE) {
                    String returnInvoiceTypeData;
                    if (requestCode == OrderConstants.INVOICE_SELECT_REQUESTCODE) {
                        returnInvoiceTypeData =
                            safeIntentEx.getStringExtra("return_invoice_type");
                        // Types "1" and "50" set a plain invoice. Types "3" and "51" also carry a
                        // business invoice, which is kept in vatInvoice.
                        if (TextUtils.equals("1", returnInvoiceTypeData)
                            || TextUtils.equals("50", returnInvoiceTypeData)) {
                            invoiceSection.setInvoiceType(returnInvoiceTypeData);
                        } else if (TextUtils.equals("3", returnInvoiceTypeData)
                            || TextUtils.equals("51", returnInvoiceTypeData)) {
                            vatInvoice = (BaseVatInvoice) safeIntentEx.getParcelableExtra("return_vat_invoice");
                            invoiceSection.setBusinessInvoice(returnInvoiceTypeData, vatInvoice);
                        }

                    }

                    buildOrder("");
                } else if (resultCode == OrderConstants.RESULT_CODE_PRESS_BACK_FROM_ADDRESS) {
                    buildOrder("");
                } else {
                    // Any other result is treated as a guest address change. Editing the delivery
                    // address updates the email status and delivery modes, editing the billing
                    // address prices the order again, and adding an address sets both from the
                    // same result.
                    if (requestCode == OrderConstants.EDIT_GUEST_DELIVERY_ADDRESS_REQUEST_CODE) {
                        shippingAddress =
                            (OrderAddressInfo) safeIntentEx.getParcelableExtra("shoppingConfigEntity");
                        queryEmailInfo();
                        loadDeliveryModes();
                        if (!addressSection.addressBound) {
                            FireBaseManager.getInstance()
                                .logCheckout("checkout_progress", 2L);
                            addressSection.addressBound = true;
                        }
                    } else if (requestCode == OrderConstants.EDIT_GUEST_BILLING_ADDRESS_REQUEST_CODE) {
                        billingAddress =
                            (OrderAddressInfo) safeIntentEx.getParcelableExtra("shoppingConfigEntity");
                        buildOrder("");
                        if (!addressSection.addressBound) {
                            FireBaseManager.getInstance()
                                .logCheckout("checkout_progress", 2L);
                            addressSection.addressBound = true;
                        }
                    } else if (requestCode == OrderConstants.ADD_GUEST_DELIVERY_ADDRESS_REQUEST_CODE) {
                        shippingAddress =
                            (OrderAddressInfo) safeIntentEx.getParcelableExtra("shoppingConfigEntity");
                        billingAddress =
                            (OrderAddressInfo) safeIntentEx.getParcelableExtra("shoppingConfigEntity");
                        queryEmailInfo();
                        loadDeliveryModes();
                        if (!addressSection.addressBound) {
                            FireBaseManager.getInstance()
                                .logCheckout("checkout_progress", 2L);
                            addressSection.addressBound = true;
                        }
                    }

                    // Every other result, including codes that match no guest case, ends by
                    // rebinding the guest addresses.
                    if (addressSection != null) {
                        addressSection.bindAddresses(checkOutBodyLayout,
                            PriceHelper.prepareAddress(shippingAddress, false),
                            PriceHelper.prepareAddress(billingAddress, false),
                            addressList);
                    }

                }
            } else {
                // A coupon picked on the coupon page turns off automatic coupons and prices with
                // the discount-refresh tag. That reply is rendered and may chain a point refresh.
                couponSection.selectedCouponCode = safeIntentEx.getStringExtra("selectcouponCode");
                autoUseCoupon = false;
                buildOrder("REFRESH_COUPON_DISCOUNT_NEED_BUILD_ORDER");
            }

        }
    }

    /**
     * The coupon row opens the coupon page with the order's coupons, the usable ones first; the
     * coupon it returns (SELECT_COUPON_REQUEST_CODE, RESULT_SELECT_COUPON) prices the order again.
     */
    private void openCouponPage() {
        ArrayList<CouponInfo> coupons = new ArrayList<>(effectiveCoupons);
        coupons.addAll(invalidCoupons);
        // A sticky event stays on the bus, so the coupon page can receive the copied list after it
        // starts and registers.
        EventBus.getDefault().postSticky(coupons);
        Intent intent = new Intent(this, DiscountCouponActivity.class);
        intent.putParcelableArrayListExtra("orderItemReqArgs", orderItemArgs);
        intent.putExtra("mEffectiveCouponsSize", effectiveCoupons.size());
        startActivityForResult(intent, OrderConstants.SELECT_COUPON_REQUEST_CODE);
    }

    /**
     * Applies an address returned by an add or select page as both shipping and billing address.
     * It then rebinds, prices again and fetches delivery modes. When no address came back it only
     * prices again.
     */
    private void applySelectedAddress(SafeIntent safeIntent) {
        OrderAddressInfo selectedAddress =
            (OrderAddressInfo) safeIntent.getParcelableExtra("mSelectConfigEntity");
        if (selectedAddress == null) {
            buildOrder("");
        } else {
            addressId = selectedAddress.getId().toString();
            selectedShippingAddress = selectedAddress;
            billingAddressId = selectedAddress.getId().toString();
            selectedBillingAddress = selectedAddress;
            if (addressSection != null) {
                addressSection.bindAddresses(checkOutBodyLayout,
                    selectedShippingAddress, selectedBillingAddress, addressList);
            }

            buildOrder("");
            loadDeliveryModes();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryTidRandomResp resp) {
        // Result "1" means the captcha passed: the mobile fields are locked and the OTP step is
        // shown. When OTP is not enabled, COD counts as verified at once and the order is priced
        // again.
        if ("1".equals(resp.getResultCode())) {
            if (codPaymentSection != null) {
                codPaymentSection.captchaPassed = true;
                codPaymentSection.sendOtpTipText.setText(codPaymentSection.context.getResources()
                    .getString(com.jallevio.login.R.string.otp_sent_to_your_mobile_number));
                codPaymentSection.otpMobileEditButton.setVisibility(View.VISIBLE);
                codPaymentSection.otpMobileEdit.setFocusable(false);
                codPaymentSection.otpMobileEdit.setFocusableInTouchMode(false);
                codPaymentSection.otpMobileEdit.setClickable(false);
                codPaymentSection.countryCodeEdit.setFocusable(false);
                codPaymentSection.countryCodeEdit.setFocusableInTouchMode(false);
                codPaymentSection.countryCodeEdit.setClickable(false);
                codPaymentSection.captchaEdit.setText("");
                codPaymentSection.captchaTip.setVisibility(View.GONE);
                codPaymentSection.captchaLayout.setVisibility(View.GONE);
                codPaymentSection.captchaErrorText.setVisibility(View.GONE);
                codPaymentSection.sendOtpButton.setVisibility(View.GONE);
                codPaymentSection.verifyOtpButton.setVisibility(View.VISIBLE);
                codPaymentSection.otpEdit.setText("");
                codPaymentSection.otpCheckTipText.setVisibility(View.INVISIBLE);
                if (TextUtils.equals(codPaymentSection.otpEnabled, "1")) {
                    codPaymentSection.otpLayout.setVisibility(View.VISIBLE);
                } else {
                    codPaymentSection.paymentCallback.setCodVerified(true);
                    if (codPaymentSection.paymentCallback != null) {
                        codPaymentSection.paymentCallback.onPaymentChanged();
                    }

                    codPaymentSection.otpLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (codPaymentSection != null) {
                // A failed request clears captchaPassed, so validateOrder keeps asking for
                // verification.
                codPaymentSection.captchaPassed = false;
            }

            ToastUtils.getInstance()
                .showImageToast(this,
                    getResources().getString(com.jallevio.login.R.string.getValidateCode_fail),
                    null, 0);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValidateMessageCodeReq validateResult) {
        // A valid code stores the login name, marks COD as verified, locks the OTP input and
        // prices the order again with COD.
        if (validateResult.isValidateResult()) {
            loginName = validateResult.getLoginName();
            codPaymentSection.paymentCallback.setCodVerified(true);
            codPaymentSection.otpLine.setBackgroundResource(com.jallevio.login.R.color.black);
            codPaymentSection.otpOkIcon.setVisibility(View.VISIBLE);
            codPaymentSection.otpCheckTipText.setVisibility(View.VISIBLE);
            codPaymentSection.otpCheckTipText.setText(codPaymentSection.context.getResources()
                .getString(com.jallevio.login.R.string.otp_verified_success));
            codPaymentSection.otpCheckTipText.setTextColor(codPaymentSection.context.getResources()
                .getColor(com.jallevio.login.R.color.coupon_tv));
            codPaymentSection.verifyOtpButton.setVisibility(View.GONE);
            codPaymentSection.otpEdit.setFocusable(false);
            codPaymentSection.otpEdit.setFocusableInTouchMode(false);
            codPaymentSection.otpEdit.setClickable(false);
            if (codPaymentSection.paymentCallback != null) {
                codPaymentSection.paymentCallback.onPaymentChanged();
            }
        } else {
            codPaymentSection.otpLine.setBackgroundResource(com.jallevio.login.R.color.fail_text_color);
            codPaymentSection.otpOkIcon.setVisibility(View.INVISIBLE);
            codPaymentSection.otpCheckTipText.setVisibility(View.VISIBLE);
            codPaymentSection.otpCheckTipText.setText(codPaymentSection.context.getResources()
                .getString(com.jallevio.login.R.string.otp_invalid));
            codPaymentSection.otpCheckTipText.setTextColor(codPaymentSection.context.getResources()
                .getColor(com.jallevio.login.R.color.fail_text_color));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryZipcodeInfoResp resp) {
        // Only replies to the order page's own zip queries are handled. If COD is not available or
        // the query fails, online payment is selected.
        if (resp.isFromOrder()) {
            if (resp.isSuccess()) {
                ZipcodeInfo zipcodeInfo = resp.getZipcodeInfo();
                if (zipcodeInfo != null && TextUtils.equals(zipcodeInfo.getCodAvailable(), "Y")) {
                    codPaymentSection = (PaymentOptionsView) checkOutBodyLayout.getTag(R.id.order_payment_options_event);
                    // The payment options are created on the first positive reply and shown again
                    // on later ones.
                    if (codPaymentSection == null) {
                        codPaymentSection = new PaymentOptionsView(this, checkOutBodyLayout);
                        checkOutBodyLayout.setTag(R.id.order_payment_options_event, codPaymentSection);
                        codPaymentSection.paymentCallback =
                            new PaymentOptionsCallback() {
                                // A payment change is priced with the tag of the section that
                                // holds the used coupon, so its code is read again. A used coupon
                                // of any other kind starts no pricing request, and no coupon at
                                // all prices with an empty tag.
                                @Override
                                public final void onPaymentChanged() {
                                    if (usedCouponInfo != null && usedCouponInfo.getKind() != null) {
                                        if (usedCouponInfo.getKind()
                                            .equals(couponCodeKind)) {
                                            buildOrder("COUPON_CODE_NEED_BUILD_ORDER");
                                        } else if (usedCouponInfo.getKind()
                                            .equals(couponSelectKind)) {
                                            buildOrder("COUPON_SELECT_NEED_BUILD_ORDER");
                                        }
                                    } else {
                                        buildOrder("");
                                    }

                                }

                                // The scroll is posted to the main thread so it runs after the
                                // pending layout change.
                                @Override
                                public final void scrollToBottom() {
                                    (new Handler())
                                        .post(
                                            new Runnable() {
                                                @Override
                                                public final void run() {
                                                    orderScrollView.fullScroll(View.FOCUS_DOWN);
                                                }
                                            });
                                }

                                @Override
                                public final void setCodVerified(boolean isCodOtpVerify) {
                                    isCodVerified = isCodOtpVerify;
                                }
                            };
                    } else {
                        codPaymentSection.paymentOptionText.setVisibility(View.VISIBLE);
                        codPaymentSection.paymentRadioGroup.setVisibility(View.VISIBLE);
                    }
                } else if (codPaymentSection != null) {
                    codPaymentSection.selectOnlinePayment();
                }
            } else if (codPaymentSection != null) {
                codPaymentSection.selectOnlinePayment();
            }

        }
    }

    /**
     * Prices with the event's own tag and coupon code, without going through buildOrder's
     * selection and without changing selectedCouponCode. Automatic coupons are turned off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NeedBuildOrderEvent event) {
        autoUseCoupon = false;
        buildOrderRequest(event.getInvokedBy(), event.getCouponCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryInvoiceListResponse response) {
        // Each reply with data starts a fresh vatInvoice, even when no entry matches.
        // setInvoiceFromLast is called, in list order, for every business invoice whose carrier
        // code matches the last one used.
        UserInvoiceInfoVO userInvoiceInfoVO = response.getData();
        if (userInvoiceInfoVO != null) {
            vatInvoice = new BaseVatInvoice();
            List<InvoiceInfoVO> invoiceInfoVOList = userInvoiceInfoVO.getInvoiceInfoVOList();
            if (!BaseUtils.isListEmpty(invoiceInfoVOList)) {
                String lastCarrierCode = userInvoiceInfoVO.getLastCarrierCode();

                for (int i = 0; i < invoiceInfoVOList.size(); ++i) {
                    InvoiceInfoVO invoiceInfo = invoiceInfoVOList.get(i);
                    if (invoiceInfo != null
                        && invoiceInfo.isBusinessInvoiceType() && invoiceInfo
                        .isSameCarrierCode(lastCarrierCode)) {
                        TaxpayInvoiceInfoVO taxpayInvoiceInfo = invoiceInfo.getTaxpayInvoiceInfo();
                        if (taxpayInvoiceInfo != null) {
                            vatInvoice.setInvoiceFromLast(taxpayInvoiceInfo, invoiceInfo.getCompany());
                        }
                    }
                }
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // For deposit orders, a touch while the tax popup is open only closes the popup. The touch
        // is consumed and no view receives it.
        if (priceCalculationView != null && productType == Constants.PRODUCT_TYPE_DEPOSIT) {
            boolean popupShowing = priceCalculationView.taxPopup != null
                && priceCalculationView.taxPopup.isShowing();
            if (popupShowing) {
                if (priceCalculationView.taxPopup != null) {
                    priceCalculationView.taxPopup.dismiss();
                }

                return false;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The progress dialog is closed first. Unregistering stops reply events from reaching a
        // destroyed page, and an open remove-item dialog is dismissed.
        ProgressDialogUtil.dismissProgress();
        super.onDestroy();
        EventBus.getDefault()
            .unregister(this);
        if (removeItemDialog != null) {
            this.removeItemDialog.dismiss();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickCartEvent event) {
        // Only events tagged with the code posted when the coupon popup opens are handled.
        // Dismissing passes 8 and showing passes 0 to animatePopup with the cover view.
        if (event.getFatherCode()
            .equals("OrderCheckOutAcitvity")) {
            if (event.isDismissAddCart()) {
                CouponSelector.animatePopup(8, this.coverView, this);
            } else if (event.isShowSkuInfoView()) {
                CouponSelector.animatePopup(0, this.coverView, this);
            }
        }
    }

    /**
     * Called by the typed-coupon controller. The coupon-code tag makes buildOrder read
     * appliedCode, and automatic coupons are turned off.
     */
    @Override
    public final void onCouponChanged(String couponcode) {
        couponCodeSection.appliedCode = couponcode;
        autoUseCoupon = false;
        buildOrder("COUPON_CODE_NEED_BUILD_ORDER");
    }

    @Override
    public final void onCouponChosen(String couponcode, boolean isChecked) {
        // Checking a coupon stores it in the selector and prices the order. Unchecking shows the
        // apply row again, clears the code, marks no coupon and turns off automatic coupons before
        // pricing.
        if (isChecked) {
            couponSection.selectedCouponCode = couponcode;
            buildOrder("COUPON_SELECT_NEED_BUILD_ORDER");
            isNoCouponSelected = false;
        } else {
            autoUseCoupon = false;
            CouponSelector selector = couponSection;
            selector.couponLayout.setVisibility(View.VISIBLE);
            selector.usedCouponLayout.setVisibility(View.GONE);
            selector.selectedCouponCode = "";
            if (selector.usedCoupon != null) {
                selector.usedCoupon.setCouponCode(false);
            }
            isNoCouponSelected = true;
            couponSection.selectedCouponCode = "";
            buildOrder("COUPON_SELECT_NEED_BUILD_ORDER");
        }

    }

    /**
     * Sets the content height to the bottom of the visible frame, and only when it changed.
     * requestLayout causes another global layout pass, so without the equality check the resizing
     * would keep repeating. Example: a keyboard moving the bottom from 2200 to 1400 sets the
     * height to 1400.
     */
    private void resizeContentLayout() {
        Rect rect = new Rect();
        contentLayout.getWindowVisibleDisplayFrame(rect);
        int bottom = rect.bottom;
        if (bottom != lastVisibleBottom) {
            bodyLayoutParams.height = bottom;
            contentLayout.requestLayout();
            lastVisibleBottom = bottom;
        }
    }

    /**
     * Hides the bottom bar at once. The zero-length alpha animation leaves it fully transparent
     * before it is set to GONE.
     */
    private void hideBottomLayout() {
        LinearLayout bottomLayout = this.bottomLayout;
        if (bottomLayout != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "alpha", new float[]{1.0F, 0.0F});
            animator.setDuration(0L);
            animator.start();
        }
        this.bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the bottom bar again, fading it in over 500 ms.
     */
    private void showBottomLayout() {
        LinearLayout bottomLayout = this.bottomLayout;
        if (bottomLayout != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "alpha", new float[]{0.0F, 1.0F});
            animator.setDuration(500L);
            animator.start();
        }
        this.bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the address editor in edit-without-saving mode for a guest. The result comes back in
     * shoppingConfigEntity under the given request code.
     */
    private void openGuestAddressEditor(int requestCode, OrderAddressInfo addressInfo) {
        Intent intent = new Intent();
        intent.putExtra("mode", AddressConstants.MODE.EDIT_NO_SAVE);
        intent.putExtra("shoppingConfigEntity", addressInfo);
        intent.putExtra("is_guest", true);
        RouterBootstrap.Loader.ensureLoaded();
        AppServiceLocator.ServiceHolder.getInstance().getAddressService().startAddressEdit(this, intent, requestCode);
    }

    /**
     * The current address id is added only when a shipping address is selected, even when the
     * billing list is the one being opened.
     */
    private void openAddressList(int requestCode, AddressConstants.ADDRESS_TYPE addressType, String selectedId) {
        Intent intent = new Intent();
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("from", AddressConstants.FROM.ORDER);
        intent.putExtra("addressType", addressType);
        if (selectedShippingAddress != null) {
            intent.putExtra("addressId", selectedId);
        }
        RouterBootstrap.Loader.ensureLoaded();
        AppServiceLocator.ServiceHolder.getInstance().getAddressService().startAddressList(this, intent, requestCode);
    }

    /**
     * Opens the editor for a new saved address shown as both shipping and billing. Its result is
     * handled by applySelectedAddress through ADD_NEW_ADDRESS_REQUEST_CODE.
     */
    private void addShippingAndBillingAddress() {
        Intent intent = new Intent();
        intent.putExtra("showBilling", true);
        intent.putExtra("showShipping", true);
        intent.putExtra("mode", AddressConstants.MODE.ADD_SAVE);
        intent.putExtra("add_from", AddressConstants.ADDESS_FORM.ORDER);
        RouterBootstrap.Loader.ensureLoaded();
        AppServiceLocator.ServiceHolder.getInstance().getAddressService().startAddressEdit(this, intent, OrderConstants.ADD_NEW_ADDRESS_REQUEST_CODE);
    }

    /**
     * Guests edit without saving under ADD_GUEST_DELIVERY_ADDRESS_REQUEST_CODE, and members add a
     * saved address under ADD_ADDRESS_REQUEST_CODE.
     */
    private void addAddress() {
        Intent intent = new Intent();
        if (isGuestBuy) {
            intent.putExtra("mode", AddressConstants.MODE.ADD_NO_SAVE);
            intent.putExtra("is_guest", true);
            RouterBootstrap.Loader.ensureLoaded();
            AppServiceLocator.ServiceHolder.getInstance().getAddressService().startAddressEdit(this, intent, OrderConstants.ADD_GUEST_DELIVERY_ADDRESS_REQUEST_CODE);
            return;
        }
        intent.putExtra("mode", AddressConstants.MODE.ADD_SAVE);
        intent.putExtra("add_from", AddressConstants.ADDESS_FORM.ORDER);
        RouterBootstrap.Loader.ensureLoaded();
        AppServiceLocator.ServiceHolder.getInstance().getAddressService().startAddressEdit(this, intent, OrderConstants.ADD_ADDRESS_REQUEST_CODE);
    }

    /**
     * Global layout listener on the content view. It compares the visible frame with
     * lastVisibleBottom before resizeContentLayout overwrites that field, so the order of the two
     * steps matters; the first pass only records the bottom.
     */
    private final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View rootView;

        KeyboardLayoutListener(View rootView) {
            this.rootView = rootView;
        }

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            // A shrinking visible frame means the soft keyboard came up, a growing one that it went away
            if (lastVisibleBottom != 0 && rect.bottom < lastVisibleBottom) {
                hideBottomLayout();
            } else if (lastVisibleBottom != 0 && rect.bottom > lastVisibleBottom) {
                showBottomLayout();
            }
            resizeContentLayout();
        }
    }
}
