/*
 * Builds and updates a bottom navigation bar from a BottomBarInfo. parseTabInfos cleans up the tab
 * list through formatTabInfos and gives each tab a built-in selector drawable. It then starts
 * loading every tab's default and selected icons, and checkFinished swaps in bitmap selectors as
 * icon pairs arrive, reporting through ParseAnimateCallBack. refreshNavigationBar applies the tabs
 * to an HwBottomNavigationView, adding or replacing items, and keeps that view in the static
 * navView. showCartNum, changeTextViewStyle and makeSelectItemBold then adjust the item views,
 * reaching private members of the view by reflection; showCartNum does nothing until
 * refreshNavigationBar has stored a view.
 */
package com.jallevio.uikit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.TabInfoValues;
import com.android.vmalldata.constant.Env;
import com.bumptech.glide.Glide;
import com.ixlavik.framework.utils.BaseUtils;
import com.huawei.jallevio.data.bean.uikit.BottomBarInfo;
import com.huawei.jallevio.data.bean.uikit.TabInfo;
import com.jallevio.uikit.R;

import huawei.widget.HwBottomNavigationView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.shop.AppLog;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.xutils.common.util.DensityUtil;

/**
 * BottomBarUtils
 */

public class BottomBarUtils {
    /**
     * Offset added to a tab position to form its menu item id, so position 2 becomes id 1002;
     * addMenu and removeMenuItem must use the same offset or removal would miss the item.
     */
    private static final int ITEMVIEWOFFSETTAG = 1000;

    private static final String TAG = "BottomBarUtils";

    private static final String sSelected = "selected";

    private static final String sDefault = "default";

    /**
     * Navigation view remembered by the last refreshNavigationBar call and used later by
     * showCartNum; while it is null, showCartNum takes neither branch and changes nothing.
     */
    private static HwBottomNavigationView navView ;

    /**
     * ParseAnimateCallBack
     */
    public interface ParseAnimateCallBack {
        /**
         * Called once per parseTabInfos call, right after the icon loads have been started, with
         * the tabs still holding their resource drawables unless a base64 icon was already
         * decoded.
         */
        void onFinish(BottomBarInfo bottomBarInfo);

        /**
         * Called from checkFinished each time an icon arrives while at least one tab has both
         * bitmaps, so it can fire several times for one parse and may fire before onFinish.
         */
        void onItemDrawableFinish(BottomBarInfo bottomBarInfo);
    }

    /**
     * parseTabInfos
     *
     * @param bottomBarInfo   数据信息
     * @param ctx             ctx
     * @param parseAnimateCallBack parseAnimateCallBack
     */
    public static void parseTabInfos(final BottomBarInfo bottomBarInfo, final Context ctx,
            final ParseAnimateCallBack parseAnimateCallBack) {
        // A null argument is replaced by a fresh BottomBarInfo so the rest of the method and the
        // callbacks always work on a real object.
        BottomBarInfo pBottomBarInfo = bottomBarInfo;
        if (pBottomBarInfo == null) {
            pBottomBarInfo = new BottomBarInfo();
        }
        // The cleaned list is stored back before any icon load starts, because checkFinished reads
        // the tabs from bottomBarInfo, not from this local list.
        ArrayList<TabInfo> pTabInfos = formatTabInfos(ctx, pBottomBarInfo);
        pBottomBarInfo.setTabInfos(pTabInfos);
        for (int i = 0; i < pTabInfos.size(); i++) {
            TabInfo tabInfo = pTabInfos.get(i);
            final String defaultIcon = tabInfo.getDefaultIcon();
            // Both icon loads are started for each tab; URI icons finish later on Glide's
            // callback, while base64 icons are decoded and reported right here, inside the loop.
            parseBitmap(ctx, defaultIcon, tabInfo, pBottomBarInfo, parseAnimateCallBack, true);
            final String selectedIcon = tabInfo.getSelectedIcon();
            parseBitmap(ctx, selectedIcon, tabInfo, pBottomBarInfo, parseAnimateCallBack, false);
        }
        // Runs without waiting for Glide, so the receiver gets the list with its fallback
        // drawables and must rely on onItemDrawableFinish for the loaded icons.
        mCallback(pBottomBarInfo, ctx, parseAnimateCallBack);
    }

