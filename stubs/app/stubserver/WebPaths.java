/*
 * Stand-in for the shop's web site, the pages the app loads in its WebViews: a product's page
 * (/product/<prdId>.html: its name, SKUs, prices and stock from the catalogue, and the buttons
 * that call the app's share bridge), a web-only site's home (/?country=<beCode>: the site and its
 * products), the new arrivals an activity message links (/news/new-arrivals.html: the products, the
 * newest on sale first), and the member pages the me tab opens (points and their history, the member's
 * information, one order's detail, the address book, the V-code page), each from the signed-in
 * user's data; signed out they ask to sign in, as the site's other member pages do. Also the
 * referral data that share to earn asks for (/mcp/invite/getCPSUserInfo).
 */
package app.stubserver;

import static app.stubserver.OrderPaths.escape;
import static app.stubserver.OrderPaths.page;

import app.stubserver.ShopServer.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class WebPaths {
    private static final String SIGN_IN = "<p>Please sign in.</p>";

    private final ShopServer server;
    private final ShopData data;

    WebPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void install() {
        server.route("/product/", this::productPage);
        server.route("/", this::siteHome);
        server.route("/news/new-arrivals.html", this::newArrivals);
        server.route("/member/point/detail", member("My points", this::pointsPage));
        server.route("/member/myInformation", member("My information", this::informationPage));
        server.route("/member/orderDetail", member("Order details", this::orderPage));
        server.route("/address/manager", member("My addresses", this::addressPage));
        server.route("/priority", member("V-code", this::vcodePage));
        server.route("/mcp/invite/getCPSUserInfo", this::cpsUserInfo);
    }

    /** A product's page, /product/<prdId>.html; none for a product the catalogue hasn't. */
    private Object productPage(Call call) {
        String name = call.path.substring("/product/".length());
        ShopData.Product product = name.endsWith(".html") ? data.product(name.substring(0, name.length() - 5)) : null;
        if (product == null) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        if (!product.promotion.isEmpty()) {
            body.append("<p class=\"promotion\">").append(escape(product.promotion)).append("</p>");
        }
        for (ShopData.Sku sku : product.skus) {
            body.append("<p class=\"sku\" id=\"").append(escape(sku.skuCode)).append("\">").append(escape(sku.sbomName))
                    .append(": ").append(sku.price);
            if (sku.originPrice.compareTo(sku.price) != 0) {
                body.append(" (was ").append(sku.originPrice).append(")");
            }
            body.append(sku.stock > 0 ? ", in stock" : ", sold out").append("</p>");
        }
        body.append("<button onclick=\"jallevioAndroid.shareToApp()\">Share</button>")
                .append("<button onclick=\"jallevioAndroid.shareToEarn()\">Share to earn</button>");
        return page(call, escape(product.name), body);
    }

    /** A site's web home, /?country=<beCode>: its name and its products with their prices and pages. */
    private Object siteHome(Call call) {
        for (JsonElement e : data.array("sites")) {
            JsonObject site = e.getAsJsonObject();
            if (site.get("beCode").getAsString().equalsIgnoreCase(call.param("country", ""))) {
                String coin = site.get("coin").getAsString();
                StringBuilder body = new StringBuilder();
                for (ShopData.Product p : data.products) {
                    body.append("<p class=\"product\"><a href=\"/product/").append(p.prdId).append(".html#")
                            .append(p.skus.get(0).skuCode).append("\">").append(escape(p.name)).append("</a> ")
                            .append(escape(coin)).append(' ').append(p.skus.get(0).price).append("</p>");
                }
                return page(call, escape(site.get("siteName").getAsString()), body);
            }
        }
        return null;
    }

    /** The new arrivals: the catalogue's products, the newest on sale first, each linking its page. */
    private Object newArrivals(Call call) {
        List<ShopData.Product> products = new java.util.ArrayList<>(data.products);
        products.sort(ShopData.Product.NEWEST_FIRST);
        StringBuilder body = new StringBuilder();
        for (ShopData.Product p : products) {
            body.append("<p class=\"product\"><a href=\"/product/").append(p.prdId).append(".html#").append(p.skus.get(0).skuCode)
                    .append("\">").append(escape(p.name)).append("</a> on sale since ").append(escape(p.launched)).append("</p>");
        }
        return page(call, "New arrivals", body);
    }

    /** A member page's body for the signed-in uid. */
    private interface MemberPage {
        CharSequence body(Call call, String uid);
    }

    /** A member page: its body for the signed-in user, else the ask to sign in. */
    private ShopServer.Route member(String title, MemberPage page) {
        return call -> {
            String uid = call.userId();
            return page(call, title, uid == null ? SIGN_IN : page.body(call, uid));
        };
    }

    /** The user's points balance (AccountPaths) and their history, newest first, each line with its order code if any. */
    private CharSequence pointsPage(Call call, String uid) {
        StringBuilder history = new StringBuilder();
        for (JsonObject h : new java.util.ArrayList<>(server.accounts.historyOf(uid))) {
            history.insert(0, "<p class=\"history\">" + escape(text(h, "createTime")) + " " + escape(text(h, "actionDesc"))
                    + (text(h, "orderCode").isEmpty() ? "" : " " + escape(text(h, "orderCode"))) + " " + text(h, "sign") + text(h, "pointValue") + "</p>");
        }
        return "<p class=\"balance\">Points: " + server.accounts.points(uid) + "</p>" + history;
    }

    /** The member's id, the name, phone and email of their default address, points and newsletter. */
    private CharSequence informationPage(Call call, String uid) {
        List<JsonObject> addresses = server.checkout.addressesOf(uid);
        StringBuilder body = new StringBuilder("<p>Member ID: " + escape(uid) + "</p>");
        if (!addresses.isEmpty()) {
            JsonObject address = addresses.get(0);
            for (String field : new String[] {"consignee", "mobile", "email"}) {
                body.append("<p>").append(escape(text(address, field))).append("</p>");
            }
        }
        return body.append("<p>Points: ").append(server.accounts.points(uid)).append("</p><p>Newsletter: ")
                .append(data.newsletter.contains("uid:" + uid) ? "subscribed" : "not subscribed").append("</p>");
    }

    /** The detail of the user's order that orderCode (posted by the app) names. */
    private CharSequence orderPage(Call call, String uid) {
        ShopData.Order order = data.orders.get(call.param("orderCode", ""));
        if (order == null || !uid.equals(order.uid)) {
            return "<p>No such order.</p>";
        }
        StringBuilder body = new StringBuilder("<p>Order " + order.orderCode + "</p>");
        for (ShopData.OrderLine line : order.lines) {
            body.append("<p class=\"line\">").append(escape(line.sku.sbomName)).append(" x ").append(line.qty)
                    .append(": ").append(line.price).append("</p>");
        }
        for (ShopData.OrderLog log : order.logs) {
            body.append("<p class=\"status\">").append(escape(log.info)).append("</p>");
        }
        body.append("<p>Total: ").append(order.cashPay()).append("</p>");
        return order.address == null ? body : body.append("<p>Deliver to: ").append(escape(text(order.address, "consignee")))
                .append(", ").append(escape(text(order.address, "address"))).append("</p>");
    }

    /** The member's address book (CheckoutPaths), default first. */
    private CharSequence addressPage(Call call, String uid) {
        StringBuilder body = new StringBuilder();
        for (JsonObject a : server.checkout.addressesOf(uid)) {
            body.append("<p class=\"address\">").append(escape(text(a, "consignee"))).append(", ").append(escape(text(a, "address")))
                    .append(", ").append(escape(text(a, "zipCode"))).append("1".equals(text(a, "defaultFlag")) ? " (default)" : "")
                    .append("</p>");
        }
        return body.length() == 0 ? "<p>No addresses.</p>" : body;
    }

    /** The V-code form (its captcha from the V-code page's path) and the V-codes used, with their products. */
    private CharSequence vcodePage(Call call, String uid) {
        StringBuilder body = new StringBuilder("<form><input name=\"priorityCode\" placeholder=\"V-code\">"
                + "<img src=\"/mcp/message/getRandomCode\"><input name=\"verifyCode\" placeholder=\"Captcha\"></form>");
        for (JsonElement e : server.accounts.file.getAsJsonArray("vcodes")) {
            JsonObject vcode = e.getAsJsonObject();
            if (server.accounts.usedVcodes.contains(vcode.get("code").getAsString())) {
                body.append("<p class=\"vcode\">").append(vcode.get("code").getAsString()).append(" used: ")
                        .append(escape(data.product(vcode.get("prdId").getAsString()).name)).append("</p>");
            }
        }
        return body;
    }

    /** CpsUserRespInfo: the member's referral data (mid their id, cid the source's channel); signed out 200916. */
    private Object cpsUserInfo(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(OrderPaths.NOT_SIGNED_IN, "not signed in");
        }
        String source = call.param("source", "");
        JsonElement channel = server.accounts.file.getAsJsonObject("cpsChannels").get(source);
        if (channel == null) {
            return Call.fail("1", "no channel for source " + source);
        }
        return Call.ok("cpsUserInfo", Call.obj("uid", uid, "mid", uid, "cid", channel.getAsString(), "wi", "src_" + source));
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
