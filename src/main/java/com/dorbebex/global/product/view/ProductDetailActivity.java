/*
 * Shows one product's detail screen: a four-page pager (basic info, overview, parameters, reviews)
 * under a tab bar that fades in as the basic page scrolls, plus a bottom buy bar, a purchase
 * popup, a coupon popup and a "more" menu. onResume calls loadData, which fires network requests;
 * their responses come back as EventBus events on the main thread. Each handler first checks that
 * the event is meant for this screen, by hashCode(), toString() or product id, and then writes
 * into the shared CartRequestParams productState and the fragments' helpers. Page-level states
 * such as loading, error, not-supported and content are switched by sending ShowMsg values through
 * MessageHandler. Initialisation depends on order: the basic-info response must set loadState to 1
 * before the sku-detail response can finish building the page. onDestroy unregisters from EventBus
 * and detaches the popups.
 */
package com.dorbebex.global.product.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.AddResultToast;
import com.android.vmalldata.bean.CartNumberPostEntity;
import com.android.vmalldata.bean.CouponCodeData;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.Reply;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.constant.EventConstants;
import com.android.vmalldata.constant.LoginConstants;
import com.huawei.jallevio.data.bean.uikit.TemplateInfo;
import com.android.vmalldata.bean.UpdateMsgStatusResp;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.firebase.entities.ProductItem;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.google.android.material.tabs.TabLayout;
import com.dorbebex.global.R;
import com.dorbebex.global.cart.entities.CartEventEntity;
import com.dorbebex.global.common.entities.TabShowEventEntity;
import com.dorbebex.global.common.entities.Template;
import com.dorbebex.global.common.entities.UpdateInfo;
import com.dorbebex.global.common.manager.DapReportManager;
import com.dorbebex.global.common.view.JallevioViewPager;
import com.dorbebex.global.product.ProductConstants;
import com.dorbebex.global.product.entities.AddCouponEvent;
import com.dorbebex.global.product.entities.AddCouponResp;
import com.dorbebex.global.product.entities.BaseSkuInfo;
import com.dorbebex.global.product.entities.ClickCartEvent;
import com.dorbebex.global.product.entities.ClickView;
import com.dorbebex.global.product.entities.CommentData;
import com.dorbebex.global.product.entities.CommentDataEntity;
import com.dorbebex.global.product.entities.CommentsEntity;
import com.dorbebex.global.product.entities.ConsultationInfo;
import com.dorbebex.global.product.entities.CountTimerFinishEvent;
import com.dorbebex.global.product.entities.DisplaySkuAttr;
import com.dorbebex.global.product.entities.ExtendInfo;
import com.dorbebex.global.product.entities.PrdInventory;
import com.dorbebex.global.product.entities.PrdSkuDetailDispInfo;
import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
import com.dorbebex.global.product.entities.ProductInfoBaseEntity;
import com.dorbebex.global.product.entities.ProductShowPopEvent;
import com.dorbebex.global.product.entities.ProductTabSelectEventEntity;
import com.dorbebex.global.product.entities.QueryConsultationResp;
import com.dorbebex.global.product.entities.QueryCouponBySbomResp;
import com.dorbebex.global.product.entities.QueryInvRecoveryNoticeResp;
import com.dorbebex.global.product.entities.QuerySbomDepositActivityResp;
import com.dorbebex.global.product.entities.RefreshCouponListEvent;
import com.dorbebex.global.product.entities.RelatedProduct;
import com.dorbebex.global.product.entities.ServerTimeResp;
import com.dorbebex.global.product.entities.ShowCouponPopupWindowEvent;
import com.dorbebex.global.product.entities.SimpleGbomAttr;
import com.dorbebex.global.product.entities.SkuChange;
import com.dorbebex.global.product.entities.SkuDetailDispInfo;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.product.entities.SubscribeInvRecoveryNoticeResp;
import com.dorbebex.global.reviews.entities.ImagesEntity;
import com.dorbebex.global.utils.common.LiveActivityManager;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.PackageUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.shop.BaseFragment;
import app.shop.BottomButtonBar;
import app.shop.BundleReader;
import app.shop.BundleSkuRequest;
import app.shop.BuyNumHolder;
import app.shop.CartActivity;
import app.shop.ProductComboBinder;
import app.shop.CommentLoader;
import app.shop.CouponBySbomRequest;
import app.shop.CouponListAdapter;
import app.shop.CouponPopupWindow;
import app.shop.CouponReceiveTask;
import app.shop.CustomAlertDialog;
import app.shop.CustomerLiveChatActivity;
import app.shop.FeedbackActivity;
import app.shop.FragmentListAdapter;
import app.shop.GiftInventoryRequest;
import app.shop.ProductGiftController;
import app.shop.HttpClient;
import app.shop.AppLog;
import app.shop.LoginPromptDialog;
import app.shop.MessageCenterRefreshEvent;
import app.shop.NotifyMeHelper;
import app.shop.OnPositionSelectedListener;
import app.shop.PackagePlanSection;
import app.shop.CartRequestParams;
import app.shop.PriceSection;
import app.shop.PrdOverviewFragment;
import app.shop.ProductDetailCallback;
import app.shop.ProductDetailPopup;
import app.shop.ProductParameterFragment;
import app.shop.ProductReviewViewHolder;
import app.shop.ProductReviewsFragment;
import app.shop.QaHelper;
import app.shop.SearchHistory;
import app.shop.SelectionTracker;
import app.shop.ServerInfo;
import app.shop.ServerTimeRequest;
import app.shop.SkuDetailRequest;
import app.shop.SkuInventoryRequest;
import app.shop.SkuPicDetailTask;
import app.shop.SkuSpecificLoader;
import app.shop.ProductTemplateTask;
import app.shop.UpdateDialogs;
import app.shop.AppContext;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品主页面
 */
@ContentView(R.layout.productdetails_layout)
@Route(path = "/page/productdetailnative")
public class ProductDetailActivity extends BaseFragmentActivity implements View.OnClickListener, OnPositionSelectedListener {

    private static final String TAG = "ProductDetailActivity";

    /**
     * Number of pager pages and tabs; it must match the four fragments added in onCreate, because
     * initTabs indexes its titles array by tab position.
     */
    private static final int TAB_COUNT = 4;

    /**
     * Makes the "ProductReviews-CustomerPage" screen view get logged only the first time page 3 is
     * selected in this activity instance.
     */
    private boolean firstReviewVisit = true;

    @ViewInject(R.id.back_btn_layout)
    private RelativeLayout backBtnLayout;

    @ViewInject(R.id.root_layout)
    private View rootLayout;

    @ViewInject(R.id.right_btn_layout)
    private RelativeLayout rightBtnLayout;

    @ViewInject(R.id.right_button)
    private ImageView rightButton;

    @ViewInject(R.id.back_button)
    private ImageView backButton;

    @ViewInject(R.id.divide_line)
    private View divideLine;

    @ViewInject(R.id.tv_overview_title)
    private TextView overviewTitle;

    /**
     * Its setCanClick is switched off while the tab bar is transparent and on while it is visible,
     * so invisible tabs cannot be tapped.
     */
    @ViewInject(R.id.prd_tablayout)
    private PrdTabLayout tabLayout;

    /**
     * Swiping is locked through setNoScroll while the slide-in detail view is open (see
     * ShowHideListener).
     */
    @ViewInject(R.id.prd_viewpager)
    private JallevioViewPager viewPager;

    /**
     * Background strip behind the tab bar; its alpha follows tabAlpha, except on pages 1–3 where
     * it is forced to 1.
     */
    @ViewInject(R.id.top_view)
    private View topView;

    /**
     * Not injected: it is looked up in the more-menu layout inflated in onCreate, so it is still
     * null during any event delivered before that point, which is why the UpdateMsgStatusResp
     * handler checks it for null.
     */
    private ImageView messageRedDot;

    @ViewInject(R.id.exception_layout)
    protected LinearLayout exceptionLayout;

    // product network exception
    @ViewInject(R.id.honor_channel_network_error)
    protected RelativeLayout networkErrorLayout;

    /**
     * Image and message of the not-supported page; only MSG_SERVER_NO_DATA changes them, to the
     * "not on shelves" text and picture.
     */
    @ViewInject(R.id.prd_not_support_img)
    private ImageView notSupportImg;

    @ViewInject(R.id.prd_not_support_msg)
    private TextView notSupportMsg;

    @ViewInject(R.id.not_support_layout)
    protected RelativeLayout notSupportLayout;

    // error page
    @ViewInject(R.id.honor_channel_server_error)
    protected RelativeLayout serverErrorLayout;

    // data loading progress bar
    @ViewInject(R.id.progress_bar)
    protected ProgressBar progressBar = null;

    @ViewInject(R.id.refresh)
    protected TextView refreshButton;

    /**
     * Built with the coupons list object that exists at creation time; because
     * RefreshCouponListEvent may replace this.coupons, the handlers copy the list into the adapter
     * instead of relying on the shared reference.
     */
    private CouponPopupWindow couponPopup;

    /**
     * The order of insertion fixes the page index used everywhere else: 0 basic info, 1 overview,
     * 2 parameters, 3 reviews.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    private PrdOverviewFragment relatedFragment;

    private ProductParameterFragment detailFragment;

    private ProductReviewsFragment reviewsFragment;

    /**
     * Page 0; getProductState hands it productState, and most response handlers bind their data
     * through its helpers (gallery, review, coupon, deposit, price, QA, related).
     */
    public ProductDetailCallback basicInfoFragment;

    @ViewInject(R.id.prd_all_layout)
    private FrameLayout allLayout;

    private FragmentListAdapter pagerAdapter;

    /**
     * Dim overlay shared by the purchase and coupon popups; animatePopCover fades it in and out
     * when ClickCartEvent reports the popup opening or closing.
     */
    private View coverView;

    /**
     * Together with activityCode, saved from AddCouponEvent so the same coupon claim can be sent
     * again after a login reported with tag "add_coupon_login".
     */
    private String batchCode;

    private String activityCode;

    /**
     * Read from the intent; it opens the pager on the reviews page and, once page 3 is selected,
     * is passed on to reviewsFragment.
     */
    private boolean showMyReviews;

    private ProductDetailPopup purchasePopup;

    /**
     * Wraps purchasePopup. selectedItems collects the sbom codes that now have a restock notice,
     * and view.setEmptyShown switches the email-entry area.
     */
    private SelectionTracker selectionTracker;

    private LoginPromptDialog couponErrorDialog;

