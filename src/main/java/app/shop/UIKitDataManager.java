/*
 * Turns server-defined page layouts into the list of floors a screen renders, and also supplies
 * the tab bar and the paging for those pages. loadPage fetches a page definition and decodes each
 * card's config. buildDataRequests then sends one request per paged card plus one grouped request
 * per data source type. Each merged reply goes through buildFloors, which fills a SparseArray of
 * FloorInfo keyed by card index, and onComplete flattens that array in key order into the JSON
 * data source set on the PageInfo. Later pages are appended in place to that JSON array, by
 * loadMorePageData for the page-level "more" floor and by onMessage for a card footer registered
 * in pendingLoads. The singleton keeps shared state across calls (the Gson type registry, the last
 * template and bottom bar, pending footer loads and in-flight flags keyed by card dataId), and
 * loadBottomBar falls back to a template cached in country preferences.
 */
package app.shop;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.product.entities.ProductBuyConstants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.utils.BaseUtils;
import com.huawei.jallevio.data.bean.uikit.BaseUIData;
import com.huawei.jallevio.data.bean.uikit.BottomBarInfo;
import com.huawei.jallevio.data.bean.uikit.CardAttr;
import com.huawei.jallevio.data.bean.uikit.CardInfo;
import com.huawei.jallevio.data.bean.uikit.CategoryFooterData;
import com.huawei.jallevio.data.bean.uikit.CategoryHeaderData;
import com.huawei.jallevio.data.bean.uikit.CategoryInfo;
import com.huawei.jallevio.data.bean.uikit.CommonTitleViewData;
import com.huawei.jallevio.data.bean.uikit.ContentViewData;
import com.huawei.jallevio.data.bean.uikit.CouponInfoData;
import com.huawei.jallevio.data.bean.uikit.DataSourceInfo;
import com.huawei.jallevio.data.bean.uikit.FloorFooter;
import com.huawei.jallevio.data.bean.uikit.FloorHeader;
import com.huawei.jallevio.data.bean.uikit.FloorInfo;
import com.huawei.jallevio.data.bean.uikit.GridIconViewData;
import com.huawei.jallevio.data.bean.uikit.LayoutInfo;
import com.huawei.jallevio.data.bean.uikit.MsgModelWithStyle;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.huawei.jallevio.data.bean.uikit.PageInfoData;
import com.huawei.jallevio.data.bean.uikit.PicAndDoubleTextData;
import com.huawei.jallevio.data.bean.uikit.PicAndTextData;
import com.huawei.jallevio.data.bean.uikit.PicViewData;
import com.huawei.jallevio.data.bean.uikit.ProductData;
import com.huawei.jallevio.data.bean.uikit.SubscribeViewData;
import com.huawei.jallevio.data.bean.uikit.TemplateInfo;
import com.jallevio.uikit.utils.LayoutUtils;
import com.jallevio.uikit.utils.PageInfoManager;
import com.jallevio.uikit.utils.UIKitUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

/**
 * Implements MessageCallback so that footer events can call onMessage with a card dataId. Every
 * network call goes through apiService, with Rx chains subscribed on the IO scheduler and results
 * delivered on the main thread scheduler.
 */
public final class UIKitDataManager implements MessageCallback {
    /**
     * Registry from a component type string to the Gson list Type used to parse a card's
     * "dataInfos" array; the constructor fills it. A component type with no entry, null included,
     * yields no items, so that card gets no floor.
     */
    private static HashMap<String, Type> typeMap;
    public ContentApi apiService;
    public Gson gson;
    /**
     * Last template accepted by loadBottomBar, whether it came from the network or from the cache.
     */
    public TemplateInfo templateInfo;
    /**
     * Card dataId mapped to the page and callback that a paging footer belongs to. buildFloors
     * adds an entry when it attaches such a footer, and onMessage reads it to request that card's
     * next page. In this class entries are only added or replaced.
     */
    private HashMap<String, PageLoadResult> pendingLoads;
    /**
     * In-flight marker per dataId. loadMorePageData sets it to TRUE and skips a call while it is
     * set; the response and error handlers remove it so that the next call can go ahead.
     */
    private HashMap<String, Boolean> loadingFlags;
    /**
     * Rebuilt by loadBottomBar on every response, and on a failure that has a usable cache, then
     * handed to its callback. Its tab list is a new list holding the template's tab entries.
     */
    public BottomBarInfo bottomBarInfo;
    public PageInfo pageInfo;

    static {
        UIKitDataManager.typeMap = new HashMap<>();
    }

    /**
     * Reads the template JSON stored under "systemTemplate" for the current country and parses it.
     * A parse exception is logged and yields null, and callers treat a null result as having no
     * usable cache.
     */
    private static TemplateInfo loadTemplateFromCache() {
        String templateInfoFromCache = CountrySitePreferences.forCurrentCountry().getString("systemTemplate", "");
        TemplateInfo cachedTemplate;
        try {
            cachedTemplate = new Gson().fromJson(templateInfoFromCache, TemplateInfo.class);
        } catch (Exception e) {
            AppLog.getInstance().debug("UIKitDataManager", "loadTemplateInfoFromCache ERROR");
            cachedTemplate = null;
        }

        return cachedTemplate;
    }

    /**
     * Runs once, from InstanceHolder. Builds the service from RetrofitFactory against the root URL
     * given by GlobalDomainManager, whose instance is fetched first, then fills the shared type
     * registry.
     */
    private UIKitDataManager() {
        super();
        this.gson = new Gson();
        this.pendingLoads = new HashMap<>();
        this.loadingFlags = new HashMap<>();
        GlobalDomainManager.getInstance();
        this.apiService = ((ContentApi) RetrofitFactory.createService(ContentApi.class, GlobalDomainManager.htmlRootUrl()));
        // Several keys share one element class. productView, productHView, prdSimpleView and
        // threeProductView all parse to List<ProductData>, and the three content views parse to
        // List<ContentViewData>. Keys must match the strings mapComponentType returns, plus
        // prdSimpleView, which buildFloors uses for page type 3.
        UIKitDataManager.typeMap.put("picView", new TypeToken<List<PicViewData>>() {}.getType());
        UIKitDataManager.typeMap.put("commonTitleView", new TypeToken<List<CommonTitleViewData>>() {}.getType());
        UIKitDataManager.typeMap.put("productView", new TypeToken<List<ProductData>>() {}.getType());
        UIKitDataManager.typeMap.put("productHView", new TypeToken<List<ProductData>>() {}.getType());
        UIKitDataManager.typeMap.put("prdSimpleView", new TypeToken<List<ProductData>>() {}.getType());
        UIKitDataManager.typeMap.put("threeProductView", new TypeToken<List<ProductData>>() {}.getType());
        UIKitDataManager.typeMap.put("picAndTextView", new TypeToken<List<PicAndTextData>>() {}.getType());
        UIKitDataManager.typeMap.put("contentView", new TypeToken<List<ContentViewData>>() {}.getType());
        UIKitDataManager.typeMap.put("contentHView", new TypeToken<List<ContentViewData>>() {}.getType());
        UIKitDataManager.typeMap.put("StaggeredContentView", new TypeToken<List<ContentViewData>>() {}.getType());
        UIKitDataManager.typeMap.put("subscription", new TypeToken<List<SubscribeViewData>>() {}.getType());
        UIKitDataManager.typeMap.put("icon_text_list", new TypeToken<List<PicAndDoubleTextData>>() {}.getType());
        UIKitDataManager.typeMap.put("gridIconView", new TypeToken<List<GridIconViewData>>() {}.getType());
        UIKitDataManager.typeMap.put("coupon_card_view", new TypeToken<List<CouponInfoData>>() {}.getType());
    }

