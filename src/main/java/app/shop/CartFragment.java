/*
 * Shows the shopping cart as a list with a header (edit and select-all controls) and a footer
 * (price summary, cash-on-delivery state, seller, delivery text and recommended products), and
 * lets the user edit the cart, remove items, add extended services and check out. onCreateView
 * must run first: it injects the views and registers for EventBus, and initData then builds the
 * shared item list and its adapter and calls loadCartData. loadCartData and the other actions send
 * background requests through HttpClient. Main-thread EventBus handlers, one per event type such
 * as CartInfo, CartRecommendEntity, ExtendResEntity and AddResultToast, refill itemInfoList in
 * place and redraw the views. cartApiHelper is created lazily before each request and set to null
 * in onDestroyView, so every caller recreates it if it is missing.
 */
package app.shop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.vmalldata.bean.AddResultToast;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.bean.TemplateShared;
import com.android.vmalldata.constant.JallevioDialogConstants;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.ActivityUtils;
import com.android.vmalldata.utils.CoinUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.JallevioProgressBar;
import com.google.gson.Gson;
import com.dorbebex.global.cart.entities.CartInfo;
import com.dorbebex.global.cart.entities.CartItemInfo;
import com.dorbebex.global.cart.entities.CartRecProduct;
import com.dorbebex.global.cart.entities.CartRecommendEntity;
import com.dorbebex.global.cart.entities.CartSbomExtendInfo;
import com.dorbebex.global.cart.entities.CartSbomInfo;
import com.dorbebex.global.cart.entities.CartUpdateEvent;
import com.dorbebex.global.cart.entities.Extend;
import com.dorbebex.global.cart.entities.ExtendResEntity;
import com.dorbebex.global.cart.entities.GuestToCart;
import com.dorbebex.global.common.manager.DapReportManager;
import com.dorbebex.global.product.entities.ClickCartEvent;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.PackageUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;
import com.jallevio.login.utils.LoginUtils;
import com.jallevio.uikit.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Two listener roles are combined here. onClick dispatches the header, footer and bottom-bar
 * buttons by view id, and onCartUpdated receives the extended services chosen in cartPopup.
 * editMode and itemInfoList are the shared state that most handlers read.
 */
