/*
 * Loads a page description for a numeric page id through UIKitDataManager and renders its JSON
 * floor list in a RecyclerView with a Tangram engine. onCreate registers card and cell types by
 * their string type names and builds the engine. onCreateView binds the engine to the list and
 * wires pull-to-refresh, the error view's retry and load-more on scroll. loadPage and loadMore
 * send their results back to onResult and onError. With cacheEnabled set, each result is stored in
 * country-site preferences, and a null result or an error falls back to that copy before the empty
 * view is shown. pageInfo, hasMore, hasData, firstLoad and scrollOnLoad carry the load state
 * between these steps.
 */
package app.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.Immersion.ImmersionHeightView;
import com.google.gson.Gson;
import com.ixlavik.framework.utils.CommonUtils;
import com.huawei.jallevio.data.bean.uikit.CommonTitleViewData;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.card.FiveColumnCard;
import com.tmall.wireless.tangram.structure.card.FourColumnCard;
import com.tmall.wireless.tangram.structure.card.OnePlusNCard;
import com.tmall.wireless.tangram.support.CardSupport;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;
import com.tmall.wireless.vaf.framework.VafContext;
import com.jallevio.uikit.R;
import com.jallevio.uikit.utils.ErrorHandler;
import com.jallevio.uikit.view.CategoryFooterView;
import com.jallevio.uikit.view.CategoryHeaderView;
import com.jallevio.uikit.view.CommonTitleView;
import com.jallevio.uikit.view.ContentHView;
import com.jallevio.uikit.view.ContentView;
import com.jallevio.uikit.view.CouponCardView;
import com.jallevio.uikit.view.CouponPrdView;
import com.jallevio.uikit.view.CouponsView;
import com.jallevio.uikit.view.CustomBannerView;
import com.jallevio.uikit.view.EmptyView;
import com.jallevio.uikit.view.GridIconView;
import com.jallevio.uikit.view.MoreDataView;
import com.jallevio.uikit.view.PicAndDoubleTextView;
import com.jallevio.uikit.view.PicAndTextView;
import com.jallevio.uikit.view.PicView;
import com.jallevio.uikit.view.PrdSimpleView;
import com.jallevio.uikit.view.ProductHView;
import com.jallevio.uikit.view.ProductView;
import com.jallevio.uikit.view.StaggeredContentView;
import com.jallevio.uikit.view.SubscribeView;
import com.jallevio.uikit.view.ThreeProductView;
import com.jallevio.uikit.view.UIKitSwipeRefreshLayout;

import org.json.JSONArray;

/**
 * A UIKit Fragment which shows a custom page.
 */
