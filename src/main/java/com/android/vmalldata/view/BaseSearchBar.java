/*
 * Builds a configurable title bar by inflating R.layout.search_bar into this RelativeLayout and
 * caching its child views in fields, which callers then switch on or off and restyle. Both
 * constructors run initView. It looks up the children, reads the titleBarStyle and
 * titleTextAllCaps attributes, and seeds the cart badge and unread-message dot from
 * CartNumberManager. The setTitleStyle* methods read the title from a TypedArray passed in by the
 * caller. Like the public setters, they change only the views they name, so anything an earlier
 * call made visible stays visible and the order of calls decides the final look. Most styles
 * branch on Env.IS_HUAWEI, showing the searchBarStroke divider when it is true and the
 * gradientBottom view otherwise.
 */
package com.android.vmalldata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.hw.vmalldata.R;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

/**
 * SearchBar自定义组件
 */
public class BaseSearchBar extends RelativeLayout {
    // 标题文本属性
    public static final int TITLE_TEXT = R.styleable.SearchBar_titleText;

    // 标题栏样式属性
    public static final int TITLE_BAR_STYLE = R.styleable.SearchBar_titleBarStyle;

    // 标题是否全大写属性
    public static final int TITLE_TEXT_ALL_CAPS = R.styleable.SearchBar_titleTextAllCaps;

    // 整个SearchBar布局
    protected RelativeLayout layoutSearchBar;

    // 返回按钮图标
    protected ImageView backIcon;

    // 标题是否全大写
    protected boolean allCaps;

    // 搜索图标布局
    protected RelativeLayout layoutSearch;

    // 设置图标布局
    protected RelativeLayout layoutSetting;

    // 消息铃铛图标布局
    protected RelativeLayout layoutMessageBell;

    // 关闭按钮布局
    public RelativeLayout layoutClose;

    // 更多按钮布局
    protected RelativeLayout layoutMore;

    // 更新按钮布局
    public RelativeLayout layoutUpdate;

    // 购物车图标布局
    protected RelativeLayout layoutCart;

    // 中间标题文本
    protected TextView topText;

    // 搜索图标
    protected ImageView searchIcon;

    // 消息铃铛图标
    protected ImageView messageBell;

    // 未读消息红点
    protected ImageView messageRedDot;

    // 更多按钮
    protected ImageView btnMore;

    // 购物车数量文本
    protected TextView cartNumView;

    // 标题栏样式
    protected String titleBarStyle;

    // 底部渐变view
    protected MyLinearGradientView gradientBottom;

    // 顶部渐变view
    protected MyLinearGradientView gradientTop;

    // 购物车图标
    protected ImageView rightIcon;

    // 徽标图片
    protected ImageView honorView;

    // 左侧返回区域
    protected RelativeLayout backLayout;

    // 标题容器
    protected LinearLayout topTextLayout;

    // 分割线
    protected ImageView searchBarStroke;

    // SearchBar所在的上下文
    protected Context context;

    // 取消按钮布局
    protected RelativeLayout cancelLayout;

    // 网页加载进度条
    protected ViewStub webLoadProgress;

    // 访客布局
    protected RelativeLayout hiGuestLayout;

    // 账户布局
    protected RelativeLayout accountLayout;

    // 本地存储管理
    protected SharedPerformanceManager performanceManager;