public class CartFragment extends BaseFragment
        implements CartUpdateListener, View.OnClickListener {
    /**
     * Passed as the task name to CartQueryTask. onEvent(CartInfo) compares it with
     * cartInfo.getIsFrom() to decide whether to send the cart-view report.
     */
    private static final String QUERY_RUNNABLE_TASK_NAME = "CartqueryRunnable";
    private static final String TAG = "CartFragment";
    /**
     * Key of the template text shown in the seller dialog. When that text is empty, the sold-by
     * label is made non-clickable in onCreateView.
     */
    private static final String KEY_OAPP_SELLER_DES = "oapp_seller_description";
    @ViewInject(R.id.cancel_btn)
    private TextView cancelBtn;
    @ViewInject(R.id.progressbar)
    private JallevioProgressBar progressBar;
    @ViewInject(com.dorbebex.global.R.id.car_listview)
    private ListView listView;
    @ViewInject(com.dorbebex.global.R.id.remove_btn)
    private TextView removeBtn;
    @ViewInject(com.dorbebex.global.R.id.bottom_layout)
    private LinearLayout bottomLayout;
    @ViewInject(com.dorbebex.global.R.id.back)
    private Button backBtn;
    @ViewInject(com.dorbebex.global.R.id.cart_empty_layout)
    private RelativeLayout emptyLayout;
    @ViewInject(com.dorbebex.global.R.id.checkout_btn)
    private Button checkoutBtn;
    @ViewInject(com.dorbebex.global.R.id.honor_cart_network_error)
    private RelativeLayout networkErrorLayout;
    @ViewInject(com.dorbebex.global.R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(com.dorbebex.global.R.id.root_layout)
    View rootLayout;
    @ViewInject(androidx.core.R.id.title)
    private TextView titleText;
    @ViewInject(com.dorbebex.global.R.id.shop_now)
    private Button shopNowBtn;
    /**
     * Created once in initData and handed to cartAdapter by reference. onEvent(CartInfo) clears
     * and refills this same instance so the adapter and every listener keep seeing the current
     * rows. It is null before initData runs.
     */
    List<CartItemInfo> itemInfoList;
    /**
     * Replaced by reference in onEvent(ExtendResEntity), which also points cartAdapter.extendList
     * at the new list.
     */
    List<Extend> extendList;
    /**
     * Its tag holds the select-all state as a Boolean. A null tag means the box has not been set
     * yet, and the select-all click treats that as not selected.
     */
    ImageView selectAllImage;
    // 是否进入编辑状态
    boolean editMode = false;
    private View rootView;
    @ViewInject(com.dorbebex.global.R.id.total_price)
    private TextView totalPriceText;
    private TextView orderTotalPriceText;
    private TextView summaryTotalText;
    @ViewInject(com.dorbebex.global.R.id.view_cover)
    private View coverView;
    private Dialog removeDialog;
    private TextView editText;
    private TextView soldByText;
    private TextView deliveryInfoText;
    private TextView copyTaxLawTip;
    private LinearLayout soldByLayout;
    private ViewStub recommendViewStub;
    private RecommendAdapter recommendAdapter;
    private Dialog sellerDialog;
    private TextView subtotalText;
    private TextView shippingChargesText;
    private TextView totalDiscountText;
    private ImageView codFlagImage;
    private TextView cartCanCodText;
    /**
     * Recomputed by updateCodVisibility after each non-empty cart reply and passed to
     * CartUtils.startCheckout at checkout.
     */
    private boolean codAvailable = true;
    private LinearLayout codLayout;
    private TextView taxAmountTitle;
    private ImageView couponToggleImage;
    private LinearLayout couponDiscountLayout;
    private TextView productDiscountText;
    private TextView orderDiscountText;
    // 是否以产品表单/购物车入口进入购物车
    private boolean productFormMode = true;
    CartListAdapter cartAdapter;
    CartExtendPopup cartPopup;
    /**
     * Codes of the current rows, rebuilt by collectItemCodes and sent with CartProductExtendLoader
     * to fetch extended-service data.
     */
    private List<String> itemCodeList;
    /**
     * Row checkbox handler given to cartAdapter. The clicked view's tag must hold a non-null
     * Boolean, because it is unboxed here.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isSelected = (Boolean) v.getTag();
            // A checked row re-derives the header checkbox from the list and then sends the whole
            // itemInfoList to CartUtils.selectCartItems.
            if (isSelected) {
                CartUtils.updateSelectAllCheckbox(itemInfoList, selectAllImage);
                if (cartApiHelper == null) {
                    cartApiHelper = new RequestSigner(getContext());
                }
                CartUtils.selectCartItems(itemInfoList, cartApiHelper);
            } else {
                if (cartApiHelper == null) {
                    cartApiHelper = new RequestSigner(getContext());
                }
                CartUtils.deselectCartItems(itemInfoList, cartApiHelper);
                // An unchecked row means not every row is selected, so the header tag and image
                // are reset to match the rule used by the select-all toggle.
                selectAllImage.setTag(false);
                selectAllImage.setImageResource(com.jallevio.login.R.drawable.checkbox_combo_normal);
            }
        }
    };
    /**
     * Shared by the sold-by label and by the dialog's close icon, because `this` is passed to
     * createLinkDialog. A click on the close icon dismisses the dialog; any other click opens it.
     */
    View.OnClickListener sellerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (com.dorbebex.global.R.id.dialog_close_iv == view.getId()) {
                if (sellerDialog != null) {
                    sellerDialog.dismiss();
                }
            } else {
                if (null == sellerDialog) {
                    // The template text is read only when the dialog is first built. The dialog is
                    // then cached in sellerDialog and reused on later clicks.
                    String sbString = TemplateShared.newInstance(getContext()).getTemplateContent(KEY_OAPP_SELLER_DES, "");
                    sellerDialog = DialogUtils.createLinkDialog(getContext(),
                            getContext().getString(com.jallevio.login.R.string.prd_sold_by), sbString, this);
                }
                sellerDialog.show();
            }
        }
    };
    /**
     * Click handler for recommended-product cards. Each card view carries its product id and SKU
     * code as tags. A click on the card body opens the product page. Any other clicked view adds
     * one unit of that SKU to the cart, and the resulting AddResultToast later removes the card.
     */
    View.OnClickListener tagClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The product id tag must be a Long or null. The map below turns a null id into the
            // text "null".
            Long prdId = (Long) v.getTag(com.dorbebex.global.R.id.prd_productid);
            String skuCode = (String) v.getTag(com.dorbebex.global.R.id.prd_skucode);
            v.getTag(com.dorbebex.global.R.id.prd_name);
            if (com.dorbebex.global.R.id.recommend_prd_ll == v.getId()) {
                Map<String, String> map = new HashMap<>();
                map.put("prdId", String.valueOf(prdId));
                map.put("skuCode", skuCode);
                JumpActivityUtils.startActivityByPrdId(getContext(), map, false);
            } else {
                if (null == cartApiHelper) {
                    cartApiHelper = new RequestSigner(getContext());
                }
                HttpClient.execute(new AddOneToCartTask(cartApiHelper.context, skuCode));
            }
        }
    };
    /**
     * Only its context and the static signParams are used in this code. It is set to null in
     * onDestroyView, which is why every request site checks for null and recreates it.
     */
    private RequestSigner cartApiHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // TextUtils.equals is null-safe, so any pageType other than "Cart", including null,
        // selects product-form mode. For example, a null pageType gives productFormMode true and
        // the cart_main_form_prd layout.
        productFormMode = !TextUtils.equals(pageType, "Cart"); // the home's cart tab sets pageType "Cart"
        if (productFormMode) {
            rootView = inflater.inflate(com.dorbebex.global.R.layout.cart_main_form_prd_layout, null);
        } else {
            rootView = inflater.inflate(com.dorbebex.global.R.layout.cart_main_layout, null);
        }
        // Fills the @ViewInject fields and binds the @Event onClick ids. No injected field may be
        // used before this call.
        x.view().inject(this, rootView);
        // The guard prevents a second registration, which EventBus would reject. onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View headerView = getActivity().getLayoutInflater().inflate(com.dorbebex.global.R.layout.activity_cart_head, listView, false);
        // The header is added as non-selectable, so the adapter positions shift by one: position 1
        // is itemInfoList[0], and the row click handler subtracts one.
        listView.addHeaderView(headerView, null, false);
        editText = headerView.findViewById(com.dorbebex.global.R.id.edit);
        selectAllImage = headerView.findViewById(com.dorbebex.global.R.id.select_all);
        removeBtn.setOnClickListener(this);
        editText.setOnClickListener(this);
        selectAllImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks on select-all less than 800 ms apart are dropped, so one tap sends only
                // one select or deselect request.
                if (UIUtils.isFastClick(800)) {
                    return;
                }
                // A tag of true means every row is selected, so the click clears every row and
                // sends a deselect. A false or missing tag selects every row. For example, tag
                // true gives each item setSelected(false), tag false, then
                // CartUtils.deselectCartItems.
                Object object = v.getTag();
                if (object != null) {
                    boolean selected = (boolean) object;
                    for (CartItemInfo info : itemInfoList) {
                        info.setSelected(!selected);
                    }
                    // The rows are updated locally and redrawn before the request is sent, so the
                    // checkboxes change without waiting for the server.
                    cartAdapter.notifyDataSetChanged();
                    // 如果已经全部选中，那么点击此按钮时需要取消全部选择，包括子条目
                    v.setTag(!selected);
                    if (selected) {
                        if (cartApiHelper == null) {
                            cartApiHelper = new RequestSigner(getContext());
                        }
                        CartUtils.deselectCartItems(itemInfoList, cartApiHelper);
                        selectAllImage.setImageResource(com.jallevio.login.R.drawable.checkbox_combo_normal);
                    } else {
                        if (cartApiHelper == null) {
                            cartApiHelper = new RequestSigner(getContext());
                        }
                        CartUtils.selectCartItems(itemInfoList, cartApiHelper);
                        selectAllImage.setImageResource(com.jallevio.login.R.drawable.checkbox_combo_checked);
                    }
                } else {
                    if (cartApiHelper == null) {
                        cartApiHelper = new RequestSigner(getContext());
                    }
                    CartUtils.selectCartItems(itemInfoList, cartApiHelper);
                    for (CartItemInfo info : itemInfoList) {
                        info.setSelected(true);
                    }
                    cartAdapter.notifyDataSetChanged();
                    v.setTag(true);
                    selectAllImage.setImageResource(com.jallevio.login.R.drawable.checkbox_combo_checked);
                }
            }
        });
        View footView = getActivity().getLayoutInflater().inflate(com.dorbebex.global.R.layout.activity_cart_foot, listView, false);
        // The footer is non-selectable too. Its position, itemInfoList.size() + 1, is excluded by
        // the row click bound check.
        listView.addFooterView(footView, null, false);
        soldByText = footView.findViewById(com.dorbebex.global.R.id.prd_config_soldby);
        soldByLayout = footView.findViewById(com.dorbebex.global.R.id.prd_config_soldby_layout);
        deliveryInfoText = footView.findViewById(com.dorbebex.global.R.id.deliverr_info);
        copyTaxLawTip = footView.findViewById(com.dorbebex.global.R.id.copy_tax_law_tip);
        subtotalText = footView.findViewById(com.dorbebex.global.R.id.subtotal_tv);
        totalDiscountText = footView.findViewById(com.dorbebex.global.R.id.total_discount);
        orderTotalPriceText = footView.findViewById(com.dorbebex.global.R.id.order_total_price);
        summaryTotalText = footView.findViewById(com.dorbebex.global.R.id.summary_total);
        recommendViewStub = footView.findViewById(com.dorbebex.global.R.id.vs_cart_recommend);
        codFlagImage = footView.findViewById(com.dorbebex.global.R.id.cart_cod_flag);
        cartCanCodText = footView.findViewById(com.dorbebex.global.R.id.cart_can_cod);
        codLayout = footView.findViewById(com.dorbebex.global.R.id.cod_layout);
        couponToggleImage = footView.findViewById(com.dorbebex.global.R.id.apply_coupon_total_discount_iv);
        couponDiscountLayout = footView.findViewById(com.dorbebex.global.R.id.apply_coupon_total_discount_privice_ll);
        productDiscountText = footView.findViewById(com.dorbebex.global.R.id.apply_coupon_product_discount_tv);
        orderDiscountText = footView.findViewById(com.dorbebex.global.R.id.apply_coupon_order_discount_tv);
        shippingChargesText = footView.findViewById(com.dorbebex.global.R.id.apply_coupon_shipping_charges_tv);
        taxAmountTitle = footView.findViewById(com.dorbebex.global.R.id.tax_amount_title);
        couponToggleImage.setOnClickListener(this);
        soldByText.setOnClickListener(sellerClickListener);
        swipeRefreshLayout = rootView.findViewById(com.dorbebex.global.R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(com.jallevio.login.R.color.q_and_a_btn);
        // Pull-to-refresh stays off until the first cart reply turns it on in onEvent(CartInfo),
        // and it is turned off again while editing.
        swipeRefreshLayout.setEnabled(false);
        // The popup shades coverView and reports chosen services back through this fragment's
        // onCartUpdated.
        cartPopup = new CartExtendPopup(getContext(), coverView, this);
        String soldBy = SharedPerformanceManager.newInstance().getString("OAPP_PRD_SOLDBY", "");
        if (!TextUtils.isEmpty(soldBy)) {
            soldByText.setText(soldBy);
        }
        String deliveryInfo = SharedPerformanceManager.newInstance().getString("OAPP_PRD_DELIVERY", "");
        if (!TextUtils.isEmpty(deliveryInfo)) {
            // The stored delivery text is HTML and is rendered as styled text. With no stored text
            // the row is hidden.
            Spanned spanned = Html.fromHtml(deliveryInfo);
            deliveryInfoText.setText(spanned);
            deliveryInfoText.setVisibility(View.VISIBLE);
        } else {
            deliveryInfoText.setVisibility(View.GONE);
        }
        // The coupon breakdown starts collapsed. The toggle's tag stores the drawable id currently
        // shown, so each cart reply can restore the user's expanded or collapsed choice.
        couponDiscountLayout.setVisibility(View.GONE);
        couponToggleImage.setImageResource(com.dorbebex.global.R.drawable.payment_summry_plus_icon);
        couponToggleImage.setTag(com.dorbebex.global.R.drawable.payment_summry_plus_icon);

        String sbString = TemplateShared.newInstance(getContext()).getTemplateContent(KEY_OAPP_SELLER_DES, "");
        // With no seller name the whole sold-by row is hidden. With a name but no description, the
        // label stays visible but is not clickable, so no empty dialog can open.
        if (TextUtils.isEmpty(SharedPerformanceManager.newInstance().getString("OAPP_PRD_SOLDBY", ""))) {
            soldByLayout.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(sbString)) {
            soldByText.setClickable(false);
        }
        backBtn.setOnClickListener(this);
        if (productFormMode) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
        checkoutBtn.setOnClickListener(this);
        shopNowBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCartData();
            }
        });
        // A row click opens that row's product page. Clicks are ignored in edit mode, where rows
        // are only selected.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (editMode) {
                    return;
                }
                if (!BaseUtils.isListEmpty(itemInfoList)) {
                    // 列表带有头部，位置需减一
                    if (i >= 0 && i < itemInfoList.size() + 1) {
                        if (null != itemInfoList.get(i - 1)) {
                            CartItemInfo info1 = itemInfoList.get(i - 1);
                            CartSbomInfo sbomInfo = info1.getSbom();
                            // Rows without SBOM data have no product id and do nothing when
                            // clicked.
                            if (sbomInfo != null) {
                                JumpActivityUtils.startActivityByPrdId(getContext(),
                                        sbomInfo.getProductId() + "", info1.getItemCode());
                            }
                        }
                    }
                }
            }
        });
        // The spinner stays up until a cart reply or the offline path of loadCartData hides it.
        showLoading();
        FireBaseManager.getInstance().logScreenView("CartDetailPage");
        return rootView;
    }

    /**
     * Tears down the extended-service popup: it dismisses the window, empties the three service
     * containers and clears the popup's references so nothing from this view outlives it.
     */
    @Override
    public void onDestroyView() {
        // Unregisters first so no event handler runs against views that are being released below.
        EventBus.getDefault().unregister(this);
        ActivityUtils.ActivityReleaseHW(getActivity());
        CartExtendPopup popup = cartPopup;
        if (popup != null) {
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
            if (popup.servicePanel != null) {
                ExtendServicePanel panel = popup.servicePanel;
                if (panel.extendedWarrantyContainer != null) {
                    panel.extendedWarrantyContainer.removeAllViews();
                }
                if (panel.careScreenContainer != null) {
                    panel.careScreenContainer.removeAllViews();
                }
                if (panel.careProContainer != null) {
                    panel.careProContainer.removeAllViews();
                }
                popup.servicePanel = null;
            }
            popup.popupWindow.setOnDismissListener(null);
            popup.popupWindow = null;
            if (popup.contentView != null) {
                popup.contentView.removeAllViewsInLayout();
                popup.contentView = null;
            }
            cartPopup = null;
        }
        // Later callers recreate the helper if it is still needed.
        cartApiHelper = null;
        super.onDestroyView();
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
    public final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Shows whether the selected rows can be paid cash on delivery. The row appears only when the
     * ENABLE_COD setting is "1". Availability starts true and turns false on the first selected
     * item, or sub-item, whose isCod is not "1". For example, one selected item with isCod "1" and
     * a sub-item with isCod "0" gives the fail icon and the not-available text.
     */
    private void updateCodVisibility() {
        String enableCod = SharedPerformanceManager.newInstance().getString("ENABLE_COD", "");
        if (!TextUtils.equals(enableCod, "1")) {
            codLayout.setVisibility(View.GONE);
            return;
        }
        codLayout.setVisibility(View.VISIBLE);
        codAvailable = true;
        boolean exsitCheck = false;
        // Any selected item with a non-COD SBOM ends the scan at once. A non-COD sub-item only
        // ends its inner loop, but codAvailable stays false because nothing sets it back to true.
        for (int i = 0; i < itemInfoList.size(); i++) {
            CartItemInfo info = itemInfoList.get(i);
            if (info.isSelected()) {
                CartSbomInfo sbomInfo = info.getSbom();
                // A selected item with no SBOM adds no restriction of its own; only its sub-items
                // are checked.
                if (sbomInfo != null) {
                    if (!TextUtils.equals(sbomInfo.getIsCod(), "1")) {
                        codAvailable = false;
                        exsitCheck = true;
                        break;
                    }
                }
                List<CartItemInfo> cartRecProducts = info.getSubItems();
                if (!BaseUtils.isListEmpty(cartRecProducts)) {
                    for (int j = 0; j < cartRecProducts.size(); j++) {
                        CartItemInfo cartRec = cartRecProducts.get(j);
                        if (cartRec != null && cartRec.getSbom() != null) {
                            String codFlag = cartRec.getSbom().getIsCod();
                            if (!TextUtils.equals(codFlag, "1")) {
                                codAvailable = false;
                                break;
                            }
                        }
                    }
                }
                exsitCheck = true;
            }
        }

        // With no selected item there is nothing to judge, so the whole COD row is hidden.
        if (exsitCheck) {
            codFlagImage.setVisibility(View.VISIBLE);
            cartCanCodText.setVisibility(View.VISIBLE);
            if (codAvailable) {
                codFlagImage.setImageResource(com.dorbebex.global.R.drawable.cod_ok);
                cartCanCodText.setText(getResources().getString(com.jallevio.login.R.string.cart_cash_on_delivery));
            } else {
                codFlagImage.setImageResource(com.dorbebex.global.R.drawable.cod_fail);
                cartCanCodText.setText(getResources().getString(com.jallevio.login.R.string.cart_cash_not_on_delivery));
            }
        } else {
            codFlagImage.setVisibility(View.GONE);
            cartCanCodText.setVisibility(View.GONE);
            codLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sends a signed cart query and a recommendation request, whose replies are handled by
     * onEvent(CartInfo) and onEvent(CartRecommendEntity). When offline, it stops the refresh
     * spinner, shows the error layout with a retry click and hides the checkout bar. It does
     * nothing once the fragment is no longer alive.
     */
    public final void loadCartData() {
        if (!isFragmentAlive()) {
            return;
        }
        if (BaseUtils.isConnectionAvailable(getContext())) {
            if (cartApiHelper == null) {
                cartApiHelper = new RequestSigner(getContext());
            }
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            // Only the cart-query parameters go through signParams; the recommendation parameters
            // are sent as built.
            RequestSigner.signParams(params);
            HttpClient.execute(new CartQueryTask(cartApiHelper.context, params, QUERY_RUNNABLE_TASK_NAME));
            if (cartApiHelper == null) {
                cartApiHelper = new RequestSigner(getContext());
            }
            ArrayMap<String, String> recommendParams = URLUtils.initRequestParams();
            HttpClient.execute(new CartRecommendRunnable(cartApiHelper.context, recommendParams));
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (networkErrorLayout != null) {
                networkErrorLayout.setVisibility(View.VISIBLE);
                networkErrorLayout.setFocusableInTouchMode(true);
                // Retry repeats the same two requests, but only when a connection is available.
                // Otherwise the click does nothing and the error layout stays visible.
                networkErrorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseUtils.isConnectionAvailable(getContext())) {
                            if (cartApiHelper == null) {
                                cartApiHelper = new RequestSigner(getContext());
                            }
                            ArrayMap<String, String> params = URLUtils.initRequestParams();
                            RequestSigner.signParams(params);
                            HttpClient.execute(new CartQueryTask(cartApiHelper.context, params,
                                    QUERY_RUNNABLE_TASK_NAME));
                            if (cartApiHelper == null) {
                                cartApiHelper = new RequestSigner(getContext());
                            }
                            ArrayMap<String, String> recommendParams = URLUtils.initRequestParams();
                            HttpClient.execute(new CartRecommendRunnable(cartApiHelper.context, recommendParams));
                        }
                    }
                });
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCartUpdated(CartUpdateEvent event) {
        if (isFragmentAlive()) {
            List<CartSbomExtendInfo> infoList = event.getCartSbomExtendInfos();
            if (null != infoList) {
                String mainItemId = event.getMainCode();
                String sbomItemId = event.getSbomNumber();
                if (cartApiHelper == null) {
                    cartApiHelper = new RequestSigner(getContext());
                }
                CartUtils.addSbomItems(infoList, mainItemId, sbomItemId, cartApiHelper);
            }
        }
    }

    @Override
    @Event(value = {com.dorbebex.global.R.id.edit, com.dorbebex.global.R.id.back, com.dorbebex.global.R.id.remove_btn,
            com.dorbebex.global.R.id.checkout_btn, R.id.cancel_btn, com.dorbebex.global.R.id.shop_now,
            com.dorbebex.global.R.id.apply_coupon_total_discount_iv}, type = View.OnClickListener.class)
    public void onClick(View view) {
        // A global fast-click check drops repeated taps, so a double tap cannot start checkout or
        // open a dialog twice.
        if (UIUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Flips the coupon breakdown and records the shown icon in the tag, which
            // onEvent(CartInfo) reads to keep this state across reloads.
            case com.dorbebex.global.R.id.apply_coupon_total_discount_iv:
                if (couponDiscountLayout.getVisibility() == View.VISIBLE) {
                    couponDiscountLayout.setVisibility(View.GONE);
                    couponToggleImage.setImageResource(com.dorbebex.global.R.drawable.payment_summry_plus_icon);
                    couponToggleImage.setTag(com.dorbebex.global.R.drawable.payment_summry_plus_icon);
                } else {
                    couponDiscountLayout.setVisibility(View.VISIBLE);
                    couponToggleImage.setImageResource(com.dorbebex.global.R.drawable.payment_summry_minus_icon);
                    couponToggleImage.setTag(com.dorbebex.global.R.drawable.payment_summry_minus_icon);
                }
                break;
            case com.dorbebex.global.R.id.back:
                getActivity().finish();
                break;
            // Leaves edit mode: pull-to-refresh and the checkout bar come back, the title is
            // restored, and the header checkbox is re-derived from the rows.
            case R.id.cancel_btn:
                swipeRefreshLayout.setEnabled(true);
                editMode = false;
                cartAdapter.disableJump = editMode;
                cartAdapter.notifyDataSetChanged();
                cancelBtn.setVisibility(View.GONE);
                removeBtn.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (productFormMode) {
                    backBtn.setVisibility(View.VISIBLE);
                } else {
                    backBtn.setVisibility(View.GONE);
                }
                titleText.setText(getContext().getResources().getString(com.jallevio.login.R.string.my_cart));
                List<CartItemInfo> newList = new ArrayList<>();
                if (!BaseUtils.isListEmpty(itemInfoList)) {
                    newList.addAll(itemInfoList);
                }
                CartUtils.updateSelectAllCheckbox(itemInfoList, selectAllImage);
                break;
            case com.dorbebex.global.R.id.checkout_btn:
                if (!BaseUtils.isConnectionAvailable(getContext())) {
                    ToastUtils.getInstance().showImageToast(getContext(),
                            getResources().getString(com.dorbebex.global.R.string.net_error_toast), null, 0);
                    return;
                }
                // Guest checkout applies only when ENABLE_GUEST_CHECKOUT is "1" and the user is
                // not logged in. Otherwise checkout starts directly. For example, a setting of "0"
                // goes straight to goToCheckout even for a logged-out user.
                String needLoginKey = SharedPerformanceManager.newInstance().getString("ENABLE_GUEST_CHECKOUT", "");
                boolean isUPlogin = LoginUtils.Companion.isUPLogin(getContext());
                if (isUPlogin || !TextUtils.equals("1", needLoginKey)) {
                    goToCheckout();
                    return;
                }
                // The sign-in button goes through goToCheckout, which may start a login. The guest
                // button reports the SKU groups and calls startCheckout with true as the second
                // argument, where goToCheckout passes false.
                removeDialog = DialogUtils.createTwoButtonDialog(getContext(), getString(R.string.dialog_title_guest),
                        getString(R.string.personal_center_sign_in),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToCheckout();
                                removeDialog.dismiss();
                            }
                        },
                        getString(R.string.dialog_continue_guest),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                removeDialog.dismiss();
                                DapReportManager.getInstance().reportSkuGroupEvent(getContext(),
                                        buildPrdIdList(itemInfoList),
                                        SkuGroupBuilder.buildSkuGroups(itemInfoList), 2);
                                CartUtils.startCheckout(codAvailable, true, itemInfoList, getContext());
                            }
                        });
                break;
            case com.dorbebex.global.R.id.edit:
                // Enters edit mode: refresh, checkout bar and back button are hidden, and the
                // remove and cancel buttons are shown.
                swipeRefreshLayout.setEnabled(false);
                editMode = true;
                cartAdapter.disableJump = editMode;
                cartAdapter.notifyDataSetChanged();
                cancelBtn.setVisibility(View.VISIBLE);
                removeBtn.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
                titleText.setAllCaps(true);
                titleText.setText(getContext().getResources().getString(com.jallevio.login.R.string.edit_cart));
                break;
            case com.dorbebex.global.R.id.remove_btn:
                showRemoveDialog();
                break;
            case com.dorbebex.global.R.id.shop_now:
                // A host activity that implements ProgressListener is told onProgress(0). Any
                // other host is sent to the home screen.
                if (getActivity() instanceof ProgressListener) {
                    ProgressListener progressListener = (ProgressListener) getActivity();
                    progressListener.onProgress(0);
                } else {
                    JumpActivityUtils.jump2HomeFragment(getContext(), true, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts checkout when HMS is present, after reporting the SKU groups with type 2. Otherwise
     * it starts the native login tagged with this fragment's TAG, whose LoginEvent the
     * onEvent(LoginEvent) handler accepts.
     */
    private void goToCheckout() {
        if (PackageUtils.isHMSExists(getContext())) {
            DapReportManager.getInstance().reportSkuGroupEvent(getContext(), buildPrdIdList(itemInfoList),
                    SkuGroupBuilder.buildSkuGroups(itemInfoList), 2);
            CartUtils.startCheckout(codAvailable, false, itemInfoList, getContext());
        } else {
            LoginManager.getInstance().startNativeLogin(getActivity(), TAG);
        }
    }

    /**
     * Asks before deleting the selected rows. With none selected it only shows a toast. Confirming
     * logs a remove_from_cart analytics event and sends one signed delete request whose
     * mainItemIds is a JSON array, e.g. ids a and b give ["a","b"].
     */
    private void showRemoveDialog() {
        // Both lists are filled once when the dialog opens, so selection changes made while it is
        // showing do not change what gets deleted.
        final List<String> itemIdList = new ArrayList<>();
        final List<CartItemInfo> paramItems = new ArrayList<>();
        for (int i = 0; i < itemInfoList.size(); i++) {
            CartItemInfo info = itemInfoList.get(i);
            if (info.isSelected()) {
                itemIdList.add(info.getItemId());
                paramItems.add(info);
            }
        }
        if (!BaseUtils.isListEmpty(itemIdList)) {
            Context context = getContext();
            View.OnClickListener closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    removeDialog.dismiss();
                }
            };
            View.OnClickListener deleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FireBaseManager.getInstance();
                    Bundle bundle;
                    if (BaseUtils.isListEmpty(paramItems)) {
                        AppLog.getInstance().info("CartFragmentEvent", "got uploadRemovePrdCart dataSource is null");
                        bundle = null;
                    } else {
                        bundle = new Bundle();
                        bundle.putParcelableArrayList("items", CartUtils.buildAnalyticsItems(paramItems));
                    }
                    FireBaseManager.logEvent("remove_from_cart", bundle);
                    ArrayMap<String, String> params = URLUtils.initRequestParams();
                    params.put("mainItemIds", new Gson().toJson(itemIdList));
                    if (null == cartApiHelper) {
                        cartApiHelper = new RequestSigner(getContext());
                    }
                    RequestSigner.signParams(params);
                    HttpClient.execute(new DeleteCartItemsTask(cartApiHelper.context, params, true));
                    removeDialog.dismiss();
                }
            };
            CommonDialog commonDialog = new CommonDialog(context, JallevioDialogConstants.STYLE_CART_REMOVE);
            commonDialog.btnOneListener = closeListener;
            commonDialog.btnTwoListener = deleteListener;
            Dialog dialog = commonDialog.show();
            // The window background is made transparent so only the dialog layout's own shape is
            // drawn.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // removeDialog is shared with the guest-checkout dialog. Each dialog's buttons dismiss
            // whichever dialog was stored here last.
            removeDialog = dialog;
        } else {
            ToastUtils.getInstance().showImageToast(getContext(),
                    getContext().getResources().getString(com.jallevio.login.R.string.cart_delete_choose), null, 0);
        }
    }

    /**
     * 用于登录成功后刷新购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Login events can arrive after the view is gone. The early return keeps this handler from
        // touching released views.
        if (!isFragmentAlive()) {
            return;
        }
        // The error layout is cleared for every login event, before the source check below.
        networkErrorLayout.setVisibility(View.GONE);
        // Only logins started from this fragment or OrderCheckOutActivity reload the cart, and then
        // only for event code LOGIN_SERVER_SUCCESS. The guest's cart is moved into the user's
        // first; its reply reloads the cart again (onEvent(GuestToCart)).
        if (!TextUtils.equals(loginEvent.from, "CartFragment") && !TextUtils.equals(loginEvent.from, "OrderCheckOutActivity")) {
            return;
        }
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            if (cartApiHelper == null) {
                cartApiHelper = new RequestSigner(getContext());
            }
            HttpClient.execute(new GuestToCartRequest(cartApiHelper.context, URLUtils.initRequestParams()));
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            RequestSigner.signParams(params);
            // The cart query is sent right after the merge request without waiting for its reply.
            HttpClient.execute(new CartQueryTask(cartApiHelper.context, params, QUERY_RUNNABLE_TASK_NAME));
            if (cartApiHelper == null) {
                cartApiHelper = new RequestSigner(getContext());
            }
            ArrayMap<String, String> recommendParams = URLUtils.initRequestParams();
            HttpClient.execute(new CartRecommendRunnable(cartApiHelper.context, recommendParams));
        }
    }

    /**
     * 用于游客购物车合并后刷新购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuestToCart guestToCart) {
        // loadCartData checks isFragmentAlive itself, so this handler needs no check of its own.
        loadCartData();
    }

    /**
     * 用于网络请求成功后设置extendList
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendResEntity extendResEntity) {
        if (!isFragmentAlive()) {
            return;
        }
        // The adapter is pointed at the new list, and a redraw is skipped when the cart has no
        // rows. A null list leaves the adapter's previous list in place.
        extendList = extendResEntity.getExtendList();
        if (null != extendList) {
            cartAdapter.extendList = extendList;
            if (itemInfoList.size() > 0) {
                cartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the codes only for a non-empty list. An empty list leaves the previous codes
     * untouched.
     */
    private void collectItemCodes() {
        if (itemInfoList != null && itemInfoList.size() > 0) {
            itemCodeList.clear();
            for (CartItemInfo info : itemInfoList) {
                itemCodeList.add(info.getItemCode());
            }
        }
    }


    /**
     * 用于网络请求成功后更新购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartInfo cartInfo) {
        if (!isFragmentAlive()) {
            return;
        }
        // Every reply, including a login failure, stops the refresh spinner and re-enables
        // pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        // On a login failure the rest of the reply is ignored and the native login starts. The
        // LoginEvent it produces, tagged with TAG, reloads the cart.
        if (cartInfo.isLoginFail()) {
            LoginManager.getInstance().startNativeLogin(getActivity(), TAG);
            return;
        }
        networkErrorLayout.setVisibility(View.GONE);
        List<CartItemInfo> items = cartInfo.getItemInfos();
        // 更新角标数量
        EventBus.getDefault().post(new ShopCartNumEventEntity(cartInfo.getOriginalTotalNumber()));
        if (!BaseUtils.isListEmpty(items)) {
            if (editMode) {
                bottomLayout.setVisibility(View.GONE);
                removeBtn.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                removeBtn.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // getQuantityString picks the plural form by count and formats the same count into it,
            // e.g. one wording for 1 item and another for 3 items.
            summaryTotalText.setText(getContext().getResources().getQuantityString(com.jallevio.login.R.plurals.summary_total,
                    cartInfo.getTotalNumber(), cartInfo.getTotalNumber()));
            BigDecimal discount = cartInfo.getDiscount();
            BigDecimal orderDiscount = cartInfo.getOrderDiscount();
            // Both discounts are needed to split the total. The product discount is the total
            // discount minus the order discount, e.g. 15.00 and 5.00 give 10.00. The breakdown's
            // open state comes from the toggle tag, and a missing tag counts as collapsed.
            if ((orderDiscount != null) && (discount != null)) {
                couponToggleImage.setVisibility(View.VISIBLE);
                Object inflagObject = couponToggleImage.getTag();
                switch (inflagObject != null ? (int) inflagObject : com.dorbebex.global.R.drawable.payment_summry_plus_icon) {
                    case com.dorbebex.global.R.drawable.payment_summry_plus_icon:
                        couponDiscountLayout.setVisibility(View.GONE);
                        break;
                    case com.dorbebex.global.R.drawable.payment_summry_minus_icon:
                        couponDiscountLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                BigDecimal productDiscount = discount.subtract(orderDiscount);
                productDiscountText.setText(getContext().getResources().getString(com.jallevio.login.R.string.pay_icon,
                        CoinUtils.getPayIcon(), productDiscount));
                orderDiscountText.setText(getContext().getResources().getString(com.jallevio.login.R.string.pay_icon,
                        CoinUtils.getPayIcon(), orderDiscount));
            } else {
                // Without both discounts the breakdown fields show a bare "0" with no currency
                // icon.
                productDiscountText.setText("0");
                orderDiscountText.setText("0");
            }
            if (discount != null) {
                // Amounts are rounded half-up to two places, e.g. 12.345 becomes 12.35. The minus
                // sign goes before the amount in left-to-right locales and after it in
                // right-to-left ones.
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    totalDiscountText.setText(new StringBuilder().append(getContext().getResources().getString(com.jallevio.login.R.string.pay_icon,
                            CoinUtils.getPayIcon(), discount.setScale(2, BigDecimal.ROUND_HALF_UP))).append(" -").toString());
                } else {
                    totalDiscountText.setText(new StringBuilder().append("- ").append(getContext().getResources().getString(com.jallevio.login.R.string.pay_icon,
                            CoinUtils.getPayIcon(), discount.setScale(2, BigDecimal.ROUND_HALF_UP))).toString());
                }
                totalDiscountText.setTextColor(getResources().getColor(com.jallevio.login.R.color.cart_total_discount_color_des));
                // compareTo ignores scale, so 0 and 0.00 both count as no discount. In that case
                // the toggle and breakdown are hidden and a neutral-colored 0.00 is shown.
                if ((discount.compareTo(BigDecimal.ZERO)) == 0) {
                    couponToggleImage.setVisibility(View.GONE);
                    couponDiscountLayout.setVisibility(View.GONE);
                    totalDiscountText.setTextColor(getResources().getColor(com.jallevio.login.R.color.cart_total_discount_color));
                    totalDiscountText.setText(getContext().getResources().getString(com.jallevio.login.R.string.pay_icon,
                            CoinUtils.getPayIcon(), new BigDecimal(0.0).setScale(2, BigDecimal.ROUND_HALF_UP)));
                }
            } else {
                totalDiscountText.setText(getContext().getResources().getString(com.jallevio.login.R.string.pay_icon,
                        CoinUtils.getPayIcon(), new BigDecimal(0.0).setScale(2, BigDecimal.ROUND_HALF_UP)));
                totalDiscountText.setTextColor(getResources().getColor(com.jallevio.login.R.color.cart_total_discount_color));
                couponToggleImage.setVisibility(View.GONE);
                couponDiscountLayout.setVisibility(View.GONE);
            }
            // A missing tax amount is shown as 0.00. The value is written into the
            // shipping-charges field.
            BigDecimal totalTaxAmount = new BigDecimal(0);
            if (cartInfo.getTotalTaxAmount() != null) {
                totalTaxAmount = cartInfo.getTotalTaxAmount();
            }
            shippingChargesText.setText(getContext().getResources().getString(com.jallevio.login.R.string.pay_icon,
                    CoinUtils.getPayIcon(), totalTaxAmount.setScale(2, BigDecimal.ROUND_HALF_UP)));
            // getCashPay and getOriginalPrice must be non-null here, unlike the discounts and tax,
            // which are null-checked. Cash pay fills both the bottom bar and the footer total.
            totalPriceText.setText(getContext().getResources().getString(com.jallevio.login.R.string.pay_icon,
                    CoinUtils.getPayIcon(), new StringBuilder().append(cartInfo.getCashPay().setScale(2, BigDecimal.ROUND_HALF_UP)).toString()));
            orderTotalPriceText.setText(getContext().getResources().getString(com.jallevio.login.R.string.pay_icon,
                    CoinUtils.getPayIcon(), new StringBuilder().append(cartInfo.getCashPay().setScale(2, BigDecimal.ROUND_HALF_UP)).toString()));
            subtotalText.setText(getContext().getResources().getString(com.jallevio.login.R.string.pay_icon,
                    CoinUtils.getPayIcon(), new StringBuilder().append(cartInfo.getOriginalPrice().setScale(2, BigDecimal.ROUND_HALF_UP)).toString()));
            List<CartItemInfo> selectorList = new ArrayList<>();
            for (CartItemInfo cartItemInfo : items) {
                if (cartItemInfo != null && cartItemInfo.isSelected()) {
                    selectorList.add(cartItemInfo);
                }
            }
            // The tax row is titled GST when CommonUtils reports India, and uses the generic
            // tax-amount title otherwise.
            if (CommonUtils.isIndia()) {
                taxAmountTitle.setText(getResources().getString(com.jallevio.login.R.string.order_confirm_gst));
            } else {
                taxAmountTitle.setText(getResources().getString(com.jallevio.login.R.string.order_confirm_tax_amount));
            }
            // The shared list is refilled in place so the adapter's reference stays valid. The
            // item codes are collected afterward, so they match the new rows.
            itemInfoList.clear();
            itemInfoList.addAll(items);
            cartAdapter.items = itemInfoList;
            collectItemCodes();
            cartAdapter.notifyDataSetChanged();
            String isShowTax = SharedPerformanceManager.newInstance().getString("DISPLAY_MISC_TAX", "");
            if (TextUtils.equals(isShowTax, "1")) {
                copyTaxLawTip.setVisibility(View.VISIBLE);
            } else {
                copyTaxLawTip.setVisibility(View.GONE);
            }
            // The header checkbox and the COD state both read the refilled list, so they must run
            // after it. The extended-service request uses the codes just collected.
            CartUtils.updateSelectAllCheckbox(itemInfoList, selectAllImage);
            updateCodVisibility();
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            if (cartApiHelper == null) {
                cartApiHelper = new RequestSigner(getContext());
            }
            HttpClient.execute(new CartProductExtendLoader(cartApiHelper.context, params, itemCodeList));
        } else {
            // An empty cart forces edit mode off and shows the empty layout with the default title
            // and buttons.
            if (productFormMode) {
                backBtn.setVisibility(View.VISIBLE);
            } else {
                backBtn.setVisibility(View.GONE);
            }
            editMode = false;
            editText.setVisibility(View.VISIBLE);
            titleText.setText(getContext().getResources().getString(com.jallevio.login.R.string.my_cart));
            cancelBtn.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            removeBtn.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            // Clearing the shared list also empties the adapter, which holds the same instance.
            itemInfoList.clear();
            cartAdapter.notifyDataSetChanged();
            taxAmountTitle.setText(" ");
        }
        // Sends the cart-view report (type 1) only for replies to queries tagged
        // QUERY_RUNNABLE_TASK_NAME and only in the home cart tab. buildPrdIdList gives null for
        // empty or null items.
        if (TextUtils.equals(QUERY_RUNNABLE_TASK_NAME, cartInfo.getIsFrom()) && !productFormMode) {
            DapReportManager.getInstance().reportSkuGroupEvent(getContext(), buildPrdIdList(items),
                    SkuGroupBuilder.buildSkuGroups(items), 1);
        }
    }

    /**
     * 用于根据推荐信息刷新购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartRecommendEntity cartRecommendEntity) {
        if (!isFragmentAlive()) {
            return;
        }
        networkErrorLayout.setVisibility(View.GONE);
        List<CartRecProduct> products = cartRecommendEntity.getProducts();
        // Views are looked up through the list (it searches its footer, attached or not) because
        // the stub replaces itself inside the footer; making the stub visible inflates it on the
        // first reply only. When the last card is removed, the empty listener hides the tip and
        // the stub.
        if (!BaseUtils.isListEmpty(products)) {
            // Setting the layout and making the stub visible inflates it on the first non-empty
            // reply only. Later replies only make the inflated view visible again.
            recommendViewStub.setLayoutResource(com.dorbebex.global.R.layout.cart_recommend);
            recommendViewStub.setVisibility(View.VISIBLE);
            final View recommendTip = listView.findViewById(com.dorbebex.global.R.id.recommend_tip);
            RecyclerView recommendRecycle = listView.findViewById(com.dorbebex.global.R.id.recyclerview_recommend);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recommendRecycle.setLayoutManager(linearLayoutManager);
            // At most one decoration is kept, so repeated replies do not stack extra spacing
            // between cards.
            if (recommendRecycle.getItemDecorationCount() > 0) {
                recommendRecycle.removeItemDecorationAt(0);
            }
            recommendRecycle.addItemDecoration(new DividerItemDecoration(getContext(),
                    getResources().getDimensionPixelOffset(com.dorbebex.global.R.dimen.prd_basic_recommend_prd_offset),
                    getResources().getColor(com.jallevio.login.R.color.white), products.size()));
            // A new adapter is built for each reply, and its empty listener is set after it is
            // attached. An empty product list leaves any earlier section as it was.
            recommendAdapter = new RecommendAdapter(getContext(), products, tagClickListener);
            recommendRecycle.setAdapter(recommendAdapter);
            recommendAdapter.emptyListener = new RecommendAdapter.OnEmptyListener() {
                @Override
                public void onEmpty() {
                    recommendTip.setVisibility(View.GONE);
                    recommendViewStub.setVisibility(View.GONE);
                }
            };
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddResultToast toast) {
        if (!isFragmentAlive()) {
            return;
        }
        networkErrorLayout.setVisibility(View.GONE);
        // The success toast shows only when the app's activity is on top. The failure toast shows
        // regardless.
        boolean isStackTop = BaseUtils.isStackTop(getContext());
        if (toast.isSuccess()) {
            if (isStackTop) {
                ToastUtils.getInstance().showImageToast(getContext(),
                        toast.obtainToastTxt(), getContext().getDrawable(com.jallevio.login.R.drawable.toast_success), 0);
            }
            if (cartApiHelper == null) {
                cartApiHelper = new RequestSigner(getContext());
            }
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            RequestSigner.signParams(params);
            // This query passes no task name, unlike the other cart queries in this class.
            HttpClient.execute(new CartQueryTask(cartApiHelper.context, params));
            String skuCode = toast.getSkuCode();
            if (!TextUtils.isEmpty(skuCode)) {
                if (null != recommendAdapter) {
                    List<CartRecProduct> products = recommendAdapter.products;
                    if (!BaseUtils.isListEmpty(products)) {
                        for (int i = 0; i < products.size(); i++) {
                            CartRecProduct item = products.get(i);
                            // Each card whose SKU matches the added SKU is removed and its removal
                            // animated. Removing the last card calls the empty listener, which
                            // hides the recommendation section.
                            if (null != item && !TextUtils.isEmpty(item.getSkuCode()) && item.getSkuCode().equals(skuCode)) {
                                int originalIndex = products.indexOf(item);
                                RecommendAdapter adapter = recommendAdapter;
                                adapter.products.remove(originalIndex);
                                adapter.notifyItemRemoved(originalIndex);
                                if (adapter.products.size() == 0 && null != adapter.emptyListener) {
                                    adapter.emptyListener.onEmpty();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            ToastUtils.getInstance().showImageToast(getContext(), toast.obtainToastTxt(), null, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickCartEvent event) {
        if (!isFragmentAlive()) {
            return;
        }
        // Only events tagged "CartActivity", the tag that onExtendSelected posts, change the
        // cover. getFatherCode must not return null.
        if (!event.getFatherCode().equals("CartActivity")) {
            return;
        }
        // A dismiss event fades the cover out. A show-SKU event fades it in. Other events leave it
        // as it is.
        if (event.isDismissAddCart()) {
            CartUtils.animateViewVisibility(View.GONE, coverView, getContext());
        } else {
            if (event.isShowSkuInfoView()) {
                CartUtils.animateViewVisibility(View.VISIBLE, coverView, getContext());
            }
        }
    }

    /**
     * 用于添加购物车选项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartUpdateEvent event) {
        // Same work as onCartUpdated but without the fragment-alive check.
        List<CartSbomExtendInfo> infoList = event.getCartSbomExtendInfos();
        if (null != infoList) {
            String mainItemId = event.getMainCode();
            String sbomItemId = event.getSbomNumber();
            if (cartApiHelper == null) {
                cartApiHelper = new RequestSigner(getContext());
            }
            CartUtils.addSbomItems(infoList, mainItemId, sbomItemId, cartApiHelper);
        }
    }

    /**
     * Builds one "itemCode,qty" entry per non-null item for the SKU-group report, e.g. code X1
     * with quantity 2 gives "X1,2". It returns null instead of an empty list.
     */
    private static List<String> buildPrdIdList(List<CartItemInfo> list) {
        List<String> prdIds = new ArrayList<>();
        if (list != null) {
            for (CartItemInfo item : list) {
                if (item != null) {
                    String itemCode = item.getItemCode();
                    String qty = item.getQty();
                    prdIds.add(itemCode + "," + qty);
                }
            }
        }
        return BaseUtils.isListEmpty(prdIds) ? null : prdIds;
    }

    /**
     * Needs listView, injected in onCreateView. It creates the shared lists before the adapter so
     * that the adapter holds these same instances, then loads the cart.
     */
    @Override
    public final void initData() {
        CartActionListener actionListener = new CartActionListener() {
            @Override
            public void onQuantityChanged(int size, CartItemInfo item) {
                // Negative sizes are ignored. The row's quantity is updated locally before the
                // signed update request is sent.
                if (size >= 0) {
                    item.setQty(String.valueOf(size));
                    ArrayMap<String, String> params = URLUtils.initRequestParams();
                    params.put("qty", String.valueOf(size));
                    params.put("mainItemId", item.getItemId());
                    // The current time in milliseconds, as text, serves as the request token. The
                    // same value is given to the runnable and returned by the callback's getToken.
                    final String token = String.valueOf(System.currentTimeMillis());
                    if (null == cartApiHelper) {
                        cartApiHelper = new RequestSigner(getContext());
                    }
                    RequestSigner helper = cartApiHelper;
                    CartQtyUpdateRunnable.Callback callback = new CartQtyUpdateRunnable.Callback() {
                        @Override
                        public String getToken() {
                            return token;
                        }
                    };
                    RequestSigner.signParams(params);
                    HttpClient.execute(new CartQtyUpdateRunnable(helper.context, params, callback, token));
                }
            }

            @Override
            public void onExtendSelected(List<CartSbomExtendInfo> sbomInfo, String sbomId, List<CartItemInfo> allChildInfo, String father) {
                CartExtendPopup popup = cartPopup;
                View anchor = rootLayout;
                // Opens the service popup only when the anchor is hidden, the popup is not already
                // showing and the root is visible, so repeated taps cannot stack popups.
                if (popup.anchorView.getVisibility() != View.VISIBLE && !popup.popupWindow.isShowing()
                        && anchor.getVisibility() == View.VISIBLE) {
                    // The main code and SBOM number are kept on the popup for the CartUpdateEvent
                    // it later sends. The posted ClickCartEvent shows the cover through
                    // onEvent(ClickCartEvent).
                    popup.mainCode = father;
                    popup.sbomNumber = sbomId;
                    ClickCartEvent event = new ClickCartEvent();
                    event.setFatherCode("CartActivity");
                    event.setShowSkuInfoView(true);
                    EventBus.getDefault().post(event);
                    if (popup.servicePanel == null) {
                        popup.servicePanel = new ExtendServicePanel(popup.context);
                    }
                    ExtendServicePanel panel = popup.servicePanel;
                    panel.extendInfos = sbomInfo;
                    panel.childItems = allChildInfo;
                    panel.fatherCode = father;
                    if (popup.servicePanel == null) {
                        popup.servicePanel = new ExtendServicePanel(popup.context);
                    }
                    ExtendServicePanel servicePanel = popup.servicePanel;
                    View contentView = popup.contentView;
                    ViewStub stub = contentView.findViewById(com.dorbebex.global.R.id.cart_extend_viewstub);
                    // The stub exists only until its first inflate, which replaces it. Later
                    // lookups return null and reuse the views already inflated.
                    if (stub != null) {
                        stub.setLayoutResource(com.dorbebex.global.R.layout.cart_service_view);
                        stub.inflate();
                    }
                    servicePanel.serviceLayout = contentView.findViewById(com.dorbebex.global.R.id.prd_service_layout);
                    servicePanel.extendedWarrantyLayout = contentView.findViewById(com.dorbebex.global.R.id.ll_extended_warranty);
                    servicePanel.extendedWarrantyContainer = contentView.findViewById(com.dorbebex.global.R.id.ll_extended_warranty_container);
                    servicePanel.extendWarrantyDetail = contentView.findViewById(com.dorbebex.global.R.id.extend_warranty_detail);
                    servicePanel.extendWarrantyDetail.setOnClickListener(servicePanel);
                    servicePanel.screenProtectionLayout = contentView.findViewById(com.dorbebex.global.R.id.ll_screen_protection);
                    servicePanel.careScreenContainer = contentView.findViewById(com.dorbebex.global.R.id.ll_care_screen_container);
                    servicePanel.careScreenDetail = contentView.findViewById(com.dorbebex.global.R.id.care_screen_detail);
                    servicePanel.careScreenDetail.setOnClickListener(servicePanel);
                    servicePanel.careProLayout = contentView.findViewById(com.dorbebex.global.R.id.ll_care_pro);
                    servicePanel.careProContainer = contentView.findViewById(com.dorbebex.global.R.id.ll_care_pro_container);
                    servicePanel.careProDetail = contentView.findViewById(com.dorbebex.global.R.id.care_pro_detail);
                    servicePanel.careProDetail.setOnClickListener(servicePanel);
                    // When extendInfos has an entry at index 0, all three sections are emptied and
                    // hidden, then rebuilt from the list. Service types other than 1, 6 and 15 are
                    // skipped.
                    if (BaseUtils.checkListPositionExistence(servicePanel.extendInfos, 0)) {
                        servicePanel.serviceLayout.setVisibility(View.VISIBLE);
                        List<CartSbomExtendInfo> extendInfos = servicePanel.extendInfos;
                        servicePanel.extendedWarrantyContainer.removeAllViews();
                        servicePanel.careScreenContainer.removeAllViews();
                        servicePanel.careProContainer.removeAllViews();
                        servicePanel.extendedWarrantyLayout.setVisibility(View.GONE);
                        servicePanel.screenProtectionLayout.setVisibility(View.GONE);
                        servicePanel.careProLayout.setVisibility(View.GONE);
                        // 按服务类型分组：1 延保，6 碎屏保，15 Care Pro
                        for (CartSbomExtendInfo info : extendInfos) {
                            int serviceType = info.getServiceType().intValue();
                            if (serviceType == 1) {
                                servicePanel.extendedWarrantyLayout.setVisibility(View.VISIBLE);
                                servicePanel.addServiceItem(info, servicePanel.extendedWarrantyContainer, 1);
                            } else if (serviceType == 6) {
                                servicePanel.screenProtectionLayout.setVisibility(View.VISIBLE);
                                servicePanel.addServiceItem(info, servicePanel.careScreenContainer, 6);
                            } else if (serviceType == 15) {
                                servicePanel.careProLayout.setVisibility(View.VISIBLE);
                                servicePanel.addServiceItem(info, servicePanel.careProContainer, 15);
                            }
                        }
                    }
                    // Each section's detail link is shown only if at least one item view in its
                    // container is checked.
                    servicePanel.extendWarrantyDetail.setVisibility(View.GONE);
                    servicePanel.careScreenDetail.setVisibility(View.GONE);
                    servicePanel.careProDetail.setVisibility(View.GONE);
                    for (int i = 0; i < servicePanel.extendedWarrantyContainer.getChildCount(); i++) {
                        if (((ExtendInfoItemView) servicePanel.extendedWarrantyContainer.getChildAt(i)).checked) {
                            servicePanel.extendWarrantyDetail.setVisibility(View.VISIBLE);
                        }
                    }
                    for (int i = 0; i < servicePanel.careScreenContainer.getChildCount(); i++) {
                        if (((ExtendInfoItemView) servicePanel.careScreenContainer.getChildAt(i)).checked) {
                            servicePanel.careScreenDetail.setVisibility(View.VISIBLE);
                        }
                    }
                    for (int i = 0; i < servicePanel.careProContainer.getChildCount(); i++) {
                        if (((ExtendInfoItemView) servicePanel.careProContainer.getChildAt(i)).checked) {
                            servicePanel.careProDetail.setVisibility(View.VISIBLE);
                        }
                    }
                    // A y offset of minus the popup's height moves it up from the drop-down
                    // position below the anchor by its own height.
                    popup.popupWindow.showAsDropDown(anchor, 0, -popup.popupWindow.getHeight());
                }
            }
        };
        // The lists must exist before the adapter is built, since the adapter and the event
        // handlers share these exact instances.
        itemCodeList = new ArrayList<>();
        itemInfoList = new ArrayList<>();
        extendList = new ArrayList<>();
        cartAdapter = new CartListAdapter(getContext(), itemInfoList, extendList,
                itemClickListener, actionListener, editMode);
        listView.setAdapter(cartAdapter);
        loadCartData();
    }
}
