/*
 * Validates the current product selection and, if it passes, builds the order item arguments and
 * opens the checkout screen. submitOrder runs the checks in a fixed order: button mode present,
 * attributes and package chosen, then quantity within stock or limit. It then builds one main
 * item, either a package or a plain SKU with services and gifts, and adds combo SKUs as extra
 * top-level items. While building, it works out a single cash-on-delivery flag that every part can
 * lower. Failed checks show a toast and stop without starting checkout.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.vmalldata.utils.ToastUtils;
import com.dorbebex.global.product.entities.BaseSkuInfo;
import com.dorbebex.global.product.entities.CombSkuInfo;
import com.dorbebex.global.product.entities.ExtendInfo;
import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
import com.dorbebex.global.product.entities.SbomPackageInfo;
import com.ixlavik.framework.entities.GiftInfo;
import com.ixlavik.framework.entities.order.GiftReqArg;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;
import com.ixlavik.framework.utils.BaseUtils;
import com.jallevio.login.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单参数整合类
 *
 */
final class CartActionHelper {
    /**
     * Shared selection state that every method reads: the SKU, quantity, package, services, gifts,
     * combos and attributes. submitOrder may also write a default productInfo back into it.
     */
    CartRequestParams orderContext;

    Context context;
    
    long lastSubmitTime = 0;

    CartActionHelper(Context context, CartRequestParams orderContext) {
        this.context = context;
        this.orderContext = orderContext;
    }

    /**
     * Returns true for a null or empty list, so an order without packages keeps its COD flag.
     * Otherwise a single package that cannot do COD makes the result false.
     */
    private static boolean allPackagesSupportCod(List<SbomPackageInfo> seletedPackage) {
        if (BaseUtils.isListEmpty(seletedPackage)) {
            return true;
        }
        for (SbomPackageInfo sbomPackageInfo : seletedPackage) {
            if (!sbomPackageInfo.canSupportCOD()) {
                return false;
            }
        }
        return true;
    }

    /**
     * When the selected SKU has a non-null gift list, the returned flag comes only from the gifts,
     * and the incoming allCod is returned only when the list is null. The gift arguments are
     * attached to the given item even if none qualify.
     */
    private static boolean applyGifts(boolean allCod, CartRequestParams orderContext, OrderItemReqArgg orderItemReqArgg) {
        List<GiftInfo> selectedGifts = orderContext.selectedSku.getSelectedGift();
        if (selectedGifts != null) {
            ArrayList<GiftReqArg> giftReqArgs = new ArrayList<>();
            allCod = buildGiftArgs(selectedGifts, giftReqArgs);
            orderItemReqArgg.setGifts(giftReqArgs);
        }
        return allCod;
    }

    /**
     * Gifts with zero inventory get no request argument, but their COD support still counts. For
     * example, gift A (inventory 0, no COD) and gift B (inventory 2, COD) give one argument for B
     * and return false.
     */
    private static boolean  buildGiftArgs(List<GiftInfo> selectedGifts, ArrayList<GiftReqArg> giftReqArgs) {
        boolean allCod = true;
        for (GiftInfo g: selectedGifts) {
            if (g.getInventory() != 0) {
                GiftReqArg a = new GiftReqArg();
                a.setSbomCode(g.getSbomCode());
                giftReqArgs.add(a);
            }
            if (!g.canSupportCOD()) {
                allCod = false;
            }
        }
        return allCod;
    }

    /**
     * Builds a plain single-SKU item with skuCode as its id. Each service becomes a sub-item typed
     * "S" plus its service type, so service type 1 gives "S1", using the main order quantity. The
     * sub-item list is set even when empty, and gifts then decide the returned COD flag.
     */
    private static boolean  buildItemArgs(boolean allCod, CartRequestParams orderContext, OrderItemReqArgg itemReqArgg) {
        itemReqArgg.setItemId(orderContext.skuCode);
        itemReqArgg.setItemType("S0");
        List<OrderItemReqArgg> subOrderItemReqArgs = new ArrayList<>();
        List<ExtendInfo> services = orderContext.services;
        if (!BaseUtils.isListEmpty(services) && services.size() > 0) {
            for (ExtendInfo serviceInfo: services) {
                OrderItemReqArgg a = new OrderItemReqArgg();
                a.setItemId(serviceInfo.getSbomCode());
                a.setItemType("S" + serviceInfo.getServiceType());
                a.setQty(orderContext.quantity);
                subOrderItemReqArgs.add(a);
            }
        }
        itemReqArgg.setSubOrderItemReqArgs(subOrderItemReqArgs);
        return applyGifts(allCod, orderContext, itemReqArgg);
    }

