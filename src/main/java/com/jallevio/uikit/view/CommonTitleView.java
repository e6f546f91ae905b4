/*
 * Provides a configurable top bar that shows a back icon, a title or search box, up to three
 * right-side icons and an overflow popup menu, chosen by the layout type in a CommonTitleViewData.
 * The constructors inflate the bar and popup and set up the search box; bindData then stores the
 * data and calls one layout method, which sets visibility, images, margins and click listeners.
 * Taps reach onClick, which maps each view id to an icon key and passes it to dispatchIconAction.
 * That method reports the click and routes to a page, possibly by way of a login whose callback
 * lands in onLoginSuccess.
 */
package com.jallevio.uikit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.jallevio.data.bean.uikit.CommonTitleViewData;
import com.jallevio.login.LoginManager;
import com.jallevio.uikit.R;
import com.jallevio.uikit.manager.DapMoudleReportManager;

import huawei.widget.HwSearchView;

import app.shop.ActionParams;
import app.shop.LoginLoadingDialogUtil;
import app.shop.LoginStateStore;
import app.shop.RouterUtils;

/**
 * Acts as its own click listener for every clickable child and popup row, and as the login
 * callback passed to LoginManager, so all navigation decisions go through onClick, onLoginSuccess
 * and onLoginFailed.
 */
public class CommonTitleView extends RelativeLayout implements View.OnClickListener, ActionParams {
    public Context context;
    private HwSearchView searchView;
    private ImageView leftIcon;
    private TextView contentFirstText, contentSecondText, searchSrcText, rightThirdMoreText, rightForthText, rightFifthText, rightSixthText;
    TextView searchText;
    private TextView titleText;
    private ImageView rightFirstIcon, rightSecondIcon, rightThirdIcon, categoryIcon;
    ImageView rightMoreIcon;
    private ImageView rightThirdMoreIcon, rightForthIcon, rightFifthIcon, rightSixthIcon;
    PopupWindow popupWindow;
    private LinearLayout popupFirstLine, popupSecondLine, popupThirdLine, popupForthLine;
    /**
     * Default search keyword read once in initSearchView, cut at the first "|"; when non-empty,
     * tapping the search text opens the results page for it instead of the plain search page.
     */
    private String searchWord = "";

    // 当前页面的标题
    private String currentTitle = "";

    /**
     * Set only by bindData; onClick, reportClick and every layout method read it, so they rely on
     * bindData having been given non-null data first.
     */
    private CommonTitleViewData titleData;

    /**
     * Starts true to match the app icon (type 8) that the right-icons layout first shows; onClick
     * flips it on each tap of the category icon.
     */
    private boolean categoryOpened = true;

    /**
     * Holds the last value mapped by mapIconType; an unrecognized key maps to 0.
     */
    private int iconType = 0;

    /**
     * Receives the category state as it was before the tap, since onClick calls it before flipping
     * categoryOpened.
     */
    public interface CategoryListener {
        void onCategoryToggle(boolean isOpened);
    }

    /**
     * Called from onClick whenever the category icon is tapped, so it must be set before that icon
     * is shown and clickable.
     */
    public CategoryListener categoryListener;

