/*
 * Shows a page's sub pages as a row of sub tabs over a ViewPager2 when the loaded page has any,
 * and otherwise falls back to the base floor list. showSubTabs builds one child fragment per
 * supported sub page: a nested SubTabFragment for type 1 and a WebViewFragment for type 2. The tab
 * row and the pager keep each other's position in step through the tab listener and a page-change
 * callback. initFragments creates the list of child fragments during onCreate, before any page
 * info can arrive.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ixlavik.framework.utils.BaseUtils;
import com.huawei.jallevio.data.bean.uikit.CommonSubTabMemberData;
import com.huawei.jallevio.data.bean.uikit.CommonTitleViewData;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.jallevio.uikit.R;
import com.jallevio.uikit.view.CommonSubTab;

import java.util.ArrayList;
import java.util.List;

public class SubTabFragment extends BaseUiFragment
        implements CommonSubTab.OnPositionChangedListener, CommonSubTab.OnSubTabReselectedListener {
    //子tab布局实例
    private CommonSubTab subTab;
    //viewPager实例
    private ViewPager2 viewPager;
    //viewPager对应的fragment
    private List<Fragment> fragments;
    //viewPager的数据适配器
    private FragmentAdapter pagerAdapter;
    //viewPager当前注册的页面切换回调
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    //是否为嵌套的子页面
    boolean nested;

    /**
     * 初始化二级tab和ViewPager
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout must also contain the sub tab and pager views looked up below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        this.subTab = rootView.findViewById(R.id.uikit_fragment_sub_tab);
        // Register OnPositionChangedListener
        this.subTab.setOnPositionChangedListener(this);
        // This fragment receives both tab selection and tab reselection events.
        this.subTab.setOnSubTabReselectedListener(this);
        this.viewPager = rootView.findViewById(R.id.uikit_fragment_viewpager);
        this.viewPager.setCurrentItem(0);
        return rootView;
    }

    /**
     * The empty overrides mean this page adds no card types and has no engine hook of its own.
     */
    @Override
    protected void registerCards(TangramBuilder.InnerBuilder innerBuilder) {
    }

    @Override
    protected void onEngineReady(TangramEngine tangramEngine) {
    }

    /**
     * 展示页面信息
     *
     * @param bean 页面信息
     */
    @Override
    protected final void showPageInfo(PageInfo bean) {
        // The same alive check as in the base class, because results may arrive late.
        if (!isFragmentAlive()) {
            return;
        }

        if (bean == null) {
            showEmpty();
            return;
        }

        pageInfo = bean;

        hasMore = pageInfo.isLoadMore();

        // Nested pages do not show their own title.
        if (pageInfo.getTitle() != null && !nested) {
            showTitle(pageInfo.getTitle());
        }

        // With no sub pages and no data, the empty view is shown here, and showData(null) below
        // shows it again.
        if ((BaseUtils.isListEmpty(pageInfo.getSubPages())) && (pageInfo.getDataSource() == null)) {
            showEmpty();
        }

        // Sub pages take precedence: if both sub pages and a data source are present, only the
        // tabs are built.
        if (!BaseUtils.isListEmpty(pageInfo.getSubPages())) {
            showSubTabs(pageInfo.getSubPages());
        } else {
            showData(pageInfo.getDataSource());
        }
    }

    /**
     * 展示二级标签
     *
     * @param subTabs 二级标签数据
     */
    protected void showSubTabs(List<CommonSubTabMemberData> subTabs) {
        // The pull-to-refresh spinner stops before the tabs are rebuilt.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        Fragment fragment;
        // remove old fragments to refresh
        fragments.clear();
        // 展示二级tab布局
        List<CommonSubTabMemberData> shownTabs = new ArrayList<>();
        subTab.setVisibility(View.VISIBLE);
        // 切换展示支持的嵌套逻辑
        for (int index = 0; index < subTabs.size(); index++) {
            CommonSubTabMemberData subTab = subTabs.get(index);
            // Each sub tab's data is tagged with this page's id.
            subTab.setPageId(pageId);
            fragment = null;
            // 1: 嵌套页面, 2: 网页
            if (subTab.getRelatedPageType() == 1) {
                // A nested child loads the related page through its own loadPage, so that value
                // must be a numeric page id string.
                fragment = new SubTabFragment();
                ((SubTabFragment) fragment).nested = true;
                ((SubTabFragment) fragment).pageId = subTab.getRelatedPageInfo();
                ((SubTabFragment) fragment).pageType = this.pageType;
            } else   if (subTab.getRelatedPageType() == 2) {
                fragment = new WebViewFragment();
                ((WebViewFragment) fragment).url = subTab.getRelatedPageInfo();
            }

            // Unsupported types are left out of both the fragment list and the tab list, which
            // keeps tab and pager positions aligned. Types [1, 3, 2] give two pages, and pager
            // position 1 is then the web page.
            if (fragment != null) {
                fragments.add(fragment);
                shownTabs.add(subTab);
            }
        }
        subTab.setSubTabs(shownTabs);
        if (fragments.size() > 0) {
            refreshLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);

            // Each rebuild replaces the adapter with one for the new fragment list.
            pagerAdapter = new FragmentAdapter(getActivity(), fragments);
            viewPager.setAdapter(pagerAdapter);

            // The previous callback is removed first so that repeated refreshes do not stack
            // callbacks.
            if (pageChangeCallback != null) {
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // A swipe in the pager moves the tab row's selection and strip to the same
                    // position.
                    subTab.setPosition(position);
                    subTab.tabStrip.setSubTabScrollingOffsets(position, 0);
                }

                @Override
                public void onPageScrollStateChanged(int position) {

                }

                @Override
                public void onPageScrolled(final int i, final float v, final int i1) {
                }
            };
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
            // keep all pages alive so that switching tabs does not recreate them.
            viewPager.setOffscreenPageLimit(fragments.size());
        } else {
            // With no supported sub pages, the floor list stays visible and the pager is hidden.
            refreshLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * 选中二级tab
     *
     * @param position 位置
     */
    @Override
    public final void selectTab(int position) {
        if (!isFragmentAlive()) {
            return;
        }

        if (viewPager != null) {
            // Called from the tab row when a tab is chosen; it moves the pager to that page.
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 二级tab处于出现在用户面前的状态
     *
     * @param isVisible 是否可见
     */
    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        if (!isFragmentAlive()) {
            return;
        }

        if (isVisible) {
            if (!BaseUtils.isListEmpty(fragments)) {
                // On becoming visible, the child at the pager's current position is refreshed. A
                // web page loads its URL the first time and scrolls to the top, and a page
                // fragment scrolls its list to the top.
                Fragment targetFragment = fragments.get(viewPager.getCurrentItem());
                if (targetFragment instanceof Refreshable) {
                    ((Refreshable) targetFragment).refresh();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化ViewPager2对应的fragment列表
     */
    @Override
    public final void initFragments() {
        // Runs from the base onCreate, so the list exists before showSubTabs clears and fills it.
        fragments = new ArrayList<>();
    }

    @Override
    public void onRetry() {
        // Retry reloads the whole page, which also rebuilds the sub tabs.
        loadPage();
    }
}