    /**
     * Lazy holder idiom: the JVM creates INSTANCE when InstanceHolder is first initialised, which
     * happens on the first call here. Class initialisation is thread-safe, so every caller gets
     * the same object.
     */
    public static UIKitDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Fetches the template and reports a BottomBarInfo to the callback. With no service it reports
     * error -1 with an empty message and sends no request.
     */
    public final void loadBottomBar(LoadResultCallback<BottomBarInfo> callback) {
        if(this.apiService == null) {
            if(callback != null) {
                callback.onError(-1, "");
            }

            return;
        }

        // The network call runs on the IO scheduler and both handlers below run on the main thread
        // scheduler, so the fields they set are written from the main thread.
        this.apiService.getTemplateInfo().subscribeOn(IoThreads.scheduler()).observeOn(MainThreadSchedulers.scheduler()).subscribe(new ResponseObserver(callback) {
            @Override
            public final void onResponse(Object data, LoadResultCallback callback) {
                TemplateInfo info = (TemplateInfo) data;
                if(info != null) {
                    // A non-null template is saved as JSON so that a later failure or a null
                    // response can fall back to it through loadTemplateFromCache.
                    CountrySitePreferences.forCurrentCountry().saveString("systemTemplate", new Gson().toJson(info, TemplateInfo.class));
                }
                else {
                    info = UIKitDataManager.loadTemplateFromCache();
                }

                // Only a template with a non-empty tab list returns early. That bar carries the
                // template's background colour and a copy of its tabs.
                if(info != null) {
                    UIKitDataManager.this.templateInfo = info;
                    UIKitDataManager.this.bottomBarInfo = new BottomBarInfo();
                    UIKitDataManager.this.bottomBarInfo.setBgColor(info.getBgColor());
                    if(!BaseUtils.isListEmpty(info.getTabInfos())) {
                        UIKitDataManager.this.bottomBarInfo.setTabInfos(new ArrayList<>(info.getTabInfos()));
                        if(callback != null) {
                            callback.onResult(UIKitDataManager.this.bottomBarInfo);
                        }

                        return;
                    }
                }

                // Reached when neither the response nor the cache gave a template, or when the
                // template has no tabs. A fresh bar replaces any built above, so the background
                // colour is not kept, and the callback gets a bar with an empty tab list rather
                // than an error.
                UIKitDataManager.this.bottomBarInfo = new BottomBarInfo();
                UIKitDataManager.this.bottomBarInfo.setTabInfos(new ArrayList<>());
                if(callback != null) {
                    callback.onResult(UIKitDataManager.this.bottomBarInfo);
                }
            }

            @Override
            public final void onFailure(Throwable throwable, LoadResultCallback callback) {
                // On a network failure the cached template takes the place of the response. With
                // tabs the bar is built from it; without tabs an empty-tab bar is reported; with
                // no usable cache the error goes out as -1 with the throwable's message.
                TemplateInfo cachedTemplate = UIKitDataManager.loadTemplateFromCache();
                if(cachedTemplate != null) {
                    UIKitDataManager.this.templateInfo = cachedTemplate;
                    UIKitDataManager.this.bottomBarInfo = new BottomBarInfo();
                    UIKitDataManager.this.bottomBarInfo.setBgColor(cachedTemplate.getBgColor());
                    if(!BaseUtils.isListEmpty(cachedTemplate.getTabInfos())) {
                        UIKitDataManager.this.bottomBarInfo.setTabInfos(new ArrayList<>(cachedTemplate.getTabInfos()));
                        if(callback != null) {
                            callback.onResult(UIKitDataManager.this.bottomBarInfo);
                        }

                        return;
                    }

                    // As in onResponse, the bar is rebuilt so that only an empty tab list reaches
                    // the callback, while templateInfo still keeps the cached template.
                    UIKitDataManager.this.bottomBarInfo = new BottomBarInfo();
                    UIKitDataManager.this.bottomBarInfo.setTabInfos(new ArrayList<>());
                    callback.onResult(UIKitDataManager.this.bottomBarInfo);
                }
                else {
                    callback.onError(-1, throwable.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page by id and reports it with its floor JSON filled in. pageType is stamped on
     * the page and later on its floors' headers, footers and items, and the value
     * "personal_center" switches onComplete to its grouped floor order. Without a service it
     * reports error -1 at once, so the callback must be non-null here.
     */
    public final void loadPage(int pageId, String pageType, LoadResultCallback<PageInfo> callback) {
        if(this.apiService == null) {
            callback.onError(-1, "");
            return;
        }

        // The endpoint takes a list of ids; a one-element list is sent, and only the first page in
        // the reply is used.
        List<Integer> pageIds = new ArrayList<>();
        pageIds.add(Integer.valueOf(pageId));
        // Carries the parsed PageInfo from the flatMap stage, which runs on the IO scheduler, to
        // the observer below. It is set before the merged requests are created, so onNext and
        // onComplete can read it.
        PageHolder holder = new PageHolder();
        this.apiService.getPageInfoList(pageIds).subscribeOn(IoThreads.scheduler()).observeOn(IoThreads.scheduler()).flatMap(new Function() {
            @Override
            public final Object apply(Object response) throws Exception {
                return mergeRequests((PageInfoData) response);
            }

            // Uses the first page of the reply, so the reply must hold at least one page;
            // otherwise get(0) throws and the chain ends in onError. The page is registered with
            // PageInfoManager under pageId before any card data arrives.
            private Observable<JSONObject> mergeRequests(PageInfoData response) throws Exception {
                List<PageInfo> pageInfos = response.getPageInfos();
                PageInfo page = pageInfos.get(0);
                page.setRelatedPageType(pageType);
                PageInfoManager.getInstance().setPageInfo(pageId, page);
                holder.pageInfo = page;
                // Each card's configInfo JSON string is decoded three ways: as LayoutInfo, as
                // CardAttr, and for its "dataSourceList" array. A card whose layout parse throws
                // keeps a null layout and is later skipped. JSON that the JSONObject constructor
                // rejects throws JSONException out of apply, which ends the chain in onError.
                List<CardInfo> cards = page.getCards();
                for(int i = 0; i < cards.size(); ++i) {
                    CardInfo card = cards.get(i);
                    if(!TextUtils.isEmpty(card.getConfigInfo())) {
                        CardAttr attr = null;
                        LayoutInfo layoutInfo = null;
                        try {
                            layoutInfo = UIKitDataManager.this.gson.fromJson(card.getConfigInfo(), LayoutInfo.class);
                            attr = UIKitDataManager.this.gson.fromJson(card.getConfigInfo(), CardAttr.class);
                        }
                        catch(JsonSyntaxException e) {
                            AppLog.Companion.debug("UIKitDataManager", "JsonSyntaxException");
                        }

                        JSONArray dataSourceArray = new JSONObject(card.getConfigInfo()).optJSONArray("dataSourceList");
                        if(dataSourceArray != null) {
                            try {
                                card.setDataSourceList(UIKitDataManager.this.gson.fromJson(dataSourceArray.toString(), new TypeToken<List<DataSourceInfo>>() {}.getType()));
                            }
                            catch(JsonSyntaxException e) {
                                AppLog.Companion.debug("UIKitDataManager", "JsonSyntaxException");
                            }
                        }

                        card.setLayoutInfo(layoutInfo);
                        card.setAttribute(attr);
                    }
                }

                // Observable.merge subscribes to every request at once and emits each reply as it
                // arrives. So onNext runs once per reply, in arrival order, and onComplete runs
                // only after all replies finish; an empty request list completes at once.
                return Observable.merge(UIKitDataManager.this.buildDataRequests(page));
            }
        }).observeOn(MainThreadSchedulers.scheduler()).subscribe(new ResponseObserver() {
            // Floors in their final order, built in onComplete, including any top and bottom child
            // floors pulled out of their parents.
            private List<FloorInfo> floorList = new ArrayList<>();

            // Card index mapped to floor and shared by every onNext call. Each reply fills only
            // the cards whose dataId it carries, and the final order follows card order rather
            // than reply order.
            SparseArray<FloorInfo> floorArray = new SparseArray<>();

            // Each reply's "dataMap" object goes to buildFloors along with the shared array; a
            // reply with no dataMap leaves the array as it was.
            @Override
            public final void onNext(Object result) {
                JSONObject response = (JSONObject) result;
                UIKitDataManager.this.buildFloors(this.floorArray, holder.pageInfo, response.optJSONObject("dataMap"), callback);
                AppLog.Companion.debug("BaseUIFragment", "onNext res = ".concat(String.valueOf(response)));
                super.onNext(response);
            }

            @Override
            public final void onComplete() {
                super.onComplete();
                List floors = this.floorList;
                try {
                    int size = holder.pageInfo.getCards().size();
                    // Outside "personal_center", every floor is emitted in key order, with its top
                    // child before it and its bottom child after it. The children are cleared on
                    // the parent so that Gson does not serialize them a second time inside it.
                    if(!"personal_center".equals(pageType)) {
                        // Keys run from 0 to size, one past the last card index, because
                        // buildFloors can store a page-level "more" floor under the key after the
                        // last card. With 3 cards the keys checked are 0, 1, 2 and 3.
                        for(int i = 0; i <= size; ++i) {
                            FloorInfo floor = this.floorArray.get(i);
                            if(floor != null) {
                                if(floor.getTopChild() != null) {
                                    floors.add(floor.getTopChild());
                                    floor.setTopChild(null);
                                }

                                floors.add(floor);
                                if(floor.getBottomChild() != null) {
                                    floors.add(floor.getBottomChild());
                                    floor.setBottomChild(null);
                                }
                            }
                        }
                    }
                    else {
                        // For "personal_center", floors with groupId "1" come first, then a
                        // generated order_card_view floor, then floors with groupId "2"; floors
                        // with any other group id are left out. Example: groups "2", "1", "2" on
                        // three cards emit the second card, then the order floor, then the first
                        // and third cards.
                        for(int i = 0; i <= size; ++i) {
                            FloorInfo floor = this.floorArray.get(i);
                            if(floor != null && "1".equals(floor.getGroupId())) {
                                if(floor.getTopChild() != null) {
                                    floors.add(floor.getTopChild());
                                    floor.setTopChild(null);
                                }

                                floors.add(floor);
                                if(floor.getBottomChild() != null) {
                                    floors.add(floor.getBottomChild());
                                    floor.setBottomChild(null);
                                }
                            }
                        }

                        if(pageType.equals("personal_center")) {
                            // The generated order floor carries the whole PageInfo and no items.
                            FloorInfo orderFloor = new FloorInfo();
                            orderFloor.setType("order_card_view");
                            orderFloor.setPageInfo(holder.pageInfo);
                            floors.add(orderFloor);
                        }

                        for(int i = 0; i <= size; ++i) {
                            FloorInfo floor = this.floorArray.get(i);
                            if(floor != null && "2".equals(floor.getGroupId())) {
                                if(floor.getTopChild() != null) {
                                    floors.add(floor.getTopChild());
                                    floor.setTopChild(null);
                                }

                                floors.add(floor);
                                if(floor.getBottomChild() != null) {
                                    floors.add(floor.getBottomChild());
                                    floor.setBottomChild(null);
                                }
                            }
                        }
                    }

                    // This pass only logs each item as JSON according to its class; it changes
                    // nothing in the floors.
                    if(floors != null) {
                        for(int i = 0; i < floors.size(); ++i) {
                            FloorInfo floor = (FloorInfo) floors.get(i);
                            if(floor != null) {
                                List<BaseUIData> items = floor.getItems();
                                if(items != null) {
                                    for(int j = 0; j < items.size(); ++j) {
                                        BaseUIData item = items.get(j);
                                        if(item != null) {
                                            if((item instanceof PicViewData)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete PicViewData = " + new Gson().toJson(item, PicViewData.class));
                                            }
                                            else if((item instanceof CommonTitleViewData)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete CommonTitleViewData = " + new Gson().toJson(item, CommonTitleViewData.class));
                                            }
                                            else if((item instanceof ProductData)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete ProductData = " + new Gson().toJson(item, ProductData.class));
                                            }
                                            else if((item instanceof PicAndTextData)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete PicAndTextData = " + new Gson().toJson(item, PicAndTextData.class));
                                            }
                                            else if((item instanceof ContentViewData)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete ContentViewData = " + new Gson().toJson(item, ContentViewData.class));
                                            }
                                            else if((item instanceof SubscribeViewData)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete SubscribeViewData = " + new Gson().toJson(item, SubscribeViewData.class));
                                            }
                                            else if((item instanceof CategoryHeaderData)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete CategoryHeaderData = " + new Gson().toJson(item, CategoryHeaderData.class));
                                            }
                                            else if((item instanceof CategoryFooterData)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete CategoryFooterData = " + new Gson().toJson(item, CategoryFooterData.class));
                                            }
                                            else if((item instanceof GridIconViewData)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete GridIconViewData = " + new Gson().toJson(item, GridIconViewData.class));
                                            }
                                            else if((item instanceof PicAndDoubleTextData)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete PicAndDoubleTextData = " + new Gson().toJson(item, PicAndDoubleTextData.class));
                                            }
                                            else if((item instanceof CouponInfoData)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete CouponInfoData = " + new Gson().toJson(item, CouponInfoData.class));
                                            }
                                            else if((item instanceof MsgModelWithStyle)) {
                                                AppLog.Companion.debug("BaseUIFragment", "onComplete MsgModelWithStyle = " + new Gson().toJson(item, MsgModelWithStyle.class));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Gson serializes the flattened list into the JSON array stored as the page's
                    // data source. loadMorePageData, onMessage, removeFooter and switchPageColumn
                    // later edit this array in place rather than rebuilding floors. If the
                    // conversion throws JSONException, the callback is not called.
                    holder.pageInfo.setDataSource(new JSONArray(UIKitDataManager.this.gson.toJson(floors)));
                    if(callback != null) {
                        callback.onResult(holder.pageInfo);
                    }

                    AppLog.Companion.debug("BaseUIFragment", "onComplete data = " + holder.pageInfo.getDataSource());
                }
                catch(JSONException e) {
                }
            }

            @Override
            public final void onError(Throwable e) {
                if(callback != null) {
                    callback.onError(-1, e.getMessage());
                }

                super.onError(e);
            }
        });
    }

    /**
     * Builds the data requests for every card. A card whose layout gives a positive page size gets
     * its own request for page 1 of that size. Every other card's dataId joins a list per data
     * source type, sent as one request with no paging fields. An exception while handling one card
     * is logged, and only that card is skipped.
     */
    private List<Observable<JSONObject>> buildDataRequests(PageInfo pageInfo) {
        List<Observable<JSONObject>> requests = new ArrayList<>();
        Map<String, List<String>> groupedIds = new HashMap<>();
        List<CardInfo> cards = pageInfo.getCards();
        for(int i = 0; i < cards.size(); ++i) {
            try {
                CardInfo card = cards.get(i);
                String dataSourceType = card.getDataSourceType();
                // Page type 3, or a non-empty category list, applies the category layout override
                // before the card's layout is read.
                if(pageInfo.getPageType() == 3 || pageInfo.getCategoryList().size() > 0) {
                    UIKitDataManager.applyCategoryLayout(card, pageInfo.getCategoryList());
                }

                LayoutInfo layoutInfo = card.getLayoutInfo();
                // Cards with no layout or no data source type get no request and therefore no
                // data, so buildFloors finds nothing for them.
                if(layoutInfo == null || TextUtils.isEmpty(card.getDataSourceType())) {
                    continue;
                }

                int pageSize;
                if(layoutInfo.getRowsPerScreen() > 0) {
                    String cardType = card.getCardType();
                    String layoutType = layoutInfo.getLayoutType();
                    // gridType values 8 and 12 select the wider layout mappings; any other value
                    // keeps the configured layout.
                    int gridType = UIUtils.gridType(AppContextHolder.appContext);
                    if(gridType == 8) {
                        // On the wide grids, icon_grid cards take a fixed six or eight columns,
                        // whatever layout they were configured with.
                        layoutType = "icon_grid".equals(cardType) ? "SixColumnLayout" : UIKitDataManager.toLargeGridLayout(layoutType);
                    }

                    if(gridType == 12) {
                        layoutType = "icon_grid".equals(cardType) ? "EightColumnLayout" : UIKitDataManager.toExtraLargeGridLayout(layoutType);
                    }

                    // items shown per row for the resolved layout
                    int columns;
                    // Column count for the resolved layout; pageSize is rowsPerScreen times this
                    // count. Example: TwoColumnLayout with 3 rows on gridType 8 becomes
                    // FourColumnLayout, so page 1 asks for 3 × 4 = 12 items.
                    switch(layoutType) {
                        case "OneColumnLayout":
                        case "BannerLayout":
                        case "upUnder":
                        case "upunder":
                        case "leftRight":
                            columns = 1;
                            break;
                        case "TwoColumnLayout":
                            columns = 2;
                            break;
                        case "ThreeColumnLayout":
                            columns = 3;
                            break;
                        case "FourColumnLayout":
                            columns = 4;
                            break;
                        case "FiveColumnLayout":
                            columns = 5;
                            break;
                        case "SixColumnLayout":
                            columns = 6;
                            break;
                        case "EightColumnLayout":
                            columns = 8;
                            break;
                        case "NineColumnLayout":
                            columns = 9;
                            break;
                        // StaggeredLayout uses 2, 4 or 6 columns depending on grid type; for
                        // example, 3 rows on gridType 12 ask for 18 items.
                        case "StaggeredLayout":
                            if(gridType == 8) {
                                columns = 4;
                            }
                            else if(gridType == 12) {
                                columns = 6;
                            }
                            else {
                                columns = 2;
                            }
                            break;
                        // Layouts not listed here give 0 columns, for example TenColumnLayout
                        // (produced by toLargeGridLayout from FiveColumnLayout) or the
                        // ScrollLayout names. Such a card is fetched in its type's grouped request
                        // without paging.
                        default:
                            columns = 0;
                            break;
                    }

                    pageSize = layoutInfo.getRowsPerScreen() > 0 ? layoutInfo.getRowsPerScreen() * columns : 0;
                }
                else {
                    pageSize = 0;
                }

                if(pageSize > 0) {
                    // The size is kept on the layout for later pages of this card in
                    // loadMorePageData and onMessage. The page-level size is overwritten by every
                    // paged card, so it ends up as the size of the last paged card in the list.
                    layoutInfo.setPageSize(pageSize);
                    Map<String, String> params = new HashMap<>();
                    params.put("pageNumber", "1");
                    params.put("pageSize", String.valueOf(pageSize));
                    List<String> dataIds = new ArrayList<>();
                    dataIds.add(card.getDataId());
                    pageInfo.setPageSize(pageSize);
                    // An unknown data source type gives a null request, which is dropped, so that
                    // card gets no data.
                    Observable request = this.requestDataBySource(dataSourceType, dataIds, params);
                    if(request != null) {
                        requests.add(request);
                    }
                }
                else {
                    // Groups dataIds by data source type. For example, two unpaged "ad" cards
                    // produce one ad request whose "dataSourceList" holds both ids.
                    List<String> dataIds = groupedIds.get(dataSourceType);
                    if(dataIds == null) {
                        dataIds = new ArrayList<>();
                        groupedIds.put(card.getDataSourceType(), dataIds);
                    }

                    dataIds.add(card.getDataId());
                }
            }
            catch(Exception e) {
                AppLog.Companion.debug("UIKitDataManager", "parsePageInfo Exception");
            }
        }

        // HashMap key order is unspecified, so grouped requests go out in no set order. This does
        // not change the result, because floors are placed by card index.
        for(String dataSourceType : groupedIds.keySet()) {
            Observable request = this.requestDataBySource(dataSourceType, groupedIds.get(dataSourceType), null);
            if(request != null) {
                requests.add(request);
            }
        }

        return requests;
    }

    /**
     * When the card's categoryId equals any listed category's id, its layout is replaced by
     * ThreeColumnLayout with 2 rows. On the default grid that gives a page size of 2 × 3 = 6.
     */
    private static void applyCategoryLayout(CardInfo cardInfo, List<CategoryInfo> categoryList) {
        for(int i = 0; i < categoryList.size(); ++i) {
            if(categoryList.get(i).getCategoryId().equals(cardInfo.getCategoryId())) {
                LayoutInfo layoutInfo = new LayoutInfo();
                layoutInfo.setLayoutType("ThreeColumnLayout");
                layoutInfo.setRowsPerScreen(2);
                cardInfo.setLayoutInfo(layoutInfo);
                break;
            }
        }
    }

    /**
     * Maps a data source type to its endpoint and returns the Observable without subscribing to
     * it. It returns null for an empty or unknown type. With no service it returns an Observable
     * that emits nothing and never terminates. The serialized dataIds are written into pageParams
     * under "dataSourceList", so the caller's map is changed.
     */
    private Observable requestDataBySource(String dataType, List<String> dataIds, Map<String, String> pageParams) {
        if(TextUtils.isEmpty(dataType)) {
            return null;
        }

        if(this.apiService == null) {
            return new Observable() {
                @Override
                public final void subscribeActual(Observer emitter) {
                }
            };
        }

        if(pageParams == null) {
            pageParams = new HashMap<>();
        }

        pageParams.put("dataSourceList", this.gson.toJson(dataIds));
        Observable request = null;
        // "prod" and "category" share the product endpoint, and the four icon-based types share
        // getIconInfoList.
        if(dataType.equals("prod") || dataType.equals("category")) {
            request = this.apiService.getProdInfo(pageParams);
        }
        else if(dataType.equals("ad")) {
            request = this.apiService.getAdsInfo(pageParams);
        }
        else if(dataType.equals("content")) {
            request = this.apiService.getArticleInfo(pageParams);
        }
        else if(dataType.equals("icon_text")) {
            request = this.apiService.getIconInfoList(pageParams);
        }
        else if(dataType.equals("icon_grid")) {
            request = this.apiService.getIconInfoList(pageParams);
        }
        else if(dataType.equals("operation_des")) {
            request = this.apiService.getIconInfoList(pageParams);
        }
        else if(dataType.equals("icon_text_list")) {
            request = this.apiService.getIconInfoList(pageParams);
        }
        else if(dataType.equals("subscription")) {
            request = this.apiService.getSubscriberInfoList(pageParams);
        }
        else if(dataType.equals("coupon")) {
            request = this.apiService.getCouponInfoList(pageParams);
        }

        return request;
    }

    /**
     * Requests product data for the given dataIds, always through the product endpoint. When a
     * service is present, pageParams must be non-null, because the id list is added to it in
     * place.
     */
    public final Observable requestDataList(List<String> dataIds, Map<String, String> pageParams) {
        Observable request;
        if(this.apiService == null) {
            request = new Observable() {
                @Override
                public final void subscribeActual(Observer emitter) {
                }
            };
        }
        else {
            pageParams.put("dataSourceList", this.gson.toJson(dataIds));
            request = this.apiService.getProdInfo(pageParams);
        }

        return request;
    }

    /**
     * Turns one reply's dataMap into floors for the cards it covers and stores them in floorArray
     * under each card's index. Along the way it changes the cards and layouts (location, original
     * layout, style, title, paging counters) and the page (load-complete flag, page-level more
     * state), and it registers footer paging in pendingLoads. A null dataMap does nothing.
     */
    public final void buildFloors(SparseArray<FloorInfo> floorArray, PageInfo pageInfo, JSONObject pageData, LoadResultCallback<PageInfo> callback) {
        if(pageData == null) {
            AppLog.getInstance().debug("UIKitDataManager", "newSwitchData pageData is null");
            return;
        }

        List<CardInfo> cards = pageInfo.getCards();
        int gridType = UIUtils.gridType(AppContextHolder.appContext);
        if(cards != null) {
            int location;
            // The loop advances through location, which is set to index + 1 at the top, so a
            // continue still moves on to the next card. location is the 1-based card position used
            // by headers, footers and items.
            for(int index = 0; index < cards.size(); index = location) {
                CardInfo card = cards.get(index);
                location = index + 1;
                card.setCardLocation(location);
                LayoutInfo layoutInfo = card.getLayoutInfo();
                // Cards with no layout, or that LayoutUtils.isNeedFilter rejects, get no floor.
                if(layoutInfo == null || LayoutUtils.isNeedFilter(layoutInfo)) {
                    continue;
                }

                String layoutType = layoutInfo.getLayoutType();
                // Saves the configured layout name before the rewrites below, because the
                // ScrollLayout branch renames layoutType; headers, footers and items report this
                // saved name.
                layoutInfo.setOriginalLayout(layoutType);
                String cardType = card.getCardType();
                String componentType;
                // Page type 3 shows every card as prdSimpleView, whatever its card type.
                if(pageInfo.getPageType() == 3) {
                    componentType = "prdSimpleView";
                }
                else {
                    componentType = UIKitDataManager.mapComponentType(cardType, layoutType);
                }

                String floorType;
                // On the wide grids, picAndTextView floors use four columns; otherwise the
                // configured layout is kept.
                if("picAndTextView".equals(componentType)) {
                    if(gridType == 8 || gridType == 12) {
                        floorType = "FourColumnLayout";
                    }
                    else {
                        floorType = layoutType;
                    }
                }
                else if("subscription".equals(componentType) || "icon_grid".equals(componentType) || "icon_text_list".equals(componentType)) {
                    floorType = "OneColumnLayout";
                }
                else if("gridIconView".equals(componentType)) {
                    if(!"ScrollLayoutFour".equals(layoutType)) {
                        if(gridType == 8) {
                            switch(layoutType) {
                                case "ThreeColumnLayout":
                                case "FourColumnLayout":
                                case "FiveColumnLayout":
                                    floorType = "SixColumnLayout";
                                    break;
                                default:
                                    floorType = layoutType;
                                    break;
                            }
                        }
                        else if(gridType != 12) {
                            floorType = layoutType;
                        }
                        else {
                            switch(layoutType) {
                                case "ThreeColumnLayout":
                                case "FourColumnLayout":
                                case "FiveColumnLayout":
                                    floorType = "EightColumnLayout";
                                    break;
                                default:
                                    floorType = layoutType;
                                    break;
                            }
                        }
                    }
                    else {
                        int baseNum = 5;
                        if(gridType == 8) {
                            baseNum = 7;
                        }
                        else if(gridType == 12) {
                            baseNum = 9;
                        }

                        JsonObject style = new JsonObject();
                        style.addProperty("baseNumPerScreen", Integer.valueOf(baseNum));
                        layoutInfo.setStyle(style);
                        floorType = "ScrollLayout";
                    }
                }
                else if("upUnder".equalsIgnoreCase(layoutType) || "leftRight".equalsIgnoreCase(layoutType)) {
                    if(gridType == 8) {
                        floorType = "TwoColumnLayout";
                    }
                    else if(gridType == 12) {
                        floorType = "ThreeColumnLayout";
                    }
                    else {
                        floorType = "OneColumnLayout";
                    }
                }
                else if("ScrollLayoutOne".equalsIgnoreCase(layoutType) || "ScrollLayoutTwo".equalsIgnoreCase(layoutType) || "ScrollLayoutThree".equalsIgnoreCase(layoutType) || "ScrollLayoutFour".equalsIgnoreCase(layoutType)) {
                    int baseNum;
                    if("ScrollLayoutOne".equals(layoutType)) {
                        baseNum = 1;
                    }
                    else if("ScrollLayoutTwo".equals(layoutType)) {
                        baseNum = 2;
                    }
                    else if("ScrollLayoutThree".equals(layoutType)) {
                        baseNum = 3;
                    }
                    else if("ScrollLayoutFour".equals(layoutType)) {
                        baseNum = 4;
                    }
                    else {
                        baseNum = 1;
                    }

                    int multiple = gridType / 4;
                    if(multiple > 0) {
                        baseNum *= multiple;
                    }

                    // layoutType itself becomes ScrollLayout, so anything reading this layout
                    // later sees that name, while originalLayout keeps the configured one.
                    layoutInfo.setLayoutType("ScrollLayout");
                    JsonObject style = new JsonObject();
                    style.addProperty("baseNumPerScreen", Integer.valueOf(baseNum));
                    layoutInfo.setStyle(style);
                    floorType = "ScrollLayout";
                }
                else if(gridType == 8) {
                    floorType = UIKitDataManager.toLargeGridLayout(layoutType);
                }
                else if(gridType == 12) {
                    floorType = UIKitDataManager.toExtraLargeGridLayout(layoutType);
                }
                else {
                    floorType = layoutType;
                }

                // A card whose categoryId matches a listed category, ignoring case, takes the
                // category name as a shown title and gets a header "more" link of url type 1. The
                // loop does not stop at a match, so the last matching category wins.
                String title = layoutInfo.getTitle();
                List<CategoryInfo> categoryList = pageInfo.getCategoryList();
                if(categoryList != null) {
                    for(int i = 0; i < categoryList.size(); ++i) {
                        CategoryInfo category = categoryList.get(i);
                        if(category.getCategoryId() != null && category.getCategoryId().equalsIgnoreCase(card.getCategoryId())) {
                            title = category.getCategoryName();
                            layoutInfo.setShowTitle(true);
                            layoutInfo.setMore(2);
                            layoutInfo.setMoreUrlType(1);
                            layoutInfo.setTitle(title);
                            layoutInfo.setMoreActionUrl(("store://app.example/page/categorysubpage?dataId=" + card.getDataId()) + "&categoryName=" + URLEncoder.encode(title));
                        }
                    }
                }

                FloorInfo floorInfo = new FloorInfo();
                // Returns null when this reply has no entry for the card's dataId; that is how one
                // reply skips cards fetched by other requests.
                List<BaseUIData> items = this.parseCardItems(pageInfo, card, card.getDataId(), componentType, pageData);
                // Cards with no items get no floor, and OnePlusNLayout needs at least 3 items.
                if((BaseUtils.isListEmpty(items)) || ("OnePlusNLayout".equals(layoutType) && items.size() < 3)) {
                    continue;
                }

                // totalRows comes from the card's entry in this reply and is 0 when absent. The
                // entry exists here because the items were parsed from it.
                int totalRows = pageData.optJSONObject(card.getDataId()).optInt("totalRows");
                // Fewer items than the page-level page size marks the whole page as loaded.
                // Example: a page size of 12 and 8 items sets the flag. A page size of 0 never
                // does, because a card that gets this far has at least one item.
                if(items.size() < pageInfo.getPageSize()) {
                    pageInfo.setLoadComplete(true);
                }

                floorInfo.setDataId(card.getDataId());
                floorInfo.setGroupId(card.getGroupId());
                floorInfo.setItems(items);
                // A one-row grid-icon floor gets one column per item; for example, 5 icons give
                // FiveColumnLayout. Exactly 2 items, or more than 11, fall to TwoColumnLayout.
                if("gridIconView".equals(componentType) && layoutInfo.getRowsPerScreen() == 1 && !"ScrollLayout".equals(floorType)) {
                    switch(items.size()) {
                        case 1:
                            floorType = "OneColumnLayout";
                            break;
                        case 3:
                            floorType = "ThreeColumnLayout";
                            break;
                        case 4:
                            floorType = "FourColumnLayout";
                            break;
                        case 5:
                            floorType = "FiveColumnLayout";
                            break;
                        case 6:
                            floorType = "SixColumnLayout";
                            break;
                        case 7:
                            floorType = "SevenColumnLayout";
                            break;
                        case 8:
                            floorType = "EightColumnLayout";
                            break;
                        case 9:
                            floorType = "NineColumnLayout";
                            break;
                        case 10:
                            floorType = "TenColumnLayout";
                            break;
                        case 11:
                            floorType = "ElevenColumnLayout";
                            break;
                        default:
                            floorType = "TwoColumnLayout";
                            break;
                    }
                }

                floorInfo.setType(floorType);
                AppLog.Companion.debug("UIKitDataManager", "layoutType:" + floorType + "==========componentType:" + componentType);
                if(componentType.equals("icon_text_list")) {
                    LayoutUtils.updateCardGap(layoutInfo, 0);
                }

                // LayoutUtils then adjusts gaps and margins on the layout for this component type.
                // Only the card at the last index of the list gets the last-floor margin update.
                LayoutUtils.updateGridTypeLayoutInfo(layoutInfo, componentType, card);
                LayoutUtils.updateContentViewGap(layoutInfo, componentType);
                if(index == cards.size() - 1) {
                    LayoutUtils.updateLastLayoutMargin(layoutInfo);
                }

                // A style set by the scroll branches, or present in the config, is copied onto the
                // floor.
                if(layoutInfo.getStyle() != null) {
                    floorInfo.setStyle(layoutInfo.getStyle());
                }

                if(floorArray.size() >= location) {
                    floorArray.remove(index);
                }

                // Stored under the 0-based card index, so onComplete emits floors in card order
                // whatever order the replies came in. A later build of the same card replaces its
                // floor.
                floorArray.put(index, floorInfo);
                // A header is added when the card has a header "more" link (more 2) or shows its
                // title; with the title hidden, the header carries an empty title and only the
                // link. moreUrlType picks the route: 1 opens the category sub-page with the dataId
                // and URL-encoded title, 2 the page by pageId, 3 moreActionUrl as given, 4
                // moreActionUrl passed as the url parameter of another route. Other values leave
                // no route.
                if((layoutInfo.getMore() == 2) || layoutInfo.isShowTitle()) {
                    FloorHeader header = new FloorHeader();
                    header.setTitle(layoutInfo.isShowTitle() ? title : "");
                    header.setType("CategoryHeaderView");
                    header.setCardId(card.getCardId());
                    header.setCardType(cardType);
                    header.setRelatedPageId(pageInfo.getPageId());
                    header.setLayoutType(layoutInfo.getOriginalLayout());
                    header.setRelatedPageType(pageInfo.getRelatedPageType());
                    header.setCardLocation(location);
                    floorInfo.setHeader(header);
                    if(layoutInfo.getMore() == 2) {
                        if(layoutInfo.getMoreUrlType() == 1) {
                            header.setLoadMoreRoute(("store://app.example/page/categorysubpage?dataId=" + card.getDataId()) + "&categoryName=" + URLEncoder.encode(title));
                        }
                        else if(layoutInfo.getMoreUrlType() == 2) {
                            header.setLoadMoreRoute("store://app.example/page/uikitactivity?pageId=" + pageInfo.getPageId());
                        }
                        else if(layoutInfo.getMoreUrlType() == 3) {
                            header.setLoadMoreRoute(layoutInfo.getMoreActionUrl());
                        }
                        else if(layoutInfo.getMoreUrlType() == 4) {
                            header.setLoadMoreRoute("store://app.example/page/shopdc?&url=" + layoutInfo.getMoreActionUrl());
                        }
                    }
                }

                int size = items.size();
                // more 3 and more 5 both build a footer. more 3 always attaches it, with a route
                // chosen by moreUrlType as for the header. more 5 attaches it only when the total
                // is known and not yet reached (for example totalRows 30 with 10 items), and
                // registers the page and callback in pendingLoads so that onMessage can fetch the
                // next page for this dataId. Otherwise the footer is built but not attached.
                if((layoutInfo.getMore() == 3) || (layoutInfo.getMore() == 5)) {
                    FloorFooter footer = new FloorFooter();
                    footer.setCardId(card.getCardId());
                    footer.setCardType(card.getCardType());
                    footer.setRelatedPageId(pageInfo.getPageId());
                    footer.setRelatedPageType(pageInfo.getRelatedPageType());
                    footer.setLayoutType(layoutInfo.getOriginalLayout());
                    footer.setType("CategoryFooterView");
                    footer.setCardLocation(location);
                    if(layoutInfo.getMore() == 3) {
                        if(layoutInfo.getMoreUrlType() == 1) {
                            footer.setLoadMoreRoute(("store://app.example/page/categorysubpage?dataId=" + card.getDataId()) + "&categoryName=" + URLEncoder.encode(title));
                        }
                        else if(layoutInfo.getMoreUrlType() == 2) {
                            footer.setLoadMoreRoute("store://app.example/page/uikitactivity?pageId=" + pageInfo.getPageId());
                        }
                        else if(layoutInfo.getMoreUrlType() == 3) {
                            footer.setLoadMoreRoute(layoutInfo.getMoreActionUrl());
                        }
                        else if(layoutInfo.getMoreUrlType() == 4) {
                            footer.setLoadMoreRoute("store://app.example/page/shopdc?&url=" + layoutInfo.getMoreActionUrl());
                        }

                        floorInfo.setFooter(footer);
                    }
                    else if((totalRows > 0) && size < totalRows) {
                        card.setTotalDataSize(totalRows);
                        card.setCurrentDataSize(size);
                        footer.setLoadMoreMethodFlag(card.getDataId());
                        footer.setLoadMorePageNo(0);
                        this.pendingLoads.put(card.getDataId(), new PageLoadResult(pageInfo, callback));
                        floorInfo.setFooter(footer);
                    }
                }

                // more 4 is page-level paging. While the page is not complete and this card has
                // more rows than it shows, the page records this card, its data type and its
                // component type for loadMorePageData, and a one-item moreDataView floor is added.
                // A later card that passes the same test replaces the recorded card, and once any
                // card marks the page complete, no such floor is added.
                if(layoutInfo.getMore() == 4 && !pageInfo.isLoadComplete() && totalRows > 0 && size < totalRows) {
                    card.setTotalDataSize(totalRows);
                    card.setCurrentDataSize(size);
                    pageInfo.setLoadMoreDtaId(card.getDataId());
                    pageInfo.setLoadMoreDataType(card.getDataSourceType());
                    pageInfo.setLoadMoreCard(card);
                    pageInfo.setLoadMoreComponentType(componentType);
                    pageInfo.setLoadMore(true);
                    FloorInfo moreFloor = new FloorInfo();
                    moreFloor.setType("OneColumnLayout");
                    BaseUIData moreData = new BaseUIData();
                    moreData.setType("moreDataView");
                    List<BaseUIData> moreItems = new ArrayList<>();
                    moreItems.add(moreData);
                    moreFloor.setItems(moreItems);
                    // This floor is stored under the key one past the last card, so no card's
                    // floor replaces it and it stays the last floor.
                    floorArray.put(cards.size(), moreFloor);
                }

                // Both LayoutUtils calls run after the floor is already stored, so any change they
                // make to floorInfo is seen by onComplete through the same object.
                LayoutUtils.spitOnePlusLayoutFloorInfo(gridType, pageInfo, floorInfo);
                LayoutUtils.updateSpecialLayoutHeaderOrFooter(floorInfo, pageInfo, componentType);
            }
        }
    }

    /**
     * Maps the card type, ignoring case, together with the layout to a typeMap key, or to null for
     * any other card type, which leaves that card without items. Example: prod with
     * OneColumnLayout gives productHView, with ThreeColumnLayout threeProductView, and with
     * anything else productView. For prod cards layoutType must be non-null, and it is compared
     * case-sensitively.
     */
    private static String mapComponentType(String cardType, String layoutType) {
        String componentType = null;
        if("prod".equalsIgnoreCase(cardType)) {
            if(layoutType.equals("OneColumnLayout")) {
                componentType = "productHView";
            }
            else {
                componentType = layoutType.equals("ThreeColumnLayout") ? "threeProductView" : "productView";
            }
        }
        else if("ad".equalsIgnoreCase(cardType)) {
            componentType = "picView";
        }
        else if("content".equalsIgnoreCase(cardType)) {
            // For content cards, StaggeredLayout gives StaggeredContentView, leftRight gives
            // contentHView, and any other layout gives contentView.
            if("StaggeredLayout".equalsIgnoreCase(layoutType)) {
                componentType = "StaggeredContentView";
            }
            else {
                componentType = "leftRight".equalsIgnoreCase(layoutType) ? "contentHView" : "contentView";
            }
        }
        else if("icon_grid".equalsIgnoreCase(cardType)) {
            componentType = "gridIconView";
        }
        else if("operation_des".equalsIgnoreCase(cardType)) {
            componentType = "picAndTextView";
        }
        else if("icon_text_list".equalsIgnoreCase(cardType)) {
            componentType = "icon_text_list";
        }
        else if("subscription".equalsIgnoreCase(cardType)) {
            componentType = "subscription";
        }
        else if("coupon".equalsIgnoreCase(cardType)) {
            componentType = "coupon_card_view";
        }

        return componentType;
    }

    /**
     * Returns the card's parsed items from the reply. It returns null when the reply has no object
     * for dataId, when that object has no "dataInfos" array, or when the component type is not
     * registered.
     */
    private List<BaseUIData> parseCardItems(PageInfo pageInfo, CardInfo cardInfo, String dataId, String componentType, JSONObject resultObject) {
        JSONObject dataObject = resultObject.optJSONObject(dataId);
        if(dataObject == null) {
            return null;
        }

        int pageId = pageInfo.getPageId();
        String relatedPageType = pageInfo.getRelatedPageType();
        JSONArray dataInfos = dataObject.optJSONArray("dataInfos");
        if(dataInfos == null) {
            return null;
        }

        CardAttr attribute = cardInfo.getAttribute();
        String layoutType = null;
        if(cardInfo.getLayoutInfo() != null) {
            layoutType = cardInfo.getLayoutInfo().getLayoutType();
        }

        Type type = typeMap.get(componentType);
        String[] proportions = null;
        // For picView cards, the attribute's imgProportion is split on ':' into width and height
        // parts; for example "3:2" gives ["3", "2"]. Other component types pass null.
        if("picView".equalsIgnoreCase(componentType) && attribute != null) {
            if(attribute.getImgProportion() != null) {
                proportions = attribute.getImgProportion().split(":");
            }
        }

        List<BaseUIData> items = null;
        if(type != null) {
            items = this.parseBaseUIData(cardInfo, dataInfos, componentType, pageId, relatedPageType, proportions, layoutType, attribute);
        }

        return items;
    }

    /**
     * Parses the JSON array into the list type registered for componentType, then walks the items
     * to stamp page and card data on each and apply the card attribute's show and hide switches. A
     * parse error is logged and returns null.
     */
    private List<BaseUIData> parseBaseUIData(CardInfo cardInfo, JSONArray dataIds, String componentType, int pageId, String relatedPageType, String[] proportions, String layoutType, CardAttr srcAttr) {
        List<BaseUIData> items;
        try {
            items = this.gson.fromJson(dataIds.toString(), UIKitDataManager.typeMap.get(componentType));
        }
        catch(JsonSyntaxException e) {
            AppLog.Companion.debug("UIKitDataManager", "JsonSyntaxException");
            items = null;
        }

        if(items != null) {
            int index = 0;
            while(index < items.size()) {
                BaseUIData item = items.get(index);
                item.setRelatedPageId(pageId);
                item.setRelatedPageType(relatedPageType);
                // For content items, each part the attribute turns off is blanked: subtitle, date
                // and source to "", and the like, share, scan and comment counters to "-1".
                if((item instanceof ContentViewData)) {
                    ContentViewData contentData = (ContentViewData) item;
                    contentData.setPageId(String.valueOf(pageId));
                    if(srcAttr != null) {
                        if(!srcAttr.isContentShow()) {
                            contentData.setSubTitle("");
                        }

                        if(!srcAttr.isPublishTimeShow()) {
                            contentData.setDate("");
                        }

                        if(!srcAttr.isSourceShow()) {
                            contentData.setSource("");
                        }

                        if(!srcAttr.isVoteIconShow()) {
                            contentData.setLike("-1");
                        }

                        if(!srcAttr.isShareIconShow()) {
                            contentData.setShare("-1");
                        }

                        if(!srcAttr.isViewAmountShow()) {
                            contentData.setScan("-1");
                        }

                        if(!srcAttr.isCommentCountShow()) {
                            contentData.setComment("-1");
                        }
                    }
                }
                else if((item instanceof PicViewData) && proportions != null) {
                    // Banner pictures get a corner radius of 16. The ratio is set only when the
                    // proportion split into at least two parts.
                    if("BannerLayout".equals(layoutType)) {
                        ((PicViewData) item).setCornerRadius(16);
                    }

                    if(proportions.length >= 2) {
                        ((PicViewData) item).setxRatio(proportions[0]);
                        ((PicViewData) item).setyRatio(proportions[1]);
                    }
                }
                else if((item instanceof ProductData)) {
                    ProductData productData = (ProductData) item;
                    // An origin price equal to the current price, as judged by compareTo, is
                    // cleared, so only a differing origin price stays.
                    if(productData.getOriginPrice() != null && productData.getCurrentPrice() != null && productData.getOriginPrice().compareTo(productData.getCurrentPrice()) == 0) {
                        productData.setOriginPrice(null);
                    }

                    if(srcAttr != null) {
                        // The cart icon follows the attribute only for items in the normal buy
                        // state without the sold-out tag; this check runs before the sold-out tag
                        // may be cleared below. The promotion-tag and product-tag switches both
                        // clear the same top-right tag.
                        if(productData.getButtonMode() == ProductBuyConstants.STATUS_NORMAL && !productData.isShowSoldOutTag()) {
                            productData.setShowCartIcon(srcAttr.isBuyIconShow());
                        }

                        if(!srcAttr.isMutiTagTagShow()) {
                            productData.setShowMoreTag(false);
                        }

                        if(!srcAttr.isOutOfStockTagShow()) {
                            productData.setShowSoldOutTag(false);
                        }

                        if(!srcAttr.isCommentCountShow()) {
                            productData.setShowReviewInfo(false);
                        }

                        if(!srcAttr.isOriginPriceShow()) {
                            productData.setOriginPrice(null);
                        }

                        if(!srcAttr.isPromotionTagShow()) {
                            productData.setTopRightTag(null);
                        }

                        if(!srcAttr.isProdTagShow()) {
                            productData.setTopRightTag(null);
                        }

                        // showPromotion always follows the attribute, and a non-empty attribute
                        // background colour replaces the item's own.
                        productData.setShowPromotion(srcAttr.isPromotionShow());
                        if(!TextUtils.isEmpty(srcAttr.getBgColor())) {
                            productData.setBgColor(srcAttr.getBgColor());
                        }
                    }
                }
                else if((item instanceof GridIconViewData)) {
                    // Grid icons take the attribute's icon size, converted to a string, and its
                    // subtitle switch.
                    if(srcAttr != null) {
                        ((GridIconViewData) item).setIconSize(new StringBuilder().append(srcAttr.getIconSize()).toString());
                        ((GridIconViewData) item).setSubTitleShow(srcAttr.isSubTitleShow());
                    }
                }
                else if((item instanceof PicAndDoubleTextData)) {
                    PicAndDoubleTextData textData = (PicAndDoubleTextData) item;
                    if(srcAttr != null) {
                        // These flags are inverted: subtitle, icon and line are each set to 1 when
                        // the attribute turns that part off and to 0 when it is on. The last item
                        // always gets line flag 1.
                        textData.setIcon_type(srcAttr.getIconSize());
                        textData.setIsSubtitleShow(!srcAttr.isSubTitleShow() ? 1 : 0);
                        textData.setIsIconShow(!srcAttr.isIconShow() ? 1 : 0);
                        textData.setIsShowLine(!srcAttr.isSeparatorShow() ? 1 : 0);
                        int position = index + 1;
                        if(position == items.size()) {
                            textData.setIsShowLine(1);
                        }

                        // With separators on and an interval n > 0, every n-th position gets line
                        // flag 1 and, unless it is the last item, a bottom padding of 16. Example:
                        // n = 3 with 7 items gives positions 3 and 6 the padding and the flag, and
                        // position 7 gets the flag as the last item.
                        if(srcAttr.isSeparatorShow() && srcAttr.getSeparatorIntervalNum() > 0 && position >= srcAttr.getSeparatorIntervalNum()) {
                            if(position % srcAttr.getSeparatorIntervalNum() == 0) {
                                if(position != items.size()) {
                                    textData.setLayoutButtomPaddding(16);
                                }

                                textData.setIsShowLine(1);
                            }

                            if(position == items.size()) {
                                textData.setIsShowLine(1);
                            }
                            else {
                                srcAttr.getSeparatorIntervalNum();
                            }
                        }
                    }
                }

                // These fields are common to every item. index is raised before setIndex, so
                // indices start at 1, and the layout name is the original one saved by
                // buildFloors.
                item.setCardId(cardInfo.getCardId());
                item.setCardType(cardInfo.getCardType());
                item.setType(componentType);
                item.setCardLocation(cardInfo.getCardLocation());
                ++index;
                item.setIndex(index);
                item.setNewIndex(index);
                if(cardInfo.getLayoutInfo() != null) {
                    if(!TextUtils.isEmpty(cardInfo.getLayoutInfo().getTitle())) {
                        item.setCardName(cardInfo.getLayoutInfo().getTitle());
                    }

                    item.setLayoutType(cardInfo.getLayoutInfo().getOriginalLayout());
                }
            }
        }

        return items;
    }

    /**
     * Fetches the next page for the card that buildFloors recorded under more 4 and appends it to
     * the page's JSON data source. A call for a dataId already in flight returns without a request
     * and without a callback.
     */
    public final void loadMorePageData(PageInfo pageInfo, LoadResultCallback<PageInfo> callback) {
        String loadMoreDtaId = pageInfo.getLoadMoreDtaId();
        Boolean loading = this.loadingFlags.get(loadMoreDtaId);
        if(loading == null || !loading.booleanValue()) {
            this.loadingFlags.put(loadMoreDtaId, Boolean.TRUE);
            Map<String, String> params = new HashMap<>();
            // pageNumber is currentPageIndex + 1, for example 2 when the index is 1. pageSize
            // starts from the page-level size and is replaced by the matching card's layout page
            // size, which buildDataRequests set.
            params.put("pageNumber", new StringBuilder().append(pageInfo.getCurrentPageIndex() + 1).toString());
            params.put("pageSize", new StringBuilder().append(pageInfo.getPageSize()).toString());
            for(int i = 0; i < pageInfo.getCards().size(); ++i) {
                CardInfo card = pageInfo.getCards().get(i);
                if(card.getDataId().equals(loadMoreDtaId)) {
                    params.put("pageSize", new StringBuilder().append(card.getLayoutInfo().getPageSize()).toString());
                }
            }

            List<String> dataIds = new ArrayList<>();
            dataIds.add(pageInfo.getLoadMoreDtaId());
            // The request goes to the endpoint for the recorded data type. The handler below reads
            // pageInfo as data and the JSON reply as parameter.
            this.requestDataBySource(pageInfo.getLoadMoreDataType(), dataIds, params).subscribeOn(IoThreads.scheduler()).observeOn(MainThreadSchedulers.scheduler()).subscribe(new ResponseObserver(pageInfo, callback) {
                @Override
                public final void onResponseWithData(Object data, Object parameter, LoadResultCallback resultCallback) {
                    JSONObject response = (JSONObject) parameter;
                    // The in-flight flag is cleared first, so a new load can start once any reply
                    // arrives, even if the parsing below fails.
                    UIKitDataManager.this.loadingFlags.remove(loadMoreDtaId);
                    PageInfo page = (PageInfo) data;
                    try {
                        // The page index moves on before parsing, so an error below still counts
                        // this page as fetched.
                        page.setCurrentPageIndex(page.getCurrentPageIndex() + 1);
                        JSONObject dataMap = response.optJSONObject("dataMap");
                        JSONArray dataSource = page.getDataSource();
                        if(dataMap != null) {
                            CardInfo loadMoreCard = page.getLoadMoreCard();
                            // New items are parsed as on the first load and appended, as JSON, to
                            // the items of the floor with the matching dataId. The card's loaded
                            // count grows by the number appended.
                            List<BaseUIData> items = UIKitDataManager.this.parseCardItems(page, loadMoreCard, page.getLoadMoreDtaId(), page.getLoadMoreComponentType(), dataMap);
                            JSONArray newItems = new JSONArray(UIKitDataManager.this.gson.toJson(items));
                            loadMoreCard.setCurrentDataSize(loadMoreCard.getCurrentDataSize() + newItems.length());
                            for(int i = 0; i < dataSource.length(); ++i) {
                                JSONObject floor = dataSource.optJSONObject(i);
                                String floorDataId = floor.optString("dataId");
                                if(floorDataId != null && floorDataId.equals(page.getLoadMoreDtaId())) {
                                    floor.put("items", UIKitUtils.mergeJSONArray(floor.optJSONArray("items"), newItems));
                                    break;
                                }
                            }

                            // Loading ends when the reply held fewer items than the page size or
                            // the card's known total is reached, for example 5 items against a
                            // page size of 12, or 30 of 30 loaded. The last element of the data
                            // source is removed because the moreDataView floor sits last, its key
                            // being one past the last card.
                            if(items.size() < page.getPageSize() || loadMoreCard.getTotalDataSize() > 0 && loadMoreCard.getCurrentDataSize() >= loadMoreCard.getTotalDataSize()) {
                                dataSource.remove(dataSource.length() - 1);
                                page.setLoadComplete(true);
                            }
                        }
                        else {
                            // A reply with no dataMap also ends loading and removes the more
                            // floor.
                            dataSource.remove(dataSource.length() - 1);
                            page.setLoadComplete(true);
                        }

                        // The callback gets the same PageInfo, whose data source was changed in
                        // place. A JSONException is reported as -1 with a null message.
                        resultCallback.onResult(page);
                    }
                    catch(JSONException e) {
                        AppLog.getInstance().debug("UIKitDataManager", "loadMorePageData get JSONException");
                        resultCallback.onError(-1, null);
                    }
                }

                @Override
                public final void onError(Throwable e) {
                    super.onError(e);
                    UIKitDataManager.this.loadingFlags.remove(loadMoreDtaId);
                }
            });
        }
    }

    /**
     * Loads the next page for a card's footer paging, using a dataId that buildFloors registered
     * in pendingLoads. The pending entry supplies the page and callback, so it must exist. The
     * request asks for the card's layout page size and for page number cardPageIndex + 1.
     */
    @Override
    public final void onMessage(String dataId) {
        PageLoadResult pendingLoad = this.pendingLoads.get(dataId);
        PageInfo pageInfo = pendingLoad.pageInfo;
        Map<String, String> params = new HashMap<>();
        CardInfo card = null;
        for(int i = 0; i < pageInfo.getCards().size(); ++i) {
            card = pageInfo.getCards().get(i);
            if(card.getDataId().equals(dataId)) {
                params.put("pageSize", String.valueOf(card.getLayoutInfo().getPageSize()));
                break;
            }
        }

        CardInfo targetCard = card;
        if(targetCard == null) {
            return;
        }

        params.put("pageNumber", String.valueOf(targetCard.getCardPageIndex() + 1));
        List<String> dataIds = new ArrayList<>();
        dataIds.add(dataId);
        this.requestDataBySource(targetCard.getDataSourceType(), dataIds, params).subscribeOn(IoThreads.scheduler()).observeOn(MainThreadSchedulers.scheduler()).subscribe(new ResponseObserver(pageInfo, pendingLoad.callback) {
            @Override
            public final void onResponseWithData(Object data, Object parameter, LoadResultCallback cb) {
                JSONObject response = (JSONObject) parameter;
                UIKitDataManager.this.loadingFlags.remove(dataId);
                PageInfo page = (PageInfo) data;
                try {
                    // A reply with no dataMap, no entry for this dataId, or an empty "dataInfos"
                    // array marks the card complete, drops its footer through removeFooter, and
                    // returns the page.
                    JSONObject dataMap = response.optJSONObject("dataMap");
                    if(dataMap == null) {
                        targetCard.setLoadComplete(true);
                        UIKitDataManager.removeFooter(page.getDataSource(), targetCard);
                        cb.onResult(page);
                        return;
                    }

                    JSONObject cardData = dataMap.optJSONObject(dataId);
                    if(cardData == null) {
                        targetCard.setLoadComplete(true);
                        UIKitDataManager.removeFooter(page.getDataSource(), targetCard);
                        cb.onResult(page);
                        return;
                    }

                    JSONArray dataInfos = cardData.optJSONArray("dataInfos");
                    if(dataInfos != null && dataInfos.length() != 0) {
                        if(dataInfos.length() > 0) {
                            // The card's page index and loaded count advance, and reaching a known
                            // total marks the card complete; for example, a total of 30 with 20
                            // loaded and 10 new gives 30. For StaggeredLayout, the last element of
                            // the data source is removed at that point.
                            targetCard.setCardPageIndex(targetCard.getCardPageIndex() + 1);
                            JSONArray dataSource = page.getDataSource();
                            int currentSize = targetCard.getCurrentDataSize() + dataInfos.length();
                            if((targetCard.getTotalDataSize() > 0) && currentSize >= targetCard.getTotalDataSize()) {
                                targetCard.setLoadComplete(true);
                                if("StaggeredLayout".equals(targetCard.getLayoutInfo().getLayoutType())) {
                                    dataSource.remove(dataSource.length() - 1);
                                }
                            }

                            targetCard.setCurrentDataSize(currentSize);
                            // New items are parsed with parseDataList, which sets only each item's
                            // type. They are appended to the floor with the matching dataId, and a
                            // completed card's floor loses its "footer" key.
                            String componentType = UIKitDataManager.mapComponentType(targetCard.getCardType(), targetCard.getLayoutInfo().getLayoutType());
                            JSONArray newItems = new JSONArray(UIKitDataManager.this.gson.toJson(UIKitDataManager.this.parseDataList(componentType, dataInfos)));
                            for(int i = 0; i < dataSource.length(); ++i) {
                                JSONObject floor = dataSource.optJSONObject(i);
                                String floorDataId = floor.optString("dataId");
                                if(floorDataId == null || !floorDataId.equals(targetCard.getDataId())) {
                                    continue;
                                }

                                floor.put("items", UIKitUtils.mergeJSONArray(floor.optJSONArray("items"), newItems));
                                if(targetCard.isLoadComplete()) {
                                    floor.remove("footer");
                                }

                                break;
                            }

                            cb.onResult(page);
                        }

                        return;
                    }

                    targetCard.setLoadComplete(true);
                    UIKitDataManager.removeFooter(page.getDataSource(), targetCard);
                    cb.onResult(page);
                }
                catch(JSONException e) {
                    AppLog.getInstance().debug("UIKitDataManager", "loadMore get JSONException");
                    cb.onError(-1, null);
                }
            }

            @Override
            public final void onError(Throwable e) {
                super.onError(e);
                UIKitDataManager.this.loadingFlags.remove(dataId);
            }
        });
    }

    /**
     * Removes the end-of-list element for a card. For StaggeredLayout it drops the last element of
     * the data source array. Otherwise it removes the "footer" key of the floor with the card's
     * dataId, and only when the card is complete. A null array is ignored, and the card must have
     * a layout.
     */
    private static void removeFooter(JSONArray array, CardInfo cardInfo) {
        if(array == null) {
            return;
        }

        if("StaggeredLayout".equals(cardInfo.getLayoutInfo().getLayoutType())) {
            array.remove(array.length() - 1);
            return;
        }

        for(int i = 0; i < array.length(); ++i) {
            JSONObject floor = array.optJSONObject(i);
            String floorDataId = floor.optString("dataId");
            if(floorDataId != null && floorDataId.equals(cardInfo.getDataId())) {
                if(!cardInfo.isLoadComplete()) {
                    break;
                }

                floor.remove("footer");
                break;
            }
        }
    }

    /**
     * Parses a raw dataInfos array into the list type registered for componentType and sets each
     * item's type. A null array, an unregistered type or a Gson syntax error gives null. Unlike
     * parseBaseUIData, it applies no page or card data and no attribute rules.
     */
    private List<BaseUIData> parseDataList(String componentType, JSONArray dataIds) {
        List<BaseUIData> items = null;
        Type type = typeMap.get(componentType);
        if(dataIds != null) {
            if(type != null) {
                try {
                    items = this.gson.fromJson(dataIds.toString(), typeMap.get(componentType));
                }
                catch(JsonSyntaxException e) {
                    AppLog.Companion.debug("UIKitDataManager", "JsonSyntaxException");
                }

                if(items != null) {
                    for(int i = 0; i < items.size(); ++i) {
                        items.get(i).setType(componentType);
                    }
                }

                return items;
            }

            return items;
        }

        return items;
    }

    /**
     * Doubles the column count of 1- to 5-column layouts for gridType 8; for example,
     * ThreeColumnLayout becomes SixColumnLayout. Other names come back unchanged. A switch on a
     * String needs a non-null layoutType.
     */
    public static String toLargeGridLayout(String layoutType) {
        switch(layoutType) {
            case "OneColumnLayout":
                return "TwoColumnLayout";
            case "TwoColumnLayout":
                return "FourColumnLayout";
            case "ThreeColumnLayout":
                return "SixColumnLayout";
            case "FourColumnLayout":
                return "EightColumnLayout";
            case "FiveColumnLayout":
                return "TenColumnLayout";
            default:
                return layoutType;
        }
    }

    /**
     * Triples the column count for gridType 12; for example, FourColumnLayout becomes
     * TwelveColumnLayout and FiveColumnLayout becomes FifteenColumnLayout.
     */
    public static String toExtraLargeGridLayout(String layoutType) {
        switch(layoutType) {
            case "OneColumnLayout":
                return "ThreeColumnLayout";
            case "TwoColumnLayout":
                return "SixColumnLayout";
            case "ThreeColumnLayout":
                return "NineColumnLayout";
            case "FourColumnLayout":
                return "TwelveColumnLayout";
            case "FiveColumnLayout":
                return "FifteenColumnLayout";
            default:
                return layoutType;
        }
    }

    /**
     * Switches the first floor of a built page between grid and list display by editing its JSON
     * in place. modeFlag true sets 2, 4 or 6 columns depending on grid type and turns productHView
     * items into productView; false sets 1, 2 or 3 columns and does the reverse. Other floors and
     * other item types are untouched. The first floor must hold an "items" array whose entries
     * each have a "type".
     */
    public static void switchPageColumn(PageInfo pageInfo, boolean modeFlag) {
        JSONArray dataSource = pageInfo.getDataSource();
        int gridType = UIUtils.gridType(AppContextHolder.appContext);
        if(dataSource != null && dataSource.length() > 0) {
            try {
                JSONObject firstFloor = dataSource.optJSONObject(0);
                JSONArray items = firstFloor.optJSONArray("items");
                String floorType = "TwoColumnLayout";
                if(modeFlag) {
                    if(gridType == 8) {
                        floorType = "FourColumnLayout";
                    }
                    else if(gridType == 12) {
                        floorType = "SixColumnLayout";
                    }

                    for(int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.optJSONObject(i);
                        if(item.opt("type").equals("productHView")) {
                            item.put("type", "productView");
                        }
                    }
                }
                else {
                    // In list mode, gridType 8 keeps TwoColumnLayout, 12 uses ThreeColumnLayout,
                    // and any other value uses OneColumnLayout.
                    if(gridType != 8) {
                        if(gridType == 12) {
                            floorType = "ThreeColumnLayout";
                        }
                        else {
                            floorType = "OneColumnLayout";
                        }
                    }

                    for(int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.optJSONObject(i);
                        if(item.opt("type").equals("productView")) {
                            item.put("type", "productHView");
                        }
                    }
                }

                // The floor type is written last, so a JSONException while renaming items leaves
                // the type unchanged, while items renamed before the error stay renamed.
                firstFloor.putOpt("type", floorType);
            }
            catch(JSONException e) {
                AppLog.getInstance().debug("UIKitDataManager", "switchPageColumn JSONException");
            }

            AppLog.Companion.warn("UIKitDataManager", pageInfo.getDataSource().toString());
        }
    }

    public static final class InstanceHolder {
        private static UIKitDataManager INSTANCE = new UIKitDataManager();
    }
}
