/*
 * Starts order-related HTTP tasks. Each public method builds one task from its arguments, passes
 * it to HttpClient.execute and returns without a result. Some methods assemble the request map
 * first: queryReturnOrder adds fixed flags and an optional stored tax argument, and
 * checkOrderAlive adds fixed alive and reasonType values. queryProductCodes gathers SKU codes from
 * products, gifts, extended items and bundles into one JSON array.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.dorbebex.global.order.entities.ExtendDetailInfo;
import com.dorbebex.global.order.entities.OrderBundle;
import com.dorbebex.global.order.entities.OrderGift;
import com.dorbebex.global.order.entities.OrderProduct;
import com.dorbebex.global.order.entities.OrderRequest;
import com.dorbebex.global.order.entities.QueryZipcodeInfoReq;
import com.dorbebex.global.rma.entities.RmaListReq;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.List;

public class OrderManager {
    /**
     * Handed to every task this class creates.
     */
    protected Context context;

    public OrderManager(Context context) {
        this.context = context;
    }

    /**
     * The OrderRequest is passed on as is; BuildOrderTask later sets its portal, version, lang and
     * country fields.
     */
    public final void buildOrder(OrderRequest orderRequest) {
        HttpClient.execute(new BuildOrderTask(this.context, orderRequest));
    }

    public final void queryOrderParams(ArrayMap<String, String> arrayMap) {
        HttpClient.execute(new OrderDeliveryModeTask(this.context, arrayMap));
    }

    public final void submitOrder(OrderRequest orderRequest) {
        HttpClient.execute(new CreateOrderTask(this.context, orderRequest));
    }

    public final void cancelOrder(ArrayMap<String, String> arrayMap) {
        HttpClient.execute(new OrderCancelTask(this.context, arrayMap));
    }

    public final void queryPaymentInfo(ArrayMap<String, String> arrayMap) {
        HttpClient.execute(new ValidateMessageCodeTask(this.context, arrayMap));
    }

    public final void queryOrderDetails(ArrayMap<String, String> arrayMap) {
        HttpClient.execute(new OrderCountTask(this.context, arrayMap));
    }

    public final void queryOrderStatus(ArrayMap<String, String> arrayMap) {
        HttpClient.execute(new OrderStatusTask(this.context, arrayMap));
    }

    public final void queryOrderById(String str) {
        HttpClient.execute(new AddEmailSubscribeTask(this.context, str, -1));
    }

    public final void queryReturnOrder(String orderCode, String from) {
        // A null or empty orderCode is logged, and no request is made.
        if (TextUtils.isEmpty(orderCode)) {
            AppLog.Companion companion = AppLog.Companion;
            AppLog.getInstance().error("BaseOrderManager", "got orderId is null");
            return;
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("orderCode", orderCode);
        arrayMap.put("isReturnNewPackage", "1");
        SharedPerformanceManager instance = SharedPerformanceManager.newInstance();
        // taxReqArg is added only when SharedPerformanceManager holds a non-empty
        // OVERSEA_TAX_DEFAULT value; otherwise the key is left out.
        if (!TextUtils.isEmpty(instance.getString("OVERSEA_TAX_DEFAULT", ""))) {
            arrayMap.put("taxReqArg", instance.getString("OVERSEA_TAX_DEFAULT", ""));
        }
        HttpClient.execute(new ReturnOrderTask(this.context, arrayMap, from));
    }

    public final void checkOrderAlive(String orderCode) {
        // Unlike queryReturnOrder, this method does not check orderCode, so a null or empty code
        // is sent as is.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("orderCode", orderCode);
        arrayMap.put("alive", "1");
        arrayMap.put("reasonType", "1");
        HttpClient.execute(new CheckOrderAliveTask(this.context, arrayMap));
    }

    public final void queryProductCodes(List<OrderProduct> products, List<OrderBundle> bundles) {
        // Codes from the top-level products come first, then each bundle's products in bundle
        // order, and duplicates are kept. Example: product A with gift G and extended item E, plus
        // a bundle holding B, gives ["A","G","E","B"].
        ArrayList<String> arrayList = new ArrayList<>(collectSkuCodes(products));
        // If both lists are null, the request still goes out with sbomCodes set to [].
        if (bundles != null) {
            for (OrderBundle orderBundle : bundles) {
                arrayList.addAll(collectSkuCodes(orderBundle.getPrdList()));
            }
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // The codes travel as one JSON array string under sbomCodes, not as separate parameters.
        arrayMap.put("sbomCodes", new Gson().toJson(arrayList));
        HttpClient.execute(new ProductCodesTask(this.context, arrayMap));
    }

    /**
     * For each product, adds its own SKU code, then its gift SKU codes, then its extended-item SKU
     * codes; empty gift or extended lists add nothing.
     */
    private static ArrayList<String> collectSkuCodes(List<OrderProduct> products) {
        ArrayList<String> productCodes = new ArrayList<>();
        // A null list is logged and gives an empty list rather than null, so callers can addAll
        // without checking.
        if (products == null) {
            AppLog.Companion companion = AppLog.Companion;
            AppLog.getInstance().info("BaseOrderManager", "got productList null");
            return productCodes;
        }
        for (OrderProduct orderProduct : products) {
            productCodes.add(orderProduct.getSkuCode());
            List<OrderGift> gifts = orderProduct.getPrdGiftList();
            if (!BaseUtils.isListEmpty(gifts)) {
                for (OrderGift orderGift : gifts) {
                    productCodes.add(orderGift.getGiftSkuCode());
                }
            }
            List<ExtendDetailInfo> extendDetails = orderProduct.getExtendLists();
            if (!BaseUtils.isListEmpty(extendDetails)) {
                for (ExtendDetailInfo extendDetailInfo : extendDetails) {
                    productCodes.add(extendDetailInfo.getSkuCode());
                }
            }
        }
        return productCodes;
    }

    public final void queryOrderFeatures(ArrayMap<String, String> arrayMap) {
        HttpClient.execute(new OrderFeatureTask(this.context, arrayMap));
    }

    public final void queryOrderPage(String orderCode, int position) {
        HttpClient.execute(new DeleteOrderTask(this.context, orderCode, position));
    }

    public final void queryRmaList(RmaListReq rmaListReq) {
        HttpClient.execute(new RmaListTask(this.context, rmaListReq));
    }

    public final void queryOrderSummary(String orderCode) {
        HttpClient.execute(new OrderLogisticsTask(this.context, orderCode));
    }

    public final void queryZipcodeInfo(QueryZipcodeInfoReq queryZipcodeInfoReq, boolean fromOrder) {
        HttpClient.execute(new QueryZipcodeInfoTask(this.context, queryZipcodeInfoReq, fromOrder));
    }

    public final void queryOrderExtra(ArrayMap<String, String> arrayMap) {
        HttpClient.execute(new UpdateInvoiceInfoTask(this.context, arrayMap));
    }
}
