/*
 * Stand-in for the shop server's store: the data file shop-data.json beside this class (sites,
 * settings, templates, the catalogue of products with their SKUs, prices and stock, the content
 * pages) and the state the server keeps in memory while it runs (sessions, carts, CSRF tokens).
 */
package app.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ShopData {
    /** The data file as read. */
    public final JsonObject file;
    public final List<Product> products = new ArrayList<>();
    /** euid cookie -> uid of the signed-in user. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** cart key (Call.cartKey) -> SKU code -> quantity, in the order added. */
    public final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();
    /** CSRF tokens handed out by /csrftoken.js. */
    public final Set<String> csrfTokens = ConcurrentHashMap.newKeySet();

    public static final class Product {
        public String prdId;
        public String name;
        public String category;
        public String promotion;
        public final List<Sku> skus = new ArrayList<>();
    }

    public static final class Sku {
        public Product product;
        public String skuCode;
        public String sbomName;
        public BigDecimal price;
        public BigDecimal originPrice;
        public int stock;
    }

    private ShopData(JsonObject file) {
        this.file = file;
        for (JsonElement p : file.getAsJsonArray("products")) {
            JsonObject po = p.getAsJsonObject();
            Product product = new Product();
            product.prdId = po.get("prdId").getAsString();
            product.name = po.get("name").getAsString();
            product.category = po.get("category").getAsString();
            product.promotion = po.get("promotion").getAsString();
            for (JsonElement s : po.getAsJsonArray("skus")) {
                JsonObject so = s.getAsJsonObject();
                Sku sku = new Sku();
                sku.product = product;
                sku.skuCode = so.get("skuCode").getAsString();
                sku.sbomName = so.get("sbomName").getAsString();
                sku.price = new BigDecimal(so.get("price").getAsString());
                sku.originPrice = new BigDecimal(so.get("originPrice").getAsString());
                sku.stock = so.get("stock").getAsInt();
                product.skus.add(sku);
            }
            products.add(product);
        }
    }

    static ShopData load() throws IOException {
        try (InputStream in = ShopData.class.getResourceAsStream("shop-data.json")) {
            if (in == null) {
                throw new IOException("shop-data.json is not on the class path");
            }
            return new ShopData(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public JsonObject object(String name) {
        return file.getAsJsonObject(name);
    }

    public JsonArray array(String name) {
        return file.getAsJsonArray(name);
    }

    public Product product(String prdId) {
        for (Product p : products) {
            if (p.prdId.equals(prdId)) {
                return p;
            }
        }
        return null;
    }

    public Sku sku(String skuCode) {
        for (Product p : products) {
            for (Sku s : p.skus) {
                if (s.skuCode.equals(skuCode)) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The products of a category, or all of them for "all". */
    public List<Product> productsIn(String category) {
        List<Product> list = new ArrayList<>();
        for (Product p : products) {
            if ("all".equals(category) || p.category.equalsIgnoreCase(category)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The cart's lines (SKU code -> quantity), made empty on first use. */
    public Map<String, Integer> cart(String cartKey) {
        return carts.computeIfAbsent(cartKey, k -> java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>()));
    }

    /** A string from the data file with "{base}" replaced by the server's own address. */
    public static String text(JsonElement value, String base) {
        return value == null || value.isJsonNull() ? null : value.getAsString().replace("{base}", base);
    }

    /** A copy of a JSON tree from the data file with every "{base}" replaced by the server's own address. */
    public static JsonElement withBase(JsonElement value, String base) {
        return JsonParser.parseString(value.toString().replace("{base}", base));
    }
}
