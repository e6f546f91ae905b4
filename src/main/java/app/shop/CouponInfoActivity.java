/*
 * Lists the products a coupon applies to. onCreate reads batchCode and couponCode, binds the
 * Tangram engine to the RecyclerView, and requests coupon info. The coupon-info response handler
 * splits each coupon's pipe-separated SBOM codes and requests SKU display info for them. The SKU
 * handler turns each SKU's price info into a coupon_prd_item_view cell, puts the cells into one
 * two-column floor written as JSON into pageInfo, and calls onResult, which reports a page load
 * and hands the data to the engine. A failed or empty SKU response replaces the list with the
 * no-content layout.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.entities.CouponPrdInfo;
import com.dorbebex.global.personalCenter.entities.QueryCouponInfoByCodesResp;
import com.dorbebex.global.product.entities.QuerySkuDetailDispInfoResp;
import com.dorbebex.global.product.entities.SkuDetailDispInfo;
import com.dorbebex.global.product.entities.SkuOrderPriceInfo;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.huawei.jallevio.data.bean.uikit.BaseUIData;
import com.huawei.jallevio.data.bean.uikit.FloorInfo;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.jallevio.uikit.manager.DapMoudleReportManager;
import com.jallevio.uikit.view.CouponPrdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.x;

/**
 * 优惠码 产品信息
 */
@Route(path = "/page/CouponsInfo")
public class CouponInfoActivity extends BaseTangramActivity {

    private ViewGroup noContentLayout;

    /**
     * Set only when both batchCode and couponCode extras are present; otherwise both stay null and
     * are still put into the request.
     */
    private String batchCode;

    private String couponCode;

    private RecyclerView recyclerView2;

    private QueryCouponInfoByCodesResp couponInfoResp;

    /**
     * Holds the latest SKU display response and is replaced on each event.
     */
    private QuerySkuDetailDispInfoResp skuDetailResp = null;

    private List<SkuDetailDispInfo> skuDetailInfos = new ArrayList<SkuDetailDispInfo>();

    /**
     * 搜索框
     */
    private SearchBar searchBar;

    private CouponPresenter couponPresenter;

    /**
     * Collects SBOM codes across coupon-info responses. It is only appended to, so a second
     * response adds to the codes from the first.
     */
    private List<String> sbomCodes = new ArrayList<String>();

