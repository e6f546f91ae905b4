/*
 * Activity for a configurable page that shows either Tangram content in a RecyclerView or a row of
 * sub-tabs backed by a ViewPager2. onCreate reads the page id, binds views and the engine, sets a
 * retry handler and calls requestData; onResult handles the returned PageInfo, filling the title
 * and building one fragment per supported sub-page, with tab data and fragments kept in the same
 * order. Tab clicks move the pager, PageChangeCallback moves the tab on swipes, and the current
 * fragment is refreshed when the tab bar becomes visible.
 */
package app.shop;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.huawei.jallevio.data.bean.uikit.CommonSubTabMemberData;
import com.huawei.jallevio.data.bean.uikit.CommonTitleViewData;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.jallevio.uikit.R;
import com.jallevio.uikit.utils.ErrorHandler;
import com.jallevio.uikit.view.CommonSubTab;
import com.jallevio.uikit.view.CommonTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可配置的页面
 */
@Route(path = "/page/uikitactivity")
public class UikitPageActivity extends BaseTangramActivity
        implements CommonSubTab.OnTabClickListener, CommonSubTab.OnVisibilityChangeListener {

    protected CommonTitleView titleView;
    protected CommonSubTab subTab;
    protected ViewPager2 viewPager;

    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uikit_activity_empty);

        SafeIntentEx intentEx = new SafeIntentEx(getIntent());
        // The integer extra defaults to -1; a text pageId extra, when present, replaces it after
        // BaseUtils.string2Int converts it.
        pageId = intentEx.getIntExtra("pageId", -1);
        // A page link (store://app.example/page/uikitactivity?pageId=N, RouterUtils) brings it as text.
        if (intentEx.getStringExtra("pageId") != null) {
            pageId = BaseUtils.string2Int(intentEx.getStringExtra("pageId"));
        }

        titleView = findViewById(R.id.uikit_activity_title);
        subTab = findViewById(R.id.uikit_activity_sub_tab);

        recyclerView = findViewById(R.id.uikit_activity_recycleview);
        recyclerView = recyclerView;
        engine.bindView(recyclerView);
        recyclerView.addOnScrollListener(new ScrollDelegate(UikitPageActivity.this));

        viewPager = findViewById(R.id.uikit_activity_viewpager);

        // Retry from the exception layout runs requestData again, the same path as the first load.
        errorHandler = new ErrorHandler(this, findViewById(R.id.uikit_activity_exception_layout), new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                requestData();
            }
        });

        requestData();
    }

    @Override
    protected final void onEngineCreated(final TangramEngine engine) {
        // 当有自定义的组件时在这里增加相应的处理逻辑
    }


    @Override
    protected final void registerCustomCells(TangramBuilder.InnerBuilder builder) {
        // 这里用于增加自定义的组件与映射
    }

    @Override
    public final void onResult(final PageInfo result) {
        // Results that arrive after destruction are dropped, so no views are touched.
        if (isDestroyed()) {
            return;
        }
        if (result == null) {
            this.showEmpty();
            return;
        }

        // 标题
        if (result.getTitle() != null) {
            CommonTitleViewData d = result.getTitle();
            // Title data is tagged with this page's name and id, and the title bar is shown only
            // when a title exists.
            d.setRelatedPageType(getPageName());
            d.setRelatedPageId(getPageId());
            titleView.setVisibility(View.VISIBLE);
            titleView.bindData(d);
        }

        if (BaseUtils.isListEmpty(result.getSubPages()) &&
                result.getDataSource() == null) {
            this.showEmpty();
        }
        // 分项
        if (!BaseUtils.isListEmpty(result.getSubPages())) {
            List<CommonSubTabMemberData> subPages = result.getSubPages();
            List<CommonSubTabMemberData> shownPages = new ArrayList<>();
            subTab.setVisibility(View.VISIBLE);
            for (int i = 0; i < subPages.size(); i++) {
                CommonSubTabMemberData info = subPages.get(i);
                // Each tab records the parent page id as text.
                info.setPageId(pageId + "");
                Fragment fragment;
                // Type 1 opens a nested SubTabFragment using the related page info as its page id;
                // type 2 opens a WebViewFragment using it as the URL; other types get no fragment.
                if (info.getRelatedPageType() == 1) {
                    fragment = new SubTabFragment();
                    SubTabFragment f = (SubTabFragment) fragment;
                    f.nested = true;
                    f.pageId = info.getRelatedPageInfo();
                } else if (info.getRelatedPageType() == 2) {
                    fragment = new WebViewFragment();
                    WebViewFragment f = (WebViewFragment) fragment;
                    f.url = info.getRelatedPageInfo();
                } else {
                    fragment = null;
                }
                // Unsupported entries are left out of both lists, so tab index i and fragment
                // index i name the same page, which selectTab and onVisibilityChanged rely on.
                if (fragment != null) {
                    this.fragments.add(fragment);
                    shownPages.add(info);
                }
            }
            subTab.setTabData(shownPages);

            if (fragments.size() > 0) {
                viewPager.setVisibility(View.VISIBLE);
                pagerAdapter = new FragmentAdapter(this, fragments);
                viewPager.setAdapter(pagerAdapter);
                viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));
                // The offscreen limit equals the page count, so every page stays within the
                // retained range.
                viewPager.setOffscreenPageLimit(fragments.size());
            } else {
                // With no supported sub-page the pager is hidden, while the tab bar stays visible
                // with an empty list.
                viewPager.setVisibility(View.GONE);
            }

        } else {
            // Without sub-pages, the page's data source is shown through showData.
            showData(result.getDataSource());
        }

    }


    @Override
    public final void selectTab(int position) {
        // Tab position equals pager index because both lists are built in the same order.
        viewPager.setCurrentItem(position);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Only on becoming visible is the current fragment refreshed, and only when it implements
        // Refreshable.
        if (visible) {
            int currentIndex = viewPager.getCurrentItem();
            Fragment fragment = fragments.get(currentIndex);
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        }
    }
}
