/*
 * Shows a paged list of the user's orders, filtered by an orderType taken from the intent. Type 5
 * is loaded through DepositPayHelper.loadRmaOrders; every other type goes through
 * orderPresenter.queryOrderFeatures. Requests start from onCreate, the footer load-more button, a
 * login success and reloadOrders, and their results come back as main-thread EventBus events.
 * onEvent(OrderList) converts and appends orders to the shared orderList and advances pageNo. The
 * loading and allLoaded flags gate further page requests. The helper listener classes read and
 * write this activity's package-private fields, such as orderList, orderPresenter, clickedItemView
 * and the tax popup.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.constant.EventConstants;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.constant.OrderConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.TabShowEventEntity;
import com.dorbebex.global.common.manager.DapReportManager;
import com.dorbebex.global.order.entities.DeleteOrderInfo;
import com.dorbebex.global.order.entities.OrderBundle;
import com.dorbebex.global.order.entities.OrderItemInfo;
import com.dorbebex.global.order.entities.OrderList;
import com.dorbebex.global.order.entities.OrderProduct;
import com.dorbebex.global.pay.entities.PaymentResult;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.jallevio.login.LoginManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单列表,包括全部,待支付,待收货及退换货订单
 */
@ContentView(R.layout.order_all_list_layout)
@Route (path = "/page/orderlist")
public class OrderListActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * 每页请求数量
     */
    private final int pageSize = 20;
    /**
     * 预加载数量
     */
    private final int loadMoreSize = 6;
    /**
     * 请求接口,from:orderlist
     */
    private  final String fromTag = "orderlist";
    /**
     * 当前请求页码
     */
    int pageNo = 1;
    /**
     * 是否已加载全部数据
     */
    boolean allLoaded;
    /**
     * 默认是全部订单,如果传递,则按传递的类型筛查订单
     */
    int orderType;
    /**
     * 是否正在请求数据
     */
    boolean loading;
    /**
     * 是否处于暂停状态
     */
    private boolean paused = false;

    /**
     * 是否需要在恢复时更新页面
     */
    private boolean reloadOnResume;

    /**
     * 退换货订单类型
     */
    private final int rmaOrderType = 5;

    /**
     * 内容布局
     */
    @ViewInject(R.id.data_layout)
    private LinearLayout contentLayout;

    /**
     * 订单列表
     */
    @ViewInject(R.id.order_lv)
    private ListView orderListView;

    /**
     * 空白页面
     */
    @ViewInject(R.id.order_nodata_layout)
    private LinearLayout emptyLayout;

    /**
     * 去购物按钮
     */
    @ViewInject(R.id.shop_now_btn)
    private TextView shopNowButton;
    /**
     * adapter
     */
    private OrderListAdapter orderAdapter;
    /**
     * 订单列表
     */
    List<OrderItemInfo> orderList;
    /**
     * footView
     */
    private View footView;
    // This comes from the login module's layout ids; the cart-count event updates it.
    private SearchBar searchBar;

    /**
     * 当前所展示的订单按钮布局
     */
    View clickedItemView;
    /**
     * 展示税费提示
     */
    PopupWindow taxPopup;

    // This is used as the presenter for order queries. Its static fillPrice and isShowBundleTag
    // are also used while converting results.
    PriceHelper orderPresenter;

    // This is inflated once. OrderTipListener writes the tip text into its tip_info view before
    // each show.
    View taxPopupView;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Utils.setImmersionWhite(this);
        // Registration happens before the first request is issued, so result events can reach this
        // activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // 加载布局
        org.xutils.x.view().inject(this);

        searchBar = findViewById(com.jallevio.login.R.id.search_bar);
        shopNowButton.setOnClickListener(this);
        footView =
            LayoutInflater.from(this).inflate(R.layout.order_list_footview, null);
        Button loadMoreButton = footView.findViewById(R.id.footview_btn);
        loadMoreButton.setOnClickListener(this);
        // The footer takes one list position after the data rows, which is why
        // OrderItemClickListener checks the position against the list size.
        orderListView.addFooterView(footView);
        orderListView.setOnItemClickListener(new OrderItemClickListener(this));
        if (mErrorLayout != null) {
            // mErrorLayout comes from the base activity and may be null; when present, tapping it
            // retries the load through OrderRetryClickListener.
            mErrorLayout.setOnClickListener(new OrderRetryClickListener(this));
        }

        // When the extra is missing, the list falls back to ORDER_LIST_ALL.
        this.orderType = new SafeIntentEx(getIntent()).getIntExtra("orderType", OrderConstants.ORDER_LIST_ALL);

        orderPresenter = new PriceHelper(this);
        // loading stays true until onEvent(OrderList) clears it, so the footer button cannot start
        // a second request in the meantime.
        loading = true;
        if (orderType == rmaOrderType) {
            DepositPayHelper.loadRmaOrders(pageNo, orderPresenter);
        } else {
            orderPresenter.queryOrderFeatures(DepositPayHelper.buildOrderParams(pageNo, orderType));
        }
        // The progress dialog is shown only when none is already visible, so dialogs do not stack.
        if (!ProgressDialogUtil.isProgressShow()) {
            ProgressDialogUtil.showProgress(this, com.jallevio.login.R.string.rush_is_loading, false, false);
        }
        orderList = new ArrayList<>();
        // The adapter holds this same list instance; later code appends to it or removes from it
        // and then notifies the adapter, rather than replacing it.
        orderAdapter = new OrderListAdapter(this, orderList);
        orderListView.setAdapter(orderAdapter);

        // 初始化popup
        taxPopupView = LayoutInflater.from(this).inflate(R.layout.popwindow_tax_calculated, null, false);
        taxPopup = new PopupWindow(taxPopupView,
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A default ColorDrawable gives the popup a transparent background.
        taxPopup.setBackgroundDrawable(new ColorDrawable());
        taxPopup.setOutsideTouchable(false);
        // The popup takes no touches itself, so taps reach dispatchTouchEvent, which closes it.
        taxPopup.setTouchable(false);
        // On dismiss, the window alpha goes back to 1, undoing the 0.9 dimming that
        // OrderTipListener applies when it shows the popup.
        taxPopup.setOnDismissListener(new PopupDismissListener(this));

        orderAdapter.actionListener =  new OrderTipListener(this);
        orderAdapter.deleteListener = new OrderButtonClickListener(this);

        DapReportManager.getInstance();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        int orderCategory = 1;
        // The report category is mapped as ALL→1, UNPAID→2 and SHIPPING→3. Any other type,
        // including 5, keeps the initial value 1.
        switch (orderType) {
            // 0:全部订单类;1:待付款类;2:待收货类;
            case OrderConstants.ORDER_LIST_ALL:
                orderCategory = 1;
                break;
            case OrderConstants.ORDER_LIST_UNPAID:
                orderCategory = 2;
                break;
            case OrderConstants.ORDER_LIST_SHIPPING:
                orderCategory = 3;
                break;
            default:
                break;
        }
        map.put("orderCategory", orderCategory);
        map.put("load", "1");
        DapReportManager.saveReportInfo(this,"100330001", map);
    }

    @Override
    public void onResume() {
        super.onResume();
        FireBaseManager.getInstance();
        // Each known order type logs its own screen name; unknown types log nothing.
        switch (orderType) {
            // 0:全部订单类;1:待付款类;2:待收货类;
            case OrderConstants.ORDER_LIST_ALL:
                FireBaseManager.logScreenView("AllOrderListPage");
                break;
            case OrderConstants.ORDER_LIST_UNPAID:
                FireBaseManager.logScreenView("UnpaidOrderListPage");
                break;
            case OrderConstants.ORDER_LIST_SHIPPING:
                FireBaseManager.logScreenView("ShippingOrderListPage");
                break;
            case rmaOrderType:
                FireBaseManager.logScreenView("RMAOrderListActivity");
                break;
            default:
                break;
        }
        // onEvent(PaymentResult) reads this flag to choose between reloading now and deferring to
        // onResume.
        paused = false;
        // This reload happens only when a successful payment arrived while the activity was
        // paused.
        if (reloadOnResume) {
            reloadOrders();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This only runs after a payment result arrived while paused. A pause without a stop is
        // handled in onResume.
        if (reloadOnResume) {
            reloadOrders();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marking the activity paused makes a payment result set reloadOnResume instead of
        // reloading at once.
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The progress dialog is dismissed here so it does not outlive the activity.
        ProgressDialogUtil.dismissProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderList orderListEntity) {
        // Every result clears loading and the dialog, including the login and error paths, so the
        // footer button works again.
        loading = false;
        ProgressDialogUtil.dismissProgress();
        // Result code 200916 starts native login tagged with fromTag; onEvent(LoginEvent)
        // re-requests the same pageNo once login succeeds.
        if (TextUtils.equals(orderListEntity.getResultCode(), "200916")) {
            LoginManager loginManager = LoginManager.getInstance();
            LoginConstants.LoginType loginType = LoginConstants.LoginType.LOGIN_DIRECT;
            loginManager.startNativeLogin(this, fromTag);
            return;
        }
        if (!checkAndShowNetWork()) {
            return;
        }
        // Success needs both isSuccess and an empty result code; anything else shows SYSTEM_ERROR
        // and keeps the existing rows.
        if (orderListEntity.isSuccess() && TextUtils.isEmpty(orderListEntity.getResultCode())) {
            showErrorLayout(NO_ERROR);
            List<OrderItemInfo> orderItemInfoList = orderListEntity.getUserOrderList();
            // An empty first page shows the empty layout. An empty later page falls through
            // instead. In both non-empty and later cases, pageNo becomes the server's page number
            // plus one, so a response for page 2 leads the next request to ask for page 3.
            if (BaseUtils.isListEmpty(orderItemInfoList) && pageNo == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                orderListView.setVisibility(View.GONE);
                return;
            }
            // 调用成功时，页数加1
            pageNo = orderListEntity.getPageNo() + 1;
            emptyLayout.setVisibility(View.GONE);
            orderListView.setVisibility(View.VISIBLE);
            // backList is the same object as orderList, so appending to it keeps the adapter's
            // list instance.
            List<OrderItemInfo> backList = orderList;
            List<OrderItemInfo> newOrderList = new ArrayList<>();
            if (!BaseUtils.isListEmpty(orderItemInfoList)) {
                // 请求成功，添加订单信息
                for (int i = 0; i < orderItemInfoList.size(); i++) {
                    OrderItemInfo orderItemInfo = orderItemInfoList.get(i);

                    // Plain products stay in the product list; each product with sub products becomes one bundle.
                    if (!BaseUtils.isListEmpty(orderItemInfo.getProductList())) {
                        List<OrderProduct> plainProducts = new ArrayList<>();
                        List<OrderBundle> bundles = new ArrayList<>();
                        // Example: products [A, B] where B has sub products [C, D] give a product
                        // list of [A] and one bundle. The bundle's list is [B, C, D], and its
                        // name, attributes and prices are copied from B.
                        for (int j = 0; j < orderItemInfo.getProductList().size(); j++) {
                            List<OrderProduct> subOrderProductInfos = orderItemInfo.getProductList().get(j)
                                .getSubOrderProductInfos();
                            // fillPrice runs on each top-level product before it is sorted; the
                            // sub products are not passed to it here.
                            PriceHelper.fillPrice(orderItemInfo.getProductList().get(j));
                            if (BaseUtils.isListEmpty(subOrderProductInfos)) {
                                plainProducts.add(orderItemInfo.getProductList().get(j));
                            } else {
                                OrderProduct orderProduct = orderItemInfo.getProductList().get(j);
                                OrderBundle orderBundle = new OrderBundle();
                                List<OrderProduct> bundleList = new ArrayList<>();
                                bundleList.add(orderProduct);
                                bundleList.addAll(orderProduct.getSubOrderProductInfos());
                                orderBundle.setPrdList(bundleList);
                                orderBundle.setShowBundleTag(PriceHelper.isShowBundleTag(orderProduct.getSubOrderProductInfos()));
                                orderBundle.setName(orderProduct.getName());
                                orderBundle.setPrdAttr(orderProduct.getPrdAttr());
                                orderBundle.setOrderPrice(orderProduct.getOrderPrice());
                                orderBundle.setSalePrice(orderProduct.getSalePrice());
                                bundles.add(orderBundle);
                            }
                        }
                        // The product list is replaced, so a product that carries sub products now
                        // appears only in the bundle list. Orders with no products are added
                        // unchanged.
                        orderItemInfo.setProductList(plainProducts);
                        orderItemInfo.setBundleList(bundles);
                    }
                    newOrderList.add(orderItemInfo);
                }
            }
            backList.addAll(newOrderList);
            // The adapter is notified once, after the whole page has been converted and appended.
            orderAdapter.notifyDataSetChanged();
            // 获取数据总长度，若已全部读取完就隐藏FootView
            if (orderList.size() >= orderListEntity.getTotalCount()) {
                // allLoaded stays true until reloadOrders resets it, so the footer button stops
                // requesting. For example, 20 loaded of a totalCount of 45 keeps the footer
                // visible, while 45 of 45 hides it.
                allLoaded = true;
                footView.setVisibility(View.GONE);
            } else {
                footView.setVisibility(View.VISIBLE);
            }
        } else {
            showErrorLayout(SYSTEM_ERROR);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Login events started by other screens carry a different from tag and are ignored here.
        if (!TextUtils.equals(loginEvent.from, fromTag)) {
            return;
        }

        // Event code LOGIN_SERVER_SUCCESS re-requests the pending page, LOGIN_FAIL closes the
        // screen, and other codes are ignored.
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            // pageNo was not advanced for the response that triggered the login, so the same page
            // is requested again.
            if (orderType == rmaOrderType) {
                DepositPayHelper.loadRmaOrders(pageNo, orderPresenter);
            } else {
                loading = true;
                orderPresenter.queryOrderFeatures(DepositPayHelper.buildOrderParams(pageNo, orderType));
                if (!ProgressDialogUtil.isProgressShow()) {
                    ProgressDialogUtil.showProgress(this, com.jallevio.login.R.string.rush_is_loading, false, false);
                }
            }
            return;
        }

        if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {
            finish();
        }
    }

    /**
     * 更新购物车数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity mShopCartNumEventEntity) {
        CartNumberManager.getInstance();
        // The count is stored through CartNumberManager and also shown on the search bar.
        CartNumberManager.setCartNumber(mShopCartNumEventEntity.obtainCartnum());
        searchBar.updateCartNumberView(mShopCartNumEventEntity.obtainCartnum());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteOrderInfo delInfo) {
        if (delInfo == null) {
            return;
        }
        if (delInfo.isSuccess()) {
            // remove(int) requires this position to index the current list; the position comes
            // from the event, not from the adapter.
            int delPosition = delInfo.getPosition();
            List<OrderItemInfo> dataList = orderList;
            BaseAdapter adapter = orderAdapter;
            View listView = orderListView;
            View emptyView = emptyLayout;
            // 删除指定项
            dataList.remove(delPosition);
            adapter.notifyDataSetChanged();
            // 如果删除后没有一项，隐藏listview显示空布局
            if (dataList.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure, the server's info text is shown and the list is left unchanged.
            ToastUtils.getInstance().showShortToast(this, delInfo.getInfo());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the detail page started with ORDER_DETAIL_REQ_CODE that returns
        // ORDER_DETAIL_RESULT_CODE.
        if (requestCode != OrderConstants.ORDER_DETAIL_REQ_CODE || resultCode != OrderConstants.ORDER_DETAIL_RESULT_CODE) {
            return;
        }

        if (data == null) {
            return;
        }

        // A canceled order changes the list contents, so the whole list is reloaded instead of
        // patching the row.
        boolean isOrderCanceled = data.getBooleanExtra("ORDER_DETAIL_CANCELED_KEY", false);
        if (isOrderCanceled) {
            reloadOrders();
            return;
        }

        // OrderItemClickListener set this view before starting the detail screen.
        View itemView = clickedItemView;
        // A missing extra defaults to -1 and leaves the button alone; 0 hides the pay button and 1
        // shows it.
        int payPageStatus = data.getIntExtra("order_detail_page_pay_button_status", -1);
        if (payPageStatus == 0) {
            OrderListAdapter.setPayButtonVisible(itemView, false);
        } else if (payPageStatus == 1) {
            OrderListAdapter.setPayButtonVisible(itemView, true);
        }
    }

    private void reloadOrders() {
        // This flag is cleared first, so onRestart followed by onResume reloads only once.
        reloadOnResume = false;
        if (!BaseUtils.isListEmpty(orderList)) {
            // The list is cleared in place and the adapter notified, so old rows vanish before the
            // first page returns.
            orderList.clear();
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
        }
        pageNo = 1;
        allLoaded = false;
        // The footer stays hidden until the first page's totalCount shows there is more to load.
        footView.setVisibility(View.GONE);

        loading = true;
        if (orderType == rmaOrderType) {
            DepositPayHelper.loadRmaOrders(pageNo, orderPresenter);
        } else {
            orderPresenter.queryOrderFeatures(DepositPayHelper.buildOrderParams(pageNo, orderType));
        }
        if (!ProgressDialogUtil.isProgressShow()) {
            ProgressDialogUtil.showProgress(this, com.jallevio.login.R.string.rush_is_loading, false, false);
        }
    }

    /**
     * 展示错误页
     *
     * @param type 错误类型
     */
    @Override
    public void showErrorLayout(int type) {
        super.showErrorLayout(type);
        if (type == NO_ERROR) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            // Every type other than NO_ERROR hides the list content while the base class shows the
            // error view.
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentResult paymentResult) {
        // Reloads now in the foreground. Otherwise it defers to onResume through reloadOnResume.
        if (paymentResult.isPaymentSuccess()) {
            // Only successful payments are handled; a failed payment changes nothing.
            if (!paused) {
                reloadOrders();
            } else {
                reloadOnResume = true;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When no popup is showing, touches are dispatched as usual.
        if (taxPopup == null || !taxPopup.isShowing()) {
            return super.dispatchTouchEvent(event);
        }

        // While the popup is showing, a touch only closes it; returning false without dispatching
        // keeps that tap from also reaching list rows.
        if (taxPopup != null && taxPopup.isShowing()) {
            taxPopup.dismiss();
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footview_btn:
                // The network check comes before the loading guards, so an offline tap always
                // shows the toast.
                if (!BaseUtils.isConnectionAvailable(this)) {
                    ToastUtils.getInstance().showImageToastSingle(this,
                            getResources().getString(R.string.net_error_toast), null, 0);
                    return;
                }
                // A load-more tap is ignored while a request is in flight or after the last page
                // has arrived.
                if (allLoaded || loading) {
                    return;
                }
                if (orderType == rmaOrderType) {
                    DepositPayHelper.loadRmaOrders(pageNo, orderPresenter);
                    return;
                }
                loading = true;
                orderPresenter.queryOrderFeatures(DepositPayHelper.buildOrderParams(pageNo, orderType));
                if (!ProgressDialogUtil.isProgressShow()) {
                    ProgressDialogUtil.showProgress(this, com.jallevio.login.R.string.rush_is_loading, false, false);
                }
                break;
            case R.id.shop_now_btn:
                // A tab-index event is sent before jumping to the home screen, so the home screen
                // can pick which tab to show.
                new TabShowEventEntity(EventConstants.TAB_INDEX).sendToTarget();
                JumpActivityUtils.jump2HomeFragment(this, true, true);
                break;
            default:
                break;
        }
    }
}
