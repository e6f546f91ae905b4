/*
 * Stand-in for the shop server's store: the data file shop-data.json beside this class (sites,
 * settings, templates, the catalogue of products with their SKUs, prices and stock, the gifts and
 * services that come with them, the content pages) and the state the server keeps in memory while it runs (sessions, carts, CSRF tokens,
 * orders).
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
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ShopData {
    /** The data file as read. */
    public final JsonObject file;
    public final List<Product> products = new ArrayList<>();
    /** What is not sold alone: gifts and services that come with the products' SKUs ("extras"). */
    public final List<Product> extras = new ArrayList<>();
    /** euid cookie -> uid of the signed-in user. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** cart key (Call.cartKey) -> SKU code -> quantity, in the order added. */
    public final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();
    /** CSRF tokens handed out by /csrftoken.js. */
    public final Set<String> csrfTokens = ConcurrentHashMap.newKeySet();
    /** uid -> the letters of the captcha last drawn for the user (AccountPaths). */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** uid -> the feedback entries the user sent (CustFeedback JSON, MinePaths). */
    public final Map<String, List<JsonObject>> feedback = new ConcurrentHashMap<>();
    /** uid -> whether the user receives push messages, "1" or "0" (MessagePaths' saveSaleInfo). */
    public final Map<String, String> receiveSwitch = new ConcurrentHashMap<>();
    /** uid -> the push token the user's device sent last (StartPaths, /mcp/v1/message/recordPushToken). */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** Who gets the newsletter: "uid:<uid>" for a member, "email:<address>" for an address (MinePaths and the subscription card of ContentPaths sign up, CheckoutPaths reads it). */
    public final Set<String> newsletter = ConcurrentHashMap.newKeySet();
    /** phone number -> the message code last sent to it (CheckoutPaths; what the phone shows). */
    public final Map<String, String> messageCodes = new ConcurrentHashMap<>();
    /** order code -> order, in the order placed (placeOrder makes them; OrderPaths lists them). */
    public final Map<String, Order> orders = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    private final java.util.concurrent.atomic.AtomicLong orderSeq = new java.util.concurrent.atomic.AtomicLong(100000);

    /**
     * A placed order. Status codes are the app's: orderStatus 2 confirming, 5 pending delivery,
     * 6 delivered, 7 completed, 8 cancelled, 9 shipped; paymentStatus 1 paid, 2 unpaid.
     */
    public static final class Order {
        public String orderCode;
        public String uid;
        public long orderTime;
        public long updateTime;
        public int orderStatus = 2;
        public int paymentStatus = 2;
        /** 1: cash on delivery. */
        public int isCod;
        public String paymentMethod;
        public BigDecimal deliveryFee = BigDecimal.ZERO;
        public BigDecimal discount = BigDecimal.ZERO;
        /** What cash on delivery adds (COD_ADDITIONAL_CHARGE). */
        public BigDecimal codCharge = BigDecimal.ZERO;
        public final List<OrderLine> lines = new ArrayList<>();
        /** The delivery address as OrderDeliveryAddress fields (consignee, mobile, email, zipCode ...). */
        public JsonObject address;
        /** The invoice asked for, as CarrierInvoice fields (invoiceType, vatInvoice ...), or null. */
        public JsonObject invoice;
        /** Status changes, oldest first. */
        public final List<OrderLog> logs = new ArrayList<>();

        public BigDecimal subtotal() {
            BigDecimal sum = BigDecimal.ZERO;
            for (OrderLine line : lines) {
                sum = sum.add(line.price.multiply(BigDecimal.valueOf(line.qty)));
            }
            return sum;
        }

        public BigDecimal cashPay() {
            return subtotal().add(deliveryFee).add(codCharge).subtract(discount);
        }

        /** Moves the order to a new status and logs it. */
        public void setStatus(int status, String info) {
            orderStatus = status;
            updateTime = System.currentTimeMillis();
            logs.add(new OrderLog(status, info, updateTime));
        }
    }

    public static final class OrderLine {
        public final Sku sku;
        public final int qty;
        public final BigDecimal price;

        public OrderLine(Sku sku, int qty) {
            this.sku = sku;
            this.qty = qty;
            this.price = sku.price;
        }
    }

    public static final class OrderLog {
        public final int status;
        public final String info;
        public final long time;

        OrderLog(int status, String info, long time) {
            this.status = status;
            this.info = info;
            this.time = time;
        }
    }

    public static final class Product {
        /** The newest on sale first: the Latest sorts and the new arrivals. */
        public static final Comparator<Product> NEWEST_FIRST = Comparator.comparing((Product p) -> p.launched).reversed();
        public String prdId;
        public String name;
        public String category;
        public String promotion;
        /** When it came on sale (yyyy-MM-dd) and how many were sold: the Latest and Popular sorts. */
        public String launched = "";
        public int sold;
        /** The app's price mode: 1 shows the prices, any other a product without a price. */
        public int priceMode = 1;
        /** Its entry in the data file, for what only some products have (services, a deposit). */
        public JsonObject json;
        public final List<Sku> skus = new ArrayList<>();
    }

    public static final class Sku {
        public Product product;
        public String skuCode;
        public String sbomName;
        public BigDecimal price;
        public BigDecimal originPrice;
        public int stock;
        /** Its entry in the data file, for what only some SKUs have (gifts, combinations). */
        public JsonObject json;
    }

    private ShopData(JsonObject file) {
        this.file = file;
        read(file.getAsJsonArray("products"), products);
        read(file.getAsJsonArray("extras"), extras);
    }

    private static void read(JsonArray list, List<Product> products) {
        for (JsonElement p : list) {
            JsonObject po = p.getAsJsonObject();
            Product product = new Product();
            product.prdId = po.get("prdId").getAsString();
            product.name = po.get("name").getAsString();
            product.category = po.get("category").getAsString();
            product.promotion = po.get("promotion").getAsString();
            product.launched = po.has("launched") ? po.get("launched").getAsString() : "";
            product.sold = po.has("sold") ? po.get("sold").getAsInt() : 0;
            product.priceMode = po.has("priceMode") ? po.get("priceMode").getAsInt() : 1;
            product.json = po;
            for (JsonElement s : po.getAsJsonArray("skus")) {
                JsonObject so = s.getAsJsonObject();
                Sku sku = new Sku();
                sku.product = product;
                sku.skuCode = so.get("skuCode").getAsString();
                sku.sbomName = so.get("sbomName").getAsString();
                sku.price = new BigDecimal(so.get("price").getAsString());
                sku.originPrice = new BigDecimal(so.get("originPrice").getAsString());
                sku.stock = so.get("stock").getAsInt();
                sku.json = so;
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
        List<Product> all = new ArrayList<>(products);
        all.addAll(extras);
        for (Product p : all) {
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

    /**
     * Places an order for uid (null for a guest) of the given lines, taking them out of stock: the
     * order is new (confirming, unpaid) and gets the next order code.
     */
    public Order placeOrder(String uid, List<OrderLine> lines, JsonObject address) {
        Order order = new Order();
        order.orderCode = String.valueOf(orderSeq.incrementAndGet());
        order.uid = uid;
        order.orderTime = System.currentTimeMillis();
        order.lines.addAll(lines);
        order.address = address;
        synchronized (this) {
            for (OrderLine line : lines) {
                line.sku.stock -= line.qty;
            }
        }
        order.setStatus(2, "Order placed");
        orders.put(order.orderCode, order);
        return order;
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
