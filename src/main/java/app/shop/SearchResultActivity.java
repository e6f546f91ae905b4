/*
 * Shows the product results for a search keyword, with sort tabs, a list/grid switch, and paging
 * when the list is scrolled to its end. Every query goes out through SearchManager.queryProduct,
 * and its answer arrives as a QueryPrdResp event on the main thread. A matching answer is merged
 * into productList, and its product IDs are sent in a tag-photo request. A TagPhotoEntity event
 * then rebuilds the whole Tangram data source from productList and passes it to showPage. The
 * keyword, sort fields, page number and loading flags are shared by all these steps.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.Immersion.ImmersionUtil;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.google.gson.Gson;
import com.dorbebex.global.R;
import com.dorbebex.global.home.entities.TagPhoto;
import com.dorbebex.global.home.entities.TagPhotoEntity;
import com.dorbebex.global.search.entities.ProductModelInfo;
import com.dorbebex.global.search.entities.QueryPrdResp;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.huawei.jallevio.data.bean.uikit.BaseUIData;
import com.huawei.jallevio.data.bean.uikit.CommonTitleViewData;
import com.huawei.jallevio.data.bean.uikit.FloorInfo;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.huawei.jallevio.data.bean.uikit.ProductData;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.jallevio.uikit.manager.DapMoudleReportManager;
import com.jallevio.uikit.utils.ErrorHandler;

import huawei.widget.HwImageView;
import huawei.widget.HwSearchView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

@Route(path = "/page/searchresult")
public class SearchResultActivity extends BaseTangramActivity implements View.OnClickListener {
    private SearchManager requester;

    /**
     * Last accepted successful response, kept so the tag-photo handler can check its result type.
     */
    private QueryPrdResp queryResp;

    private HwImageView backButton;

    private HwSearchView searchView;

    private View searchButton;

    private HwImageView changeButton;

    private CustomFontTextView popularityDefault;

    private CustomFontTextView popularityTitle;

    private CustomFontTextView latestTitle;

    private CustomFontTextView priceTitle;

    private ImageView priceIcon;

    private View orderGroup;

    private View emptyLayout;

    private String keyWord;

    private String defaultHint;

    /**
     * Price direction: "asc" or "desc" while sorting by price, otherwise empty. Responses carrying
     * another value are dropped as old data.
     */
    private String sortType = "";

    /**
     * Set by loadMore and cleared by any search response, so scrolling can't start a second
     * next-page request while one is pending.
     */
    private boolean isLoading;

    /**
     * Products shown so far. The first page of a search replaces it, and each further page is
     * appended to it.
     */
    private List<ProductModelInfo> productList;

    /**
     * Active sort tab: 0 default, 3 popularity, 2 latest, 1 price, as set in onClick and read by
     * updateSortUI. A response for another field is ignored.
     */
    private int sortField = 0;

    /**
     * Sort code handed to pageInfo.setSortType: 0 for default and popularity, 1 for latest, 3 for
     * price ascending, 4 for price descending.
     */
    private int sortOrder = 0;

    private boolean gridMode = false;

    /**
     * Page number of the last accepted response. loadMore asks for the page after it without
     * changing it.
     */
    private int pageNum = 1;

    /**
     * Lets the scroll listener fetch more pages. It is set when showPage gets a page marked
     * loadMore and cleared once productList holds totalCount items.
     */
    private boolean hasMore;

    public int totalCount = 0;

    /**
     * True while the awaited response is a next page, so onEvent appends to productList instead of
     * replacing it and reports a failure with a toast.
     */
    public boolean loadMore = false;

    private EditText searchEdit;

    /**
     * Reads the keyword and page id from the intent, wires the search bar, sort tabs and result
     * list, then starts the first query. EventBus registration comes before requestData, so the
     * activity is already subscribed when a response event comes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uikit_activity_search_result);

        SafeIntentEx safeIntent = new SafeIntentEx(getIntent());
        try {
            // A missing or non-numeric pageId extra falls back to 5.
            pageId = Integer.parseInt(safeIntent.getStringExtra("pageId"));
        } catch (Exception e) {
            pageId = 5;
        }

        pageName = "search";
        requester = new SearchManager(this);
        keyWord = safeIntent.getStringExtra("search_key_word");
        SearchHistory.record(keyWord);

        FireBaseManager.init(AppContext.getInstance2());

        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.uikit_search_result_view);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                engine.onScrolled();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The scroll check assumes a LinearLayoutManager. When the last item is fully in
                // view and hasMore is set, loadMore is called, and its isLoading guard absorbs the
                // repeated scroll callbacks.
                int lastItemVisibleCompletely = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastItemVisibleCompletely == layoutManager.getItemCount() - 1) {
                    // 最后一条完全可见
                    if (hasMore) {
                        loadMore();
                    }
                }
            }
        });

        // adjust status bar
        ImmersionUtil.setStatusBarWithDarkMode(this);
        backButton = findViewById(R.id.search_result_action_bar_back);
        searchView = findViewById(R.id.search_result_view);
        searchButton = findViewById(R.id.search_result_action_bar_search);
        changeButton = findViewById(R.id.search_result_action_bar_change);
        searchEdit = findViewById(com.jallevio.login.R.id.search_src_text);
        backButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        ImageView searchIcon = findViewById(R.id.search_src_icon);
        searchIcon.setColorFilter(getResources().getColor(com.jallevio.uikit.R.color.uikit_subTab_bg));
        SearchView.SearchAutoComplete searchText = findViewById(com.jallevio.login.R.id.search_src_text);

        searchText.setHintTextColor(getResources().getColor(com.jallevio.uikit.R.color.uikit_color_secondary));
        searchText.setTextColor(getResources().getColor(com.jallevio.uikit.R.color.uikit_color_secondary));
        // Puts the intent keyword into the box without submitting it, because the first query is
        // started by requestData at the end of onCreate.
        searchView.setQuery(keyWord, false);
        // The hint is the default search word when one exists. doSearch later uses that hint in
        // place of a blank query.
        defaultHint = SearchManager.getDefaultSearchWord();
        if (!TextUtils.isEmpty(defaultHint)) {
            searchView.setQueryHint(defaultHint);
        } else {
            searchView.setQueryHint(getString(R.string.common_title_view_search));
        }

        // The keyboard action on the text field, focus on the search view and query submit all
        // lead to doSearch or the button swap, through small listener classes that hold this
        // activity.
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        popularityDefault = findViewById(R.id.uikit_popularity_default);
        popularityDefault.setOnClickListener(this);
        popularityTitle = findViewById(R.id.uikit_popularity_title);
        popularityTitle.setOnClickListener(this);
        latestTitle = findViewById(R.id.uikit_latest_title);
        latestTitle.setOnClickListener(this);
        View priceLayout = findViewById(R.id.uikit_price_layout);
        priceLayout.setOnClickListener(this);

        priceTitle = findViewById(R.id.uikit_price_title);
        priceIcon = findViewById(R.id.uikit_price_icon);

        orderGroup = findViewById(R.id.order_group);

        emptyLayout = findViewById(R.id.search_empty_layout);

        View exceptionLayout = findViewById(R.id.uikit_exception_layout);
        // The retry button on the error layout reruns the first-page query with the current
        // keyword and sort.
        errorHandler = new ErrorHandler(this, exceptionLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        engine.bindView(recyclerView);
        recyclerView.addOnScrollListener(new ScrollDelegate(this));

        // Styles the tabs for the initial default sort (field 0) before any data is shown.
        updateSortUI();
        // pageInfo must exist before requestData, which sets its load flags.
        pageInfo = new PageInfo();
        requestData();
    }

    /**
     * 请求搜索商品数据
     */
    @Override
    public final void requestData() {
        // Starts again from page 1 with the current keyword and sort. loadMore is cleared so the
        // response replaces productList instead of extending it.
        loadMore = false;
        pageNum = 1;

        // 重置 pageinfo 准备加载更多
        pageInfo.setLoadComplete(false);
        pageInfo.setLoadMore(true);
        requester.queryProduct(keyWord, sortField, sortType, pageNum);
    }

    @Override
    public final void loadMore() {

        // Only one next-page request runs at a time. isLoading is cleared when any QueryPrdResp
        // arrives.
        if (isLoading) {
            return;
        }
        loadMore = true;
        isLoading = true;
        // Asks for the page after the last accepted one; for example, pageNum 2 requests page 3.
        requester.queryProduct(keyWord, sortField, sortType, pageNum + 1);
    }

    /**
     * Displays a prepared PageInfo and picks between two empty states. A null page or a null data
     * source uses the base empty view, and an empty array shows the search empty layout. Only a
     * non-empty page becomes this.pageInfo.
     */
    public final void showPage(PageInfo pageInfo) {
        // The page-load report is sent before the destroyed check, so it goes out even when
        // nothing is drawn.
        ReportMoudleBean mereportMoudleBean = new ReportMoudleBean();
        mereportMoudleBean.setPageId(String.valueOf(pageId));
        mereportMoudleBean.setPageType(pageName);
        DapMoudleReportManager.getInstance().reportPageLoad(this, "110000006", mereportMoudleBean);
        if (isDestroyed()) {
            return;
        }

        if (pageInfo == null) {
            orderGroup.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            super.showEmpty();
            return;
        }

        // 设置title内容
        if (pageInfo.getTitle() != null) {
            CommonTitleViewData titleData = pageInfo.getTitle();
            titleData.setKey_layout_type("5");
            titleData.setKey_text_title(keyWord);
        }

        JSONArray dataSource = pageInfo.getDataSource();
        if (dataSource == null) {
            orderGroup.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            super.showEmpty();
            return;
        }

        if (dataSource.length() == 0) {
            orderGroup.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        this.pageInfo = pageInfo;
        // hasMore is only raised here. It is lowered in onEvent once all totalCount items are
        // loaded.
        if (pageInfo.isLoadMore()) {
            hasMore = true;
        }

        emptyLayout.setVisibility(View.GONE);

        orderGroup.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        // In grid mode the page is passed through switchPageColumn with true before drawing, so a
        // freshly built data source keeps the grid setting.
        if (gridMode) {
            UIKitDataManager.switchPageColumn(this.pageInfo, true);
            showData(this.pageInfo.getDataSource());
        } else {
            showData(pageInfo.getDataSource());
        }
    }

    @Override
    public final void onEngineCreated(TangramEngine engine) {
        // Tangram cell clicks go to ToastClickSupport.
        engine.addSimpleClickSupport(new ToastClickSupport());
    }

    /**
     * The bar buttons (back, layout switch, search) are handled first and return. Every other id
     * counts as a sort tab: it needs a network connection, and it ends by scrolling to the top and
     * reloading page 1 with the new sort.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        boolean isDone = true;

        switch (id) {
            case R.id.search_result_action_bar_back:
                finish();
                break;

            case R.id.search_result_action_bar_change:
                // The switch only takes effect once a page has loaded. Without pageInfo, gridMode
                // stays as it is, and the icon is still set from gridMode.
                boolean newGridMode = !gridMode;
                if (pageInfo != null) {
                    gridMode = newGridMode;
                    UIKitDataManager.switchPageColumn(pageInfo, gridMode);

                    // 切换后重绘页面
                    showData(pageInfo.getDataSource());
                }

                changeButton.setImageResource(gridMode ? R.drawable.list_icon : R.drawable.app_icon);
                break;

            case R.id.search_result_action_bar_search:
                doSearch();
                break;
            default:
                isDone = false;
                break;
        }

        if (isDone) {
            AppLog.getInstance().info("UIKitSearchResultActivity", "have done");
            // 已经响应了
            return;
        }

        if (!BaseUtils.isConnectionAvailable(this)) {
            ToastUtils.getInstance()
                    .showImageToast(this, getString(R.string.net_error_toast), null, Toast.LENGTH_SHORT);
            return;
        }

        if (id == R.id.uikit_popularity_default) {
            sortField = 0;
            sortOrder = 0;
            sortType = "";
        } else if (id == R.id.uikit_popularity_title) {
            sortField = 3;
            sortOrder = 0;
            sortType = "";
        } else if (id == R.id.uikit_latest_title) {
            sortField = 2;
            sortOrder = 1;
            sortType = "";
        } else if (id == R.id.uikit_price_layout) {
            // Price is the one tab that toggles. From "" or "desc" it becomes "asc" (order 3), and
            // the next click gives "desc" (order 4), so repeated clicks go asc, desc, asc.
            sortField = 1;
            if (sortType.equals("asc")) {
                sortType = "desc";
                sortOrder = 4;
            } else {
                sortType = "asc";
                sortOrder = 3;
            }
        }

        pageInfo.setSortType(sortOrder);

        recyclerView.smoothScrollToPosition(0);

        updateSortUI();
        // sortField and sortType change before the request is sent, so responses for the previous
        // sort fail onEvent's match and are dropped.
        requestData();
    }

    /**
     * Runs a new search from the search box, started by the button, the keyboard search key or a
     * query submit. It empties the current results, resolves the keyword, resets to page 1 and the
     * default sort, and sends the query. Nothing is sent without a network connection or with a
     * blank keyword.
     */
    final void doSearch() {
        if (!BaseUtils.isConnectionAvailable(this)) {
            ToastUtils.getInstance()
                    .showImageToast(this, getString(R.string.net_error_toast), null, Toast.LENGTH_SHORT);
            return;
        }

        if (productList != null) {
            productList.clear();
        }

        loadMore = false; // 一定要将加载更多状态重置为默认
        searchView.clearFocus();
        CommonUtils.hiddenSoft(this);
        String searchKey = searchView.getQuery().toString();
        // A blank box falls back to the hint the view currently shows, but only when a default
        // search word was found in onCreate. Otherwise the blank keyword is rejected with a toast.
        String defaultHint = searchView.getQueryHint() == null ? "" : searchView.getQueryHint().toString();
        if (TextUtils.isEmpty(searchKey.trim())) {
            if (TextUtils.isEmpty(this.defaultHint)) {
                searchKey = "";
            } else {
                searchKey = defaultHint;
            }
        }

        if (TextUtils.isEmpty(searchKey.trim())) {
            ToastUtils.getInstance()
                    .showImageToast(this, getString(com.jallevio.login.R.string.search_keyword_empty), null,
                            Toast.LENGTH_SHORT);
            return;
        }

        // Storing the keyword lets later pages, sort changes and retries reuse it.
        keyWord = searchKey;
        searchView.setQuery(searchKey, false);

        recyclerView.smoothScrollToPosition(0);

        pageNum = 1;
        // Each new search returns to the default tab: field 0 with no price direction.
        sortField = 0;
        sortType = "";
        updateSortUI();
        requester.queryProduct(searchKey, sortField, sortType, pageNum);
    }

    @Override
    public final void registerCustomCells(TangramBuilder.InnerBuilder builder) {
    }

    /**
     * Hides the sort bar and the list along with the base empty view; showContent shows them
     * again.
     */
    @Override
    public final void showEmpty() {
        orderGroup.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        super.showEmpty();
    }

    @Override
    public final void showContent() {
        orderGroup.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        super.showContent();
    }

    /**
     * Highlights the tab matching sortField and sets the price arrow: up for "asc", down for
     * "desc", and the neutral arrow when another tab is active, tinted only in dark mode.
     */
    private void updateSortUI() {
        setSortTextStyle(popularityDefault, sortField == 0);
        setSortTextStyle(popularityTitle, sortField == 3);
        setSortTextStyle(latestTitle, sortField == 2);
        setSortTextStyle(priceTitle, sortField == 1);

        if (sortField == 1) {
            if (sortType.equals("asc")) {
                priceIcon.setImageResource(R.drawable.icon_arrow_up_brand);
            } else {
                priceIcon.setImageResource(R.drawable.icon_arrow_down_brand);
            }
            priceIcon.setColorFilter(getResources().getColor(com.jallevio.login.R.color.transparent));
        } else {
            priceIcon.setImageResource(R.drawable.icon_arrow_default);
            if (UIUtils.isDarkMode(getResources().getConfiguration())) {
                priceIcon.setColorFilter(getResources().getColor(com.jallevio.login.R.color.font_color_6));
            }
        }
    }

    /**
     * The active tab gets the brand colour and the medium font; the others get font_color_6 and
     * the regular font.
     */
    private void setSortTextStyle(CustomFontTextView textView, boolean focused) {
        int color = getResources().getColor(com.jallevio.login.R.color.font_color_6);
        int focusedColor = getResources().getColor(R.color.brand_color);
        if (focused) {
            textView.setTextColor(focusedColor);
            textView.setTypeface(SearchResultActivity.this, "fonts/Font_Medium.ttf");
        } else {
            textView.setTextColor(color);
            textView.setTypeface(SearchResultActivity.this, "fonts/Font_Regular.ttf");
        }
    }

    /**
     * Swaps the two action-bar buttons: true shows the search button and hides the layout switch,
     * and false does the reverse. Focus and empty results pass true, and a first-page result with
     * products passes false.
     */
    void toggleSearchIcon(boolean expanded) {
        changeButton.setVisibility(expanded ? View.GONE : View.VISIBLE);
        searchButton.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes the activity without an exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Unregisters from EventBus so events stop reaching a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到搜索结果
     *
     * @param respPrd 产品信息请求结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryPrdResp respPrd) {
        // Handles a product query response, clearing isLoading first whatever the outcome. Only
        // responses of result type 1 whose sortField and sortType match the current ones are
        // merged, and the others are logged as old data. After that, the empty or content state is
        // chosen from productList, and a failed next-page load removes the footer and redraws.
        isLoading = false;
        if (isFinishing()) {
            AppLog.Companion.warn("UIKitSearchResultActivity", "got activity is finishing");
            return;
        }

        if (respPrd.getResultType() == 1) {
            orderGroup.setVisibility(View.VISIBLE);
            if (sortField != respPrd.getSortField()) {
                AppLog.Companion.warn("UIKitSearchResultActivity", "old data ignore");
                ProgressDialogUtil.dismissProgress();
            } else {
                String cmpSortType = respPrd.getSortType();
                // A null or empty sort type on the response matches only an empty current
                // sortType, so the default sort's "" matches a response with none. Otherwise the
                // two strings must be equal.
                if (TextUtils.isEmpty(cmpSortType) ? TextUtils.isEmpty(sortType) : cmpSortType.equals(sortType)) {
                    if (respPrd.isSuccess()) {
                        queryResp = respPrd;
                        if (loadMore) {
                            productList.addAll(queryResp.getResultList());
                        } else {
                            productList = queryResp.getResultList(); // 首次搜索，不用增量更新
                        }

                        totalCount = queryResp.getTotalCount();
                        // pageNum is taken from the response, so loadMore's next request follows
                        // the page actually received.
                        pageNum = queryResp.getPageNum();
                        // Paging stops once the merged list reaches the total; for example, 25
                        // items held against a totalCount of 25 clears hasMore.
                        if (productList.size() >= totalCount) {
                            hasMore = false;
                        }
                        // 查询标签图片
                        SearchManager searchManager = requester;
                        // This local productList holds only the new page, so tag photos are
                        // requested only for the products that just arrived, while the field keeps
                        // the whole list.
                        List<ProductModelInfo> productList = queryResp.getResultList();
                        if (BaseUtils.isListEmpty(productList)) {
                            AppLog.Companion.warn("SearchManager", "getTagPhotoData is null");
                        } else {
                            List<Long> prdIds = new ArrayList<>();
                            for (ProductModelInfo info : productList) {
                                prdIds.add(info.getProductId());
                            }
                            // The IDs are sent as a JSON array string in the productIDs parameter.
                            String skuIdStr = new Gson().toJson(prdIds);
                            ArrayMap<String, String> paramMap = URLUtils.initRequestParams();
                            paramMap.put("productIDs", skuIdStr);
                            HttpClient.execute(new ProductTagRequest(searchManager.appContext, paramMap));
                        }
                    } else {
                        // pageNum still names the last page shown, so the next load asks for the failed page again.
                        ProgressDialogUtil.dismissProgress();
                    }
                } else {
                    AppLog.Companion.warn("UIKitSearchResultActivity", "old data ignore");
                    ProgressDialogUtil.dismissProgress();
                }
            }
        }

        // This runs for every response, accepted or not. An empty or missing productList shows the
        // empty layout and the search button.
        if (BaseUtils.isListEmpty(productList)) {
            toggleSearchIcon(true);
            orderGroup.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            ProgressDialogUtil.dismissProgress();
        } else {
            // After a first-page result with products, the layout switch comes back; next-page
            // results leave the bar as it is.
            if (!loadMore) {
                toggleSearchIcon(false);
            }
        }

        // A failed next page leaves the list as it was and shows a network toast. It also removes
        // the second floor when the data source has exactly two, which in data sources built by
        // the tag-photo handler is the moreDataView footer.
        if (loadMore && !respPrd.isSuccess()) {
            ToastUtils.getInstance().showImageToast(this, getString(R.string.net_error_toast), null,
                    Toast.LENGTH_SHORT);
            JSONArray dataSource = pageInfo.getDataSource();
            if (dataSource != null && dataSource.length() == 2) {
                dataSource.remove(1);
            }
            showPage(pageInfo);
        }
    }

    /**
     * 更新 ITAG 图片并展示
     *
     * @param tagData 标签数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagPhotoEntity tagData) {
        // Attaches tag images to the held products and rebuilds the whole result page from
        // productList, so every page received so far is redrawn, not only the newest.
        if (isFinishing()) {
            AppLog.Companion.warn("UIKitSearchResultActivity", "got activity is finishing");
            return;
        }

        List<TagPhoto> photoList = tagData.getPhotoList();
        if (!BaseUtils.isListEmpty(photoList)) {
            // Matches tags to products by product ID across the whole list. Each match gets an
            // image path that PathUtils builds from the tag's path and name.
            for (TagPhoto tagPhoto : photoList) {
                for (int i = 0; i < productList.size(); i++) {
                    ProductModelInfo info = productList.get(i);
                    if (tagPhoto.getId() == info.getProductId()) {
                        info.setTagPhoto(
                                PathUtils.getImageRealPath(tagPhoto.getPath(), "", tagPhoto.getName()));
                        productList.set(i, info);
                    }
                }
            }
        }

        // 处理列表数据
        if (queryResp.getResultType() == 1) {
            // Each product becomes a productHView cell with promotions shown.
            List<BaseUIData> productItems = new ArrayList<>();
            if (productList != null) {
                for (int i = 0; i < productList.size(); i++) {
                    ProductData listProductData = new ProductData();
                    ProductModelInfo info = productList.get(i);
                    listProductData.setPrdId(info.getProductId() + "");
                    listProductData.setPrdName(info.getName());
                    listProductData.setPhotoPath(info.getPhotoPath());
                    listProductData.setPhotoName(info.getPhotoName());
                    // A promo price above zero becomes the current price, and the regular price is
                    // kept as the origin price. For example, promo 79 and price 99 show 79 with 99
                    // as the origin; a zero promo price shows only the regular price.
                    if (info.getPromoPrice().compareTo(new BigDecimal(0)) == 1) {
                        listProductData.setCurrentPrice(info.getPromoPrice());
                        listProductData.setOriginPrice(info.getPrice());
                    } else {
                        listProductData.setCurrentPrice(info.getPrice());
                    }

                    listProductData.setPriceMode(info.getPriceMode());
                    listProductData.setButtonMode(info.getButtonMode());
                    listProductData.setSkuCode(info.getSkucode());
                    // The more-options tag appears only for products with more than one SKU.
                    listProductData.setShowMoreTag(info.getSkuCount() > 1);
                    listProductData.setGoodReviewRate(info.getGoodRate());
                    listProductData.setReviewCount(new BigDecimal(info.getRateCount()));
                    listProductData.setPrdPromotion(info.getPromotionInfo());

                    listProductData.setType("productHView");
                    listProductData.setShowPromotion(true);
                    productItems.add(listProductData);
                }
            }

            // 处理下一页
            if (pageNum * 10 < totalCount) {
                // More pages are expected while pageNum * 10 is below totalCount. For example,
                // page 2 with totalCount 25 gives 20 < 25 and loading continues, while page 3
                // gives 30 and ends it.
                pageInfo.setLoadMore(true);
                pageInfo.setLoadComplete(false);
            } else {
                pageInfo.setLoadMore(false);
                pageInfo.setLoadComplete(true);
            }
            UIKitDataManager manager = UIKitDataManager.getInstance();

            PageInfo oldPageInfo = pageInfo;
            // The device grid type picks the product floor layout: 8 and 12 get the large and
            // extra-large variants of OneColumnLayout, and any other value keeps it.
            int gridType = UIUtils.gridType(AppContextHolder.appContext);

            List<FloorInfo> floors = new ArrayList<>();

            String cellType = "OneColumnLayout";
            if (gridType == 8) {
                cellType = UIKitDataManager.toLargeGridLayout(cellType);
            } else if (gridType == 12) {
                cellType = UIKitDataManager.toExtraLargeGridLayout(cellType);
            }

            FloorInfo floor = new FloorInfo();
            // With no products the data source is left unchanged, and showPage draws the previous
            // one.
            if (!BaseUtils.isListEmpty(productItems)) {
                floor.setItems(productItems);
                floor.setType(cellType);
                floors.add(floor);

                // loadComplete was just set by the page check above, so the footer floor is added
                // only while more pages remain.
                if (!oldPageInfo.isLoadComplete()) {
                    oldPageInfo.setLoadMore(true);

                    // 添加footerView
                    floor = new FloorInfo();
                    floor.setType("OneColumnLayout");
                    BaseUIData data = new BaseUIData();
                    data.setType("moreDataView");
                    List<BaseUIData> footerDataList = new ArrayList<>();
                    footerDataList.add(data);
                    floor.setItems(footerDataList);

                    floors.add(floor);
                }

                // Floors are serialized with the manager's Gson into the JSONArray that showPage
                // hands to showData. On a JSONException the old data source stays and only an
                // error is logged.
                try {
                    oldPageInfo.setDataSource(new JSONArray(manager.gson.toJson(floors)));
                } catch (JSONException e) {
                    AppLog.getInstance().error("UIKitDataManager", "switchSearchResultData JSONException");
                }
            }

            showPage(pageInfo);
        }
        // The progress dialog is dismissed even when the result type is not 1 and nothing is
        // redrawn.
        ProgressDialogUtil.dismissProgress();
    }
}