    /**
     * Counts only the codes from the latest response, unlike sbomCodes, which keeps them all.
     */
    private double totalSbomCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.couponproduct_info);
        Utils.setImmersionWhite(this);
        x.view().inject(this);
        EventBus.getDefault().register(this);

        SafeIntentEx intent = new SafeIntentEx(getIntent());
        if (intent.getStringExtra("batchCode") != null && intent.getStringExtra("couponCode") != null) {
            batchCode = intent.getStringExtra("batchCode");
            couponCode = intent.getStringExtra("couponCode");
        }

        /* 顶部搜索框 */
        searchBar = findViewById(com.jallevio.login.R.id.search_bar);

        // This fresh PageInfo later receives the data source built from the SKU response.
        pageInfo = new PageInfo();
        recyclerView2 = findViewById(R.id.coupon_prdinfo_lv);
        noContentLayout = findViewById(R.id.no_content_layout);

        // Also stored in the inherited recyclerView field before the engine is bound to the same
        // view.
        recyclerView = recyclerView2;
        engine.bindView(recyclerView2);
        recyclerView2.addOnScrollListener(new ScrollDelegate(this));
        // Besides passing scrolls to the engine, this listener loads more once the last item is
        // fully visible and dataReady is set. The cast assumes a LinearLayoutManager.
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                engine.onScrolled();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // For example, with 10 items the last index is 9, so loadMore fires only while
                // position 9 is completely visible.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    if (dataReady) {
                        loadMore();
                    }
                }
            }
        });

        // Only the presenter's context is used, as the context for the coupon-info request.
        if (couponPresenter == null) {
            couponPresenter = new CouponPresenter(this);
        }
        ArrayMap<String, String> param = URLUtils.initRequestParams();
        param.put("batchCode", batchCode);
        param.put("couponCode", couponCode);
        HttpClient.execute(new CouponInfoByCodesRequest(couponPresenter.context, param));
    }

    @Override
    public final void registerCustomCells(TangramBuilder.InnerBuilder builder) {
        // Maps the coupon_prd_item_view type, which the SKU handler sets on every price item, to
        // CouponPrdView; the two strings must match.
        builder.registerCell("coupon_prd_item_view", BaseCell.class, CouponPrdView.class);
    }

    @Override
    public final void onEngineCreated(TangramEngine engine) {
        engine.addSimpleClickSupport(new ToastClickSupport());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryCouponInfoByCodesResp resp) {
        couponInfoResp = resp;
        List<CouponPrdInfo> prdInfos = resp.getCouponInfos();
        if (prdInfos != null) {
            List<String> tempId = new ArrayList<String>();
            // Each applySbomCode may hold several codes joined by '|': "A|B" adds A and B, while
            // "0" adds nothing.
            for (CouponPrdInfo prd : prdInfos) {
                String id = prd.getApplySbomCode();
                if (!"0".equals(id)) {
                    List<String> barcodes = Arrays.asList(id.split("\\|"));
                    tempId.addAll(barcodes);
                }
            }
            totalSbomCount = tempId.size();
            sbomCodes.addAll(tempId);
        }
        List<String> sbomCodeList = sbomCodes;
        // The SKU request is sent only when at least one code has been collected; otherwise no
        // further request is made.
        if (!BaseUtils.isListEmpty(sbomCodeList)) {
            HttpClient.execute(new SkuDetailDispInfoTask(getApplicationContext(), sbomCodeList));
        }
    }

    /**
     * 展示优惠码适用的商品
     *
     * @param price 商品详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuerySkuDetailDispInfoResp price) {
        // A null response is ignored and leaves the current view unchanged.
        if (price != null) {
            skuDetailResp = price;
            if (skuDetailResp.isSuccess()) {
                // An unsuccessful response or an empty SKU list both show the no-content layout
                // instead of the list.
                if (skuDetailResp.getDetailDispInfos() != null && skuDetailResp.getDetailDispInfos().size() > 0) {
                    List<BaseUIData> items = new ArrayList<BaseUIData>();
                    List<SkuDetailDispInfo> prd = skuDetailResp.getDetailDispInfos();
                    if (prd != null) {
                        for (int i = 0; i < prd.size(); i++) {
                            SkuOrderPriceInfo priceInfo = prd.get(i).getSkuPriceInfo();
                            // The first promotion rule's description, when it exists and is
                            // non-empty, is copied onto that SKU's price info.
                            if (!BaseUtils.isListEmpty(prd.get(i).getPromoRuleList()) &&
                                    !TextUtils.isEmpty(prd.get(i).getPromoRuleList().get(0).getRuleDescription())) {
                                priceInfo.setRuleDescription(prd.get(i).getPromoRuleList().get(0).getRuleDescription());
                            }
                            // The type string selects the cell view registered in
                            // registerCustomCells.
                            priceInfo.setType("coupon_prd_item_view");
                            items.add(priceInfo);
                        }
                    }

                    // All items go into one floor of type TwoColumnLayout. The floor list is
                    // serialized with the data manager's gson and parsed into a JSONArray, so
                    // three SKUs give a one-element array whose floor holds three items.
                    UIKitDataManager dataManager = UIKitDataManager.getInstance();
                    PageInfo currentPageInfo = pageInfo;
                    List<FloorInfo> floors = new ArrayList<FloorInfo>();
                    FloorInfo floorInfo = new FloorInfo();
                    // 商品列表以两列楼层的形式写入页面数据源
                    if (!BaseUtils.isListEmpty(items)) {
                        floorInfo.setItems(items);
                        floorInfo.setType("TwoColumnLayout");
                        floors.add(floorInfo);
                        try {
                            currentPageInfo.setDataSource(new JSONArray(dataManager.gson.toJson(floors)));
                        } catch (JSONException e) {
                            // On a parse failure the error is logged, the data source keeps its
                            // previous value, and onResult still runs.
                            AppLog.getInstance().error("UIKitDataManager", "switchSearchResultData JSONException");
                        }
                    }
                    // onResult runs even when items is empty, and then uses whatever data source
                    // pageInfo already held.
                    onResult(pageInfo);
                } else {
                    noContentLayout.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.GONE);
                }
            } else {
                noContentLayout.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onResult(PageInfo pageInfo) {
        // The page-load report is sent before the null checks, so it also fires for empty results.
        ReportMoudleBean moudleBeanReport = new ReportMoudleBean();
        moudleBeanReport.setPageId(String.valueOf(pageId));
        moudleBeanReport.setPageType(pageName);
        //前置数据  报page_load
        DapMoudleReportManager.getInstance().reportPageLoad(this, "110000006", moudleBeanReport);
        if (pageInfo == null) {
            showEmpty();
            return;
        }
        if (pageInfo.getDataSource() == null) {
            showEmpty();
            return;
        }
        this.pageInfo = pageInfo;
        // Here dataReady is only switched on, never off; it gates loadMore in the scroll listener.
        if (pageInfo.isLoadMore()) {
            dataReady = true;
        }

        JSONArray data = this.pageInfo.getDataSource();
        showData(data);
    }

    @Override
    public final void showData(JSONArray data) {
        // Null data leaves the engine's current content in place.
        if (data != null) {
            engine.setData(data);
        }
    }
}