    /**
     * Each constructor finishes all inflation and lookups at once, so every child field is filled
     * before bindData can run.
     */
    public CommonTitleView(Context context) {
        super(context);
        initViews(context);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化标题栏布局
     *
     * @param context 上下文
     */
    private void initViews(Context context) {
        this.context = context;
        // Inflates the bar layout into this view itself, which is why the following findViewById
        // calls can find the bar's children.
        inflate(getContext(), R.layout.common_title_view_layout, this);
        leftIcon = findViewById(R.id.imageView_left);

        categoryIcon = findViewById(R.id.category);
        titleText = findViewById(R.id.title);

        rightFirstIcon = findViewById(R.id.imageView_right_first);
        rightSecondIcon = findViewById(R.id.imageView_right_second);
        rightThirdIcon = findViewById(R.id.imageView_right_third);
        rightMoreIcon = findViewById(R.id.imageView_right_more);

        contentFirstText = findViewById(R.id.content_first);
        contentSecondText = findViewById(R.id.content_second);

        searchView = findViewById(R.id.search_view);
        searchText = findViewById(R.id.search);
        searchSrcText = findViewById(R.id.search_src_text);

        // Must run before any layout method, because those methods set the popup rows and icons
        // this call looks up.
        initPopupWindow();
        // Because this listener returns true for every event, the icon's own click handling does
        // not run, so the overflow popup is opened only from here.
        rightMoreIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Records the popup state at touch-down so that a touch made while the popup
                    // is open, which the popup itself closes, is not turned back into an open on
                    // touch-up.
                    popupWasShowing = popupWindow.isShowing();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!popupWasShowing) {
                        // Requires the view's context to be an Activity; a finishing Activity gets
                        // no popup.
                        Activity activity = (Activity) getContext();
                        if (activity.isFinishing()) {
                            return true;
                        }
                        if (popupWindow == null) {
                            return true;
                        }

                        if (!popupWindow.isShowing()) {
                            // Right-aligns the 150dp popup with the more icon and nudges it 16 raw
                            // pixels right. At density 3 with a 72px icon: popWidth 450, xoff =
                            // -(450 - 72) + 16 = -362, yoff = 48.
                            int xoff = 0;
                            int popWidth = UIUtils.dpToPx(getContext(), 150);
                            xoff = 0 - (popWidth - rightMoreIcon.getWidth());
                            xoff += 16;
                            int yoff = UIUtils.dpToPx(getContext(), 16);
                            popupWindow.showAsDropDown(rightMoreIcon, xoff, yoff);
                        }
                    }
                }
                return true;
            }
        });
        // Runs last so the search hint and listeners are set after the popup and touch handling
        // are ready.
        initSearchView();
    }

    /**
     * Written on ACTION_DOWN and read on ACTION_UP by the more icon's touch listener; no other
     * code uses it.
     */
    boolean popupWasShowing = false;

    public final void bindData(CommonTitleViewData titleData) {
        // Null data is ignored, leaving whatever layout and data were bound before.
        if (titleData == null) {
            return;
        }
        this.titleData = titleData;

        // The first page of a flow gets no back icon; any other page shows back_icon, which
        // onClick treats as finish.
        if (titleData.getFirstPage()) {
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(R.drawable.back_icon);
            leftIcon.setOnClickListener(this);
        }

        // With a null layout type only the back icon is set and the rest of the bar keeps its
        // inflated state; an unknown non-null value falls to the search layout.
        if (titleData.getKey_layout_type() != null) {
            switch (titleData.getKey_layout_type()) {
                case "1":
                    showTitleOnlyLayout();
                    break;
                case "2":
                    showTitleWithIconsLayout();
                    break;
                case "3":
                    showSearchIconsLayout();
                    break;
                case "4":
                    showSearchLayout();
                    break;
                case "5":
                    showRightIconsLayout();
                    break;
                // Same as "4": any unrecognized type shows the search box.
                default:
                    showSearchLayout();
                    break;
            }
        }

    }

    // 展示标题、右侧搜索图标和分类图标
    private void showRightIconsLayout() {
        // 隐藏搜索View
        searchView.setVisibility(GONE);
        searchText.setVisibility(GONE);

        // 展示标题、右边图标
        rightFirstIcon.setVisibility(VISIBLE);
        categoryIcon.setVisibility(VISIBLE);
        rightSecondIcon.setVisibility(GONE);
        rightThirdIcon.setVisibility(GONE);
        rightMoreIcon.setVisibility(GONE);

        // The same params object is given to both rightFirstIcon and categoryIcon, so the two
        // share one 24dp end margin.
        LinearLayout.LayoutParams icon_lp = (LinearLayout.LayoutParams) rightFirstIcon.getLayoutParams();
        icon_lp.setMarginEnd(UIUtils.dpToPx(getContext(), 24f));
        rightFirstIcon.setLayoutParams(icon_lp);
        categoryIcon.setLayoutParams(icon_lp);
        LinearLayout.LayoutParams title_lp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        title_lp.setMarginEnd(UIUtils.dpToPx(getContext(), 16f));
        titleText.setLayoutParams(title_lp);

        if (titleData.getKey_text_title() != null) {
            titleText.setText(titleData.getKey_text_title());
            titleText.setVisibility(VISIBLE);
            currentTitle = titleData.getKey_text_title();
        }

        // Writes "SEARCH" back into the data so that onClick, which reads the first-icon key,
        // dispatches the search route for this icon.
        titleData.setKey_imageView_right_first("SEARCH");

        setImageByType(rightFirstIcon, mapIconType("SEARCH"));
        rightFirstIcon.setOnClickListener(this);

        // Type 8 is the app icon, the opened state that onClick swaps with type 7 (list icon) on
        // each category tap.
        setImageByType(categoryIcon, 8);
        categoryIcon.setOnClickListener(this);

    }

    /**
     * 仅展示标题
     */
    private void showTitleOnlyLayout() {
        // 隐藏搜索View
        categoryIcon.setVisibility(GONE);
        searchText.setVisibility(GONE);
        titleText.setVisibility(VISIBLE);
        searchView.setVisibility(GONE);

        // 隐藏右侧图标
        rightFirstIcon.setVisibility(GONE);
        rightSecondIcon.setVisibility(GONE);
        rightThirdIcon.setVisibility(GONE);
        rightMoreIcon.setVisibility(GONE);

        // Title gets a 24dp end margin here, against 16dp in the layouts that show icons beside
        // it.
        LinearLayout.LayoutParams title_lp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        title_lp.setMarginEnd(UIUtils.dpToPx(getContext(), 24f));
        titleText.setLayoutParams(title_lp);

        // A null title hides the title view and leaves currentTitle unchanged.
        if (titleData.getKey_text_title() != null) {
            titleText.setText(titleData.getKey_text_title());
            currentTitle = titleData.getKey_text_title();
        } else {
            // 隐藏标题
            titleText.setVisibility(GONE);
        }
    }

    /**
     * 展示标题、单独的字或图标
     */
    private void showTitleWithIconsLayout() {
        // 隐藏搜索View
        categoryIcon.setVisibility(GONE);
        searchText.setVisibility(GONE);
        titleText.setVisibility(VISIBLE);
        // Set visible up front; the branches below decide whether it stays visible or gives way to
        // the more icon.
        rightThirdIcon.setVisibility(VISIBLE);
        searchView.setVisibility(GONE);

        // 显示标题
        if (titleData.getKey_text_title() != null) {
            titleText.setText(titleData.getKey_text_title());
            currentTitle = titleData.getKey_text_title();
        } else {
            // 隐藏标题
            titleText.setVisibility(GONE);
        }

        // 显示标题右侧图标
        if (titleData.getKey_imageView_right_first() != null) {
            rightFirstIcon.setVisibility(VISIBLE);
            setImageByType(rightFirstIcon, mapIconType(titleData.getKey_imageView_right_first()));
            rightFirstIcon.setOnClickListener(this);
        } else {
            rightFirstIcon.setVisibility(GONE);
        }

        if (titleData.getKey_imageView_right_second() != null) {
            rightSecondIcon.setVisibility(VISIBLE);
            setImageByType(rightSecondIcon, mapIconType(titleData.getKey_imageView_right_second()));
            rightSecondIcon.setOnClickListener(this);
        } else {
            rightSecondIcon.setVisibility(GONE);
        }
        // With both third and fourth keys, the third slot becomes a more icon that opens the
        // popup; with only the third key, that icon shows directly; otherwise neither shows.
        if (titleData.getKey_imageView_right_third() != null && titleData.getKey_imageView_right_forth() != null) {
            rightThirdIcon.setVisibility(GONE);
            rightMoreIcon.setImageResource(R.drawable.more_icon);
            rightMoreIcon.setVisibility(VISIBLE);
            rightMoreIcon.setOnClickListener(this);
        } else if (titleData.getKey_imageView_right_third() != null && titleData.getKey_imageView_right_forth() == null) {
            rightMoreIcon.setVisibility(GONE);
            rightThirdIcon.setVisibility(VISIBLE);
            setImageByType(rightThirdIcon, mapIconType(titleData.getKey_imageView_right_third()));
            rightThirdIcon.setOnClickListener(this);
        } else {
            rightThirdIcon.setVisibility(GONE);
            rightMoreIcon.setVisibility(GONE);
        }

        // Popup rows map keys in order: row one third, row two fourth, row three fifth, row four
        // sixth. Rows one and two appear only together, when the more icon is shown.
        if (titleData.getKey_imageView_right_third() != null && titleData.getKey_imageView_right_forth() != null) {
            popupFirstLine.setVisibility(VISIBLE);
            popupSecondLine.setVisibility(VISIBLE);
            setImageByType(rightThirdMoreIcon, mapIconType(titleData.getKey_imageView_right_third()));
            setImageByType(rightForthIcon, mapIconType(titleData.getKey_imageView_right_forth()));
            // Row labels show the raw key text, so a key of "CART" appears as the word CART next
            // to the cart icon.
            rightThirdMoreText.setText(titleData.getKey_imageView_right_third());
            rightForthText.setText(titleData.getKey_imageView_right_forth());
            popupFirstLine.setOnClickListener(this);
            popupSecondLine.setOnClickListener(this);
        } else {
            popupFirstLine.setVisibility(GONE);
            popupSecondLine.setVisibility(GONE);
        }

        // Rows three and four depend only on their own keys, so they can be set even when the more
        // icon is hidden and the popup cannot open.
        if (titleData.getKey_imageView_right_fifth() != null) {
            popupThirdLine.setVisibility(VISIBLE);
            setImageByType(rightFifthIcon, mapIconType(titleData.getKey_imageView_right_fifth()));
            rightFifthText.setText(titleData.getKey_imageView_right_fifth());
            popupThirdLine.setOnClickListener(this);
        } else {
            popupThirdLine.setVisibility(GONE);
        }

        if (titleData.getKey_imageView_right_sixth() != null) {
            popupForthLine.setVisibility(VISIBLE);
            setImageByType(rightSixthIcon, mapIconType(titleData.getKey_imageView_right_sixth()));
            rightSixthText.setText(titleData.getKey_imageView_right_sixth());
            popupForthLine.setOnClickListener(this);
        } else {
            popupForthLine.setVisibility(GONE);
        }

        // With all three of the first, second and third keys present the icons are packed tighter,
        // with a 16dp end margin instead of 24dp; both icons share the one params object.
        if (titleData.getKey_imageView_right_first() != null && titleData.getKey_imageView_right_second() != null
                && titleData.getKey_imageView_right_third() != null) {
            LinearLayout.LayoutParams icon_lp = (LinearLayout.LayoutParams) rightFirstIcon.getLayoutParams();
            icon_lp.setMarginEnd(UIUtils.dpToPx(getContext(), 16f));
            rightFirstIcon.setLayoutParams(icon_lp);
            rightSecondIcon.setLayoutParams(icon_lp);
        } else {
            LinearLayout.LayoutParams icon_lp = (LinearLayout.LayoutParams) rightFirstIcon.getLayoutParams();
            icon_lp.setMarginEnd(UIUtils.dpToPx(getContext(), 24f));
            rightFirstIcon.setLayoutParams(icon_lp);
            rightSecondIcon.setLayoutParams(icon_lp);
        }

        LinearLayout.LayoutParams title_lp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        title_lp.setMarginEnd(UIUtils.dpToPx(getContext(), 16f));
        titleText.setLayoutParams(title_lp);

    }

    /**
     * 展示搜索
     */
    private void showSearchLayout() {
        // 隐藏多余图标
        categoryIcon.setVisibility(GONE);
        // Only searchText gets a listener here; it is set visible twice with no change between.
        searchText.setVisibility(VISIBLE);
        searchView.setVisibility(VISIBLE);
        titleText.setVisibility(GONE);
        rightFirstIcon.setVisibility(GONE);
        rightSecondIcon.setVisibility(GONE);
        rightThirdIcon.setVisibility(GONE);
        rightMoreIcon.setVisibility(GONE);

        // 设置搜索点击监听
        searchText.setVisibility(VISIBLE);
        searchText.setOnClickListener(this);
        LinearLayout.LayoutParams searchView_lp = (LinearLayout.LayoutParams) searchView.getLayoutParams();
        // A negative end margin of 24dp lets the search box stretch past its slot toward the edge,
        // since all right icons are hidden.
        searchView_lp.setMarginEnd(UIUtils.dpToPx(getContext(), -24f));
        searchView.setLayoutParams(searchView_lp);

        // The title is taken from whatever text the search label already holds, not from the bound
        // data.
        currentTitle = searchText.getText().toString();
    }

    /**
     * 展示搜索框和右侧图标
     */
    private void showSearchIconsLayout() {
        // 隐藏多余图标
        categoryIcon.setVisibility(GONE);
        // Icon slots here are shifted by one against layout "2": the search box takes the title's
        // place, so the second key fills the middle slot or, together with the third key, triggers
        // the more icon.
        rightThirdIcon.setVisibility(GONE);
        searchText.setVisibility(GONE);
        searchView.setVisibility(VISIBLE);
        titleText.setVisibility(GONE);

        // 显示右侧第一个图标
        if (titleData.getKey_imageView_right_first() != null) {
            setImageByType(rightFirstIcon, mapIconType(titleData.getKey_imageView_right_first()));
            rightFirstIcon.setVisibility(VISIBLE);
            rightFirstIcon.setOnClickListener(this);
        } else {
            rightFirstIcon.setVisibility(GONE);
        }

        // 显示右侧其余图标
        if (titleData.getKey_imageView_right_second() != null && titleData.getKey_imageView_right_third() != null) {
            rightSecondIcon.setVisibility(GONE);
            rightMoreIcon.setImageResource(R.drawable.more_icon);
            rightMoreIcon.setVisibility(VISIBLE);
            rightMoreIcon.setOnClickListener(this);
        } else if (titleData.getKey_imageView_right_second() != null && titleData.getKey_imageView_right_third() == null) {
            rightSecondIcon.setVisibility(VISIBLE);
            setImageByType(rightSecondIcon, mapIconType(titleData.getKey_imageView_right_second()));
            rightSecondIcon.setOnClickListener(this);
            rightMoreIcon.setVisibility(GONE);
        } else {
            rightSecondIcon.setVisibility(GONE);
            rightMoreIcon.setVisibility(GONE);
        }

        // Popup rows map the second, third, fourth and fifth keys; the sixth key has no place in
        // this layout. onClick uses the same shifted mapping for layout types other than "1" and
        // "2".
        if (titleData.getKey_imageView_right_second() != null && titleData.getKey_imageView_right_third() != null) {
            popupFirstLine.setVisibility(VISIBLE);
            popupSecondLine.setVisibility(VISIBLE);
            setImageByType(rightThirdMoreIcon, mapIconType(titleData.getKey_imageView_right_second()));
            setImageByType(rightForthIcon, mapIconType(titleData.getKey_imageView_right_third()));
            rightThirdMoreText.setText(titleData.getKey_imageView_right_second());
            rightForthText.setText(titleData.getKey_imageView_right_third());
            popupFirstLine.setOnClickListener(this);
            popupSecondLine.setOnClickListener(this);
        } else {
            popupFirstLine.setVisibility(GONE);
            popupSecondLine.setVisibility(GONE);
        }

        if (titleData.getKey_imageView_right_forth() != null) {
            popupThirdLine.setVisibility(VISIBLE);
            setImageByType(rightFifthIcon, mapIconType(titleData.getKey_imageView_right_forth()));
            rightFifthText.setText(titleData.getKey_imageView_right_forth());
            popupThirdLine.setOnClickListener(this);
        } else {
            popupThirdLine.setVisibility(GONE);
        }

        if (titleData.getKey_imageView_right_fifth() != null) {
            popupForthLine.setVisibility(VISIBLE);
            setImageByType(rightSixthIcon, mapIconType(titleData.getKey_imageView_right_fifth()));
            rightSixthText.setText(titleData.getKey_imageView_right_fifth());
            popupForthLine.setOnClickListener(this);
        } else {
            popupForthLine.setVisibility(GONE);
        }

        // One 24dp margin object is shared by both right icons, and the search box gets an 8dp
        // negative end margin to gain width.
        LinearLayout.LayoutParams icon_lp = (LinearLayout.LayoutParams) rightFirstIcon.getLayoutParams();
        icon_lp.setMarginEnd(UIUtils.dpToPx(getContext(), 24f));
        rightFirstIcon.setLayoutParams(icon_lp);
        rightSecondIcon.setLayoutParams(icon_lp);
        LinearLayout.LayoutParams searchView_lp = (LinearLayout.LayoutParams) searchView.getLayoutParams();
        searchView_lp.setMarginEnd(UIUtils.dpToPx(getContext(), -8f));
        searchView.setLayoutParams(searchView_lp);

        // Takes the title key directly, so currentTitle becomes null when no title key is set.
        currentTitle = titleData.getKey_text_title();
    }

    /**
     * 添加按钮点击事件
     *
     * @param view 点击的按钮
     */
    @Override
    public void onClick(View view) {
        // Category taps notify the listener with the current state, then flip it and swap the
        // icon: opened shows app_icon (8), closed shows list_icon (7).
        if (view.getId() == R.id.category) {
            categoryListener.onCategoryToggle(categoryOpened);
            if (categoryOpened) {
                categoryOpened = false;
                // 切换为列表图标
                setImageByType(categoryIcon, 7);
            } else {
                categoryOpened = true;
                setImageByType(categoryIcon, 8);
            }
        }

        // Search text taps go to the results page for the stored default keyword when there is
        // one, else to the empty search page.
        if (view.getId() == R.id.search) {
            if (!TextUtils.isEmpty(searchWord)) {
                JumpActivityUtils.jump2SearchResultPage(getContext(), searchWord);
            } else {
                JumpActivityUtils.jump2SearchPage(getContext());
            }
        }

        // Layouts other than "1" and "2" show popup rows shifted down one key, so this branch maps
        // row one to the second key, row two to the third and so on. Example: in layout "3" with
        // second "CART" and third "MINE", row one dispatches CART.
        if (!"1".equals(titleData.getKey_layout_type())
                && !"2".equals(titleData.getKey_layout_type())) {

            // Back closes the host Activity and also dismisses an open popup so it is not left
            // attached to a finishing window.
            if (view.getId() == R.id.imageView_left) {
                ((Activity) view.getContext()).finish();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (view.getId() == R.id.imageView_right_first) {
                dispatchIconAction(titleData.getKey_imageView_right_first());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (view.getId() == R.id.imageView_right_second) {
                dispatchIconAction(titleData.getKey_imageView_right_second());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (view.getId() == R.id.imageView_right_third_more
                    || view.getId() == R.id.popup_first_line) {
                // Popup taps in these layouts use the shifted keys, matching what
                // showSearchIconsLayout put on each row.
                dispatchIconAction(titleData.getKey_imageView_right_second());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (view.getId() == R.id.imageView_right_forth
                    || view.getId() == R.id.popup_second_line) {
                dispatchIconAction(titleData.getKey_imageView_right_third());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            } else if (view.getId() == R.id.imageView_right_fifth
                    || view.getId() == R.id.popup_third_line) {
                dispatchIconAction(titleData.getKey_imageView_right_forth());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (view.getId() == R.id.imageView_right_sixth
                    || view.getId() == R.id.popup_forth_line) {
                dispatchIconAction(titleData.getKey_imageView_right_fifth());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
            // Return keeps the unshifted mapping below from also firing for the same tap.
            return;
        }

        // Layouts "1" and "2": popup rows map to the third through sixth keys, matching
        // showTitleWithIconsLayout.
        if (view.getId() == R.id.imageView_left) {
            ((Activity) view.getContext()).finish();
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (view.getId() == R.id.imageView_right_first) {
            dispatchIconAction(titleData.getKey_imageView_right_first());
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (view.getId() == R.id.imageView_right_second) {
            dispatchIconAction(titleData.getKey_imageView_right_second());
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (view.getId() == R.id.imageView_right_third) {
            dispatchIconAction(titleData.getKey_imageView_right_third());
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (view.getId() == R.id.imageView_right_third_more
                || view.getId() == R.id.popup_first_line) {
            // Row one here is the third key, the one shown on it when the more icon replaces the
            // third slot.
            dispatchIconAction(titleData.getKey_imageView_right_third());
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (view.getId() == R.id.imageView_right_forth
                || view.getId() == R.id.popup_second_line) {
            dispatchIconAction(titleData.getKey_imageView_right_forth());
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (view.getId() == R.id.imageView_right_fifth
                || view.getId() == R.id.popup_third_line) {
            dispatchIconAction(titleData.getKey_imageView_right_fifth());
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (view.getId() == R.id.imageView_right_sixth
                || view.getId() == R.id.popup_forth_line) {
            dispatchIconAction(titleData.getKey_imageView_right_sixth());
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

    }

    /**
     * Builds one analytics record with the bound page id, page type and card id, this class's
     * simple name as component, and the given title, at fixed location "0" and index "1".
     */
    private void reportClick(String title) {
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(String.valueOf(titleData.getRelatedPageId()));
        reportMoudleBean.setPageType(String.valueOf(titleData.getRelatedPageType()));
        reportMoudleBean.setComId(titleData.getCardId());
        reportMoudleBean.setComName(getClass().getSimpleName());
        reportMoudleBean.setTitle(title);
        reportMoudleBean.setLocation("0");
        reportMoudleBean.setIndex("1");
        // The report call is static; getInstance is called first, and its result is not used.
        DapMoudleReportManager.getInstance();
        DapMoudleReportManager.reportClick(getContext(), "110000201", reportMoudleBean);
    }


    /**
     * 右边图标的action
     *
     * @param iconCode 图标关联的功能类型
     */
    private void dispatchIconAction(String iconCode) {
        // Every dispatch is reported first, including keys such as "DONE" and "EDIT" that do
        // nothing else.
        reportClick(iconCode);
        // The key must be non-null; a switch on a null String throws NullPointerException, so
        // onClick needs a key present for each icon it can reach.
        switch (iconCode) {
            // DONE and EDIT have no route here, so their taps only produce the report.
            case "DONE":
                break;
            case "EDIT":
                break;
            case "SEARCH":
                RouterUtils.startPage(getContext(), "shop://store.example/page/search");
                break;
            case "HOME":
                JumpActivityUtils.jump2HomeFragment(getContext());
                break;
            case "MESSAGE":

                // MESSAGE needs a logged-in user: if the native login state is not current, login
                // starts and the message page opens later from onLoginSuccess.
                LoginManager loginManager = LoginManager.getInstance();

                if (!LoginStateStore.getLoginState(loginManager.context, LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin()) {
                    // The tag "CommonTitleView" is what onLoginSuccess checks, and this view is
                    // the callback; the cast needs the stored context to be an Activity.
                    LoginManager.getInstance().startNativeLoginWithCallback((Activity) context, "CommonTitleView", this);
                } else {
                    JumpActivityUtils.jump2Message(getContext());
                }
                break;
            case "CART":
                JumpActivityUtils.jump2CartWapFragment(getContext());
                break;
            case "MINE":
                JumpActivityUtils.jump2MineFragment(getContext());
                break;
            default:
                break;

        }
    }

    /**
     * 将展示的icon key映射为其枚举值
     *
     * @param rightIcon key
     * @return 枚举值
     */
    private int mapIconType(String rightIcon) {
        // rightIcon must not be null, since a switch on a null String throws NullPointerException.
        // An unmatched key such as "DONE" or "EDIT" maps to 0, which setImageByType leaves
        // without an image change.
        switch (rightIcon) {
            case "SEARCH":
                iconType = 5;
                break;
            case "BACK":
                iconType = 1;
                break;
            case "HOME":
                iconType = 6;
                break;
            case "MESSAGE":
                iconType = 3;
                break;
            case "CART":
                iconType = 2;
                break;
            case "MINE":
                iconType = 4;
                break;
            default:
                iconType = 0;
                break;
        }
        return iconType;
    }

    /**
     * 根据iconType设置图标
     *
     * @param imageView ImageView
     * @param iconType  iconType
     */
    public void setImageByType(ImageView imageView, int iconType) {
        // Types 1 to 6 come from mapIconType; 7 and 8 are set only for the category icon. Any
        // other value, including 0, leaves the current image in place.
        switch (iconType) {
            case 1:
                imageView.setImageResource(R.drawable.back_icon);
                break;
            case 6:
                imageView.setImageResource(R.drawable.home_icon);
                break;
            case 2:
                imageView.setImageResource(R.drawable.cart_icon);
                break;
            case 3:
                imageView.setImageResource(R.drawable.message_icon);
                break;
            case 4:
                imageView.setImageResource(R.drawable.mine_icon);
                break;
            case 5:
                imageView.setImageResource(R.drawable.search_icon);
                break;
            // Types 8 and 7 are the two states of the category toggle, opened and closed.
            case 8:
                imageView.setImageResource(R.drawable.app_icon);
                break;
            case 7:
                imageView.setImageResource(R.drawable.list_icon);
                break;
            default:
                break;
        }


    }

    /**
     * 显示更多的弹窗的初始化
     */
    private void initPopupWindow() {
        // The popup content is inflated without a parent so it can belong to the PopupWindow
        // rather than to this bar.
        View popupWindowView = inflate(getContext(), R.layout.popup_common_title_view_detail, null);
        // Sized to its content and focusable, so it takes focus and outside touches close it,
        // which the more icon's touch listener relies on.
        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        rightThirdMoreIcon = popupWindowView.findViewById(R.id.imageView_right_third_more);
        rightForthIcon = popupWindowView.findViewById(R.id.imageView_right_forth);
        rightFifthIcon = popupWindowView.findViewById(R.id.imageView_right_fifth);
        rightSixthIcon = popupWindowView.findViewById(R.id.imageView_right_sixth);
        rightThirdMoreText = popupWindowView.findViewById(R.id.tv_right_third_more);
        rightForthText = popupWindowView.findViewById(R.id.tv_right_forth);
        rightFifthText = popupWindowView.findViewById(R.id.tv_right_fifth);
        rightSixthText = popupWindowView.findViewById(R.id.tv_right_sixth);
        popupFirstLine = popupWindowView.findViewById(R.id.popup_first_line);
        popupSecondLine = popupWindowView.findViewById(R.id.popup_second_line);
        popupThirdLine = popupWindowView.findViewById(R.id.popup_third_line);
        popupForthLine = popupWindowView.findViewById(R.id.popup_forth_line);

        // Icon taps in the popup reach onClick here; the row views get their listeners only in the
        // layout methods, and only for rows that are shown.
        rightThirdMoreIcon.setOnClickListener(this);
        rightForthIcon.setOnClickListener(this);
        rightFifthIcon.setOnClickListener(this);
        rightSixthIcon.setOnClickListener(this);
    }

    /**
     * 初始化搜索框
     */
    private void initSearchView() {
        // Colors are applied before the hint so the hint shows in the search hint color.
        initSearchColors();
        // Reads the shared default keyword, empty when none is stored, so searchWord is never null
        // after this.
        searchWord = SharedPerformanceManager.newInstance().getString(
                "DEFAULT_SEARCH_WORD", "");

        // Keeps only the text before the first "|": "phones|tablets" becomes "phones", and "|x"
        // becomes empty, which falls back to the string resource hint.
        if (searchWord.contains("|")) {
            searchWord = searchWord.substring(0, searchWord.indexOf("|"));
        }

        if (!TextUtils.isEmpty(searchWord)) {
            searchView.setQueryHint(searchWord);
        } else {
            searchView.setQueryHint(getResources().getString(R.string.common_title_view_search));
        }
        // Returning true for every event stops the text field's own touch handling, so the field
        // acts as a button and opens the search page rather than taking input.
        searchSrcText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reports on touch-down with the search label's text, even when the fast-click
                // check then skips the jump.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    reportClick(searchText.getText().toString());
                    if (!UIUtils.isFastClick()) {
                        JumpActivityUtils.jump2SearchPage(getContext());
                    }
                }
                return true;
            }
        });
        // search点击事件监听
        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped so only one search page opens.
                if (!UIUtils.isFastClick()) {
                    JumpActivityUtils.jump2SearchPage(getContext());
                }
            }
        });
    }

    /**
     * 搜索框颜色的初始化
     */
    private void initSearchColors() {
        // Tints the search icon and sets both hint and typed text to the hint color, so any text
        // in the box looks the same as the hint.
        ImageView searchIcon = findViewById(R.id.search_src_icon);
        int searchPic = getResources().getColor(R.color.uikit_search_pic);
        searchIcon.setColorFilter(searchPic);

        // This local shadows the searchText field; it is the query field inside the search view,
        // not the separate search label.
        SearchView.SearchAutoComplete searchText = findViewById(R.id.search_src_text);
        int hintColor = getResources().getColor(R.color.uikit_search_hint);
        searchText.setHintTextColor(hintColor);
        searchText.setTextColor(hintColor);
    }

    /**
     * Completes the MESSAGE route after login, but only for the tag this view sent; other login
     * callers' successes are ignored here.
     */
    @Override
    public final void onLoginSuccess(String fromWhere) {
        // Calling equals on fromWhere needs a non-null tag from the login side.
        if (fromWhere.equals("CommonTitleView")) {
            JumpActivityUtils.jump2Message(getContext());
        }
    }

    /**
     * On failure only the loading dialog is closed; the user stays on the current page.
     */
    @Override
    public final void onLoginFailed(String errorCode) {
        LoginLoadingDialogUtil.dismiss();
    }
}