    /**
     * 0 while loading (reset by loadData), 1 once basic info arrived with a selected sku, 2 if
     * basic info failed. The sku-detail handler builds the page only at 1, and onResume skips
     * reloading only at 1 with skuDetailLoaded.
     */
    private int loadState = 0;

    /**
     * Read only by refreshOverview, where it must be 0 for the gallery to resume auto-scrolling.
     */
    private int currentTab = 0;

    /**
     * Title-bar opacity from 0 to 1, set by ScrollListener and resetTitleBar and re-applied when
     * returning to page 0 or closing the slide-in view.
     */
    private float tabAlpha;

    /**
     * Time of the last accepted ClickView event; clicks within 500 ms of it are ignored.
     */
    private long lastClickTime = 0;

    /**
     * Pending messages are cleared in onDestroy, so no layout switch runs after teardown.
     */
    private Handler uiHandler;

    /**
     * Set in onPause and cleared in onResume; several handlers drop their events while it is true.
     */
    private boolean paused = false;
    /**
     * Holds "productId" and "sbomCode" from the intent, stored as "" when missing. If the intent
     * has no extras, the keys are absent and get returns null. Loaders and isCurrentProduct read
     * these values.
     */
    public HashMap<String, String> requestParams = new HashMap<>();

    /**
     * Created lazily by getProductState and shared with basicInfoFragment and purchasePopup.
     * onCreate creates it while building purchasePopup, so handlers that read the field directly
     * see it non-null after onCreate.
     */
    public CartRequestParams productState;

    /**
     * Coupon list shown in couponPopup; it is replaced or cleared by RefreshCouponListEvent.
     */
    private List<CouponCodeData> coupons = new ArrayList<>();

    /**
     * Hidden in onCreate and shown only after sku details have loaded.
     */
    private BottomButtonBar bottomBar;

    /**
     * True while the slide-in detail view is open; loadData then leaves the layout visible, and
     * back returns to page 0.
     */
    private boolean detailShown = false;

    /**
     * True only while page 0 is selected; loadData shows the full-screen progress only in that
     * case.
     */
    private boolean isOverviewPage = true;

    /**
     * With the productId appended, it forms the template key requested in onCreate and looked up
     * in onEvent(Template).
     */
    private String templateKeyPrefix = "apk_pdp_hms_confirm_text_";

    /**
     * Category from the intent, sent with the view_item analytics event.
     */
    public String category = "";

    private int unreadMsgFlag = 0;//消息未读标识

    /**
     * Prevents the basic-info handler from sending a second coupon query when one has already been
     * sent. Every coupon query in this class sets it to false, and nothing here sets it back to
     * true.
     */
    private boolean needsSbomLoad = true;

    /**
     * Sbom code of the last coupon query sent.
     */
    private String currentSbomCode;
    boolean reloadFlag = false;
    /**
     * Last sku bound to the page. SkuChange compares against it to decide whether to scroll to the
     * top, and a popup dismissal rebinds it.
     */
    private SkuInfo currentSkuInfo;

    /**
     * Set to the intent's skuCode only when the entry is from a V-code; getProductState copies it
     * into skuCode and vCodeId.
     */
    public String skuCode;

    public boolean isFromVCode;

    private ProductDetailActivity.ScrollListener scrollListener = new ProductDetailActivity.ScrollListener();

    private ShowHideListener showHideListener = new ShowHideListener();

    private PageChangeListener pageChangeListener = new PageChangeListener();

