/*
 * Stand-in for the shop server's content service (ContentApi, mcp/content/*): the tab bar
 * template, the pages with their cards, and the cards' data, paged as asked. Product cards are
 * built from the catalogue (sortBy "price" orders them by the price they show, sortType "desc" the
 * dearest first; the catalogue knows no sales, dates or reviews to order by); the other cards'
 * items come from the data file. Also the discovery service's article detail (the article of that
 * id among the cards' items, with how often it was read) and its read count, which goes up by one
 * each time the app shows the article.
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

final class ContentPaths {
    private final ShopServer server;
    private final ShopData data;
    /** article id -> times read. */
    final Map<String, Integer> reads = new java.util.concurrent.ConcurrentHashMap<>();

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
                for (ShopData.Product p : data.productsIn(dataId)) {
                    items.add(productItem(p, call.base()));
                }
                if ("price".equals(call.param("sortBy", ""))) {
                    Comparator<Object> byPrice = Comparator.comparing(i -> (BigDecimal) ((Map<?, ?>) i).get("currentPrice"));
                    items.sort("desc".equals(call.param("sortType", "")) ? byPrice.reversed() : byPrice);
                }
            } else if (cardData.has(dataId)) {
                for (JsonElement item : ShopData.withBase(cardData.get(dataId), call.base()).getAsJsonArray()) {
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
                "priceMode", 1,
                "showSoldOutTag", stock == 0,
                "showCartIcon", stock > 0);
    }
}
