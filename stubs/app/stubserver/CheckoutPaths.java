/*
 * Stand-in for the shop server's checkout and payment paths: the member's address book (seeded
 * from checkout-data.json; list, add, edit, delete, set default; the regions, those of a zip
 * code, and the places that the address search finds and fills in), pricing an order from the
 * SKUs sent (buildOrder: products, delivery fee, the member's coupons and the one chosen, the
 * points that may pay for it, totals and the addresses), the delivery methods, placing the order
 * (createOrder: an unpaid order in ShopData.orders, out of stock, its coupon used and its points
 * spent, its invoice kept), the cash-on-delivery zip code check and message code (sent to the
 * phone number, ShopData.messageCodes; a COD order carries it), the newsletter status (of the one
 * list MinePaths subscribes to), the business invoices members save after an order, and the
 * payment configuration and paymentProcess, which hands the app over to the PaymentGateway
 * stand-in (unpaid).
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class CheckoutPaths {
    /** The result code the app answers by starting its sign-in. */
    static final String NOT_SIGNED_IN = "200916";
    /** A SKU that isn't sold or hasn't the stock asked for. */
    static final String NOT_AVAILABLE = "50010";
    /** The coupon-code result for a code that can't be used (CouponCodeEvent's 34330). */
    static final String NO_COUPON = "34330";
    /** A cash-on-delivery order without the message code sent to its phone number. */
    static final String WRONG_MESSAGE_CODE = "50017";

    private final ShopServer server;
    private final ShopData data;
    private final JsonObject file;
    /** uid -> the member's addresses (OrderAddressInfo fields), made from the address book on first use. */
    final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    /** uid -> the business invoices the member saved after an order (InvoiceInfoVO fields), one per carrier code. */
    final Map<String, Map<String, JsonObject>> invoices = new ConcurrentHashMap<>();
    private final AtomicLong addressSeq = new AtomicLong(1);
    private final SecureRandom random = new SecureRandom();

    CheckoutPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
        try (InputStream in = CheckoutPaths.class.getResourceAsStream("checkout-data.json")) {
            if (in == null) {
                throw new IOException("checkout-data.json is not on the class path");
            }
            file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void install() {
        server.route("/mcp/address/getAddressList", this::addressList);
        server.route("/mcp/address/createAddress", this::createAddress);
        server.route("/mcp/address/updateAddress", this::updateAddress);
        server.route("/mcp/address/deleteAddress", this::deleteAddress);
        server.route("/mcp/address/setDefaultAddress", this::setDefaultAddress);
        server.route("/mcp/address/searchByZipcode", this::searchByZipcode);
        server.route("/mcp/address/getAddressChildren", this::addressChildren);
        server.route("/data/place/search.json", this::placeSearch);
        server.route("/data/place/detail.json", this::placeDetail);
        server.route("/mcp/v1/buildOrder", this::buildOrder);
        server.route("/mcp/order/buildVisitorOrder", this::buildOrder);
        server.route("/mcp/v1/order/queryShipmentModeInfo", this::deliveryModes);
        server.route("/mcp/v1/createOrder", this::createOrder);
        server.route("/mcp/order/createVisitorOrder", this::createOrder);
        server.route("/mcp/v1/order/queryZipcodeInfo", this::zipcodeInfo);
        server.route("/mcp/v1/message/sendMessageCode", this::sendMessageCode);
        server.route("/mcp/v1/message/validateMessageCode", this::validateMessageCode);
        server.route("/mcp/getSubscriberStatus", this::subscriberStatus);
        server.route("/uc/invoice/updateInvoiceInfo.json", this::saveInvoice);
        server.route("/mcp/pay/queryPaymentConf", call -> Call.ok("paymentConfVOList", file.getAsJsonArray("payments")));
        server.route("/mcp/v1/paymentProcess", this::paymentProcess);
    }

    /** The member's addresses, default first. */
    List<JsonObject> addressesOf(String uid) {
        return addresses.computeIfAbsent(uid, k -> {
            List<JsonObject> list = java.util.Collections.synchronizedList(new ArrayList<>());
            for (JsonElement e : file.getAsJsonArray("addressBook")) {
                JsonObject address = e.getAsJsonObject().deepCopy();
                address.addProperty("id", addressSeq.getAndIncrement());
                list.add(address);
            }
            return list;
        });
    }

    /** GetAddressListResponse: the signed-in member's address list. */
    private Object addressList(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        return Call.ok("addressInfoList", addressesOf(uid));
    }

    /** The address sent as a JSON string under "addressInfo" (OrderAddressInfo fields), or null. */
    private static JsonObject sentAddress(Call call) {
        String sent = call.param("addressInfo", "");
        JsonElement e = sent.trim().startsWith("{") ? JsonParser.parseString(sent) : null;
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** A default flag set to "1" on one address is taken off the member's others. */
    private static void keepOneDefault(List<JsonObject> list, JsonObject address, String flag) {
        if ("1".equals(text(address, flag))) {
            for (JsonObject other : list) {
                if (other != address) {
                    other.addProperty(flag, "0");
                }
            }
        }
    }

    /** CreateAddressResponse: the address joins the member's book with a new id (the first one is the default). */
    private Object createAddress(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        JsonObject address = sentAddress(call);
        if (address == null || text(address, "consignee") == null || text(address, "address") == null) {
            return Call.fail("50015", "the address is incomplete");
        }
        List<JsonObject> list = addressesOf(uid);
        synchronized (list) {
            address.addProperty("id", addressSeq.getAndIncrement());
            if (list.isEmpty()) {
                address.addProperty("defaultFlag", "1");
                address.addProperty("defaultBilling", "1");
            }
            list.add(address);
            keepOneDefault(list, address, "defaultFlag");
            keepOneDefault(list, address, "defaultBilling");
        }
        return Call.ok("addressInfo", address);
    }

    /** The member's address of exactly this id, or null. */
    private JsonObject ownAddress(String uid, String id) {
        for (JsonObject a : addressesOf(uid)) {
            if (a.get("id").getAsString().equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** UpdateAddressResponse: the member's address of the id sent takes the fields sent. */
    private Object updateAddress(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        JsonObject sent = sentAddress(call);
        List<JsonObject> list = addressesOf(uid);
        synchronized (list) {
            JsonObject address = sent == null ? null : ownAddress(uid, text(sent, "id"));
            if (address == null) {
                return Call.fail("50016", "no such address");
            }
            for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                if (!field.getKey().equals("id")) {
                    address.add(field.getKey(), field.getValue());
                }
            }
            keepOneDefault(list, address, "defaultFlag");
            keepOneDefault(list, address, "defaultBilling");
            return Call.ok("addressInfo", address);
        }
    }

    /** DeleteAddressResponse: the member's address of the id sent leaves the book. */
    private Object deleteAddress(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        List<JsonObject> list = addressesOf(uid);
        synchronized (list) {
            JsonObject address = ownAddress(uid, call.param("addressId", ""));
            if (address == null) {
                return Call.fail("50016", "no such address");
            }
            list.remove(address);
        }
        return Call.ok();
    }

    /** SetDefaultAddressResponse: the address's default shipping and billing flags as sent ("1" or "0"). */
    private Object setDefaultAddress(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        List<JsonObject> list = addressesOf(uid);
        synchronized (list) {
            JsonObject address = ownAddress(uid, call.param("addressId", ""));
            if (address == null) {
                return Call.fail("50016", "no such address");
            }
            for (String flag : new String[] {"defaultFlag", "defaultBilling"}) {
                String value = call.param(flag, "");
                if (!value.isEmpty()) {
                    address.addProperty(flag, value);
                    keepOneDefault(list, address, flag);
                }
            }
        }
        return Call.ok();
    }

    /** RegionListEntity: the regions under the region id sent ("0": the states, a state's id: its cities). */
    private Object addressChildren(Call call) {
        JsonElement children = file.getAsJsonObject("regions").get(call.param("regionId", "0"));
        return Call.ok("regionInfos", children == null ? new JsonArray() : children);
    }

    /** SearchByZipcodeResp: the regions (RegionRelVO) of the places that have the zip code sent. */
    private Object searchByZipcode(Call call) {
        String zipcode = call.param("zipcode", "").trim();
        List<Object> regions = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("places")) {
            JsonObject a = e.getAsJsonObject();
            Map<String, Object> region = Call.obj("provinceName", text(a, "provinceName"), "cityName", text(a, "cityName"),
                    "provinceId", text(a, "provinceId"), "cityId", text(a, "cityId"));
            if (zipcode.equals(text(a, "zipCode")) && !regions.contains(region)) {
                regions.add(region);
            }
        }
        return Call.ok("regionRelInfoList", regions);
    }

    /** AddressSearchResp: the places (PlaceVO) whose address holds the keywords, at most count (none sent: 5). */
    private Object placeSearch(Call call) {
        String keywords = call.param("keywords", "").trim().toLowerCase();
        int count = call.intParam("count", 0) > 0 ? call.intParam("count", 0) : 5;
        List<Object> found = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject();
            if (!keywords.isEmpty() && found.size() < count
                    && text(place, "formattedAddress").toLowerCase().contains(keywords)) {
                found.add(Call.obj("id", text(place, "id"), "name", text(place, "name"),
                        "formattedAddress", text(place, "formattedAddress")));
            }
        }
        return Call.ok("data", found, "sessionToken", call.param("sessionToken", ""));
    }

    /** PlaceDetailRespone: the address, region and zip code (PlaceDetailVO) of the place placeId. */
    private Object placeDetail(Call call) {
        for (JsonElement e : file.getAsJsonArray("places")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(call.param("placeId", ""))) {
                return Call.ok("data", e);
            }
        }
        return Call.fail("1", "no such place");
    }

    /** A success reply of BuildOrderInfo / CreateOrderInfo: no resultCode (any resultCode is an error there). */
    private static Map<String, Object> success(Object... fields) {
        Map<String, Object> map = Call.ok(fields);
        map.remove("resultCode");
        return map;
    }

    /** One line of the order request: the SKU and quantity (OrderItemReqArgg's itemId and qty). */
    private static final class Line {
        final ShopData.Sku sku;
        final int qty;

        Line(ShopData.Sku sku, int qty) {
            this.sku = sku;
            this.qty = qty;
        }
    }

    /**
     * The request's lines with their services and gifts, or null when a SKU is unknown, the
     * quantity is not positive or the stock is short.
     */
    private List<Line> lines(JsonObject request) {
        List<Line> lines = new ArrayList<>();
        JsonArray items = request == null ? null : request.getAsJsonArray("orderItemReqArgs");
        if (items == null || items.size() == 0) {
            return null;
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : items) { // a line's services and gifts are lines of the order too
            all.add(e);
            JsonObject item = e.getAsJsonObject();
            if (item.has("subOrderItemReqArgs")) {
                all.addAll(item.getAsJsonArray("subOrderItemReqArgs"));
            }
            for (JsonElement g : item.has("gifts") ? item.getAsJsonArray("gifts") : new JsonArray()) {
                JsonObject gift = new JsonObject();
                gift.add("itemId", g.getAsJsonObject().get("sbomCode"));
                gift.add("qty", item.get("qty"));
                all.add(gift);
            }
        }
        for (JsonElement e : all) {
            JsonObject item = e.getAsJsonObject();
            ShopData.Sku sku = data.sku(item.has("itemId") ? item.get("itemId").getAsString() : "");
            int qty = item.has("qty") ? item.get("qty").getAsInt() : 0;
            if (sku == null || qty <= 0 || sku.stock < qty) {
                return null;
            }
            lines.add(new Line(sku, qty));
        }
        return lines;
    }

    private JsonObject deliveryMode(String deliveryId) {
        JsonArray modes = file.getAsJsonArray("deliveryModes");
        for (JsonElement e : modes) {
            if (e.getAsJsonObject().get("deliveryId").getAsString().equals(deliveryId)) {
                return e.getAsJsonObject();
            }
        }
        return modes.get(0).getAsJsonObject();
    }

    /** A delivery mode's charge for an order price: free from its freeBase on. */
    private static BigDecimal charge(JsonObject mode, BigDecimal orderPrice) {
        BigDecimal freeBase = new BigDecimal(mode.get("freeBase").getAsString());
        return orderPrice.compareTo(freeBase) >= 0 ? BigDecimal.ZERO : new BigDecimal(mode.get("deliveryCharge").getAsString());
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The member's address of the given id, or the default one when the id is empty or unknown. */
    private JsonObject address(String uid, String id) {
        List<JsonObject> list = addressesOf(uid);
        synchronized (list) {
            for (JsonObject a : list) {
                if (a.get("id").getAsString().equals(id)) {
                    return a;
                }
            }
            return list.isEmpty() ? null : list.get(0);
        }
    }

    /** The coupon code the request chose (couponList's first), or null. */
    private static String couponCode(JsonObject request) {
        JsonArray coupons = request == null ? null : request.getAsJsonArray("couponList");
        return coupons == null || coupons.size() == 0 ? null : text(coupons.get(0).getAsJsonObject(), "couponCode");
    }

    /** What cash on delivery (paymentType 3) adds: COD_ADDITIONAL_CHARGE. */
    private BigDecimal codCharge(JsonObject request) {
        return "3".equals(text(request, "paymentType"))
                ? new BigDecimal(text(data.object("systemConfig"), "COD_ADDITIONAL_CHARGE")) : BigDecimal.ZERO;
    }

    /** A coupon that runs today and is for one of these SKUs ("0": for all). */
    private static boolean usable(JsonObject coupon, List<String> skuCodes) {
        LocalDate today = LocalDate.now();
        if (today.isBefore(LocalDate.parse(text(coupon, "beginDate"))) || today.isAfter(LocalDate.parse(text(coupon, "endDate")))) {
            return false;
        }
        String applies = "|" + text(coupon, "applySbomCode") + "|";
        for (String skuCode : skuCodes) {
            if (applies.contains("|" + skuCode + "|")) {
                return true;
            }
        }
        return "|0|".equals(applies);
    }

    /** What a coupon takes off: its amount, or its discount's share of the subtotal, plus the fee if it frees delivery. */
    private static BigDecimal deduction(JsonObject coupon, BigDecimal subtotal, BigDecimal fee) {
        BigDecimal off = "2".equals(text(coupon, "ruleType"))
                ? subtotal.multiply(BigDecimal.ONE.subtract(coupon.get("discount").getAsBigDecimal())).setScale(2, RoundingMode.HALF_UP)
                : new BigDecimal(text(coupon, "amount")).min(subtotal);
        return "1".equals(text(coupon, "deliveryFree")) ? off.add(fee) : off;
    }

    /**
     * The order's figures, as a ConfirmVO: products, the list-price total (originalPrice) less the
     * product discount (to the sale prices) is the subtotal, plus the delivery fee and, for cash on
     * delivery (paymentType 3), COD_ADDITIONAL_CHARGE, less the chosen coupon (couponDeduct) and,
     * when the request asks for points (enablePoint), what the member's points pay (pointPay: their
     * money value, at most OAPP_POINT_LIMIT of the rest) is cash pay.
     * The member's unused coupons come as effectiveCoupons (usable for these SKUs today) and
     * invalidCoupons (the others). A deposit order (orderType 18) has the deposits of its SKUs'
     * products to pay now (depositAmount) and the rest of the cash pay later (balanceAmount).
     */
    private Map<String, Object> confirm(String uid, List<Line> lines, JsonObject request) {
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal original = BigDecimal.ZERO;
        int count = 0;
        List<Object> products = new ArrayList<>();
        List<String> skuCodes = new ArrayList<>();
        for (Line line : lines) {
            BigDecimal qty = BigDecimal.valueOf(line.qty);
            subtotal = subtotal.add(line.sku.price.multiply(qty));
            original = original.add(line.sku.originPrice.multiply(qty));
            count += line.qty;
            skuCodes.add(line.sku.skuCode);
            products.add(Call.obj("skuCode", line.sku.skuCode, "name", line.sku.sbomName,
                    "quantity", String.valueOf(line.qty), "skuPrice", line.sku.price, "priceDefinite", true));
        }
        BigDecimal fee = charge(deliveryMode(text(request, "deliveryMethod")), subtotal);
        BigDecimal weight = new BigDecimal(file.get("weightPerItem").getAsString()).multiply(BigDecimal.valueOf(count));
        List<Object> effective = new ArrayList<>();
        List<Object> invalid = new ArrayList<>();
        JsonObject used = null;
        for (JsonObject c : uid == null ? List.<JsonObject>of() : new ArrayList<>(server.accounts.couponsOf(uid))) {
            if (!c.get("used").getAsBoolean()) {
                JsonObject info = c.deepCopy();
                info.remove("used");
                info.remove("applySbomCode");
                info.addProperty("kind", "1");
                boolean usable = usable(c, skuCodes);
                (usable ? effective : invalid).add(info);
                used = usable && c.get("couponCode").getAsString().equals(couponCode(request)) ? info : used;
            }
        }
        BigDecimal couponDeduct = used == null ? BigDecimal.ZERO : deduction(used, subtotal, fee);
        BigDecimal rest = subtotal.add(fee).add(codCharge(request)).subtract(couponDeduct);
        long points = uid == null ? 0 : server.accounts.points(uid);
        BigDecimal pointPay = server.accounts.moneyPerPoint().multiply(BigDecimal.valueOf(points))
                .min(rest.multiply(new BigDecimal(data.object("systemConfig").get("OAPP_POINT_LIMIT").getAsString())))
                .setScale(2, RoundingMode.DOWN);
        boolean usePoints = request.has("enablePoint") && request.get("enablePoint").getAsBoolean() && points > 0;
        BigDecimal cashPay = usePoints ? rest.subtract(pointPay) : rest;
        BigDecimal deposit = BigDecimal.ZERO;
        for (Line line : "18".equals(text(request, "orderType")) ? lines : List.<Line>of()) { // a deposit order
            JsonObject terms = line.sku.product.json.getAsJsonObject("deposit");
            deposit = deposit.add((terms == null ? line.sku.price : terms.get("depositPrice").getAsBigDecimal())
                    .multiply(BigDecimal.valueOf(line.qty)));
        }
        return Call.obj("depositAmount", deposit.signum() > 0 ? deposit : null,
                "balanceAmount", deposit.signum() > 0 ? cashPay.subtract(deposit) : null, "singlePrdList", products, "packagePrdList", List.of(), "siglePrdSkuCodes", skuCodes,
                "subtotal", subtotal, "originalPrice", original, "discount", original.subtract(subtotal),
                "prdDiscount", original.subtract(subtotal), "orderDiscount", BigDecimal.ZERO, "couponDeduct", couponDeduct,
                "deliveryFee", fee, "cashPay", cashPay, "totalTaxAmount", BigDecimal.ZERO,
                "totalWeight", weight.toPlainString(), "carrierCode", file.get("carrierCode").getAsString(),
                "pointPay", pointPay, "pointConsumed", usePoints ? pointPay.divide(server.accounts.moneyPerPoint()).longValue() : 0,
                "pointAndPetalUsable", points > 0, "effectiveCoupons", effective, "invalidCoupons", invalid,
                "usedCouponInfo", used);
    }

    /**
     * BuildOrderInfo: the order priced from the SKUs sent, with the member's chosen (or default)
     * addresses; a guest's addresses come with the request. A coupon code that is not one of the
     * member's coupons usable for the order is refused.
     */
    private Object buildOrder(Call call) {
        JsonObject request = call.json;
        boolean guest = call.path.contains("Visitor");
        String uid = call.userId();
        if (!guest && uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        List<Line> lines = lines(request);
        if (lines == null) {
            return Call.fail(NOT_AVAILABLE, "some items are not available");
        }
        Map<String, Object> figures = confirm(guest ? null : uid, lines, request);
        if (couponCode(request) != null && figures.get("usedCouponInfo") == null) {
            return Call.fail(NO_COUPON, "this coupon can't be used for the order");
        }
        Map<String, Object> reply = success("confirmVOLists", List.of(figures),
                "enablePoint", request.has("enablePoint") && request.get("enablePoint").getAsBoolean());
        if (!guest) {
            JsonObject shipping = address(uid, text(request, "addressID"));
            JsonObject billing = address(uid, text(request, "billingAddressID"));
            if (shipping != null) {
                reply.put("orderDeliveryAddress", shipping);
                reply.put("orderBillingAddressInfo", billing);
            }
        }
        return reply;
    }

    /** OrderDeliveryModeResponse: the delivery modes with their charge for the order price sent. */
    private Object deliveryModes(Call call) {
        BigDecimal orderPrice;
        try {
            orderPrice = new BigDecimal(call.param("orderPrice", "0").trim());
        } catch (NumberFormatException e) {
            orderPrice = BigDecimal.ZERO;
        }
        List<Object> modes = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("deliveryModes")) {
            JsonObject mode = e.getAsJsonObject().deepCopy();
            mode.addProperty("deliveryCharge", charge(mode, orderPrice));
            modes.add(mode);
        }
        return Call.ok("deliveryModeInfos", modes);
    }

    /**
     * CreateOrderInfo: the order is placed (confirming, unpaid; cash on delivery for payment type
     * 3, with the message code sent to its loginName when the site asks for one) and its SKUs leave
     * stock; its coupon is used and its points spent. A member ships to the chosen address, a guest
     * to the one sent.
     */
    private Object createOrder(Call call) {
        JsonObject request = call.json;
        boolean guest = call.path.contains("Visitor");
        String uid = call.userId();
        if (!guest && uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        List<Line> lines = lines(request);
        if (lines == null) {
            return Call.fail(NOT_AVAILABLE, "some items are not available");
        }
        JsonObject address = guest ? (request.has("deliveryAddress") && request.get("deliveryAddress").isJsonObject()
                ? request.getAsJsonObject("deliveryAddress") : null) : address(uid, text(request, "addressID"));
        if (address == null) {
            return Call.fail("50011", "no delivery address");
        }
        boolean cod = "3".equals(text(request, "paymentType"));
        String sentCode = text(request, "loginName") == null ? null : data.messageCodes.get(text(request, "loginName"));
        if (cod && "1".equals(text(data.object("systemConfig"), "ENABLE_LOGIN_USER_OTP"))
                && (sentCode == null || !sentCode.equals(text(request, "messageCode")))) {
            return Call.fail(WRONG_MESSAGE_CODE, "the message code is wrong");
        }
        Map<String, Object> figures = confirm(guest ? null : uid, lines, request);
        if (couponCode(request) != null && figures.get("usedCouponInfo") == null) {
            return Call.fail(NO_COUPON, "this coupon can't be used for the order");
        }
        List<ShopData.OrderLine> orderLines = new ArrayList<>();
        for (Line line : lines) {
            orderLines.add(new ShopData.OrderLine(line.sku, line.qty));
        }
        ShopData.Order order = data.placeOrder(uid, orderLines, address);
        order.deliveryFee = (BigDecimal) figures.get("deliveryFee");
        order.codCharge = codCharge(request);
        order.discount = order.cashPay().subtract((BigDecimal) figures.get("cashPay"));
        order.isCod = cod ? 1 : 0;
        JsonArray invoices = request.getAsJsonArray("carrierInvoiceVOs");
        order.invoice = invoices == null || invoices.size() == 0 ? null : invoices.get(0).getAsJsonObject();
        for (JsonObject c : guest ? List.<JsonObject>of() : server.accounts.couponsOf(uid)) {
            if (c.get("couponCode").getAsString().equals(couponCode(request))) {
                c.addProperty("used", true);
            }
        }
        if (!guest && (Long) figures.get("pointConsumed") > 0) {
            server.accounts.pointsUsed(uid, order.orderCode, (Long) figures.get("pointConsumed"));
        }
        return success("orderCodes", order.orderCode);
    }

    /** QueryZipcodeInfoResp: whether and in how many days delivery and cash on delivery reach the zip code. */
    private Object zipcodeInfo(Call call) {
        String zipcode = call.param("zipcode", call.param("zipCode", ""));
        boolean cod = false;
        for (JsonElement e : file.getAsJsonArray("codZipcodes")) {
            cod |= e.getAsString().equals(zipcode.trim());
        }
        JsonElement days = file.getAsJsonObject("deliveryDays").get(zipcode.trim());
        return Call.ok("zipCode", zipcode, "zipcodeInfo", Call.obj("zipcode", zipcode, "deliveryAvailable", days != null ? "Y" : "N",
                "deliveryDays", days != null ? days.getAsString() : "0", "codAvailable", cod ? "Y" : "N"));
    }

    /** QueryTidRandomResp: a message code of six digits goes to the phone number (loginName); result code "1", sent. */
    private Object sendMessageCode(Call call) {
        String phone = call.param("loginName", "");
        if (!phone.matches("\\+?[0-9]+")) {
            return Call.fail("50018", "not a phone number");
        }
        data.messageCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        Map<String, Object> reply = Call.ok("waitTime", 60);
        reply.put("resultCode", "1");
        return reply;
    }

    /** ValidateMessageCodeReq: whether messageCode is the one sent to loginName. */
    private Object validateMessageCode(Call call) {
        String phone = call.param("loginName", "");
        String sent = data.messageCodes.get(phone);
        return Call.ok("loginName", phone, "validateResult", sent != null && sent.equals(call.param("messageCode", "").trim()));
    }

    private static String subscriber(Call call) {
        String uid = call.userId();
        return uid != null ? "uid:" + uid : "email:" + call.param("email", "").trim().toLowerCase();
    }

    /** GetSubscriberStatusResp: whether the member (or the guest's email) gets the newsletter (MinePaths subscribes). */
    private Object subscriberStatus(Call call) {
        return Call.ok("subscriberd", data.newsletter.contains(subscriber(call)));
    }

    /** UpdateInvoiceInfoResponse: the member's invoice (invoiceInfo, InvoiceInfoVO JSON) kept under its carrier code. */
    private Object saveInvoice(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        String sent = call.param("invoiceInfo", "");
        JsonElement invoice = sent.trim().startsWith("{") ? JsonParser.parseString(sent) : null;
        if (invoice == null || !invoice.isJsonObject()) {
            return Call.fail("1", "no invoice");
        }
        String carrier = text(invoice.getAsJsonObject(), "carrierCode");
        invoices.computeIfAbsent(uid, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()))
                .put(carrier == null ? "" : carrier, invoice.getAsJsonObject());
        return Call.ok();
    }

    /**
     * PaymentRespInfo: for the caller's unpaid order, where the gateway takes the payment. The
     * gateway stand-in takes none: the order stays unpaid.
     */
    private Object paymentProcess(Call call) {
        JsonObject request = call.json;
        String orderCode = text(request, "orderCode");
        ShopData.Order order = orderCode == null ? null : data.orders.get(orderCode);
        String uid = call.userId();
        if (order == null || (order.uid != null && !order.uid.equals(uid))) {
            return Call.fail("50012", "no such order");
        }
        if (order.paymentStatus == 1) {
            return Call.fail("50014", "the order is paid");
        }
        Map<String, Object> para = new LinkedHashMap<>();
        para.put("trade_amount", order.cashPay().toPlainString());
        if (text(request, "bankCode") != null) {
            para.put("bankCode", text(request, "bankCode"));
        }
        return Call.ok("redirectUrl", server.gateway.redirectUrl(server), "redirectMethod", "POST",
                "redirectPara", para);
    }
}
