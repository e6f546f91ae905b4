/*
 * Drives the product purchase sheet: a PopupWindow, 80% of the screen height, that shows the
 * chosen SKU's picture, name, prices, quantity picker, package plans, extended services, combos
 * and gifts above one or two action buttons. The CartRequestParams in productSelection holds the
 * shared selection state, and the helper sections are built around it. Taps on attribute, package
 * and combo buttons come back as EventBus events filtered by this object's toString() key. Each
 * change re-renders through bindSkuDetail, refreshProductName, setTopPriceView and
 * refreshButtonMode. Action buttons are dispatched by their displayed text through
 * performButtonAction into the add-to-cart, buy, notify-me, email or deposit flows.
 */
package app.shop;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.entities.ProductItem;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.android.vmalldata.view.JallevioButton;
import com.dorbebex.global.R;
import com.dorbebex.global.common.manager.DapReportManager;
import com.dorbebex.global.common.view.AutoWrapLinearLayout;
import com.dorbebex.global.common.view.MTextView;
import com.dorbebex.global.common.view.WarpLinearLayout;
import com.dorbebex.global.product.entities.BaseSkuInfo;
import com.dorbebex.global.product.entities.ClickCartEvent;
import com.dorbebex.global.product.entities.CombInfo;
import com.dorbebex.global.product.entities.CombSkuInfo;
import com.dorbebex.global.product.entities.CountTimerFinishEvent;
import com.dorbebex.global.product.entities.DepositActivityInfo;
import com.dorbebex.global.product.entities.DisplaySkuAttr;
import com.dorbebex.global.product.entities.ExtendInfo;
import com.dorbebex.global.product.entities.FlashSaleCountTimerEndEvent;
import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
import com.dorbebex.global.product.entities.ProductBuyConstants;
import com.dorbebex.global.product.entities.ProductNumChange;
import com.dorbebex.global.product.entities.PromoDepositSkInfo;
import com.dorbebex.global.product.entities.SbomPackageInfo;
import com.dorbebex.global.product.entities.SkuChange;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.product.entities.TimingRushBuyRule;
import com.dorbebex.global.product.manager.ProductPopClickEvent;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.ixlavik.framework.entities.GiftInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.PackageUtils;
import com.ixlavik.framework.utils.RegexUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;
import com.jallevio.login.utils.LoginUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

/**
 * Acts as click listener for the first, second and close buttons. As a CountrySelectPresenter it
 * receives the callback through onResult and drives the loading and empty states through
 * setLoadingShown and setEmptyShown.
 */
public class ProductDetailPopup implements View.OnClickListener, CountrySelectContract.CountrySelectPresenter {
    private String logTag = "ProductDetailPopWindow";
    private GiftAdapter giftAdapter;
    /**
     * Shared selection state that almost every method reads and writes: selected SKU, attributes,
     * package, combos, quantity and the flags array. showAtAnchor replaces it with the params
     * passed to it.
     */
    public CartRequestParams productSelection;
    /**
     * Anchor given to the constructor. showAtAnchor returns without showing while this stored view
     * is VISIBLE, independent of the anchor passed to that call.
     */
    public View anchorView;
    /**
     * Optional hook checked by performButtonAction; when it is null the button handlers run
     * directly.
     */
    public ActionInterceptor actionInterceptor;
    /**
     * Callback stored by onResult; configureButtons calls its showCountry whenever inventory is
     * zero, so it has to be set before an out-of-stock SKU's buttons are configured.
     */
    public CountrySelectContract.CountrySelectCallback actionView;

    /**
     * 商品规格
     */
    public PopupWindow popupWindow;
    /**
     * Root inflated from product_buy_parameters; every view and ViewStub below is looked up from
     * it, including those inflated later.
     */
    public RelativeLayout popupContentLayout;
    public LinearLayout contentLayout;
    public ProductDetailActivity activity;
    public MTextView productName;
    private LinearLayout priceHeadLayout;
    private TextView currentPriceView, notPriceView, realPriceView, originPriceView;
    private ImageView productImage = null;
    public Button closeButton;
    private LinearLayout paramsLayout;

    public JallevioButton firstButton;
    public JallevioButton secondButton;

    /**
     * 邮箱输入布局
     */
    private LinearLayout emailLayout;
    private EditText emailInput;
    private TextView emailErrorView;

    /**
     * 滚动控制
     */
    private ScrollView detailScroll, emailScroll;
    /**
     * Deposit line above the price; setTopPriceView hides it on every call and shows it again only
     * when the SKU has a deposit price.
     */
    private TextView depositPriceView;

    /**
     * Created lazily by getPriceSection and keyed with this popup's toString(); it refreshes the
     * inventory text and the attribute buttons.
     */
    public PriceSection priceSection;
    public ExtendServiceView extendServiceView;

    /**
     * 套包
     */
    public PackagePlanSection packagePlanSection;
    /**
     * Package list of the currently selected SKU, filled in bindSkuDetail. The package click
     * handler looks up the tapped button's position tag in it, so it must match the buttons built
     * in that same pass.
     */
    private List<com.dorbebex.global.product.entities.Package> packageList;

    /**
     * Quantity picker holder, created in the constructor and re-created on demand elsewhere; its
     * container and buyNumLayout stay null until the quantity ViewStub has been inflated.
     */
    public BuyNumHolder buyNumSection;
    public ProductComboBinder comboSection;
    public ProductGiftController giftSection;

    /**
     * Kept in a field so both dialog button listeners can dismiss the dialog they belong to.
     */
    private Dialog guestDialog;

    /**
     * Created lazily and reused; its lastSubmitTime survives between clicks and drives the
     * three-second add-to-cart throttle.
     */
    private CartActionHelper cartActionHelper;

    /**
     * Reported by an ActionInterceptor after it has taken a click. performButtonAction's callback
     * runs the normal button handlers only when canInterrupt is false.
     */
    public interface ResultCallback {
        void onResult(boolean canInterrupt);
    }

    /**
     * intercept returning true means the interceptor took the click: the popup is dismissed and
     * the handlers run later only through the callback. Returning false lets performButtonAction
     * run the handlers at once.
     */
    public interface ActionInterceptor {
        boolean intercept(String action, ResultCallback callback);
    }

