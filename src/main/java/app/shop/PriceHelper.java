package app.shop;

import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.bean.SingleProductVO;
import com.android.vmalldata.utils.DateUtils;
import com.dorbebex.global.order.entities.ConfirmVO;
import com.dorbebex.global.order.entities.OrderBundle;
import com.dorbebex.global.order.entities.OrderDetailInfo;
import com.dorbebex.global.order.entities.OrderProduct;
import com.dorbebex.global.order.entities.OrderRequest;
import com.dorbebex.global.order.entities.QueryOrderDetailsResp;
import com.dorbebex.global.order.entities.QueryZipcodeInfoReq;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The order presenter of the order, checkout and payment screens: each request names one of
 * OrderManager's tasks (whose replies come back on the event bus), and the static helpers shape
 * order and confirm data for display.
 */
public class PriceHelper extends OrderManager {
    /** Days after the order's last status change in which a replacement can be asked for. */
    static final int REPLACE_PERIOD_DAYS = 7;

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public PriceHelper(Context context) {
        super(context);
    }

    /** Order detail; the reply (OrderDetail) carries from, so each screen takes only its own. */
    public final void queryOrderDetail(String orderCode, String from) {
        queryReturnOrder(orderCode, from);
    }

    public final void load(String orderCode, String from) {
        queryOrderDetail(orderCode, from);
    }

    public final void queryLogs(String orderCode, String from) {
        queryOrderDetail(orderCode, from);
    }

    public final void queryOrderLogistics(String orderCode) {
        queryOrderSummary(orderCode);
    }

    public final void cancelOrder(String orderCode) {
        checkOrderAlive(orderCode);
    }

    public final void queryProductInfo(List<OrderProduct> products, List<OrderBundle> bundles) {
        queryProductCodes(products, bundles);
    }

    public final void queryDeliveryModes(ArrayMap<String, String> params) {
        queryOrderParams(params);
    }

    public final void requestBuildOrder(OrderRequest orderRequest) {
        buildOrder(orderRequest);
    }

    public final void createOrder(OrderRequest orderRequest) {
        submitOrder(orderRequest);
    }

    public final void querySubscriberStatus(ArrayMap<String, String> params) {
        queryOrderStatus(params);
    }

    public final void subscribeNotification(String email) {
        queryOrderById(email);
    }

    public final void saveInvoiceInfo(ArrayMap<String, String> params) {
        queryOrderExtra(params);
    }

    public final void refreshCartInfo(ArrayMap<String, String> params) {
        queryOrderDetails(params);
    }

    public final void sendOtp(ArrayMap<String, String> params) {
        cancelOrder(params);
    }

    public final void verifyOtp(ArrayMap<String, String> params) {
        queryPaymentInfo(params);
    }

    public final void query(QueryZipcodeInfoReq req, boolean fromOrder) {
        queryZipcodeInfo(req, fromOrder);
    }

    /**
     * Shapes the detail the way the order list does: a product with sub-products becomes a bundle
     * led by it; other products stay products. Prices are filled on every product.
     */
    public final OrderDetailInfo processOrderDetailInfo(OrderDetailInfo info) {
        if (info == null || BaseUtils.isListEmpty(info.getProductList())) {
            return info;
        }
        List<OrderProduct> products = new ArrayList<>();
        List<OrderBundle> bundles = new ArrayList<>();
        if (!BaseUtils.isListEmpty(info.getBundleList())) {
            bundles.addAll(info.getBundleList());
        }
        for (OrderProduct product : info.getProductList()) {
            fillPrice(product);
            if (BaseUtils.isListEmpty(product.getSubOrderProductInfos())) {
                products.add(product);
                continue;
            }
            List<OrderProduct> prdList = new ArrayList<>();
            prdList.add(product);
            prdList.addAll(product.getSubOrderProductInfos());
            OrderBundle bundle = new OrderBundle();
            bundle.setPrdList(prdList);
            bundle.setShowBundleTag(isShowBundleTag(product.getSubOrderProductInfos()));
            bundle.setName(product.getName());
            bundle.setPrdAttr(product.getPrdAttr());
            bundle.setOrderPrice(product.getOrderPrice());
            bundle.setSalePrice(product.getSalePrice());
            bundles.add(bundle);
        }
        info.setProductList(products);
        info.setBundleList(bundles);
        return info;
    }

    public final SingleProductVO toSingleProduct(ConfirmVO confirmVO) {
        return getFirstProduct(confirmVO);
    }

    /** The confirm's first product (its single products first, then its bundles), never null. */
    public static SingleProductVO getFirstProduct(ConfirmVO confirmVO) {
        if (confirmVO != null) {
            if (!BaseUtils.isListEmpty(confirmVO.getSinglePrdList())) {
                return confirmVO.getSinglePrdList().get(0);
            }
            List<SingleProductVO> packaged = ConfirmVO.packageByBundleList(confirmVO.getBundlePrdList());
            if (!packaged.isEmpty()) {
                return packaged.get(0);
            }
        }
        return new SingleProductVO();
    }

    public static SingleProductVO from(ConfirmVO confirmVO) {
        return getFirstProduct(confirmVO);
    }

    public static SingleProductVO forConfirm(ConfirmVO confirmVO) {
        return getFirstProduct(confirmVO);
    }

    public static OrderAddressInfo prepareAddress(OrderAddressInfo address, boolean billing) {
        return address;
    }

    /**
     * A product leading bundle sub-products shows the bundle's price: its own plus theirs, for
     * order and sale price alike. Other products keep theirs.
     */
    public static void fillPrice(OrderProduct product) {
        if (product == null || !isShowBundleTag(product.getSubOrderProductInfos())) {
            return;
        }
        BigDecimal orderPrice = orZero(product.getOrderPrice());
        BigDecimal salePrice = orZero(product.getSalePrice());
        for (OrderProduct sub : product.getSubOrderProductInfos()) {
            if (sub.isBundlePrd()) {
                orderPrice = orderPrice.add(orZero(sub.getOrderPrice()));
                salePrice = salePrice.add(orZero(sub.getSalePrice()));
            }
        }
        product.setOrderPrice(orderPrice);
        product.setSalePrice(salePrice);
    }

    /** True when any sub-product is a bundle product (not only gifts or extended services). */
    public static boolean isShowBundleTag(List<OrderProduct> subProducts) {
        if (BaseUtils.isListEmpty(subProducts)) {
            return false;
        }
        for (OrderProduct sub : subProducts) {
            if (sub != null && sub.isBundlePrd()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Days left of the replacement period (a day begun counts), counted from the order's last
     * status change; -1 when the period is over or the time is unknown.
     */
    public static int getReplaceDays(QueryOrderDetailsResp details) {
        if (details == null || details.getOrderDetailInfo() == null) {
            return -1;
        }
        Date changed = DateUtils.parse(details.getOrderDetailInfo().getUpdateTime());
        if (changed == null) {
            return -1;
        }
        long left = changed.getTime() + REPLACE_PERIOD_DAYS * DAY_MILLIS - System.currentTimeMillis();
        return left < 0 ? -1 : (int) ((left + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    private static BigDecimal orZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }
}
