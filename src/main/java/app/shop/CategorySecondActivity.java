/*
 * Shows a paged product list for one category, with sort tabs, a column toggle in the title bar
 * and load-more when the list is scrolled to its end. onCreate reads pageId, dataId and a
 * URL-encoded category name from the intent. If the data manager has no shared page configuration,
 * it builds a one-card default, then calls requestData. requestData resets paging and fetches page
 * 1; loadMore appends the next page to the shared items list and advances the page index. Both
 * pass the built floors to showPage, which renders them and sends page-load and list-view
 * analytics. requestGeneration lets loadMore drop responses that arrive after a re-sort or retry.
 */
package app.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.bean.report.GAProduct;
import com.android.vmalldata.bean.report.GAProductItems;
import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.firebase.entities.ProductItem;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.Immersion.ImmersionUtil;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.google.gson.Gson;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.huawei.jallevio.data.bean.uikit.BaseUIData;
import com.huawei.jallevio.data.bean.uikit.CardAttr;
import com.huawei.jallevio.data.bean.uikit.CardInfo;
import com.huawei.jallevio.data.bean.uikit.CommonTitleViewData;
import com.huawei.jallevio.data.bean.uikit.DataSourceInfo;
import com.huawei.jallevio.data.bean.uikit.FloorInfo;
import com.huawei.jallevio.data.bean.uikit.LayoutInfo;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.huawei.jallevio.data.bean.uikit.TemplateInfo;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.jallevio.uikit.manager.DapMoudleReportManager;
import com.jallevio.uikit.utils.ErrorHandler;
import com.jallevio.uikit.view.CommonTitleView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/page/categorysubpage")
public class CategorySecondActivity extends BaseTangramActivity implements View.OnClickListener, CommonTitleView.CategoryListener {
    protected CommonTitleView titleView;

    private View
    popularitySortGroup,
    timeSortGroup,
    remarkSortGroup,
    priceSortGroup,
    categoryOrderGroup;

    private CustomFontTextView
    popularityTitle,
    latestTitle,
    remarkTitle,
    priceTitle;

    private ImageView priceIcon;

    private String
    dataId,
    categoryName;

    /**
     * Sort key and direction sent with every request; sortType stays empty except for price, which
     * toggles between "asc" and "desc".
     */
    private String
    sortType = "",
    sortBy = "sale";

    /**
     * Value passed to pageInfo.setSortType: 0 sale, 1 time, 2 remark, 3 price ascending, 4 price
     * descending.
     */
    private int sortIndex = 0;
    /**
     * True while a load-more request is in flight, so further scroll events do not start another;
     * cleared by its response, by its error, or by requestData.
     */
    private boolean isLoading;
    /**
     * Incremented by each requestData; loadMore captures the value and ignores any response whose
     * captured value no longer matches.
     */
    private int requestGeneration;

    /**
     * Mirrors the title bar's column toggle; showPage reapplies the column switch to new data
     * while it is on.
     */
    private boolean cacheEnabled = false;
    private Gson gson = new Gson();