    /**
     * tabinfo的校验
     *
     * @param ctx           ctx
     * @param bottomBarInfo bottomBarInfo
     * @return ArrayList
     */
    private static ArrayList<TabInfo> formatTabInfos(Context ctx, BottomBarInfo bottomBarInfo) {
        // Tab id Mine.ordinal() + 1 marks the personal tab; call it M below. With no tab list at
        // all, the result is just the default personal tab.
        ArrayList<TabInfo> pTabInfos = bottomBarInfo.getTabInfos();
        if (pTabInfos != null) {
            if (pTabInfos.size() > 5) {
                // Keeps the first five tabs in a new list so the later removals don't change the
                // list held by bottomBarInfo.
                pTabInfos = new ArrayList<>(pTabInfos.subList(0, 5));
            }
            boolean canFind = false;
            for (int i = 0; i < pTabInfos.size(); i++) {
                TabInfo pTabInfo = pTabInfos.get(i);
                if ((pTabInfo.getTabId()) == TabInfoValues.Mine.ordinal() + 1) {
                    canFind = true;
                    break;
                }
            }
            // When no tab has id M, a default personal tab is appended, dropping the fifth tab
            // first if needed; for example 7 tabs without M become 5, then 4, then 5 again with
            // the default tab last.
            if (!canFind) {
                if (pTabInfos.size() == 5) {
                    pTabInfos.remove(pTabInfos.size() - 1);
                }
                pTabInfos.add(getDefalutTabInfo(ctx));
            }
            ArrayList<TabInfo> ignoreTabInfos = new ArrayList<>();
            for (int i = 0; i < pTabInfos.size(); i++) {
                TabInfo pTabInfo = pTabInfos.get(i);
                // Tabs whose id is above M are collected and then removed in a second pass, since
                // removing while iterating by index would skip the element after each removal.
                if (pTabInfo.getTabId() > TabInfoValues.Mine.ordinal() + 1) {
                    ignoreTabInfos.add(pTabInfo);
                }
            }
            if (ignoreTabInfos.size() >= 0) {
                for (int i = 0; i < ignoreTabInfos.size(); i++) {
                    TabInfo pTabInfo = ignoreTabInfos.get(i);
                    pTabInfos.remove(pTabInfo);
                }
            }
            // Only tabs that arrived without a drawable get a built-in selector, so a drawable
            // already set on a TabInfo is kept.
            for (TabInfo pTabInfo : pTabInfos) {
                if (pTabInfo.getDrawable() == null) {
                    configDrawable(ctx, pTabInfo);
                }
            }
        } else {
            pTabInfos = new ArrayList<>();
            pTabInfos.add(getDefalutTabInfo(ctx));
        }
        return pTabInfos;
    }

    /**
     * Maps tab ids 1 to 5 to the home, category, content, cart and mine selectors, picking the _hw
     * resource set when Env.IS_HUAWEI is true; any other id, such as 0 or 9, falls back to the
     * home selector.
     */
    private static void configDrawable(Context ctx, TabInfo pTabInfo) {
        Drawable selectors = null;
        if (Env.IS_HUAWEI) {
            if (pTabInfo.getTabId() == 1) {
                selectors = ctx.getResources().getDrawable(R.drawable.home_tab_selector_card_hw);
            } else if (pTabInfo.getTabId() == 2) {
                selectors = ctx.getResources().getDrawable(R.drawable.category_tab_selector_card_hw);
            } else if (pTabInfo.getTabId() == 3) {
                selectors = ctx.getResources().getDrawable(R.drawable.content_tab_selector_card_hw);
            } else if (pTabInfo.getTabId() == 4) {
                selectors = ctx.getResources().getDrawable(R.drawable.cart_selector_card_hw);
            } else if (pTabInfo.getTabId() == 5) {
                selectors = ctx.getResources().getDrawable(R.drawable.mine_tab_selector_card_hw);
            }else {
                selectors = ctx.getResources().getDrawable(R.drawable.home_tab_selector_card_hw);
            }

        } else {
            if (pTabInfo.getTabId() == 1) {
                selectors = ctx.getResources().getDrawable(R.drawable.home_tab_selector_card);
            } else if (pTabInfo.getTabId() == 2) {
                selectors = ctx.getResources().getDrawable(R.drawable.category_tab_selector_card);
            } else if (pTabInfo.getTabId() == 3) {
                selectors = ctx.getResources().getDrawable(R.drawable.content_tab_selector_card);
            } else if (pTabInfo.getTabId() == 4) {
                selectors = ctx.getResources().getDrawable(R.drawable.cart_selector_card);
            } else if (pTabInfo.getTabId() == 5) {
                selectors = ctx.getResources().getDrawable(R.drawable.mine_tab_selector_card);
            }else {
                selectors = ctx.getResources().getDrawable(R.drawable.home_tab_selector_card);
            }
        }
        pTabInfo.setDrawable(selectors);
    }