    /**
     * SearchBar的构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public BaseSearchBar(Context context, AttributeSet attrs) {
        // Only constructors that take an AttributeSet exist, and both end in initView, so each
        // instance inflates the layout and binds its children once, whichever constructor runs.
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * SearchBar的构造方法
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 默认样式
     */
    public BaseSearchBar(Context context, AttributeSet attrs, int defStyle) {
        // defStyle reaches only the RelativeLayout superclass; the obtainStyledAttributes call in
        // initView does not receive it.
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * 初始化View
     * @param context 上下文
     * @param attrs 属性
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflation must come first, because every findViewById below searches the children this
        // call adds and would return null without them.
        inflate(context, R.layout.search_bar, this);
        // context is stored before the updateCartNumberView call at the end of this method, which
        // reads resources through this field.
        this.context = context;

        // In this class performanceManager is read only by setHonorView, to fetch the saved logo
        // URL.
        performanceManager = SharedPerformanceManager.newInstance();
        layoutSearchBar = findViewById(R.id.layout_search_bar);
        layoutSearch = findViewById(R.id.layout_iv_search);

        layoutSetting = findViewById(R.id.layout_iv_setting);

        layoutMessageBell = findViewById(R.id.layout_iv_message_bell);

        layoutClose = findViewById(R.id.layout_iv_close);

        layoutMore = findViewById(R.id.layout_iv_more);

        btnMore = findViewById(R.id.btn_more);

        layoutUpdate = findViewById(R.id.layout_iv_update);

        messageBell = findViewById(R.id.iv_message_bell);

        messageRedDot = findViewById(R.id.v_message_red);

        layoutCart = findViewById(R.id.layout_iv_cart);

        backLayout = findViewById(R.id.back_layout);

        topText = findViewById(R.id.top_text);

        honorView = findViewById(R.id.tv_honor);

        // webLoadProgress is a ViewStub placeholder, and nothing in this class inflates it.
        webLoadProgress = findViewById(R.id.web_load_progress);

        cancelLayout = findViewById(R.id.cancel_layout);

        accountLayout = findViewById(R.id.account_layout);

        hiGuestLayout = findViewById(R.id.hi_guest_layout);

        backIcon = findViewById(R.id.back_icon_iv);

        topTextLayout = findViewById(R.id.top_text_layout);

        cartNumView = findViewById(R.id.tv_cart_num);

        rightIcon = findViewById(R.id.right_icon_iv);

        gradientTop = findViewById(R.id.gradient_view_top);

        gradientBottom = findViewById(R.id.gradient_view_bottom);

        searchIcon = findViewById(R.id.iv_search);

        searchBarStroke = findViewById(R.id.search_bar_stroke);

        // 读取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);

        // TITLE_BAR_STYLE and the other index constants are positions inside the
        // R.styleable.SearchBar array, so they are valid only on a TypedArray obtained with that
        // styleable; an absent attribute gives null here.
        titleBarStyle = typedArray.getString(TITLE_BAR_STYLE);

        // Defaults to false when titleTextAllCaps is not set in XML.
        allCaps = typedArray.getBoolean(TITLE_TEXT_ALL_CAPS, false);

        // The array is recycled here, so the setTitleStyle* methods cannot reuse it; each needs a
        // live TypedArray for the SearchBar styleable from its caller.
        typedArray.recycle();

        topText.setAllCaps(allCaps);
        // Seeds the badge from the static CartNumberManager.cartNumber so a new bar shows the
        // current count at once; this call needs layoutCart, cartNumView and context, all set
        // above.
        updateCartNumberView(CartNumberManager.cartNumber);
        // The red dot copies the manager's hasUnreadMsg flag at creation only; nothing in this
        // class reads that flag again.
        messageRedDot.setVisibility(CartNumberManager.getInstance().hasUnreadMsg ? VISIBLE : GONE);
    }

    /**
     * 设置徽标
     */
    public void setHonorView() {
        // The logo URL comes from local storage under CLIENT_LOGO; when it is missing or empty
        // nothing is loaded and honorView keeps its current content and size.
        String url = performanceManager.getString("CLIENT_LOGO", "");
        if (!TextUtils.isEmpty(url)) {
            // CENTER_CROP is applied to the placeholder image only.
            ImageOptions imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP).build();
            ImageUtils.bindImage(honorView, url, imageOptions, new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable drawable) {
                    // 高度固定，宽度按图片比例缩放
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) honorView.getLayoutParams();

                    int height = DensityUtil.dip2px(18.0f);
                    // Keeps the image's aspect ratio at a fixed height of 18dp and adds 2px to the
                    // width. Example: drawable bounds of 120x40 at a density of 2 give a height of
                    // 36px and a width of 120 / 40 * 36 + 2 = 110px.
                    params.width = (int) (drawable.getBounds().width() * 1.0f / drawable.getBounds().height() * height + 2.0f);
                    // The height is the same 18dp converted to pixels that the width calculation
                    // above used.
                    params.height = DensityUtil.dip2px(18.0f);
                    honorView.setLayoutParams(params);
                }