public abstract class BaseUiFragment extends BaseFragment implements LoadResultCallback<PageInfo>,
        Refreshable {

    /**
     * The Tangram engine.
     */
    public TangramEngine tangramEngine;

    /**
     * The Inner builder.
     */
    protected TangramBuilder.InnerBuilder innerBuilder;

    /**
     * The Refresh layout.
     */
    protected UIKitSwipeRefreshLayout refreshLayout;

    /**
     * The Recycler view.
     */
    protected RecyclerView recyclerView;

    /**
     * The Cache enabled.
     */
    public boolean cacheEnabled;

    /**
     * The Title view.
     */
    protected CommonTitleView titleView;

    /**
     * The Title container.
     */
    protected ImmersionHeightView titleContainer;

    /**
     * The Progress view.
     */
    private View progressView;

    /**
     * The Exception view.
     */
    protected View exceptionView;

    /**
     * The Error handler.
     */
    protected ErrorHandler errorHandler;

    /**
     * The Page info.
     */
    protected PageInfo pageInfo;

    /**
     * The Has more.
     */
    public boolean hasMore;

    /**
     * The Has data.
     */
    protected boolean hasData;

    /**
     * The First load.
     */
    private boolean firstLoad = true;

    /**
     * The Scroll listener.
     */
    protected RecyclerView.OnScrollListener scrollListener;

    /**
     * The Scroll on load.
     */
    private boolean scrollOnLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder collects every card and cell registration in this method. All of them must
        // come before build() below, because the engine is created from what the builder holds at
        // that point.
        innerBuilder = TangramBuilder.newInnerBuilder(getContext());
        /**
         * 注册自定义卡片
         */
        innerBuilder.registerCard("OneColumnLayout", Type1Card.class);
        // These keys are the card type names that the page JSON passed to setData refers to. The
        // same holds for the cell keys further down.
        innerBuilder.registerCard("TwoColumnLayout", Type2Card.class);
        innerBuilder.registerCard("ThreeColumnLayout", Type3Card.class);
        innerBuilder.registerCard("FourColumnLayout", FourColumnCard.class);
        innerBuilder.registerCard("FiveColumnLayout", FiveColumnCard.class);
        innerBuilder.registerCard("SixColumnLayout", SixColumnCard.class);
        innerBuilder.registerCard("SevenColumnLayout", Type7Card.class);
        innerBuilder.registerCard("EightColumnLayout", EightColumnCard.class);
        innerBuilder.registerCard("NineColumnLayout", NineColumnCard.class);
        innerBuilder.registerCard("TenColumnLayout", Type10Card.class);
        innerBuilder.registerCard("TwelveColumnLayout", Type12Card.class);
        innerBuilder.registerCard("FifteenColumnLayout", FifteenColumnCard.class);
        innerBuilder.registerCard("BannerLayout", AutoBannerCard.class);
        innerBuilder.registerCard("ScrollLayout", ScrollLayoutCard.class);
        innerBuilder.registerCard("StaggeredLayout", StaggeredLayoutCard.class);
        innerBuilder.registerCard("OnePlusNLayout", OnePlusNCard.class);
        /**
         * 注册自定义子组件
         */
        innerBuilder.registerCell("picView", BaseCell.class, PicView.class);
        innerBuilder.registerCell("productHView", BaseCell.class, ProductHView.class);
        innerBuilder.registerCell("threeProductView", BaseCell.class, ThreeProductView.class);
        innerBuilder.registerCell("productView", BaseCell.class, ProductView.class);
        innerBuilder.registerCell("prdSimpleView", BaseCell.class, PrdSimpleView.class);
        innerBuilder.registerCell("picAndTextView", BaseCell.class, PicAndTextView.class);
        innerBuilder.registerCell("commonTitleView", BaseCell.class, CommonTitleView.class);
        innerBuilder.registerCell("contentView", BaseCell.class, ContentView.class);
        innerBuilder.registerCell("contentHView", BaseCell.class, ContentHView.class);
        innerBuilder.registerCell("StaggeredContentView", BaseCell.class, StaggeredContentView.class);
        innerBuilder.registerCell("CategoryHeaderView", BaseCell.class, CategoryHeaderView.class);
        innerBuilder.registerCell("CategoryFooterView", BaseCell.class, CategoryFooterView.class);
        innerBuilder.registerCell("EmptyView", BaseCell.class, EmptyView.class);
        innerBuilder.registerCell("moreDataView", BaseCell.class, MoreDataView.class);
        innerBuilder.registerCell("subscription", BaseCell.class, SubscribeView.class);
        innerBuilder.registerCell("icon_text_list", BaseCell.class, PicAndDoubleTextView.class);
        innerBuilder.registerCell("gridIconView", BaseCell.class, GridIconView.class);
        innerBuilder.registerCell("coupon_card_view", BaseCell.class, CouponCardView.class);
        innerBuilder.registerCell("coupon_item_view", BaseCell.class, CouponsView.class);
        innerBuilder.registerCell("coupon_prd_item_view", BaseCell.class, CouponPrdView.class);
        // The banner view is registered under the numeric type -2 and under the string
        // "container-banner", so data using either key gets the same view.
        innerBuilder.registerCell(-2, CustomBannerView.class);
        innerBuilder.registerCell("container-banner", CustomBannerView.class);

        // Pages that hold sub pages make their page list before any page info arrives.
        initFragments();
        // Subclass registrations run after the built-in ones and still before build(), so a
        // subclass can add card or cell types here.
        registerCards(innerBuilder);

        tangramEngine = innerBuilder.build();
        // These services are attached to the built engine by class. Cells and cards fetch them
        // from the engine at run time.
        tangramEngine.register(MessageCallback.class, UIKitDataManager.getInstance());
        tangramEngine.register(ActionHandler.class, RecommendServiceImpl.getInstance());
        tangramEngine.register(CouponFetcher.class, AnalyticsServiceImpl.getInstance());
        // The subclass hook sees the engine with its three services already registered, but before
        // auto load-more, the template, click support and the card supports are set.
        onEngineReady(tangramEngine);
        tangramEngine.enableAutoLoadMore(true);
        tangramEngine.setVirtualViewTemplate(VirtualViewTemplates.TEMPLATE);
        addClickSupport(tangramEngine);
        tangramEngine.register(CardSupport.class, new CardBackgroundSupport());
        tangramEngine.register(CardLoadSupport.class, new CardLoadSupport());
        // Images in virtual views are loaded through Glide. This needs getContext() to be
        // non-null, which holds once the fragment is attached in onCreate.
        tangramEngine.getService(VafContext.class).setImageLoaderAdapter(new GlideImageLoader(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_ui_fragment, container, false);

        this.titleView = rootView.findViewById(R.id.uikit_fragment_title);
        this.titleContainer = rootView.findViewById(R.id.uikit_fragment_title_container);
        this.recyclerView = rootView.findViewById(R.id.uikit_fragment_recycler_view);
        // Keeps up to 50 off-screen item views ready so that scrolling back does not rebind them.
        this.recyclerView.setItemViewCacheSize(50);

        this.progressView = rootView.findViewById(R.id.uikit_progress_bar);

        // bind engine with your content view, then engine will handle these view's scroll event
        // in other words, just bind once.
        tangramEngine.bindView(recyclerView);
        // 列表加载更多的监听器
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 通知引擎列表已滚动
                tangramEngine.onScrolled();

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast requires the layout manager installed by bindView to be a
                // LinearLayoutManager or a subclass of it.
                int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // With 20 items, reaching position 19 while hasMore is set calls loadMore. Every
                // further scroll event at the bottom calls it again, and loadMore itself does
                // nothing when pageInfo is null or already complete.
                int itemCount = layoutManager.getItemCount();
                // 判断是否滑动到了最后一个item，并且还有更多数据
                if (lastVisibleItemPosition == (itemCount - 1) && hasMore) {
                    // 加载更多数据
                    loadMore();
                }
            }
        };
        this.recyclerView.addOnScrollListener(scrollListener);
        // init swipe refresh layout
        this.refreshLayout = rootView.findViewById(R.id.uikit_fragment_refresh_layout);
        this.refreshLayout.setColorSchemeResources(R.color.q_and_a_btn);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag makes showData replay a scroll event once the new data is set, so the
                // load-more check runs even if the user does not scroll.
                scrollOnLoad = true;
                loadPage();
            }
        });

        // init exception view
        this.exceptionView = rootView.findViewById(R.id.uikit_fragment_exception_layout);
        this.errorHandler = new ErrorHandler(getContext(), exceptionView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollOnLoad = true;
                // Retry replays a scroll event after loading, the same way pull-to-refresh does.
                onRetry();
            }
        });

        // reset load state
        firstLoad = true;
        // A recreated view must show the progress view again on its first load, so both flags are
        // reset here rather than only at field initialisation.
        scrollOnLoad = false;

        return rootView;
    }

    /**
     * On engine ready.
     *
     * @param tangramEngine the tangram engine
     */
    protected void onEngineReady(TangramEngine tangramEngine) {
    }

    /**
     * Sets the engine's click support.
     */
    protected void addClickSupport(TangramEngine tangramEngine) {
        tangramEngine.addSimpleClickSupport(new ToastClickSupport());
    }

    /**
     * The pager's first load of this tab.
     */
    @Override
    public void loadData() {
        // The pager calls this on the tab's first load; it goes through the same path as refresh
        // and retry.
        loadPage();
    }

    @Override
    public void onDestroyView() {
        // unbind the engine from the recycler view.
        tangramEngine.unbindView();

        // The engine is unbound before the view goes away but not destroyed; onDetach destroys it.
        super.onDestroyView();
    }

    /**
     * Makes the list of sub pages a page holds; a plain page has none.
     */
    public void initFragments() {
    }

    /**
     * The error view's retry: loads the page again.
     */
    public void onRetry() {
        loadPage();
    }

    /**
     * Load page info.
     */
    public final void loadPage() {
        // With an empty page id, no request is made and no loading state is shown.
        if (TextUtils.isEmpty(pageId)) {
            return;
        }

        if (pageInfo != null) {
            // hasMore starts from the last page received, until the new result replaces it in
            // showPageInfo.
            hasMore = pageInfo.isLoadMore();
        }

        try {
            // A non-numeric id throws here before any request is made. The catch below then skips
            // the request and the spinner, and firstLoad stays true.
            int targetPageId = Integer.parseInt(pageId); // 获取pageId

            UIKitDataManager.getInstance().loadPage(targetPageId, pageType, this);

            // Only the first load hides the list behind the progress view. Later loads, such as
            // pull-to-refresh, keep the current content on screen.
            if (firstLoad) {
                showLoading();
            }
            firstLoad = false;

        } catch (Exception e) {
            // Ignore: the page id is not a valid number.
        }
    }

    /**
     * Show page info.
     *
     * @param pageInfo the page info
     */
    protected void showPageInfo(PageInfo pageInfo) {
        // Results can arrive after the fragment has left its host, so views are only touched while
        // it is alive.
        if (!isFragmentAlive()) {
            return;
        }

        if (pageInfo != null) {
            this.pageInfo = pageInfo;

            hasMore = this.pageInfo.isLoadMore();
            hasData = true;
            if (this.pageInfo.getTitle() != null) {
                showTitle(this.pageInfo.getTitle());
            }
            // limitItems runs before showData, so a subclass can trim the array in place before
            // the engine sees it.
            limitItems(this.pageInfo.getDataSource());
            showData(this.pageInfo.getDataSource());
            reportPageView(this.pageInfo);
        } else {
            // A null page clears hasData and shows the error view, whose retry calls onRetry.
            hasData = false;
            showEmpty();
        }

    }

    /**
     * 展示标题
     *
     * @param title 标题数据
     */
    protected void showTitle(CommonTitleViewData title) {
        titleView.setVisibility(View.VISIBLE);
        titleContainer.setVisibility(View.VISIBLE);
        try {
            // A non-numeric page id leaves the related page id unset; the page type is still set
            // below.
            int targetPageId = Integer.parseInt(this.pageId);

            title.setRelatedPageId(targetPageId);
        } catch (Exception e) {
            // Ignore: the page id is not a valid number.
        }
        title.setRelatedPageType(this.pageType);

        // With caching on, the title is marked as a first page before it is bound.
        if (this.cacheEnabled) {
            title.setFirstPage(true);
        }
        titleView.bindData(title);
    }

    /**
     * On success.
     *
     * @param bean the bean
     */
    @Override
    public void onResult(PageInfo bean) {
        try {
            if (!isFragmentAlive()) {
                return;
            }

            // A null result is handled like a failure: the cached copy is shown, or, when caching
            // is off or nothing is stored, null reaches showPageInfo and the empty view appears.
            if (bean == null) {
                bean = loadCachedPageInfo();
            } else {
                if (cacheEnabled) {
                    // The data source is taken off before Gson serialises the page and is stored
                    // as its own JSON text. For pageId "12" the keys are "pageInfo12" and
                    // "pageInfo12_dataSource", and loadCachedPageInfo joins the two again.
                    JSONArray dataSource = bean.getDataSource();
                    bean.setDataSource(null);
                    CountrySitePreferences.forCurrentCountry()
                            .saveString("pageInfo" + pageId, new Gson().toJson(bean, PageInfo.class));
                    CountrySitePreferences.forCurrentCountry()
                            .saveString("pageInfo" + pageId + "_dataSource", dataSource == null ? "" : dataSource.toString());
                    // The data source goes back onto the bean so that the page shown below still
                    // has its floors.
                    bean.setDataSource(dataSource);
                }
            }

            showPageInfo(bean);
        } catch (Exception e) {
            // Any exception while storing or showing is only logged at debug level; the screen
            // keeps its current state.
            AppLog.Companion companion = AppLog.companion;
            AppLog.Companion.debug("BaseUIFragment", "onSuccess Exception");
        }
    }

    /**
     * On failure.
     *
     * @param i   the error code
     * @param msg the msg
     */
    @Override
    public void onError(final int i, final String msg) {
        try {
            if (!isFragmentAlive()) {
                return;
            }

            // The pull-to-refresh spinner is stopped here because showData, which normally stops
            // it, may not run on this path.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // With cacheEnabled off, this returns null and the fragment shows the empty view.
            PageInfo pageInfo = loadCachedPageInfo();
            if (pageInfo != null) {
                showPageInfo(pageInfo);
                return;
            }
            hasData = false;
            showEmpty();
        } catch (Exception e) {
            AppLog.Companion companion = AppLog.companion;
            AppLog.Companion.debug("BaseUIFragment", "onFail Exception");
        }
    }

    /**
     * Show data.
     *
     * @param dataSource the data source
     */
    public void showData(JSONArray dataSource) {
        // Loading ends here on every successful path, so the pull-to-refresh spinner stops before
        // the content changes.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // A null data source shows the error view instead of the list.
        if (dataSource != null) {
            showContent();
            tangramEngine.setData(dataSource);
        } else {
            showEmpty();
        }

        if (scrollOnLoad) {
            // The 100 ms delay lets the list lay out the new data. Replaying onScrolled with 0, 0
            // then runs the bottom-of-list check, and it is skipped if the view has been destroyed
            // in the meantime.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null && scrollListener != null) {
                        scrollListener.onScrolled(recyclerView, 0, 0);
                    }
                }
            }, 100);
            // The flag is one-shot, so the next load replays a scroll event only if refresh or
            // retry sets it again.
            scrollOnLoad = false;
        }

    }

    /**
     * Show empty.
     */
    protected void showEmpty() {
        // Each of these three show methods sets the list, the error view and the progress view
        // together, so only one of them is visible at a time.
        refreshLayout.setVisibility(View.GONE);
        errorHandler.showView();
        progressView.setVisibility(View.GONE);
    }

    /**
     * Show content.
     */
    protected void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        errorHandler.hideView();
        progressView.setVisibility(View.GONE);
    }

    /**
     * Show loading.
     */
    protected void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        errorHandler.hideView();
    }

    @Override
    public final void refresh() {
        if (recyclerView != null) {
            // Smoothly scrolls the list back to position 0 and does not reload any data.
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, new RecyclerView.State(), 0);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (tangramEngine != null) {
            // The engine created in onCreate is released here, after onDestroyView has already
            // unbound it from the list.
            tangramEngine.destroy();
        }
    }

    /**
     * Register a card.
     */
    protected void registerCards(TangramBuilder.InnerBuilder innerBuilder) {
    }

    /**
     * Trims the page's floors before they are shown; the base shows them all.
     */
    protected void limitItems(JSONArray dataSource) {
    }

    /**
     * Whether a shown page is reported: only while the fragment is alive.
     */
    protected boolean shouldReport() {
        // A page is reported only while isFragmentAlive() is true.
        return isFragmentAlive();
    }

    /**
     * Reports a shown page as a screen view under its page type.
     */
    protected void reportPageView(PageInfo pageInfo) {
        // Only this fragment's pageType is logged; the pageInfo argument is not read.
        FireBaseManager.logScreenView(pageType);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard and clears the title view's focus when the page pauses.
        CommonUtils.hiddenSoft(getActivity());
        if (null != titleView) {
            titleView.clearFocus();
        }
    }

    /**
     * 加载更多
     */
    public final void loadMore() {
        // Pages that are not loaded yet, or that report their loading as complete, make no
        // request. Results come back through onResult like a full load.
        if (null != this.pageInfo && !this.pageInfo.isLoadComplete()) {
            UIKitDataManager.getInstance().loadMorePageData(this.pageInfo, this);
        }
    }

    /**
     * Load page info from cache.
     *
     * @return the page info
     */
    protected final PageInfo loadCachedPageInfo() {
        if (cacheEnabled) {
            // Both entries default to an empty string when nothing has been stored for this page
            // id.
            String json = CountrySitePreferences.forCurrentCountry().getString("pageInfo" + pageId, "");
            String dataSourceList = CountrySitePreferences.forCurrentCountry().getString("pageInfo" + pageId + "_dataSource", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    PageInfo pageInfo = new Gson().fromJson(json, PageInfo.class);
                    // Any Gson or JSON parse failure is caught below, logged, and makes this
                    // method return null.
                    JSONArray dataSource = new JSONArray(dataSourceList);
                    pageInfo.setDataSource(dataSource);
                    return pageInfo;
                } catch (Exception e) {
                    AppLog.Companion companion = AppLog.companion;
                    AppLog.getInstance().error("BaseUIFragment", "loadPageInfoFromCache error");
                }
            }
        }
        return null;
    }
}