    /**
     * Builds the personal-center tab used when the data has no tab with id M, with the type
     * "personal_center", the name "Mine" and the mine selector for the current Env.IS_HUAWEI
     * setting; no tab id is set here.
     */
    private static TabInfo getDefalutTabInfo(Context ctx) {
        TabInfo pTabInfo = new TabInfo();
        pTabInfo.setTabType("personal_center");
        int resId;
        if (Env.IS_HUAWEI) {
            resId = R.drawable.mine_tab_selector_card_hw;
        } else {
            resId = R.drawable.mine_tab_selector_card;
        }
        Drawable drawable = ctx.getResources().getDrawable(resId);
        pTabInfo.setDrawable(drawable);
        pTabInfo.setTabName("Mine");
        return pTabInfo;
    }

    /**
     * parseBitmap
     *
     * @param ctx             Context
     * @param data            数据 图片地址或base64数据
     * @param tabInfo         tabInfo
     * @param parseAnimateCallBack parseAnimateCallBack
     * @param bottomBarInfo   数据信息
     * @param isDefaultIcon   是否默认图标
     */
    private static void parseBitmap(final Context ctx, final String data, final TabInfo tabInfo,
            final BottomBarInfo bottomBarInfo, final ParseAnimateCallBack parseAnimateCallBack,
            final boolean isDefaultIcon) {
        try {
            // When tabInfo.dataIsUri accepts the string, Glide fetches it as a Bitmap on its own
            // schedule; otherwise the string is handed to BaseUtils.base64ToBitmap and handled at
            // once.
            if (tabInfo.dataIsUri(data)) {
                RequestBuilder<Bitmap> request = Glide.with(ctx).asBitmap();
                request = request.load(data);
                request.into(new SimpleTarget<Bitmap>() {

                    @Override
                    public final void onResourceReady(final Bitmap bitmap,
                            final Transition<? super Bitmap> resultable) {
                        // isDefaultIcon picks which of the tab's two bitmap slots this result
                        // fills; the selector is built only once both slots are filled.
                        if (isDefaultIcon) {
                            tabInfo.setDefaultBitmap(bitmap);
                        } else {
                            tabInfo.setSelectedBitmap(bitmap);
                        }
                        checkFinished(bottomBarInfo, ctx, parseAnimateCallBack);
                    }
                });
            } else {
                // A null non-URI icon is skipped entirely, so that tab never gets both bitmaps and
                // keeps its resource drawable.
                if (null != data) {
                    Bitmap map = BaseUtils.base64ToBitmap(data);
                    if (isDefaultIcon) {
                        tabInfo.setDefaultBitmap(map);
                    } else {
                        tabInfo.setSelectedBitmap(map);
                    }
                    checkFinished(bottomBarInfo, ctx, parseAnimateCallBack);
                }
            }
        } catch (IllegalArgumentException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("parseBitmap exception:").append(e.getMessage());
            String str = sb.toString();
            if (str == null) {
                str = "";
            }
            AppLog.getInstance().error(TAG, str);
        }
    }

    /**
     * @param bottomBarInfo   bottomBarInfo
     * @param ctx             ctx
     * @param parseAnimateCallBack parseAnimateCallBack
     */
    private static void mCallback(final BottomBarInfo bottomBarInfo, final Context ctx,
            final ParseAnimateCallBack parseAnimateCallBack) {
        // A null callback is allowed and simply means nobody is told that parsing has finished.
        if (parseAnimateCallBack != null) {
            parseAnimateCallBack.onFinish(bottomBarInfo);
        }
    }