    /**
     * Products accumulated across pages; requestData clears it and each non-empty response appends
     * the first floor's items.
     */
    private List<BaseUIData> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_activity_second_categoryt);

        titleView = findViewById(R.id.uikit_sencond_category_title);
        recyclerView = findViewById(R.id.uikit_sencond_category_view);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                engine.onScrolled();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // The next page is requested only when the last item is completely visible and
                // dataReady has been set by showPage for a load-more page.
                int completelyVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
                if (completelyVisiblePos == layoutManager.getItemCount() - 1 && dataReady) {
                    loadMore();
                }
            }
        });

        engine.bindView(recyclerView);
        recyclerView.addOnScrollListener(new ScrollDelegate(this));

        popularitySortGroup = findViewById(R.id.popularity_sort_group);
        timeSortGroup = findViewById(R.id.time_sort_group);
        remarkSortGroup = findViewById(R.id.remark_sort_group);
        priceSortGroup = findViewById(R.id.price_sort_group);
        categoryOrderGroup = findViewById(R.id.category_order_group);

        popularityTitle = findViewById(R.id.uikit_popularity_title);
        popularityTitle.setOnClickListener(this);

        latestTitle = findViewById(R.id.uikit_latest_title);
        latestTitle.setOnClickListener(this);

        remarkTitle = findViewById(R.id.uikit_remark_title);
        remarkTitle.setOnClickListener(this);

        findViewById(R.id.uikit_price_layout).setOnClickListener(this);
        priceTitle = findViewById(R.id.uikit_price_title);
        priceIcon = findViewById(R.id.uikit_price_icon);

        View exceptionLayout = findViewById(R.id.uikit_exception_layout);
        // Retry from the error view starts over at page 1 through requestData.
        errorHandler = new ErrorHandler(this, exceptionLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        ImmersionUtil.setStatusBarWithDarkMode(this);
        SafeIntentEx intent = new SafeIntentEx(getIntent());
        try{
            // A missing or non-numeric pageId makes parseInt throw, and the page id falls back to
            // 4.
            pageId = Integer.parseInt(intent.getStringExtra("pageId"));
        }catch (Exception e){
            pageId = 4;
        }

        pageName = "second_category";
        dataId = intent.getStringExtra("dataId");
        String name = intent.getStringExtra("categoryName");
        // A missing name is decoded as empty. A malformed percent escape throws
        // IllegalArgumentException and the raw name is kept as categoryName.
        try {
            if (TextUtils.isEmpty(name))
                name = "";
            // Example: "Phones%20%26%20Tablets" decodes to "Phones & Tablets"; UTF-8 is a charset
            // every Java platform supports, so the UnsupportedEncodingException branch is not
            // expected to run.
            categoryName = URLDecoder.decode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppLog.getInstance().error("UIKitCategorySecondOverSeaActivity", "UnsupportedEncodingException");
        }catch (IllegalArgumentException e) {
            categoryName = name;
            AppLog.getInstance().error("UIKitCategorySecondOverSeaActivity", "IllegalArgumentException");
        }
        // The shared page configuration is reused when present; otherwise a single product card is
        // built, fed by dataId, with a one-column layout and 10 items per page.
        pageInfo = UIKitDataManager.getInstance().pageInfo;

        if (pageInfo == null) {
            pageInfo = new PageInfo();
            CardInfo cardInfo = new CardInfo();
            cardInfo.setCardType("prod");

            List<DataSourceInfo> dataSourceInfoList = new ArrayList<>();
            DataSourceInfo dataSourceInfo = new DataSourceInfo();
            dataSourceInfo.setDataSourceCode(dataId);
            dataSourceInfo.setDataSourceType("prod");
            dataSourceInfoList.add(dataSourceInfo);
            cardInfo.setDataSourceList(dataSourceInfoList);

            LayoutInfo layoutInfo = new LayoutInfo();
            layoutInfo.setMore(4);
            layoutInfo.setPageSize(10);
            layoutInfo.setLayoutType("OneColumnLayout");

            CardAttr attr = new CardAttr();
            attr.setMutiTagTagShow(true);
            attr.setOriginPriceShow(true);
            attr.setOutOfStockTagShow(true);
            attr.setProdTagShow(true);
            attr.setPromotionShow(true);
            attr.setPromotionTagShow(true);
            attr.setCommentCountShow(true);
            cardInfo.setAttribute(attr);

            cardInfo.setLayoutInfo(layoutInfo);
            List<CardInfo> cardInfoList = new ArrayList<>();
            cardInfoList.add(cardInfo);
            pageInfo.setCards(cardInfoList);
        }

        // The shared object from the data manager is changed here too, so its page size becomes 10
        // and load-more is switched on for it.
        pageInfo.setRelatedPageType(pageName);
        pageInfo.setPageSize(10);
        pageInfo.setLoadMore(true); //开启底部加载更多，让列表滑动到底部之后自动加载下一页数据

        // Tabs are styled before any data arrives, with the default sale sort shown as selected.
        refreshSortViews();

        CommonTitleViewData titleViewData = new CommonTitleViewData();
        titleViewData.setKey_text_title(categoryName);
        titleViewData.setKey_layout_type("5");
        titleViewData.setRelatedPageId(getPageId());
        titleViewData.setRelatedPageType(getPageName());
        titleView.setVisibility(View.VISIBLE);
        titleView.bindData(titleViewData);
        // Registers this activity so that column toggles in the title bar reach onCategoryToggle.
        titleView.categoryListener = this; // 植入二级分类切换器的通知对象

        requestData();
    }

    @Override
    public void registerCustomCells(TangramBuilder.InnerBuilder builder) {

    }

    @Override
    public void requestData() {
        // The new generation makes any pending loadMore response be ignored, and isLoading is
        // cleared so that loadMore can run again once the new first page is shown.
        requestGeneration++;
        isLoading = false;
        items.clear();
        pageInfo.setCurrentPageIndex(1);
        pageInfo.setLoadComplete(false);

        Map<String, String> params = new HashMap<>();
        params.put("sortBy", sortBy);
        params.put("sortType", sortType);
        // pageNumber is always "1" here because the index was just reset.
        params.put("pageNumber", pageInfo.getCurrentPageIndex() + "");
        params.put("pageSize", pageInfo.getPageSize() + "");

        List<String> dataSource = new ArrayList<>();
        dataSource.add(dataId);

        UIKitDataManager.getInstance()
            .requestDataList(dataSource, params)
            .subscribeOn(IoThreads.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new ResponseObserver() {
                @Override
                public void onNext(Object result) {
                    JSONObject jsonObject = (JSONObject) result;
                    List floorInfoList = new ArrayList<>();
                    SparseArray dataSource = new SparseArray<>();
                    JSONObject dataMap = jsonObject.optJSONObject("dataMap");
                    // Floors built from dataMap are read by key from 0 up to the array size and
                    // copied, in that order, into a list.
                    UIKitDataManager.getInstance().buildFloors(dataSource, pageInfo, dataMap, null);
                    for (int i = 0; i < dataSource.size(); i++) {
                        floorInfoList.add(dataSource.get(i));
                    }
                    // Only the first floor's items are kept; an empty response leaves the screen
                    // as it was even though items has been cleared, and a JSONException is
                    // swallowed.
                    if (floorInfoList.size() > 0) {
                        try{
                            items.addAll(((FloorInfo) floorInfoList.get(0)).getItems());
                            pageInfo.setDataSource(new JSONArray(gson.toJson(floorInfoList)));
                            showPage(pageInfo);
                            // Scrolls to the top because a new sort or a retry replaces the whole
                            // list.
                            recyclerView.scrollToPosition(0);
                        }catch (JSONException e){

                        }
                    }
                }
            });
    }

    @Override
    public void loadMore() {
        // No request is made once the last page has loaded or while another load-more request is
        // still pending.
        if (pageInfo.isLoadComplete() || isLoading) {
            return;
        }
        isLoading = true;
        final int generation = requestGeneration;

        Map<String, String> params = new HashMap<>();
        params.put("sortBy", sortBy);
        params.put("sortType", sortType);
        // Example: with page 2 already shown, this requests "3"; the stored index advances only
        // after a non-empty response.
        params.put("pageNumber", pageInfo.getCurrentPageIndex() + 1 + "");
        params.put("pageSize", "10");

        List<String> dataSource = new ArrayList<>();
        dataSource.add(dataId);

        UIKitDataManager.getInstance()
            .requestDataList(dataSource, params)
            .subscribeOn(IoThreads.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new ResponseObserver() {
                @Override
                public void onNext(Object result) {
                    // Drops a response from an earlier generation, for example one that was
                    // started before a sort change; isLoading is left alone because requestData
                    // has already cleared it.
                    if (generation != requestGeneration) {
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) result;
                    isLoading = false;
                    List floorInfoList = new ArrayList<>();
                    SparseArray dataSource = new SparseArray<>();
                    JSONObject dataMap = jsonObject.optJSONObject("dataMap");
                    UIKitDataManager.getInstance().buildFloors(dataSource, pageInfo, dataMap, null);
                    for (int i = 0; i < dataSource.size(); i++) {
                        floorInfoList.add(dataSource.get(i));
                    }
                    try{
                        if (floorInfoList.size() > 0) {
                            // items already holds every earlier page, so after this line the first
                            // floor is rendered with the whole accumulated list, for example 20
                            // items after page 2.
                            items.addAll(((FloorInfo) floorInfoList.get(0)).getItems());
                            ((FloorInfo) floorInfoList.get(0)).setItems(items);//设置商品分类列表二次加载数据

                            pageInfo.setDataSource(new JSONArray(gson.toJson(floorInfoList)));
                            pageInfo.setCurrentPageIndex(pageInfo.getCurrentPageIndex() + 1);
                            showPage(pageInfo);
                        }
                    }catch (Exception e){

                    }

                }

                @Override
                public void onError(Throwable e) {
                    // The same generation check applies to errors; clearing isLoading lets the
                    // next scroll to the end retry the same page.
                    if (generation != requestGeneration) {
                        return;
                    }
                    isLoading = false;
                }
            });
    }

    public void showPage(PageInfo pageInfo) {
        // The page-load report is sent before the destroyed check, so it goes out even when the
        // activity has already been destroyed.
        ReportMoudleBean bean = new ReportMoudleBean();
        bean.setPageId(pageId + "");
        bean.setPageType(pageName);
        DapMoudleReportManager.getInstance().reportPageLoad(CategorySecondActivity.this, "110000005", bean);
        if (isDestroyed()) {
            return;
        }
        // A null page or an empty data source hides both the sort bar and the list, and shows the
        // empty view.
        if (pageInfo == null) {
            categoryOrderGroup.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            super.showEmpty();
            return;
        }

        if (pageInfo.getDataSource() == null || pageInfo.getDataSource().length() == 0) {
            categoryOrderGroup.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            super.showEmpty();
            return;
        }
        this.pageInfo = pageInfo;
        // dataReady is what allows the scroll listener to call loadMore.
        if (pageInfo.isLoadMore()) {
            dataReady = true;
        }

        // With the column toggle on, the column switch is applied to the fresh data before
        // rendering; either way, items are numbered by decorateItems first.
        if (cacheEnabled) {
            UIKitDataManager.switchPageColumn(this.pageInfo, true);
            showData(decorateItems(this.pageInfo.getDataSource()));
        } else {
            showData(decorateItems(pageInfo.getDataSource()));
        }

        JSONArray dataArray = pageInfo.getDataSource();
        JSONObject object = null;
        try{
            // The first floor is parsed as product items, each given a 1-based position and the
            // category name, and sent as one list-view event; any exception is logged and not
            // rethrown.
            object = dataArray.getJSONObject(0);
            GAProductItems productItems = gson.fromJson(object.toString(), GAProductItems.class);
            if (productItems != null && !BaseUtils.isListEmpty(productItems.getItems())) {
                ArrayList<ProductItem> items = new ArrayList<>();
                ProductItem item;
                GAProduct product;
                for (int i = 0; i < productItems.getItems().size(); i++) {
                    product = productItems.getItems().get(i);
                    item = new ProductItem(product, categoryName, String.valueOf(i + 1));
                    items.add(item);
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("items", FireBaseManager.toBundles(items, 1));
                bundle.putString("item_list", categoryName);
                FireBaseManager.logEvent("view_category_list", bundle);
            }

        }catch (Exception e){
            AppLog.getInstance().error("UIKitCategorySecondOverSeaActivity", "json Exception");
        }




    }


    // 为列表中的每个item添加序号和分类名
    private JSONArray decorateItems(JSONArray products) {
        // Edits the given array in place and returns it; only the first floor's items get a
        // 1-based "index" and "cardName", so three items become 1, 2 and 3. A missing "items" key
        // is logged and the array is returned unchanged; a null array is caught and null is
        // returned.
        try {
            JSONObject productsObj = products.getJSONObject(0);
            JSONArray itemsArray  = productsObj.getJSONArray("items");
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject itemObj = (JSONObject) itemsArray.get(i);
                if (itemObj != null) {
                    itemObj.put("index", i + 1);
                    itemObj.put("cardName", categoryName);
                }
            }

        } catch (JSONException e) {
            AppLog.getInstance().error("UIKitCategorySecondOverSeaActivity", "json Exception");
        } catch (NullPointerException e) {
            AppLog.getInstance().error("UIKitCategorySecondOverSeaActivity", "null Exception");
        }

        return products;
    }

    @Override
    public void onEngineCreated(TangramEngine engine) {
        // Click handling for list cells is attached once the engine has been created.
        ToastClickSupport support = new ToastClickSupport();
        engine.addSimpleClickSupport(support);
    }

    @Override
    public void showEmpty() {
        // The sort bar is hidden and shown together with the list, so it never appears over an
        // empty page.
        categoryOrderGroup.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        super.showEmpty();
    }

    @Override
    public void showContent() {
        categoryOrderGroup.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        super.showContent();
    }

    @Override
    public void onClick(View view) {
        // Each plain tab sets its key and index and clears sortType. Price alternates: a first tap
        // from any other sort gives ascending (3), the next tap gives descending (4), and a third
        // tap gives ascending again.
        if (view.getId() == R.id.uikit_popularity_title) {
            sortBy = "sale";
            sortIndex = 0;
            sortType = "";
        } else if (view.getId() == R.id.uikit_latest_title) {
            sortBy = "time";
            sortIndex = 1;
            sortType = "";
        } else if (view.getId() == R.id.uikit_remark_title) {
            sortBy = "remark";
            sortIndex = 2;
            sortType = "";
        } else if (view.getId() == R.id.uikit_price_layout) {
            sortBy = "price";
            if (sortType.equals("asc")) {
                sortType = "desc";
                sortIndex = 4;
            } else {
                sortType = "asc";
                sortIndex = 3;
            }
        }

        // Every click restyles the tabs and reloads from page 1 with the new sort.
        pageInfo.setSortType(sortIndex);
        refreshSortViews();
        requestData();
    }
    /**
     * 设置二级分类页的排序标签的显示状态
     * @param tv
     * @param isCurrentSelected 当前排序状态是否是己方的状态
     */
    private void setSortTabState(CustomFontTextView tv, boolean isCurrentSelected) {
        if (tv == null)
            return;
        int selectedColor = getResources().getColor(com.jallevio.login.R.color.font_color_6);
        int unselectedColor = getResources().getColor(R.color.brand_color);
        // The current tab is drawn in the brand color with the medium font; the others use
        // font_color_6 with the regular font.
        if (isCurrentSelected) {
            tv.setTextColor(unselectedColor);
            tv.setTypeface(this, "fonts/Font_Medium.ttf");
        } else {
            tv.setTextColor(selectedColor);
            tv.setTypeface(this, "fonts/Font_Regular.ttf"); //设定字体为常规字体
        }
    }

    /**
     * 根据当前排序方式刷新排序标签的显示状态
     */
    private void refreshSortViews() {
        setSortTabState(popularityTitle, "sale".equals(sortBy));
        setSortTabState(latestTitle, "time".equals(sortBy));
        setSortTabState(remarkTitle, "remark".equals(sortBy));
        setSortTabState(priceTitle, "price".equals(sortBy));

        // 根据价格排序的选中Tab和未选中Tab中间的箭头前景色是不一样的(品牌色和font_color_6)
        if (sortBy == "price") {
            priceIcon.setImageResource(sortType.equals("asc")
                    ? R.drawable.icon_arrow_up_brand  : R.drawable.icon_arrow_down_brand);
            priceIcon.setColorFilter(getResources().getColor(com.jallevio.login.R.color.transparent));
        } else {
            priceIcon.setImageResource(R.drawable.icon_arrow_default);
            if (UIUtils.isDarkMode(getResources().getConfiguration())) {
                priceIcon.setColorFilter(getResources().getColor(com.jallevio.login.R.color.font_color_6));
            }
        }

        // 排序按钮按照后台配置显示
        TemplateInfo templateInfo = UIKitDataManager.getInstance().templateInfo;
        if (templateInfo == null)
            return;
        String categoryListOrderRule = templateInfo.getCategoryListOrderRule();
        if (TextUtils.isEmpty(categoryListOrderRule)) {// 配置为空不显示任何排序按钮
            categoryOrderGroup.setVisibility(View.GONE);
            return;
        }
        String[] rules = categoryListOrderRule.split("#");
        for (int i = 0; i < rules.length; i++) {
            if (rules[i].equals("1"))
                timeSortGroup.setVisibility(View.VISIBLE);
            else if (rules[i].equals("2"))
                popularitySortGroup.setVisibility(View.VISIBLE);
            else if (rules[i].equals("3"))
                priceSortGroup.setVisibility(View.VISIBLE);
            else if (rules[i].equals("4"))
                remarkSortGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCategoryToggle(boolean toggleOn) {
        // Ignored until a page exists; otherwise it stores the toggle and re-renders the current
        // data with the switched column layout, without a network request.
        if (pageInfo == null)
            return;
        cacheEnabled = toggleOn;
        UIKitDataManager.switchPageColumn(pageInfo, cacheEnabled);
        showData(decorateItems(pageInfo.getDataSource()));
    }

    @Override
    public void finish() {
        // The custom exit animation is set after super.finish so that it applies to this
        // activity's closing transition.
        super.finish();
        overridePendingTransition(com.jallevio.uikit.R.anim.finish_activity_in, com.jallevio.uikit.R.anim.finish_activity_out);

    }
}
