/*
 * Stand-in for the shop server's order paths: the signed-in user's orders (ShopData.orders, which
 * the checkout paths fill) page by page and by list type (all, unpaid, to be received), their
 * counts for the me tab, one order's detail with its status log, its logistics, cancelling and
 * deleting an order, and the product photos the order detail shows for its SKUs; the site's plain
 * member order pages (all, unpaid, shipped), each order with a link to buy its lines again, the
 * site's order page (/order/v2/confirm: the SKUs and quantities asked, at today's prices, and their
 * total) and its guest tracking page, which finds an order by its number and the email of its address.
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderPaths {
    /** The result code the app answers by starting its sign-in. */
    static final String NOT_SIGNED_IN = "200916";
    /** The result code of an order that isn't the caller's or doesn't exist. */
    static final String NO_SUCH_ORDER = "50012";
    /** How long an unpaid order can be paid (cutdownTime counts it down). */
    static final long PAY_PERIOD_MILLIS = 30 * 60 * 1000L;

    private final ShopServer server;
    private final ShopData data;

    OrderPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void install() {
        server.route("/mcp/queryUserOrderList", this::orderList);
        server.route("/mcp/queryUserOrderCnt", this::orderCounts);
        server.route("/mcp/queryOrderDetail", callersOrder(this::orderDetail));
        server.route("/mcp/queryUserOrderLogistics", callersOrder(this::logistics));
        server.route("/mcp/v1/cancelOrder", callersOrder(this::cancel));
        server.route("/mcp/order/deleteOrder", callersOrder(this::delete));
        server.route("/mcp/querySbomByCodes", this::sbomByCodes);
        server.route("/member/order", this::orderPage);
        server.route("/trackorder/popup", this::trackPage);
        server.route("/order/v2/confirm", this::confirmPage);
    }

    /** OrderList: page pageNo (pageSize each) of the caller's orders of orderType (0 all, 1 unpaid, 2 to be received), newest first. */
    private Object orderList(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        int type = call.intParam("orderType", 0);
        int pageNo = Math.max(1, call.intParam("pageNo", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        List<ShopData.Order> mine = new ArrayList<>();
        for (ShopData.Order order : ordersOf(uid)) {
            if (type == 0 || (type == 1 && unpaid(order)) || (type == 2 && toBeReceived(order))) {
                mine.add(0, order);
            }
        }
        List<Object> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            page.add(itemInfo(mine.get(i), call.base()));
        }
        return success("userOrderList", page, "totalCount", mine.size(), "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * QueryUserOrderCountsResp: the caller's orders, unpaid ones, ones to be received, the others,
     * and the caller's open returns (RmaPaths' requests not closed).
     */
    private Object orderCounts(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        int all = 0;
        int unpaid = 0;
        int unreceipt = 0;
        for (ShopData.Order order : ordersOf(uid)) {
            all++;
            unpaid += unpaid(order) ? 1 : 0;
            unreceipt += toBeReceived(order) ? 1 : 0;
        }
        int openReturns = 0;
        synchronized (server.rmas.rmas) {
            for (RmaPaths.Rma rma : server.rmas.rmas.values()) {
                openReturns += uid.equals(rma.uid) && rma.status != RmaPaths.CLOSED ? 1 : 0;
            }
        }
        return Call.ok("orderCount", all, "unpaidOrderCount", unpaid, "unreceiptOrderCount", unreceipt,
                "rmaAppCount", openReturns, "otherCount", all - unpaid - unreceipt);
    }

    /** OrderDetail: the order's detail, delivery address, status log and payments. */
    private Object orderDetail(Call call, ShopData.Order order) {
        List<Object> logs = new ArrayList<>();
        for (ShopData.OrderLog log : order.logs) {
            logs.add(Call.obj("orderCode", order.orderCode, "disposeStatus", log.status,
                    "disposeTime", String.valueOf(log.time), "disposeInfo", log.info));
        }
        List<Object> payments = new ArrayList<>();
        if (order.paymentStatus == 1) {
            payments.add(Call.obj("orderCode", order.orderCode, "paymentType", order.isCod == 1 ? "3" : "1",
                    "paymentMethod", order.paymentMethod, "paymentAmount", order.cashPay()));
        }
        Map<String, Object> info = Call.obj("orderCode", order.orderCode, "userId", order.uid, "orderType", 0,
                "orderTime", String.valueOf(order.orderTime), "updateTime", String.valueOf(order.updateTime),
                "orderStatus", order.orderStatus, "paymentStatus", order.paymentStatus, "isCod", order.isCod,
                "paymentType", order.isCod == 1 ? 3 : 1, "paymentMethod", order.paymentMethod,
                "deliveryFee", order.deliveryFee, "discount", order.discount, "cashPay", order.cashPay(),
                "productList", products(order, call.base()));
        Map<String, Object> details = Call.obj("orderDetailInfo", info, "orderOperatorLogs", logs,
                "paymentList", payments);
        if (order.address != null) {
            details.put("orderDeliveryAddress", order.address);
        }
        return Call.ok("orderDetails", details, "cutdownTime", cutdownTime(order));
    }

    /** QueryUserOrderLogisticsResp: the carrier's log of a shipped order (none before it ships). */
    private Object logistics(Call call, ShopData.Order order) {
        List<Object> logs = new ArrayList<>();
        for (ShopData.OrderLog log : order.logs) {
            if (log.status == 9 || log.status == 6) {
                logs.add(Call.obj("orderCode", order.orderCode, "logDescription", log.info,
                        "logTime", String.valueOf(log.time), "logisticsName", "Shop Express",
                        "logisticsNumbers", "SE" + order.orderCode));
            }
        }
        return Call.ok("orderLogisticsLogList", logs, "deliveryName", logs.isEmpty() ? null : "Shop Express",
                "deliveryNumber", logs.isEmpty() ? null : "SE" + order.orderCode);
    }

    /** OrderCancelEvent: an order that hasn't gone out for delivery is cancelled and its stock returned. */
    private Object cancel(Call call, ShopData.Order order) {
        synchronized (order) {
            if (order.orderStatus >= 5) {
                return Call.fail("50013", "the order can no longer be cancelled");
            }
            order.setStatus(8, "Order cancelled");
        }
        synchronized (data) {
            for (ShopData.OrderLine line : order.lines) {
                line.sku.stock += line.qty;
            }
        }
        return Call.ok();
    }

    /** DeleteOrderInfo: only a cancelled or completed order can be deleted; it leaves the lists. */
    private Object delete(Call call, ShopData.Order order) {
        if (!deletable(order)) {
            return Call.fail("50014", "only cancelled or completed orders can be deleted");
        }
        data.orders.remove(order.orderCode);
        return Call.ok();
    }

    /** QueryTagPhotoResq: the named SKUs (sbomCodes, a JSON array) with their names, photos and prices. */
    private Object sbomByCodes(Call call) {
        List<Object> list = new ArrayList<>();
        for (String code : call.listParam("sbomCodes")) {
            ShopData.Sku sku = data.sku(code);
            if (sku != null) {
                list.add(Call.obj("sbomCode", sku.skuCode, "sbomName", sku.sbomName, "sbomAbbr", sku.sbomName,
                        "disPrdId", sku.product.prdId, "photoPath", "product/",
                        "photoName", sku.product.prdId + ".png", "price", sku.price));
            }
        }
        return Call.ok("sbomList", list);
    }

    /** The site's order page of a member (tagId unpaid or shipped: those orders only), newest first. */
    private Object orderPage(Call call) {
        String uid = call.userId();
        String tag = call.param("tagId", "");
        StringBuilder rows = new StringBuilder();
        for (ShopData.Order order : uid == null ? List.<ShopData.Order>of() : ordersOf(uid)) {
            if (tag.isEmpty() || ("unpaid".equals(tag) && unpaid(order)) || ("shipped".equals(tag) && toBeReceived(order))) {
                rows.insert(0, row(order));
            }
        }
        return page(call, "My orders", uid == null ? "<p>Please sign in.</p>" : rows.length() == 0 ? "<p>No orders.</p>" : rows);
    }

    /** The site's guest tracking page: the order number and email form; sent, the order they name, if any. */
    private Object trackPage(Call call) {
        String code = call.param("orderCode", "").trim();
        String email = call.param("email", "").trim();
        String form = "<form action=\"/trackorder/popup\"><input name=\"orderCode\" placeholder=\"Order number\" value=\""
                + escape(code) + "\"><input name=\"email\" type=\"email\" placeholder=\"Email\" value=\"" + escape(email)
                + "\"><button type=\"submit\">Track</button></form>";
        if (code.isEmpty()) {
            return page(call, "Track order", form);
        }
        ShopData.Order order = data.orders.get(code);
        JsonElement mail = order == null || order.address == null ? null : order.address.get("email");
        boolean found = mail != null && !mail.isJsonNull() && !email.isEmpty() && mail.getAsString().equalsIgnoreCase(email);
        return page(call, "Track order", form + (found ? row(order) : "<p>No order matches this number and email.</p>"));
    }

    /** The site's order page: each SKU asked (skuCode, its quantity the quantity at the same place, else 1) at today's price, and the total. */
    private Object confirmPage(Call call) {
        List<String> skus = call.params("skuCode");
        List<String> quantities = call.params("quantity");
        StringBuilder lines = new StringBuilder();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < skus.size(); i++) {
            ShopData.Sku sku = data.sku(skus.get(i));
            if (sku != null) {
                int qty = i < quantities.size() ? Integer.parseInt(quantities.get(i)) : 1;
                BigDecimal amount = sku.price.multiply(BigDecimal.valueOf(qty));
                total = total.add(amount);
                lines.append("<p class=\"line\">").append(escape(sku.sbomName)).append(" x ").append(qty).append(": ")
                        .append(amount).append("</p>");
            }
        }
        return page(call, "Your order", lines.length() == 0 ? "<p>Nothing to order.</p>" : lines + "<p>Total: " + total + "</p>");
    }

    /** An order on a site page: its code, its last status, its total and the link that buys its lines again. */
    private static String row(ShopData.Order order) {
        String status = order.logs.isEmpty() ? "" : order.logs.get(order.logs.size() - 1).info;
        StringBuilder again = new StringBuilder();
        for (ShopData.OrderLine line : order.lines) {
            again.append(again.length() == 0 ? "?" : "&amp;").append("skuCode=").append(line.sku.skuCode).append("&amp;quantity=").append(line.qty);
        }
        return "<p class=\"order\">Order " + order.orderCode + ": " + escape(status) + ", " + order.cashPay()
                + " <a href=\"/order/v2/confirm" + again + "\">Buy again</a></p>";
    }

    /** A plain HTML page of the site. */
    static String page(Call call, String title, CharSequence body) {
        call.contentType("text/html;charset=UTF-8");
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private List<ShopData.Order> ordersOf(String uid) {
        List<ShopData.Order> list = new ArrayList<>();
        synchronized (data.orders) {
            for (ShopData.Order order : data.orders.values()) {
                if (uid.equals(order.uid)) {
                    list.add(order);
                }
            }
        }
        return list;
    }

    /** One order's work, on the caller's order that orderCode names. */
    private interface OrderRoute {
        Object handle(Call call, ShopData.Order order);
    }

    /** Runs the work on the caller's order, else fails: not signed in, or no such order of theirs. */
    private ShopServer.Route callersOrder(OrderRoute route) {
        return call -> {
            String uid = call.userId();
            if (uid == null) {
                return Call.fail(NOT_SIGNED_IN, "not signed in");
            }
            ShopData.Order order = own(uid, call.param("orderCode"));
            return order == null ? Call.fail(NO_SUCH_ORDER, "no such order") : route.handle(call, order);
        };
    }

    private ShopData.Order own(String uid, String orderCode) {
        ShopData.Order order = orderCode == null ? null : data.orders.get(orderCode);
        return order != null && uid.equals(order.uid) ? order : null;
    }

    /** Waiting for its online payment: the states in which the app offers to pay. */
    static boolean unpaid(ShopData.Order order) {
        return order.isCod != 1 && order.paymentStatus == 2 && order.orderStatus < 4;
    }

    /** Paid (or cash on delivery) and not yet delivered, cancelled or completed. */
    static boolean toBeReceived(ShopData.Order order) {
        int s = order.orderStatus;
        return (order.paymentStatus == 1 || order.isCod == 1) && s != 6 && s != 7 && s != 8;
    }

    static boolean deletable(ShopData.Order order) {
        return order.orderStatus == 8 || order.orderStatus == 7;
    }

    /** Milliseconds left to pay an unpaid order, "0" for any other. */
    static String cutdownTime(ShopData.Order order) {
        long left = unpaid(order) ? order.orderTime + PAY_PERIOD_MILLIS - System.currentTimeMillis() : 0;
        return String.valueOf(Math.max(0, left));
    }

    /** OrderItemInfo: one row of the order list. */
    private Map<String, Object> itemInfo(ShopData.Order order, String base) {
        int count = 0;
        for (ShopData.OrderLine line : order.lines) {
            count += line.qty;
        }
        return Call.obj("orderCode", order.orderCode, "userId", order.uid, "orderType", 0,
                "orderTime", String.valueOf(order.orderTime), "updateTime", String.valueOf(order.updateTime),
                "orderStatus", order.orderStatus, "paymentStatus", order.paymentStatus, "isCod", order.isCod,
                "deliveryFee", order.deliveryFee, "discount", order.discount, "cashPay", order.cashPay(),
                "productList", products(order, base), "productTotalCount", order.lines.size(),
                "productTotalNumber", count, "isShowDelButton", deletable(order),
                "cutdownTime", cutdownTime(order));
    }

    /** OrderProduct: the order's lines. */
    private static List<Object> products(ShopData.Order order, String base) {
        List<Object> list = new ArrayList<>();
        for (ShopData.OrderLine line : order.lines) {
            BigDecimal total = line.price.multiply(BigDecimal.valueOf(line.qty));
            list.add(Call.obj("orderCode", order.orderCode, "skuCode", line.sku.skuCode, "name", line.sku.sbomName,
                    "quantity", String.valueOf(line.qty), "salePrice", line.price, "orderPrice", total,
                    "photoPath", "product/", "photoName", line.sku.product.prdId + ".png", "productType", "S0"));
        }
        return list;
    }

    /** A success without a result code: the order list reads any result code as an error. */
    private static Map<String, Object> success(Object... fields) {
        Map<String, Object> map = new LinkedHashMap<>(Call.ok(fields));
        map.remove("resultCode");
        return map;
    }
}