    /**
     * Runs after every single icon arrives. The first loop only checks whether any tab has both
     * bitmaps; if one does, every complete tab gets a new selector and the callback fires. For
     * example, tab 0's default icon alone does nothing, tab 0's selected icon fires it, and tab
     * 1's default icon fires it again because tab 0 is still complete.
     */
    private static void checkFinished(BottomBarInfo bottomBarInfo,
            Context ctx,
            ParseAnimateCallBack parseAnimateCallBack) {
        ArrayList<TabInfo> tabInfos = bottomBarInfo.getTabInfos();
        // The size is read from the list stored by parseTabInfos, which must already be set before
        // the first icon arrives.
        int size = tabInfos.size();
        boolean canCreate = false;
        for (int i = 0; i < size; i++) {
            TabInfo pTabInfo = tabInfos.get(i);
            if (pTabInfo.getDefaultBitmap() != null && pTabInfo.getSelectedBitmap() != null) {
                canCreate = true;
                break;
            }
        }
        if (canCreate) {
            for (int i = 0; i < size; i++) {
                TabInfo pTabInfo = tabInfos.get(i);
                if (pTabInfo.getDefaultBitmap() != null && pTabInfo.getSelectedBitmap() != null) {
                    Bitmap selectedBitmap = pTabInfo.getSelectedBitmap();
                    Bitmap defaultBitmap = pTabInfo.getDefaultBitmap();
                    Drawable pDrawable = createSelector(selectedBitmap, defaultBitmap, ctx);
                    pTabInfo.setDrawable(pDrawable);
                }
            }
            if (parseAnimateCallBack != null) {
                parseAnimateCallBack.onItemDrawableFinish(bottomBarInfo);
            }
        }
    }

