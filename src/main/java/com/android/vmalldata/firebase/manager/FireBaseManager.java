/*
 * Reports screen views, purchases, add-to-cart and checkout steps to Firebase Analytics. The enum
 * gives a single instance. The static analytics client stays null until init runs, and every
 * logging method checks it, so events sent earlier are dropped. Before logging, each method adds a
 * countryCode parameter. Product lists pass through toBundle or toBundles, and prices are turned
 * into strings by the formatPrice helpers.
 */
package com.android.vmalldata.firebase.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.firebase.entities.ProductItem;
import com.ixlavik.framework.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.ArrayList;

public enum FireBaseManager {
    instance;

    public static synchronized FireBaseManager getInstance() {

        return instance;
    }

    /**
     * Shared by all static methods. While it is null, nothing is sent.
     */
    private static FirebaseAnalytics analytics = null;

    public static void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logScreenView(String pageName) {
        Bundle singleItem = new Bundle();
        singleItem.putString("screenName", pageName);

        if (analytics != null) {
            singleItem.putString("countryCode", CommonUtils.getCountry());
            analytics.logEvent("screenView", singleItem);
        }
    }

    /**
     * If valueAnonymization is true, the transaction id goes through CommonUtils.anonymize4Code
     * first. A null or empty coupon is left out. The currency is looked up from the current
     * country code.
     */
    public static void logPurchase(boolean valueAnonymization, String transaction_id,
                                   double _value,
                                   double _shipping, double _tax
            , String _coupon, ArrayList<Bundle> pItems) {
        Bundle singleItem = new Bundle();
        singleItem.putParcelableArrayList("items", pItems);

        if (valueAnonymization) {
            singleItem.putString(FirebaseAnalytics.Param.TRANSACTION_ID, CommonUtils.anonymize4Code(transaction_id));
        } else {
            singleItem.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transaction_id);
        }

        singleItem.putString(FirebaseAnalytics.Param.AFFILIATION, Env.IS_HUAWEI ? "Huawei Store" : "Honor Store");
        singleItem.putDouble(FirebaseAnalytics.Param.SHIPPING, _shipping);
        singleItem.putDouble(FirebaseAnalytics.Param.VALUE, _value);
        singleItem.putString(FirebaseAnalytics.Param.CURRENCY, Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
        singleItem.putDouble(FirebaseAnalytics.Param.TAX, _tax);
        if (!TextUtils.isEmpty(_coupon)) {
            singleItem.putString(FirebaseAnalytics.Param.COUPON, _coupon);
        }


        if (analytics != null) {
            singleItem.putString("countryCode", CommonUtils.getCountry());
            analytics.logEvent("ecommerce_purchase", singleItem);
        }
    }

    public static BigDecimal orZero(BigDecimal pPrice) {
        return pPrice == null ? new BigDecimal(0) : pPrice;
    }

    /**
     * A null bundle is ignored. The caller's bundle is changed in place, because countryCode is
     * added to it.
     */
    public static void logEvent(String pEvent, Bundle bundle) {
        if (analytics != null && bundle != null) {
            bundle.putString("countryCode", CommonUtils.getCountry());
            analytics.logEvent(pEvent, bundle);
        }
    }

    /**
     * from chooses the extra field: 1 adds the list index, 2 adds the cart quantity, and any other
     * value adds neither. A category that is null or empty becomes "undefined", but variant, brand
     * and price become "undefined" only when null.
     */
    public static Bundle toBundle(ProductItem productItem, int from) {
        Bundle item = new Bundle();
        item.putString(FirebaseAnalytics.Param.ITEM_ID, productItem.skuCode);
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, productItem.itemName);
        item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, TextUtils.isEmpty(productItem.category) ? "undefined" : productItem.category);
        item.putString(FirebaseAnalytics.Param.ITEM_VARIANT, productItem.variant == null ? "undefined" : productItem.variant);
        item.putString(FirebaseAnalytics.Param.ITEM_BRAND, productItem.brand == null ? "undefined" : productItem.brand);
        item.putString(FirebaseAnalytics.Param.PRICE, productItem.price == null ? "undefined" : productItem.price);
        item.putString(FirebaseAnalytics.Param.CURRENCY, Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
        if (!TextUtils.isEmpty(productItem.productOwner)) {
            item.putString("product_owner", productItem.productOwner);
        }
        // 1: list position, 2: cart quantity
        if (from == 1) {
            item.putString(FirebaseAnalytics.Param.INDEX, productItem.index);

        } else if (from == 2) {
            item.putString(FirebaseAnalytics.Param.QUANTITY, productItem.quantity);
        }

        return item;
    }

    /**
     * Gives one bundle per item, in list order. A null list throws NullPointerException.
     */
    public static ArrayList<Bundle> toBundles(ArrayList<ProductItem> items, int from) {
        ArrayList<Bundle> result = new ArrayList<>();

        for (ProductItem productItem : items) {
            result.add(toBundle(productItem, from));
        }

        return result;
    }

    /**
     * Null prices become NaN, so formatPriceRange never receives null.
     */
    public static String formatPriceByMode(int priceMode, BigDecimal originPrice, BigDecimal currentPrice) {
        final Double origin = originPrice == null ? Double.NaN : originPrice.doubleValue();
        final Double current = currentPrice == null ? Double.NaN : currentPrice.doubleValue();

        return formatPriceRange(priceMode, origin, current);
    }

    /**
     * For example, new BigDecimal("19.90") gives "19.9", and null gives "undefined".
     */
    public static String formatPrice(BigDecimal pPrice) {
        final Double price = pPrice == null ? Double.NaN : pPrice.doubleValue();

        return !price.isNaN() ? String.valueOf(price) : "undefined";
    }

    /**
     * Only price mode 1 gives a price, and the current price wins when both prices are present.
     * For example, mode 1 with 99.0 and 79.0 gives "79.0"; with 99.0 and NaN it gives "99.0"; mode
     * 2 gives "undefined". The arguments must be non-null.
     */
    public static String formatPriceRange(int priceMode, Double originPrice, Double currentPrice) {
        String result = "undefined";
        if (priceMode != 1) {
            return result;
        }
        result = originPrice.isNaN() ? result : String.valueOf(originPrice);
        result = currentPrice.isNaN() ? result : String.valueOf(currentPrice);

        return result;

    }

    /**
     * Instance state read by logCheckout. Callers fill it before logging a checkout step.
     */
    public ArrayList<Bundle> items = new ArrayList<>();

    /**
     * Uses from=2, so each item bundle carries its quantity.
     */
    public static void addToCart(ArrayList<ProductItem> productItems) {
        Bundle param = new Bundle();
        ArrayList<Bundle> bundles = toBundles(productItems, 2);
        param.putParcelableArrayList("items", bundles);

        if (analytics != null) {
            param.putString("countryCode", CommonUtils.getCountry());
            analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, param);
        }
    }

    /**
     * step is used as the event name, and the current contents of items are sent unchanged.
     */
    public final void logCheckout(String step, long checkoutStep) {
        Bundle singleItem = new Bundle();
        singleItem.putParcelableArrayList("items", items);
        singleItem.putLong("checkout_step", checkoutStep);

        if (analytics != null) {
            singleItem.putString("countryCode", CommonUtils.getCountry());
            analytics.logEvent(step, singleItem);
        }
    }

}