    public ProductDetailPopup(ProductDetailActivity activity, CartRequestParams productSelection, View anchor) {
        // Registered first, so the @Subscribe methods below receive ProductNumChange, click, timer
        // and flash-sale events for as long as this object stays registered.
        EventBus.getDefault().register(this);
        this.activity = activity;
        this.productSelection = productSelection;
        this.anchorView = anchor;
        popupContentLayout = (RelativeLayout) View.inflate(
                AppContext.getInstance2(), R.layout.product_buy_parameters, null);
        // Width fills the parent and the height is 80% of Constants.getScreenHeight(); for example
        // a 2400 px screen gives a 1920 px sheet. showAtAnchor uses this height to position the
        // window.
        popupWindow = new PopupWindow(popupContentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                                      (int) (Constants.getScreenHeight() * 0.8f));
        contentLayout = popupContentLayout.findViewById(com.jallevio.login.R.id.content_layout);
        productImage = popupContentLayout.findViewById(R.id.attr_product_pic);
        productName = popupContentLayout.findViewById(R.id.attr_product_name);
        priceHeadLayout = popupContentLayout.findViewById(R.id.attr_prd_price_head_layout);
        currentPriceView = popupContentLayout.findViewById(R.id.attr_product_price);
        notPriceView = popupContentLayout.findViewById(R.id.attr_product_not_price);
        realPriceView = popupContentLayout.findViewById(R.id.attr_product_price_real);
        originPriceView = popupContentLayout.findViewById(R.id.attr_product_price_origin_small);
        closeButton = popupContentLayout.findViewById(R.id.attr_close_btn);
        paramsLayout = popupContentLayout.findViewById(R.id.parm_ll);

        firstButton = popupContentLayout.findViewById(R.id.btn_pop_first);
        secondButton = popupContentLayout.findViewById(R.id.btn_pop_second);
        emailLayout = popupContentLayout.findViewById(R.id.set_email_layout);
        emailInput = popupContentLayout.findViewById(R.id.email_input);
        emailErrorView = popupContentLayout.findViewById(R.id.email_error_tv);
        detailScroll = popupContentLayout.findViewById(R.id.buy_parameters_item_layout);
        emailScroll = popupContentLayout.findViewById(R.id.email_popup_window);
        depositPriceView = popupContentLayout.findViewById(R.id.deposit_popup_window);
        popupWindow.setAnimationStyle(R.style.BuyParametesAnimation);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the sheet or the back key dismiss the window, which then runs the dismiss listener
        // below.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 数量选择器
        if (buyNumSection == null) {
            // toString() is not overridden in this class, so it is Object's class-name-and-hash
            // string. That string is the routing key the sections and ProductNumChange events are
            // matched against.
            buyNumSection = new BuyNumHolder(toString());
        }
        ViewStub buyNumStub = popupContentLayout.findViewById(R.id.prd_buy_viewstub);
        // A ViewStub removes itself from the layout when inflated, so the lookup returns null on
        // later passes and the quantity layout is inflated only once.
        if (buyNumStub != null) {
            buyNumStub.setLayoutResource(R.layout.prd_buy_view);
            buyNumStub.inflate();
        }
        // These fields must be set after the stub is inflated, because the ids exist only in
        // prd_buy_view.
        buyNumSection.container = popupContentLayout.findViewById(R.id.prd_buy_num_layout);
        buyNumSection.buyNumLayout = popupContentLayout.findViewById(R.id.prd_buy_layout);
        buyNumSection.buyNumLayout.setEditTextFocusable(false);
        buyNumSection.buyNumLayout.setFCode(buyNumSection.label);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Every dismissal, whether by outside touch, close button or after an action, posts a
        // ClickCartEvent keyed with the activity's toString() and dismissAddCart set, so listeners
        // for that activity learn the sheet has closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ClickCartEvent event = new ClickCartEvent();
                event.setFatherCode(ProductDetailPopup.this.activity.toString());
                event.setDismissAddCart(true);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public final void setLoadingShown(boolean showProgress) {
        // While loading, the first button shows the notify-me text disabled with style 10; when
        // loading ends it is re-enabled with style 4. setButtonState also hides the second button
        // in both cases.
        if (showProgress) {
            setButtonState(firstButton, false, com.jallevio.login.R.string.notify_me, 10);
        } else {
            setButtonState(firstButton, true, com.jallevio.login.R.string.notify_me, 4);
        }
    }

    @Override
    public final void setEmptyShown(boolean showEmpty) {
        // The email entry layout and the detail scroll view are exclusive: showing one hides the
        // other.
        if (showEmpty) {
            emailLayout.setVisibility(View.VISIBLE);
            detailScroll.setVisibility(View.GONE);
        } else {
            emailLayout.setVisibility(View.GONE);
            detailScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setTopPriceView
     *
     * @param selectSkuInfo 选择的商品
     */
    private void setTopPriceView(SkuInfo selectSkuInfo, com.dorbebex.global.product.entities.Package selectPackage) {
        // With no SKU nothing is reset, so the views keep whatever the previous call showed.
        if (selectSkuInfo == null) {
            AppLog.getInstance().error(logTag == null ? "" : logTag, "setTopPriceView got skuInfo null");
            return;
        }
        // All five price views are hidden first, and each branch below shows only the ones it
        // needs, so nothing from an earlier SKU or package stays visible.
        notPriceView.setVisibility(View.GONE);
        priceHeadLayout.setVisibility(View.GONE);
        realPriceView.setVisibility(View.GONE);
        currentPriceView.setVisibility(View.GONE);
        originPriceView.setVisibility(View.GONE);
        Paint textPaint = realPriceView.getPaint();
        textPaint.setAntiAlias(true);
        textPaint = currentPriceView.getPaint();
        textPaint.setAntiAlias(true);
        textPaint = originPriceView.getPaint();
        textPaint.setAntiAlias(true);
        BigDecimal price = selectSkuInfo.getPrice();
        BigDecimal promPrice = selectSkuInfo.getPromPrice();
        // A selected package overrides both SKU prices: its total price becomes the regular price
        // and its package total the promotional price.
        if (selectPackage != null) {
            price = selectPackage.getTotalPrice();
            promPrice = selectPackage.getPackageTotalPrice();
        }
        // 设置定金价格
        depositPriceView.setVisibility(View.GONE);
        // This block only fills the deposit line. The same deposit info is checked again further
        // down to decide whether the regular price area is shown at all.
        DepositActivityInfo depositInfo = selectSkuInfo.getDepositActivityInfo();
        if (depositInfo == null) {
            AppLog.Companion.debug(logTag, "setDepositPrice got depositActivityInfo null");
        } else {
            final PromoDepositSkInfo depositSkInfo = depositInfo.getDepositSkInfoBySkuCode(
                    selectSkuInfo.getSbomCode());
            if (depositSkInfo == null) {
                AppLog.Companion.debug(logTag, "promoDepositSkInfo is null");
            } else {
                final Number depositPrice = depositSkInfo.getDepositPrice();
                final Number amountPrice = depositSkInfo.getAmountPrice();
                if (depositPrice != null) {
                    depositPriceView.setVisibility(View.VISIBLE);
                    // When the full amount differs from the deposit, both are formatted into
                    // pay_prd_detail_price; when they are equal or no amount is given, only the
                    // deposit goes into the without-balance string. The comparison uses double
                    // values, so 50 and 50.00 count as equal.
                    if (amountPrice != null && (amountPrice.doubleValue() != depositPrice.doubleValue())) {
                        depositPriceView.setText(String.format(activity.getString(R.string.pay_prd_detail_price),
                                                               CoinUtils.getCoinWithoutBlank(depositPrice.doubleValue(),
                                                                                             "######.##"),
                                                               CoinUtils.getCoinWithoutBlank(amountPrice.doubleValue(),
                                                                                             "######.##")));
                    } else {
                        depositPriceView.setText(String.format(activity.getString(R.string.pay_prd_detail_price_without_balance),
                                                               CoinUtils.getCoinWithoutBlank(depositPrice.doubleValue(),
                                                                                             "######.##")));
                    }
                }
            }
        }
        boolean showNum = false;
        // A null or zero price, or no-price mode, shows only the no-price text and stops. The
        // deposit line set above may still be visible.
        if (price == null || price.doubleValue() == 0 || selectSkuInfo.isNoPriceMode()) {
            notPriceView.setVisibility(View.VISIBLE);
            notPriceView.setText(com.jallevio.login.R.string.prd_no_price);
            return;
        }
        DepositActivityInfo depositActivityInfo = selectSkuInfo.getDepositActivityInfo();
        String sbomCode = selectSkuInfo.getSbomCode();
        // Only a deposit entry for this SKU that reports isUnSure stops the method here and shows
        // the pending-price text. A missing activity or entry falls through to the normal price
        // display.
        if (depositActivityInfo == null) {
            AppLog.getInstance().info(logTag == null ? "" : logTag, "depositActivityInfo is null");
            showNum = false;
        } else {
            PromoDepositSkInfo promoDepositSkInfo = depositActivityInfo.getDepositSkInfoBySkuCode(
                    sbomCode);
            if (promoDepositSkInfo == null) {
                AppLog.getInstance().info(logTag == null ? "" : logTag, "promoDepositSkInfo is null");
                showNum = false;
            } else if (promoDepositSkInfo.isUnSure()) {
                notPriceView.setText(com.jallevio.login.R.string.deposit_prd_detail_price_pending);
                notPriceView.setVisibility(View.VISIBLE);
                showNum = true;
            }
        }
        if (showNum) {
            return;
        }
        priceHeadLayout.setVisibility(View.VISIBLE);
        currentPriceView.setVisibility(View.VISIBLE);
        /*
          如果促销价和原价不相等，显示促销价和原价
         */
        if (promPrice != null && price.compareTo(promPrice) != 0) {
            //当前价格
            setPriceTextSize(promPrice);
            //原价
            if (price.doubleValue() > 99999) {
                originPriceView.setVisibility(View.VISIBLE);
                originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                if (originPriceView != null) {
                    originPriceView.setText(CoinUtils.getCoin(price.doubleValue(), "######.##"));
                }
            } else {
                realPriceView.setVisibility(View.VISIBLE);
                realPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                if (realPriceView != null) {
                    realPriceView.setText(CoinUtils.getCoin(price.doubleValue(), "######.##"));
                }
            }
            //促销价格
            if (currentPriceView != null) {
                currentPriceView.setText(CoinUtils.getCoin(promPrice.doubleValue(), "######.##"));
            }
        } else {
            setPriceTextSize(price);
            if (currentPriceView != null) {
                currentPriceView.setText(CoinUtils.getCoin(price.doubleValue(), "######.##"));
            }
        }
        // Once a timed rush-buy rule has ended by server-adjusted time, the regular price replaces
        // the promotional one and both struck-through views are hidden.
        TimingRushBuyRule timingRushBuyRule = selectSkuInfo.getTimingRushBuyRule();
        if (timingRushBuyRule != null) {
            String endTime = timingRushBuyRule.getEndTime();
            // The end time is parsed with the zone-aware pattern yyyy-MM-dd HH:mm:ssZ.
            // activity.serverTimeOffset is added to the device clock below so the comparison uses
            // server time.
            long endTimeMillis = DateUtils.getDateFromStringWithZone(endTime, "yyyy-MM-dd HH:mm:ssZ").getTime();
            // 时间已结束
            if (System.currentTimeMillis() + activity.serverTimeOffset > endTimeMillis) {
                if (currentPriceView != null) {
                    currentPriceView.setText(CoinUtils.getCoin(price.doubleValue(), "######.##"));
                }
                originPriceView.setVisibility(View.GONE);
                realPriceView.setVisibility(View.GONE);
                if (currentPriceView == null) {
                    return;
                }
                currentPriceView.setText(CoinUtils.getCoin(price.doubleValue(), "######.##"));
            }
        }
    }

    /**
     * 根据价格大小修改字号
     */
    private void setPriceTextSize(BigDecimal promPrice) {
        // Larger amounts get smaller dimensions: above 999999 uses the _16 dimension, above 99999
        // the _18, above 9999 the _20, and anything else the default. For example 150000 picks _18
        // and exactly 9999 picks the default.
        if (promPrice.doubleValue() > 999999) {
            // The dimension resource is read in pixels and converted back to dip because
            // setTextSize is called with the dip unit.
            currentPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (DensityUtil.px2dip(activity.getResources().getDimensionPixelSize(
                    R.dimen.prd_pop_current_price_for_16))));
        } else if (promPrice.doubleValue() > 99999) {
            currentPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (DensityUtil.px2dip(activity.getResources().getDimensionPixelSize(
                    R.dimen.prd_pop_current_price_for_18))));
        } else if (promPrice.doubleValue() > 9999) {
            currentPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (DensityUtil.px2dip(activity.getResources().getDimensionPixelSize(
                    R.dimen.prd_pop_current_price_for_20))));
        } else {
            currentPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (DensityUtil.px2dip(activity.getResources().getDimensionPixelSize(
                    R.dimen.prd_pop_current_price))));
        }
    }

    /**
     * 展示选中的sku信息
     *
     * @param skuInfo           要展示的skuInfo信息
     * @param initialSelection  初始选择的规格标志
     * @param initialQuntity    初始选择的加购数量
     */
    private void bindSkuDetail(SkuInfo skuInfo, boolean initialSelection, int initialQuntity) {
        // Rebuilds the whole sheet for one SKU: gifts, quantity limits, inventory text, package
        // buttons, image, name and price, buttons, gift section, extended services and combos, in
        // that order. It runs on first show, on attribute change, and when a countdown finishes.
        if (skuInfo == null){
            return;
        }
        List<GiftInfo> giftInfos = skuInfo.getGiftList();
        if (!BaseUtils.isListEmpty(giftInfos)) {
            /*限制最多赠品数量*/
            int max = 14;
            int left = 0;
            // At most 14 gifts reach the adapter; with 20 gifts only subList(0, 14) is used. An
            // existing adapter gets the new list and a data-set change instead of being replaced.
            int right = Math.min(giftInfos.size(), max);
            giftInfos = giftInfos.subList(left, right);
            if (giftAdapter == null) {
                giftAdapter = new GiftAdapter(activity, giftInfos);
            } else {
                giftAdapter.gifts = giftInfos;
                giftAdapter.notifyDataSetChanged();
            }
        }
        if (buyNumSection == null) {
            buyNumSection = new BuyNumHolder(toString());
        }
        if (buyNumSection.buyNumLayout != null) {
            // The picker is given the SKU inventory, the SKU limit and the product limit before
            // its value is set, so setEditText can check the new quantity against them. A missing
            // productInfo is replaced by an empty entity first.
            buyNumSection.buyNumLayout.inventory = skuInfo.getInventory();
            buyNumSection.buyNumLayout.skuLimitedQuantity = skuInfo.getLimitedQuantity();
            if (productSelection.productInfo == null) {
                productSelection.productInfo = new ProductBasicInfoEntity();
            }
            buyNumSection.buyNumLayout.productLimitedQuantity = productSelection.productInfo.getLimitedQuantity();
            // The quantity comes from the caller: 1 after an attribute change, the params'
            // quantity on show or timer refresh.
            buyNumSection.buyNumLayout.setEditText(initialQuntity, true);
        }
        getPriceSection().refreshInventoryText();
        if (productSelection.selectedSku != null) {
            // The package list comes from productSelection.selectedSku rather than the skuInfo
            // argument. When selectedSku is null the previous list is kept.
            packageList = productSelection.selectedSku.getSbomPackageList();
        }
        // 套包选择
        PackagePlanSection planView = getPackagePlanSection();
        ViewStub packageStub = popupContentLayout.findViewById(R.id.prd_package_viewstub);
        // Same inflate-once ViewStub pattern as the quantity picker; the plan view fields are
        // looked up only after inflation.
        if (packageStub != null) {
            packageStub.setLayoutResource(R.layout.prd_package_view);
            packageStub.inflate();
        }
        planView.packageContainer = popupContentLayout.findViewById(R.id.prd_package_layout);
        planView.bottomContainer = popupContentLayout.findViewById(R.id.attr_product_plans_details);
        planView.priceBar = popupContentLayout.findViewById(R.id.prd_package_price);
        planView.leakLabelText = popupContentLayout.findViewById(R.id.attr_product_sale_price_head);
        planView.originalPriceText = popupContentLayout.findViewById(R.id.attr_product_price_plan);
        planView.leakPriceText = popupContentLayout.findViewById(R.id.attr_product_plan_real);
        planView.saveText = popupContentLayout.findViewById(R.id.attr_product_save_head);
        planView.discountHintText = popupContentLayout.findViewById(R.id.attr_product_price_save);
        // The package area is rebuilt from scratch on every bind, so old buttons and listeners are
        // dropped.
        planView.packageContainer.removeAllViews();
        if (initialSelection) {
            // A fresh selection stores Integer.MAX_VALUE as the package index. No real button
            // matches it, so the default option ends up selected below.
            planView.state.packageIndex = Integer.MAX_VALUE;
            planView.state.packageName = "";
        }
        if (BaseUtils.isListEmpty(packageList)) {
            // The flags writes are guarded by the array length so a shorter flags array is never
            // indexed past its end.
            if (2 < planView.state.flags.length) {
                planView.state.flags[2] = false;
            }
            planView.bindPackage(null);
        } else {
            // At most 10 packages get buttons; any beyond the tenth are not offered.
            int packageCount = Math.min(packageList.size(), 10);
            if (2 < planView.state.flags.length) {
                planView.state.flags[2] = true;
            }
            View attrItem = (RelativeLayout) View.inflate(planView.context, R.layout.product_sku_attr_item, null);
            ((CustomFontTextView) attrItem.findViewById(R.id.attr_name)).setText(com.jallevio.login.R.string.product_plans);
            AutoWrapLinearLayout packageButtons = attrItem.findViewById(R.id.prd_attr_all_layout);
            packageButtons.horizontalSpacing = planView.context.getResources()
                    .getDimensionPixelOffset(com.jallevio.login.R.dimen.font10);
            packageButtons.verticalSpacing = planView.context.getResources()
                    .getDimensionPixelOffset(com.jallevio.login.R.dimen.font10);
            packageButtons.maxLineWidth = Constants.getScreenWidth() - DensityUtil.dip2px(40.0F);
            boolean noneSelected = true;
            // 多出的一个按钮为默认套包选项
            for (int index = 0; index <= packageCount; index++) {
                View buttonItem = (RelativeLayout) View.inflate(planView.context,
                        R.layout.prd_package_name_button_item, null);
                LinearLayout buttonLayout = buttonItem.findViewById(R.id.button_layout);
                TextView buttonContent = buttonItem.findViewById(R.id.button_content);
                if (index < packageCount) {
                    String name = packageList.get(index).getName();
                    buttonContent.setMaxWidth(DensityUtil.dip2px(105.0F));
                    buttonContent.setText(name);
                    // A stored index that is neither the reset marker nor a valid button, for
                    // example 5 with only 3 packages, falls back to the first package and rewrites
                    // the stored index and name to match.
                    if (Integer.MAX_VALUE != planView.state.packageIndex
                            && planView.state.packageIndex >= packageCount) {
                        if (index == 0) {
                            buttonLayout.setSelected(true);
                            planView.bindPackage(packageList.get(index));
                            planView.state.packageIndex = index;
                            planView.state.packageName = name.trim();
                            noneSelected = false;
                        }
                    } else if (planView.state.packageIndex == index) {
                        buttonLayout.setSelected(true);
                        planView.bindPackage(packageList.get(index));
                        noneSelected = false;
                    }
                } else {
                    buttonContent.setText(planView.context.getString(com.jallevio.login.R.string.prd_attr_package));
                }
                // The extra default button is inserted at position 0, so it shows first even
                // though it is built last.
                if (index == packageCount) {
                    packageButtons.addView(buttonItem, 0);
                } else {
                    packageButtons.addView(buttonItem);
                }
                // The position tag is the loop index, not the on-screen slot, and the father-code
                // tag routes the ProductPopClickEvent back to this popup's package handler.
                buttonLayout.setTag(R.id.prd_position, Integer.valueOf(index));
                buttonLayout.setTag(R.id.prd_father_code, planView.sourceTag);
                buttonLayout.setOnClickListener(planView.eventClickListener);
                // The default button is selected only if no package button was selected earlier in
                // the loop. It then stores index -1 and the default label as the package name and
                // binds no package.
                if (buttonContent.getText().equals(planView.context.getString(com.jallevio.login.R.string.prd_attr_package))
                        && noneSelected) {
                    if (planView.state.flags.length > 0) {
                        planView.state.flags[0] = true;
                    }
                    if (3 < planView.state.flags.length) {
                        planView.state.flags[3] = true;
                    }
                    ViewStateUtils.selectTab(packageCount, packageButtons);
                    planView.state.packageIndex = -1;
                    planView.state.packageName = planView.context
                            .getString(com.jallevio.login.R.string.prd_attr_package).trim();
                    planView.bindPackage(null);
                }
            }
            planView.packageContainer.addView(attrItem);
        }
        // The picture path is built by PathUtils from the SKU photo path, the "142_142_" prefix
        // and the photo name. The placeholder icon is shown while loading and on failure, with a
        // corner radius from the font2 dimension.
        ImageUtils.bindImage(productImage, PathUtils.getImageRealPath(skuInfo.getPhotoPath(), "142_142_", skuInfo.getPhotoName()),
                             new ImageOptions.Builder().setRadius(AppContext.getInstance2().getResources()
                                                                                  .getDimensionPixelOffset(com.jallevio.login.R.dimen.font2)).setLoadingDrawableId(
                                     com.jallevio.login.R.drawable.icon_no_pic).setFailureDrawableId(com.jallevio.login.R.drawable.icon_no_pic)
                                                       .setImageScaleType(ImageView.ScaleType.FIT_XY)
                                                       .setAnimation(ImageUtils.getAnimation()).build());

        // refreshProductName also redraws the top price, and refreshButtonMode sets the buttons
        // and the quantity picker visibility, so both run after the quantity and package state
        // above is final.
        refreshProductName();
        refreshButtonMode();
        refreshGiftSection(skuInfo);
        /**
         * 延保服务管理器
         */
        List<ExtendInfo> extendlist = skuInfo.getExtendList();
        if (!BaseUtils.isListEmpty(extendlist)) {
            if (extendServiceView == null) {
                extendServiceView = new ExtendServiceView(activity, productSelection);
            }
            ExtendServiceView extendSelector = extendServiceView;
            ViewStub serviceStub = popupContentLayout.findViewById(R.id.prd_service_viewstub);
            if (serviceStub != null) {
                serviceStub.setLayoutResource(R.layout.prd_service_view);
                serviceStub.inflate();
            }
            extendSelector.contentGroup = popupContentLayout.findViewById(R.id.prd_service_layout);
            extendSelector.warrantyHeaderGroup = popupContentLayout.findViewById(R.id.ll_extended_warranty);
            extendSelector.warrantyGroup = popupContentLayout.findViewById(R.id.ll_extended_warranty_container);
            extendSelector.warrantyLabel = popupContentLayout.findViewById(R.id.extend_warranty_detail);
            extendSelector.warrantyLabel.setOnClickListener(extendSelector);
            extendSelector.headerGroup = popupContentLayout.findViewById(R.id.ll_screen_protection);
            extendSelector.careScreenGroup = popupContentLayout.findViewById(R.id.ll_care_screen_container);
            extendSelector.careScreenLabel = popupContentLayout.findViewById(R.id.care_screen_detail);
            extendSelector.careScreenLabel.setOnClickListener(extendSelector);
            extendSelector.footerGroup = popupContentLayout.findViewById(R.id.ll_care_pro);
            extendSelector.careProGroup = popupContentLayout.findViewById(R.id.ll_care_pro_container);
            extendSelector.careProLabel = popupContentLayout.findViewById(R.id.care_pro_detail);
            extendSelector.careProLabel.setOnClickListener(extendSelector);
            extendSelector.clearGroups();
            // The service groups are filled from the section's own selectionState.selectedSku, not
            // from the skuInfo argument. The skuInfo list only decides whether the section is
            // shown.
            BaseSkuInfo selectedSku = extendSelector.selectionState.selectedSku;
            if (selectedSku != null) {
                List<ExtendInfo> extendList = selectedSku.getExtendList();
                if (BaseUtils.checkListPositionExistence(extendList, 0)) {
                    // Each group's container and header are cleared and hidden first; a header is
                    // shown again only when at least one service of its type is added.
                    extendSelector.contentGroup.setVisibility(View.VISIBLE);
                    extendSelector.selectedInfos = extendList;
                    extendSelector.warrantyGroup.removeAllViews();
                    extendSelector.careScreenGroup.removeAllViews();
                    extendSelector.careProGroup.removeAllViews();
                    extendSelector.warrantyHeaderGroup.setVisibility(View.GONE);
                    extendSelector.headerGroup.setVisibility(View.GONE);
                    extendSelector.footerGroup.setVisibility(View.GONE);
                    // 按服务类型分组：1 延保，6 碎屏保，15 care pro
                    for (ExtendInfo extendInfo : extendList) {
                        int serviceType = extendInfo.getServiceType().intValue();
                        if (serviceType == ProductBuyConstants.SERVICE_PRODUCT_TYPE_EXTENDED) {
                            extendSelector.warrantyHeaderGroup.setVisibility(View.VISIBLE);
                            extendSelector.addExtendInfoView(extendInfo, extendSelector.warrantyGroup, ProductBuyConstants.SERVICE_PRODUCT_TYPE_EXTENDED);
                        } else if (serviceType == ProductBuyConstants.SERVICE_PRODUCT_TYPE_SCREEN) {
                            extendSelector.headerGroup.setVisibility(View.VISIBLE);
                            extendSelector.addExtendInfoView(extendInfo, extendSelector.careScreenGroup, ProductBuyConstants.SERVICE_PRODUCT_TYPE_SCREEN);
                        } else if (serviceType == ProductBuyConstants.SERVICE_PRODUCT_TYPE_PRO) {
                            extendSelector.footerGroup.setVisibility(View.VISIBLE);
                            extendSelector.addExtendInfoView(extendInfo, extendSelector.careProGroup, ProductBuyConstants.SERVICE_PRODUCT_TYPE_PRO);
                        }
                    }
                }
            }
        } else {
            /*
             * 当滑动手机选择<规格>选项后，若最新的手机型号不包括延保服务属性时，需要清空原始选择的延保服务数据
             */
            if (extendServiceView == null) {
                extendServiceView = new ExtendServiceView(activity, productSelection);
            }
            ExtendServiceView extendSelector = extendServiceView;
            // Nothing is hidden here if the service ViewStub was never inflated, because
            // contentGroup is then still null.
            if (extendSelector.contentGroup != null) {
                extendSelector.contentGroup.setVisibility(View.GONE);
                extendSelector.warrantyHeaderGroup.setVisibility(View.GONE);
                extendSelector.warrantyLabel.setVisibility(View.GONE);
                extendSelector.headerGroup.setVisibility(View.GONE);
                extendSelector.careScreenLabel.setVisibility(View.GONE);
                extendSelector.footerGroup.setVisibility(View.GONE);
                extendSelector.careProLabel.setVisibility(View.GONE);
                extendSelector.clearGroups();
            }
        }
        // 组合套餐
        ProductComboBinder comboBinder = getComboSection();
        List<CombInfo> combList = skuInfo.getCombList();
        ViewStub comboStub = popupContentLayout.findViewById(R.id.prd_combo_viewstub);
        if (comboStub != null) {
            comboStub.setLayoutResource(R.layout.prd_combo_view);
            comboStub.inflate();
        }
        comboBinder.emptyLayout = popupContentLayout.findViewById(R.id.combo_ll);
        comboBinder.footerLayout = popupContentLayout.findViewById(R.id.prd_combo_layout);
        comboBinder.comboContainer = popupContentLayout.findViewById(R.id.prd_combo_detail_ll);
        // Both combo containers are emptied on every bind, so an SKU without combos leaves the
        // area empty.
        comboBinder.footerLayout.removeAllViews();
        comboBinder.comboContainer.removeAllViews();
        if (!BaseUtils.isListEmpty(combList)) {
            View comboChooseLayout = (RelativeLayout) View.inflate(comboBinder.context,
                    R.layout.product_combo_choose_layout, null);
            comboChooseLayout.findViewById(R.id.view_line).setVisibility(View.GONE);
            ((TextView) comboChooseLayout.findViewById(R.id.attr_name)).setText(com.jallevio.login.R.string.prd_combo_title);
            WarpLinearLayout comboButtons = comboChooseLayout.findViewById(R.id.prd_attr_all_layout);
            comboButtons.setHorizontal_Space(comboBinder.context.getResources()
                    .getDimensionPixelOffset(com.jallevio.login.R.dimen.font10));
            comboButtons.setVertical_Space(comboBinder.context.getResources()
                    .getDimensionPixelOffset(com.jallevio.login.R.dimen.font10));
            // Button children are configured through the WarpLinearLayout setters; the spacing
            // uses the same font10 dimension as the package buttons.
            comboButtons.setGrivate(1);
            int size = combList.size();
            for (int index = 0; index < size; index++) {
                CombInfo combInfo = combList.get(index);
                CustomFontTextView comboButton = (CustomFontTextView) View.inflate(comboBinder.context,
                        R.layout.prd_package_button_item, null);
                comboButton.setText(combInfo.getCombName());
                comboButtons.addView(comboButton);
                comboButton.setTag(R.id.prd_combo_select_index, Integer.valueOf(index));
                comboButton.setTag(R.id.prd_combo_select_tag, combInfo);
                comboButton.setTag(R.id.prd_father_code, comboBinder.title);
                comboButton.setOnClickListener(comboBinder.eventClickListener);
                // 默认选中第一个
                if (index == 0) {
                    // The first combo is selected by calling the same click listener a tap would
                    // call, so the default goes through the normal combo path.
                    comboBinder.eventClickListener.onClick(comboButton);
                }
            }
            comboBinder.footerLayout.addView(comboChooseLayout);
        }
    }

    /**
     * Handles a tap on a package button that was not already selected: clears the SKU's selected
     * package map, selects the tab, stores the index and name (index -1 and the default label for
     * the extra button), binds the plan, and resets the quantity to 1.
     */
    private void onPackageSelected(View rb, int index, List<com.dorbebex.global.product.entities.Package> packageInfoList) {
        if (BaseUtils.isListEmpty(packageInfoList)) {
            return;
        }
        int packageLength = packageInfoList.size();
        int max = 10;
        // Mirrors the 10-button cap in bindSkuDetail: positions below min(size, 10) are real
        // packages and position packageCount is the default option. With 3 packages, position 3
        // means no package.
        int max1 = Math.min(packageLength, max);
        if (!rb.isSelected()) {
            productSelection.selectedSku.clearSelectedPackageMap();
            if (productSelection.flags.length > 0) {
                productSelection.flags[0] = true;
            }
            if (3 < productSelection.flags.length) {
                productSelection.flags[3] = true;
            }
            // The tapped view sits two levels below the AutoWrapLinearLayout holding all package
            // buttons, so the grandparent is passed for the tab selection.
            ViewStateUtils.selectTab(index, (AutoWrapLinearLayout) (rb.getParent().getParent()));
            if (index < max1) {
                productSelection.packageIndex = index;
                productSelection.packageName = packageInfoList.get(index).getName().trim();
                getPackagePlanSection().bindPackage(packageInfoList.get(index));
            } else {
                productSelection.packageIndex = -1;
                productSelection.packageName = AppContext.getInstance2()
                        .getString(com.jallevio.login.R.string.prd_attr_package).trim();
                getPackagePlanSection().bindPackage(null);
            }
            if (giftSection == null) {
                giftSection = new ProductGiftController(activity, productSelection);
            }
            // The gift wrapper follows the plan section's hasGift value for the package just
            // bound, and stays untouched if the gift section has no wrapper yet.
            boolean hasGift = getPackagePlanSection().hasGift;
            if (giftSection.giftWrapper != null) {
                giftSection.giftWrapper.setVisibility(hasGift ? View.VISIBLE : View.GONE);
            }
            if (activity.basicInfoFragment != null) {
                ProductDetailActivity.refreshSource source = ProductDetailActivity.refreshSource.CHANGE_SKU;
                // The activity's basic info fragment is told about the selected SKU so the page
                // behind the sheet can follow the package change.
                activity.basicInfoFragment.onSkuChanged(productSelection.selectedSku);
            }
            if (buyNumSection == null) {
                buyNumSection = new BuyNumHolder(toString());
            }
            if (buyNumSection.buyNumLayout != null) {
                // Any package change resets the quantity to 1.
                buyNumSection.buyNumLayout.setEditText(1, true);
            }
        }
    }

    /**
     * 根据按钮模式,刷新按钮选择集合状态
     */
    private void refreshButtonMode() {
        // Without a selected SKU or with an empty button mode nothing changes, so the buttons keep
        // their previous state.
        if (productSelection.selectedSku == null) {
            return;
        }
        final SkuInfo selectSkuInfo = productSelection.selectedSku;
        String buttonMode = selectSkuInfo.getButtonMode();
        if (TextUtils.isEmpty(buttonMode)) {
            return;
        }
        setButtonMode(selectSkuInfo, buttonMode);
    }

    /**
     * 处理加购、立即购买、到货通知、确认邮箱按钮点击
     */
    private void handleButtonClick(String action) {
        //购物车
        if (AppContext.getInstance2().getString(com.jallevio.login.R.string.product_add_cart).equals(action)) {
            //全网点击埋点上报
            DapReportManager.getInstance().reportSkuButtonClick(activity,
                                                                activity.requestParams.get("productId"),
                                                                productSelection, action);
            // Add-to-cart builds one analytics item for the main SKU with the selection quantity,
            // then appends package items, in-stock gifts and combo items before passing the list
            // to FireBaseManager.addToCart. This happens before the throttle below, so throttled
            // clicks are still reported.
            CartRequestParams selection = productSelection;
            ArrayList<ProductItem> products = new ArrayList<>();
            BaseSkuInfo selectedSku = selection.selectedSku;
            ProductItem product = new ProductItem();
            product.skuCode = selectedSku.getSbomCode();
            product.itemName = selectedSku.getName();
            product.variant = "undefined";
            product.brand = "undefined";
            product.price = FireBaseManager.formatPriceByMode(Integer.parseInt(selectedSku.getPriceMode()),
                                                                          selectedSku.getPrice(),
                                                                          selectedSku.getPromPrice());
            product.quantity = String.valueOf(selection.quantity);
            product.category = activity.category;
            products.add(product);
            ArrayList<ProductItem> packageItems = buildPackageAndGiftItems(selection);
            ArrayList<ProductItem> comboItems = buildComboItems(selection);
            if (!BaseUtils.isListEmpty(packageItems)) {
                products.addAll(packageItems);
            }
            if (!BaseUtils.isListEmpty(comboItems)) {
                products.addAll(comboItems);
            }
            FireBaseManager.addToCart(products);
        } else if (AppContext.getInstance2().getString(com.jallevio.login.R.string.product_buy).equals(action)) {
            //全网点击埋点上报
            DapReportManager.getInstance().reportSkuGroupClick(activity,
                                                               activity.requestParams.get("sbomCode"),
                                                               activity.requestParams.get("productId"),
                                                               productSelection,
                                                               activity.isFromVCode ? AppContext.getInstance2().getString(R.string.product_v_code_buy) : action);
        }
        // Actions are recognised by comparing the button text with string resources, so a button
        // label that matches none of them does nothing here.
        if (AppContext.getInstance2().getString(com.jallevio.login.R.string.product_add_cart).equals(action)) {
            if (cartActionHelper == null) {
                cartActionHelper = new CartActionHelper(activity, productSelection);
            }
            CartActionHelper helper = cartActionHelper;
            // 3秒内重复点击不再加购
            boolean clickedTooOften = false;
            // A click counts only if more than 3000 ms have passed since the last counted one. For
            // example, clicks at 0 ms, 2000 ms and 3500 ms submit the first, show the toast for
            // the second and submit the third, because the throttled click does not reset the
            // time.
            if (System.currentTimeMillis() - helper.lastSubmitTime > 3000L) {
                helper.lastSubmitTime = System.currentTimeMillis();
            } else {
                ToastUtils.getInstance().showImageToast(helper.context,
                        helper.context.getString(com.jallevio.login.R.string.click_in_short_time), null, 0);
                clickedTooOften = true;
            }
            // The cart request is sent only when the click was not throttled, the helper finds
            // stock sufficient and no selection is missing.
            if (!clickedTooOften && !helper.isStockInsufficient() && !helper.hasMissingSelection()) {
                HttpClient.execute(new AddCartItemTask(helper.context, helper.orderContext));
            }
            // The sheet closes after an add-to-cart click whether or not a request was sent.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            return;
        } else if (AppContext.getInstance2().getString(com.jallevio.login.R.string.product_buy).equals(action)
                || AppContext.getInstance2().getString(com.jallevio.login.R.string.buy_now).equals(action)) {
            /*这里立即购买进入下单*/
            String enableGuestCheckout = SharedPerformanceManager.newInstance()
                                                                 .getString("ENABLE_GUEST_CHECKOUT", "");
            // A guest who is not logged in, with the ENABLE_GUEST_CHECKOUT preference equal to
            // "1", gets a choice between signing in and continuing as guest. Everyone else goes
            // straight to goLogin.
            if (!LoginUtils.Companion.isUPLogin(activity) && TextUtils.equals("1",
                                                                              enableGuestCheckout)) {
                guestDialog = DialogUtils.createTwoButtonDialog(activity, activity.getString(
                        com.jallevio.uikit.R.string.dialog_title_guest), activity.getString(
                                                                         com.jallevio.uikit.R.string.personal_center_sign_in),
                                                                 new View.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(View v) {
                                                                         goLogin();
                                                                         guestDialog.dismiss();
                                                                     }
                                                                 },
                                                                 activity.getString(com.jallevio.uikit.R.string.dialog_continue_guest),
                                                                 new View.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(View v) {
                                                                         // 未登录状态 继续以游客身份购买
                                                                         guestDialog.dismiss();
                                                                         if (cartActionHelper == null) {
                                                                             cartActionHelper = new CartActionHelper(
                                                                                     activity,
                                                                                     productSelection);
                                                                         }
                                                                         // Continuing as guest submits with true; the sign-in
                                                                         // and logged-in paths go through goLogin, which
                                                                         // submits with false.
                                                                         cartActionHelper.submitOrder(true);
                                                                     }
                                                                 });
            } else {
                goLogin();
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            return;
        } else if (AppContext.getInstance2().getString(com.jallevio.login.R.string.notify_me).equals(action)) {
            // Notify-me and confirm-email do not dismiss the sheet, so the email layout can stay
            // open for input or error display.
            NotifyMeHelper.subscribe(AppContext.getInstance2(), productSelection);
        } else if (AppContext.getInstance2().getString(com.jallevio.login.R.string.confirm_email).equals(
                action)) {
            confirmEmail();
        }
    }

    /**
     * 去登录
     */
    private void goLogin() {
        // When PackageUtils.isHMSExists reports false the native login flow starts and no order is
        // submitted. Otherwise the order is submitted directly with false.
        if (!PackageUtils.isHMSExists(activity)) {
            LoginManager loginManager = LoginManager.getInstance();
            LoginConstants.LoginType type = LoginConstants.LoginType.LOGIN_DIRECT;
            loginManager.startNativeLogin(activity, logTag);
            return;
        }
        if (cartActionHelper == null) {
            cartActionHelper = new CartActionHelper(activity, productSelection);
        }
        cartActionHelper.submitOrder(false);
    }

    /**
     * 支付定金
     */
    private void handleDepositPay(String action) {

        // Only the deposit-pay label acts here. performButtonAction calls this after
        // handleButtonClick for every action, and none of handleButtonClick's branches match this
        // label.
        if (action.equals(AppContext.getInstance2().getString(com.jallevio.login.R.string.deposit_prd_detail_button_pay))) {
            //全网点击埋点上报
            DapReportManager.getInstance().reportSkuGroupClick(activity,
                                                               activity.requestParams.get("sbomCode"),
                                                               activity.requestParams.get("productId"),
                                                               productSelection, action);
            if (cartActionHelper == null) {
                cartActionHelper = new CartActionHelper(activity, productSelection);
            }
            cartActionHelper.submitOrder(false);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    public final void confirmEmail() {
        /*邮箱内容去两端空格*/
        String email = emailInput.getText().toString().trim();
        // Leading and trailing spaces are removed before validation. A valid address hides the
        // error and subscribes with it; an invalid one shows the error text.
        if (RegexUtil.isEmailAddress(email)) {
            emailErrorView.setVisibility(View.GONE);
            NotifyMeHelper.subscribeWithEmail(AppContext.getInstance2(), productSelection,
                                              email);
        } else {
            emailErrorView.setVisibility(View.VISIBLE);
            // The scroll to the bottom is posted rather than run directly, so it happens on a
            // later message after the error view has been made visible.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    emailScroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    private void performButtonAction(final String action) {
        // The guards run in a fixed order: missing SKU or mode, unchosen attributes, out-of-stock
        // label, buy-now with priceMode "2", no network, button mode "7". Only after all of them
        // does the click reach the interceptor and handlers.
        final SkuInfo selectSkuInfo = productSelection.selectedSku;
        if (selectSkuInfo == null) {
            return;
        }
        String buttonMode = selectSkuInfo.getButtonMode();
        if (TextUtils.isEmpty(buttonMode)) {
            return;
        }
        final String priceMode = selectSkuInfo.getPriceMode();
        // CartActionHelper.hasEmptyAttribute returns true when an attribute is still unchosen, and
        // the click is then dropped.
        if (TextUtils.isEmpty(buttonMode) || CartActionHelper.hasEmptyAttribute(AppContext.getInstance2(),
                                                                                 productSelection)) {
            return;
        }
        // The out-of-stock label acts as a close button.
        if (action.equals(AppContext.getInstance2().getString(com.jallevio.login.R.string.prd_out_of_stock))) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            return;
        }
        // Buy-now with priceMode "2" is refused with a toast before the network check.
        if (AppContext.getInstance2().getString(com.jallevio.login.R.string.buy_now).equals(action) && priceMode.equals(
                "2")) {
            ToastUtils.getInstance().showImageToast(AppContext.getInstance2(),
                                                    AppContext.getInstance2().getString(com.jallevio.login.R.string.product_detail_buy_disable_tip),
                                                    null, 0);
            return;
        }
        if (!BaseUtils.isConnectionAvailable(AppContext.getInstance2())) {
            ToastUtils.getInstance().showImageToast(AppContext.getInstance2(),
                                                    AppContext.getInstance2().getResources().getString(
                                                            R.string.net_error_toast), null, 0);
            return;
        }
        // 按钮模式7跳转到配置的链接
        if (buttonMode.equals("7")) {
            // The configured URL is opened and the click skips the interceptor and all buy
            // handlers.
            String remoteDisplayUrl = selectSkuInfo.getAppUrl();
            JumpActivityUtils.startActivityByUrl(activity, remoteDisplayUrl);
            return;
        }

        // Both handlers are called for every action; each reacts only to its own labels, so the
        // order between them does not change the result.
        if (null == actionInterceptor) {
            handleButtonClick(action);
            handleDepositPay(action);
            return;
        }

        // A true result from intercept dismisses the sheet at once, and the callback decides later
        // whether the handlers run. A false result runs them right away below.
        if (actionInterceptor.intercept(action, new ResultCallback() {
            @Override
            public void onResult(boolean canInterrupt) {
                if (!canInterrupt) {
                    handleButtonClick(action);
                    handleDepositPay(action);
                }
            }
        })) {
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
            return;
        }
        handleButtonClick(action);
        handleDepositPay(action);
    }

    /**
     * setButtonState hides the second button each time it runs, so it is called for the first
     * button and then the second, and both are finally made visible: add-to-cart with style 5 and
     * buy-now with style 4.
     */
    private void setButtonsEnabled(boolean buttonsEnabled) {
        setButtonState(firstButton, buttonsEnabled, com.jallevio.login.R.string.product_add_cart, 5);
        setButtonState(secondButton, buttonsEnabled, com.jallevio.login.R.string.buy_now, 4);
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
    }

    /**
     * 根据按钮模式和库存设置按钮
     *
     * @param buttonMode       按钮显示模式
     * @param inventory        库存
     * @param productSelection 商品选择参数
     */
    private void configureButtons(int buttonMode, int inventory, CartRequestParams productSelection) {
        // Chooses the labels, styles and enabled states of the two buttons from the button mode,
        // inventory and product type. Deposit products are handled first, whatever their button
        // mode.
        if (productSelection.productInfo == null) {
            productSelection.productInfo = new ProductBasicInfoEntity();
        }
        // 主配件类型
        final int productType = productSelection.productInfo.getProductType();
        // 选中的SKU信息
        final BaseSkuInfo sku = productSelection.selectedSku;
        // Add-to-cart is enabled in the normal mode only when the SKU's priceMode is exactly "1".
        final boolean isPriceModeNormal = productSelection.selectedSku.getPriceMode().equals("1");
        // For deposit products with stock, the activity state picks the label: coming and ended
        // are disabled, and only an active deposit enables the pay button. With stock but no
        // deposit info the button reads not-for-sale.
        if (Constants.PRODUCT_TYPE_DEPOSIT == productType) {
            // 是否有库存
            if (inventory > 0) {
                if (this.productSelection.selectedSku != null && this.productSelection.selectedSku.getDepositActivityInfo() != null) {
                    DepositActivityInfo depositActivityInfo = this.productSelection.selectedSku.getDepositActivityInfo();
                    if (depositActivityInfo.isComing()) {
                        setButtonState(firstButton, false, com.jallevio.login.R.string.deposit_prd_detail_button_coming, 4);
                    } else if (depositActivityInfo.isEnd()) {
                        setButtonState(firstButton, false, com.jallevio.login.R.string.deposit_prd_detail_button_end, 4);
                    } else if (depositActivityInfo.isActivity()) {
                        setButtonState(firstButton, true, com.jallevio.login.R.string.deposit_prd_detail_button_pay, 4);
                    }
                } else {
                    setButtonState(firstButton, false, com.jallevio.login.R.string.prd_not_sale, 10);
                }
            } else {
                // Zero or negative inventory hands off to the country-select callback with the
                // current SKU code instead of setting any button.
                actionView.showCountry(this.productSelection.skuCode);
            }
            return;
        }
        switch (buttonMode) {
            case ProductBuyConstants.STATUS_NORMAL:
                // 是否有库存
                if (inventory > 0) {
                    // Only product type 0 gets the cart and buy buttons in the normal mode; other
                    // types show a disabled not-for-sale button.
                    if (productType == 0) {
                        final String skuCode = productSelection.skuCode;
                        // With colours, when lastSkuCode equals the current skuCode only buy-now
                        // is offered and the first button stays hidden. A different code shows
                        // add-to-cart as usual.
                        if (this.productSelection.isHasColor) {
                            if (TextUtils.equals(this.productSelection.lastSkuCode, skuCode)) {
                                firstButton.setVisibility(View.GONE);
                                secondButton.setVisibility(View.VISIBLE);
                                secondButton.setText(com.jallevio.login.R.string.buy_now);
                                secondButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                secondButton.setButtonStyle(4);
                                secondButton.setEnabled(true);
                            } else {
                                setButtonState(firstButton, isPriceModeNormal, com.jallevio.login.R.string.product_add_cart, 5);
                            }
                        } else {
                            setButtonState(firstButton, isPriceModeNormal, com.jallevio.login.R.string.product_add_cart, 5);
                        }
                        setButtonState(secondButton, true, com.jallevio.login.R.string.buy_now, 4);
                        secondButton.setVisibility(View.VISIBLE);
                    } else {
                        setButtonState(firstButton, false, com.jallevio.login.R.string.prd_not_sale, 10);
                    }
                } else {
                    actionView.showCountry(this.productSelection.skuCode);
                }
                break;
            case ProductBuyConstants.STATUS_TIMING_TO_BUY:
                if (inventory > 0) {
                    // Server-adjusted time is compared with the SKU's start and end. If either
                    // parses to 0 the buttons are left unchanged.
                    long currentTime = System.currentTimeMillis() + activity.serverTimeOffset;
                    long startTime = DateUtils.string2Millisecond(sku.getStartTime());
                    long endTime = DateUtils.string2Millisecond(sku.getEndTime());
                    if (startTime != 0 && endTime != 0) {
                        // Before the start both buttons are shown disabled; after the end a single
                        // disabled activity-ended button is shown; in between both are enabled.
                        if (currentTime < startTime) {
                                setButtonsEnabled(false);
                        } else if (currentTime > endTime) {
                            setButtonState(firstButton, false, com.jallevio.login.R.string.activity_end, 10);
                        } else {
                            setButtonsEnabled(true);
                        }
                    }
                } else {
                    actionView.showCountry(this.productSelection.skuCode);
                }
                break;
            case ProductBuyConstants.STATUS_BOOK:
                // Book mode shows only the first button, with the SKU's own button text, enabled
                // with style 4.
                String buttonText = sku.getButtonText();
                secondButton.setVisibility(View.GONE);
                firstButton.setText(buttonText);
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                firstButton.setButtonStyle(4);
                firstButton.setEnabled(true);
                break;
            default:
                // Any other mode falls back to a disabled not-for-sale button.
                setButtonState(firstButton, false, com.jallevio.login.R.string.prd_not_sale, 10);
                break;
        }
    }

    /**
     * 根据按钮模式显示或隐藏数量选择器
     *
     * @param buttonMode       按钮显示模式
     * @param productSelection 商品选择参数
     */
    private void updateBuyNumLayout(int buttonMode, CartRequestParams productSelection) {
        // The quantity picker is shown for the normal, no-button, rush-buy, sale-reminder, timing
        // and custom modes and hidden for every other mode. setButtonMode passes the field itself
        // here, so both productSelection names refer to the same object.
        if (buttonMode == ProductBuyConstants.STATUS_NORMAL || buttonMode == ProductBuyConstants.STATUS_NO_BUTTON
                || buttonMode == ProductBuyConstants.STATUS_RUSH_BUY || buttonMode == ProductBuyConstants.STATUS_SALE_REMINDER
                || buttonMode == ProductBuyConstants.STATUS_TIMING_TO_BUY || buttonMode == ProductBuyConstants.CUSTOM_MODE) {
            // No-button mode hides the picker for every product type except deposit, which then
            // continues to the shared show logic.
            if (buttonMode == ProductBuyConstants.STATUS_NO_BUTTON) {
                if (this.productSelection.productInfo == null) {
                    this.productSelection.productInfo = new ProductBasicInfoEntity();
                }
                if (Constants.PRODUCT_TYPE_DEPOSIT != this.productSelection.productInfo.getProductType()) {
                    if (buyNumSection == null) {
                        buyNumSection = new BuyNumHolder(toString());
                    }
                    if (buyNumSection.container != null) {
                        buyNumSection.container.setVisibility(View.GONE);
                    }
                    return;
                }
            }
            if (!this.productSelection.isHasColor) {
                if (buyNumSection == null) {
                    buyNumSection = new BuyNumHolder(toString());
                }
                if (buyNumSection.container != null) {
                    buyNumSection.container.setVisibility(View.VISIBLE);
                }
            } else {
                if (buyNumSection == null) {
                    buyNumSection = new BuyNumHolder(toString());
                }
                if (buyNumSection.container != null) {
                    buyNumSection.container.setVisibility(View.VISIBLE);
                }
                // With colours and an unchanged SKU code, both limits are forced to 1 and the
                // value is reset to 1, so the quantity cannot be raised.
                if (TextUtils.equals(this.productSelection.lastSkuCode, productSelection.skuCode)) {
                    if (buyNumSection == null) {
                        buyNumSection = new BuyNumHolder(toString());
                    }
                    if (buyNumSection.buyNumLayout != null) {
                        buyNumSection.buyNumLayout.skuLimitedQuantity = 1;
                        buyNumSection.buyNumLayout.productLimitedQuantity = 1;
                        buyNumSection.buyNumLayout.setEditText(1, true);
                    }
                }
            }
        } else {
            if (buyNumSection == null) {
                buyNumSection = new BuyNumHolder(toString());
            }
            if (buyNumSection.container != null) {
                buyNumSection.container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据按钮显示方式,刷新按钮选择集合状态
     *
     * @param skuInfo    商品详情信息
     * @param buttonMode 按钮显示模式
     */
    private void setButtonMode(final SkuInfo skuInfo, String buttonMode) {
        // A button mode that is not an integer is logged and leaves both buttons and the picker
        // unchanged.
        if (TextUtils.isEmpty(buttonMode)) {
            return;
        }
        try {
            int mode = Integer.parseInt(buttonMode);
            AppLog.getInstance()
                    .info(logTag == null ? "" : logTag, "buttonMode " + mode + "库存 " + skuInfo.getInventory());
            // Buttons are configured before the picker visibility, and both use the same parsed
            // mode.
            configureButtons(mode, skuInfo.getInventory(), productSelection);
            updateBuyNumLayout(mode, productSelection);
        } catch (NumberFormatException e) {
            AppLog.getInstance().error(logTag == null ? "" : logTag, "NumberFormatException:");
        }
    }

    public final void setButtonState(JallevioButton button, boolean enabled, int text, int buttonStyle) {
        // The second button is always hidden first. A call for the second button then shows it
        // again, so calling for the first button alone leaves a single visible button.
        secondButton.setVisibility(View.GONE);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        button.setButtonStyle(buttonStyle);
        button.setEnabled(enabled);
    }

    private void refreshGiftSection(SkuInfo skuInfo) {
        // The gift section is bound only when the SKU has a non-empty gift list; otherwise an
        // existing wrapper is hidden.
        boolean visible = skuInfo != null && !BaseUtils.isListEmpty(skuInfo.getGiftList());
        if (giftSection == null) {
            giftSection = new ProductGiftController(activity, productSelection);
        }
        if (visible) {
            giftSection.bindGifts(popupContentLayout, skuInfo);
        } else if (giftSection.giftWrapper != null) {
            giftSection.giftWrapper.setVisibility(View.GONE);
        }
    }

    private void resolveSkuAttributes(LinkedHashMap<String, String> selectedAttrs,
                                      ArrayList<DisplaySkuAttr> attrs) {
        // Intersects, across all attributes, the SKU codes listed under each attribute's selected
        // value. For example Color=Black gives [A, B] and Storage=128 gives [B, C], leaving [B].
        ArrayList<String> selectedSkuList = new ArrayList<>();
        for (DisplaySkuAttr displaySkuAttr : attrs) {
            String attrSelectKey = displaySkuAttr.getAttrName();
            String processKey = selectedAttrs.get(attrSelectKey);
            List<String> tempSkuList = new ArrayList<>(displaySkuAttr.getAttrList().get(processKey));
            if (BaseUtils.isListEmpty(selectedSkuList)) {
                selectedSkuList.addAll(tempSkuList);
            } else {
                selectedSkuList.retainAll(tempSkuList);
            }
        }
        String skuCode = "";
        // Only a single remaining code counts as a match; zero or several leave the selection
        // unchanged and nothing is rebound.
        if (!BaseUtils.isListEmpty(selectedSkuList) && 1 == (selectedSkuList.size())) {
            skuCode = selectedSkuList.get(0);
        }
        if (!TextUtils.isEmpty(skuCode)) {
            getPriceSection().refreshAttrLayoutBySkuChange(skuCode, attrs);
            // skuCode is stored before the lookup because getSkuInfoWithCode reads it from the
            // params.
            productSelection.skuCode = skuCode;
            if (productSelection.productInfo == null) {
                productSelection.productInfo = new ProductBasicInfoEntity();
            }
            SkuInfo selectedSkuInfo = productSelection.productInfo.getSkuInfoWithCode(
                    productSelection.skuCode);
            if (null != selectedSkuInfo){
                // A found SKU gets its default gift selection set up before it becomes the
                // selected SKU.
                selectedSkuInfo.initSelectedGift();
            }
            productSelection.selectedSku = selectedSkuInfo;
            // Previously chosen gifts are cleared, and the sheet is rebound as a fresh selection
            // with quantity 1, which also resets the package choice.
            if (!BaseUtils.isListEmpty(productSelection.selectedGifts)) {
                productSelection.selectedGifts.clear();
            }
            bindSkuDetail(productSelection.selectedSku, true, 1);
        }
    }

    @Override
    public void onClick(View v) {
        // The first and second buttons pass their current text as the action, so the labels set by
        // configureButtons decide what a tap does.
        switch (v.getId()) {
            case R.id.btn_pop_first:
                String firstButtonText = firstButton.getText().toString();
                performButtonAction(firstButtonText);
                break;
            case R.id.btn_pop_second:
                String secondButtonText = secondButton.getText().toString();
                performButtonAction(secondButtonText);
                break;
            case R.id.attr_close_btn:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * showAtAnchor
     *
     * @param anchorView     锚点View
     * @param btnPar         商品选择参数
     * @param isInboundsShow 为true时隐藏参数布局并展示套餐布局
     */
    public final void showAtAnchor(final View anchorView, final CartRequestParams btnPar, boolean isInboundsShow) {
        // The sheet opens only when the stored anchor is not visible, the passed anchor is, the
        // window exists and is not already showing, and params are given. A missing window or
        // params posts the dismiss event so listeners do not wait for a sheet that never appears.
        if (this.anchorView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (popupWindow == null || btnPar == null) {
            ClickCartEvent event = new ClickCartEvent();
            event.setFatherCode(activity.toString());
            event.setDismissAddCart(true);
            EventBus.getDefault().post(event);
            return;
        }
        if (popupWindow.isShowing()) {
            return;
        }
        if (anchorView.getVisibility() != View.VISIBLE) {
            return;
        }
        //上报sku展示弹窗事件
        ClickCartEvent event = new ClickCartEvent();
        event.setFatherCode(activity.toString());
        event.setShowSkuInfoView(true);
        EventBus.getDefault().post(event);
        // The passed params replace the shared selection before binding, and flags 1 and 3 are
        // cleared when the array is long enough.
        this.productSelection = btnPar;
        if (1 < this.productSelection.flags.length) {
            this.productSelection.flags[1] = false;
        }
        if (3 < this.productSelection.flags.length) {
            this.productSelection.flags[3] = false;
        }
        if (productSelection.selectedSku != null) {
            // Binding with false keeps the previously stored package choice, and the params'
            // quantity goes into the picker. Without a selected SKU the sheet opens with the views
            // from the last bind.
            bindSkuDetail(productSelection.selectedSku, false, btnPar.quantity);
            getPriceSection().initView(popupContentLayout);
        }
        setComboVisible(isInboundsShow);
        // A y offset of minus the window height puts the sheet's bottom edge level with the
        // anchor's bottom edge, before PopupWindow makes any on-screen adjustment.
        popupWindow.showAsDropDown(anchorView, 0, -popupWindow.getHeight());
    }

    private void setComboVisible(boolean isInboundsShow) {
        // true hides the parameter layout and shows the combo area; false does the reverse. If the
        // combo stub was never inflated only the parameter layout changes.
        if (isInboundsShow) {
            paramsLayout.setVisibility(View.GONE);
            ProductComboBinder comboBinder = getComboSection();
            if (comboBinder.emptyLayout == null) {
                return;
            }
            comboBinder.emptyLayout.setVisibility(View.VISIBLE);
            comboBinder.comboContainer.setVisibility(View.VISIBLE);
        } else {
            paramsLayout.setVisibility(View.VISIBLE);
            ProductComboBinder comboBinder = getComboSection();
            if (comboBinder.emptyLayout == null) {
                return;
            }
            comboBinder.emptyLayout.setVisibility(View.GONE);
            comboBinder.comboContainer.setVisibility(View.GONE);
        }
    }

    private void refreshProductName() {
        // The top price is refreshed on every call, even when the name below is left as it was.
        setTopPriceView(productSelection.selectedSku, productSelection.selectedPackage);
        if (productSelection.productInfo == null) {
            productSelection.productInfo = new ProductBasicInfoEntity();
        }
        if (productSelection.productInfo == null) {
            return;
        }
        if (productSelection.productInfo == null) {
            productSelection.productInfo = new ProductBasicInfoEntity();
        }
        // With no attribute list the name text is not rebuilt and keeps its previous value.
        if (BaseUtils.isListEmpty(productSelection.productInfo.getSkuAttrValueList())) {
            return;
        }
        // The name is the SKU name, each non-empty attribute value for the current skuCode, the
        // package name, then the quantity. For example Phone with Black, 256GB, Plan A and
        // quantity 2 gives "Phone, Black, 256GB, Plan A x2".
        StringBuilder productNameFormat = new StringBuilder(productSelection.selectedSku.getName());
        if (productSelection.productInfo == null) {
            productSelection.productInfo = new ProductBasicInfoEntity();
        }
        List<DisplaySkuAttr> allDisplaySkuAttrs = productSelection.productInfo.getSkuAttrValueList();
        for (DisplaySkuAttr displaySkuAttr : allDisplaySkuAttrs) {
            String attrValue = displaySkuAttr.getAttrValueBySku(productSelection.skuCode);
            if (TextUtils.isEmpty(attrValue)) {
                continue;
            }
            productNameFormat.append(", ").append(attrValue);
        }
        if (!TextUtils.isEmpty(productSelection.packageName)) {
            productNameFormat.append(", ").append(productSelection.packageName);
        }
        productNameFormat.append(" x").append(productSelection.quantity);
        productName.setTextColor(AppContext.getInstance2().getResources().getColor(com.jallevio.login.R.color.prd_tab_normal));
        productName.setLineSpacingDP(4);
        productName.setMText(productNameFormat.toString());
    }

    private PriceSection getPriceSection() {
        // Each section getter builds its object on first use with the current productSelection;
        // later calls return the same instance even after showAtAnchor replaces the params.
        if (priceSection == null) {
            priceSection = new PriceSection(AppContext.getInstance2(), productSelection, toString());
        }
        return priceSection;
    }

    private PackagePlanSection getPackagePlanSection() {
        if (packagePlanSection == null) {
            packagePlanSection =
                    new PackagePlanSection(activity, productSelection,
                                                            toString());
        }
        return packagePlanSection;
    }

    private ProductComboBinder getComboSection() {
        if (comboSection == null) {
            comboSection = new ProductComboBinder(activity, productSelection,
                                                                  toString());
        }
        return comboSection;
    }

    @Override
    public final void onResult(CountrySelectContract.CountrySelectCallback callback) {
        // Stored callback later used by configureButtons for out-of-stock SKUs.
        actionView = callback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductNumChange event) {
        // Only quantity changes carrying this popup's toString() key are handled, so other popups'
        // pickers do not change this selection.
        if (!event.getfCode().equals(toString())) {
            return;
        }
        // The new quantity feeds the " x" suffix of the name, and flag 3 is set when the array is
        // long enough.
        productSelection.quantity = event.getNum();
        refreshProductName();
        if (3 < productSelection.flags.length) {
            productSelection.flags[3] = true;
        }
    }

    /**
     * 倒计时结束事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlashSaleCountTimerEndEvent event) {
        // A flash-sale countdown ending for the current SKU re-renders only the price, so the
        // ended-rule branch in setTopPriceView can switch back to the regular price.
        if (TextUtils.equals(event.getSkuCode(), productSelection.skuCode)) {
            setTopPriceView(productSelection.selectedSku, productSelection.selectedPackage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductPopClickEvent event) {
        final View clickView = event.view;
        // Clicks are routed by the father-code tag set when the buttons were built; taps on
        // another popup's buttons are ignored.
        String pid = (String) clickView.getTag(R.id.prd_father_code);
        if (!pid.equals(toString())) {
            return;
        }
        if (event.type == ProductPopClickEvent.EventType.ProductAttr) {
            String attrName = (String) (clickView.getTag(R.id.prd_attrName));
            String attrValue = (String) (clickView.getTag(R.id.prd_attrValue));
            ArrayList<String> attrSkuList = (ArrayList<String>) (clickView.getTag(R.id.prd_attrSkuList));
            // Re-tapping the selected attribute does nothing. A missing SKU or an empty
            // selected-attribute map also stops before any state changes.
            if (clickView.isSelected()) {
                AppLog.Companion.verbose(logTag, "attrCheckClick rb is selected");
                return;
            }
            if (productSelection.selectedSku == null) {
                AppLog.Companion.warn(logTag, "prdInfo getSelectedSkuInfo is null");
                return;
            }
            if (3 < productSelection.flags.length) {
                productSelection.flags[3] = true;
            }
            if(productSelection.flags.length > 0){
                productSelection.flags[0] = true;
            }
            if (productSelection.selectedAttrs.size() == 0) {
                return;
            }
            // Gift choices are cleared before the new SKU is worked out, so an attribute change
            // never keeps the old SKU's gifts.
            productSelection.selectedSku.clearSelectedGiftMap();
            // 选中的商品信息
            LinkedHashMap<String, String> selectedAttrs = productSelection.selectedAttrs;
            // SKU属性
            ArrayList<DisplaySkuAttr> attrs = productSelection.skuAttrs;
            if (BaseUtils.isListEmpty(attrs) || BaseUtils.isListEmpty(attrSkuList)) {
                AppLog.Companion.warn(logTag, "refreshAttrLayout base info list is null");
                return;
            }
            // selectedAttrs above is the same map, so this write is seen by the loop and by
            // resolveSkuAttributes.
            productSelection.selectedAttrs.put(attrName, attrValue);
            ArrayList<String> selectedSkuList = new ArrayList<>(attrSkuList);
            // Each other attribute keeps its value if it still shares SKUs with the new choice;
            // otherwise it switches to the first value, in key order, that does. For example
            // picking Red ([R1, R2]) while Storage=512 lists only [B5] moves Storage to a value
            // listing R1 and narrows the running list to [R1].
            for (DisplaySkuAttr attr : attrs) {
                String attrSelectKey = attr.getAttrName();
                if (attrSelectKey.equals(attrName)) {
                    continue;
                }
                String processKey = selectedAttrs.get(attrSelectKey);
                ArrayList<String> tempSkuList = new ArrayList<>(attr.getAttrList().get(processKey));
                tempSkuList.retainAll(selectedSkuList);
                if (BaseUtils.isListEmpty(tempSkuList)) {
                    // 当前属性值与新选择冲突时，切换到第一个可用的属性值
                    for (String key : attr.getAttrList().keySet()) {
                        ArrayList<String> other = new ArrayList<>(attr.getAttrList().get(key));
                        other.retainAll(selectedSkuList);
                        if (!BaseUtils.isListEmpty(other)) {
                            productSelection.selectedAttrs.put(attrSelectKey, key);
                            selectedSkuList = other;
                            break;
                        }
                    }
                } else {
                    selectedSkuList = tempSkuList;
                }
            }
            // After the map is consistent, the single matching SKU is resolved and rebound, and a
            // SkuChange keyed with the activity's toString() is posted for the page behind the
            // sheet.
            resolveSkuAttributes(selectedAttrs, attrs);
            SkuChange skuChangeEvent = new SkuChange();
            skuChangeEvent.setfCode(activity.toString());
            EventBus.getDefault().post(skuChangeEvent);

        } else if (event.type == ProductPopClickEvent.EventType.Package) {
            if (clickView.isSelected()) {
                return;
            }
            // The tag holds the loop index from bindSkuDetail, which onPackageSelected checks
            // against the 10-package cap.
            int position = (int) (clickView.getTag(R.id.prd_position));
            onPackageSelected(clickView, position, packageList);
            refreshProductName();
            // Name, gift section and buttons are refreshed after the package handler, because the
            // name and price now include the package.
            refreshGiftSection(productSelection.selectedSku);
            refreshButtonMode();
        } else if (event.type == ProductPopClickEvent.EventType.Combo) {
            if (clickView.isSelected()) {
                return;
            }
            // Combo buttons act as a single choice: all siblings are cleared before the tapped one
            // is selected.
            ViewStateUtils.clearSelection(((ViewGroup) (clickView.getParent())));
            clickView.setSelected(true);
            CombInfo info = (CombInfo) (clickView.getTag(R.id.prd_combo_select_tag));
            // The tapped combo's SKU list is bound, and the name is refreshed so the top price
            // matches the sheet again.
            getComboSection().bindCombos(info.getSbomList());
            refreshProductName();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountTimerFinishEvent event) {
        // Every countdown-finished event rebinds the whole sheet with the current quantity and
        // keeps the package choice; no key filtering is done.
        bindSkuDetail(productSelection.selectedSku, false, productSelection.quantity);
    }

    /**
     * Builds one analytics item per selected combo SKU. It returns null when the params or combo
     * list are absent, and the add-to-cart path checks that with BaseUtils.isListEmpty before
     * appending.
     */
    private static ArrayList<ProductItem> buildComboItems(CartRequestParams productSelection) {
        if (productSelection == null) {
            return null;
        }
        // 选中的Combo信息
        List<CombSkuInfo> comboSkuInfoList = productSelection.selectedCombos;
        if (BaseUtils.isListEmpty(comboSkuInfoList)) {
            return null;
        }
        final ArrayList<ProductItem> products = new ArrayList<>();
        for (CombSkuInfo combSkuInfo : comboSkuInfoList) {
            ProductItem product = new ProductItem();
            product.skuCode = combSkuInfo.getSbomCode();
            product.itemName = combSkuInfo.getSbomName();
            product.variant = "undefined";
            product.brand = "undefined";
            product.price = FireBaseManager.getInstance().formatPrice(combSkuInfo.getPrice());
            // A combo item always counts as 1, whatever quantity is chosen for the main SKU.
            product.quantity = "1";
            products.add(product);
        }
        return products;
    }

    /**
     * Turns the selected package's member SKUs and the main SKU's gifts into analytics items owned
     * by the main SKU's code. It returns an empty list, not null, when there is nothing to add and
     * the params exist.
     */
    private static ArrayList<ProductItem> buildPackageAndGiftItems(CartRequestParams productSelection) {
        if (productSelection == null) {
            return null;
        }
        List<SbomPackageInfo> packageInfoList = null;
        List<GiftInfo> giftInfoList = null;
        final ArrayList<ProductItem> products = new ArrayList<>();
        if (productSelection.selectedPackage != null) {
            packageInfoList = productSelection.selectedPackage.getPackageList();
        }
        if (productSelection.selectedSku != null) {
            giftInfoList = productSelection.selectedSku.getGiftList();
        }
        if (!BaseUtils.isListEmpty(packageInfoList)) {
            for (SbomPackageInfo sbomPackageInfo : packageInfoList) {
                ProductItem product = new ProductItem();
                product.skuCode = sbomPackageInfo.getSbomCode();
                product.itemName = sbomPackageInfo.getSbomName();
                product.variant = "undefined";
                product.brand = "undefined";
                product.price = sbomPackageInfo.getPackagePrice().toString();
                //整个套包子商品的总数
                product.quantity = String.valueOf(sbomPackageInfo.getQuantity() * productSelection.quantity);
                product.productOwner = productSelection.selectedSku.getSbomCode();
                products.add(product);
            }
        }
        if (!BaseUtils.isListEmpty(giftInfoList)) {
            for (GiftInfo giftInfo : giftInfoList) {
                // Gifts with no stock are skipped, and the rest are priced "0.0".
                if (giftInfo.getInventory() <= 0) {
                    continue;
                }
                ProductItem product = new ProductItem();
                product.skuCode = giftInfo.getSbomCode();
                product.itemName = giftInfo.getSbomName();
                product.variant = "undefined";
                product.brand = "undefined";
                product.price = "0.0";
                // A gift's count is capped by its stock: 1 per item times 5 items is 5, but with
                // an inventory of 3 the reported quantity is 3.
                product.quantity = String.valueOf(Math.min(giftInfo.getQuantity() * productSelection.quantity, giftInfo.getInventory()));
                product.productOwner = productSelection.selectedSku.getSbomCode();
                products.add(product);
            }
        }
        return products;
    }
}
