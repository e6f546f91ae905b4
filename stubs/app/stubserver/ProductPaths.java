/*
 * Stand-in for the shop server's product paths the product page calls: a product's display
 * details with its SKUs and their attribute (the colour, from the SKU name after the product
 * name), the stock of SKUs, the server time (in seconds) and a SKU's picture detail page. All of it comes from
 * the catalogue in shop-data.json; stock is the catalogue's (the cart checks against the same).
 * A SKU's parameters are its colour and its product's specification groups; a product sold on
 * deposit (product type 4) has a deposit activity for its SKUs. A SKU comes with its gifts, its
 * product's extended services and its combinations, as the data file lists them.
 * Questions asked about a product are kept in memory with those of the data file, the answered ones listed page by page (a new
 * one waits for its answer; the product page reads each listed one's answer time); so are the signed-in
 * users' back-in-stock notices (the e-mail each gets a sold-out SKU's notice at).
 */
package app.stubserver;

import app.stubserver.ShopData.Product;
import app.stubserver.ShopData.Sku;
import app.stubserver.ShopServer.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProductPaths {
    private static final String ATTR = "Colour";

    private final ShopServer server;
    private final ShopData data;

    ProductPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
        data.object("questions").entrySet().forEach(seeded -> seeded.getValue().getAsJsonArray().forEach(
                question -> questions.computeIfAbsent(seeded.getKey(), k -> new ArrayList<>()).add(question.getAsJsonObject())));
    }

    void install() {
        server.route("/mcp/queryPrdDisplayDetailInfo", this::productDetail);
        server.route("/mcp/querySkuInventory", this::inventory);
        server.route("/serverTime.json", call -> Call.ok("serverTime", String.valueOf(System.currentTimeMillis() / 1000)));
        server.route("/mcp/querySkuPicDetail", this::picDetail);
        server.route("/mcp/querySkuSpecific", this::specifics);
        server.route("/mcp/querySbomDepositActivity", this::depositActivity);
        server.route("/mcp/v1/consultation/addConsultationInfo", this::addQuestion);
        server.route("/mcp/consultation/queryConsultationInfo", this::questions);
        server.route("/mcp/message/queryInvRecoveryNotice", this::stockNotice);
        server.route("/mcp/v1/message/subscribeInvRecoveryNotice", this::subscribeStockNotice);
    }

    /** uid -> SKU code -> the e-mail the user gets the SKU's back-in-stock notice at. */
    private final Map<String, Map<String, String>> stockNotices = new java.util.concurrent.ConcurrentHashMap<>();

    /** InvRecoveryNoticeRequest: sbomCode -> QueryInvRecoveryNoticeResp, isSet when the user has the SKU's notice. */
    private Object stockNotice(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        if (sku(call.param("sbomCode", "")) == null) {
            return Call.fail("50002", "product not found");
        }
        return Call.ok("isSet", stockNotices.getOrDefault(uid, Map.of()).containsKey(call.param("sbomCode")));
    }

    /** SubscribeInvRecoveryNoticeTask: {sbomCode, email} -> SubscribeInvRecoveryNoticeResp; isSet when it was set before. */
    private Object subscribeStockNotice(Call call) {
        String uid = call.userId();
        Sku s = sku(call.param("sbomCode", ""));
        String email = call.param("email", "").trim();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        if (s == null || s.stock > 0 || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Call.fail("50001", s == null ? "product not found" : s.stock > 0 ? "in stock" : "bad e-mail");
        }
        return Call.ok("isSet", stockNotices.computeIfAbsent(uid, k -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(s.skuCode, email) != null);
    }

    /** Questions asked about each product, newest first: those of the data file ("questions" by product id), answered. */
    private final Map<String, List<JsonObject>> questions = new LinkedHashMap<>();

    /** AddConsultationTask: consultationInfo (a JSON string) -> AddConsultationResp. */
    private synchronized Object addQuestion(Call call) {
        JsonObject info = JsonParser.parseString(call.param("consultationInfo", "{}")).getAsJsonObject();
        if (!info.has("productId") || !info.has("question") || info.get("question").getAsString().trim().isEmpty()) {
            return Call.fail("50001", "question missing");
        }
        info.addProperty("createTime", System.currentTimeMillis());
        questions.computeIfAbsent(info.get("productId").getAsString(), k -> new ArrayList<>()).add(0, info);
        return Call.ok();
    }

    /** ConsultationInfoRequest: productId, pageNo, pageSize -> QueryConsultationResp, the answered questions. */
    private synchronized Object questions(Call call) {
        List<JsonObject> all = new ArrayList<>(questions.getOrDefault(call.param("productId", ""), new ArrayList<>()));
        all.removeIf(question -> !question.has("answerTime"));
        int size = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(all.size(), (Math.max(1, call.intParam("pageNo", 1)) - 1) * size);
        return Call.ok("productConsultationSum", all.size(),
                "consultationInfos", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private Product product(String prdId) {
        for (Product p : data.products) {
            if (p.prdId.equals(prdId)) {
                return p;
            }
        }
        return null;
    }

    private Sku sku(String skuCode) {
        return data.sku(skuCode);
    }

    /** The SKUs whose codes the data file lists under this name of the entry, those it knows. */
    private List<Sku> listed(JsonObject entry, String name) {
        List<Sku> skus = new ArrayList<>();
        if (entry.has(name)) {
            for (JsonElement code : entry.getAsJsonArray(name)) {
                Sku s = sku(code.getAsString());
                if (s != null) {
                    skus.add(s);
                }
            }
        }
        return skus;
    }

    /** A SKU's gifts (GiftInfo), its product's services (ExtendInfo) and its combinations (CombInfo). */
    private void addOffers(Map<String, Object> skuInfo, Sku s) {
        List<Object> gifts = new ArrayList<>();
        for (Sku g : listed(s.json, "gifts")) {
            gifts.add(Call.obj("sbomCode", g.skuCode, "sbomName", g.sbomName, "sbomAbbr", g.sbomName,
                    "disPrdId", Long.parseLong(g.product.prdId), "price", g.originPrice, "quantity", 1,
                    "inventory", g.stock, "isCod", isCod(g), "photoPath", "product/", "photoName", g.skuCode + ".png",
                    "gbomAttrList", List.of(Call.obj("attrName", ATTR, "attrValue", attrValue(g)))));
        }
        List<Object> services = new ArrayList<>();
        for (Sku e : listed(s.product.json, "services")) {
            services.add(Call.obj("sbomCode", e.skuCode, "sbomName", e.sbomName, "disPrdId", Long.parseLong(e.product.prdId),
                    "serviceType", e.product.json.get("serviceType").getAsInt(), "price", e.price, "unitPrice", e.originPrice,
                    "inventoryQty", e.stock));
        }
        List<Object> combos = new ArrayList<>();
        if (s.json.has("combos")) {
            for (JsonElement c : s.json.getAsJsonArray("combos")) {
                List<Object> comboSkus = new ArrayList<>();
                for (Sku m : listed(c.getAsJsonObject(), "skus")) {
                    comboSkus.add(Call.obj("sbomCode", m.skuCode, "sbomName", m.sbomName, "sbomAbbr", m.sbomName,
                            "disPrdId", Long.parseLong(m.product.prdId), "disPrdName", m.product.name, "price", m.price,
                            "priceMode", String.valueOf(m.product.priceMode), "productType", 0, "buttonMode", "1", "isCod", isCod(m),
                            "sbomLimit", m.stock, "productLimit", m.stock, "photoPath", "product/", "photoName", m.skuCode + ".png",
                            "gbomAttrList", List.of(Call.obj("attrName", ATTR, "attrValue", attrValue(m)))));
                }
                combos.add(Call.obj("combName", c.getAsJsonObject().get("combName").getAsString(), "sbomList", comboSkus));
            }
        }
        skuInfo.put("giftList", gifts);
        skuInfo.put("extendList", services);
        skuInfo.put("combList", combos);
    }

    /** Whether a SKU's product can be paid on delivery: its "isCod" in the data file, "1" for yes. */
    static String isCod(Sku sku) {
        return sku.product.json.has("isCod") ? sku.product.json.get("isCod").getAsString() : "0";
    }

    /** The attribute value of a SKU: its name after the product's name ("Black"). */
    private static String attrValue(Sku sku) {
        String value = sku.sbomName.startsWith(sku.product.name)
                ? sku.sbomName.substring(sku.product.name.length()).trim() : sku.sbomName;
        return value.isEmpty() ? sku.skuCode : value;
    }

    /** ProductDetailTask: productId -> ProductBasicInfoEntity. */
    private Object productDetail(Call call) {
        Product p = product(call.param("productId", ""));
        if (p == null) {
            return Call.fail("50002", "product not found");
        }
        List<Object> skus = new ArrayList<>();
        List<Object> mappings = new ArrayList<>();
        for (Sku s : p.skus) {
            Map<String, Object> attr = Call.obj("attrName", ATTR, "attrValue", attrValue(s));
            List<Object> attrs = new ArrayList<>();
            attrs.add(attr);
            Map<String, Object> skuInfo = Call.obj("sbomCode", s.skuCode, "name", s.sbomName, "priceMode", String.valueOf(p.priceMode),
                    "buttonMode", "1", "price", s.originPrice, "promPrice", s.price,
                    "inventory", s.stock, "status", 1, "promotionWord", p.promotion, "isCod", isCod(s),
                    "defaultSbom", skus.isEmpty() ? 1 : 0, "gbomAttrList", attrs,
                    "photoPath", "product/", "photoName", s.skuCode + ".png");
            addOffers(skuInfo, s);
            skus.add(skuInfo);
            mappings.add(Call.obj("sbomCode", s.skuCode, "attrName", ATTR, "attrValue", attrValue(s)));
        }
        Map<String, Object> attrMappings = new LinkedHashMap<>();
        attrMappings.put(ATTR, mappings);
        int productType = p.json.has("productType") ? p.json.get("productType").getAsInt() : 0;
        return Call.ok("name", p.name, "briefName", p.name, "productType", productType, "sbomList", skus, "gbomAttrMappings", attrMappings,
                "currentTime", String.valueOf(System.currentTimeMillis()));
    }

    /** SkuInventoryRequest: skuCodes = a JSON array of SKU codes -> PrdInventory. */
    private Object inventory(Call call) {
        List<Object> stock = new ArrayList<>();
        String codes = call.param("skuCodes");
        if (codes != null) {
            for (JsonElement e : JsonParser.parseString(codes).getAsJsonArray()) {
                Sku s = sku(e.getAsString());
                if (s != null) {
                    stock.add(Call.obj("skuCode", s.skuCode, "inventoryQty", s.stock));
                }
            }
        }
        return Call.ok("inventoryReqVOs", stock);
    }

    /** SkuPicDetailTask: skuCode -> PrdOverviewEntity (the SKU's detail page). */
    private Object picDetail(Call call) {
        Sku s = sku(call.param("skuCode", ""));
        if (s == null) {
            return Call.ok("detail", "");
        }
        return Call.ok("detail", "<p style=\"\">" + s.sbomName + "</p><p>" + s.product.promotion + "</p>");
    }

    /**
     * SkuSpecificLoader: skuCode -> SkuSpecific: the SKU's parameter groups, its colour first, then
     * its product's groups from shop-data.json ("specifications" by product id).
     */
    private Object specifics(Call call) {
        Sku s = sku(call.param("skuCode", ""));
        List<Object> forSkus = new ArrayList<>();
        if (s != null) {
            List<Object> groups = new ArrayList<>();
            groups.add(Call.obj("name", "Appearance", "content", List.of(Call.obj("name", ATTR, "value", attrValue(s)))));
            JsonElement stored = data.object("specifications").get(s.product.prdId);
            if (stored != null) {
                stored.getAsJsonArray().forEach(groups::add);
            }
            forSkus.add(Call.obj("skuCode", s.skuCode, "specifications", groups));
        }
        return Call.ok("specificationsList", forSkus);
    }

    /**
     * SbomDepositRequest: sbomCode -> QuerySbomDepositActivityResp: a SKU of a product sold on
     * deposit (its "deposit" in shop-data.json) has a deposit activity with its deposit and balance,
     * coming before its beginDate and ended after its endDate; the others none.
     */
    private Object depositActivity(Call call) {
        Sku s = sku(call.param("sbomCode", ""));
        if (s == null) {
            return Call.fail("50002", "product not found");
        }
        JsonObject deposit = s.product.json.getAsJsonObject("deposit");
        if (deposit == null) {
            return Call.ok("sbomCode", s.skuCode);
        }
        String today = java.time.LocalDate.now().toString();
        return Call.ok("sbomCode", s.skuCode, "depositActivityInfo", Call.obj("activity", true,
                "coming", today.compareTo(deposit.get("beginDate").getAsString()) < 0, "end", today.compareTo(deposit.get("endDate").getAsString()) > 0,
                "depositSkInfos", List.of(Call.obj("sbomCode", s.skuCode, "depositPrice", deposit.get("depositPrice").getAsBigDecimal(),
                        "amountPrice", deposit.get("balancePrice").getAsBigDecimal(), "isSurePrice", 1))));
    }
}
