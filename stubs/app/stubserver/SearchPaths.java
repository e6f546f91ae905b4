/*
 * Stand-in for the shop server's search paths the search pages call: a keyword search over the
 * catalogue in shop-data.json (a product matches when its name, a SKU name or its category holds
 * the keyword, case ignored; sortable by price, by the date on sale (latest) and by the number sold
 * (popular)), association words while typing (the matching
 * product names, the keyword highlighted), hot words (the keywords searched most here, else the
 * catalogue's categories), a search id, the search history kept per search id, its clearing, and
 * product tag photos (the catalogue has none).
 */
package app.stubserver;

import app.stubserver.ShopData.Product;
import app.stubserver.ShopData.Sku;
import app.stubserver.ShopServer.Call;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SearchPaths {
    private final ShopServer server;
    private final ShopData data;
    /** Keywords per search id, newest first, each once. */
    private final Map<String, LinkedList<String>> histories = new ConcurrentHashMap<>();
    /** How often each keyword was searched, for the hot words. */
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    SearchPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void install() {
        server.route("/mcp/v1/search/queryPrd", this::queryProducts);
        server.route("/mcp/v1/queryAssociationWordInfo", this::associationWords);
        server.route("/mcp/queryHotWord", this::hotWords);
        server.route("/mcp/getTIDRandom", call -> Call.ok("tid", UUID.randomUUID().toString().replace("-", "")));
        server.route("/mcp/querySearchHis", this::history);
        server.route("/mcp/clearSearchHis", call -> {
            histories.remove(call.param("searchId", ""));
            return Call.ok();
        });
        server.route("/mcp/queryPrdTagPhoto", call -> Call.ok("photoList", new ArrayList<>()));
    }

    private List<Product> matching(String keyword) {
        String key = keyword.toLowerCase(Locale.ROOT);
        List<Product> found = new ArrayList<>();
        for (Product p : data.products) {
            boolean hit = p.name.toLowerCase(Locale.ROOT).contains(key)
                    || (p.category != null && p.category.toLowerCase(Locale.ROOT).contains(key));
            for (Sku s : p.skus) {
                hit |= s.sbomName.toLowerCase(Locale.ROOT).contains(key);
            }
            if (hit) {
                found.add(p);
            }
        }
        return found;
    }

    /** ProductSearchTask: keyword, searchSortField/searchSortType, pageNum, pageSize -> QueryPrdResp. */
    private Object queryProducts(Call call) {
        String keyword = call.param("keyword", "").trim();
        if (keyword.isEmpty()) {
            return Call.fail("50001", "keyword is empty");
        }
        String searchId = call.param("searchId", "");
        LinkedList<String> history = histories.computeIfAbsent(searchId, k -> new LinkedList<>());
        synchronized (history) {
            history.remove(keyword);
            history.addFirst(keyword);
        }
        counts.merge(keyword, 1, Integer::sum);

        int sortField = call.intParam("searchSortField", 0);
        String sortType = call.param("searchSortType", "");
        List<Product> found = matching(keyword);
        if (sortField == 1) {
            Comparator<Product> byPrice = Comparator.comparing(p -> p.skus.get(0).price);
            found.sort("desc".equals(sortType) ? byPrice.reversed() : byPrice);
        } else if (sortField == 2) { // latest: the newest on sale first
            found.sort(Product.NEWEST_FIRST);
        } else if (sortField == 3) { // popular: the most sold first
            found.sort(Comparator.comparingInt((Product p) -> p.sold).reversed());
        }
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        List<Object> page = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            Product p = found.get(i);
            Sku first = p.skus.get(0);
            boolean inStock = p.skus.stream().anyMatch(s -> s.stock > 0);
            BigDecimal promo = first.price.compareTo(first.originPrice) < 0 ? first.price : BigDecimal.ZERO;
            page.add(Call.obj("productId", Long.parseLong(p.prdId), "skuCode", first.skuCode, "name", p.name,
                    "briefName", p.name, "skuName", first.sbomName, "photoPath", "product/", "photoName", p.prdId + ".png",
                    "priceMode", p.priceMode, "price", first.originPrice, "promoPrice", promo,
                    "promotionInfo", p.promotion == null ? "" : p.promotion, "goodRate", "0", "rateCount", "0",
                    "buttonMode", inStock ? 1 : 3, "skuCount", p.skus.size()));
        }
        return Call.ok("resultList", page, "pageSize", pageSize, "pageNum", pageNum, "totalCount", found.size(),
                "resultType", 1, "sortField", sortField, "sortType", sortType);
    }

    /** LinkSearchTask: keyword, limit -> LinkDataEntity (product names, keyword in a font tag). */
    private Object associationWords(Call call) {
        String keyword = call.param("keyword", "").trim();
        int limit = call.intParam("limit", 10);
        boolean highLight = "true".equals(call.param("isHighLight"));
        List<Object> words = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Product p : matching(keyword)) {
                if (words.size() >= limit) {
                    break;
                }
                String word = p.name;
                int at = word.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
                if (highLight && at >= 0) {
                    word = word.substring(0, at) + "<font color=\"#CF0A2C\">"
                            + word.substring(at, at + keyword.length()) + "</font>" + word.substring(at + keyword.length());
                }
                words.add(Call.obj("keyword", word));
            }
        }
        return Call.ok("wordList", words);
    }

    /** HotSearchTask: -> HotSearchEntity, the most searched keywords first. */
    private Object hotWords(Call call) {
        Map<String, Integer> ranked = new LinkedHashMap<>();
        counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(10).forEach(e -> ranked.put(e.getKey(), e.getValue()));
        if (ranked.isEmpty()) {
            for (Product p : data.products) {
                if (p.category != null) {
                    ranked.putIfAbsent(p.category, 0);
                }
            }
        }
        List<Object> words = new ArrayList<>();
        int priority = 0;
        for (Map.Entry<String, Integer> e : ranked.entrySet()) {
            words.add(Call.obj("id", ++priority, "word", e.getKey(), "searchCount", String.valueOf(e.getValue()),
                    "priority", priority));
        }
        return Call.ok("hotWordList", words);
    }

    /** SearchHistoryTask: searchId -> SearchHistory, newest first. */
    private Object history(Call call) {
        List<Object> items = new ArrayList<>();
        LinkedList<String> history = histories.get(call.param("searchId", ""));
        if (history != null) {
            synchronized (history) {
                for (String keyword : history) {
                    items.add(Call.obj("keyword", keyword));
                }
            }
        }
        return Call.ok("searchHistoryList", items);
    }
}