    /**
     * Wraps the two bitmaps in a StateListDrawable whose first matching state wins, so the
     * selected entry must come before the fallback.
     */
    private static Drawable createSelector(Bitmap selectedBitmap,
                Bitmap defaultBitmap, Context ctx) {
        BitmapDrawable selector = new BitmapDrawable(ctx.getResources(), selectedBitmap);
        BitmapDrawable defaultIcon = new BitmapDrawable(ctx.getResources(), defaultBitmap);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, selector);
        // A state array holding 0 matches any state, making the default bitmap the drawable shown
        // whenever the item is not selected.
        states.addState(new int[]{0}, defaultIcon);
        return states;
    }

    /**
     * refreshNavigationBar 刷新菜单
     *
     * @param ctx          ctx
     * @param bottomBarInfo  数据信息
     */
    public static void refreshNavigationBar(Context ctx ,BottomBarInfo bottomBarInfo,
                                            HwBottomNavigationView bottomNavigationBar) {
        // Stored for later showCartNum calls, which look up item views through this reference.
        navView = bottomNavigationBar;
        ArrayList<TabInfo> pTabInfos = bottomBarInfo.getTabInfos();
        int oldSize = bottomNavigationBar.getChildCount();
        int size = pTabInfos.size();
        AppLog.Companion.debug(TAG, oldSize + "=" + size);
        // When the new list is shorter than the current child count, all items are cleared and
        // rebuilt from position 0; for example 3 items and 2 tabs give items 0 and 1 again. This
        // branch sets no red dots and makes no replaceMenuItem calls.
        if (size < oldSize) {
            // 清空现有菜单
            bottomNavigationBar.removeMenuItems();
            for (int i = 0; i < size; i++) {
                TabInfo pTabInfo = pTabInfos.get(i);
                addMenu(bottomNavigationBar, i, pTabInfo.getTabNameWithContext(ctx), pTabInfo.getDrawable());
            }
        } else {
            // 菜单项增加

            int addSize = size - oldSize;
            // For the growing or equal case, only the new positions are appended; for example 3
            // items and 5 tabs add positions 3 and 4. A tab without a drawable is not added here.
            for (int i = 0; i < addSize; i++) {
                TabInfo pTabInfo = pTabInfos.get(oldSize + i);
                Drawable drawable = pTabInfo.getDrawable();
                if (null != drawable) {
                    addMenu(bottomNavigationBar, oldSize + i,
                        pTabInfo.getTabNameWithContext(ctx),
                        drawable);
                }
            }
            // 菜单项修改
            for (int i = 0; i < size; i++) {
                TabInfo pTabInfo = pTabInfos.get(i);
                boolean isDefaultTab = pTabInfo.isDefaultDrawable();
                bottomNavigationBar.replaceMenuItem(
                        pTabInfo.getTabNameWithContext(ctx),
                        pTabInfo.getDrawable(), i, isDefaultTab);
                bottomNavigationBar.notifyDotMessage(i, pTabInfo.showRedDot());
            }
        }

        // A non-empty bgColor string means the data gives its own color, read through
        // getBackgroundColor; otherwise the uikit_navigation_bg resource is used.
        if (!TextUtils.isEmpty(bottomBarInfo.getBgColor())) {
            bottomNavigationBar.setBackgroundColor(bottomBarInfo.getBackgroundColor());
        } else {
            bottomNavigationBar.setBackgroundColor(ctx.getResources().
                    getColor(R.color.uikit_navigation_bg));
        }
        // Styling runs last so it reaches every child view, including any just added.
        changeTextViewStyle(ctx, bottomNavigationBar);
    }

    /**
     * 改变底部菜单的TextView样式
     */
    public static void changeTextViewStyle(Context ctx, HwBottomNavigationView bottomNavigation) {
        // Any exception, such as a child class without an mContent field, ends the loop for the
        // rest of the items and is only logged.
        try {
            int textActiveColor;
            if (Env.IS_HUAWEI) {
                textActiveColor =
                    ctx.getResources().getColor(R.color.huawei_active_color);
            } else {
                textActiveColor =
                    ctx.getResources().getColor(R.color.q_and_a_btn);
            }
            // Active and default colors are set on the view itself, while each item's text view is
            // also recolored directly below.
            bottomNavigation.setActiveColor(textActiveColor);
            bottomNavigation.setDefaultColor(
                ctx.getResources().getColor(R.color.uikit_search_bg));
            for (int i = 0; i < bottomNavigation.getChildCount(); i++) {
                ViewGroup item = (ViewGroup)bottomNavigation.getChildAt(i);
                // Gives every item a minimum height of 49dp converted to pixels, and a transparent
                // background so the bar color set in refreshNavigationBar shows through.
                item.setMinimumHeight(DensityUtil.dip2px(49f));
                item.setBackgroundColor(Color.TRANSPARENT);
                // getDeclaredField throws rather than returning null when the field is missing, so
                // a missing field goes to the catch block, not the null check.
                Field mContent = item.getClass().getDeclaredField("mContent");
                if (null != mContent) {
                    mContent.setAccessible(true);
                    Object mContentValue = mContent.get(item);
                    if (mContentValue instanceof TextView) {
                        TextView mContentTextView = (TextView)mContentValue;
                        if (!Env.IS_HUAWEI) {
                            // When Env.IS_HUAWEI is false, the regular font is loaded from assets
                            // for each item on every call.
                            Typeface typeface1 = Typeface.createFromAsset(ctx.getAssets(), "fonts/Font_Regular.ttf");
                            mContentTextView.setTypeface(typeface1);
                        }
                        // A negative top padding of 2.2dp moves the label up toward the icon.
                        mContentTextView.setPadding(0, -DensityUtil.dip2px(2.2f), 0, 0);
                        mContentTextView.setTextColor(ctx.getResources().getColor(R.color.uikit_search_bg));
                        if (i == 0) {
                            bottomNavigation.setActiveColor(
                                    textActiveColor);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.Companion.debug(TAG, "changeTextViewStyle_exp=" + e.getMessage());
        }
    }

    /**
     * 改变底部菜单的TextView样式
     */
    public static void makeSelectItemBold(Context ctx, int position, HwBottomNavigationView bottomNavigation) {
        // A negative position or a null view or context leaves the bar unchanged.
        if (position < 0 || bottomNavigation == null || ctx == null) {
            return;
        }
        try {
            for (int i = 0; i < bottomNavigation.getChildCount(); i++) {
                View item = bottomNavigation.getChildAt(i);
                if (item != null) {
                    Field mContent = item.getClass().getDeclaredField("mContent");
                    if (null != mContent) {
                        mContent.setAccessible(true);
                        Object mContentValue = mContent.get(item);
                        if (mContentValue instanceof TextView) {
                            TextView mContentTextView = (TextView)mContentValue;
                            // Every label is first reset to the default color, so the previously
                            // selected item loses its highlight before the new one is styled.
                            mContentTextView.setTextColor(ctx.getResources().getColor(R.color.uikit_search_bg));
                            // The item at position gets bold text and huawei_active_color when
                            // Env.IS_HUAWEI is true, or the medium asset font and q_and_a_btn
                            // otherwise; other items keep their typeface when Env.IS_HUAWEI is
                            // true and get the regular font when it is false.
                            if (i == position) {
                                if (Env.IS_HUAWEI) {
                                    mContentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    mContentTextView.setTextColor(ctx.getResources().getColor(R.color.huawei_active_color));
                                } else {
                                    Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/Font_Medium.ttf");
                                    mContentTextView.setTypeface(typeface);
                                    mContentTextView.setTextColor(ctx.getResources().getColor(R.color.q_and_a_btn));
                                }
                            } else {
                                if (!Env.IS_HUAWEI) {
                                    Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/Font_Regular.ttf");
                                    mContentTextView.setTypeface(typeface);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.Companion.debug(TAG, "makeSelectItemBold_exp=" + e.getMessage());
        }
    }

    /**
     * Calls the view's own declared addMenu(int, int, int, CharSequence, Drawable) by reflection,
     * passing the item id as id plus ITEMVIEWOFFSETTAG and 0 for the other two ints. It returns
     * false and logs if the method is missing or the call fails.
     */
    public static boolean addMenu(HwBottomNavigationView bottomNavigation,
                                   int id, CharSequence title, Drawable icon) {
        try {
            Class hwBottomNavigationBar = bottomNavigation.getClass();
            Method method = hwBottomNavigationBar.getDeclaredMethod("addMenu",
                    new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, CharSequence.class, Drawable.class});
            method.setAccessible(true);
            method.invoke(bottomNavigation, 0, (id + ITEMVIEWOFFSETTAG), 0, title, icon);
            return true;
        } catch (Exception e) {
            AppLog.Companion.debug(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Reads the view's mMenu field and removes the item with id position plus ITEMVIEWOFFSETTAG,
     * matching the ids given by addMenu. It works only when that field's class is exactly
     * MenuBuilder, and returns false in every other case.
     */
    private static boolean removeMenuItem(HwBottomNavigationView bottomNavigation, int position) {
        try {
            Class mHwBottomNavigationBarClass = bottomNavigation.getClass();
            Field mMenuField = mHwBottomNavigationBarClass.getDeclaredField("mMenu");
            if (null != mMenuField) {
                mMenuField.setAccessible(true);
                Object mMenuFieldValue = mMenuField.get(bottomNavigation);
                if (mMenuFieldValue.getClass() == Class
                    .forName("com.android.internal.view.menu.MenuBuilder")) {
                    android.view.Menu menu = (android.view.Menu)mMenuFieldValue;
                    menu.removeItem(position + ITEMVIEWOFFSETTAG);
                    return true;
                }
            }
        } catch (Exception e) {
            AppLog.Companion.debug(TAG, e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * Returns the size of the view's mMenu, using the same reflection and MenuBuilder class check
     * as removeMenuItem; it returns 0 when the field can't be read or has another class.
     */
    private static int getMenuItemCount(HwBottomNavigationView bottomNavigation) {
        try {
            Class mHwBottomNavigationBarClass = bottomNavigation.getClass();
            Field mMenuField = mHwBottomNavigationBarClass.getDeclaredField("mMenu");
            if (null != mMenuField) {
                mMenuField.setAccessible(true);
                Object mMenuFieldValue = mMenuField.get(bottomNavigation);
                if (mMenuFieldValue.getClass() == Class
                    .forName("com.android.internal.view.menu.MenuBuilder")) {
                    android.view.Menu menu = (android.view.Menu)mMenuFieldValue;
                    return menu.size();
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * showCartNum
     *
     * @param cartNum 购物车数量
     * @param ctx     ctx
     * @param index   购物车的index
     */
    public static void showCartNum(int cartNum, Context ctx, int index) {
        // Used as the end and bottom margin of the badge, which are always 0.
        final int marginRight = 0;
        // A new badge view is built on every call; only the positive-count branch attaches it to
        // the item.
        TextView cartNumTextView = new TextView(ctx);
        if (cartNum > 0 && navView != null) {
            cartNumTextView.setVisibility(View.VISIBLE);
            // Counts above 99 use the wider 99-plus background, sized font26 by font15, and the
            // search_bar_99_plus string; counts from 1 to 99 use a square font15 badge showing the
            // number.
            if (cartNum > 99) {
                cartNumTextView.setBackgroundResource(com.android.hw.vmalldata.R.drawable.cart_num_99_bg);
                LinearLayout.LayoutParams lp = new
                        LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.width = (int) ctx.getResources().getDimension(com.android.hw.vmalldata.R.dimen.font26);
                lp.height = (int) ctx.getResources().getDimension(com.android.hw.vmalldata.R.dimen.font15);
                cartNumTextView.setText(ctx.getResources().getString(com.android.hw.vmalldata.R.string.search_bar_99_plus));
                cartNumTextView.setLayoutParams(lp);
                cartNumTextView.setIncludeFontPadding(false);
                cartNumTextView.setTextSize(10);
                cartNumTextView.setTextColor(ctx.getResources().getColor(R.color.white));
                if (!Env.IS_HUAWEI) {
                    Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/Font_Regular.ttf");
                    cartNumTextView.setTypeface(typeface);
                }
                cartNumTextView.setGravity(Gravity.CENTER);

            } else {
                cartNumTextView.setBackgroundResource(com.android.hw.vmalldata.R.drawable.cart_num_bg);
                LinearLayout.LayoutParams lp = new
                        LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.width = (int) ctx.getResources().getDimension(com.android.hw.vmalldata.R.dimen.font15);
                lp.height = (int) ctx.getResources().getDimension(com.android.hw.vmalldata.R.dimen.font15);

                cartNumTextView.setLayoutParams(lp);
                cartNumTextView.setText(String.valueOf(cartNum));
                cartNumTextView.setIncludeFontPadding(false);
                cartNumTextView.setTextSize(10);
                cartNumTextView.setTextColor(ctx.getResources().getColor(R.color.white));
                cartNumTextView.setGravity(Gravity.CENTER);
                if (!Env.IS_HUAWEI) {
                    Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/Font_Regular.ttf");
                    cartNumTextView.setTypeface(typeface);
                }
            }

            ViewGroup item = (ViewGroup)navView.getChildAt(index);
            if (null != item) {
                try {
                    // Before the badge is placed, the item's private mTopImage icon gets a top
                    // padding of 2 pixels; a failure here is logged and the badge is still added.
                    Field mIcon = item.getClass().getDeclaredField("mTopImage");
                    if (null != mIcon) {
                        mIcon.setAccessible(true);
                        Object mContentValue = mIcon.get(item);
                        if (mContentValue instanceof ImageView) {
                            ImageView icon = (ImageView)mContentValue;
                            icon.setPadding(0, 2, 0, 0);
                        }
                    }
                } catch (Exception e) {
                    AppLog.Companion.debug(TAG, "changeImage_exp=" + e.getMessage());
                }
            }

            if (null == item) {
                return;
            }

            //移除多余的view
            if (item.getChildCount() > 3) {
                for (int i = 3; i < item.getChildCount(); i++) {
                    item.removeViewAt(i);
                }
            }
            int top = 0;
            // The heights of the children are summed before the badge is added, plus 2dp, and used
            // as a negative top margin that lifts the badge over them; for example children of 60
            // and 30 pixels give a top margin of minus 90 pixels minus 2dp.
            for (int j = 0; j < item.getChildCount(); j++) {
                top += item.getChildAt(j).getHeight();
            }
            top += DensityUtil.dip2px(2f);
            item.addView(cartNumTextView);
            // The badge starts at half the item's width. Width and heights are 0 before the item
            // has been laid out, so the badge then sits unshifted.
            int left = item.getWidth() / 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cartNumTextView.getLayoutParams();
            layoutParams.setMarginStart(left);
            layoutParams.setMarginEnd(marginRight);
            layoutParams.topMargin = -top;
            layoutParams.bottomMargin = marginRight;
            cartNumTextView.setLayoutParams(layoutParams);
        } else if (navView != null) {
            // A zero or negative count removes any badge views past the third child of the item at
            // index.
            ViewGroup item = (ViewGroup) navView.getChildAt(index);
            if (item != null && item.getChildCount() > 3) {
                for (int i = 3; i < item.getChildCount(); i++) {
                    item.removeViewAt(i);
                }
            }
            cartNumTextView.setVisibility(View.GONE);
        }

    }
}
