/*
 * Stand-in for the shop server's content service (ContentApi, mcp/content/*): the tab bar
 * template, the pages with their cards, and the cards' data, paged as asked. Product cards are
 * built from the catalogue (sortBy "price" orders them by the price they show, sortType "desc" the
 * dearest first; "sale" the most sold first, "time" the newest on sale first; the catalogue knows
 * no reviews to order by); the other cards'
 * items come from the data file. Also the discovery service's article detail (the article of that
 * id among the cards' items, with how often it was read) and its read count, which goes up by one
 * each time the app shows the article (a card's viewAmount is its data value plus those reads), and
 * the subscription card's sign-up, into the one newsletter list (ShopData.newsletter).
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ContentPaths {
    private final ShopServer server;
    private final ShopData data;
    /** article id -> times read. */
    final Map<String, Integer> reads = new ConcurrentHashMap<>();

    ContentPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void install() {
        server.route("/mcp/content/getTemplateInfo",
                call -> ShopData.withBase(data.object("content").get("template"), call.base()));
        server.route("/mcp/content/getPageInfoList", this::pageInfoList);
        server.route("/mcp/content/getProdInfo", call -> cardData(call, true));
        for (String name : new String[] {"getAdsInfo", "getArticleInfo", "getIconInfoList", "getSubscriberInfoList",
                "getCouponInfoList"}) {
            server.route("/mcp/content/" + name, call -> cardData(call, false));
        }
        server.route("/mcp/discovery/queryContentDetail", this::contentDetail);
        server.route("/ams/subscribe/subscribe", this::subscribe);
        server.route("/mcp/v1/discovery/increaseReadQuantity", this::increaseReads);
    }

    /** PageInfoData: the asked pages (pageIdList), each card's configInfo as the JSON text the app parses. */
    private Object pageInfoList(Call call) {
        List<Integer> ids = new ArrayList<>();
        for (String value : call.params("pageIdList")) {
            for (String part : value.replace("[", "").replace("]", "").split(",")) {
                if (!part.trim().isEmpty()) {
                    ids.add(Integer.valueOf(part.trim()));
                }
            }
        }
        List<Object> pages = new ArrayList<>();
        for (int id : ids) {
            for (JsonElement e : data.object("content").getAsJsonArray("pages")) {
                JsonObject page = ShopData.withBase(e, call.base()).getAsJsonObject();
                if (page.get("pageId").getAsInt() != id) {
                    continue;
                }
                JsonArray cards = new JsonArray();
                for (JsonElement c : page.getAsJsonArray("cards")) {
                    JsonObject card = c.getAsJsonObject();
                    JsonObject config = card.remove("config").getAsJsonObject();
                    card.addProperty("configInfo", config.toString());
                    cards.add(card);
                }
                page.add("cards", cards);
                pages.add(page);
            }
        }
        return Call.ok("pageInfos", pages);
    }

    /** The items of each asked data source (dataSourceList), one page of them when pageNumber/pageSize are sent. */
    private Object cardData(Call call, boolean products) {
        int pageSize = call.intParam("pageSize", 0);
        int pageNumber = Math.max(1, call.intParam("pageNumber", 1));
        Map<String, Object> dataMap = new LinkedHashMap<>();
        JsonObject cardData = data.object("content").getAsJsonObject("cardData");
        for (String dataId : call.listParam("dataSourceList")) {
            List<Object> items = new ArrayList<>();
            if (products) {
                List<ShopData.Product> found = data.productsIn(dataId);
                if ("sale".equals(call.param("sortBy", ""))) { // popular: the most sold first
                    found.sort(Comparator.comparingInt((ShopData.Product p) -> p.sold).reversed());
                } else if ("time".equals(call.param("sortBy", ""))) { // latest: the newest on sale first
                    found.sort(ShopData.Product.NEWEST_FIRST);
                }
                for (ShopData.Product p : found) {
                    items.add(productItem(p, call.base()));
                }
                if ("price".equals(call.param("sortBy", ""))) {
                    Comparator<Object> byPrice = Comparator.comparing(i -> (BigDecimal) ((Map<?, ?>) i).get("currentPrice"));
                    items.sort("desc".equals(call.param("sortType", "")) ? byPrice.reversed() : byPrice);
                }
            } else if (cardData.has(dataId)) {
                for (JsonElement item : ShopData.withBase(cardData.get(dataId), call.base()).getAsJsonArray()) {
                    JsonObject o = item.getAsJsonObject();
                    if (o.has("viewAmount")) { // an article read: its count in the data plus the reads kept here
                        o.addProperty("viewAmount", String.valueOf(o.get("viewAmount").getAsInt() + reads.getOrDefault(o.get("id").getAsString(), 0)));
                    }
                    items.add(item);
                }
            }
            List<Object> shown = items;
            if (pageSize > 0) {
                int from = Math.min(items.size(), (pageNumber - 1) * pageSize);
                shown = items.subList(from, Math.min(items.size(), from + pageSize));
            }
            dataMap.put(dataId, Call.obj("dataInfos", shown, "totalRows", items.size()));
        }
        return Call.ok("dataMap", dataMap);
    }

    /** QueryContentDetailResp: the card item whose id is cid, its content as the detail's HTML. */
    private Object contentDetail(Call call) {
        String cid = call.param("cid", "");
        for (Map.Entry<String, JsonElement> source : data.object("content").getAsJsonObject("cardData").entrySet()) {
            for (JsonElement e : ShopData.withBase(source.getValue(), call.base()).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("id") && item.has("content") && item.get("id").getAsString().equals(cid)) {
                    return Call.ok("cid", cid, "contentDetail", Call.obj("title", item.get("title").getAsString(),
                            "content", item.get("content").getAsString(), "read", String.valueOf(reads.getOrDefault(cid, 0))));
                }
            }
        }
        return Call.fail("50003", "no such content");
    }

    /** IncreaseReadQuantityResp: the article cid (one the detail knows) was read once more. */
    private Object increaseReads(Call call) {
        Map<?, ?> detail = (Map<?, ?>) contentDetail(call);
        if (!Boolean.TRUE.equals(detail.get("success"))) {
            return detail;
        }
        reads.merge(call.param("cid", ""), 1, Integer::sum);
        return Call.ok();
    }

    /** ProductData for a product: its first SKU in stock (else its first SKU) gives price and sold-out state. */
    private static Object productItem(ShopData.Product p, String base) {
        ShopData.Sku shown = p.skus.get(0);
        int stock = 0;
        for (ShopData.Sku s : p.skus) {
            stock += s.stock;
            if (s.stock > 0 && shown.stock == 0) {
                shown = s;
            }
        }
        return Call.obj(
                "prdId", p.prdId,
                "skuCode", shown.skuCode,
                "prdName", p.name,
                "sbomName", shown.sbomName,
                "prdPromotion", p.promotion,
                "showPromotion", !p.promotion.isEmpty(),
                "prdImgUrl", base + "/img/" + p.prdId + ".png",
                "photoPath", "product/",
                "photoName", p.prdId + ".png",
                "currentPrice", shown.price,
                "originPrice", shown.originPrice,
                "priceMode", p.priceMode,
                "showSoldOutTag", stock == 0,
                "showCartIcon", stock > 0);
    }

    /**
     * InsertNewSubscribeResp: the address (mail) of a card whose activityNo is the activityCode sent
     * joins the newsletter list, and so does the signed-in member; subscribeValue 23201 when both are
     * there already, 23200 when no card offers that activity or the address is not one.
     */
    private Object subscribe(Call call) {
        String activity = call.param("activityCode", "");
        String uid = call.userId();
        String mail = call.param("mail", "").trim().toLowerCase();
        boolean offered = false;
        for (Map.Entry<String, JsonElement> source : data.object("content").getAsJsonObject("cardData").entrySet()) {
            for (JsonElement e : source.getValue().getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                offered |= item.has("activityNo") && item.get("activityNo").getAsString().equals(activity);
            }
        }
        String refused = !offered || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "23200"
                : data.newsletter.add("email:" + mail) | (uid != null && data.newsletter.add("uid:" + uid)) ? null : "23201";
        if (refused == null) {
            return Call.ok();
        }
        Map<String, Object> reply = Call.fail(refused, "23201".equals(refused) ? "already subscribed" : "not subscribed");
        reply.put("subscribeValue", refused);
        return reply;
    }
}