    /**
     * 主流程 检查商品是否可售等
     */
    public final void submitOrder(boolean isGuest) {
        // Without a button mode the call returns before any validation, so no toast appears.
        if(null==orderContext.selectedSku.getButtonMode()){
            return;
        }
        //检查属性属性选择
        if (hasMissingSelection()) {
            return;
        }

        //检查购买数量
        if (isStockInsufficient()) {
            return;
        }

        // The flag starts as true only when the SKU's isCod is exactly "1". The gifts then
        // recompute it, and packages and combos can only lower it.
        boolean allCod = TextUtils.equals(orderContext.selectedSku.getIsCod(), "1");
        ArrayList<OrderItemReqArgg> orderItemReqArgs = new ArrayList<>();
        OrderItemReqArgg orderItemReqArgg = new OrderItemReqArgg();
        orderItemReqArgg.setQty(orderContext.quantity);
        // A non-empty packageCode turns the main item into a package. The selected package entries
        // and the services become its sub-items, and the code also travels in itemProp under
        // package_code.
        if (!BaseUtils.isEmpty(orderContext.packageCode)) {
            orderItemReqArgg.setItemId(orderContext.packageCode);
            orderItemReqArgg.setItemType("P");
            List<SbomPackageInfo> selectedPackage = new ArrayList<>(orderContext.selectedSku.getSelectedPackageMap().values());
            // This replaces the item id set two lines above with the selected SKU's sbom code, so
            // the package code reaches checkout only through itemProp.
            orderItemReqArgg.setItemId(orderContext.selectedSku.getSbomCode());
            ArrayList<OrderItemReqArgg> subOrderItemReqArgs = new ArrayList<>();
            buildPackageArgs(selectedPackage, subOrderItemReqArgs);
            buildServiceArgs(orderContext.services, subOrderItemReqArgs);
            orderItemReqArgg.setSubOrderItemReqArgs(subOrderItemReqArgs);
            HashMap<String, String> itemProp = new HashMap<>();
            itemProp.put("package_code", orderContext.packageCode);
            orderItemReqArgg.setItemProp(itemProp);

            // Gifts are applied before the package check, so a package without COD still clears a
            // flag that the gifts set to true.
            allCod = applyGifts(allCod, orderContext, orderItemReqArgg);

            if (!allPackagesSupportCod(selectedPackage)) {
                allCod = false;
            }
        } else {
            allCod = buildItemArgs(allCod, orderContext, orderItemReqArgg);
        }
        orderItemReqArgs.add(orderItemReqArgg);
        // Combos are appended after the main item, which stays at index 0 of the list sent to
        // checkout.
        allCod = appendCombSkuArgs(orderItemReqArgs, allCod);
        Intent intent = new Intent(context, OrderCheckOutActivity.class);
        intent.putExtra("iscod", allCod);

        // A missing productInfo is replaced by an empty entity stored back into orderContext, so
        // getProductType is never called on null.
        if (orderContext.productInfo == null) {
            orderContext.productInfo = new ProductBasicInfoEntity();
        }

        intent.putExtra("productType", orderContext.productInfo.getProductType());
        intent.putExtra("isGuest", isGuest);

        String prdId = orderContext.skuCode;
        // The order is marked as a V-code order only when V-code mode is on and the V-code id
        // matches this SKU code.
        if (orderContext.isVCode && TextUtils.equals(orderContext.vCodeId, prdId)) {
            intent.putExtra("isVCodeOrder", true);
        }
        intent.putParcelableArrayListExtra("orderItemReqArgs", orderItemReqArgs);
        context.startActivity(intent);
    }

    /**
     * Each chosen package entry becomes a "P" sub-item with its own quantity, not the main order
     * quantity. A null or empty list adds nothing.
     */
    private static void  buildPackageArgs(List<SbomPackageInfo> selectedPackage, List<OrderItemReqArgg> subOrderItemReqArgs) {
        if (!BaseUtils.isListEmpty(selectedPackage)) {
            for (SbomPackageInfo info: selectedPackage) {
                OrderItemReqArgg a = new OrderItemReqArgg();
                a.setItemId(info.getSbomCode());
                a.setItemType("P");
                a.setQty(info.getQuantity());
                subOrderItemReqArgs.add(a);
            }
        }
    }

