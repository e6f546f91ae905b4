package app.shop;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.bean.AgreementState;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.manager.CartNumberManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.dorbebex.global.R;
import com.dorbebex.global.home.view.DullSwipeRefreshLayout;
import com.dorbebex.global.messageCenter.entities.UnreadMsgCntEntity;
import com.dorbebex.global.personalCenter.behavior.UserNameBehavior;
import com.dorbebex.global.personalCenter.behavior.UserNameRTLBehavior;
import com.dorbebex.global.personalCenter.entities.CouponCountEntity;
import com.dorbebex.global.personalCenter.view.CircleImageView;
import com.dorbebex.global.personalCenter.view.MineScrollView;
import com.dorbebex.global.personalCenter.view.OrderCardView;
import com.dorbebex.global.points.entities.UserPointBalanceDetailEntity;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.jallevio.data.bean.uikit.CommonSubTabMemberData;
import com.huawei.jallevio.data.bean.uikit.CommonTitleViewData;
import com.huawei.jallevio.data.bean.uikit.FloorInfo;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.jallevio.login.LoginManager;
import com.jallevio.login.entities.CASLoginEntity;
import com.jallevio.login.manager.NativeLoginManager;
import com.jallevio.uikit.utils.ErrorHandler;
import com.jallevio.uikit.view.CouponCardView;
import com.jallevio.uikit.view.PicAndDoubleTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class MineFragment extends BaseUiFragment implements View.OnClickListener{
    private static final String TAG = "MineFragment";

    public MineScrollView scrollView;
    DullSwipeRefreshLayout swipeRefresh;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView loginText;
    private TextView userNameText;
    private CircleImageView headPortrait;
    private View progressBar;
    private TextView messageCountText;
    private TextView pointCountText;
    private TextView reviewCountText;
    private TextView voucherCountText;
    private TextView couponCountText;
    private RelativeLayout couponLayout;
    private ImageView unpaidIcon;
    private ImageView shippingIcon;
    private ImageView returnsIcon;
    private RelativeLayout pointLayout;
    private View pointSpace;
    private View userNameLayout;
    private int retryCount = 0;
    PersonalCenterHelper presenter;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean hasFlag = (AppContext.getInstance2().getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) ==
                ApplicationInfo.FLAG_SUPPORTS_RTL;
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        // The mirrored layout is used only when the app declares RTL support and the default
        // locale is RTL. Otherwise the LTR layout is used, even in an RTL locale.
        if (hasFlag && isRtl) {
            rootView = inflater.inflate(R.layout.fragment_uikit_mine_rtl, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_uikit_mine, container, false);
        }
        // 初始化Presenter并实现回调
        presenter = new PersonalCenterHelper(getActivity());
        presenter.listener = new PersonalCenterHelper.PersonalCenterListener() {
            @Override
            public void onUserInfo(String source, String headPortraitUrl, String userName) {
                if (!TextUtils.isEmpty(headPortraitUrl)) {
                    AppLog.getInstance().info(TAG, "headUrl!=null");
                    ImageOptions options = new ImageOptions.Builder()
                            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                            .setLoadingDrawableId(R.drawable.personal_head_ico)
                            .setFailureDrawableId(R.drawable.personal_head_ico).build();
                    ImageUtils.bindImage(headPortrait, headPortraitUrl, options);
                } else if (TextUtils.isEmpty(headPortraitUrl)) {
                    AppLog.getInstance().info(TAG, "headUrl == null");
                    headPortrait.setImageResource(R.drawable.personal_head_ico);
                }
                // An empty user name is treated as logged out: account info is cleared, and the
                // toast appears only when the refresh came from this fragment.
                if (!TextUtils.isEmpty(userName)) {
                    userNameText.setVisibility(View.VISIBLE);
                    userNameText.setText(userName);
                    loginText.setVisibility(View.GONE);
                    // Points show only when the stored flag is exactly the string "true"; a
                    // missing flag reads as "" and hides them.
                    if (TextUtils.equals(SharedPerformanceManager.newInstance().getString("OVERSEA_POINT_ENABLED", ""),
                            "true")) {
                        pointLayout.setVisibility(View.VISIBLE);
                        if (null != pointSpace) {
                            pointSpace.setVisibility(View.VISIBLE);
                        }
                    } else {
                        pointLayout.setVisibility(View.GONE);
                        if (null != pointSpace) {
                            pointSpace.setVisibility(View.GONE);
                        }
                    }
                    couponLayout.setVisibility(View.VISIBLE);
                    updateHeaderHeight(true);
                } else {
                    updateHeaderHeight(false);
                    NativeLoginManager.getInstance(LoginManager.getInstance().context).clearAllAccountInfo();
                    showLoggedOutState();
                    if (TextUtils.equals(source, "MineFragment")) {
                        ToastUtils.getInstance().showShortToast(getActivity(), getString(R.string.coupon_system_is_busy));
                    }
                }
            }

            @Override
            public void onCompleted() {
                swipeRefresh.setRefreshing(false);
            }
        };
        collapsingToolbar = rootView.findViewById(R.id.collapsingLayout);
        View coordinatorLayout = rootView.findViewById(com.jallevio.login.R.id.coordinator);
        // In night mode the coordinator gets an opaque black background and the dark header
        // drawable; otherwise it is transparent over the light drawable.
        if ((new Configuration(getResources().getConfiguration()).uiMode & Configuration.UI_MODE_NIGHT_MASK)
                != Configuration.UI_MODE_NIGHT_YES) {
            coordinatorLayout.setBackgroundColor(Color.TRANSPARENT);
            collapsingToolbar.setBackgroundResource(R.drawable.personal_center_top_bg);
        } else {
            coordinatorLayout.setBackgroundColor(Color.BLACK);
            collapsingToolbar.setBackgroundResource(R.drawable.personal_center_top_bg_dark);
        }
        recyclerView = rootView.findViewById(R.id.rv_component);
        swipeRefresh = rootView.findViewById(R.id.fragment_mine_swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(com.jallevio.login.R.color.q_and_a_btn);
        swipeRefresh.setOnRefreshListener(new DullSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshRequested();
            }
        });
        AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // pull-to-refresh only while the header is fully expanded
                if (i >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });
        scrollView = rootView.findViewById(R.id.scroll);
        recyclerView = rootView.findViewById(R.id.rv_component);
        // Same night-mode rule as the coordinator: opaque black in night mode, transparent
        // otherwise.
        if ((new Configuration(getResources().getConfiguration()).uiMode & Configuration.UI_MODE_NIGHT_MASK)
                != Configuration.UI_MODE_NIGHT_YES) {
            recyclerView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            recyclerView.setBackgroundColor(Color.BLACK);
        }
        tangramEngine.bindView(recyclerView);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                tangramEngine.onScrolled();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads more only when the last item is fully visible and hasMore is set.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
                        && hasMore) {
                    loadMore();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        progressBar = rootView.findViewById(R.id.uikit_progress_bar);
        View errorView = rootView.findViewById(R.id.uikit_fragment_exception_layout);
        View.OnClickListener errorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        };
        errorHandler = new ErrorHandler(getContext(), errorView, errorClickListener);
        headPortrait = rootView.findViewById(R.id.civ_head_portrait);
        headPortrait.setOnClickListener(this);
        userNameLayout = rootView.findViewById(R.id.rl_user_name);
        loginText = rootView.findViewById(R.id.tv_login);
        loginText.setOnClickListener(this);
        userNameText = rootView.findViewById(R.id.tv_user_name);
        unpaidIcon = rootView.findViewById(R.id.iv_unpaid);
        shippingIcon = rootView.findViewById(R.id.iv_shipping);
        returnsIcon = rootView.findViewById(R.id.iv_returns);
        // In dark mode the avatar and order icons are drawn at 86% opacity.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            headPortrait.setAlpha(0.86f);
            unpaidIcon.setAlpha(0.86f);
            shippingIcon.setAlpha(0.86f);
            returnsIcon.setAlpha(0.86f);
        }
        rootView.findViewById(R.id.rl_search);
        for (int id : new int[] {R.id.tv_all_orders, R.id.rl_unpaid, R.id.rl_shipping, R.id.rl_returns,
                R.id.rl_addresses, R.id.rl_setting, R.id.rl_profile, R.id.rl_vcode}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        RelativeLayout layout_message = rootView.findViewById(R.id.rl_message);
        layout_message.setOnClickListener(this);
        messageCountText = rootView.findViewById(R.id.tv_message);
        pointSpace = rootView.findViewById(R.id.point_space);
        pointLayout = rootView.findViewById(R.id.rl_top_point);
        RelativeLayout reviewLayout = rootView.findViewById(R.id.rl_top_review);
        RelativeLayout voucherLayout = rootView.findViewById(R.id.rl_top_voucher);
        couponLayout = rootView.findViewById(R.id.rl_top_coupons);
        pointLayout.setOnClickListener(this);
        reviewLayout.setOnClickListener(this);
        voucherLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        // Coupons and points start hidden until user info confirms a login, and all counts start
        // at "0".
        couponLayout.setVisibility(View.GONE);
        pointLayout.setVisibility(View.GONE);
        pointCountText = rootView.findViewById(R.id.tv_point);
        reviewCountText = rootView.findViewById(R.id.tv_review);
        voucherCountText = rootView.findViewById(R.id.tv_voucher);
        couponCountText = rootView.findViewById(R.id.tv_coupons_cnt);
        pointCountText.setText("0");
        reviewCountText.setText("0");
        voucherCountText.setText("0");
        couponCountText.setText("0");
        scrollView.setOnScrollListener(new MineScrollView.ScrollListener() {
            @Override public void onScrollChanged() {
                if (scrollView.getScrollY() == 0) {
                    Utils.setImmersionWhite(getActivity());
                }
            }
        });
        // The header starts at logged-out height until user info arrives.
        updateHeaderHeight(false);
        EventBus.getDefault().register(this);
        loadPage();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        ProgressDialogUtil.dismissProgress();
        super.onDestroyView();
    }

    @Override public void onClick(View v) {
        // Taps inside the fast-click window are dropped before reaching the presenter.
        if (UIUtils.isFastClick()) {
            return;
        }
        int i = v.getId();
        // A visible login text tells the presenter the user is logged out.
        presenter.handleClick(i, loginText.getVisibility() == View.VISIBLE);
    }

    /**
     * updateHeaderHeight
     *
     * @param loginState :loginState
     */
    private void updateHeaderHeight(boolean loginState) {
        if (loginState) {
            if (Build.MODEL.equals("OXF-AN00")) {
                ViewGroup.LayoutParams params = collapsingToolbar.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // 重新设定宽度
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 266,
                        getResources().getDisplayMetrics());
                // 重新设定高度
                collapsingToolbar.setLayoutParams(params);
            } else if (Build.MODEL.equals("ELS-NX9")) {
                ViewGroup.LayoutParams params = collapsingToolbar.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // 重新设定宽度
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 271,
                        getResources().getDisplayMetrics());
                // 重新设定高度
                collapsingToolbar.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = collapsingToolbar.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // 重新设定宽度
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256,
                        getResources().getDisplayMetrics());
                // 重新设定高度
                collapsingToolbar.setLayoutParams(params);
            }
        } else {
            if (Build.MODEL.equals("OXF-AN00")) {
                ViewGroup.LayoutParams params = collapsingToolbar.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // 重新设定宽度
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 216,
                        getResources().getDisplayMetrics());
                // 重新设定高度
                collapsingToolbar.setLayoutParams(params);
            } else if (Build.MODEL.equals("ELS-NX9")) {
                ViewGroup.LayoutParams params = collapsingToolbar.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // 重新设定宽度
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 221,
                        getResources().getDisplayMetrics());
                // 重新设定高度
                collapsingToolbar.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = collapsingToolbar.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // 重新设定宽度
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 206,
                        getResources().getDisplayMetrics());
                // 重新设定高度
                collapsingToolbar.setLayoutParams(params);
            }
        }
    }

    /**
     * Whether a user is signed in (the native login), as refreshData checks it.
     */
    final boolean isUserLoggedIn() {
        return LoginStateChecker.getLoginState(LoginManager.getInstance().context,
                LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin();
    }

    private void showLoggedOutState() {
        updateHeaderHeight(false);
        if (null != loginText) {
            loginText.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            pointLayout.setVisibility(View.GONE);
            pointSpace.setVisibility(View.GONE);
        }
        // Cleared and hidden unconditionally, whether or not the login text exists.
        userNameText.setText(null);
        userNameText.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        pointLayout.setVisibility(View.GONE);
        pointSpace.setVisibility(View.GONE);
        headPortrait.setImageResource(R.drawable.personal_head_ico);
        messageCountText.setText("0");
        messageCountText.setVisibility(View.GONE);
        resetPointCounts();
    }
    private void resetPointCounts() {
        pointCountText.setText("0");
        reviewCountText.setText("0");
        voucherCountText.setText("0");
        couponCountText.setText("0");
    }

    /**
     * Requests run only while logged in; otherwise only the refresh spinner is stopped so it does
     * not stay on.
     */
    final void refreshData() {
        if (LoginStateChecker.getLoginState(LoginManager.getInstance().context,
                LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin()) {
            presenter.refreshUserInfo("MineFragment");
            // Each counted request bumps requestCount, and the matching event handlers call
            // onRequestFinished.
            presenter.requestCount++;
            Context context = presenter.context;
            ArrayMap<String, String> messageParams = URLUtils.initRequestParams();
            HttpClient.execute(new MessageCenterRefreshEvent(context));
            presenter.requestCount++;
            ArrayMap<String, String> pointParams = URLUtils.initRequestParams();
            ContextHolder pointApi = new ContextHolder(presenter.context);
            HttpClient.execute(new PointBalanceDetailTask(pointApi.context, pointParams));
            presenter.requestCount++;
            ArrayMap<String, String> couponParams = URLUtils.initRequestParams();
            ContextHolder couponApi = new ContextHolder(presenter.context);
            HttpClient.execute(new CouponCountRequest(couponApi.context, couponParams));
            ArrayMap<String, String> orderParams = URLUtils.initRequestParams();
            orderParams.put("type", "0");
            HttpClient.execute(new OrderCountTask(presenter.context, orderParams));
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * The order card's counts (unpaid, shipping, returns), while logged in.
     */
    private void refreshCounts() {
        if (isUserLoggedIn()) {
            ArrayMap<String, String> orderParams = URLUtils.initRequestParams();
            orderParams.put("type", "0");
            HttpClient.execute(new OrderCountTask(presenter.context, orderParams));
        }
    }

    /**
     * Reload refetches the page layout, then user data, then counts.
     */
    private void reloadPage() {
        loadPage();
        refreshData();
        refreshCounts();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (!isFragmentAlive()) {
            return;
        }
        String countryCode = CommonUtils.getCountry();
        // Outside native-login countries the event is dropped before any state changes, including
        // the user-name behavior refresh.
        if (!Constants.isNativeCountryCode(countryCode)) {
            AppLog.Companion.debug(TAG,"wap login success, ignore");
            return;
        }
        updateUserNameBehavior();
        EventBus.getDefault().removeStickyEvent(event);
        // Only LOGIN_SERVER_SUCCESS runs the post-login work and only LOGIN_FAIL shows the
        // logged-out state; any other code skips both branches.
        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            AppLog.getInstance().info(TAG, "loginEvent.isSuccess");
            String from = event.getFrom();
            AppLog.getInstance().info("PersonalCenterHelper", "doIfMCPLoginSuccess");
            presenter.refreshUserInfo(from);
            presenter.requestCount++;
            Context context = presenter.context;
            ArrayMap<String, String> messageParams = URLUtils.initRequestParams();
            HttpClient.execute(new MessageCenterRefreshEvent(context));
            presenter.requestCount++;
            ArrayMap<String, String> pointParams = URLUtils.initRequestParams();
            ContextHolder pointApi = new ContextHolder(presenter.context);
            HttpClient.execute(new PointBalanceDetailTask(pointApi.context, pointParams));
            presenter.requestCount++;
            ArrayMap<String, String> couponParams = URLUtils.initRequestParams();
            ContextHolder couponApi = new ContextHolder(presenter.context);
            HttpClient.execute(new CouponCountRequest(couponApi.context, couponParams));
            LoginInfoApi loginInfoApi = new LoginInfoApi(presenter.context);
            ArrayMap<String, String> loginInfoParams = URLUtils.initRequestParams();
            LoginInfoApi.addParams(loginInfoParams);
            HttpClient.execute(new LoginInfoRequest(loginInfoApi.context, loginInfoParams));
            // The cart count is fetched here unless the login came from the cart screen.
            if (!TextUtils.equals(from, "CartActivity")) {
                CartNumberManager.getInstance();
                CartNumberManager.getShopCartNumber(presenter.context);
            }
            // a different user than last time resets the agreement states
            String previousUid = presenter.performanceManager.getString("previous_uid", "");
            LoginManager.getInstance();
            String uid = LoginManager.getCurrentUid();
            // The stored uid is encrypted, so the current uid is encrypted the same way before
            // comparing. An empty previous value also counts as different, which clears the check
            // time.
            if (!TextUtils.equals(previousUid, BaseUtils.encrypt(uid))) {
                AppLog.getInstance().info("PersonalCenterHelper", "\u5207\u6362\u4e86\u7528\u6237");
                SharedPerformanceManager.newInstance().saveString("LAST_CHECK_AGR_TIME", "");
                // An empty previous uid means no earlier login was stored, so agreement states are
                // kept and only the check time is cleared.
                if (!TextUtils.isEmpty(previousUid)) {
                    AgreementStateStore agreementManager = AppContainer.Holder.agreementStore;
                    if (agreementManager.agreementStates != null) {
                        for (AgreementState state : agreementManager.agreementStates.values()) {
                            state.setHasSignedAgreement(false);
                            state.setHasUploadedAgreement(true);
                            state.setNeedReceivingNotification(false);
                        }
                        agreementManager.save();
                    }
                }
            }
            // Saved only after the comparison above. Writing it earlier would make the comparison
            // always match, and the reset would never run.
            presenter.performanceManager.saveString("previous_uid", BaseUtils.encrypt(uid));
            AgreementStateStore agreementHelper = AppContainer.Holder.agreementStore;
            String country = CommonUtils.getCountry();
            int signState = agreementHelper.getSignState(country, UidUtils.encode(uid));
            // A negative sign state leaves the stored state untouched. A value of 1 marks it
            // signed; any other non-negative value marks it unsigned.
            if (signState >= 0) {
                agreementHelper.markSigned(country, signState == 1);
            }
            if (presenter.performanceManager.getBoolean("whether_set_sale_info", true)) {
                ContextHolder saleInfoApi = new ContextHolder(presenter.context);
                AgreementStateStore agreementManager = AppContainer.Holder.agreementStore;
                String saleCountry = CommonUtils.getCountry();
                // Each check guards the next, so an empty country, a missing map or a missing key
                // yields false instead of a lookup on null.
                boolean needNotification = !TextUtils.isEmpty(saleCountry)
                        && agreementManager.agreementStates != null
                        && agreementManager.agreementStates.containsKey(saleCountry)
                        && agreementManager.agreementStates.get(saleCountry).isNeedReceivingNotification();
                HttpClient.execute(new SaveSaleInfoTask(saleInfoApi.context, needNotification));
            }
            presenter.performanceManager.saveBoolean("is_auto_login", true);
            // Replays the click that was waiting for login, then clears the id so it is not
            // replayed on the next login event.
            presenter.handleMenuItem(presenter.pendingViewId);
            presenter.pendingViewId = 0;
            if (TextUtils.equals(event.getFrom(), "MineFragment")) {
                ProgressDialogUtil.dismissProgress();
            }
            refreshData();
            refreshCounts();
        } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
            showLoggedOutState();
            if (TextUtils.equals(event.getFrom(), "MineFragment")) {
                ProgressDialogUtil.dismissProgress();
            }
        }
    }

    private void updateUserNameBehavior() {
        // The user-name view may carry either the LTR or the RTL behavior, depending on the
        // inflated layout; any other behavior is left alone.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) userNameLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof UserNameBehavior) {
            ((UserNameBehavior) behavior).refresh();
        } else if (behavior instanceof UserNameRTLBehavior) {
            ((UserNameRTLBehavior) behavior).refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CASLoginEntity entity) {
        AppLog.getInstance().info(TAG, "login out ...code==");
        if (!isFragmentAlive()) {
            return;
        }
        // Entities reporting a login are ignored. A logout shows the logged-out state even when it
        // failed, but only a successful one clears cookies and the auto-login flag.
        if (!entity.isLogin()) {
            if (entity.isSuccess()) {
                AppLog.getInstance().info(TAG, "login out success!");
                CartNumberManager.getInstance();
                CartNumberManager.getShopCartNumber(getActivity());
                HttpClient.execute(new MessageCenterRefreshEvent(getActivity()));
                presenter.performanceManager.saveBoolean("is_auto_login", false);
                // Cookies are removed first; then accepting is turned back on and the country
                // cookies are applied again.
                CookieManager.getInstance().removeAllCookies(null);
                HttpClient.execute(new ClearLoginDataTask(getActivity()));
                //登出，清除cookie数据
                Context appContext = getContext();
                CookieManager manager = CookieManager.getInstance();
                manager.setAcceptCookie(true);
                CookieHelper.applyCookies(manager,
                        com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry()),
                        appContext);
            }
            showLoggedOutState();
            resetPointCounts();
            updateUserNameBehavior();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onEvent(UnreadMsgCntEntity bean) {
        if (!isFragmentAlive()) {
            return;
        }
        // Called before the null and success checks, so each counted request is finished even when
        // it fails.
        presenter.onRequestFinished();
        if (null == bean) {
            return;
        }
        if (!bean.isSuccess()) {
            if (null != messageCountText) {
                messageCountText.setText("0");
                messageCountText.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // The badge total is the sum of four categories. For example, 40 + 30 + 20 + 15 = 105
        // shows "99+" on the wider 18 dp background, while 42 shows "42" on the 15 dp round one.
        int unreadNumber = bean.getActivityMsgNum() + bean.getInteractMsgnum() + bean.getLogisticsMsgNum()
                + bean.getNtfMsgNum();
        String messageCount;
        // A zero total hides the badge with INVISIBLE, so it keeps its space in the layout.
        if (unreadNumber == 0) {
            if (null != messageCountText) {
                messageCountText.setText("0");
                messageCountText.setVisibility(View.INVISIBLE);
            }
        } else {
            if (null != messageCountText) {
                ViewGroup.LayoutParams params = messageCountText.getLayoutParams();
                if (unreadNumber > 99) {
                    messageCountText.setBackgroundResource(com.jallevio.login.R.drawable.shopcart_num_99_bg_purple_blue);
                    messageCount = "99+";
                    params.width = DensityUtil.dip2px(18);
                } else {
                    messageCount = String.valueOf(unreadNumber);
                    messageCountText.setBackgroundResource(com.jallevio.login.R.drawable.round_blue);
                    params.width = DensityUtil.dip2px(15);
                }
                messageCountText.setLayoutParams(params);
                messageCountText.setText(messageCount);
                messageCountText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onEvent(UserPointBalanceDetailEntity bean) {
        if (!isFragmentAlive()) {
            return;
        }
        presenter.onRequestFinished();
        // A failed response and a zero balance both show "0".
        if (bean.isSuccess() && bean.getPointBlance() != 0) {
            pointCountText.setText(String.valueOf(bean.getPointBlance()));
        } else {
            pointCountText.setText(String.valueOf(0));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onEvent(CouponCountEntity bean) {
        if (!isFragmentAlive()) {
            return;
        }
        presenter.onRequestFinished();
        // A failed response and a zero count both show "0".
        if (bean.isSuccess() && bean.getCount() != 0) {
            couponCountText.setText(String.valueOf(bean.getCount()));
        } else {
            couponCountText.setText(String.valueOf(0));
        }
    }

    @Override
    public final void showPageInfo(PageInfo pageInfo) {
        // Callbacks that arrive after the fragment is detached are dropped, since they touch its
        // views.
        if (!isFragmentAlive()) {
            return;
        }
        super.showPageInfo(pageInfo);
    }

    /**
     * Falls back to the cached page. With none cached, a single order_card_view floor is built so
     * the order card still renders.
     */
    @Override public final void onError(int month1, String thisMonth) {
        if (!isFragmentAlive()) {
            return;
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        PageInfo pageInfo = loadCachedPageInfo();
        if (null != pageInfo) {
            showPageInfo(pageInfo);
            return;
        }
        // The JSON comes straight from Gson output, so the parse is not expected to fail.
        try {
            Gson gson = new Gson();
            FloorInfo floorInfo = new FloorInfo();
            List<FloorInfo> floorInfos = new ArrayList<>();
            floorInfo.setType("order_card_view");
            floorInfos.add(floorInfo);
            JSONArray floorJson = new JSONArray(gson.toJson(floorInfos));
            showData(floorJson);
        } catch (JSONException e) {
            // should never happen;
        }
    }

    /**
     * These type strings must match the floor "type" values; "order_card_view" is also used by the
     * error fallback.
     */
    @Override public final void registerCards(TangramBuilder.InnerBuilder register) {
        register.registerCard("OneColumnLayout", Type1Card.class);
        register.registerCell("icon_text_list", BaseCell.class, PicAndDoubleTextView.class);
        register.registerCell("order_card_view", BaseCell.class, OrderCardView.class);
        register.registerCell("coupon_card_view", BaseCell.class, CouponCardView.class);
    }

    @Override public final void addClickSupport(TangramEngine engine) {
        engine.addSimpleClickSupport(new ToastClickSupport());
    }

    @Override public final void showLoading() {
        recyclerView.setVisibility(View.GONE);
        errorHandler.hideView();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override public final void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorHandler.hideView();
    }

    @Override public final void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        errorHandler.hideView();
    }

    @Override public final void showData(JSONArray floorInfoList) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // A null list shows the error view instead of the content.
        if (null != floorInfoList) {
            AppLog.Companion.debug(TAG, floorInfoList.toString());
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            errorHandler.hideView();
            tangramEngine.setData(floorInfoList);
        } else {
            recyclerView.setVisibility(View.GONE);
            errorHandler.showView();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Data is requested before super.onResume.
     */
    @Override public void onResume() {
        refreshData();
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(CouponClaimEvent event) {
        // Refreshes 800 ms after a coupon is claimed. The no-argument Handler posts to the looper
        // of the thread that runs this method.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
                refreshCounts();
            }
        }, 800);

    }

    public final void onRefreshRequested() {
        refreshData();
        refreshCounts();
    }

    public final void onSubTabsLoaded(List<CommonSubTabMemberData> subTabs) {
        // do nothing
    }

    public final void onTitleLoaded(CommonTitleViewData title) {
        // do nothing
    }
}