                // Errors, cancellation and completion are all ignored, so a failed load leaves
                // honorView's size and content as they were.
                @Override
                public void onError(Throwable throwable, boolean b) {
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * 设置SearchBar为透明样式
     *
     * @param typedArray 属性
     */
    protected final void setTitleStyleTransparent(TypedArray typedArray) {
        // Shows a black title on a transparent background; the title comes from TITLE_TEXT in the
        // passed array, and a missing attribute yields null, which displays as empty text.
        backLayout.setVisibility(VISIBLE);
        topText.setVisibility(VISIBLE);
        topText.setText(typedArray.getString(TITLE_TEXT));
        topText.setTextColor(context.getResources().getColor(R.color.black));
        // The transparent color lets whatever lies behind this view show through the bar.
        layoutSearchBar.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        if (Env.IS_HUAWEI) {
            searchBarStroke.setVisibility(VISIBLE);
        } else {
            gradientBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置SearchBar为白色样式
     *
     * @param typedArray 属性
     */
    protected final void setTitleStyleWhite(TypedArray typedArray) {
        backLayout.setVisibility(VISIBLE);
        topText.setVisibility(VISIBLE);
        topText.setText(typedArray.getString(TITLE_TEXT));
        // Only the Env.IS_HUAWEI branch paints the background white; in the other branch the
        // background keeps its previous color and only the bottom gradient is shown.
        if (Env.IS_HUAWEI) {
            layoutSearchBar.setBackgroundColor(context.getResources().getColor(R.color.white));
            searchBarStroke.setVisibility(VISIBLE);
        } else {
            gradientBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置SearchBar为搜索样式
     *
     * @param typedArray 属性
     */
    protected final void setTitleStyleSearch(TypedArray typedArray) {
        backLayout.setVisibility(VISIBLE);
        topText.setVisibility(VISIBLE);
        // Titles longer than 24 characters are shortened by ellipsizeSearchTitle before they are
        // shown.
        topText.setText(ellipsizeSearchTitle(typedArray.getString(TITLE_TEXT)));
        if (Env.IS_HUAWEI) {
            searchBarStroke.setVisibility(VISIBLE);
        } else {
            gradientBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * 不显示徽标，显示标题
     */
    public void setNohonorView() {
        // Shows the back area and the title view but leaves the title text unchanged.
        backLayout.setVisibility(VISIBLE);
        topText.setVisibility(VISIBLE);
        honorView.setVisibility(GONE);
    }

    /**
     * 隐藏返回图标
     */
    public void setCartTabView() {
        // Hides only the arrow icon; the backLayout container keeps its current visibility.
        backIcon.setVisibility(GONE);
    }

    /**
     * 显示返回图标
     */
    public void setCartTabNoView() {
        backIcon.setVisibility(VISIBLE);
    }

    /**
     * 设置SearchBar为Web样式
     */
    public void setUpdateForWebview() {
        // Switches the bar to the web-page layout: logo and gradient hidden, update and close
        // buttons shown, and the title shrunk to 14sp. The title text is not set here; the String
        // overload or setTitleTextForWebview sets it.
        honorView.setVisibility(GONE);
        backLayout.setVisibility(VISIBLE);
        topText.setVisibility(VISIBLE);
        gradientBottom.setVisibility(GONE);

        topText.setTextSize(14.0f);
        layoutUpdate.setVisibility(VISIBLE);
        layoutClose.setVisibility(VISIBLE);
        // When Env.IS_HUAWEI is false the bar turns black with white text; when it is true the
        // background and text colour are left as they were.
        if (!Env.IS_HUAWEI) {
            layoutSearchBar.setBackgroundColor(context.getResources().getColor(R.color.black));
            topText.setTextColor(Color.WHITE);
        }
        backIcon.setImageResource(R.drawable.webback);
        // The cast requires topText's parent to be a LinearLayout; the margins are replaced with
        // 10dp at the start and 100dp at the end, and the top and bottom margins are cleared.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topText.getLayoutParams();
        layoutParams.setMarginStart(UIUtils.dpToPx(context, (float) 10));
        layoutParams.setMarginEnd(UIUtils.dpToPx(context,100));
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        topText.setLayoutParams(layoutParams);
    }

    /**
     * 设置Web样式的标题
     *
     * @param titleText 标题文本
     */
    public void setUpdateForWebview(String titleText) {
        // A null or empty title is ignored so the previous title stays, and no styling is applied.
        if (!TextUtils.isEmpty(titleText)) {
            topText.setText(titleText);
        }
    }

    /**
     * 设置SearchBar为购物车样式
     *
     * @param typedArray 属性
     */
    protected final void setTitleStyleCart(TypedArray typedArray) {
        backLayout.setVisibility(VISIBLE);
        topText.setVisibility(VISIBLE);
        topText.setText(typedArray.getString(TITLE_TEXT));
        // Pins the cart icon to the parent's end edge; the cast requires layoutCart's parent to be
        // a RelativeLayout, and the rule stays in these params for later calls such as
        // updateCartNumberView.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutCart.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutCart.setLayoutParams(layoutParams);
        layoutCart.setVisibility(VISIBLE);
        // Cart only: the message bell and both parts of the more button are hidden.
        layoutMessageBell.setVisibility(GONE);
        btnMore.setVisibility(GONE);
        layoutMore.setVisibility(GONE);
        if (Env.IS_HUAWEI) {
            searchBarStroke.setVisibility(VISIBLE);
        } else {
            gradientBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置SearchBar为设置样式
     *
     * @param typedArray 属性
     */
    protected final void setTitleStyleSettings(TypedArray typedArray) {
        backLayout.setVisibility(VISIBLE);
        topText.setVisibility(VISIBLE);
        topText.setText(typedArray.getString(TITLE_TEXT));
        // Unlike the cart style, the more button is shown and the cart keeps whatever alignment it
        // already has.
        layoutCart.setVisibility(VISIBLE);
        layoutMessageBell.setVisibility(GONE);
        btnMore.setVisibility(VISIBLE);
        layoutMore.setVisibility(VISIBLE);
        if (Env.IS_HUAWEI) {
            searchBarStroke.setVisibility(VISIBLE);
        } else {
            gradientBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置SearchBar为取消按钮样式
     *
     * @param typedArray 属性
     */
    protected final void setTitleStyleCancel(TypedArray typedArray) {
        // With the back area hidden, the title gets fixed margins of 20dp at the start and 40dp at
        // the end, and cancelLayout is shown in its place.
        backLayout.setVisibility(GONE);
        topText.setVisibility(VISIBLE);
        topText.setText(typedArray.getString(TITLE_TEXT));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topText.getLayoutParams();
        layoutParams.setMarginStart(UIUtils.dpToPx(context,20));
        layoutParams.setMarginEnd(UIUtils.dpToPx(context,40));
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        topText.setLayoutParams(layoutParams);
        cancelLayout.setVisibility(VISIBLE);
        if (Env.IS_HUAWEI) {
            searchBarStroke.setVisibility(VISIBLE);
        } else {
            gradientBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置SearchBar为带返回的取消按钮样式
     *
     * @param typedArray 属性
     */
    protected final void setTitleStyleCancelOnly(TypedArray typedArray) {
        // Same result as the cancel style, except that the back area stays visible and the title's
        // margins are not changed.
        backLayout.setVisibility(VISIBLE);
        topText.setVisibility(VISIBLE);
        topText.setText(typedArray.getString(TITLE_TEXT));
        cancelLayout.setVisibility(VISIBLE);
        if (Env.IS_HUAWEI) {
            searchBarStroke.setVisibility(VISIBLE);
        } else {
            gradientBottom.setVisibility(VISIBLE);

        }
    }

    /**
     * 显示右侧的搜索、消息和购物车图标
     */
    protected final void setRightIconsStyle() {
        // Shows the logo, cart, search and message bell together. Without Env.IS_HUAWEI the bar
        // turns black and the three icons switch to their home_* drawables; with it the background
        // turns white and the icons keep their current images.
        honorView.setVisibility(VISIBLE);
        layoutCart.setVisibility(VISIBLE);
        layoutSearch.setVisibility(VISIBLE);
        layoutMessageBell.setVisibility(VISIBLE);
        if (Env.IS_HUAWEI) {
            layoutSearchBar.setBackgroundColor(context.getResources().getColor(R.color.white));
            searchBarStroke.setVisibility(VISIBLE);
        } else {
            gradientBottom.setVisibility(VISIBLE);
            layoutSearchBar.setBackgroundColor(context.getResources().getColor(R.color.black));
            searchIcon.setImageResource(R.drawable.home_search_icon);
            messageBell.setImageResource(R.drawable.home_message_bell_icon);
            rightIcon.setImageResource(R.drawable.home_cart_icon);
        }
    }

    /**
     * 设置SearchBar为返回样式
     *
     * @param typedArray 属性
     */
    protected final void setTitleStyleBack(TypedArray typedArray) {
        backLayout.setVisibility(VISIBLE);
        // Resets the arrow image, which setUpdateForWebview replaces with the webback drawable.
        backIcon.setImageResource(R.drawable.back_arror);
        backIcon.setVisibility(VISIBLE);
        topText.setVisibility(VISIBLE);
        topText.setText(typedArray.getString(TITLE_TEXT));
        topText.setTextColor(context.getResources().getColor(R.color.black));
        layoutSearchBar.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // The stroke is hidden first and shown again only in the Env.IS_HUAWEI branch, so the flag
        // gives stroke on and gradient off, while its absence gives gradient on and stroke off.
        searchBarStroke.setVisibility(GONE);
        if (Env.IS_HUAWEI) {
            gradientBottom.setVisibility(GONE);
            searchBarStroke.setVisibility(VISIBLE);
        } else {
            gradientBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置SearchBar为徽标样式
     */
    protected final void setTitleStyleHonor() {
        // honorView is made visible before setHonorView starts its asynchronous load; the cart and
        // search icons are hidden, but the message bell keeps its current state.
        honorView.setVisibility(VISIBLE);
        setHonorView();
        layoutCart.setVisibility(GONE);
        layoutSearch.setVisibility(GONE);
        if (Env.IS_HUAWEI) {
            layoutSearchBar.setBackgroundColor(context.getResources().getColor(R.color.white));
            searchBarStroke.setVisibility(VISIBLE);
        } else {
            gradientBottom.setVisibility(VISIBLE);
            layoutSearchBar.setBackgroundColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * 设置标题文本的最大宽度（ems）
     *
     * @param maxEms 最大ems
     */
    public void setTitleTextEms(int maxEms) {
        // Caps the title's width at maxEms ems of its current text size; longer text is wrapped or
        // cut according to the TextView's own settings.
        this.topText.setMaxEms(maxEms);
    }

    /**
     * 隐藏徽标并显示标题
     *
     * @param titleText 标题文本
     */
    public final void setTitleTextNoHonor(String titleText) {
        // A null or empty title changes nothing, including the logo's visibility.
        if (!TextUtils.isEmpty(titleText)) {
            String tmpStr = titleText;
            honorView.setVisibility(GONE);
            backLayout.setVisibility(VISIBLE);
            topText.setVisibility(VISIBLE);
            topText.setText(tmpStr);
        }
    }

    /**
     * 更新标题
     *
     * @param titleText 标题文本
     */
    public void setTitleText(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            // Looks up top_text inside topTextLayout instead of using the cached topText field;
            // unlike the other title setters, this one changes only the text and no visibility.
            TextView tmpText = topTextLayout.findViewById(R.id.top_text);
            tmpText.setText(titleText);
        }
    }

    /**
     * 显示webview界面的标题，超过20个字符时省略
     *
     * @param titleText title
     */
    public void setTitleTextForWebview(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            String tmpStr = titleText;
            honorView.setVisibility(GONE);
            backLayout.setVisibility(VISIBLE);
            topText.setVisibility(VISIBLE);
            // Titles of more than 20 characters keep their first 18 and gain three dots. Example:
            // a 25-character title becomes 18 + 3 = 21 characters, while a title of exactly 20 is
            // shown unchanged.
            if (!TextUtils.isEmpty(tmpStr) && tmpStr.length() > 20) {
                tmpStr = tmpStr.substring(0, 18) + "...";
            }
            topText.setText(tmpStr);
            // The colour is forced to black on every call, which overrides the white that
            // setUpdateForWebview sets when Env.IS_HUAWEI is false.
            topText.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * 显示搜索结果界面的标题
     *
     * @param titleText title
     */
    public void setTitleTextForSearch(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            honorView.setVisibility(GONE);
            backLayout.setVisibility(VISIBLE);
            topText.setVisibility(VISIBLE);
            // Uses the same 24-character rule as setTitleStyleSearch, through
            // ellipsizeSearchTitle.
            topText.setText(ellipsizeSearchTitle(titleText));
        }
    }

    /**
     * 搜索标题超过24个字符时省略
     * @param titleText 待处理的标题
     * @return 处理后的标题
     */
    private static String ellipsizeSearchTitle(String titleText) {
        // Titles of up to 24 characters, and null, pass through unchanged; longer ones keep their
        // first 22 characters followed by the suffix literal below. Example: a 30-character title
        // becomes its first 22 characters plus that suffix.
        String tmpStr = titleText;
        if (!TextUtils.isEmpty(titleText) && titleText.length() > 24) {
            tmpStr = tmpStr.substring(0, 22) + "... '";
        }
        return tmpStr;
    }

    /**
     * 更新购物车数量view
     * @param cartNumber 购物车数量，不大于0时隐藏，大于99时显示99+
     */
    public final void updateCartNumberView(int cartNumber) {
        // Each call reapplies the container's end margin from R.dimen.font20 on its existing
        // params, so rules added earlier, such as the end alignment from setTitleStyleCart, are
        // kept.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutCart.getLayoutParams();
        relativeParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.font20));
        layoutCart.setLayoutParams(relativeParams);
        layoutCart.setHorizontalGravity(Gravity.END);
        // Zero and negative counts hide the badge and leave its background and layout from the
        // previous call.
        if (cartNumber > 0) {
            cartNumView.setVisibility(VISIBLE);
            // Above 99 the badge shows the 99+ string on a wider background, font22 wide instead
            // of font16. Example: 150 shows the 99+ text, 42 shows "42" on the round background,
            // and 0 hides the badge.
            if (cartNumber > 99) {
                cartNumView.setBackgroundResource(R.drawable.shopcart_num_99_bg_purple_blue);
                // Every call replaces the badge's params with new ones that carry no rules, so
                // only the size, top margin and start margin set here apply.
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.font22);
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.font16);
                layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.font6);
                layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.font12));
                cartNumView.setLayoutParams(layoutParams);
                cartNumView.setText(context.getResources().getString(R.string.search_bar_99_plus));
            } else {
                cartNumView.setBackgroundResource(R.drawable.round_blue);
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.font16);
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.font16);
                layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.font6);
                layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.font12));
                cartNumView.setLayoutParams(layoutParams);
                cartNumView.setText(String.valueOf(cartNumber));
            }
        } else {
            cartNumView.setVisibility(GONE);
        }
    }

    /**
     * 隐藏右侧图标
     */
    public void setRightIconsGone() {
        // Hides the cart, search and message containers but not the logo, more, update or close
        // buttons.
        layoutCart.setVisibility(GONE);
        layoutSearch.setVisibility(GONE);
        layoutMessageBell.setVisibility(GONE);
    }

    /**
     * 显示访客布局
     */
    public final void setGuestLayout() {
        // The right-side icons are hidden first, then the account area is swapped for the guest
        // area; nothing in this class swaps them back.
        setRightIconsGone();
        accountLayout.setVisibility(GONE);
        hiGuestLayout.setVisibility(VISIBLE);
    }
}
