/*
 * Turns cart and order product lists into flat lists of analytics Bundles, each holding item id,
 * name, price, quantity, currency and placeholder variant and brand values. For every product, its
 * gifts are added first, then its sub-items, then the product itself. Gifts and sub-items carry a
 * product_owner key set to the parent SKU, so the parent can be recovered from the flat list.
 * Currency always comes from the current country's coin code.
 */
package app.shop;

import android.os.Bundle;

import com.android.vmalldata.bean.GiftVO;
import com.android.vmalldata.bean.SingleProductVO;
import com.android.vmalldata.constant.Constants;
import com.ixlavik.framework.utils.CommonUtils;
import com.dorbebex.global.order.entities.OrderGift;
import com.dorbebex.global.order.entities.OrderProduct;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * analytics bundle utilities.
 */
public final class AnalyticsBundleUtils {
    /**
     * Bundle keys shared by product and gift entries, so every entry has the same schema.
     */
    private static final String PARAM_ITEM_ID = "item_id";

    private static final String PARAM_ITEM_NAME = "item_name";

    private static final String PARAM_PRICE = "price";

    private static final String PARAM_QUANTITY = "quantity";

    private static final String PARAM_ITEM_VARIANT = "item_variant";

    private static final String PARAM_ITEM_BRAND = "item_brand";

    private static final String PARAM_CURRENCY = "currency";

    /**
     * 解析商品数据.
     *
     * @param products 数据
     * @return 结果
     */
    public static ArrayList<Bundle> singleProductBundles(List<SingleProductVO> products) {
        // Result list; it stays empty when products is empty, so callers can addAll or log it
        // without null checks.
        ArrayList<Bundle> bundle = new ArrayList<>();
        if (!BaseUtils.isListEmpty(products)) {
            for (SingleProductVO product : products) {
                // The product's own bundle is built now but appended only after its gifts and
                // sub-items. For a product with one gift and one sub-item, the list order is gift,
                // sub-item, product.
                Bundle productBundle = singleProductBundle(product);
                List<GiftVO> gift = product.getGiftList();
                List<SingleProductVO> bundles = product.getSubOrderItemVOs();
                String sku = product.getSkuCode();
                if (!BaseUtils.isListEmpty(gift)) {
                    for (GiftVO giftVO : gift) {
                        // Both quantities are strings parsed with Integer.parseInt, so a
                        // non-numeric or null quantity throws NumberFormatException out of this
                        // method.
                        int qty = Integer.parseInt(product.getQuantity());
                        Bundle giftBundle = new Bundle();
                        giftBundle.putString(PARAM_ITEM_ID, giftVO.getGiftCode());
                        giftBundle.putString(PARAM_ITEM_NAME, giftVO.getName());
                        // Gifts are always reported at price "0.0".
                        giftBundle.putString(PARAM_PRICE, "0.0");

                        int giftQty = Integer.parseInt(giftVO.getQuantity());
                        // Gift quantity is scaled by the product quantity. For example, buying 2
                        // products that each include 3 of a gift yields quantity "6".
                        giftBundle.putString(PARAM_QUANTITY, String.valueOf(qty * giftQty));

                        giftBundle.putString(PARAM_ITEM_VARIANT, "undefined");
                        giftBundle.putString(PARAM_ITEM_BRAND, "undefined");
                        giftBundle.putString(PARAM_CURRENCY,
                            Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
                        giftBundle.putString("product_owner", sku);
                        bundle.add(giftBundle);
                    }
                }

                if (!BaseUtils.isListEmpty(bundles)) {
                    // Sub-items use the same field mapping as top-level products, but they are
                    // tagged with the parent SKU and get no gift expansion of their own.
                    for (SingleProductVO bundleVO : bundles) {
                        Bundle bundleBundle = singleProductBundle(bundleVO);
                        bundleBundle.putString("product_owner", product.getSkuCode());
                        bundle.add(bundleBundle);
                    }
                }
                bundle.add(productBundle);
            }
        }

        return bundle;
    }

    /**
     * 解析订单详情的product数据.
     *
     * @param products 数据
     */
    public static ArrayList<Bundle> orderProductBundles(List<OrderProduct> products) {
        ArrayList<Bundle> bundle = new ArrayList<>();
        if (!BaseUtils.isListEmpty(products)) {
            for (OrderProduct product : products) {
                Bundle productBundle = orderProductBundle(product);
                List<OrderGift> gift = product.getPrdGiftList();
                List<OrderProduct> bundles = product.getSubOrderProductInfos();
                String sku = product.getSkuCode();
                if (!BaseUtils.isListEmpty(gift)) {
                    // Unlike the cart version, the gift quantity here is taken as is, without
                    // multiplying it by the product quantity.
                    for (OrderGift giftVO : gift) {
                        Bundle giftBundle = new Bundle();
                        giftBundle.putString(PARAM_ITEM_ID, giftVO.getGiftSkuCode());
                        giftBundle.putString(PARAM_ITEM_NAME, giftVO.getGiftName());
                        giftBundle.putString(PARAM_PRICE, "0.0");
                        // String.valueOf turns whatever getGiftQuantity returns into the quantity
                        // string.
                        giftBundle.putString(PARAM_QUANTITY, String.valueOf(giftVO.getGiftQuantity()));
                        giftBundle.putString(PARAM_ITEM_VARIANT, "undefined");
                        giftBundle.putString(PARAM_ITEM_BRAND, "undefined");
                        giftBundle.putString(PARAM_CURRENCY,
                            Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
                        giftBundle.putString("product_owner", sku);
                        bundle.add(giftBundle);
                    }
                }

                if (!BaseUtils.isListEmpty(bundles)) {
                    for (OrderProduct bundleVO : bundles) {
                        Bundle bundleBundle = orderProductBundle(bundleVO);
                        bundleBundle.putString("product_owner", product.getSkuCode());
                        bundle.add(bundleBundle);
                    }
                }
                // As in the cart version, the product bundle follows its gifts and sub-items.
                bundle.add(productBundle);
            }
        }

        return bundle;
    }

    private static Bundle singleProductBundle(SingleProductVO single) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ITEM_ID, single.getSkuCode());
        bundle.putString(PARAM_ITEM_NAME, single.getName());
        // The price is copied through toString, so a product must have a non-null SKU price.
        bundle.putString(PARAM_PRICE, single.getSkuPrice().toString());
        bundle.putString(PARAM_QUANTITY, single.getQuantity());
        bundle.putString(PARAM_ITEM_VARIANT, "undefined");
        bundle.putString(PARAM_ITEM_BRAND, "undefined");
        bundle.putString(PARAM_CURRENCY, Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
        return bundle;
    }

    private static Bundle orderProductBundle(OrderProduct product) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ITEM_ID, product.getSkuCode());
        bundle.putString(PARAM_ITEM_NAME, product.getName());
        // Order lines report the sale price, which must be non-null for toString.
        bundle.putString(PARAM_PRICE, product.getSalePrice().toString());
        bundle.putString(PARAM_QUANTITY, product.getQuantity());
        bundle.putString(PARAM_ITEM_VARIANT, "undefined");
        bundle.putString(PARAM_ITEM_BRAND, "undefined");
        bundle.putString(PARAM_CURRENCY, Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
        return bundle;
    }
}