    /**
     * Uses the same service mapping as buildItemArgs but appends to the package's sub-item list,
     * and it reads the quantity from orderContext.
     */
    private void buildServiceArgs(List<ExtendInfo> services, List<OrderItemReqArgg> subOrderItemReqArgs) {
        if (!BaseUtils.isListEmpty(services) && services.size() > 0) {
            for (ExtendInfo serviceInfo: services) {
                OrderItemReqArgg a = new OrderItemReqArgg();
                a.setItemId(serviceInfo.getSbomCode());
                a.setItemType("S" + serviceInfo.getServiceType());
                a.setQty(orderContext.quantity);
                subOrderItemReqArgs.add(a);
            }
        }
    }

    /**
     * Only combos with product type 0 are added, each as a top-level "S0" item with quantity 1.
     * Any added combo whose isCod is not "1" clears the flag, while skipped combos never affect
     * it.
     */
    private boolean appendCombSkuArgs(ArrayList<OrderItemReqArgg> orderItemReqArgs, boolean allCod) {
        List<CombSkuInfo> combSkus = orderContext.selectedCombos;
        if (!BaseUtils.isListEmpty(combSkus)) {
            for (CombSkuInfo skuInfo: combSkus) {
                if (skuInfo.getProductType() == 0) {
                    OrderItemReqArgg a = new OrderItemReqArgg();
                    a.setItemId(skuInfo.getSbomCode());
                    a.setItemType("S0");
                    a.setQty(1);
                    orderItemReqArgs.add(a);
                    if (!TextUtils.equals(skuInfo.getIsCod(), "1")) {
                        allCod = false;
                    }
                }
            }
        }
        return allCod;
    }

    /**
     * The attribute check runs first and shows its own toast. The package check is skipped when
     * flags has a third entry that is false.
     */
    final boolean hasMissingSelection() {
        if (hasEmptyAttribute(context, orderContext)) {
            return true;
        }
        boolean selectService = true;
        if (orderContext.flags.length > 2 && !orderContext.flags[2]) {
            selectService = false;
        }
        // A packageIndex of Integer.MAX_VALUE is treated as no package chosen, which shows the
        // choose-package toast and blocks the order.
        if (selectService && orderContext.packageIndex == Integer.MAX_VALUE) {
            ToastUtils.getInstance().showImageToastSingle(context, context.getResources().getString(R.string.prd_choose_package), null,        0);
            return true;
        }
        return false;
    }

    /**
     * Looks up each SKU attribute name in selectedAttrs. The first name with a missing or empty
     * value is shown as a toast and stops the loop. A null context object, attribute map or
     * attribute list skips the check and returns false.
     */
    static boolean hasEmptyAttribute(Context context, CartRequestParams orderContext) {
        if (orderContext != null && orderContext.selectedAttrs != null && orderContext.skuAttrs != null) {
            for (int i = 0; i < orderContext.skuAttrs.size(); i++) {
                if (TextUtils.isEmpty(orderContext.selectedAttrs.get(orderContext.skuAttrs.get(i).getAttrName()))) {
                    ToastUtils.getInstance().showImageToast(context, orderContext.skuAttrs.get(i).getAttrName(), null, 
                   0);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null context or selected SKU counts as insufficient, without a toast.
     */
    final boolean isStockInsufficient() {
        if (orderContext == null || orderContext.selectedSku == null) {
            return true;
        }
        BaseSkuInfo baseSkuInfo = orderContext.selectedSku;
        int inventory = baseSkuInfo.getInventory();
        Number limitedQuantity = baseSkuInfo.getLimitedQuantity();
        int quantity =  orderContext.quantity;
        // With no limit (null or 0), only inventory applies: inventory 5 and quantity 6 shows a
        // toast and returns true. With limit 3, quantity 4 returns true, but the toast appears
        // only if the limit exceeds inventory (inventory 2 yes, inventory 10 no). Quantity 2 with
        // limit 3 passes even when inventory is 1.
        if (limitedQuantity == null || limitedQuantity.intValue() == 0) {
            if (quantity > inventory) {
                ToastUtils.getInstance().showImageToastSingle(context, context.getResources().getString(R.string.prd_up_to_inventory), null, 
               0);
                return true;
            }
        } else {
            if (quantity > limitedQuantity.intValue()) {
                if (limitedQuantity.intValue() > inventory) {
                    ToastUtils.getInstance().showImageToast(context, context.getString(R.string.prd_up_to_inventory), null, 
           0);
                }
                return true;
            }
        }

        return false;
    }

}
