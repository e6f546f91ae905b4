/*
 * Stand-in for the shop server's cart paths: the cart of the caller (Call.cartKey: the signed-in
 * user's, else the cartId cookie's) with its lines, selection and totals; adding one SKU or
 * several (with their gifts and services as sub-items), changing a line's quantity, selecting and
 * deselecting lines, removing lines, a line's service sub-items chosen anew (each service's price
 * counts in the totals, a gift's doesn't), the services offered for SKUs (their product's), the
 * products recommended beside the cart and moving a guest's cart to the user who signs in. Lines are SKU codes (the line id is the SKU
 * code); quantities are checked against the catalogue's stock.
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class CartPaths {
    /** How many different SKUs a cart holds at most (more: result code TV0004, cart full). */
    static final int MAX_LINES = 50;

    private final ShopServer server;
    private final ShopData data;
    /** cart key -> SKU codes of the lines that are not selected (new lines are selected). */
    private final Map<String, Set<String>> deselected = new ConcurrentHashMap<>();
    /** cart key -> a line's SKU code -> its sub-items' codes and item types (gifts "G", services "S1", "S6", "S15"). */
    private final Map<String, Map<String, Map<String, String>>> subItems = new ConcurrentHashMap<>();

    CartPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void install() {
        server.route("/mcp/queryCart", call -> Call.ok("cartInfo", cartInfo(call.cartKey())));
        server.route("/mcp/v1/addCartItem", this::addCartItem);
        server.route("/mcp/v1/addMutilCartItem", this::addMultiCartItem);
        server.route("/mcp/v1/updateCartItemQty", this::updateQty);
        server.route("/mcp/v1/selectCartItem", this::select);
        server.route("/mcp/v1/delCartItems", this::delete);
        server.route("/mcp/v1/updateSubItemByTypeAndReturn", this::updateSubItems);
        server.route("/mcp/queryPrdExtends", this::extendsOf);
        server.route("/mcp/queryCartRecommend", this::recommend);
        server.route("/mcp/v1/guestToCart", this::guestToCart);
    }

    /** AddToCartTask/AddOneToCartTask: mainItem = {"itemCode", "itemType", "qty"}. */
    private Object addCartItem(Call call) {
        String mainItem = call.param("mainItem");
        if (mainItem == null) {
            return Call.fail("50001", "mainItem is missing");
        }
        JsonObject item = JsonParser.parseString(mainItem).getAsJsonObject();
        Map<String, Object> failed = add(call.cartKey(), item);
        return failed != null ? failed : Call.ok();
    }

    /** AddCartItemTask: mainItems = a JSON array of such items; all are added or none. */
    private Object addMultiCartItem(Call call) {
        String mainItems = call.param("mainItems");
        if (mainItems == null) {
            return Call.fail("50001", "mainItems is missing");
        }
        String key = call.cartKey();
        Map<String, Integer> cart = data.cart(key);
        synchronized (cart) {
            Map<String, Integer> before = new LinkedHashMap<>(cart);
            for (JsonElement e : JsonParser.parseString(mainItems).getAsJsonArray()) {
                Map<String, Object> failed = add(key, e.getAsJsonObject());
                if (failed != null) {
                    cart.clear();
                    cart.putAll(before);
                    return failed;
                }
            }
        }
        return Call.ok();
    }

    /** Adds qty of the item's SKU to the cart, or says why not. */
    private Map<String, Object> add(String key, JsonObject item) {
        String code = item.has("itemCode") ? item.get("itemCode").getAsString() : null;
        int qty = item.has("qty") ? item.get("qty").getAsInt() : 1;
        ShopData.Sku sku = code == null ? null : data.sku(code);
        if (sku == null) {
            return Call.fail("50002", "no such product: " + code);
        }
        if (qty <= 0) {
            return Call.fail("50003", "quantity must be above zero");
        }
        Map<String, Integer> cart = data.cart(key);
        synchronized (cart) {
            int now = cart.getOrDefault(code, 0);
            if (now == 0 && cart.size() >= MAX_LINES) {
                return Call.fail("TV0004", "the cart is full");
            }
            if (now + qty > sku.stock) {
                return Call.fail("TV0003", "only " + sku.stock + " in stock");
            }
            cart.put(code, now + qty);
        }
        if (item.has("subs")) {
            putSubItems(key, code, item.getAsJsonArray("subs"));
        }
        return null;
    }

    /** Puts the sub-items (CartItem: itemCode, itemType) the catalogue knows on the cart line. */
    private void putSubItems(String key, String code, JsonArray subs) {
        Map<String, String> line = lineSubItems(key, code);
        for (JsonElement e : subs) {
            JsonObject sub = e.getAsJsonObject();
            if (data.sku(sub.get("itemCode").getAsString()) != null) {
                line.put(sub.get("itemCode").getAsString(), sub.get("itemType").getAsString());
            }
        }
    }

    private Map<String, String> lineSubItems(String key, String code) {
        return subItems.computeIfAbsent(key, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(code, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /**
     * UpdateCartSubItemTask: mainItemId, subItemTypes and items (JSON arrays): the line's sub-items
     * of those types become the items given; the cart comes back.
     */
    private Object updateSubItems(Call call) {
        String key = call.cartKey();
        String code = call.param("mainItemId", "");
        if (!data.cart(key).containsKey(code)) {
            return Call.fail("50004", "no such cart line: " + code);
        }
        List<String> types = call.listParam("subItemTypes");
        lineSubItems(key, code).values().removeIf(types::contains);
        putSubItems(key, code, JsonParser.parseString(call.param("items", "[]")).getAsJsonArray());
        return Call.ok("cartInfo", cartInfo(key));
    }

    /** CartProductExtendLoader: mainSbomCodeList (JSON array) -> ExtendResEntity, each SKU's product's services. */
    private Object extendsOf(Call call) {
        List<Object> extendList = new ArrayList<>();
        for (String code : call.listParam("mainSbomCodeList")) {
            ShopData.Sku sku = data.sku(code);
            JsonArray services = sku == null ? null : sku.product.json.getAsJsonArray("services");
            if (services == null) {
                continue;
            }
            List<Object> offered = new ArrayList<>();
            for (JsonElement e : services) {
                ShopData.Sku service = data.sku(e.getAsString());
                offered.add(Call.obj("sbomCode", service.skuCode, "sbomName", service.sbomName,
                        "serviceType", service.product.json.get("serviceType").getAsInt(), "price", service.price,
                        "originPrice", service.originPrice, "disPrdId", service.product.prdId));
            }
            extendList.add(Call.obj("mainSbomCode", code, "extendsSbomList", offered));
        }
        return Call.ok("extendList", extendList, "isAllExtend", false);
    }

    /** CartQtyUpdateRunnable: qty and mainItemId; the cart comes back. */
    private Object updateQty(Call call) {
        String key = call.cartKey();
        String code = call.param("mainItemId");
        int qty = call.intParam("qty", -1);
        Map<String, Integer> cart = data.cart(key);
        ShopData.Sku sku = code == null ? null : data.sku(code);
        if (sku == null || !cart.containsKey(code)) {
            return Call.fail("50004", "no such cart line: " + code);
        }
        if (qty <= 0 || qty > sku.stock) {
            return Call.fail("TV0003", "only " + sku.stock + " in stock");
        }
        cart.put(code, qty);
        return Call.ok("cartInfo", cartInfo(key));
    }

    /** RequestSigner.updateSelection: mainItemIds (JSON array) and selected (true/false). */
    private Object select(Call call) {
        String key = call.cartKey();
        boolean selected = Boolean.parseBoolean(call.param("selected", "true"));
        Set<String> off = deselected.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
        for (String code : call.listParam("mainItemIds")) {
            if (selected) {
                off.remove(code);
            } else if (data.cart(key).containsKey(code)) {
                off.add(code);
            }
        }
        return Call.ok("cartInfo", cartInfo(key));
    }

    /** DeleteCartItemsTask: mainItemIds (JSON array); the cart that remains comes back. */
    private Object delete(Call call) {
        String key = call.cartKey();
        for (String code : call.listParam("mainItemIds")) {
            data.cart(key).remove(code);
            subItems.getOrDefault(key, new LinkedHashMap<>()).remove(code);
            deselected.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet()).remove(code);
        }
        return Call.ok("cartInfo", cartInfo(key));
    }

    /** CartRecommendEntity: SKUs in stock that the cart doesn't hold, one per product. */
    private Object recommend(Call call) {
        Map<String, Integer> cart = data.cart(call.cartKey());
        List<Object> products = new ArrayList<>();
        String base = call.base();
        for (ShopData.Product p : data.products) {
            for (ShopData.Sku s : p.skus) {
                if (s.stock > 0 && !cart.containsKey(s.skuCode)) {
                    products.add(Call.obj("prdId", Long.parseLong(p.prdId), "skuCode", s.skuCode, "skuName", s.sbomName,
                            "skuAbbr", s.sbomName, "price", s.price, "photoPath", "product/", "photoName", p.prdId + ".png"));
                    break;
                }
            }
        }
        return Call.ok("products", products);
    }

    /** Moves the lines of the guest's cart (cartId cookie), with their gifts and services, into the signed-in user's cart. */
    private Object guestToCart(Call call) {
        String uid = call.userId();
        String cartId = call.cookie("cartId");
        if (uid == null) {
            return Call.fail("31201", "not signed in");
        }
        if (cartId != null && !cartId.isEmpty()) {
            Map<String, Integer> guest = data.carts.remove("cart:" + cartId);
            if (guest != null) {
                Map<String, Integer> mine = data.cart("uid:" + uid);
                for (Map.Entry<String, Integer> e : guest.entrySet()) {
                    ShopData.Sku sku = data.sku(e.getKey());
                    int qty = mine.getOrDefault(e.getKey(), 0) + e.getValue();
                    mine.put(e.getKey(), sku == null ? qty : Math.min(qty, sku.stock));
                }
            }
            Map<String, Map<String, String>> guestSubItems = subItems.remove("cart:" + cartId);
            if (guestSubItems != null) {
                guestSubItems.forEach((code, subs) -> lineSubItems("uid:" + uid, code).putAll(subs));
            }
        }
        return Call.ok();
    }

    /**
     * CartInfo: the lines (CartItemInfo) with their SKU and prices, and the totals of the selected
     * lines (totalNumber, originalPrice, cashPay, discount); originalTotalNumber counts every line.
     */
    Map<String, Object> cartInfo(String key) {
        Map<String, Integer> cart = data.cart(key);
        Set<String> off = deselected.getOrDefault(key, Set.of());
        List<Object> items = new ArrayList<>();
        BigDecimal original = BigDecimal.ZERO;
        BigDecimal pay = BigDecimal.ZERO;
        int selectedCount = 0;
        int allCount = 0;
        String base = server.baseUrl();
        for (Map.Entry<String, Integer> line : new LinkedHashMap<>(cart).entrySet()) {
            ShopData.Sku sku = data.sku(line.getKey());
            if (sku == null) {
                continue;
            }
            int qty = line.getValue();
            boolean selected = !off.contains(sku.skuCode);
            boolean invalid = sku.stock < qty;
            allCount += qty;
            List<Object> subs = new ArrayList<>();
            BigDecimal subsPrice = BigDecimal.ZERO;
            for (Map.Entry<String, String> sub : new LinkedHashMap<>(subItems.getOrDefault(key, Map.of())
                    .getOrDefault(sku.skuCode, Map.of())).entrySet()) {
                ShopData.Sku item = data.sku(sub.getKey());
                BigDecimal price = "G".equals(sub.getValue()) ? BigDecimal.ZERO : item.price;
                subsPrice = subsPrice.add(price);
                subs.add(Call.obj("itemCode", item.skuCode, "itemId", item.skuCode, "itemName", item.sbomName,
                        "mainItemCode", sku.skuCode, "itemType", sub.getValue(), "qty", String.valueOf(qty), "selected", selected,
                        "salePrice", price, "originalPrice", item.originPrice, "subtotal", price.multiply(BigDecimal.valueOf(qty)),
                        "sbom", Call.obj("isCod", ProductPaths.isCod(item), "productId", Long.parseLong(item.product.prdId), "photoPath", "product/",
                                "photoName", item.skuCode + ".png", "skuAttrValues", List.of())));
            }
            if (selected && !invalid) {
                selectedCount += qty;
                original = original.add(sku.originPrice.add(subsPrice).multiply(BigDecimal.valueOf(qty)));
                pay = pay.add(sku.price.add(subsPrice).multiply(BigDecimal.valueOf(qty)));
            }
            Map<String, Object> sbom = Call.obj("isCod", ProductPaths.isCod(sku), "productId", Long.parseLong(sku.product.prdId),
                    "photoPath", "product/", "photoName", sku.product.prdId + ".png", "skuAttrValues", List.of(),
                    "sbomLimit", sku.stock, "productLimit", sku.stock);
            items.add(Call.obj("itemCode", sku.skuCode, "itemId", sku.skuCode, "itemName", sku.sbomName,
                    "mainItemCode", sku.skuCode, "itemType", "S0", "qty", String.valueOf(qty), "selected", selected,
                    "salePrice", sku.price, "originalPrice", sku.originPrice,
                    "subtotal", sku.price.multiply(BigDecimal.valueOf(qty)),
                    "totalSalePrice", sku.price.multiply(BigDecimal.valueOf(qty)),
                    "totalOriginalPrice", sku.originPrice.multiply(BigDecimal.valueOf(qty)),
                    "invalidCauseReason", invalid ? 1 : 0, "invalidCauseLeftValue", sku.stock,
                    "sbom", sbom, "subItems", subs));
        }
        return Call.obj("itemInfos", items, "totalNumber", selectedCount, "originalTotalNumber", allCount,
                "originalPrice", original, "cashPay", pay, "discount", original.subtract(pay),
                "orderDiscount", BigDecimal.ZERO, "taxAmount", BigDecimal.ZERO, "totalTaxAmount", BigDecimal.ZERO);
    }
}
