package app.shop;

import com.dorbebex.global.product.entities.CombSkuInfo;
import com.dorbebex.global.product.entities.DisplaySkuAttr;
import com.dorbebex.global.product.entities.ExtendInfo;
import com.dorbebex.global.product.entities.Package;
import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
import com.dorbebex.global.product.entities.SkuInfo;
import com.ixlavik.framework.entities.GiftInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The product page's selection, shared by the purchase popup and its sections and read when the
 * selection goes to the cart or to checkout: the chosen SKU and its attributes, the package, the
 * gifts, services and combinations, and the quantity.
 */
public class CartRequestParams {
    /** The product shown, with its SKUs and attributes. */
    public ProductBasicInfoEntity productInfo;
    /** The chosen SKU's code; lastSkuCode is the one chosen before it. */
    public String skuCode;
    public String lastSkuCode;
    /** The chosen SKU. */
    public SkuInfo selectedSku;
    /** Whether the product has a colour attribute. */
    public boolean isHasColor;
    /** The attributes offered, and the value chosen for each (attribute name -> value). */
    public ArrayList<DisplaySkuAttr> skuAttrs;
    public LinkedHashMap<String, String> selectedAttrs = new LinkedHashMap<>();
    /** Which parts of the selection are made: 0 sku, 1 attributes, 2 package, 3 quantity. */
    public boolean[] flags = new boolean[4];
    /** The chosen package: its index (-1 none, Integer.MAX_VALUE not chosen yet), name and code. */
    public Package selectedPackage;
    public int packageIndex = -1;
    public String packageName;
    public String packageCode;
    /** Gifts, services and combination SKUs chosen with the main SKU. */
    public List<GiftInfo> selectedGifts = new ArrayList<>();
    public List<ExtendInfo> services = new ArrayList<>();
    public List<CombSkuInfo> selectedCombos;
    /** How many of the SKU. */
    public int quantity = 1;
    /** The price shown and its currency. */
    public String price;
    public String currency;
    /** Whether the page was opened for a V-code purchase, and the V-code's SKU. */
    public boolean isVCode;
    public String vCodeId;
}