    /**
     * Scroll distance over which the tab bar fades in: half of (screen width − 48dp). On a
     * 1080-px-wide screen where 48dp is 144 px, this gives (1080 − 144) / 2 = 468 px.
     */
    private int tabScrollRange = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(48)) / 2;

    /**
     * Scroll positions below this 1dp threshold keep the tab bar fully transparent.
     */
    private int tabTopOffset = DensityUtil.dip2px(1);

    /**
     * Set once a successful, app-sellable sku-detail response arrives; it gates showing the bottom
     * bar in updateButtonMode and skipping the reload in onResume.
     */
    private boolean skuDetailLoaded = false;
    /**
     * Milliseconds to add to the local clock to get server time; also copied into bottomBar for
     * its timers.
     */
    public long serverTimeOffset = 0;

    @Override
    public final void onPositionSelected(int type) {
        //倒计时结束回调刷新
        CountTimerFinishEvent finishEvent = new CountTimerFinishEvent();
        // Re-broadcasts the finished countdown's type as a CountTimerFinishEvent, so subscribers
        // elsewhere can refresh.
        finishEvent.setType(type);
        EventBus.getDefault().post(finishEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        // getIdentifier returns 0 when no "androidhwext:style/Theme.Emui" resource exists; in that
        // case the app's own no-background, no-title theme is applied.
        int emuiId = getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        if (emuiId == 0) {
            setTheme(R.style.NoBackgroundAndTitleMain);
        }
        // xUtils fills the @ViewInject fields and binds the @Event methods; every view field used
        // below depends on this running first.
        x.view().inject(this);
        // Registered before any request is fired, so no response event can arrive unheard; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        uiHandler = new MessageHandler(this);

        // If reading the extras throws, the exception is only logged, and requestParams may be
        // left with some keys missing.
        SafeIntentEx runParam = new SafeIntentEx(getIntent());
        Bundle bundle = runParam.getExtras();
        if (null != bundle) {
            try {
                BundleReader bundleReader = new BundleReader(bundle);
                String productId = bundleReader.getString("prdId");
                String sbomCode = bundleReader.getString("skuCode");
                category = bundleReader.getString("category");
                // The flag can arrive as the string "true"/"false" or as a boolean; a string value
                // takes precedence when it is present.
                String code = bundleReader.getString("isFromVCode");
                if (code == null) {
                    isFromVCode = bundleReader.getBoolean("isFromVCode");
                } else {
                    isFromVCode = "true".equals(code);
                }
                showMyReviews = bundleReader.getBoolean("isShowMyReviews");
                if (isFromVCode) {
                    skuCode = sbomCode;
                }
                // Missing ids are stored as "" so the TextUtils.isEmpty checks in loadData and
                // isCurrentProduct treat them as absent.
                requestParams.put("productId", productId != null ? productId : "");
                requestParams.put("sbomCode", sbomCode != null ? sbomCode : "");
                DapReportManager.getInstance();
                LinkedHashMap<String, Object> loadingParam = new LinkedHashMap<>();
                loadingParam.put("load", "1");
                loadingParam.put("productId", productId);
                // Analytics report of a page load, carrying the productId.
                DapReportManager.saveReportInfo(this, "100020001", loadingParam);
            } catch (Exception e) {
                AppLog.getInstance().error(TAG, "SuperFuzz");
            }
        }

        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }

        // cover view
        coverView = findViewById(R.id.view_cover);

        basicInfoFragment = new ProductDetailCallback();
        relatedFragment = new PrdOverviewFragment();
        detailFragment = new ProductParameterFragment();
        reviewsFragment = new ProductReviewsFragment();
        fragments.add(basicInfoFragment);
        fragments.add(relatedFragment);
        fragments.add(detailFragment);
        fragments.add(reviewsFragment);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps all four pages alive, so their helpers stay in place while response handlers write
        // to them from any tab.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Connects the basic page's scroll and slide callbacks to the title-bar logic in
        // ScrollListener and ShowHideListener.
        basicInfoFragment.scrollListener = scrollListener;
        basicInfoFragment.slideListener = showHideListener;

        // Must run after the adapter is set, because setupWithViewPager creates one tab per
        // adapter page.
        initTabs();

        // This is the first getProductState call, so the shared state is built here with the
        // V-code values read above.
        purchasePopup = new ProductDetailPopup(this, getProductState(), coverView);
        selectionTracker = new SelectionTracker(purchasePopup);
        couponPopup = new CouponPopupWindow(this, coupons, coverView);

        View menuView = View.inflate(this, R.layout.popup_product_detail_more, null);
        // 创建PopupWindow实例
        morePopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopup.setOutsideTouchable(false);
        morePopup.setFocusable(false);

        morePopup.setBackgroundDrawable(new BitmapDrawable());

        View homeBtn = menuView.findViewById(R.id.btn_home);
        View msgBtn = menuView.findViewById(R.id.btn_message);
        View feedbackBtn = menuView.findViewById(R.id.btn_feedback);
        messageRedDot = menuView.findViewById(R.id.v_message_red);
        // Initial dot visibility; later changes come from onEvent(UpdateMsgStatusResp).
        if (unreadMsgFlag == 0) {
            messageRedDot.setVisibility(View.GONE);
        } else {
            messageRedDot.setVisibility(View.VISIBLE);
        }

        homeBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);
        // Registers the screen with LiveActivityManager; onDestroy removes it again.
        LiveActivityManager.getInstance().addPrdActivity(this);
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("ProductDetailActivity");
        backBtnLayout.setOnClickListener(this);

        // Consumes every touch on the right button and opens the menu on press rather than on
        // release. Because onTouch already runs on the UI thread, runOnUiThread executes the
        // Runnable immediately.
        rightBtnLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ProductDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMorePopup();
                            }
                        });
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return true;
            }
        });

        // The buy bar stays hidden until sku details arrive and skuDetailLoaded makes it visible.
        bottomBar = new BottomButtonBar(this, rootLayout, this);
        bottomBar.buttonLayout.setVisibility(View.GONE);

        if (showMyReviews) {
            // Jumps to the reviews page (index 3) without animation when the entry asked to show
            // the user's reviews.
            viewPager.setCurrentItem(3, false);
        }

        //服务器时间
        HttpClient.execute(new ServerTimeRequest(this));

        //支付提示语
        HttpClient.execute(new ProductTemplateTask(this, templateKeyPrefix + requestParams.get("productId")));
    }

    @Override
    public void onResume() {
        super.onResume();
        //refresh overview
        refreshOverview();
        if (paused) {
            paused = false;
            // After a pause the data is reloaded unless basic info and sku details already loaded.
            // Results dropped by the paused checks in the handlers are recovered by this reload.
            if (loadState == 1 && skuDetailLoaded) {
                return;
            }
        }
        // The first resume after onCreate always gets here, because paused starts out false.
        loadData();
    }

    /**
     * Created in onCreate; dismissed by the menu items in onClick, by dispatchTouchEvent and in
     * onDestroy.
     */
    PopupWindow morePopup;

    /**
     * Records whether the menu was already open when the current gesture began.
     */
    private boolean morePopupShownOnDown = false;

    /**
     * Gives each tab a custom text view with its title and colours the selected tab with the brand
     * colour and the others with the normal tab colour.
     */
    private void initTabs() {
        String[] titles = new String[TAB_COUNT];
        titles[0] = getResources().getString(R.string.product);
        titles[1] = getResources().getString(R.string.details);
        titles[2] = getResources().getString(R.string.product_parameters);
        titles[3] = getResources().getString(R.string.product_evaluations);
        tabLayout.setupWithViewPager(viewPager);
        // Needed because the custom text views do not change colour on their own; if a custom view
        // is not a TextView, the listener leaves its colour unchanged.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (null == tabView || !(tabView instanceof TextView)) {
                    return;
                }
                if (tab.isSelected()) {
                    ((TextView) tabView).setTextColor(getResources().getColor(R.color.brand_color));
                } else {
                    ((TextView) tabView).setTextColor(getResources().getColor(R.color.prd_tab_normal));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (null == tabView || !(tabView instanceof TextView)) {
                    return;
                }
                if (tab.isSelected()) {
                    ((TextView) tabView).setTextColor(getResources().getColor(R.color.brand_color));
                } else {
                    ((TextView) tabView).setTextColor(getResources().getColor(R.color.prd_tab_normal));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The custom views and the listener are added after setupWithViewPager has already
        // selected tab 0, so tab 0's brand colour is set here by hand.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(R.layout.prd_layout_tab_text);
            CustomFontTextView textview = tabLayout.getTabAt(i).getCustomView()
                    .findViewById(R.id.textview);
            textview.setText(titles[i]);
            if (i == 0) {
                textview.setTextColor(getResources().getColor(R.color.brand_color));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A move or release on the page closes the more menu if it was already showing when the
        // touch began. The menu is neither focusable nor outside-touchable, so those touches
        // reach the activity.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // dispatchTouchEvent runs before the button's onTouch, so the press that opens the
            // menu sees it closed; the MOVE and UP of that same gesture therefore do not dismiss
            // it.
            morePopupShownOnDown = morePopup != null && morePopup.isShowing();
        }
        if (morePopupShownOnDown && (ev.getAction() == MotionEvent.ACTION_UP ||
                ev.getAction() == MotionEvent.ACTION_MOVE)) {
            if (morePopup != null && morePopup.isShowing()) {
                if (null != morePopup && morePopup.isShowing()) {
                    morePopup.dismiss();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the bar once sku details have loaded, then passes the selected sku's numeric button
     * mode and inventory to bottomBar.refreshButtons. It stops early when there is no selected sku
     * or no mode, and logs and skips a mode that is not numeric.
     */
    private void updateButtonMode(CartRequestParams productState) {
        AppLog.Companion.debug(TAG, "freshButtonModeLayout");
        if (skuDetailLoaded) {
            bottomBar.buttonLayout.setVisibility(View.VISIBLE);
        }
        BaseSkuInfo skuInfo = productState.selectedSku;
        if (skuInfo == null) {
            return;
        }
        int inventory = skuInfo.getInventory();
        if (skuDetailLoaded) {
            bottomBar.buttonLayout.setVisibility(View.VISIBLE);
        }
        String buttonMode = skuInfo.getButtonMode();
        if (TextUtils.isEmpty(buttonMode)) {
            return;
        }
        try {
            // The mode is stored as a string, for example "3", which is parsed to 3 before use.
            bottomBar.refreshButtons(Integer.parseInt(buttonMode), inventory, productState);
        } catch (NumberFormatException e) {
            AppLog.getInstance().error(TAG, "NumberFormatException:");
        }
    }

    /**
     * Resumes the gallery's auto-scroll only when the basic page's gallery exists and currentTab
     * is 0.
     */
    private void refreshOverview() {
        if (null != basicInfoFragment && basicInfoFragment.galleryHelper != null && currentTab == 0) {
            basicInfoFragment.galleryHelper.resumeAutoScroll();
        }
    }

    /**
     * Creates the shared state on first call, copying the V-code flag and skuCode into it, so
     * skuCode must already be set by then. Later calls return the same object.
     */
    public final CartRequestParams getProductState() {
        if (productState == null) {
            productState = new CartRequestParams();
            productState.isVCode = isFromVCode;
            productState.skuCode = skuCode;
            productState.vCodeId = skuCode;
            if (basicInfoFragment != null) {
                basicInfoFragment.productData = productState;
            }
        }
        return productState;
    }

    /**
     * Shows the full-screen progress only on page 0 with the slide-in view closed. Without a
     * network connection it shows the network error and stops; otherwise it sends the comment,
     * coupon, review-summary and message-center requests.
     */
    private void loadData() {
        if (isOverviewPage && !detailShown) {
            progressBar.setVisibility(View.VISIBLE);
            exceptionLayout.setVisibility(View.GONE);
            allLayout.setVisibility(View.INVISIBLE);
        }
        if (!BaseUtils.isConnectionAvailable(this)) {
            showNetworkError();
            return;
        }
        // Reset before any request goes out, so a sku-detail response cannot build the page until
        // basic info has set this to 1 again.
        loadState = 0;
        CommentLoader.loadCommentSummary(this, requestParams.get("productId"), requestParams.get("sbomCode"));
        //coupon from sbom
        if (!TextUtils.isEmpty(requestParams.get("sbomCode"))) {
            currentSbomCode = requestParams.get("sbomCode");
            needsSbomLoad = false;
            HttpClient.execute(new CouponBySbomRequest(this, currentSbomCode)); //query coupon
        }
        loadReviewSummary();
        HttpClient.execute(new MessageCenterRefreshEvent(this));
        // Requests page "1" of the comments for the product.
        CommentLoader.load(this, "1", requestParams.get("productId"), true);
    }

    /**
     * 更新消息红点，EventBus回调
     *
     * @param resp 更新消息状态的实体类
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMsgStatusResp resp) {
        if (messageRedDot != null) {
            if (resp.getHasUnreadMsg() == 1) {
                messageRedDot.setVisibility(View.VISIBLE);
                unreadMsgFlag = 1;
            } else {
                unreadMsgFlag = 0;
                messageRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * load review summary
     */
    private void loadReviewSummary() {
        String prdId = requestParams.get("productId");
        if (TextUtils.isEmpty(prdId)) {
            return;
        }
        AppLog.getInstance().info(TAG, "[loadData] queryRemarkEvaluate");
        ArrayMap<String, String> paramsMap = URLUtils.initRequestParams();
        paramsMap.put("pid", prdId);
        paramsMap.put("type", "0");
        paramsMap.put("currentFlag", "1");
        paramsMap.put("pageNum", "1");
        paramsMap.put("pageSize", "20");
        paramsMap.put("extraType", "0");
        CommentLoader.loadCommentList(this, hashCode(), paramsMap, 0, false, true);
    }

    /**
     * bind the review summary on the product page
     *
     * @param evaluate review list result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentDataEntity evaluate) {
        if (basicInfoFragment != null && basicInfoFragment.reviewHelper != null) {
            ProductReviewViewHolder reviewHelper = basicInfoFragment.reviewHelper;
            if (evaluate.isUsedInProduct() && reviewHelper.context != null
                    && evaluate.getActivityHashcode() == reviewHelper.context.hashCode() && evaluate.isSuccess()) {
                LayoutInflater inflater = LayoutInflater.from(reviewHelper.context);
                CommentData data = evaluate.getData();
                List<CommentsEntity> comments = data.getComments();
                if (!BaseUtils.isListEmpty(comments)) {
                    if (reviewHelper.reviewsListener != null) {
                        reviewHelper.reviewsListener.onReviewsShown(true);
                    }
                    reviewHelper.reviewLayout.setVisibility(View.VISIBLE);
                    // 展示得分最高的评论
                    long maxScore = 0;
                    CommentsEntity topComment = null;
                    for (int i = 0; i < comments.size(); i++) {
                        CommentsEntity comment = comments.get(i);
                        long score = comment.getScore();
                        if (score > maxScore) {
                            topComment = comment;
                            maxScore = score;
                        }
                    }
                    // The total count appears in parentheses, for example "(37)".
                    reviewHelper.countText.setText("(" + data.getCount() + ")");
                    reviewHelper.authorText.setText(String.format(reviewHelper.context.getResources()
                                    .getString(R.string.product_detail_reviews_author_new), topComment.getUserName(),
                            CommonUtils.getCustomizedTimeText(reviewHelper.context, topComment.getCreationTime())));
                    reviewHelper.ratingBar.setStar(topComment.getScore());
                    reviewHelper.averageScoreText.setText(String.format(reviewHelper.context.getResources()
                                    .getString(R.string.product_detail_reviews_average_score),
                            String.valueOf(data.getAverageScore())));
                    reviewHelper.contentText.setText(topComment.getContent());
                    // Images are shown only for comments of type 0; the layout is emptied first so
                    // a repeated response does not add the images twice.
                    if (topComment.getType() == 0) {
                        reviewHelper.imagesLayout.setVisibility(View.VISIBLE);
                    } else {
                        reviewHelper.imagesLayout.setVisibility(View.GONE);
                    }
                    reviewHelper.imagesLayout.removeAllViews();
                    List<ImagesEntity> images = topComment.getImages();
                    if (!BaseUtils.isListEmpty(images) && topComment.getType() == 0) {
                        for (int i = 0; i < images.size(); i++) {
                            String smallUrl = images.get(i).getSmall();
                            View imageItem = inflater.inflate(R.layout.layout_evaluation_four_images, null);
                            ImageView imageView = imageItem.findViewById(R.id.comment_image_iv);
                            // Each image gets a load callback and a click listener that know its
                            // index, so a tap opens the full list at that position.
                            ImageUtils.bindImage(imageView, smallUrl, null,
                                    reviewHelper.new ImageLoadCallback(imageView, i));
                            imageView.setOnClickListener(reviewHelper.new ImageClickListener(i, images));
                            reviewHelper.imagesLayout.addView(imageItem);
                        }
                    }
                    List<Reply> replies = topComment.getReplies();
                    if (!BaseUtils.isListEmpty(replies)) {
                        reviewHelper.replyLayout.setVisibility(View.VISIBLE);
                        // Only the first reply is displayed.
                        Reply reply = replies.get(0);
                        reviewHelper.replyerNameText.setText(reply.getReplyerName());
                        reviewHelper.replyContentText.setText(reply.getReplyContent());
                        reviewHelper.replyTimeText.setText(
                                CommonUtils.getCustomizedTimeText(reviewHelper.context, reply.getReplyTime()));
                    }
                    return;
                }
                reviewHelper.reviewLayout.setVisibility(View.GONE);
                if (reviewHelper.reviewsListener != null) {
                    reviewHelper.reviewsListener.onReviewsShown(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Template template) {
        //入口页面相同
        if (template != null && template.getActivityHashcode() == hashCode()) {
            Map<String, TemplateInfo> map = template.getTemplateMapping();
            if (!template.isSuccess() || map == null) {
                return;
            }
            TemplateInfo templateInfo = map.get(templateKeyPrefix + requestParams.get("productId"));
            String txt = "";
            if (templateInfo != null) {
                txt = templateInfo.getContent();
            }
            if (null != purchasePopup && !BaseUtils.isEmpty(txt)) {
                final String finalTxt = txt;
                purchasePopup.actionInterceptor = new ProductDetailPopup.ActionInterceptor() {
                    @Override
                    public boolean intercept(String actionText, ProductDetailPopup.ResultCallback callback) {
                        if (isProductAction(actionText)) {
                            showPurchaseConfirmDialog(finalTxt, callback);
                            // Returning true tells the popup that the action is handled; the
                            // dialog's callback then decides the outcome.
                            return true;
                        }
                        return false;
                    }
                };
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductTabSelectEventEntity entity) {
        if (!paused && entity.getActivityHashcode() == hashCode()) {
            int flag = entity.getTargetTab();
            viewPager.setCurrentItem(flag, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ProgressDialogUtil.dismissProgress();
        LiveActivityManager.getInstance().removeSelectedPrdActivity(this);
        // Unregistering first stops further event deliveries before the fields those handlers use
        // are set to null below.
        EventBus.getDefault().unregister(this);

        if (purchasePopup != null) {
            if (purchasePopup.popupWindow != null) {
                purchasePopup.popupWindow.dismiss();
            }
            selectionTracker = null;
            // The purchase popup has its own EventBus registration, which is removed separately.
            EventBus.getDefault().unregister(purchasePopup);
            purchasePopup.productSelection = null;
            purchasePopup.activity = null;
            if (purchasePopup.priceSection != null) {
                PriceSection priceSection = purchasePopup.priceSection;
                if (priceSection.attrValueLayout != null) {
                    priceSection.attrValueLayout.removeAllViews();
                }
                if (priceSection.itemClickListener != null) {
                    priceSection.itemClickListener = null;
                }
                purchasePopup.priceSection = null;
            }
            if (purchasePopup.giftSection != null) {
                ProductGiftController giftSection = purchasePopup.giftSection;
                if (giftSection.giftWrapper != null) {
                    giftSection.giftWrapper.removeAllViews();
                }
                if (giftSection.giftListLayout != null) {
                    giftSection.giftListLayout.removeAllViews();
                }
                purchasePopup.giftSection = null;
            }
            if (purchasePopup.comboSection != null) {
                ProductComboBinder comboSection = purchasePopup.comboSection;
                if (comboSection.comboContainer != null) {
                    comboSection.comboContainer.removeAllViews();
                    comboSection.comboContainer = null;
                }
                purchasePopup.comboSection = null;
            }
            if (purchasePopup.buyNumSection != null) {
                BuyNumHolder buyNumSection = purchasePopup.buyNumSection;
                if (buyNumSection.buyNumLayout != null) {
                    // Detaching the buttons, the number listener and the text watcher keeps the
                    // quantity widget from holding references back into the popup.
                    ProductBuyNumLayout buyNumLayout = buyNumSection.buyNumLayout;
                    buyNumLayout.minusButton.setOnClickListener(null);
                    buyNumLayout.plusButton.setOnClickListener(null);
                    buyNumLayout.numChangeListener = null;
                    buyNumLayout.numEditText.removeTextChangedListener(buyNumLayout.textWatcher);
                    buyNumLayout.textWatcher = null;
                    buyNumSection.buyNumLayout.removeAllViewsInLayout();
                    buyNumSection.buyNumLayout = null;
                }
                if (buyNumSection.container != null) {
                    buyNumSection.container.removeAllViewsInLayout();
                    buyNumSection.container = null;
                }
                purchasePopup.buyNumSection = null;
            }
            if (purchasePopup.packagePlanSection != null) {
                PackagePlanSection packagePlanSection = purchasePopup.packagePlanSection;
                if (packagePlanSection.packageContainer != null) {
                    packagePlanSection.packageContainer.removeAllViews();
                }
                if (packagePlanSection.bottomContainer != null) {
                    packagePlanSection.bottomContainer.removeAllViews();
                }
                packagePlanSection.eventClickListener = null;
                purchasePopup.packagePlanSection = null;
            }
            purchasePopup.popupWindow.setOnDismissListener(null);
            purchasePopup.popupWindow = null;
            purchasePopup.firstButton.setOnClickListener(null);
            purchasePopup.secondButton.setOnClickListener(null);
            purchasePopup.closeButton.setOnClickListener(null);
            if (purchasePopup.contentLayout != null) {
                purchasePopup.contentLayout.removeAllViewsInLayout();
                purchasePopup.contentLayout = null;
            }
            if (purchasePopup.popupContentLayout != null) {
                purchasePopup.popupContentLayout.removeAllViewsInLayout();
                purchasePopup.popupContentLayout = null;
            }
            purchasePopup = null;
        }

        if (uiHandler != null) {
            // Passing null removes every pending message, so no layout switch fires after
            // destruction.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        if (morePopup != null) {
            morePopup.dismiss();
            morePopup = null;
        }
        if (couponPopup != null) {
            if (couponPopup.popupWindow != null) {
                couponPopup.popupWindow.dismiss();
            }
            couponPopup.popupWindow.setOnDismissListener(null);
            couponPopup.popupWindow = null;
            couponPopup.closeButton.setOnClickListener(null);
            couponPopup.closeButton = null;
            if (couponPopup.contentLayout != null) {
                couponPopup.contentLayout.removeAllViewsInLayout();
                couponPopup.contentLayout = null;
            }
            couponPopup = null;
        }

        if (bottomBar != null) {
            String barTag = bottomBar.tag;
            AppLog.getInstance().info(barTag == null ? "" : barTag, "release==");
            // Both timers are cancelled, so their ticks stop updating the released bar.
            if (bottomBar.countDownTimer != null) {
                bottomBar.countDownTimer.cancel();
            }
            if (bottomBar.activityTimer != null) {
                bottomBar.activityTimer.cancel();
            }
            bottomBar = null;
        }
        fragments.clear();
        // fragments.clear() empties only this class's list; the parameter fragment's own state is
        // cleared separately.
        detailFragment.clearState();
        detailFragment = null;
        basicInfoFragment.scrollListener = null;
        basicInfoFragment.slideListener = null;
        scrollListener = null;
        showHideListener = null;
        viewPager.setOnPageChangeListener(null);
        viewPager.removeAllViewsInLayout();
        pageChangeListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrdInventory prdBatchInventory) {
        if (!paused && prdBatchInventory.getActivityHashcode() == hashCode()) {
            // reset the selected gifts
            if (productState.selectedSku != null) {
                // Clearing and then re-initialising makes gift choices start again from the
                // defaults for the new inventory.
                productState.selectedSku.clearSelectedGiftMap();
                productState.selectedSku.initSelectedGift();
            }
            refreshBundleButton();
            if (productState.productInfo == null) {
                productState.productInfo = new ProductBasicInfoEntity();
            }
            List<SkuInfo> sboms = productState.productInfo.getSbomList();
            SkuInfo sku = productState.selectedSku;
            if (productState.productInfo == null) {
                productState.productInfo = new ProductBasicInfoEntity();
            }
            String prdId = productState.productInfo.obtainRequestPrdId();
            if (!BaseUtils.isListEmpty(sboms)) {
                HttpClient.execute(new GiftInventoryRequest(getApplicationContext(), sboms, sku, prdId));
            }
            if (productState.productInfo == null) {
                productState.productInfo = new ProductBasicInfoEntity();
            }
            List<SkuInfo> skuInfoList = productState.productInfo.getSbomList();
            if (BaseUtils.checkListPositionExistence(skuInfoList, 0)) {
                if (productState.productInfo == null) {
                    productState.productInfo = new ProductBasicInfoEntity();
                }
                List<SkuInfo> list = productState.productInfo.getSbomList();
                // Collects the extend sbom codes of every sku, keeping duplicates: sku A with [X,
                // Y] and sku B with [Y] gives [X, Y, Y].
                List<String> bundleSbomCodes = new ArrayList<>();
                if (!BaseUtils.isListEmpty(list)) {
                    for (SkuInfo skuInfo : list) {
                        List<ExtendInfo> extendsList = skuInfo.getExtendList();
                        if (!BaseUtils.isListEmpty(extendsList)) {
                            for (ExtendInfo extendInfo : extendsList) {
                                bundleSbomCodes.add(extendInfo.getSbomCode());
                            }
                        }
                    }
                }
                if (!BaseUtils.isListEmpty(bundleSbomCodes)) {
                    if (!BaseUtils.isListEmpty(list)) {
                        HttpClient.execute(new BundleSkuRequest(this, list, bundleSbomCodes));
                    }
                    if (!BaseUtils.isListEmpty(list)) {
                        HttpClient.execute(new SkuInventoryRequest(this, list, bundleSbomCodes));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        AppLog.getInstance().info(TAG, "onClick curSelectTag" + currentTab);
        switch (v.getId()) {
            case R.id.radio_button_layout: {
                showMorePopup();
                break;
            }
            case R.id.back_btn_layout:
                onBackPressed();
                break;
            case R.id.btn_home:
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                // return home page
                new TabShowEventEntity(EventConstants.TAB_INDEX).sendToTarget();
                // The tab-show event and the jump to home are both needed to land on the home tab.
                JumpActivityUtils.jump2HomeFragment(ProductDetailActivity.this, true, true);
                break;
            case R.id.btn_message:
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                //消息
                boolean isServicesExists = PackageUtils.isHMSExists(getApplicationContext());
                // With HMS installed, the message center opens; otherwise a native login starts
                // with tag "ProductDetailActivity", which is not one of the tags
                // onEvent(LoginEvent) resumes.
                if (isServicesExists) {
                    JumpActivityUtils.jump2Message(ProductDetailActivity.this);
                } else {
                    //非HMS机型
                    LoginManager.getInstance().startNativeLogin(ProductDetailActivity.this, "ProductDetailActivity");
                }
                break;
            case R.id.btn_feedback:
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                startActivity(new Intent(ProductDetailActivity.this, FeedbackActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Skipped while finishing or already showing, so repeated presses do not stack menus; the menu
     * drops below the right button, shifted 90 px toward the start edge.
     */
    final void showMorePopup() {
        if (!isFinishing() && null != morePopup && !morePopup.isShowing()) {
            morePopup.showAsDropDown(rightButton, -90, 0, Gravity.END);
        }
    }

    /**
     * Makes the tab bar, its strip and the divider fully transparent and non-clickable, and resets
     * tabAlpha so later page switches keep them hidden.
     */
    public final void resetTitleBar() {
        tabAlpha = 0F;
        backButton.setImageResource(R.drawable.topbar_back);
        rightButton.setImageResource(R.drawable.icon_more);
        tabLayout.setCanClick(false);
        tabLayout.setAlpha(tabAlpha);
        topView.setAlpha(tabAlpha);
        divideLine.setAlpha(tabAlpha);
    }

    /**
     * Title bar used while the tab bar is transparent: no padding on back, tabs not clickable.
     */
    private void showTitleBarDefault() {
        backButton.setImageResource(R.drawable.topbar_back);
        backButton.setPadding(0, 0, 0, 0);
        rightButton.setImageResource(R.drawable.icon_more);
        tabLayout.setCanClick(false);
    }

    /**
     * Title bar used while the tab bar is showing: padded back button and clickable tabs.
     */
    private void showTitleBarWithPadding() {
        backButton.setImageResource(R.drawable.topbar_back);
        backButton.setPaddingRelative(DensityUtil.dip2px(0), DensityUtil.dip2px(8),
                DensityUtil.dip2px(8), DensityUtil.dip2px(8));
        rightButton.setImageResource(R.drawable.icon_more);
        tabLayout.setCanClick(true);
    }

    /**
     * event listener to refresh coupon
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RefreshCouponListEvent event) {
        if (event.getActivityHashcode() != hashCode()) {
            return;
        }
        if (BaseUtils.isListEmpty(event.getList())) {
            this.coupons.clear();
        } else {
            this.coupons = event.getList();
        }

        CouponListAdapter adapter = couponPopup.listAdapter;
        adapter.couponList.clear();
        adapter.couponList.addAll(this.coupons);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示优惠券弹窗
     *
     * @param showPopupWindowEvent event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowCouponPopupWindowEvent showPopupWindowEvent) {
        if (showPopupWindowEvent.getActivityHashcode() != hashCode()) {
            return;
        }
        if (null != couponPopup) {
            View anchor = rootLayout;
            if (couponPopup.coverView.getVisibility() != View.VISIBLE && !couponPopup.popupWindow.isShowing()
                    && anchor.getVisibility() == View.VISIBLE) {
                ClickCartEvent clickCartEvent = new ClickCartEvent();
                // The father code is the activity string held by couponPopup; when it equals
                // this.toString(), onEvent(ClickCartEvent) fades the cover in and pauses the
                // gallery.
                clickCartEvent.setFatherCode(couponPopup.activity.toString());
                clickCartEvent.setShowSkuInfoView(true);
                EventBus.getDefault().post(clickCartEvent);
                // The y offset of minus the popup's height raises it by its own height relative to
                // the drop-down position under rootLayout.
                couponPopup.popupWindow.showAsDropDown(anchor, 0, -couponPopup.popupWindow.getHeight());
            }
            CouponListAdapter adapter = couponPopup.listAdapter;
            adapter.couponList.clear();
            adapter.couponList.addAll(this.coupons);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * add coupon
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AddCouponEvent event) {
        if (event.getActivityHashcode() != hashCode()) {
            return;
        }
        // Kept so that onEvent(LoginEvent) can repeat the claim after a login tagged
        // "add_coupon_login".
        activityCode = event.getActivityCode();
        batchCode = event.getBatchCode();
        // The result comes back as AddCouponResp.
        HttpClient.execute(new CouponReceiveTask(this, event.getActivityCode(), event.getBatchCode()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuerySbomDepositActivityResp event) {
        if (event.getActivityHashcode() != hashCode()) {
            return;
        }
        if (!event.isSuccess() || !"0".equals(event.getCode())) {
            AppLog.getInstance().error(TAG, "get QuerySbomDepositActivityResp error");
            return;
        }
        // 更新sbom属性-点投商品信息
        if (productState.productInfo == null) {
            productState.productInfo = new ProductBasicInfoEntity();
        }
        List<SkuInfo> tSkuInfo = productState.productInfo.getSbomList();
        if (!BaseUtils.isListEmpty(tSkuInfo)) {
            for (SkuInfo sku : tSkuInfo) {
                // The first sku with the response's sbom code gets the deposit info. The UI below
                // reads productState.selectedSku, so it changes only if that sku is the selected one.
                if (sku.getSbomCode().equals(event.getSbomCode())) {
                    sku.setDepositActivityInfo(event.getDepositActivityInfo());
                    break;
                }
            }
        }

        // The deposit views always read productState.selectedSku, not the sku that was just
        // updated.
        ProductDetailCallback fragment = basicInfoFragment;
        if (productState == null) {
            AppLog.getInstance().error("ProductBasicAndEvalRefreshFragment", "got refreshDepositInfo data error");
        } else {
            fragment.depositHelper.bindDeposit(productState.selectedSku.getDepositActivityInfo());
            fragment.updateDeliveryVisibility();
            if (fragment.priceHelper != null) {
                fragment.priceHelper.setDepositPrice(productState.selectedSku);
            }
        }
        basicInfoFragment.refreshPriceViews(productState.selectedSku);

        // 更新底部按钮
        updateButtonMode(getProductState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCouponResp resp) {
        if (resp.getActivityHashcode() != hashCode()) {
            return;
        }
        ProgressDialogUtil.dismissProgress();
        if (resp.isSuccess()) {
            ToastUtils.getInstance().showImageToastSingle(this, getResources().getString(R.string.coupon_receive), null, 0);
            //refresh coupon
            currentSbomCode = productState.selectedSku.getSbomCode();
            needsSbomLoad = false;
            HttpClient.execute(new CouponBySbomRequest(this, currentSbomCode));

        } else if (TextUtils.equals(resp.getCode(), "9206")) {
            couponErrorDialog = new LoginPromptDialog(this);
            couponErrorDialog.show();
        } else {
            if (!TextUtils.isEmpty(resp.getErrorTip())) {
                ToastUtils.getInstance().showImageToast(this, resp.getErrorTip(), null, 0);
            } else {
                ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.coupon_system_is_busy), null, 0);
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductBasicInfoEntity basicInfo) {
        // Results that arrive while paused, or that belong to another product, are dropped.
        // onResume then reloads unless loadState is already 1 and the sku details loaded.
        if (productState == null || paused) {
            return;
        } else if (!isCurrentProduct(basicInfo)) {
            return;
        } else if (basicInfo == null || !basicInfo.isSuccess()) {
            // A failed response marks the load as failed; the error page shown depends on whether
            // a connection is currently available.
            loadState = 2;
            if (BaseUtils.isConnectionAvailable(getApplicationContext())) {
                UIUtils.sendEmptyMsg(uiHandler, ProductConstants.ShowMsg.MSG_SHOW_SERVER_ERROR, 0L);
            } else {
                UIUtils.sendEmptyMsg(uiHandler, ProductConstants.ShowMsg.MSG_SHOW_NET_ERROR, 0L);
            }
        } else {
            // This local shadows the field but refers to the same object, because getProductState
            // returns the field.
            CartRequestParams productState = getProductState();
            String sbomCode = requestParams.get("sbomCode");
            productState.productInfo = basicInfo;
            if (basicInfo.getGbomAttrMappings() != null) {
                Map<String, List<SimpleGbomAttr>> attrMap = basicInfo.getGbomAttrMappings();
                if (productState.skuAttrs == null) {
                    productState.skuAttrs = new ArrayList<>();
                } else {
                    productState.skuAttrs.clear();
                }
                DisplaySkuAttr displaySkuAttr;
                // Builds one DisplaySkuAttr per attribute name, mapping each value to its sbom
                // code. For example {Color: [(Black, S1), (White, S2)], Storage: [(128G, S1)]}
                // produces two entries.
                for (Map.Entry<String, List<SimpleGbomAttr>> entry : attrMap.entrySet()) {
                    displaySkuAttr = new DisplaySkuAttr();
                    displaySkuAttr.setAttrName(entry.getKey());
                    for (SimpleGbomAttr simpleGbomAttr : entry.getValue()) {
                        displaySkuAttr.putSku2List(simpleGbomAttr.getAttrValue(), simpleGbomAttr.getSbomCode());
                    }
                    productState.skuAttrs.add(displaySkuAttr);
                }
                if (productState.productInfo == null) {
                    productState.productInfo = new ProductBasicInfoEntity();
                }
                productState.productInfo.setSkuAttrValueList(productState.skuAttrs);
            }
            if (!BaseUtils.isListEmpty(basicInfo.getSbomList())) {
                // The entry's sbom is chosen when given; otherwise the first sbom in the list is
                // used, for example S1 for [S1, S2].
                if (BaseUtils.isEmpty(sbomCode)) {
                    productState.skuCode = basicInfo.getSbomList().get(0).getSbomCode();
                } else {
                    productState.skuCode = sbomCode;
                }
                SkuInfo data = basicInfo.getSkuInfoWithCode(productState.skuCode);
                if (null != data) {
                    data.initSelectedGift();
                }
                productState.selectedSku = data;
                // flags[3] is the flag that onEvent(ClickCartEvent) checks before refreshing the
                // page when the purchase popup closes.
                productState.flags[3] = true;
            }

            if (basicInfoFragment != null) {
                UIUtils.sendEmptyMsg(uiHandler, ProductConstants.ShowMsg.MSG_SHOW_ALL_LAYOUT, 0L);
                basicInfoFragment.onSkuChanged(getProductState().selectedSku);
            }
            //刷新优惠券
            List<SkuInfo> list = basicInfo.getSbomList();
            // Coupons are queried here only when the entry gave no sbom and no coupon query has
            // been sent yet.
            if (!BaseUtils.isListEmpty(list) && TextUtils.isEmpty(requestParams.get("sbomCode")) && needsSbomLoad) {
                currentSbomCode = productState.selectedSku.getSbomCode();
                needsSbomLoad = false;
                HttpClient.execute(new CouponBySbomRequest(this, currentSbomCode)); //query coupon
            }

            if (basicInfo.isDepositProduct()) {
                CommentLoader.loadDepositComments(list, this);
            }
            // If the chosen code matches no sku, the not-on-shelves page is shown and loadState is
            // not set to 1.
            if (getProductState().selectedSku == null) {
                UIUtils.sendEmptyMsg(uiHandler, ProductConstants.ShowMsg.MSG_SERVER_NO_DATA, 0L);
                return;
            }
            loadState = 1;
            AppLog.getInstance().info("ProductInfoManager", "onEvent(ProductBasicInfoEntity");
            SkuInfo skuInfo = productState.selectedSku;
            if (!BaseUtils.isListEmpty(list)) {
                // The response arrives as PrdSkuDetailDispInfo, which completes the page now that
                // loadState is 1.
                HttpClient.execute(new SkuDetailRequest(this, list, skuInfo));
            }
            if (null != productState.selectedSku) {
                String productTitle = productState.selectedSku.getName();
                requestParams.get("productId");
                requestParams.get("sbomCode");
                // Saves the product title as a search-history entry, using it as both url and
                // token.
                ServerInfo searchObj = new ServerInfo();
                searchObj.url = productTitle;
                searchObj.token = productTitle;
                searchObj.name = "appindex://honor";
                SearchHistory.save(searchObj);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerTimeResp serverTimeResp) {
        if (serverTimeResp.getActivityHashcode() != hashCode()) {
            return;
        }
        if (!serverTimeResp.isSuccess() || TextUtils.isEmpty(serverTimeResp.getServerTime())) {
            return;
        }
        serverTimeOffset = (Long.valueOf(serverTimeResp.getServerTime())) * 1000 - System.currentTimeMillis();
        if (bottomBar != null) {
            bottomBar.serverTimeOffset = serverTimeOffset;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickView clickView) {
        if (clickView == null) {
            return;
        }
        boolean fastClick;
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            fastClick = false;
        } else {
            fastClick = true;
        }
        if (fastClick || clickView.getFrom() != hashCode()) {
            return;
        }
        AppLog.Companion.debug(TAG, "clickView" + clickView);
        switch (clickView) {
            // BUY and NOTIFY_ME both open the purchase popup with the email area hidden; NOTIFY_ME
            // also requires a network connection.
            case BUY:
                selectionTracker.view.setEmptyShown(false);
                purchasePopup.showAtAnchor(rootLayout, productState, false);
                break;
            case NOTIFY_ME:
                if (!BaseUtils.isConnectionAvailable(getApplicationContext())) {
                    ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.net_error_toast), null, 0);
                    return;
                }
                selectionTracker.view.setEmptyShown(false);
                purchasePopup.showAtAnchor(rootLayout, productState, false);
                break;
            case HOME:
                JumpActivityUtils.jump2HomeFragment(ProductDetailActivity.this, true, true);

                new TabShowEventEntity(EventConstants.TAB_INDEX).sendToTarget();
                break;
            case CART:
                Intent intent = new Intent(ProductDetailActivity.this, CartActivity.class);
                startActivity(intent);
                break;
            case CUSTOMER:
                startActivity(new Intent(ProductDetailActivity.this, CustomerLiveChatActivity.class));
                break;
            case CUSTOMIZED:
                JumpActivityUtils.startActivityByUrl(this, clickView.getUrl());
                break;
            default:
                break;
        }
    }

    @Event(R.id.refresh)
    private void exceptionLayoutClick(View v) {
        if (refreshButton.isShown() && !progressBar.isShown() && !UIUtils.isFastClick()) {
            loadData();
        }
    }

    /**
     * Fades the cover in or out; when hiding, GONE is applied only at the end of the animation so
     * the fade remains visible.
     */
    private void animatePopCover(int visibility) {
        if (visibility == View.VISIBLE) {
            coverView.setVisibility(View.VISIBLE);
            Animation anm = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.prd_show_pop);
            coverView.startAnimation(anm);
            anm.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    coverView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } else {
            Animation anm = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.prd_dismiss_pop);
            coverView.startAnimation(anm);
            anm.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    coverView.clearAnimation();
                    coverView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1001 == requestCode && 1002 == resultCode) {
            this.finish();
        }

        if (data == null) {
            return;
        }

        if (1 == requestCode && RESULT_OK == resultCode) {
            new CartEventEntity(1).sendToTarget();
        }
    }

    /**
     * Refreshes the buy buttons for the selected sku. With packageIndex set to anything other than
     * Integer.MAX_VALUE or -1, it refreshes them directly; for those two values it goes through
     * updateButtonMode, which also shows the bar once details have loaded.
     */
    public final void refreshBundleButton() {
        if (productState == null) {
            return;
        }
        BaseSkuInfo curSkuInfo = productState.selectedSku;
        if (curSkuInfo == null) {
            return;
        }
        String buttonMode = curSkuInfo.getButtonMode();
        if (TextUtils.isEmpty(buttonMode)) {
            return;
        }
        int bundleIndex = productState.packageIndex;
        int inventory = curSkuInfo.getInventory();
        AppLog.Companion.debug(TAG, "bundleIndex=" + bundleIndex + ",inventory=" + inventory);
        if ((Integer.MAX_VALUE != bundleIndex) && (-1 != bundleIndex)) {
            try {
                int mode = Integer.parseInt(buttonMode);
                if (bottomBar != null) {
                    bottomBar.refreshButtons(mode, inventory, productState);
                }
            } catch (NumberFormatException e) {
                AppLog.getInstance().error(TAG, "NumberFormatException:");
            }
        } else {
            updateButtonMode(productState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, handlers that check paused drop their results until onResume.
        paused = true;
        if (null != basicInfoFragment && basicInfoFragment.galleryHelper != null) {
            basicInfoFragment.galleryHelper.pauseAutoScroll();
        }
    }

    @Override
    public void onBackPressed() {
        if (purchasePopup.popupWindow != null && purchasePopup.popupWindow.isShowing()) {
            if (purchasePopup.popupWindow != null) {
                purchasePopup.popupWindow.dismiss();
            }
            return;
        }
        if (couponPopup.popupWindow != null && couponPopup.popupWindow.isShowing()) {
            if (couponPopup.popupWindow != null) {
                couponPopup.popupWindow.dismiss();
            }
            return;
        }
        if (detailShown || viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
            basicInfoFragment.scrollToTop();
            return;
        }
        super.onBackPressed();
        // As the task root, back opens the home tab rather than leaving the app.
        if (isTaskRoot()) {
            new TabShowEventEntity(EventConstants.TAB_INDEX).sendToTarget();
            JumpActivityUtils.jump2HomeFragment(ProductDetailActivity.this, true, true);
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInfo updateInfo) {
        if (productState == null || paused) {
            return;
        }
        if (7 != updateInfo.obtainTarget()) {
            return;
        }
        switch (updateInfo.obtainNotifyType()) {
            case 55:
                String post = updateInfo.obtainDownLoadUrl();
                try {
                    SharedPerformanceManager performanceManager = SharedPerformanceManager.newInstance();
                    boolean isCheckAndDownload = performanceManager.getBoolean("isCheckAndDownload",
                            true);
                    if (isCheckAndDownload && post != null) {
                        UpdateDialogs.showUpdateDialog(this,
                                updateInfo.obtainUpdateDescription(), post, true);
                    }
                } catch (Exception ex) {
                    AppLog.getInstance().error(TAG, "Utils.showUpdataDialog is error");
                }
                break;
            case 56:
                ToastUtils.getInstance().showLongToast(this, R.string.get_version_failed);
                break;
            case 58:
                ToastUtils.getInstance().showLongToast(this, R.string.versionEqual);
                break;
            case 60:
                ToastUtils.getInstance().showLongToast(this, R.string.get_version_error);
                break;
            case 62:
                String mNewVersionUrl = updateInfo.obtainDownLoadUrl();
                if (mNewVersionUrl != null) {
                    try {
                        UpdateDialogs.showForceUpdateDialog(this, mNewVersionUrl);
                    } catch (Exception ex) {
                        AppLog.getInstance().error(TAG, "Utils.showUpdataDialog is error");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * check whether the response belongs to the current product
     *
     * @param basicInfo basicInfo
     * @return boolean
     */
    private boolean isCurrentProduct(ProductInfoBaseEntity basicInfo) {
        String productId = requestParams.get("productId");
        String sbomCode = requestParams.get("sbomCode");
        if (!TextUtils.isEmpty(productId) && productId.equals(basicInfo.obtainRequestPrdId())) {
            return true;
        }
        if (!TextUtils.isEmpty(sbomCode) && sbomCode.equals(basicInfo.obtainRequestSkuCode())) {
            return true;
        }
        return false;
    }

    /**
     * show the result toast
     *
     * @param resultToast result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddResultToast resultToast) {
        // Only successful results get the success icon.
        if (resultToast.isSuccess()) {
            ToastUtils.getInstance().showImageToast(this, resultToast.obtainToastTxt(), R.drawable.toast_success, 0);
        } else {
            ToastUtils.getInstance().showImageToast(this, resultToast.obtainToastTxt(), null, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryInvRecoveryNoticeResp resp) {
        if (TextUtils.equals(resp.getResultCode(), "200916")) {
            LoginManager.getInstance().startNativeLogin(this, "query_invrecovery_login");
            return;
        }
        if (TextUtils.equals(resp.getCode(), "0") && resp.isSuccess()) {
            if (resp.isSet()) {
                selectionTracker.selectedItems.add(productState.selectedSku.getSbomCode());
                purchasePopup.setButtonState(purchasePopup.firstButton, false, R.string.notify_me, 10);
                ToastUtils.getInstance().showImageToast(this, getResources()
                        .getString(R.string.notification_confirm_email_success), R.drawable.toast_success, 0);
            } else {
                selectionTracker.view.setEmptyShown(true);
                purchasePopup.setButtonState(purchasePopup.firstButton, true, R.string.confirm_email, 4);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscribeInvRecoveryNoticeResp resp) {
        if (TextUtils.equals(resp.getResultCode(), "200916")) {
            LoginManager.getInstance().startNativeLogin(this, "SUBSCRIBE_INVRECOVERY_LOGIN");
            return;
        }
        if (TextUtils.equals(resp.getCode(), "0") && resp.isSuccess()) {
            selectionTracker.selectedItems.add(productState.selectedSku.getSbomCode());
            selectionTracker.view.setEmptyShown(false);
            purchasePopup.setButtonState(purchasePopup.firstButton, false, R.string.notify_me, 10);
            if (resp.isSet()) {
                ToastUtils.getInstance().showImageToast(this, getResources()
                        .getString(R.string.notification_confirm_email_success), R.drawable.toast_success, 0);
            } else {
                ToastUtils.getInstance().showImageToast(this, getResources()
                        .getString(R.string.confirm_email_success), R.drawable.toast_success, 0);
            }
        } else {
            ToastUtils.getInstance().showImageToast(this, getResources()
                    .getString(R.string.confirm_email_fail), null, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        String from = event.getFrom();
        if ("query_invrecovery_login".equals(from)
                || "SUBSCRIBE_INVRECOVERY_LOGIN".equals(from)
                || "add_coupon_login".equals(from)) {
            // The from tags must match the strings passed to startNativeLogin. Only event code
            // LOGIN_SERVER_SUCCESS resumes the pending action; LOGIN_FAIL just closes the progress
            // dialog.
            if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
                ProgressDialogUtil.dismissProgress();
                if ("query_invrecovery_login".equals(from)) {
                    if (null != purchasePopup) {
                        NotifyMeHelper.start(AppContext.getInstance2(), purchasePopup.productSelection);
                    }
                } else if ("SUBSCRIBE_INVRECOVERY_LOGIN".equals(from)) {
                    if (null != purchasePopup) {
                        purchasePopup.confirmEmail();
                    }
                } else if ("add_coupon_login".equals(from)) {
                    if (productState != null) {
                        // Repeats the claim with the codes saved by onEvent(AddCouponEvent).
                        HttpClient.execute(new CouponReceiveTask(this, activityCode, batchCode));
                    }
                }
            } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
                ProgressDialogUtil.dismissProgress();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrdSkuDetailDispInfo detailDispInfo) {
        if (paused || !isCurrentProduct(detailDispInfo)) {
            return;
        }

        if (productState == null || !detailDispInfo.isSuccess()) {
            if (checkAndShowNetWork()) {
                UIUtils.sendEmptyMsg(uiHandler, ProductConstants.ShowMsg.MSG_SHOW_SERVER_ERROR, 0L);
            } else {
                UIUtils.sendEmptyMsg(uiHandler, ProductConstants.ShowMsg.MSG_SHOW_NET_ERROR, 0L);
            }
            bottomBar.buttonLayout.setVisibility(View.GONE);
            return;
        }

        // 不支持App销售时展示不支持页面
        List<SkuDetailDispInfo> detailDispInfos = detailDispInfo.getDetailDispInfos();
        // The paused, product and success checks repeat the guards above, so only the list and
        // price-info checks decide the result here.
        boolean notSupportApp = productState != null && !paused
                && isCurrentProduct(detailDispInfo)
                && detailDispInfo.isSuccess()
                && !BaseUtils.isListEmpty(detailDispInfos)
                && detailDispInfos.get(0).getSkuPriceInfo() != null
                && !detailDispInfos.get(0).getSkuPriceInfo().isSupportAppForSale();
        if (notSupportApp) {
            UIUtils.sendEmptyMsg(uiHandler, ProductConstants.ShowMsg.MSG_NOT_SUPPORT_ERROR, 0L);
            return;
        }
        skuDetailLoaded = true;
        bottomBar.buttonLayout.setVisibility(View.VISIBLE);

        CartNumberManager.getInstance();
        CartNumberManager.getShopCartNumber(getApplicationContext());
        // When loadState is not 1, the page is not rebuilt, but prices and analytics below still
        // run.
        if (loadState == 1) {
            if (1 < productState.flags.length) {
                productState.flags[1] = true;
            }
            UIUtils.sendEmptyMsg(uiHandler, ProductConstants.ShowMsg.MSG_SHOW_ALL_LAYOUT, 0L);
            AppLog.getInstance().info(TAG, "------------initView-------");
            updateButtonMode(getProductState());

            if (null != basicInfoFragment) {
                currentSkuInfo = getProductState().selectedSku;
                AppLog.getInstance().info(TAG, "initView initBasicInfo");
                if (!BaseUtils.isListEmpty(currentSkuInfo.getSbomPackageList())) {
                    // Skus with a package list get the package attribute name set in the shared
                    // state.
                    productState.packageName = getString(R.string.prd_attr_package).trim();
                }
                basicInfoFragment.onSkuChanged(getProductState().selectedSku);
                String productTitle = currentSkuInfo.getName();
                FireBaseManager.getInstance();
                FireBaseManager.logScreenView(productTitle + "+FirstPage");

            }
        }
        if (null != basicInfoFragment) {
            basicInfoFragment.refreshPriceViews(productState.selectedSku);
        }
        BaseSkuInfo curSkuInfo = productState.selectedSku;
        if (curSkuInfo == null) {
            AppLog.getInstance().error(TAG, "got selected sku info null");
            return;
        }
        ProductItem item = new ProductItem();
        item.itemName = curSkuInfo.getName();
        item.category = category;
        item.skuCode = curSkuInfo.getSbomCode();
        FireBaseManager.getInstance();
        // The price sent to analytics is chosen through the sku's numeric price mode from the
        // price and the promotional price.
        item.price = FireBaseManager.formatPriceByMode(Integer.parseInt(curSkuInfo.getPriceMode()),
                curSkuInfo.getPrice(), curSkuInfo.getPromPrice());
        FireBaseManager.getInstance();
        Bundle bundle = new Bundle();
        bundle.putBundle("items", FireBaseManager.toBundle(item, 3));
        FireBaseManager.logEvent("view_item", bundle);
    }

    /**
     * related product listener
     *
     * @param info result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelatedProduct info) {
        if (productState == null || paused) {
            return;
        } else if (!isCurrentProduct(info)) {
            return;
        }
        basicInfoFragment.relatedProducts = info.getRelatedProductList();
        if (null != basicInfoFragment) {
            basicInfoFragment.relatedProducts = info.getRelatedProductList();
            if (basicInfoFragment.relatedHelper != null) {
                basicInfoFragment.relatedHelper.bindProducts(info.getRelatedProductList());
            }
        }
    }

    /**
     * show the purchase popup
     *
     * @param showPopEvent result event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductShowPopEvent showPopEvent) {
        if (showPopEvent.getActivityHashcode() != hashCode()) {
            return;
        }

        // fromCombo is passed through to the popup, which opens differently when the request comes
        // from a combo.
        boolean fromCombo = showPopEvent.isFromCombo();

        selectionTracker.view.setEmptyShown(false);
        purchasePopup.showAtAnchor(rootLayout, productState, fromCombo);
    }

    /**
     * when sku changed, refresh coupon.
     *
     * @param skuChange result event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkuChange skuChange) {
        // Purchase-popup events carry this.toString() as their source code rather than hashCode().
        String fromCode = skuChange.getfCode();
        if (!fromCode.equals(toString())) {
            return;
        }

        // Scrolls to the top only on page 0 and only when the selected sku differs from the one
        // last bound.
        if (null != basicInfoFragment && viewPager != null && viewPager.getCurrentItem() == 0 && !getProductState().selectedSku.equals(currentSkuInfo)) {
            basicInfoFragment.scrollToTop();
        }
        currentSkuInfo = getProductState().selectedSku;

        // refresh coupon when change sku
        currentSbomCode = currentSkuInfo.getSbomCode();
        needsSbomLoad = false;
        // Coupons are tied to the sku, so each sku change triggers a new query.
        HttpClient.execute(new CouponBySbomRequest(this, currentSbomCode));

    }

    /**
     * refresh product detail when the sku popup closes
     *
     * @param clickCartEvent event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickCartEvent clickCartEvent) {
        // On dismissal, the cover fades out and the gallery resumes; when flags[3] is set (or
        // flags has at most 3 entries), the page is rebound with currentSkuInfo and the selected
        // sku's picture detail and specifications are requested. When the popup opens, the cover
        // fades in and the gallery pauses.
        String fromCode = clickCartEvent.getFatherCode();
        if (!fromCode.equals(toString())) {
            return;
        }
        if (clickCartEvent.isDismissAddCart()) {
            AppLog.getInstance().info(TAG, "----------------isNeedRefresh---" + (productState.flags.length <= 3 || productState.flags[3]));
            animatePopCover(View.GONE);
            refreshOverview();
            if (productState.flags.length <= 3 || productState.flags[3]) {
                AppLog.getInstance().info(TAG, "isNeedRefresh");
                if (null != basicInfoFragment) {
                    basicInfoFragment.onSkuChanged(currentSkuInfo);
                }
                if (null != productState.selectedSku) {
                    HttpClient.execute(new SkuPicDetailTask(this, productState.selectedSku.getSbomCode(), "3"));
                    HttpClient.execute(new SkuSpecificLoader(this, productState.selectedSku.getSbomCode()));
                }
            }
        } else {
            if (clickCartEvent.isShowSkuInfoView()) {
                animatePopCover(View.VISIBLE);
                if (null != basicInfoFragment && basicInfoFragment.galleryHelper != null) {
                    basicInfoFragment.galleryHelper.pauseAutoScroll();
                }
            }
        }
    }

    /**
     * 刷新购物车数量
     *
     * @param shopCartNumEventEntity 购物车数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity shopCartNumEventEntity) {
        if (null != bottomBar) {
            bottomBar.updateCartNumber(shopCartNumEventEntity);
        }
    }

    /**
     * 购物车数量更新
     *
     * @param cartNumberPostEntity 购物车数量实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartNumberPostEntity cartNumberPostEntity) {
        // Stores the count globally in CartNumberManager before updating the bar.
        CartNumberManager.cartNumber = cartNumberPostEntity.getNum();
        ShopCartNumEventEntity shopCartNumEventEntity = new ShopCartNumEventEntity(cartNumberPostEntity.getNum());
        if (null != bottomBar) {
            bottomBar.updateCartNumber(shopCartNumEventEntity);
        }
    }

    /**
     * 获取sku对应的优惠券
     *
     * @param resp event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryCouponBySbomResp resp) {
        if (resp.getActivityHashcode() != hashCode()) {
            return;
        }
        if (basicInfoFragment.couponHelper == null) {
            // pending refresh
            basicInfoFragment.pendingRefresh = true;
            basicInfoFragment.pendingCoupon = resp;
        } else {
            basicInfoFragment.couponHelper.bindCoupon(resp);
        }
    }

    /**
     * Shows the network-error variant of the exception layout with its refresh button and hides
     * the progress bar.
     */
    private void showNetworkError() {
        exceptionLayout.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        serverErrorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * QA result
     *
     * @param resp resp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryConsultationResp resp) {
        ProductDetailCallback fragment = basicInfoFragment;
        String prdId = requestParams.get("productId");
        if (fragment.getActivity() != null && TextUtils.equals(resp.getFromPrdId(), prdId) && resp.isFromBasicQA()) {
            if (resp.getProductConsultationSum() == 0) {
                QaHelper qaHelper = fragment.qaHelper;
                qaHelper.emptyLayout.setVisibility(View.VISIBLE);
                qaHelper.contentLayout.setVisibility(View.GONE);
                qaHelper.qaNumText.setText(qaHelper.context.getResources().getString(R.string.q_and_a_title));
                return;
            }
            QaHelper qaHelper = fragment.qaHelper;
            qaHelper.emptyLayout.setVisibility(View.GONE);
            qaHelper.contentLayout.setVisibility(View.VISIBLE);
            qaHelper.qaNumText.setText(qaHelper.context.getResources()
                    .getString(R.string.q_and_a_title_num, String.valueOf(resp.getProductConsultationSum())));
            ConsultationInfo info = resp.getConsultationInfos().get(0);
            qaHelper.questionInfoText.setText(qaHelper.context.getResources()
                    .getString(R.string.q_and_a_question_time, info.getUserName(),
                            CommonUtils.getCustomizedTimeText(qaHelper.context, info.getCreateTime())));
            qaHelper.questionContentText.setText(info.getQuestion());
            qaHelper.answerInfoText.setText(qaHelper.context.getResources()
                    .getString(R.string.q_and_a_time,
                            CommonUtils.getCustomizedTimeText(qaHelper.context, info.getAnswerTime().longValue())));
            qaHelper.answerContentText.setText(info.getAnswer());
        }
    }

    public enum refreshSource {
        INIT,
        CLOSE_POP_WINDOW,
        CHANGE_SKU
    }

    @Event(R.id.radio_button_layout)
    private void onBtnClick(View v) {
        JumpActivityUtils.jump2HomeFragment(this, true, true);
    }

    /**
     * Compares the text against the four button labels in the current locale; for example, an
     * action text equal to the buy-now label returns true.
     */
    private boolean isProductAction(String actionText) {
        int[] btnSrc = {R.string.product_add_cart, R.string.product_buy, R.string.buy_now, R.string.deposit_prd_detail_button_pay};
        for (int i = 0; i < btnSrc.length; i++) {
            String resource = this.getString(btnSrc[i]);
            if (resource.equals(actionText)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 购买前展示购买须知弹窗
     */
    private void showPurchaseConfirmDialog(String content, final ProductDetailPopup.ResultCallback callback) {
        View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPurchaseDialog();
                callback.onResult(true);
            }
        };

        View.OnClickListener iKnowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPurchaseDialog();
                callback.onResult(false);
            }
        };
        String title = getString(R.string.purchase_information);
        String cancel = getString(R.string.word_cancel);
        String iKnowIt = getString(R.string.word_i_understand);
        CustomAlertDialog alertBuilder = new CustomAlertDialog(this, 21);
        alertBuilder.closeClickListener = cancelClickListener;
        alertBuilder.leftButtonText = iKnowIt;
        alertBuilder.leftButtonListener = iKnowClickListener;
        alertBuilder.rightButtonText = cancel;
        alertBuilder.rightButtonListener = cancelClickListener;
        alertBuilder.message = title;
        alertBuilder.messageHtml = content;
        Dialog alertDialog = alertBuilder.show(true);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog = alertDialog;
        // Sized to the full screen width and to the screen height minus the status bar, on a
        // transparent background.
        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();

        param.width = Constants.getScreenWidth(); // 屏幕宽度
        param.height = Constants.getScreenHeight() - UIUtils.getStatusBarHeight(this); // 屏幕高度
        dialog.getWindow().setAttributes(param);
        dialog.show();
    }

    private void dismissPurchaseDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Last purchase-notice dialog; kept so dismissPurchaseDialog and onDestroy can close it.
     */
    Dialog dialog;

    final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            progressBar.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    isOverviewPage = true;
                    // The title-bar style follows whether the pager is on page 0 with a
                    // transparent tab bar.
                    if (viewPager.getCurrentItem() == 0 && tabAlpha == 0F) {
                        showTitleBarDefault();
                    } else {
                        showTitleBarWithPadding();
                    }
                    tabLayout.setAlpha(tabAlpha);
                    topView.setAlpha(tabAlpha);
                    divideLine.setAlpha(tabAlpha);
                    refreshOverview();
                    break;
                case 1:
                    FireBaseManager.getInstance();
                    FireBaseManager.logScreenView("ProductOverviewPage");
                    isOverviewPage = false;
                    if (viewPager.getCurrentItem() == 0 && tabAlpha == 0F) {
                        showTitleBarDefault();
                    } else {
                        showTitleBarWithPadding();
                    }
                    tabLayout.setAlpha(1);
                    topView.setAlpha(1);
                    divideLine.setAlpha(1);

                    if (null != basicInfoFragment && basicInfoFragment.galleryHelper != null) {
                        basicInfoFragment.galleryHelper.pauseAutoScroll();
                    }
                    break;
                case 2:
                    FireBaseManager.getInstance();
                    FireBaseManager.logScreenView("ProductSPECSPage");
                    isOverviewPage = false;
                    if (viewPager.getCurrentItem() == 0 && tabAlpha == 0F) {
                        showTitleBarDefault();
                    } else {
                        showTitleBarWithPadding();
                    }

                    tabLayout.setAlpha(1);
                    topView.setAlpha(1);
                    divideLine.setAlpha(1);
                    if (null != basicInfoFragment && basicInfoFragment.galleryHelper != null) {
                        basicInfoFragment.galleryHelper.pauseAutoScroll();
                    }
                    break;
                case 3:
                    FireBaseManager.getInstance();
                    FireBaseManager.logScreenView("ProductReviewPage");
                    //记录用户商品评论页面浏览量
                    if (firstReviewVisit) {
                        FireBaseManager.getInstance();
                        FireBaseManager.logScreenView("ProductReviews-CustomerPage");
                        firstReviewVisit = false;
                    }
                    // Passes the entry's show-my-reviews request on to the reviews page when it
                    // becomes visible.
                    if (showMyReviews) {
                        reviewsFragment.showMyReviews = true;
                    }
                    isOverviewPage = false;
                    if (viewPager.getCurrentItem() == 0 && tabAlpha == 0F) {
                        showTitleBarDefault();
                    } else {
                        showTitleBarWithPadding();
                    }
                    tabLayout.setAlpha(1);
                    topView.setAlpha(1);
                    divideLine.setAlpha(1);
                    if (null != basicInfoFragment && basicInfoFragment.galleryHelper != null) {
                        basicInfoFragment.galleryHelper.pauseAutoScroll();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //show or hide views when Slide shows
    final class ShowHideListener implements ProductDetailCallback.SlideListener {
        @Override
        public void onSlideOpened() {
            AppLog.Companion.debug(TAG, "got show=====");
            detailShown = true;
            progressBar.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
            tabLayout.setVisibility(View.GONE);
            topView.setAlpha(1);
            overviewTitle.setVisibility(View.VISIBLE);
            if (null != basicInfoFragment && basicInfoFragment.galleryHelper != null) {
                basicInfoFragment.galleryHelper.pauseAutoScroll();
            }
        }

        @Override
        public void onSlideClosed() {
            AppLog.Companion.debug(TAG, "got hide=====");
            // Closing restores the tab bar at the opacity it had before, instead of full opacity.
            detailShown = false;
            viewPager.setNoScroll(false);
            overviewTitle.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            topView.setAlpha(tabAlpha);
            refreshOverview();
        }
    }

    //set the alpha to show or hide the essential views
    final class ScrollListener implements ProductDetailCallback.ScrollListener {
        @Override
        public void onScroll(int scrollY) {
            if (overviewTitle.getVisibility() == View.VISIBLE) {
                return;
            }
            float alpha;
            AppLog.Companion.debug(TAG, "tabTop:" + tabTopOffset + " scrollY:" + scrollY);
            if (scrollY < tabTopOffset) {
                alpha = 0;
            } else if (scrollY < tabScrollRange) {
                alpha = (float) (scrollY - tabTopOffset) / tabScrollRange;
            } else {
                alpha = 1;
            }
            // Any visible opacity switches to the padded title bar with clickable tabs.
            if (alpha > 0F) {
                showTitleBarWithPadding();
            } else {
                showTitleBarDefault();
            }
            tabAlpha = alpha;
            tabLayout.setAlpha(alpha);
            topView.setAlpha(alpha);
            divideLine.setAlpha(alpha);
        }
    }

    /**
     * 定义Handler静态内部类
     */
    private static final class MessageHandler extends Handler {

        /**
         * Only a weak reference is held, so queued messages do not keep a finished activity
         * reachable; messages arriving after it is collected are ignored.
         */
        private WeakReference<ProductDetailActivity> activityRef;

        private MessageHandler(ProductDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ProductDetailActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            // Expects msg.obj to carry a ProductConstants.ShowMsg value, as put there by
            // UIUtils.sendEmptyMsg.
            ProductConstants.ShowMsg showMsg = (ProductConstants.ShowMsg) msg.obj;
            switch (showMsg) {
                case MSG_SHOW_PROGRESSBAR:
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.exceptionLayout.setVisibility(View.GONE);
                    activity.allLayout.setVisibility(View.INVISIBLE);
                    break;
                case MSG_SHOW_NET_ERROR:
                    activity.showNetworkError();
                    break;
                case MSG_SHOW_SERVER_ERROR:
                    activity.exceptionLayout.setVisibility(View.VISIBLE);
                    activity.serverErrorLayout.setVisibility(View.VISIBLE);
                    activity.refreshButton.setVisibility(View.VISIBLE);
                    activity.networkErrorLayout.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.GONE);
                    break;
                case MSG_NOT_SUPPORT_ERROR:
                    activity.progressBar.setVisibility(View.GONE);
                    activity.notSupportLayout.setVisibility(View.VISIBLE);
                    activity.serverErrorLayout.setVisibility(View.GONE);
                    activity.allLayout.setVisibility(View.GONE);
                    activity.bottomBar.buttonLayout.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_ALL_LAYOUT:
                    activity.progressBar.setVisibility(View.GONE);
                    activity.exceptionLayout.setVisibility(View.GONE);
                    activity.allLayout.setVisibility(View.VISIBLE);
                    break;
                // Same as the not-supported page, but with the not-on-shelves text and image.
                case MSG_SERVER_NO_DATA:
                    activity.progressBar.setVisibility(View.GONE);
                    activity.notSupportLayout.setVisibility(View.VISIBLE);
                    activity.notSupportMsg.setText(R.string.product_not_on_shelves);
                    activity.notSupportImg.setImageResource(R.drawable.prd_not_support);
                    activity.serverErrorLayout.setVisibility(View.GONE);
                    activity.allLayout.setVisibility(View.GONE);
                    activity.bottomBar.buttonLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
